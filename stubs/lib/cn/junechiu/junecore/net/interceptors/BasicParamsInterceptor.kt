/*
 * Stand-in for junecore's BasicParamsInterceptor (not served): adds the given query parameters to
 * every request.
 */
package cn.junechiu.junecore.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class BasicParamsInterceptor private constructor(private val queryParams: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url().newBuilder()
        queryParams.forEach { (key, value) -> url.addQueryParameter(key, value) }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build())
    }

    class Builder {
        private val queryParams = LinkedHashMap<String, String>()

        fun addQueryParam(key: String, value: String) = apply { queryParams[key] = value }

        fun build() = BasicParamsInterceptor(queryParams)
    }
}
