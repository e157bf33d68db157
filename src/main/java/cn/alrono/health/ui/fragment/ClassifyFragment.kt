/*
 * Shows the classification screen and sends a tap on its search row to the rubbish search screen.
 * The view model is fetched when the view is inflated, and the click wiring waits until the
 * activity exists.
 */
package cn.alrono.health.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.alrono.health.R
import cn.alrono.health.ui.activity.RubbishSearchActivity
import cn.alrono.health.viewmodel.ClassifyViewModel
import org.jetbrains.anko.startActivity

class ClassifyFragment : Fragment() {

    private lateinit var classifyViewModel: ClassifyViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes while the fragment lives.
        classifyViewModel =
            ViewModelProvider(this).get(ClassifyViewModel::class.java)
        return inflater.inflate(R.layout.fragment_classify, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireView() does not throw here, because onCreateView has already returned the
        // inflated layout.
        requireView().findViewById<RelativeLayout>(R.id.rl_search)
            .setOnClickListener {
                activity?.startActivity<RubbishSearchActivity>()
            }
    }
}
