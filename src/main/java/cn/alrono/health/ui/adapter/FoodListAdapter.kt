/*
 * Binds food items into list rows showing the name, a health label and the calories per 100 g, and
 * opens a food detail screen when a row is tapped.
 */
package cn.alrono.health.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import cn.alrono.health.R
import cn.alrono.health.data.model.FoodData
import cn.alrono.health.ui.activity.FoodDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

class FoodListAdapter(data: List<FoodData>) : BaseQuickAdapter<FoodData, BaseViewHolder>(R.layout.item_food_list, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: FoodData?) {
        helper?.setText(R.id.tv_name, item?.name)
        // Health levels 1, 2 and 3 each set a label and its color; any other value, including a
        // null item, leaves the label view untouched.
        when (item?.healthLevel) {
            1 -> {
                helper?.setText(R.id.tv_health, "推荐")
                helper?.setTextColor(R.id.tv_health, Color.parseColor("#86C424"))
            }
            2 -> {
                helper?.setText(R.id.tv_health, "适量")
                helper?.setTextColor(R.id.tv_health, Color.parseColor("#F7B500"))
            }
            3 -> {
                helper?.setText(R.id.tv_health, "少吃")
                helper?.setTextColor(R.id.tv_health, Color.parseColor("#DE4E4E"))

            }
        }
        helper?.setText(R.id.tv_desc, "${item?.calory} 千卡 / 100 克")
        helper?.itemView?.setOnClickListener {
            // The detail screen receives the item's id under the extra key foodId.
            mContext.startActivity<FoodDetailActivity>("foodId" to item?.foodId)
        }
    }
}
