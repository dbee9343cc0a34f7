/*
 * Matches an OptionMessage whose parentMessageId equals the id given at construction.
 */
package com.evnelia.ui.add_item

private class ParentMessageIdPredicate constructor(private val id: Int) :
    (AddItemFragment.OptionMessage) -> Boolean {
    override fun invoke(it: AddItemFragment.OptionMessage) = it.parentMessageId == id
}
