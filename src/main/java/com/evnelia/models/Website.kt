/*
 * Holds a website's URLs, scheme, owning company and folder paths as mutable nullable fields, and
 * derives the static URLs from the folder paths.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Website : Persistable() {
    var standardWebsiteURL: String? = null
    var mobileWebsiteURL: String? = null
    var scheme: String? = null
    var company: Company? = null
    // Recomputed from the folder path on every read.
    var rootStaticUrl : String? = null
        get() {
            // For example, a standardFolderPath of "/site1" yields "/static/site1", and any value
            // assigned earlier is replaced on each read.
            field = "/static" + standardFolderPath
            return field
        }
    var rootStaticMobileUrl : String? = null
        get() {
            field = "/static" + mobileFolderPath
            return field
        }

    var standardFolderPath: String? = null
    var mobileFolderPath: String? = null


    /**
     * Two instances without an id are equal only when they are the same object, and hashCode
     * matches this by falling back to the superclass hash.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is Website
                && id != null
                && this.id == other.id)
    }

    override fun hashCode() = if (id != null) javaClass.hashCode() + id.hashCode() else super.hashCode()
}
