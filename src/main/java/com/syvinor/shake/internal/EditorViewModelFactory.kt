/*
 * Creates a ScreenshotViewModel bound to the application when a ViewModelProvider asks for that
 * class or a supertype of it. Any other class throws.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the screenshot editor's view model (TicketMarkFragment).
 */
internal class EditorViewModelFactory(
        private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ScreenshotViewModel or a class it extends, so the unchecked
        // cast below holds.
        if (modelClass.isAssignableFrom(ScreenshotViewModel::class.java)) {
            return ScreenshotViewModel(application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
