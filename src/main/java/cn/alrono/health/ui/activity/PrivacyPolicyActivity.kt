/*
 * Shows the privacy policy screen. It colors the toolbar, sets a dark title, and shows the left
 * area as a back button that finishes the activity.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity

class PrivacyPolicyActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_privacy_policy
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.colorPrimary))
        // The left area is shown on purpose here, while FeedbackActivity hides it and uses the
        // right one instead.
        findViewById<RelativeLayout>(R.id.left_lay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toolbar_center_title).text = getString(R.string.privacy)
        findViewById<TextView>(R.id.toolbar_center_title).setTextColor(resources.getColor(R.color.c333333))
        findViewById<RelativeLayout>(R.id.left_lay).setOnClickListener {
            finish()
        }
    }
}
