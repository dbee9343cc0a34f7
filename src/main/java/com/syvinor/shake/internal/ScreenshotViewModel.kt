/*
 * Holds state for the screenshot editor: the attachment being edited and the saved pen color. The
 * color is read from preferences once, at construction. setSelectedColor only writes the
 * preference and does not update the color LiveData. Canvas elements are stored on the current
 * attachment, and saveBitmap writes the rendered image to that attachment's editingFile.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.view.CanvasElement
import java.io.File

/**
 * Screenshot Editor Screen
 */
internal class ScreenshotViewModel(application: Application) : AndroidViewModel(application) {

    // Selected screenshot attachment
    private val attachmentLiveData = MutableLiveData<Attachment?>()

    val attachment: MutableLiveData<Attachment?>
        get() = attachmentLiveData

    // Selected color
    private val colorLiveData = MutableLiveData<Int>()

    val color: MutableLiveData<Int>
        get() = colorLiveData

    init {
        loadSelectedColor()
    }

    private fun loadSelectedColor() {
        // A stored -1 and a missing value both map to 0.
        val selectedColor = PreferenceHelper.getInt(getApplication(), SELECTED_COLOR_KEY, -1).takeIf { it != -1 } ?: 0
        colorLiveData.value = selectedColor
    }

    fun setAttachment(attachment: Attachment?) {
        attachmentLiveData.value = attachment
    }

    fun setCanvasElements(drawings: ArrayList<CanvasElement>, blurs: ArrayList<CanvasElement>) {
        // Has no effect when no attachment is set.
        attachmentLiveData.value?.drawings = drawings
        attachmentLiveData.value?.blurs = blurs
    }

    fun saveBitmap(bitmap: Bitmap?) {
        val screenshotPath = attachmentLiveData.value?.editingFile
        if (screenshotPath != null && bitmap != null) {
            // Saves at quality 100. Nothing is written if there is no attachment, no editingFile
            // or no bitmap.
            ImageUtils.compressBitmap(bitmap, File(screenshotPath), 100)
        }
    }

    fun setSelectedColor(selectedColor: Int) {
        PreferenceHelper.putInt(getApplication(), SELECTED_COLOR_KEY, selectedColor)
    }

    companion object {
        private const val SELECTED_COLOR_KEY = "selected_color"
    }

}
