/*
 * Binds food search results into the same row layout as FoodListAdapter, with the same name,
 * health label and per-100 g calorie text, and opens the food detail screen for a tapped row.
 */
package cn.alrono.health.ui.adapter

import android.graphics.Color
import cn.alrono.health.R
import cn.alrono.health.data.model.FoodData
import cn.alrono.health.ui.activity.FoodDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

class SearchListAdapter(data: List<FoodData>) : BaseQuickAdapter<FoodData, BaseViewHolder>(R.layout.item_food_list, data) {
    override fun convert(helper: BaseViewHolder?, item: FoodData?) {
        helper?.setText(R.id.tv_name, item?.name)
        // Levels 1 to 3 each set a label and color; other values leave tv_health as it was.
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
            // The tapped item's id travels as the foodId extra.
            mContext.startActivity<FoodDetailActivity>("foodId" to item?.foodId)
        }
    }

}
