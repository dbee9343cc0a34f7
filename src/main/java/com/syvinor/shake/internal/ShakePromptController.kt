package com.syvinor.shake.internal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import java.lang.ref.WeakReference

/**
 * Decides, on each activity resume, whether shake invocation is active, and shows the one-time
 * intro prompt and the report status message.
 */
internal class ShakePromptController(
    private val featureFlagProvider: FeatureFlagProvider,
    private val shakeInvocationData: ShakeInvocationData,
    private val invokeManager: InvocationManager,
) {

    var crashReportHandler: SavedCrashReportHandler? = null

    private var sentMessage: BottomSheetMessage? = null

    private var introMessage: BottomSheetMessage? = null

    fun onActivityResumed(activity: Activity) {
        invokeManager.setActivity(WeakReference(activity))

        // Nothing below runs when the feature flag is off, so no prompt, permission request or
        // detector start happens then.
        if (!featureFlagProvider.isShakeEnabled()) return

        // Screenshot invocation needs the storage permission, so ask for it up front
        if (Shake.getReportConfiguration().isInvokeShakeOnScreenshot() &&
            !PermissionHelper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            !PermissionHelper.isPermissionRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            PermissionHelper.requestPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }

        val shouldShowPrompt = shouldShowPrompt(activity)
        if (shouldShowPrompt) {
            // The flag is stored before the intro is shown, so the prompt appears at most once
            // even if showing it fails.
            PreferenceHelper.putBoolean(
                activity,
                "is_prompt_shown",
                true,
            )

            showIntroMessage(activity)
        }

        // Check if activity is added to excluded activities list
        if (LinkOpener.isActivityExcluded(activity)) {
            ShakeStore.setShakeActive(true)
            invokeManager.onResume()
            return
        }

        // Do not start shakeDevice detector if there is active crash dialog
        if (crashReportHandler?.hasCrashDialog() == true) {
            ShakeStore.setShakeActive(false)
            invokeManager.onResume()
            return
        }

        // Check if activity is added to blocked activities list
        if (LinkOpener.isActivityBlocked(activity)) {
            ShakeStore.setShakeActive(false)
            invokeManager.onResume()
            return
        }

        // This is the default for every remaining path; only the excluded-activity branch above
        // leaves the flag true.
        ShakeStore.setShakeActive(false)

        // If report is sent or saved in outbox show status message otherwise start shakeDevice detector
        if (shakeInvocationData.isShowMessage == true) {
            // The flag is cleared after showing, so the status message appears once per sent or
            // saved report; the detector restarts when the message hides.
            showTicketStatusMessage(activity)

            shakeInvocationData.isShowMessage = false
        } else if (ShakeStore.isPendingUpload() || ShakeStore.isScreenshotEnabled()) {
            // A pending report or screenshot keeps the detector stopped instead of starting it.
            invokeManager.onStop()
        } else {
            invokeManager.onStart()
        }
    }

    /**
     * Clears the activity reference so the controller does not keep pointing at a destroyed
     * activity.
     */
    fun onActivityDestroyed(activity: Activity?) {
        if (LinkOpener.isActivityExcluded(activity)) {
            ShakeStore.setShakeActive(false)
        }

        invokeManager.onResume()
        invokeManager.setActivity(null)
    }

    fun dismissDialogs(activity: Activity?) {
        sentMessage?.let {
            // Hiding is skipped for a null or finishing activity; the reference is then kept.
            if (it.isShowing() && (activity != null && !activity.isFinishing)) {
                it.hide()
                sentMessage = null
            }
        }

        introMessage?.let {
            if (it.isShowing() && (activity != null && !activity.isFinishing)) {
                it.hide()
                introMessage = null
            }
        }
    }

    /**
     * True only once per install, and only when at least one invocation method is enabled, since
     * the intro lists those methods.
     */
    private fun shouldShowPrompt(activity: Activity): Boolean {
        return featureFlagProvider.isPromptEnabled() &&
            ShakeStore.isShakeSdkReady() &&
            !PreferenceHelper.getBoolean(activity, "is_prompt_shown") &&
            (
                Shake.getReportConfiguration().isInvokeShakeOnShakeDeviceEvent() ||
                    Shake.getReportConfiguration().isShowFloatingReportButton() ||
                    Shake.getReportConfiguration().isInvokeShakeOnScreenshot() ||
                    Shake.getReportConfiguration().isInvokeShakeOnRightEdgePan()
            )
    }

    fun showTicketStatusMessage(context: Context) {
        val title: String
        val message: String

        // Picks the "saved" texts when the ticket was not sent, otherwise the "sent" texts.
        if (!HeaderMapConverter.isTicketSent(context)) {
            title = context.resources.getString(R.string.shake_sdk_dialog_ticket_saved_title)
            message = context.resources.getString(R.string.shake_sdk_dialog_ticket_saved_message)
        } else {
            title = context.resources.getString(R.string.shake_sdk_dialog_ticket_sent_title)
            message = context.resources.getString(R.string.shake_sdk_dialog_ticket_sent_message)
        }

        sentMessage = BottomSheetMessage(title, message, showLogo = true)

        sentMessage!!.build(context)?.show()

        // The message auto-hides after 2000 ms on the main thread, and the detector restarts then.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                hideSentMessage()
            },
            2000,
        )
    }

    /** The message of a silent report once it is sent (or kept to send when online). */
    fun showReportSent(activity: Activity) = showTicketStatusMessage(activity)

    private fun hideSentMessage() {
        sentMessage?.dismiss()

        invokeManager.onStart()
    }

    private fun showIntroMessage(context: Context) {
        val message: String
        val invocationSuggestions = StringBuilder()
        val methods = ArrayList<String>()

        if (Shake.getReportConfiguration().isInvokeShakeOnShakeDeviceEvent()) {
            methods.add(
                context.getString(
                    R.string.shake_sdk_dialog_intro_shake_invocation,
                ),
            )
        }
        if (Shake.getReportConfiguration().isShowFloatingReportButton()) {
            methods.add(
                context.getString(
                    R.string.shake_sdk_dialog_intro_button_invocation,
                ),
            )
        }
        if (Shake.getReportConfiguration().isInvokeShakeOnScreenshot()) {
            methods.add(
                context.getString(
                    R.string.shake_sdk_dialog_intro_screenshot_invocation,
                ),
            )
        }
        if (Shake.getReportConfiguration().isInvokeShakeOnRightEdgePan()) {
            methods.add(
                context.getString(
                    R.string.shake_sdk_dialog_intro_edge_invocation,
                ),
            )
        }

        // Joins the methods as a list: with three items A, B, C the result is "A, B" followed by
        // the "or" string and "C"; with one item there is no separator.
        for (i in methods.indices) {
            if (i > 0 && i != methods.size - 1) {
                invocationSuggestions.append(", ")
            } else if (i > 0 && i == methods.size - 1) {
                invocationSuggestions.append(
                    context.getString(
                        R.string.shake_sdk_dialog_intro_or,
                    ),
                )
            }
            invocationSuggestions.append(methods[i])
        }

        val title = context.getString(R.string.shake_sdk_dialog_intro_title)
        // If no method is enabled the list is empty; shouldShowPrompt prevents reaching here in
        // that case.
        message = context.getString(
            R.string.shake_sdk_dialog_intro_message,
            invocationSuggestions.toString(),
        )
        val button = context.getString(
            R.string.shake_sdk_dialog_intro_button,
        )

        introMessage = BottomSheetMessage(title, message, button, showLogo = true)

        introMessage!!.build(context)?.show()
    }
}
