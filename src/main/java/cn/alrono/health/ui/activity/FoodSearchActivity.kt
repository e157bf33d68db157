/*
 * Searches foods by keyword and shows the hits as a paged list. Nothing loads on start: only the
 * keyboard's search action hands the typed text to the view model. Its results arrive through
 * searchData and are merged into data along with page and totalPage, while its loading state sets
 * isLoading. The scroll listener requests the next page only when nothing is loading and pages
 * remain.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import cn.alrono.health.data.model.FoodData
import cn.alrono.health.ui.adapter.SearchListAdapter
import cn.alrono.health.ui.widget.LoadMoreListener
import cn.alrono.health.viewmodel.FoodSearchViewModel
import kotlinx.android.synthetic.main.activity_food_search.*

class FoodSearchActivity : BaseActivity() {

    var model: FoodSearchViewModel? = null
    var adapter: SearchListAdapter? = null
    // The adapter is built on this list; a new keyword's first page replaces its content.
    var data = mutableListOf<FoodData>()
    var page = 0
    var totalPage = 0
    var isLoading = false

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_food_search
    }

    override fun initData(savedInstanceState: Bundle?) {
        adapter = SearchListAdapter(data)
        rv_food_list.layoutManager = LinearLayoutManager(this)
        rv_food_list.adapter = adapter
        rv_food_list.addOnScrollListener(LoadMoreListener({ !isLoading && page < totalPage }) {
            model?.loadNextPageData()
        })
        searchEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                model?.setKeyWord(v.text.toString())
            }
            // Returning false leaves the action unconsumed, so the input method still handles it
            // as it would by default.
            false
        }
        subscribeUi()
    }

    private fun subscribeUi() {
        model = ViewModelProvider(this).get(FoodSearchViewModel::class.java)
        model?.let {
            // Only state 1 counts as loading; any other value lets paging resume.
            it.isLoadingFoodSearchData()?.observe(this, Observer { state -> isLoading = state == 1 })
            it.searchData.observe(this, Observer { searchData ->
                if (searchData.page == 1) data.clear()
                data.addAll(searchData.list)
                page = searchData.page
                totalPage = searchData.totalPage
                adapter?.notifyDataSetChanged()
            })
        }
    }
}
