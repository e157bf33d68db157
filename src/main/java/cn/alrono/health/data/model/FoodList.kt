/*
 * Response wrapper holding a status code, a message and one FoodListData page.
 */
package cn.alrono.health.data.model

data class FoodList(
    val code: Int,
    val `data`: FoodListData,
    val msg: String
)
