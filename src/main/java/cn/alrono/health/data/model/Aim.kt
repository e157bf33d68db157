/*
 * Pairs a goods name with its goods type, both as strings.
 */
package cn.alrono.health.data.model

data class Aim(
    val goodsName: String,
    val goodsType: String
)
