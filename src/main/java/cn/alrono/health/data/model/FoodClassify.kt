/*
 * Response wrapper with status code, message and a list of food categories.
 */
package cn.alrono.health.data.model

data class FoodClassify(
    val code: Int,
    val `data`: List<FoodClassifyData>,
    val msg: String
)
