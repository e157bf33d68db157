/*
 * Response wrapper holding a status code, a message and one FoodDetailData.
 */
package cn.alrono.health.data.model

data class FoodDetail(
    val code: Int,
    val `data`: FoodDetailData,
    val msg: String
)
