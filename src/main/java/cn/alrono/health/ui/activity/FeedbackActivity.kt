/*
 * Shows a feedback form whose toolbar has only a close button on the right. Typing restyles the
 * submit button: non-empty text gives it the filled look, and empty text gives it the grey look.
 * Pressing submit shows a success toast and closes the screen. Nothing in this class reads or
 * sends the typed text.
 */
package cn.alrono.health.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity

import com.blankj.utilcode.util.ToastUtils

class FeedbackActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_feedback
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The left area is hidden and the right one shown, so the only toolbar action is the close
        // icon set below.
        findViewById<RelativeLayout>(R.id.left_lay).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.right_lay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.right_img).visibility = View.VISIBLE

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.colorPrimary))
        findViewById<TextView>(R.id.toolbar_center_title).text = getString(R.string.feedback)
        findViewById<ImageView>(R.id.right_img).setImageResource(R.mipmap.close_icon)
        findViewById<RelativeLayout>(R.id.right_lay).setOnClickListener {
            finish()
        }

        // The toast is shown before finish, so it appears as the screen closes.
        findViewById<TextView>(R.id.commitBtn).setOnClickListener {
            ToastUtils.showShort("反馈成功")
            finish()
        }

        // The style is chosen only after an edit, so until the user types, the button keeps the
        // look the layout gives it.
        findViewById<EditText>(R.id.feedbackContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace counts as text here, so a single typed space already switches to the
                // filled style.
                if (s.toString().isNotEmpty()) {
                    findViewById<TextView>(R.id.commitBtn).setTextColor(resources.getColor(R.color.cffffff))
                    findViewById<TextView>(R.id.commitBtn).setBackgroundResource(R.drawable.background_f7b500_50dp_round)
                } else {
                    findViewById<TextView>(R.id.commitBtn).setTextColor(resources.getColor(R.color.cB9B9B9))
                    findViewById<TextView>(R.id.commitBtn).setBackgroundResource(R.drawable.background_cccccc_50dp_round)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
