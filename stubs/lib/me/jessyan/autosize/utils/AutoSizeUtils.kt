/* Stand-in for AndroidAutoSize's AutoSizeUtils (not served): dp to pixels. */
package me.jessyan.autosize.utils

import android.content.Context
import android.util.TypedValue

object AutoSizeUtils {

    fun dp2px(context: Context?, value: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context!!.resources.displayMetrics) + 0.5f).toInt()
}
