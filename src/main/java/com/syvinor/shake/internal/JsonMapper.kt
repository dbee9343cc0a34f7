package com.syvinor.shake.internal

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores string maps (headers, user metadata) as JSON text and reads them back.
 */
internal object JsonMapper {
    /**
     * A null map is written as the text "null", which fromJsonMap reads back as an empty map.
     */
    @JvmStatic
    fun toJsonString(gson: Gson, map: Map<String, String?>?): String = gson.toJson(map)

    /**
     * A null or "null" text gives an empty map; text that is not a JSON object throws.
     */
    @JvmStatic
    fun fromJsonMap(gson: Gson, json: String?): HashMap<String, String> {
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return gson.fromJson<HashMap<String, String>>(json ?: return hashMapOf(), type) ?: hashMapOf()
    }
}
