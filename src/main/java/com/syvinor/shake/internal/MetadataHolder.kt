package com.syvinor.shake.internal

/**
 * The report metadata the host sets through Shake.setMetadata; every report built carries a copy.
 */
internal object MetadataHolder {
    val values: MutableMap<String, String> = HashMap()

    /**
     * Returns a copy, so later changes to values do not reach a report that was already built.
     */
    @JvmStatic
    fun getMetadata(): Map<String, String> = HashMap(values)
}
