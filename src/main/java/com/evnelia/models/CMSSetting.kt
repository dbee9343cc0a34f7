package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CMSSetting : Persistable() {
    var clientApplication: String? = null
    var cmsConfigurations: Collection<CMSConfiguration>? = null
    var cmsSettingsType:String? = null
    var companyId:Int? = null
    var page:String? = null
    /**
     * Identity is by id: two distinct settings without an id are never equal, but each equals
     * itself.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CMSSetting && id != null && id == other.id)
    }

    override fun hashCode(): Int {
        // With no id the hash falls back to the superclass, matching equals treating such
        // instances as distinct.
        return if (id != null) javaClass.hashCode() + id.hashCode() else super.hashCode()
    }
}
