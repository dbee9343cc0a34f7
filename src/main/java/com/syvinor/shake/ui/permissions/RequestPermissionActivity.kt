package com.syvinor.shake.ui.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syvinor.shake.internal.NameFormatter

/**
 * Asks the user for one runtime permission on the library's behalf, records that the request was
 * answered (NameFormatter) and closes.
 */
class RequestPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permission = intent.getStringExtra(EXTRA_PERMISSION)
        if (permission == null) {
            finish()
            return
        }
        requestPermissions(arrayOf(permission), REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissions.forEach { NameFormatter.putPermissionState(it, "PERMISSION_REQUESTED_ANSWERED") }
        finish()
    }

    companion object {
        private const val EXTRA_PERMISSION = "permission"
        private const val REQUEST_PERMISSION = 1
        private const val EXTRA_CALLER = "caller"

        @JvmStatic
        fun createIntent(context: Context, permission: String): Intent =
            Intent(context, RequestPermissionActivity::class.java)
                .putExtra(EXTRA_PERMISSION, permission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * The screen-capture request of RecordingController (caller 0: start, 1: resume). Without
         * a permission extra the activity closes at once: taking the capture grant joins with the
         * recording job.
         */
        @JvmStatic
        fun createIntent(context: Context, caller: Int): Intent =
            Intent(context, RequestPermissionActivity::class.java)
                .putExtra(EXTRA_CALLER, caller)
    }
}
