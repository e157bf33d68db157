/* Stand-in for junecore's DeviceUtils (not served): puts text on the clipboard. */
package cn.junechiu.junecore.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object DeviceUtils {

    fun copyTextToBoard(context: Context?, text: String) {
        val board = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        board?.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
