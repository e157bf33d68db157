/*
 * Builds the three-tab main screen: a view pager fed by VpAdapter with fragment classes, and a
 * bottom bar whose tab clicks switch pages. initData first lays out the pages and tabs and then
 * opens PrivacyPolicyDialog. The dialog therefore appears each time initData runs.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle

import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import cn.alrono.health.ui.adapter.VpAdapter
import cn.alrono.health.ui.fragment.ClassifyFragment
import cn.alrono.health.ui.fragment.HomeFragment
import cn.alrono.health.ui.fragment.MineFragment
import cn.alrono.health.ui.widget.PrivacyPolicyDialog
import cn.junechiu.junecore.widget.bottomtab.BottomBarLayout
import cn.junechiu.junecore.widget.bottomtab.TabEntity

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Holds Class objects, not fragment instances. Each position must match the tab at the same
    // index in titles and in both icon arrays.
    var fragments = mutableListOf<Any>()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLayout()
        showPrivacyPolicyDialog()
    }

    private fun initLayout() {
        fragments.add(HomeFragment::class.java)
        fragments.add(ClassifyFragment::class.java)
        fragments.add(MineFragment::class.java)

        // With three pages, any limit of two or more keeps every page alive, so switching tabs
        // does not rebuild them.
        viewPager.offscreenPageLimit = 3

        val adapter = VpAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter

        val entities = mutableListOf<TabEntity>()
        val titles = arrayOf(getString(R.string.tab_home), getString(R.string.tab_classify), getString(R.string.tab_mine))
        val normalIconIds= intArrayOf(R.mipmap.icon_home,R.mipmap.icon_classify,R.mipmap.icon_mine)
        val selectIconIds = intArrayOf(R.mipmap.icon_home_s,R.mipmap.icon_classify_s,R.mipmap.icon_mine_s)

        val normalColor = resources.getColor(R.color.cCC333333)
        val selectColor = resources.getColor(R.color.cF7B500)
        // titles drives the loop, so each icon array needs at least three entries or indexing
        // throws.
        for (i in titles.indices) {
            val entity = TabEntity()
            entity.text = titles[i]
            entity.normalIconId = normalIconIds[i]
            entity.selectIconId = selectIconIds[i]
            entities.add(entity)
        }

        bottomBar.setBackgroundResource(R.color.cffffff)
        bottomBar.setNormalTextColor(normalColor)
        bottomBar.setSelectTextColor(selectColor)
        bottomBar.setTabList(entities)

        bottomBar.setOnItemClickListener(object : BottomBarLayout.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Passing false switches to the page without the scroll animation.
                viewPager.setCurrentItem(position, false)
            }
        })
    }

    private fun showPrivacyPolicyDialog() {
        PrivacyPolicyDialog(this).show()
    }
}
