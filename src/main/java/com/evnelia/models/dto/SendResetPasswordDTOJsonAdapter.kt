/*
 * Converts SendResetPasswordDTO to and from a JSON object with six keys, handing each value to a
 * nullable adapter from the Moshi instance given at construction. fromJson walks the object once,
 * routing each recognised key by its options index into a local variable and a presence flag, then
 * builds a default DTO and assigns only the flagged fields. toJson writes the six keys in the same
 * order as the options table. Locale values go through whichever adapter that Moshi instance
 * provides for Locale.
 */
package com.evnelia.models.dto

import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Locale

class SendResetPasswordDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendResetPasswordDTO>() {
    /**
     * Indices follow this order, branch 0 through token 5, and the when branches in fromJson must
     * match them one for one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("branch",
            "company", "customer", "locale", "resetPasswordUrl", "token")

    private val nullableBranchAdapter: JsonAdapter<Branch?> = moshi.adapter(Branch::class.java,
            emptySet(), "branch")

    private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter(Company::class.java,
            emptySet(), "company")

    private val nullableCustomerAdapter: JsonAdapter<Customer?> = moshi.adapter(Customer::class.java,
            emptySet(), "customer")

    private val nullableLocaleAdapter: JsonAdapter<Locale?> = moshi.adapter(Locale::class.java,
            emptySet(), "locale")

    /**
     * One String adapter serves both resetPasswordUrl and token, since both are read and written
     * the same way.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resetPasswordUrl")

    /**
     * The capacity of 42 is 21 characters of prefix, 20 of class name and one closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SendResetPasswordDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SendResetPasswordDTO {
        var branch: Branch? = null
        var company: Company? = null
        var customer: Customer? = null
        var locale: Locale? = null
        var resetPasswordUrl: String? = null
        var token: String? = null
        var branch_set: Boolean = false
        var company_set: Boolean = false
        var customer_set: Boolean = false
        var locale_set: Boolean = false
        var resetPasswordUrl_set: Boolean = false
        var token_set: Boolean = false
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
                    locale = nullableLocaleAdapter.fromJson(reader)
                            locale_set = true
                }
                4 -> {
                    resetPasswordUrl = nullableStringAdapter.fromJson(reader)
                            resetPasswordUrl_set = true
                }
                5 -> {
                    token = nullableStringAdapter.fromJson(reader)
                            token_set = true
                }
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // On a miss selectName leaves the name unconsumed, so the name is skipped first
                  // and then its whole value, leaving the reader at the next key.
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that appeared are assigned, so absent ones keep the constructor's defaults and
        // explicit nulls replace them; a repeated key keeps its last value.
        val result = SendResetPasswordDTO()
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
        if (resetPasswordUrl_set) {
          result.resetPasswordUrl = resetPasswordUrl
        }
        if (token_set) {
          result.token = token
        }
        return result
    }

    /**
     * Every key is written even when its value is null, and a null DTO itself is rejected, so
     * callers that need null output must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: SendResetPasswordDTO?) {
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
        nullableLocaleAdapter.toJson(writer, value_.locale)
        writer.name("resetPasswordUrl")
        nullableStringAdapter.toJson(writer, value_.resetPasswordUrl)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
