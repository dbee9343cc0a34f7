package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class LanguageLocale : Persistable(), Serializable {
    var companyId: Int? = null

    var country: String? = null

    var isDefault: Boolean = false

    var language: String? = null

    override fun equals(other: Any?): Boolean {
        // Two distinct instances without an id are never equal, because this check needs a
        // non-null id; an instance is always equal to itself.
        return this === other || (other is LanguageLocale && id != null && id == other.id)
    }

    override fun hashCode(): Int {
        // Falls back to identity hash when id is null, matching equals treating such instances as
        // distinct.
        return if (id != null) javaClass.hashCode() + id.hashCode() else super.hashCode()
    }
}
