/*
 * Stand-in for Firebase Remote Config (firebase-config is not served by the package registry).
 * It keeps fetched and active values like the real client: fetchAndActivate() reads the JSON file
 * that the system property "firebase.remoteconfig.file" names (an object of key to value) as the
 * fetched source and activates it; getString/getBoolean/getValue answer from the active values.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

class FirebaseRemoteConfig private constructor() {
    private var fetched: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Completes with true when the fetched values were new and are now active. */
    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(SOURCE_PROPERTY)
        val file = path?.let { File(it) }
        if (file == null || !file.isFile) return Tasks.forException(IllegalStateException("no remote config source"))
        val json = JSONObject(file.readText())
        fetched = json.keys().asSequence().associateWith { json.get(it).toString() }
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = when {
        active.containsKey(key) -> Value(active.getValue(key), VALUE_SOURCE_REMOTE)
        else -> Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    private class Value(private val value: String, override val source: Int) : FirebaseRemoteConfigValue {
        override fun asString() = value
        override fun asBoolean() = value.lowercase() in TRUE_WORDS
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val DEFAULT_VALUE_FOR_STRING = ""
        /** System property naming the JSON file that stands in for the fetched config. */
        const val SOURCE_PROPERTY = "firebase.remoteconfig.file"
        private val TRUE_WORDS = setOf("1", "true", "t", "yes", "y", "on")
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
