/*
 * Shows the user agreement text on a screen built from the privacy-policy layout: initData styles
 * the toolbar, shows its left button as a way back that finishes the activity, and fills the
 * content view from a string resource.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle
import android.view.View
import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import kotlinx.android.synthetic.main.activity_privacy_policy.*

class UserAgreementActivity : BaseActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        left_lay.visibility = View.VISIBLE
        toolbar_center_title.text = getString(R.string.user_agreement)
        toolbar_center_title.setTextColor(resources.getColor(R.color.c333333))
        left_lay.setOnClickListener {
            finish()
        }
        tv_content.setText(R.string.user_agreement_str)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_privacy_policy
    }
}
