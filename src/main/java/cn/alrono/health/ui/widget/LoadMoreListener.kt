package cn.alrono.health.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls loadMore when the list has been scrolled to its end and canLoad allows another page.
 */
class LoadMoreListener(private val canLoad: () -> Boolean, private val loadMore: () -> Unit) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1) && canLoad()) {
            loadMore()
        }
    }
}
