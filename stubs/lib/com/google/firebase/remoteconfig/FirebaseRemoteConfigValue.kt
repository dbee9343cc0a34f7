/* Stand-in for Firebase Remote Config's value type (see FirebaseRemoteConfig.kt). */
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String
    fun asBoolean(): Boolean
    val source: Int
}
