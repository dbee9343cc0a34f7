/*
 * Sends SDK log messages to an optional log writer and to logcat under the tag "Shake". Every
 * level goes to the writer when one is set. Debug output reaches logcat only if isDebugEnabled
 * returns true, which it never does here. reportError writes to the writer only. The error
 * variants add the throwable's stack trace after the message.
 */
package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.LogLevel

/**
 * Messages logged while logWriter is null go only to logcat and are not kept for the writer.
 */
object Logger {
    /**
     * Set once the SDK has created its log file writer; until then messages only reach logcat.
     */
    @JvmStatic
    var logWriter: LogWriter? = null


    @JvmStatic
    fun debug(msg: String) {
        logWriter?.writeLog(LogLevel.DEBUG, msg)
        if (isDebugEnabled()) {
            Log.d("Shake", msg)
        }
    }

    @JvmStatic
    fun info(msg: String) {
        logWriter?.writeLog(LogLevel.INFO, msg)
        Log.i("Shake", msg)
    }

    @JvmStatic
    fun warn(msg: String) {
        logWriter?.writeLog(LogLevel.WARN, msg)
        Log.w("Shake", msg)
    }

    @JvmStatic
    fun error(msg: String, e: Throwable) {
        // trimIndent removes the shared indentation, which leaves the message and the stack trace
        // on separate lines.
        logWriter?.writeLog(LogLevel.ERROR, """
     $msg
     ${Log.getStackTraceString(e)}
     """.trimIndent())
        Log.e("Shake", msg, e)
    }

    @JvmStatic
    fun reportError(msg: String, e: Throwable) {
        logWriter?.writeLog(LogLevel.ERROR, """
     $msg
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

    @JvmStatic
    fun debugWithError(msg: String, e: Throwable) {
        logWriter?.writeLog(LogLevel.DEBUG, """
     $msg
     ${Log.getStackTraceString(e)}
     """.trimIndent())
        if (isDebugEnabled()) {
            Log.d("Shake", msg, e)
        }
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return false
    }

}
