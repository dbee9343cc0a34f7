package com.syvinor.shake.ui.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import com.syvinor.shake.internal.PermissionHelper
import com.syvinor.shake.internal.ServiceRegistry

/**
 * Asks the user for one runtime permission on the library's behalf, records that the request was
 * answered (PermissionHelper) and closes; or asks for the screen-capture grant, writes the answer into
 * the recording controller's RecordingState (caller 0: primary, 1: fallback), starts or resumes the
 * recording when granted, and closes.
 */
class RequestPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller extra marks a screen-capture request and is checked first, so an intent
        // carrying both extras asks only for capture.
        if (intent.hasExtra(EXTRA_CALLER)) {
            val projection = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(projection.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE)
            return
        }
        val permission = intent.getStringExtra(EXTRA_PERMISSION)
        // Nothing to ask for: the activity closes without a request, and no permission state is
        // recorded.
        if (permission == null) {
            finish()
            return
        }
        requestPermissions(arrayOf(permission), REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Recorded for each asked permission whether it was granted or denied, since grantResults
        // is not looked at. An interrupted request arrives with empty arrays and records nothing.
        permissions.forEach { PermissionHelper.putPermissionState(it, "PERMISSION_REQUESTED_ANSWERED") }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val controller = ServiceRegistry.getRecordingController()
        // A missing caller extra reads as 0, so the primary state is used.
        val resume = intent.getIntExtra(EXTRA_CALLER, 0) == 1
        val state = if (resume) controller.fallbackState else controller.primaryState
        // Answered either way, so startRecording does not ask again; capture only when granted.
        state.setPermissionGranted(true)
        state.setCaptureEnabled(resultCode == RESULT_OK)
        state.setResultCode(resultCode)
        state.setData(data)
        // Only a granted capture starts or resumes recording; a refusal just leaves the answer in
        // the state.
        if (resultCode == RESULT_OK) {
            if (resume) controller.resumeRecording(false) else controller.startRecording(false)
        }
        finish()
    }

    companion object {
        private const val EXTRA_PERMISSION = "permission"
        private const val REQUEST_PERMISSION = 1
        private const val EXTRA_CALLER = "caller"
        private const val REQUEST_SCREEN_CAPTURE = 2

        /**
         * The permission request adds NEW_TASK so that a context that is not an activity can start
         * it; the capture request below does not add it.
         */
        @JvmStatic
        fun createIntent(context: Context, permission: String): Intent =
            Intent(context, RequestPermissionActivity::class.java)
                .putExtra(EXTRA_PERMISSION, permission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * The screen-capture request of RecordingController (caller 0: start, 1: resume).
         */
        @JvmStatic
        fun createIntent(context: Context, caller: Int): Intent =
            Intent(context, RequestPermissionActivity::class.java)
                .putExtra(EXTRA_CALLER, caller)
    }
}
