/*
 * Checks the rules behind the screens against the local API server. It covers how health levels
 * map to labels and colours in both food list adapters, and how paging appends pages and stops at
 * the last one. It also checks which loading codes the remote data source reports for a good
 * answer, a bad body and an unreachable host, and how rubbish search shows partial and empty
 * results. onHost must undo its host switch after each block, since the configuration and the
 * cached service are shared with later tests.
 */
package cn.alrono.health

import android.content.Intent
import android.graphics.Color
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import cn.alrono.health.data.RemoteDataSource
import cn.alrono.health.data.api.Api
import cn.alrono.health.data.api.ApiManager
import cn.alrono.health.data.model.FoodData
import cn.alrono.health.ui.activity.FoodClassifyActivity
import cn.alrono.health.ui.activity.RubbishSearchActivity
import cn.alrono.health.ui.adapter.FoodListAdapter
import cn.alrono.health.ui.adapter.SearchListAdapter
import cn.junechiu.junecore.app.June
import com.sun.net.httpserver.HttpServer
import kotlinx.android.synthetic.main.activity_food_classify.*
import kotlinx.android.synthetic.main.activity_rubbish_search.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The rules that the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun healthLevelsShowTheirLabelInItsColour() {
        // Health levels 1, 2 and 3, one per food, so row i is expected to show the label and
        // colour for level i+1.
        val foods = (1..3).map { FoodData("52", "f$it", it, "food $it") }
        for (adapter in listOf(FoodListAdapter(foods), SearchListAdapter(foods))) {
            val labels = foods.indices.map {
                // Each row is created and bound by hand, without a RecyclerView, to read the label
                // the adapter sets.
                val holder = adapter.createViewHolder(FrameLayout(app), 0)
                adapter.bindViewHolder(holder, it)
                holder.itemView.findViewById<TextView>(R.id.tv_health)
            }
            assertEquals(listOf("推荐", "适量", "少吃"), labels.map { it.text.toString() })
            assertEquals(listOf("#86C424", "#F7B500", "#DE4E4E").map { Color.parseColor(it) }, labels.map { it.currentTextColor })
        }
    }

    @Test
    fun pagingAppendsTheNextPageAndStopsAtTheLast() {
        val screen = launch<FoodClassifyActivity>(Intent(app, FoodClassifyActivity::class.java).putExtra("id", 1))
        idleUntil { screen.rv_food_list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(10, screen.data.size)

        // Scrolling far past the end leaves the list unable to scroll further, so LoadMoreListener
        // fires, and the test expects isLoading to be true at once.
        screen.rv_food_list.scrollBy(0, 10_000)
        assertTrue(screen.isLoading)
        // 12 is the ten rows from page 1 plus the two on page 2.
        idleUntil { screen.data.size == 12 }
        assertEquals(listOf("方便面", "糙米饭"), screen.data.drop(10).map { it.name })
        assertEquals(listOf(2, 2), listOf(screen.page, screen.totalPage))

        // With page equal to totalPage the listener's condition fails, so no load starts and the
        // model still holds page 2.
        screen.rv_food_list.scrollBy(0, 10_000)
        assertFalse(screen.isLoading)
        assertEquals(2, screen.model!!.loadFoodList().value!!.page)
    }

    @Test
    fun loadingStatesFollowTheAnswer() {
        val source = RemoteDataSource.instance
        val states = mutableListOf<Int>()
        source.isLoadingFoodListData()!!.observeForever { states += it }
        source.isLoadingFoodSearchData()!!.observeForever { states += it }
        // Clears the recorded states, runs the call and waits for exactly two: the value at the
        // start and the value at the end.
        val answer = { call: () -> Unit ->
            states.clear()
            call()
            idleUntil { states.size == 2 }
            states.toList()
        }
        assertEquals(listOf(1, 0), answer { source.loadFoodList(1, 1) })
        assertEquals(listOf(1, 0), answer { source.foodSearch("米", 1) })

        var body = ""
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer to send no body, so the first requests get an empty
            // 200 answer.
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        server.start()
        // The port is free once the socket closes, so requests to it fail to connect. The test
        // expects that to end with -2, while an empty or unparsable body ends with -1.
        val closedPort = ServerSocket(0).use { it.localPort }
        try {
            onHost("http://localhost:${server.address.port}/") {
                assertEquals(listOf(1, -1), answer { source.loadFoodList(1, 1) })
                body = "{"
                assertEquals(listOf(1, -1), answer { source.foodSearch("米", 1) })
            }
            onHost("http://localhost:$closedPort/") {
                assertEquals(listOf(1, -2), answer { source.loadFoodList(1, 1) })
            }
        } finally {
            server.stop(0)
        }
    }

    /** Points the app's API at another host for the block, as App's configuration would. */
    private fun onHost(host: String, block: () -> Unit) {
        // ApiManager keeps a built service in apiService; it is cleared after each host change so
        // a service built for the previous host is not reused.
        val service = ApiManager::class.java.getDeclaredField("apiService").apply { isAccessible = true }
        June.getConfigurator().withApiHost(host).configure()
        service.set(ApiManager.instance, null)
        try {
            block()
        } finally {
            June.getConfigurator().withApiHost(Api.BASE_URL).configure()
            service.set(ApiManager.instance, null)
        }
    }

    @Test
    fun rubbishResultsWithoutAnExactMatchOrWithNone() {
        val screen = launch<RubbishSearchActivity>()
        val search = { name: String ->
            screen.searchEdit.setText(name)
            screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        search("电")
        idleUntil { screen.data.size == 2 }
        assertEquals(listOf("电池", "废电池"), screen.data.map { it.goodsName })
        search("月亮")
        idleUntil { screen.data.isEmpty() }
        assertEquals(0, screen.rv_search_result.adapter!!.itemCount)
    }
}
