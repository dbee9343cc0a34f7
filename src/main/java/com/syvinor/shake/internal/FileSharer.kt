package com.syvinor.shake.internal

import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Hands a file the library wrote (an exported activity-history log) to the app the user picks
 * from the system's share sheet, through the library's FileProvider.
 */
internal object FileSharer {
    fun share(context: Context, file: File) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, FileUriProvider.getFileUri(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser, titled with the file name, lets the user pick an app. The read grant lets
        // that app open the content URI.
        context.startActivity(Intent.createChooser(send, file.name))
    }
}
