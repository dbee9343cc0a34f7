package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Country : Serializable {
    var id: Int? = null
    var country: String? = null

    /**
     * Two Countries are equal only when both ids are non-null and match; a country without an id
     * equals nothing else, not even a copy with the same fields, but it equals itself.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is Country && id != null && id == other.id)
    }

    override fun hashCode(): Int {
        // The hash mixes in the class hash, so equal ids give equal hashes; with a null id it
        // falls back to identity, which fits the equals rule above.
        return if (id != null) {
            javaClass.hashCode() + id.hashCode()
        } else {
            super.hashCode()
        }
    }

}
