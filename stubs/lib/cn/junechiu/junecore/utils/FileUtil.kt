/* Stand-in for junecore's FileUtil (not served): reads the app's assets. */
package cn.junechiu.junecore.utils

import cn.junechiu.junecore.app.June

object FileUtil {

    fun getAssetsFile(name: String): String =
        June.context.assets.open(name).bufferedReader().use { it.readText() }
}
