/*
 * Stand-in for junecore's RestCreator (not served): a Retrofit on the host and interceptors that
 * June's configurator holds, handing bodies over as String, with callbacks on the main looper.
 */
package cn.junechiu.junecore.net.retrofit

import android.os.Handler
import android.os.Looper
import cn.junechiu.junecore.app.June
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RestCreator {

    fun getRetrofit(): Retrofit {
        val configurator = June.getConfigurator()
        val client = OkHttpClient.Builder()
        configurator.interceptors.forEach { client.addInterceptor(it) }
        val mainHandler = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(configurator.apiHost)
            .client(client.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }
}
