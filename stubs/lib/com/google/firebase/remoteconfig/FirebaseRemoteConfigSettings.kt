/* Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig.kt). */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
