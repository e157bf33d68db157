/*
 * Sets up the process when the app starts: it keeps the Application in a static field and
 * registers networking interceptors with the June core library. It then sets the API host and
 * wires DataRepository to RemoteDataSource. The companion holds process-wide LiveData fields and
 * constants that other screens can share. Memory callbacks clear or trim Glide's image caches.
 */
package cn.alrono.health.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.RemoteDataSource
import cn.alrono.health.data.api.Api
import cn.junechiu.junecore.app.June
import cn.junechiu.junecore.net.interceptors.BasicParamsInterceptor
import com.bumptech.glide.Glide
import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.Interceptor
import java.util.ArrayList

class App : Application(), Application.ActivityLifecycleCallbacks {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded once the app starts running code.
        MultiDex.install(this)
    }

    companion object {
        /**
         * Assigned at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: App
        //是否已经设置过baseUrl
        var hasBaseUrl = false
        //设置忽略移动网络
        var ignoreMobile = false
        //播放器打开什么方案的ID
        val PLAN_ID_IJK = 1
        val PLAN_ID_EXO = 2
        const val EXTRA_BUNDLE = "launchBundle"
        /**
         * These LiveData objects live in the companion, so they last as long as the process;
         * observers must be lifecycle-bound or removed by hand.
         */
        val startDownloadData = MutableLiveData<Int>()
        val refreshData = MutableLiveData<Int>()
        val changeBaseUrl = MutableLiveData<Int>()
        val playerNetStateData = MutableLiveData<Int>()
        val REFRESH_ME_USER = 22
        val REFRESH_ME_HISTORY = 555
        val batteryPercent = MutableLiveData<Int>()
        val pushAction = MutableLiveData<String>()
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first, because June.init and initBaseUrl both read INSTANCE.
        INSTANCE = this
        val paramsInterceptor = BasicParamsInterceptor.Builder().addQueryParam("app_id", "YOUR_APP_ID")
                    .addQueryParam("app_secret","YOUR_APP_SECRET").build()
        val chuckInterceptor = ChuckInterceptor(this)
        val interceptors = ArrayList<Interceptor>()
        // The parameters interceptor adds the two query parameters to outgoing requests, and the
        // Chuck interceptor records HTTP traffic.
        interceptors.add(paramsInterceptor)
        interceptors.add(chuckInterceptor)
        June.init(INSTANCE)
        // withInterceptors only stages the list on the configurator; configure() is called later
        // in initBaseUrl, so that method must run after this one.
        June.getConfigurator()
                .withInterceptors(interceptors)
        // Every lifecycle callback below is empty, so this registration has no effect yet.
        registerActivityLifecycleCallbacks(this)
        initBaseUrl()
    }

    private fun initBaseUrl() {
        June.getConfigurator().withApiHost(Api.BASE_URL).configure()
        // Until this runs, DataRepository has no data source and every one of its methods returns
        // null.
        DataRepository.instance.init(INSTANCE.applicationContext, RemoteDataSource.instance)
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only these four levels clear Glide's memory cache outright; any other level reaches
        // Glide only through trimMemory below.
        when (level) {/*
            TRIM_MEMORY_MODERATE  =  60    正在运行，但是系统的内存已经比较低了，已经接近需要杀死后台程序的时候的程度。
            TRIM_MEMORY_RUNNING_LOW   =  10     正在运行，但是系统的内存已经非常低了，需要你当心，这时候系统可能会杀死一些后台程序了。
            TRIM_MEMORY_BACKGROUND =  40      应用跑在后台，也就是说用户点击了home键或者back键使整个app置于后台。这种情况下要尽量释放内存。
            TRIM_MEMORY_UI_HIDDEN  =  20        一个app的UI都隐藏了，返回HOME这时候就会执行
            TRIM_MEMORY_RUNNING_CRITICAL =  15    同 RUNNING_LOW
            TRIM_MEMORY_RUNNING_MODERATE= 5     应用正常运行，但是系统内存也处在正常状态，只需要常规的措施
            TRIM_MEMORY_COMPLETE = 80    要使劲清理了，马上就要没内存了，再没有就要被杀了   */
            TRIM_MEMORY_MODERATE -> Glide.get(this).clearMemory()
            TRIM_MEMORY_UI_HIDDEN -> Glide.get(this).clearMemory()
            TRIM_MEMORY_BACKGROUND -> Glide.get(this).clearMemory()
            TRIM_MEMORY_COMPLETE -> Glide.get(this).clearMemory()
        }
        // Runs for every level, including those already cleared above, so Glide can also trim its
        // other caches.
        Glide.get(this).trimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
