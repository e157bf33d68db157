/*
 * Stand-in for junecore's June (not served): keeps the application context and the network
 * configuration that RestCreator reads.
 */
package cn.junechiu.junecore.app

import android.content.Context
import okhttp3.Interceptor

object June {
    lateinit var context: Context
        private set
    private val configurator = Configurator()

    fun init(context: Context) {
        this.context = context
    }

    fun getConfigurator() = configurator
}

/** Values handed to with... take effect together when configure() is called. */
class Configurator {
    private var pendingInterceptors: List<Interceptor> = emptyList()
    private var pendingApiHost = ""
    var interceptors: List<Interceptor> = emptyList()
        private set
    var apiHost = ""
        private set

    fun withInterceptors(interceptors: List<Interceptor>) = apply { pendingInterceptors = interceptors }

    fun withApiHost(host: String) = apply { pendingApiHost = host }

    fun configure() {
        interceptors = pendingInterceptors
        apiHost = pendingApiHost
    }
}
