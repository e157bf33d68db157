/*
 * Binds rubbish search results into rows showing the goods name and an icon chosen from its
 * rubbish type.
 */
package cn.alrono.health.ui.adapter

import cn.alrono.health.R
import cn.alrono.health.data.model.Aim
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RubbishListAdapter(data: List<Aim>) : BaseQuickAdapter<Aim, BaseViewHolder>(R.layout.item_rubbish_list, data) {

    override fun convert(helper: BaseViewHolder?, item: Aim?) {
        helper?.setText(R.id.tv_name, item?.goodsName)
        // Matching is exact string equality, so only the four type labels below map to an icon;
        // any other value, or a null item, sets no image.
        when (item?.goodsType) {
            "可回收垃圾" -> {
                helper?.setImageResource(R.id.iv_icon, R.mipmap.icon_recoverable)
            }
            "干垃圾" -> {
                helper?.setImageResource(R.id.iv_icon, R.mipmap.icon_dry_refuse)
            }
            "湿垃圾" -> {
                helper?.setImageResource(R.id.iv_icon, R.mipmap.icon_wet_garbage)
            }
            "有害垃圾" -> {
                helper?.setImageResource(R.id.iv_icon, R.mipmap.icon_harmful)
            }
        }
       helper?.itemView?.setOnClickListener {
        }
    }
}
