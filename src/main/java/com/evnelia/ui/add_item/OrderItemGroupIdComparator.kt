package com.evnelia.ui.add_item

import com.evnelia.models.OrderItemOption

/** Orders options by the id of their parent option group; options without a group come first. */
class OrderItemGroupIdComparator : Comparator<OrderItemOption> {
    /**
     * compareValues sorts null before any non-null id, so options without a group come first.
     */
    override fun compare(o1: OrderItemOption, o2: OrderItemOption) = compareValues(
        o1.parentOptionGroup?.id,
        o2.parentOptionGroup?.id
    )
}
