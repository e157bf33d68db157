/*
 * Looks up goods and their rubbish types: a search submitted from the keyboard goes to the view
 * model, and each result refills a list shared with the adapter. initData wires the views before
 * obtaining the view model. The search field also shows a clear icon while it has text and hides
 * its hint while focused.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import cn.alrono.health.data.model.Aim
import cn.alrono.health.ui.adapter.RubbishListAdapter
import cn.alrono.health.viewmodel.RubbishSearchViewModel
import kotlinx.android.synthetic.main.activity_rubbish_search.*

class RubbishSearchActivity : BaseActivity() {

    var model: RubbishSearchViewModel? = null

    var adapter: RubbishListAdapter? = null
    var data = mutableListOf<Aim>()

    override fun initData(savedInstanceState: Bundle?) {
        initLayout()
        subscribeUi()
    }

    private fun initLayout() {
        cancelText.setOnClickListener { finish() }

        // The adapter holds this same list instance, which is why search mutates data in place
        // rather than reassigning it.
        adapter = RubbishListAdapter(data)
        rv_search_result.layoutManager = LinearLayoutManager(this)
        rv_search_result.adapter = adapter

        searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.text.toString())
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
        // While focused the hint is cleared and parked in the tag, then restored on blur
        searchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                searchEdit.hint = searchEdit?.tag?.toString()
            } else {
                searchEdit.tag = searchEdit?.hint?.toString()
                searchEdit.hint = ""
            }
        }
        // The clear icon is visible exactly when the field holds at least one character.
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    closeIcon.visibility = View.VISIBLE
                } else {
                    closeIcon.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    private fun search(name: String) {
        model?.rubbishSearch(name)?.observe(this, Observer {
            // Rows are rebuilt on each emission: the matched item, if present, comes first, then
            // the recommendations; a match plus three recommendations gives four rows with the
            // match on top.
            data.clear()
            it.aim?.let { data.add(it) }
            data.addAll(it.recommendList)
            adapter?.notifyDataSetChanged()
        })
    }

    private fun subscribeUi() {
        // model stays null until this runs, and search uses safe calls, so a search before this
        // point does nothing.
        model = ViewModelProvider(this).get(RubbishSearchViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_rubbish_search
    }
}
