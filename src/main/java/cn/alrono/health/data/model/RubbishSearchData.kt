/*
 * Holds one main Aim result plus a list of recommended Aim entries.
 */
package cn.alrono.health.data.model

data class RubbishSearchData(
    val aim: Aim,
    val recommendList: List<Aim>
)
