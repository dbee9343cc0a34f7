package com.syvinor.shake.internal

/**
 * The default lineLimit is 11, and type -1 is passed to ListItem.
 */
internal class ConsoleLogItem(id: Int? = null, text: String = "", type: Int = -1, lineLimit: Int = 11) : ListItem(type) {
    val id: Int?
    val text: String
    override val viewType: Int

    init {
        this.id = id
        this.text = text
        this.viewType = lineLimit
    }

}
