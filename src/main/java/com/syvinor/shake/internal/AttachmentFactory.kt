/*
 * Turns file paths and content URIs into Attachment records that carry the source path, the path
 * to read data from, the base name, the extension and the MIME type. A URI is first copied into
 * the attachments directory, and image copies are recompressed in place. The copy is then routed
 * by MIME prefix to the image, video or file builder. Image attachments get a second copy in the
 * drawings directory, which becomes their data path, while video and file attachments read
 * directly from the given path.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File

internal class AttachmentFactory(
    private val application: Application,
    private val filesProvider: MediaDirectories
) {
    private val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()

    /**
     * Uses mkdir, so only the last directory level is created. The copy keeps the source file
     * name, so two sources with the same name map to one cache file.
     */
    private fun copyToCache(path: String): File {
        val cacheDrawingsDir = filesProvider.drawingsDir
        if (!cacheDrawingsDir.exists()) {
            cacheDrawingsDir.mkdir()
        }

        val file = File(path)
        val newFile = File(cacheDrawingsDir, file.name)
        FileUtils.copyFile(file, newFile)
        return newFile
    }

    fun createImageAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            return null
        }

        val file = File(filePath)

        val fileName = file.nameWithoutExtension
        val extension = file.extension
        // An extension the MIME map does not know yields an empty MIME type instead of null.
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension) ?: ""

        val cachedFile = copyToCache(filePath)
        val dataPath = cachedFile.absolutePath

        return Attachment(filePath, dataPath, fileName, extension, mimeType)
    }

    fun createFileAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            return null
        }

        val file = File(filePath)

        val fileName = file.nameWithoutExtension
        val extension = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension) ?: ""

        val dataPath = filePath

        return Attachment(filePath, dataPath, fileName, extension, mimeType)
    }

    fun createVideoAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            return null
        }

        val file = File(filePath)

        val fileName = file.nameWithoutExtension
        val extension = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension) ?: ""

        val dataPath = filePath

        return Attachment(filePath, dataPath, fileName, extension, mimeType)
    }

    private fun copyUriToFile(uri: Uri): File {
        val fileName = attachmentFileName(FileUtils.getFileName(application, uri) ?: "")
        val file = File(filesProvider.attachmentsDir, fileName)
        FileUtils.copyUriToFile(application, uri, file)

        FileUtils.getMimeType(application, uri)?.let { mimeType ->
            if (mimeType.startsWith("image")) {
                compressImage(file)
            }
        }
        return file
    }

    /**
     * Keeps only the last path segment, so "a/b/c.png" becomes "c.png". It also maps "." or ".."
     * to an empty name so the result does not name the attachments directory or its parent.
     */
    private fun attachmentFileName(name: String): String {
        val baseName = File(name).name
        return if (baseName == "." || baseName == "..") "" else baseName
    }

    fun fromUri(uri: Uri): Attachment? {
        val file = copyUriToFile(uri).absolutePath
        // The MIME type is read from the URI, not from the copy, so an image still routes to
        // createImageAttachment after it has been recompressed.
        val attachmentType = FileUtils.getMimeType(application, uri) ?: ""

        if (attachmentType.startsWith("image")) {
            return createImageAttachment(file)
        }

        if (attachmentType.startsWith("video")) {
            return createVideoAttachment(file)
        }

        return createFileAttachment(file)
    }

    /**
     * Overwrites the file with the bitmap from decodeSampledBitmap, called with 800 and 600,
     * re-encoded at 100. Any exception is caught and ignored.
     */
    private fun compressImage(file: File) {
        try {
            val bitmap = ImageUtils.decodeSampledBitmap(file.absolutePath, 800, 600)
            ImageUtils.compressBitmap(bitmap, file, 100)
        } catch (e: Exception) {
            // do nothing
        }
    }
}
