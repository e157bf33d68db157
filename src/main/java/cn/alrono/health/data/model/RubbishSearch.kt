/*
 * Wraps a search response: numeric code, message text and the data payload.
 */
package cn.alrono.health.data.model

data class RubbishSearch(
    val code: Int,
    val `data`: RubbishSearchData,
    val msg: String
)
