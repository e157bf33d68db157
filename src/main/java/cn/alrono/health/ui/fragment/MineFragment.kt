/*
 * Builds the profile screen as a set of cards, each wired to an action once the activity exists.
 * One card copies a contact string to the clipboard and confirms it with a snackbar. Another shows
 * the version in the host's dialog, and the rest open the feedback, privacy-policy and
 * user-agreement screens.
 */
package cn.alrono.health.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.alrono.health.R
import cn.alrono.health.ui.activity.FeedbackActivity
import cn.alrono.health.ui.activity.MainActivity
import cn.alrono.health.ui.activity.PrivacyPolicyActivity
import cn.alrono.health.ui.activity.UserAgreementActivity
import cn.alrono.health.viewmodel.MineViewModel
import cn.junechiu.junecore.utils.DeviceUtils
import com.blankj.utilcode.util.SnackbarUtils
import org.jetbrains.anko.startActivity

class MineFragment : Fragment() {

    private lateinit var mineViewModel: MineViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mineViewModel =
            ViewModelProvider(this).get(MineViewModel::class.java)
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Copies the fixed contact string to the clipboard, then confirms it.
        requireView().findViewById<CardView>(R.id.cv_service).setOnClickListener {
            DeviceUtils.copyTextToBoard(
                activity,
                "service@app.example"
            )
            // The snackbar is anchored to the layout's parent ConstraintLayout. Its action button,
            // tinted with the given colour, only dismisses it.
            SnackbarUtils.with(requireView().findViewById<ConstraintLayout>(R.id.parent))
                .setAction("确定", Color.parseColor("#EC6837")) {
                    SnackbarUtils.dismiss()
                }
                .setMessage("已复制邮箱到剪切板").show()
        }

        // The cast assumes the host activity is MainActivity, which supplies alertDialog; the
        // version text is a fixed string, not read from the package.
        requireView().findViewById<CardView>(R.id.cv_version).setOnClickListener {
            (activity as MainActivity).alertDialog("当前版本", "v1.0.0") {

            }
        }

        // These three cards each launch their screen through the Anko startActivity helper on the
        // host activity; nothing happens if the fragment is detached.
        requireView().findViewById<CardView>(R.id.cv_feedback).setOnClickListener {
            activity?.startActivity<FeedbackActivity>()
        }

        requireView().findViewById<CardView>(R.id.cv_privacy).setOnClickListener {
            activity?.startActivity<PrivacyPolicyActivity>()
        }

        requireView().findViewById<CardView>(R.id.cv_agreement).setOnClickListener {
            activity?.startActivity<UserAgreementActivity>()
        }
    }
}
