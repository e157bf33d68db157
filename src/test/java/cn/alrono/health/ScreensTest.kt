/*
 * Drives each screen under Robolectric against the local API server and checks what it shows and
 * where it leads. The private helpers read a view's text, the resource id an image or background
 * was made from, the row bound at an adapter position, and the class of the activity the app
 * started last. Most tests launch an activity, wait with idleUntil for server data to be bound,
 * then click views and read the started intent. Tests that change process-wide state, such as the
 * security manager, restore it in a finally block.
 */
package cn.alrono.health

import android.content.ClipboardManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.alrono.health.app.App
import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.RemoteDataSource
import cn.alrono.health.data.api.Api
import cn.alrono.health.ui.activity.FeedbackActivity
import cn.alrono.health.ui.activity.FoodClassifyActivity
import cn.alrono.health.ui.activity.FoodDetailActivity
import cn.alrono.health.ui.activity.FoodSearchActivity
import cn.alrono.health.ui.activity.MainActivity
import cn.alrono.health.ui.activity.PrivacyPolicyActivity
import cn.alrono.health.ui.activity.RubbishSearchActivity
import cn.alrono.health.ui.activity.SplashActivity
import cn.alrono.health.ui.activity.UserAgreementActivity
import cn.alrono.health.ui.widget.PrivacyPolicyDialog
import cn.junechiu.junecore.app.June
import cn.junechiu.junecore.net.interceptors.BasicParamsInterceptor
import com.blankj.utilcode.util.SnackbarUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_feedback.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_rubbish_search.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

/** One test for each thing the app does, through its screens. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call takes the next started intent off Robolectric's queue, so calling it once per
     * click reads the intents in the order they were started.
     */
    private fun startedClass() = shadowOf(app).nextStartedActivity.component!!.className

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Works only for drawables Robolectric created from a resource, whose id the shadow records.
     */
    private fun View.iconRes(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Throws if the row at that position is not laid out yet, which is why tests wait for it
     * first.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun startConfiguresTheAppAndOpensMainAfterTheSplash() {
        // App must have set up the network layer with Api.BASE_URL and a BasicParamsInterceptor,
        // and the repository must use the shared remote data source.
        assertEquals(Api.BASE_URL, June.getConfigurator().apiHost)
        assertTrue(June.getConfigurator().interceptors.any { it is BasicParamsInterceptor })
        assertSame(RemoteDataSource.instance, DataRepository.instance.mRemoteDataSource)

        val splash = launch<SplashActivity>()
        // The splash must still be open after 900 ms, and by 1000 ms it must have started
        // MainActivity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, startedClass())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun bottomBarShowsThreeTabsAndSwitchesPages() {
        val main = launch<MainActivity>()
        val tab = { i: Int -> main.bottomBar.getChildAt(i) as TextView }
        val icon = { i: Int -> shadowOf(tab(i).compoundDrawables[1]).createdFromResId }
        assertEquals(listOf("食物", "垃圾分类", "我的"), (0..2).map { tab(it).text.toString() })
        // The first tab starts selected: its icon has the selected form and its text the highlight
        // colour, while the other tabs use the dimmed colour.
        assertEquals(listOf(R.mipmap.icon_home_s, R.mipmap.icon_classify, R.mipmap.icon_mine), (0..2).map(icon))
        assertEquals(Color.parseColor("#F7B500"), tab(0).currentTextColor)
        assertEquals(Color.parseColor("#CC333333"), tab(2).currentTextColor)

        // Clicking the third tab moves the pager to page 2 and moves the selected icon and colour
        // from the first tab to it.
        tab(2).performClick()
        assertEquals(2, main.viewPager.currentItem)
        assertEquals(listOf(R.mipmap.icon_home, R.mipmap.icon_classify, R.mipmap.icon_mine_s), (0..2).map(icon))
        assertEquals(Color.parseColor("#F7B500"), tab(2).currentTextColor)
        assertEquals(Color.parseColor("#CC333333"), tab(0).currentTextColor)
    }

    @Test
    fun consentDialogLinksBothTitlesAndItsButtons() {
        launch<MainActivity>()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyPolicyDialog && dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.dialog_content)
        val text = content.text as Spanned
        // Spans are sorted by their start so that the first link is the title that comes earlier
        // in the text.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《隐私政策》", "《用户协议》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        links[0].onClick(content)
        assertEquals(PrivacyPolicyActivity::class.java.name, startedClass())
        links[1].onClick(content)
        assertEquals(UserAgreementActivity::class.java.name, startedClass())
        dialog.findViewById<View>(R.id.dialog_btn_ok).performClick()
        assertFalse(dialog.isShowing)

        launch<MainActivity>()
        // Back is expected to leave the consent dialog open.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue("Back closed the consent dialog", ShadowDialog.getLatestDialog().isShowing)
        // Cancel is expected to end the process with System.exit(0). This security manager allows
        // every other check but turns exit into an exception the test can catch.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_btn_cancel).performClick()
            fail("Cancel did not end the process")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            // Restored in finally so that a failed assertion does not leave exit blocked for later
            // tests.
            System.setSecurityManager(null)
        }
    }

    @Test
    fun homeTabListsTheCategoriesAndOpensThem() {
        val main = launch<MainActivity>()
        val grid = main.findViewById<RecyclerView>(R.id.rv_home)
        // Waiting for the last cell's image means all twelve categories have loaded and Glide has
        // set their pictures.
        idleUntil { grid.findViewHolderForAdapterPosition(11)?.itemView?.findViewById<ImageView>(R.id.iv_classify)?.drawable != null }
        assertEquals(12, grid.adapter!!.itemCount)
        assertEquals("谷薯主食", grid.row(0).text(R.id.tv_classify))
        assertEquals("菜肴", grid.row(11).text(R.id.tv_classify))
        assertNotNull(grid.row(0).findViewById<ImageView>(R.id.iv_classify).drawable)

        // The second category is expected to open FoodClassifyActivity with id 2 and the
        // category's name as the title extra.
        grid.row(1).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FoodClassifyActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("id", 0))
        assertEquals("蛋类", intent.getStringExtra("classify"))
        // The search bar on the home tab opens the food search.
        main.findViewById<View>(R.id.topbar).performClick()
        assertEquals(FoodSearchActivity::class.java.name, startedClass())
    }

    @Test
    fun foodCategoryScreenListsItsFoods() {
        val screen = launch<FoodClassifyActivity>(Intent(app, FoodClassifyActivity::class.java)
            .putExtra("id", 1).putExtra("classify", "谷薯主食"))
        assertEquals("谷薯主食", screen.window.decorView.text(R.id.toolbar_center_title))
        val list = screen.findViewById<RecyclerView>(R.id.rv_food_list)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The server's first page for category 1 holds ten foods.
        assertEquals(10, screen.data.size)
        assertFalse(screen.isLoading)
        val row = list.row(0)
        assertEquals("米饭", row.text(R.id.tv_name))
        assertEquals("推荐", row.text(R.id.tv_health))
        assertEquals(Color.parseColor("#86C424"), row.findViewById<TextView>(R.id.tv_health).currentTextColor)
        // The row text is built from the food's calories; the detail screen shows the same text.
        assertEquals("116 千卡 / 100 克", row.text(R.id.tv_desc))

        // Tapping a row passes the food's id, not its name, to the detail screen.
        row.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FoodDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("f001", intent.getStringExtra("foodId"))
        screen.findViewById<View>(R.id.left_lay).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun foodSearchFindsFoodsByKeyword() {
        val screen = launch<FoodSearchActivity>()
        val edit = screen.findViewById<TextView>(R.id.searchEdit)
        val list = screen.findViewById<RecyclerView>(R.id.rv_food_list)
        edit.text = "米"
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { screen.data.size == 5 }
        assertEquals(listOf("米饭", "小米粥", "玉米", "糙米饭", "花生米"), screen.data.map { it.name })

        // A new keyword's results replace the list. The second search ends with one row, so the
        // five earlier hits are gone.
        edit.text = "苹果"
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { screen.data.size == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("苹果", list.row(0).text(R.id.tv_name))
        list.row(0).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FoodDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("f021", intent.getStringExtra("foodId"))
    }

    @Test
    fun foodDetailShowsEveryNutrient() {
        val screen = launch<FoodDetailActivity>(Intent(app, FoodDetailActivity::class.java).putExtra("foodId", "f001"))
        val view = screen.window.decorView
        // The name stays empty until the detail answer arrives, so it serves as the wait
        // condition.
        idleUntil { view.text(R.id.tv_name).isNotEmpty() }
        assertEquals("食物详情", view.text(R.id.toolbar_center_title))
        assertEquals("米饭", view.text(R.id.tv_name))
        assertEquals("推荐", view.text(R.id.tv_healthLevel))
        assertEquals("116 千卡 / 100 克", view.text(R.id.tv_calory))
        assertEquals("蛋白质", view.text(R.id.tv_protein))
        assertEquals("2.6克", view.text(R.id.tv_protein_value))
        assertEquals("锰", view.text(R.id.tv_manganese))
        // A zero amount is still shown with one decimal place and its unit.
        assertEquals("0.0毫克", view.text(R.id.tv_manganese_value))

        screen.findViewById<View>(R.id.left_lay).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun rubbishSearchFromTheClassifyTab() {
        val main = launch<MainActivity>()
        main.findViewById<View>(R.id.rl_search).performClick()
        // Under Robolectric the click only records an intent, so followStarted launches the search
        // screen from it.
        val screen = followStarted(main) as RubbishSearchActivity
        assertEquals(View.GONE, screen.closeIcon.visibility)
        screen.searchEdit.requestFocus()
        assertEquals("", screen.searchEdit.hint.toString())

        screen.searchEdit.setText("电池")
        // The clear icon follows the text: it is shown once there is text and hidden again when
        // the text is emptied.
        assertEquals(View.VISIBLE, screen.closeIcon.visibility)
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { screen.rv_search_result.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { screen.rv_search_result.row(it) }
        assertEquals(listOf("电池", "废电池"), rows.map { it.text(R.id.tv_name) })
        // Each hit's icon comes from a mipmap resource, read back through the drawable's shadow.
        assertEquals(listOf(R.mipmap.icon_harmful, R.mipmap.icon_harmful), rows.map { it.iconRes(R.id.iv_icon) })

        screen.searchEdit.setText("")
        assertEquals(View.GONE, screen.closeIcon.visibility)
        screen.cancelText.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mineTabCards() {
        val main = launch<MainActivity>()
        // The service card copies a fixed address to the clipboard and confirms this in a snackbar
        // with an action button.
        main.findViewById<View>(R.id.cv_service).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("service@app.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        val snackbar = SnackbarUtils.getView()!!
        assertEquals("已复制邮箱到剪切板", snackbar.text(com.google.android.material.R.id.snackbar_text))
        assertEquals("确定", snackbar.text(com.google.android.material.R.id.snackbar_action))

        // The version card shows the version string in a plain alert.
        main.findViewById<View>(R.id.cv_version).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertEquals("v1.0.0", alert.findViewById<TextView>(android.R.id.message).text.toString())

        // Each click is followed at once by startedClass, so the three intents are read in card
        // order.
        val cards = listOf(R.id.cv_feedback, R.id.cv_privacy, R.id.cv_agreement)
        assertEquals(listOf(FeedbackActivity::class.java.name, PrivacyPolicyActivity::class.java.name,
            UserAgreementActivity::class.java.name), cards.map { main.findViewById<View>(it).performClick(); startedClass() })
    }

    @Test
    fun feedbackButtonFollowsTheTextAndCommitCloses() {
        val screen = launch<FeedbackActivity>()
        screen.feedbackContent.setText("很好用")
        // With text, the button shows white text on the highlighted round background; with no
        // text, grey text on the grey one.
        assertEquals(Color.WHITE, screen.commitBtn.currentTextColor)
        assertEquals(R.drawable.background_f7b500_50dp_round, shadowOf(screen.commitBtn.background).createdFromResId)
        screen.feedbackContent.setText("")
        assertEquals(Color.parseColor("#B9B9B9"), screen.commitBtn.currentTextColor)
        assertEquals(R.drawable.background_cccccc_50dp_round, shadowOf(screen.commitBtn.background).createdFromResId)

        // Commit is expected to show a toast and finish, even though the text was emptied just
        // before.
        screen.commitBtn.performClick()
        // Idling runs anything the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("反馈成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(screen.isFinishing)

        val other = launch<FeedbackActivity>()
        // The right toolbar button also closes the screen; it is checked on a fresh instance
        // because the first one is already finishing.
        other.findViewById<View>(R.id.right_lay).performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun privacyPolicyAndUserAgreementScreens() {
        // Both activities are launched while the list is built, before the loop checks either of
        // them.
        for ((screen, title, content) in listOf(
            Triple(launch<PrivacyPolicyActivity>(), "隐私政策", R.string.privacy_policy_str),
            Triple(launch<UserAgreementActivity>(), "用户协议", R.string.user_agreement_str))) {
            assertEquals(title, screen.window.decorView.text(R.id.toolbar_center_title))
            assertEquals(app.getString(content), screen.window.decorView.text(R.id.tv_content))
            screen.findViewById<View>(R.id.left_lay).performClick()
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun memoryCallbacksTrimOrClearTheImageCache() {
        val app = app as App
        val pool = Glide.get(app).bitmapPool
        val pooled = { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).also { pool.put(it) } }
        val kept = pooled()
        // A moderate trim while running is expected to keep pooled bitmaps, while the UI-hidden
        // level clears the pool, which recycles them.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        assertFalse(kept.isRecycled)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertTrue(kept.isRecycled)
        // A fresh bitmap is pooled so that onLowMemory is checked on its own, not on the bitmap
        // already cleared.
        val cleared = pooled()
        app.onLowMemory()
        assertTrue(cleared.isRecycled)
    }
}
