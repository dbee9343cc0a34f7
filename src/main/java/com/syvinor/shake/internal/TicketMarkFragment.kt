/*
 * Runs the screenshot annotation screen. It shows an attachment's image in a blur view beneath an
 * ink view, and lets the user draw, blur, clear and pick ink colours from a palette. On submit it
 * renders the screenshot container to a cropped bitmap and hands that bitmap, the drawings and the
 * blurs to the view models. onViewCreated wires the views first, then gets NewTicketViewModel from
 * an external store and a fragment-scoped ScreenshotViewModel; that model's attachment and color
 * LiveData drive image loading and palette selection. The palette and the tool bar take turns on
 * screen: pressing the palette button fades the bar out, and hiding the palette fades it back in.
 */
package com.syvinor.shake.internal

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.view.BlurImageView
import com.syvinor.shake.internal.view.InkView
import com.syvinor.shake.internal.view.LogoView
import com.syvinor.shake.internal.view.PaletteView
import com.syvinor.shake.internal.view.ViewBoundsCalculator
import com.syvinor.shake.ui.base.HostedFragment
import kotlinx.coroutines.launch

internal class TicketMarkFragment : HostedFragment(R.layout.shake_sdk_ticket_mark_fragment) {

    /**
     * Dereferenced with !!, so creating the fragment throws if ServiceRegistry.viewModelStore is
     * null; the ticket view model obtained from it lives in that store rather than in this
     * fragment.
     */
    private val viewModelStore: ViewModelStore = ServiceRegistry.viewModelStore!!

    private var ticketViewModel: NewTicketViewModel? = null
    private var editorViewModel: ScreenshotViewModel? = null

    private var inkView: InkView? = null
    private var blurView: BlurImageView? = null

    private var clearButton: ImageButton? = null
    private var drawButton: ImageButton? = null
    private var blurButton: ImageButton? = null
    private var paletteButton: ImageButton? = null
    private var buttonsBar: View? = null

    private var paletteView: PaletteView? = null

    private var fadeInAnimator: Animator? = null
    private var fadeOutAnimator: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityConfigurator.configure(activity!!)
    }

    override fun onDestroyView() {
        // Detaches the anonymous listener, which captures this fragment's view fields, before the
        // view hierarchy goes away.
        paletteView?.setPaletteListener(null)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: createAnimators must follow setupToolButtons because each animator
        // takes buttonsBar as its target at creation time. updateToolColors must come after the
        // tool buttons are found, because it dereferences them with !!.
        setupSubmitAndCloseButtons()
        setupInkView()
        setupPalette()
        setupToolButtons()
        updateLogoVisibility()
        createAnimators()
        // Draw is the starting tool, so its icon gets the ink colour and the blur icon the
        // secondary colour.
        updateToolColors(drawButton)

        val attachmentId = arguments?.getString("attachmentId")
        val viewModelFactory = ViewModelProvider.NewInstanceFactory()
        ticketViewModel = ViewModelProvider(viewModelStore, viewModelFactory)
            .get(NewTicketViewModel::class.java)

        // With no "attachmentId" argument or no matching id, this is null.
        val attachment = ticketViewModel?.attachments?.find { it.id == attachmentId }

        val editorViewModelFactory =
            EditorViewModelFactory(activity?.application!!)

        // Scoped to this fragment, unlike the ticket view model, so it is not shared with other
        // screens through the registry store.
        editorViewModel = ViewModelProvider(this, editorViewModelFactory)
            .get(ScreenshotViewModel::class.java)

        editorViewModel?.attachment?.observe(viewLifecycleOwner) {
            loadAttachment(it)
        }

        editorViewModel?.color?.observe(viewLifecycleOwner) {
            setSelectedIndex(it)
        }

        // Observers are registered before the attachment is set so the first attachment
        // emission reaches loadAttachment; a null attachment (no matching id) is still passed
        // through.
        editorViewModel?.setAttachment(attachment)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateLogoVisibility()
    }

    /**
     * Draws the whole container into a full-size ARGB_8888 bitmap and copies out the blur view's
     * rectangle. It then recycles the full bitmap so only the crop stays in memory. For example, a
     * 1080x1920 container with bounds (0, 200, 1080, 1700) yields a 1080x1500 crop.
     */
    private fun captureScreenshot(): Bitmap {
        val container =
            view?.findViewById<ViewGroup>(R.id.shake_sdk_screenshot_container)

        val screenshot = Bitmap.createBitmap(
            container?.width ?: 0,
            container?.height ?: 0,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(screenshot)
        container?.draw(canvas)

        // Crop the rendered container down to the area of the blur view
        val bounds = ViewBoundsCalculator.calculateBounds(
            blurView,
            container
        )
        val left = bounds.left
        val top = bounds.top

        val croppedScreenshot = Bitmap.createBitmap(
            screenshot,
            left,
            top,
            bounds.right - left,
            bounds.bottom - top
        )

        screenshot.recycle()

        return croppedScreenshot
    }

    private fun createFadeInAnimator(): Animator {
        // The fixed 100 ms duration replaces whatever duration the inflated animator resource
        // declares.
        val fadeIn = AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_in)

        fadeIn.apply {
            duration = 100
            setTarget(buttonsBar)
        }

        return fadeIn
    }

    private fun createFadeOutAnimator(): Animator {
        val fadeOut = AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_out)

        fadeOut.apply {
            duration = 100

            // On start the bar is made visible so the fade can be seen. On end it is hidden, the
            // palette view is reset, and the palette button, disabled when pressed, is enabled
            // again.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    buttonsBar?.visibility = View.GONE
                    paletteView?.reset()
                    paletteButton?.isEnabled = true
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    buttonsBar?.visibility = View.VISIBLE
                }
            })

            setTarget(buttonsBar)
        }

        return fadeOut
    }

    private fun setupSubmitAndCloseButtons() {
        val submit = view?.findViewById<ImageButton>(R.id.shake_sdk_submit_button)

        // Annotations are saved before the editor closes, so the capture runs while the views are
        // still laid out.
        submit?.setOnSafeClick {
            submitAnnotations()
            closeEditor()
        }

        val close = view?.findViewById<ImageButton>(R.id.shake_sdk_close_button)

        close?.setOnSafeClick {
            closeEditor()
        }
    }

    private fun showButtons() {
        // A fade already in progress is left to finish rather than being started again.
        if (fadeInAnimator?.isRunning != true) {
            fadeInAnimator?.start()
        }
    }

    private fun hideButtons() {
        if (fadeOutAnimator?.isRunning != true) {
            fadeOutAnimator?.start()
        }
    }

    private fun submitAnnotations() {
        // If either view was not found, empty lists are passed instead.
        val drawings = inkView?.drawings ?: ArrayList()
        val blurs = blurView?.blurs ?: ArrayList()

        val screenshot =
            captureScreenshot()

        // Canvas elements and the bitmap go to the editor view model first; only then is the
        // ticket view model told that annotations were saved.
        editorViewModel?.setCanvasElements(drawings, blurs)
        editorViewModel?.saveBitmap(screenshot)

        ticketViewModel?.onAnnotationsSaved()
    }

    private fun createAnimators() {
        fadeInAnimator = createFadeInAnimator()
        fadeOutAnimator = createFadeOutAnimator()
    }

    private fun setupPalette() {
        // Null when the fragment has no activity; it is passed to the palette unchanged.
        val colors = activity?.resources?.getIntArray(R.array.shake_sdk_palette)

        paletteView = view?.findViewById(R.id.shake_sdk_palette_view)

        paletteView?.setPaletteListener(object : PaletteView.PaletteListener {
            // Only the hide event acts. The bar is forced visible before the fade-in starts, which
            // undoes the GONE set at the end of the fade-out.
            override fun onPaletteVisibilityChanged(show: Boolean) {
                if (!show) {
                    buttonsBar?.visibility = View.VISIBLE
                    showButtons()
                }
            }

            // The ink colour is set before the simulated tap on the draw button, so the tap's
            // updateToolColors tints the draw icon with the new colour. Storing colorId in the
            // view model then feeds back through the color observer into setSelectedIndex.
            override fun onColorSelected(colorId: Int, color: Int) {
                inkView?.color = color

                drawButton?.performClick()

                editorViewModel?.setSelectedColor(colorId)
            }
        })

        paletteView?.setPaletteColors(colors)
    }

    // Touching the canvas dismisses an open palette without consuming the event
    private fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        if (paletteView != null && paletteView!!.visibility == View.VISIBLE) {
            paletteView?.hidePalette()
        }

        return false
    }

    private fun setupInkView() {
        blurView = view?.findViewById(R.id.shake_sdk_blur_view)

        inkView = view?.findViewById(R.id.shake_sdk_ink_view)
        // Stroke width bounds are fixed here; the ink view receives no other settings.
        inkView?.minStrokeWidth = 1.5f
        inkView?.maxStrokeWidth = 6.0f
        // Every touch on the ink view first goes through onTouchEvent, which closes an open
        // palette.
        inkView?.setOnTouchListener { view, event ->
            onTouchEvent(
                view,
                event
            )
        }
    }

    private fun setupToolButtons() {
        buttonsBar = view?.findViewById(R.id.shake_sdk_buttons_bar)

        drawButton = view?.findViewById(R.id.shake_sdk_tools_draw)

        drawButton?.setOnSafeClick {
            Logger.debug("'Draw' pressed")
            inkView?.setDrawingEnabled(true)
            updateToolColors(drawButton)
        }

        blurButton = view?.findViewById(R.id.shake_sdk_tools_blur)

        blurButton?.setOnSafeClick {
            Logger.debug("'Blur' pressed")
            // Blur mode only switches drawing off on the ink view; the blur view's own handling is
            // not configured here.
            inkView?.setDrawingEnabled(false)
            updateToolColors(blurButton)
        }

        clearButton = view?.findViewById(R.id.shake_sdk_tools_clear)

        clearButton?.setOnSafeClick {
            Logger.debug("'Clear' pressed")
            // Clear empties both layers at once: ink drawings and blur regions.
            inkView?.clear()
            blurView?.clear()
        }

        paletteButton = view?.findViewById(R.id.shake_sdk_tools_palette)

        paletteButton?.setOnSafeClick {
            Logger.debug("'Palette' pressed")
            // Disabled until the fade-out end listener re-enables it, so repeated taps cannot
            // start a second hide sequence.
            paletteButton?.isEnabled = false
            hideButtons()
        }
    }

    private fun updateLogoVisibility() {
        val logo = view?.findViewById<LogoView>(R.id.shake_sdk_logoview)

        // Re-evaluated from onConfigurationChanged as well, so rotating toggles the logo without
        // recreating the view.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logo?.visibility = View.GONE
        } else {
            logo?.visibility = View.VISIBLE
        }
    }

    private fun loadAttachment(attachment: Attachment?) {
        // Runs in the view lifecycle's scope, so loading is cancelled if the view is destroyed
        // first. The image and its blurs are set before the drawings are restored.
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = FileUtils.loadBitmap(attachment?.originalFile)

            blurView?.setImage(bitmap, attachment?.blurs)

            inkView?.setDrawings(attachment?.drawings)
        }
    }

    private fun setSelectedIndex(selectedIndex: Int?) {
        // A null selection falls back to index 0, the first palette colour.
        paletteView?.setSelectedIndex(selectedIndex ?: 0)
    }

    private fun updateToolColors(selected: ImageButton?) {
        // Throws if either button was not found. Only draw and blur are retinted; clear and
        // palette keep their own tint. Selecting blur, for example, tints the blur icon with the
        // current ink colour (0 if inkView is missing) and the draw icon with the secondary
        // colour.
        val buttons = arrayOf(drawButton!!, blurButton!!)

        buttons.toMutableList().forEach { button ->
            if (button == selected) {
                val color = inkView?.color ?: 0

                button.setColorFilter(color)
            } else {
                val color = ResourcesCompat.getColor(
                    resources,
                    R.color.shake_sdk_icon_color_secondary,
                    null
                )

                button.setColorFilter(color)
            }
        }
    }
}
