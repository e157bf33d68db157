/*
 * Stand-in for junecore's BottomBarLayout (not served): a row of tabs, each its text over its
 * icon; the selected tab shows its selected icon and colour, the others their normal ones.
 */
package cn.junechiu.junecore.widget.bottomtab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class BottomBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var normalTextColor = Color.GRAY
    private var selectTextColor = Color.BLACK
    private var tabs: List<TabEntity> = emptyList()
    private var listener: OnItemClickListener? = null
    private var selected = 0

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
    }

    fun setSelectTextColor(color: Int) {
        selectTextColor = color
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setTabList(tabs: List<TabEntity>) {
        this.tabs = tabs
        removeAllViews()
        tabs.forEachIndexed { position, tab ->
            val tabView = TextView(context)
            tabView.text = tab.text
            tabView.gravity = Gravity.CENTER
            tabView.setOnClickListener {
                select(position)
                listener?.onItemClick(position)
            }
            addView(tabView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        select(selected)
    }

    private fun select(position: Int) {
        selected = position
        tabs.forEachIndexed { i, tab ->
            val tabView = getChildAt(i) as TextView
            tabView.setTextColor(if (i == position) selectTextColor else normalTextColor)
            val icon = if (i == position) tab.selectIconId else tab.normalIconId
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        }
    }
}
