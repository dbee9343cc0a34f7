package com.evnelia.models

/**
 * A dotted version number such as "1.4.2", compared part by part as numbers, so "1.10" is newer
 * than "1.9" and "1.2" equals "1.2.0". Each part counts only its leading digits ("3-debug" is 3,
 * no digits is 0), and a null or blank text is version 0.
 */
class Version(version: String?) : Comparable<Version> {

    /**
     * Examples: "2.x.5" gives [2, 0, 5], "1.10" gives [1, 10], and " " gives no parts at all.
     */
    private val parts: List<Int> = version?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.split(".")
        ?.map { part -> part.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        ?: emptyList()

    override fun compareTo(other: Version): Int {
        // Missing trailing parts count as 0, so [1, 2] equals [1, 2, 0].
        val length = maxOf(parts.size, other.parts.size)
        for (i in 0 until length) {
            val mine = parts.getOrElse(i) { 0 }
            val theirs = other.parts.getOrElse(i) { 0 }
            if (mine != theirs) return mine.compareTo(theirs)
        }
        return 0
    }
}
