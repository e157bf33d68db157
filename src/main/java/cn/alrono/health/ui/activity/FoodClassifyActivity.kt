/*
 * Shows the foods of one category as a paged list. initData titles the toolbar and wires the back
 * button, the list and a scroll listener, then subscribeUi registers observers on the view model
 * and starts the first load. Results come back through LiveData: each page is merged into data and
 * sets page and totalPage, and the loading state sets isLoading. Together these decide whether
 * scrolling to the end may ask for another page.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import cn.alrono.health.data.model.FoodData
import cn.alrono.health.ui.adapter.FoodListAdapter
import cn.alrono.health.ui.widget.LoadMoreListener
import cn.alrono.health.viewmodel.FoodClassifyViewModel
import kotlinx.android.synthetic.main.activity_food_classify.*

class FoodClassifyActivity : BaseActivity() {

    var model: FoodClassifyViewModel? = null
    var adapter: FoodListAdapter? = null
    // The adapter is built on this list; the first page replaces its content, later pages are added.
    var data = mutableListOf<FoodData>()
    var page = 0
    var totalPage = 0
    var isLoading = false

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_food_classify
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_center_title).text = intent.getStringExtra("classify")
        findViewById<RelativeLayout>(R.id.left_lay).setOnClickListener {
            finish()
        }
        adapter = FoodListAdapter(data)
        rv_food_list.layoutManager = LinearLayoutManager(this)
        rv_food_list.adapter = adapter
        // Example: with page 1 of 2 shown, reaching the end calls loadNextPageData; after page 2
        // arrives, page equals totalPage and the listener stops asking.
        rv_food_list.addOnScrollListener(LoadMoreListener({ !isLoading && page < totalPage }) {
            model?.loadNextPageData()
        })
        // An intent without an id extra requests id 0.
        subscribeUi(intent.getIntExtra("id", 0))
    }

    private fun subscribeUi(id: Int) {
        model = ViewModelProvider(this).get(FoodClassifyViewModel::class.java)
        model?.let {
            it.isLoadingFoodListData()?.observe(this, Observer { state -> isLoading = state == 1 })
            it.loadFoodList().observe(this, Observer { foodListData ->
                if (foodListData.page == 1) data.clear()
                data.addAll(foodListData.list)
                page = foodListData.page
                totalPage = foodListData.totalPage
                adapter?.notifyDataSetChanged()
            })
            it.setFoodId(id)
            it.refreshData()
        }
    }
}
