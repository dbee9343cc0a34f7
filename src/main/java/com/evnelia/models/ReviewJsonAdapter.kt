/*
 * Converts Review objects to and from JSON objects for Moshi. fromJson reads each known key into a
 * local value paired with a Set flag and skips unknown keys. It then builds a Review through its
 * no-argument constructor and copies over only the keys that appeared. An absent key therefore
 * keeps whatever value Review starts with, while an explicit JSON null overwrites it with null.
 * toJson writes all eleven keys in a fixed order, and one adapter per value type is reused by
 * every field of that type.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

@Suppress("unused")
class ReviewJsonAdapter(moshi: Moshi) : JsonAdapter<Review>() {
    /**
     * selectName returns a key's position in this list, and the when branches 0 to 10 in fromJson
     * depend on it, so inserting or reordering a name means renumbering those branches; for
     * example "foodQuality" is index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "branchId",
        "comment",
        "companyId",
        "customerFirstName",
        "customerId",
        "customerOrderId",
        "deliveryService",
        "foodQuality",
        "orderDate",
        "status",
        "valueForMoney"
    )

    /**
     * Shared by branchId, companyId, customerId and customerOrderId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "branchId"
    )

    /**
     * Shared by comment, customerFirstName, orderDate and status.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "comment"
    )

    /**
     * Shared by deliveryService, foodQuality and valueForMoney, which are all read as BigDecimal.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "deliveryService")

    override fun toString(): String {
        // Capacity 28 is the exact length of the result: 21 characters of prefix, 6 for Review and
        // 1 for the closing parenthesis.
        return buildString(28) {
            append("GeneratedJsonAdapter(")
            append("Review")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Review {
        // Each field keeps a value and a Set flag, because a null value alone cannot tell a
        // missing key from a key whose JSON value is null.
        var branchId: Int? = null
        var branchIdSet = false

        var comment: String? = null
        var commentSet = false

        var companyId: Int? = null
        var companyIdSet = false

        var customerFirstName: String? = null
        var customerFirstNameSet = false

        var customerId: Int? = null
        var customerIdSet = false

        var customerOrderId: Int? = null
        var customerOrderIdSet = false

        var deliveryService: BigDecimal? = null
        var deliveryServiceSet = false

        var foodQuality: BigDecimal? = null
        var foodQualitySet = false

        var orderDate: String? = null
        var orderDateSet = false

        var status: String? = null
        var statusSet = false

        var valueForMoney: BigDecimal? = null
        var valueForMoneySet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; a later occurrence simply replaces the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    branchId = nullableIntAdapter.fromJson(reader)
                    branchIdSet = true
                }

                1 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    commentSet = true
                }

                2 -> {
                    companyId = nullableIntAdapter.fromJson(reader)
                    companyIdSet = true
                }

                3 -> {
                    customerFirstName = nullableStringAdapter.fromJson(reader)
                    customerFirstNameSet = true
                }

                4 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    customerIdSet = true
                }

                5 -> {
                    customerOrderId = nullableIntAdapter.fromJson(reader)
                    customerOrderIdSet = true
                }

                6 -> {
                    deliveryService = nullableBigDecimalAdapter.fromJson(reader)
                    deliveryServiceSet = true
                }

                7 -> {
                    foodQuality = nullableBigDecimalAdapter.fromJson(reader)
                    foodQualitySet = true
                }

                8 -> {
                    orderDate = nullableStringAdapter.fromJson(reader)
                    orderDateSet = true
                }

                9 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }

                10 -> {
                    valueForMoney = nullableBigDecimalAdapter.fromJson(reader)
                    valueForMoneySet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, otherwise the reader would still be
                    // positioned on it when the loop looks for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys never appeared keep the values this constructor gives them.
        val result = Review()
        // Example: {"branchId": null} sets the flag and writes null over the initial value,
        // whereas JSON without a branchId key skips this assignment.
        if (branchIdSet) {
            result.branchId = branchId
        }
        if (commentSet) {
            result.comment = comment
        }
        if (companyIdSet) {
            result.companyId = companyId
        }
        if (customerFirstNameSet) {
            result.customerFirstName = customerFirstName
        }
        if (customerIdSet) {
            result.customerId = customerId
        }
        if (customerOrderIdSet) {
            result.customerOrderId = customerOrderId
        }
        if (deliveryServiceSet) {
            result.deliveryService = deliveryService
        }
        if (foodQualitySet) {
            result.foodQuality = foodQuality
        }
        if (orderDateSet) {
            result.orderDate = orderDate
        }
        if (statusSet) {
            result.status = status
        }
        if (valueForMoneySet) {
            result.valueForMoney = valueForMoney
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Review?) {
        // Null reviews are refused here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are handed to the nullable adapters rather than skipped, so whether a key
        // appears with a null value depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("branchId")
        nullableIntAdapter.toJson(writer, value_.branchId)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("companyId")
        nullableIntAdapter.toJson(writer, value_.companyId)
        writer.name("customerFirstName")
        nullableStringAdapter.toJson(writer, value_.customerFirstName)
        writer.name("customerId")
        nullableIntAdapter.toJson(writer, value_.customerId)
        writer.name("customerOrderId")
        nullableIntAdapter.toJson(writer, value_.customerOrderId)
        writer.name("deliveryService")
        nullableBigDecimalAdapter.toJson(writer, value_.deliveryService)
        writer.name("foodQuality")
        nullableBigDecimalAdapter.toJson(writer, value_.foodQuality)
        writer.name("orderDate")
        nullableStringAdapter.toJson(writer, value_.orderDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("valueForMoney")
        nullableBigDecimalAdapter.toJson(writer, value_.valueForMoney)
        writer.endObject()
    }
}
