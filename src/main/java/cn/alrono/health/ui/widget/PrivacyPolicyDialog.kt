/*
 * Shows a consent dialog that cannot be dismissed by Back or outside taps. Its text comes from a
 * string resource, and the two bracketed titles in it are recolored and made clickable, each
 * opening its own activity. The layout is inflated at construction. onCreate then builds a
 * SpannableString, puts a color span and a ClickableSpan on the same range for each title, and
 * wires the two buttons.
 */
package cn.alrono.health.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import cn.alrono.health.R
import cn.alrono.health.ui.activity.PrivacyPolicyActivity
import cn.alrono.health.ui.activity.UserAgreementActivity

import org.jetbrains.anko.startActivity

class PrivacyPolicyDialog(context: Context) : Dialog(context, R.style.alert_dialog) {

    /**
     * The layout is set here, before onCreate runs, so the findViewById calls in onCreate can find
     * the content view and both buttons.
     */
    init {
        setContentView(R.layout.privacy_policy_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither Back nor touching outside may close the dialog, otherwise the consent choice
        // could be skipped.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val content = context.getString(R.string.privacy_policy_str_home)

        // The first 《…》 title is the privacy policy, the second one the user agreement
        val privacyPolicyStartIndex = content.indexOf("《", 0)
        // Adding 1 makes the end exclusive while still covering the closing bracket. For
        // "a《P》b《U》", the start is 1 and the end is 4.
        val privacyPolicyEndIndex = content.indexOf("》", 0) + 1

        val userAgreementStartIndex = content.indexOf("《", privacyPolicyEndIndex)
        // Both searches start after the first title, so they find the second pair. In the example
        // above, that gives 5 and 8. The string needs two bracket pairs, or setSpan gets an
        // out-of-range index.
        val userAgreementEndIndex = content.indexOf("》", privacyPolicyEndIndex) + 1

        val changeColorSpanContent = SpannableString(content)

        changeColorSpanContent.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.c4A90E2)),
            privacyPolicyStartIndex,
            privacyPolicyEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        changeColorSpanContent.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.c4A90E2)),
            userAgreementStartIndex,
            userAgreementEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val clickPrivacyPolicySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击事件需要执行的操作
                context.startActivity<PrivacyPolicyActivity>()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 去除下划线
                ds.isUnderlineText = false
            }
        }

        // This uses the same range as the color span, so the tappable area matches the colored
        // text exactly.
        changeColorSpanContent.setSpan(
            clickPrivacyPolicySpan,
            privacyPolicyStartIndex,
            privacyPolicyEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val clickUserAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击事件需要执行的操作
                context.startActivity<UserAgreementActivity>()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 去除下划线
                ds.isUnderlineText = false
            }
        }

        changeColorSpanContent.setSpan(
            clickUserAgreementSpan,
            userAgreementStartIndex,
            userAgreementEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val dialogContent = findViewById<TextView>(R.id.dialog_content)
        val dialogBtnOk = findViewById<TextView>(R.id.dialog_btn_ok)
        val dialogBtnCancel = findViewById<TextView>(R.id.dialog_btn_cancel)

        // This only closes the dialog; the acceptance is not recorded anywhere.
        dialogBtnOk.setOnClickListener {
            dismiss()
        }

        dialogBtnCancel.setOnClickListener {
            // Declining ends the whole app process, not just this dialog.
            System.exit(0)
        }

        dialogContent.text = changeColorSpanContent
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpans and their
        // onClick methods are never called.
        dialogContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
