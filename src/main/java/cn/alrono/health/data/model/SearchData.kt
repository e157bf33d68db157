/*
 * Describes one page of FoodData results together with its paging counts.
 */
package cn.alrono.health.data.model

data class SearchData(
    val limit: Int,
    val list: List<FoodData>,
    val page: Int,
    val totalCount: Int,
    val totalPage: Int
)
