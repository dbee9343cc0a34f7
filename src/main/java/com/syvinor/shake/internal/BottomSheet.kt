/*
 * Wraps a Material bottom sheet dialog whose content subclasses supply through createContentView,
 * placed inside a themed card container. build must run with a non-null context before show, hide
 * or dismiss have any effect. It creates the dialog only once, and later calls return the same
 * sheet. The sheet opens fully expanded and skips the collapsed state.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

internal abstract class BottomSheet(private var onDismiss : (() -> Unit)? = null) {

    private var dialog: BottomSheetDialog? = null

    protected abstract fun createContentView(inflater: LayoutInflater): View

    fun build(context: Context?): BottomSheet {
        if (dialog == null && context != null) {
            val themedContext = ContextThemeWrapper(context, R.style.shake_sdk_AppTheme)
            val inflater = LayoutInflater.from(themedContext)
            val contentView = createContentView(inflater)
            val contentContainer = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog, null) as MaterialCardView
            contentContainer.addView(contentView)

            dialog = BottomSheetDialog(themedContext, R.style.shake_sdk_BottomSheetDialog)
            dialog!!.setContentView(contentContainer)
            dialog!!.setOnDismissListener(::onDismissed)
            dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog!!.behavior.skipCollapsed = true
        }

        return this
    }

    fun isShowing() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }

    /**
     * Clears the callback before closing, so onDismiss does not run now or on any later close.
     * hide keeps the callback, so it fires.
     */
    fun dismiss() {
        dialog?.let {
            onDismiss = null
            dialog?.dismiss()
        }
    }

    private fun onDismissed(di: DialogInterface) {
        onDismiss?.invoke()
    }

    fun hide() {
        dialog?.dismiss()
    }
}
