package cn.alrono.health

import android.app.Activity
import android.content.Intent
import android.os.Looper
import apistub.ApiServer
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the tests: the API stand-in from stubs/ runs on this machine, and api.host, the setting
 * that the README's runs use, points the app at it before App starts.
 */
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startApiStandIn() {
            if (System.getProperty("api.host") == null) {
                System.setProperty("api.host", "http://localhost:${ApiServer().start(0)}/")
            }
        }
    }

    /** Runs the main looper, as Android would, until cond holds or ten seconds have passed. */
    fun idleUntil(cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** Launches the activity that the given one started, with the intent it started it with. */
    @Suppress("UNCHECKED_CAST")
    fun followStarted(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
    }
}
