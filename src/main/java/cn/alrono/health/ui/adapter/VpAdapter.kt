/*
 * Pages a list of fragment classes: each page is a new instance made through the no-argument
 * constructor, so every element must be such a class.
 */
package cn.alrono.health.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class VpAdapter(fm: FragmentManager, private val data: MutableList<Any>):FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Fragment {
        return (data[position] as Class<Fragment>).newInstance()

    }
}
