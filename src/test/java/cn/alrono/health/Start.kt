package cn.alrono.health

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start under Robolectric, the host's part only (not a test: the default test run skips
 * it; README's start command runs it). It launches the manifest's launcher activity, lets the
 * splash's delay pass, launches the activity the splash started, as Android would, and prints the
 * class of the activity on screen and the text its views show.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("started ${launcher.javaClass.name}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = open(shadowOf(launcher).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("on screen: ${screen.javaClass.name} (the splash finished: ${launcher.isFinishing})")
        printTexts(screen.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("dialog on top: ${it.javaClass.name}")
            printTexts(it.window!!.decorView)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
