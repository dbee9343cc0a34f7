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
     * Identity is by id only: two settings without an id are never equal, even to themselves, so
     * unsaved instances cannot be found in sets by equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is CMSSetting && id != null && id == other.id
    }

    override fun hashCode(): Int {
        // With no id the hash falls back to the superclass, matching equals treating such
        // instances as distinct.
        return if (id != null) javaClass.hashCode() + id.hashCode() else super.hashCode()
    }
}
