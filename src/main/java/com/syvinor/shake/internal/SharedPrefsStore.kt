/*
 * Persists lists as Gson JSON strings under a key in one private SharedPreferences file and reads
 * them back as copy-on-write lists. Errors on either side are swallowed: a failed save writes
 * nothing and a failed load yields an empty list.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

object SharedPrefsStore {

    @JvmStatic
    fun <T> saveList(context: Context, list: List<T>?, key: String?) {
        try {
            val json: String = Gson().toJson(list)
            val sharedPreferences: SharedPreferences = context.getSharedPreferences(
                "SHAKE_PREFS_NAME",
                Context.MODE_PRIVATE
            )
            // apply commits in the background and reports no result.
            sharedPreferences.edit().putString(key, json).apply()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun <T> loadList(context: Context, key: String?, type: Class<T>?): CopyOnWriteArrayList<T> {
        var list: MutableList<T>
        list = try {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences(
                "SHAKE_PREFS_NAME",
                Context.MODE_PRIVATE
            )
            // A missing key reads as an empty string.
            val serializedObject = sharedPreferences.getString(key, "")
            // The element class is supplied at runtime because T is erased; passing
            // Foo::class.java gives ArrayList<Foo>.
            val objectType: Type = TypeToken.getParameterized(ArrayList::class.java, type).type
            Gson().fromJson(serializedObject, objectType)
        } catch (ignored: Exception) {
            ArrayList()
        }
        // The loaded list is copied into a CopyOnWriteArrayList.
        return CopyOnWriteArrayList(list)
    }
}
