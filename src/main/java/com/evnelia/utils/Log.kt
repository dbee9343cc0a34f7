/*
 * Logging facade with a default tag; every method body is empty, so calls produce no output.
 */
package com.evnelia.utils

object Log {

    private const val TAG = "EvneLia"

    fun init() {

    }

    fun i(message: String?, tag: String = TAG) {

    }

    fun d(message: String?, tag: String = TAG) {

    }

    fun e(message: String?, tag: String = TAG) {
    }

    fun e(e: Exception?, tag: String = TAG) {
    }

}
