/*
 * Shows the home screen as a three-column grid of food categories and opens food search from the
 * top bar. initView must build the grid and adapter before the view model's data is observed. Each
 * non-empty result then replaces the contents of the shared list, and the adapter is told to
 * redraw.
 */
package cn.alrono.health.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.alrono.health.R
import cn.alrono.health.data.model.FoodClassifyData
import cn.alrono.health.ui.activity.FoodSearchActivity
import cn.alrono.health.ui.adapter.HomeClassifyAdapter
import cn.alrono.health.ui.widget.decoration.SpacesItemDecoration
import cn.alrono.health.viewmodel.HomeViewModel
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.startActivity

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel

    /**
     * This same list instance is handed to the adapter in initView, so results are copied into it
     * in place rather than replacing the reference.
     */
    val data = mutableListOf<FoodClassifyData>()

    /**
     * Stays null until initView runs; the safe call on notifyDataSetChanged then does nothing.
     */
    var adapter: HomeClassifyAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // If loadFoodClassify returns null, no observer is attached. Using viewLifecycleOwner ties
        // the subscription to the view, so it stops when the view is destroyed.
        homeViewModel.loadFoodClassify()?.observe(viewLifecycleOwner, Observer {
            // An empty result leaves the grid showing its previous items instead of clearing them.
            if (it.data.isNotEmpty()) {
                data.clear()
                data.addAll(it.data)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun initView() {
        // With a span count of 3, for example, seven categories fill two full rows plus one item
        // in a third.
        val layoutManager = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_home).layoutManager = layoutManager
        // The second spacing argument is 20dp converted to pixels for the current screen; the
        // first is 0.
        requireView().findViewById<RecyclerView>(R.id.rv_home).addItemDecoration(
            SpacesItemDecoration(
                0,
                AutoSizeUtils.dp2px(context, 20F)
            )
        )
        adapter = HomeClassifyAdapter(data)
        requireView().findViewById<RecyclerView>(R.id.rv_home).adapter = adapter

        requireView().findViewById<RelativeLayout>(R.id.topbar).setOnClickListener {
            activity?.startActivity<FoodSearchActivity>()
        }
    }
}
