package com.evnelia.models

/**
 * One row of a picker dialog; selected marks the chosen row.
 */
class Picker {
    var name: String? = null
    /**
     * Starts false, so a new row is unselected until set.
     */
    var selected: Boolean = false
}
