/*
 * Converts SendRegisterDetailsDTO to and from a JSON object with the keys branch, company,
 * customer and locale, handing each value to a nullable adapter taken from the Moshi instance
 * given at construction. Reading routes each key by its options index into a local and a presence
 * flag, then copies only the keys that appeared onto a fresh default-constructed DTO. Writing
 * emits all four keys in the options order. The options and adapters are built once and keep no
 * per-call state.
 */
package com.evnelia.models.dto

import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendRegisterDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendRegisterDetailsDTO>() {
    /**
     * The order here is what fromJson relies on: selectName returns 0 for branch up to 3 for
     * locale, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("branch",
            "company", "customer", "locale")

    private val nullableBranchAdapter: JsonAdapter<Branch?> = moshi.adapter(Branch::class.java,
            emptySet(), "branch")

    private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter(Company::class.java,
            emptySet(), "company")

    private val nullableCustomerAdapter: JsonAdapter<Customer?> = moshi.adapter(Customer::class.java,
            emptySet(), "customer")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "locale")

    /**
     * The capacity of 44 is exactly 21 characters of prefix, 22 of class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SendRegisterDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SendRegisterDetailsDTO {
        var branch: Branch? = null
        var company: Company? = null
        var customer: Customer? = null
        var locale: String? = null
        // Each flag records that its key was present, so a key sent as JSON null can be told apart
        // from a key left out.
        var branch_set: Boolean = false
        var company_set: Boolean = false
        var customer_set: Boolean = false
        var locale_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    branch = nullableBranchAdapter.fromJson(reader)
                            branch_set = true
                }
                1 -> {
                    company = nullableCompanyAdapter.fromJson(reader)
                            company_set = true
                }
                2 -> {
                    customer = nullableCustomerAdapter.fromJson(reader)
                            customer_set = true
                }
                3 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                            locale_set = true
                }
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep whatever the no-argument constructor set, while a key sent as null
        // overwrites it with null; if a key repeats, the last value read wins.
        val result = SendRegisterDetailsDTO()
        if (branch_set) {
          result.branch = branch
        }
        if (company_set) {
          result.company = company
        }
        if (customer_set) {
          result.customer = customer
        }
        if (locale_set) {
          result.locale = locale
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SendRegisterDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("branch")
        nullableBranchAdapter.toJson(writer, value_.branch)
        writer.name("company")
        nullableCompanyAdapter.toJson(writer, value_.company)
        writer.name("customer")
        nullableCustomerAdapter.toJson(writer, value_.customer)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }
}
