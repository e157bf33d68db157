/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served): inflates the row
 * layout and calls convert for each row of data.
 */
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, private val data: List<T>) :
    RecyclerView.Adapter<K>() {

    protected lateinit var mContext: Context

    override fun getItemCount() = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
    }

    protected abstract fun convert(helper: K?, item: T?)
}
