/*
 * Describes a creation step by its number and title. icon, isCompleted, isSelected and description
 * are body properties that equals, hashCode and toString ignore.
 */
package com.syvavan.clip.module.bean

data class CreationStepBean(
    var step: Int,
    var title: String = "",
) {
    override fun toString(): String = with(StringBuilder("CreationStepBean(")){
        append("step=")
        append(step)
        append(", title=")
        append(title)
        append(')')
    }.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreationStepBean) return false

        if (step != other.step) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int = step.hashCode() * 31 + title.hashCode()
    /**
     * Changing these four properties leaves equality and the hash unchanged, so steps stay
     * findable in sets and maps.
     */
    var icon = 0
    var isCompleted = false
    var isSelected = false
    var description = ""
}
