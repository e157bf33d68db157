/*
 * A label and value pair, both kept as strings.
 */
package cn.alrono.health.data.model

data class Gi(
    val label: String,
    val value: String
)
