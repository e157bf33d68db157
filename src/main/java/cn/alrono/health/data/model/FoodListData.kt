/*
 * One page of FoodData with limit, page number, total count and total pages.
 */
package cn.alrono.health.data.model

data class FoodListData(
    val limit: Int,
    val list: List<FoodData>,
    val page: Int,
    val totalCount: Int,
    val totalPage: Int
)
