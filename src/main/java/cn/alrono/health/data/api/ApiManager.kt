/*
 * Gives callers one shared ApiManager whose api property builds the Retrofit ApiService on first
 * read and returns that same object on later reads.
 */
package cn.alrono.health.data.api

import cn.junechiu.junecore.net.retrofit.RestCreator

class ApiManager {

    private var apiService: ApiService? = null
    val api: ApiService
        get() {
            if (apiService == null) {
                apiService = RestCreator.getRetrofit().create(ApiService::class.java)
            }
            return apiService!!
        }

    private object SingletonHolder {
        val holder = ApiManager()
    }

    companion object {
        val instance = SingletonHolder.holder
    }
}
