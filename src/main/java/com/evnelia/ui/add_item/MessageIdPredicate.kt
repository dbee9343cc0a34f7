/*
 * Matches an OptionMessage whose messageId equals the id given at construction.
 */
package com.evnelia.ui.add_item

private class MessageIdPredicate constructor(
    private val id: Int
) : (AddItemFragment.OptionMessage) -> Boolean {
    override fun invoke(it: AddItemFragment.OptionMessage) = it.messageId == id
}
