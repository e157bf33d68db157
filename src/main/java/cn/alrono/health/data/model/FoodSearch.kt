/*
 * Response wrapper holding a status code, a message and SearchData results.
 */
package cn.alrono.health.data.model

data class FoodSearch(
    val code: Int,
    val `data`: SearchData,
    val msg: String
)
