package com.syvinor.shake.internal

/**
 * The default viewType is 11, and index -1 is passed to ListItem.
 */
internal class HeadingItem(id: Int? = null, text: String = "", index: Int = -1, viewType: Int = 11) : ListItem(index) {
    /**
     * HomeViewModel passes a string resource id here, such as the home title.
     */
    val id: Int?
    val text: String
    override val viewType: Int

    init {
        this.id = id
        this.text = text
        this.viewType = viewType
    }

}
