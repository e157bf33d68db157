/*
 * One food entry: id, name, calorie text and integer health level.
 */
package cn.alrono.health.data.model

data class FoodData(
    val calory: String,
    val foodId: String,
    val healthLevel: Int,
    val name: String
)
