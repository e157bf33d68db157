/*
 * Declares the Retrofit GET endpoints for food search, food details, the food category list, paged
 * food lists and rubbish type lookup. Each returns a Call whose body comes back as a String for
 * the caller to parse.
 */
package cn.alrono.health.data.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    /**
     * 食物检索
     */
    @GET("food_heat/food/search")
    fun foodSearch(@Query("keyword") keyword: String?, @Query("page") page: Int) : Call<String>

    /**
     * 垃圾查询
     */
    @GET("rubbish/type")
    fun rubbishSearch(@Query("name") name: String?) : Call<String>

    /**
     * 食物详情
     */
    @GET("food_heat/food/details")
    fun foodDetail(@Query("foodId") foodId: String?, @Query("page") page: Int=1) : Call<String>

    /**
     * 分类列表
     */
    @GET("food_heat/type/list")
    fun foodClassify() : Call<String>

    /**
     * 食物列表
     */
    @GET("food_heat/food/list")
    fun foodList(@Query("id") id: Int, @Query("page") page: Int) : Call<String>
}
