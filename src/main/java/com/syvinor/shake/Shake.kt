package com.syvinor.shake

import android.app.Activity
import com.syvinor.shake.internal.MetadataHolder

/**
 * The library's entry point, as the host app calls it (com.evnelia.utils.ShakeHelper): the report
 * configuration, the switches set before start, the start itself, and the app user with its
 * metadata.
 */
object Shake {
    private val reportConfiguration = object : ShakeGlobalReportConfiguration() {
        override fun onGlobalConfigurationChanged() {}
        override fun onScreenRecordingConfigurationChanged() {}
        override fun onShakeThresholdConfigurationChanged(shakingThreshold: Int) {}
    }

    internal var showIntroMessage = false
        private set
    internal var crashReportingEnabled = false
        private set
    internal var askForCrashDescription = false
        private set
    private var clientId: String? = null
    private var clientSecret: String? = null
    private var userId: String? = null
    private val userMetadata: MutableMap<String, String> = HashMap()
    private val metadata: MutableMap<String, String> = MetadataHolder.values

    @JvmStatic
    fun getReportConfiguration(): ShakeGlobalReportConfiguration = reportConfiguration

    @JvmStatic
    fun setShowIntroMessage(show: Boolean) {
        showIntroMessage = show
    }

    @JvmStatic
    fun setCrashReportingEnabled(enabled: Boolean) {
        crashReportingEnabled = enabled
    }

    @JvmStatic
    fun setAskForCrashDescription(ask: Boolean) {
        askForCrashDescription = ask
    }

    @JvmStatic
    fun start(activity: Activity, clientId: String, clientSecret: String) {
        this.clientId = clientId
        this.clientSecret = clientSecret
    }

    @JvmStatic
    fun registerUser(userId: String) {
        this.userId = userId
    }

    @JvmStatic
    fun updateUserMetadata(metadata: Map<String, String>) {
        userMetadata.putAll(metadata)
    }

    @JvmStatic
    fun unregisterUser() {
        userId = null
        userMetadata.clear()
    }

    @JvmStatic
    fun setMetadata(key: String, value: String) {
        metadata[key] = value
    }

    @JvmStatic
    fun clearMetadata() {
        metadata.clear()
    }
}
