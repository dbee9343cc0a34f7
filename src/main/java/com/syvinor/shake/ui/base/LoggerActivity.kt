/*
 * Writes one debug log line from each of seven Activity lifecycle callbacks, so that any screen
 * extending this open base leaves a trace of its lifecycle. Each override calls super first and
 * then logs a fixed message naming ShakeActivity, whatever the subclass is.
 */
package com.syvinor.shake.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.syvinor.shake.internal.Logger

/**
 * The only constructor takes a layout resource id and passes it to AppCompatActivity, which
 * inflates it as the content view.
 */
open class LoggerActivity : AppCompatActivity {

    /**
     * Creates a [LoggerActivity] with a layout provided
     * @param contentLayoutId layout resource id
     * @see [AppCompatActivity]
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug("ShakeActivity onCreate called")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("ShakeActivity onDestroy called")
    }

    override fun onPause() {
        super.onPause()
        Logger.debug("ShakeActivity onPause called")
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("ShakeActivity onResume called")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Logged after super, so the line follows the framework's own saving of view state.
        Logger.debug("ShakeActivity onSaveInstanceState called")
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("ShakeActivity onStart called")
    }

    override fun onStop() {
        super.onStop()
        Logger.debug("ShakeActivity onStop called")
    }

}
