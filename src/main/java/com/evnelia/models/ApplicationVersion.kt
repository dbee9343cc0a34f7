/*
 * Holds the metadata of one application release: its identifiers, version, date, update link and
 * whether the update is forced. String constants name the kinds of application. Equality and
 * hashing rest on the id inherited from Persistable.
 */
package com.evnelia.models

class ApplicationVersion : Persistable() {
    companion object {
        const val DESKTOP_ORDER_RECEIVER_APP = "DESKTOP_ORDER_RECEIVER_APP"
        const val IOS_ORDER_RECEIVER_APP = "IOS_ORDER_RECEIVER_APP"
        const val ANDROID_ORDER_RECEIVER_APP = "ANDROID_ORDER_RECEIVER_APP"
        const val IOS_ORDERING_APP = "IOS_ORDERING_APP"
        const val ANDROID_ORDERING_APP = "ANDROID_ORDERING_APP"
    }


    var applicationName: String? = null
    var applicationId: String? = null
    var bundleId: String? = null
    var versionId: String? = null
    var versionDate: String? = null
    var applicationUpdateUrl: String? = null
    var forceUpdate: Boolean = false
    var applicationVersionType: String? = null

    override fun equals(other: Any?): Boolean {
        // Two distinct instances are equal only when both carry the same non-null id; an instance
        // is always equal to itself.
        return this === other || (other is ApplicationVersion && id != null && id == other.id)
    }

    /**
     * With an id, the hash is the class hash plus the id hash, so equal ids give equal hashes.
     * Without an id it falls back to Persistable's hashCode.
     */
    override fun hashCode(): Int {
        if (id != null) {
            var hash: Int = javaClass.hashCode()
            hash += id.hashCode()
            return hash
        }
        return super.hashCode()
    }
}
