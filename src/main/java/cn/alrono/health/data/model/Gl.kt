/*
 * Holds a label and a value, both kept as display strings.
 */
package cn.alrono.health.data.model

data class Gl(val label: String, val value: String)
