/*
 * Pairs one Gi with one Gl in a single immutable value.
 */
package cn.alrono.health.data.model

data class GlycemicInfoData(val gi: Gi, val gl: Gl)
