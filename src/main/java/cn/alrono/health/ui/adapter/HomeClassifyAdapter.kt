/*
 * Binds food categories into home-screen tiles, each with a name and an icon, and opens the
 * category screen for the tapped tile.
 */
package cn.alrono.health.ui.adapter

import android.widget.ImageView
import cn.alrono.health.R
import cn.alrono.health.app.GlideApp
import cn.alrono.health.data.model.FoodClassifyData
import cn.alrono.health.ui.activity.FoodClassifyActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity

class HomeClassifyAdapter(data: List<FoodClassifyData>) : BaseQuickAdapter<FoodClassifyData, BaseViewHolder>(R.layout.item_home_classify, data) {

    /**
     * Icons are matched to tiles by position rather than by category data, so tile order decides
     * which icon a category gets.
     */
    var iconList = mutableListOf<Int>(
        R.mipmap.icon_home_1,
        R.mipmap.icon_home_2,
        R.mipmap.icon_home_3,
        R.mipmap.icon_home_4,
        R.mipmap.icon_home_5,
        R.mipmap.icon_home_6,
        R.mipmap.icon_home_7,
        R.mipmap.icon_home_8,
        R.mipmap.icon_home_9,
        R.mipmap.icon_home_10,
        R.mipmap.icon_home_11,
        R.mipmap.icon_home_12)


    override fun convert(helper: BaseViewHolder?, item: FoodClassifyData?) {
        val ivImg = WeakReference<ImageView>(helper?.getView(R.id.iv_classify))
        helper?.setText(R.id.tv_classify, item?.name)
        iconList.add(R.mipmap.icon_home_1)
        // The row's layout position indexes iconList: position 0 loads icon_home_1 and position 11
        // loads icon_home_12.
        GlideApp.with(mContext)
            .load(iconList[helper!!.layoutPosition])
            .into(ivImg.get()!!)
        helper.itemView.setOnClickListener {
            // The category screen receives the category's id and name under the keys id and
            // classify.
            mContext.startActivity<FoodClassifyActivity>(
                "id" to item?.id,
                "classify" to item?.name
            )
        }
    }
}
