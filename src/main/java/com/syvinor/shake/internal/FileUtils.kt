/*
 * Collects file and content-Uri helpers: MIME and extension lookup, existence checks, bitmap
 * loading, stream copying, recursive deletion, and size and name queries. Most helpers catch
 * exceptions, log them at debug level and return a fallback value (false, null or 0) instead of
 * throwing.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.JvmStatic

internal object FileUtils {

    /**
     * This returns a media type (aka MIME type) assigned to a filename
     */
    @JvmStatic
    fun getMimeType(file: File): String? {
        val extension = getExtension(file)
        // The extension is passed without its dot, so "report.pdf" is looked up as "pdf". An
        // extension the map does not know yields null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * Checks if a file with a given filepath exists on the mobile device
     */
    @JvmStatic
    fun fileExists(path: String): Boolean {
        try {
            val file = File(path)
            if (file.exists()) {
                return true
            }
        } catch (e: Exception) {
            // A failure while checking, for example a SecurityException, is reported the same way
            // as a missing file.
            return false
        }
        return false
    }

    /**
     * Tries to load the image file as bitmap in memory
     */
    @JvmStatic
    fun loadBitmap(filepath: String?): Bitmap? {
        try {
            // decodeFile returns null when the file cannot be decoded, so callers get null both
            // for undecodable files and for thrown errors.
            return BitmapFactory.decodeFile(filepath)
        } catch (e: Exception) {
            Logger.debugWithError("Failed loading image from storage", e)
            return null
        }
    }

    /**
     * Returns the extension of a file.
     */
    @JvmStatic
    fun getExtension(file: File): String {
        return file.extension
    }

    @JvmStatic
    fun copyFile(src: File, dst: File, deleteSource: Boolean = false): Boolean {
        try {
            // Copying a file onto itself is skipped. Opening the FileOutputStream would truncate
            // the destination, which here is also the source.
            if (src == dst) return true

            if (!dst.exists()) {
                dst.createNewFile()
            }

            val inputStream: InputStream = FileInputStream(src)
            val outputStream: OutputStream = FileOutputStream(dst)

            val buf = ByteArray(1024)
            var len: Int

            // read returns -1 at end of stream, so the loop stops there. Only len bytes are
            // written, because the last chunk is usually shorter than 1024.
            while (inputStream.read(buf).also { len = it } > 0) {
                outputStream.write(buf, 0, len)
            }

            inputStream.close()
            outputStream.close()

            // The source is deleted only after both streams are closed. The result of delete is
            // not checked, so true is returned once the copy itself succeeded.
            if (deleteSource) {
                src.delete()
            }

            return true
        } catch (e: Exception) {
            // Any failure returns false. The destination may already have been created or partly
            // written by then.
            Logger.debugWithError("Failed copying file", e)
            return false
        }
    }

    fun copyUriToFile(app: Application, uri: Uri, outputFile: File): Boolean {
        var inputStream: InputStream?

        try {
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }

            // openInputStream may return null. The !! below then throws, which the catch turns
            // into false.
            inputStream = app.contentResolver.openInputStream(uri)
            val outputStream: OutputStream = FileOutputStream(outputFile)

            val buf = ByteArray(1024)
            var len: Int
            while (inputStream!!.read(buf).also { len = it } > 0) {
                outputStream.write(buf, 0, len)
            }

            inputStream.close()
            outputStream.close()

            return true
        } catch (e: Exception) {
            Logger.debugWithError("Failed to copy uri", e)
            return false
        }
    }

    /**
     * Recursively deletes the given file or directory; the root itself is kept when keepRoot is set.
     */
    @JvmStatic
    fun deleteRecursively(file: File?, keepRoot: Boolean): Boolean {
        // A null or missing file counts as already deleted.
        if (file == null) return true
        if (!file.exists()) return true

        if (file.isDirectory) {
            // list() returns null on an I/O error; the children are then skipped and only the
            // root's own delete is attempted.
            val files = file.list()
            if (files != null) {
                for (child in files) {
                    // Children are always removed entirely. The first failure ends the walk and
                    // leaves any remaining entries in place.
                    if (!deleteRecursively(File(file, child), false)) {
                        return false
                    }
                }
            }
        }

        // With keepRoot, the directory's contents are emptied and true is returned without
        // deleting the root.
        return if (keepRoot) true else file.delete()
    }

    /**
     * Returns current time in milliseconds.
     */
    @JvmStatic
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Returns the size of a file with a given uri.
     */
    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        var size: Long = 0

        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.query(uri, null, null, null, null)
                    .use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                            if (sizeIndex >= 0) {
                                size = cursor.getLong(sizeIndex)
                            }
                        }
                    }
            } catch (e: Exception) {
                Logger.debugWithError("Failed fetching file size", e)
            }
        }

        return size
    }

    /**
     * Returns name of a file with a given uri.
     */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        var result: String? = null

        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.query(uri, null, null, null, null)
                    .use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            result = if (displayNameIndex >= 0) {
                                cursor.getString(displayNameIndex)
                            } else {
                                null
                            }
                        }
                    }
            } catch (e: Exception) {
                Logger.debugWithError("Failed fetching file name", e)
            }
        }

        // A display name from the provider takes precedence over the Uri path.
        if (result != null) {
            return result
        }

        result = uri.path!!
        // Falls back to the last path segment: "/storage/docs/report.pdf" gives "report.pdf", and
        // a path without a slash is returned whole.
        val lastSlash = result.lastIndexOf('/')
        if (lastSlash != -1) {
            result = result.substring(lastSlash + 1)
        }

        return result
    }

    /**
     * Returns MIME type of a file with a given uri.
     */
    @JvmStatic
    fun getMimeType(application: Application, uri: Uri?): String? {
        return application.contentResolver.getType(uri!!)
    }
}
