/*
 * One food category with its numeric id, name and icon string.
 */
package cn.alrono.health.data.model

data class FoodClassifyData(
    val icon: String,
    val id: Int,
    val name: String
)
