package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CMSConfiguration : Persistable() {

  var cmsSettingsId: Int? = null

  var key: String? = null

  var value: String? = null

  /**
   * Objects are equal only when both ids are non-null and match; two with null ids are never
   * equal, though each equals itself.
   */
  override fun equals(other: Any?): Boolean {
    return this === other || (other is CMSConfiguration 
        && id != null && id == other.id)
  }

  override fun hashCode(): Int {
    return when {
      // The hash depends on id while it is set, so changing id after insertion into a hash set or
      // map loses the entry.
      id != null -> javaClass.hashCode() + (id?.hashCode() ?: 0)
      else -> super.hashCode()
    }
  }
}
