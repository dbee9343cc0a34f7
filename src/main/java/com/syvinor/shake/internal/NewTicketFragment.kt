/*
 * Runs the new-ticket form screen: construction pulls every collaborator from ServiceRegistry, and
 * onViewCreated wires the toolbar, the attachment list and the submit button before fetching
 * NewTicketViewModel from a shared store and observing its LiveData streams. Data flows one way:
 * the view model emits items and events, and the fragment renders the list, shows dialogs, starts
 * activities or forwards to hostCallback. User actions flow back as calls such as sendReport,
 * selectFeedbackType and addOtherAttachment. setupToolbar must run before setupFileRecycler,
 * because it creates the scroll listener that the recycler receives.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.Branding
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.ScrollListener
import com.syvinor.shake.ui.base.HostedFragment

import java.io.File

internal class NewTicketFragment : HostedFragment(R.layout.shake_sdk_new_ticket_fragment) {
    /**
     * Each registry lookup uses !!, so constructing the fragment throws NullPointerException if
     * ServiceRegistry has not been filled first.
     */
    private val viewModelStore: ViewModelStore = ServiceRegistry.viewModelStore!!
    private val sendUseCase: ShakeReportDispatcher = ServiceRegistry.sendUseCase!!
    private val attachmentsBuilder: AttachmentFactory = ServiceRegistry.attachmentsBuilder!!
    private val shakeInvocationData: ShakeInvocationData = ServiceRegistry.shakeInvocationData!!
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase =
        ServiceRegistry.hasUnreadTicketsUseCase!!
    private val observeBrandingUseCase: ObserveBrandingUseCase =
        ServiceRegistry.observeBrandingUseCase!!
    private val saveFeedbackTypeUseCase: FeedbackTypeUseCase =
        ServiceRegistry.saveFeedbackTypeUseCase!!
    private val loadFeedbackTypeUseCase: GetFeedbackTypeIdUseCase =
        ServiceRegistry.loadFeedbackTypeUseCase!!

    /**
     * Read once when the fragment is constructed, then handed to the view model factory.
     */
    private val feedbackTypes = ShakeStore.getConfiguration().feedbackTypes

    /**
     * Stays null until onViewCreated, so every handler uses ?. and does nothing before then.
     */
    private var viewModel: NewTicketViewModel? = null

    /**
     * Assigned in setupToolbar and attached only if non-null in setupFileRecycler, which is why
     * setupToolbar is called first.
     */
    private var scrollListener: ScrollListener? = null

    /**
     * One adapter per fragment instance, attached again to the new RecyclerView each time the view
     * is rebuilt.
     */
    private val attachmentsAdapter = NewTicketComponentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityConfigurator.configure(activity!!)
        // A new form (not one restored): the view models of an earlier one leave the shared store.
        if (savedInstanceState == null) viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupToolbar creates scrollListener, and setupFileRecycler reads it.
        setupToolbar()
        setupFileRecycler()
        setupSubmitButton()

        // Missing paths are passed on as empty strings rather than null.
        val screenshotPath = shakeInvocationData.screenshotPath ?: ""
        val videoPath = shakeInvocationData.videoPath ?: ""
        // Without a prepopulated report, the form starts from a default ShakeReport().
        val prepopulatedReport = shakeInvocationData.shakeReport ?: ShakeReport()

        // application!! throws if the fragment has no activity at this point.
        val factory = FeedbackViewModelFactory(
            activity?.application!!,
            prepopulatedReport,
            sendUseCase,
            feedbackTypes,
            attachmentsBuilder,
            hasUnreadTicketsUseCase,
            observeBrandingUseCase,
            saveFeedbackTypeUseCase,
            loadFeedbackTypeUseCase
        )
        // The store comes from ServiceRegistry, not from this fragment, so the view model lives in
        // that shared store, where the screenshot editor finds it. ViewModelProvider returns the
        // instance already stored for this class if there is one (a view made again for the same
        // form), and the factory is only used the first time.
        viewModel = ViewModelProvider(viewModelStore, factory)
            .get(NewTicketViewModel::class.java)

        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered once more per new view, never stacked on an old one.
        viewModel?.screenItems?.observe(viewLifecycleOwner, ::submitAttachments)
        viewModel?.openFileAttachEvent?.observe(viewLifecycleOwner, ::showAttachmentOptions)
        viewModel?.videoAttachmentEvent?.observe(viewLifecycleOwner, ::onAttachmentOpen)
        viewModel?.imageAttachmentEvent?.observe(viewLifecycleOwner, ::openAttachment)
        viewModel?.otherAttachmentEvent?.observe(viewLifecycleOwner, ::onAttachmentRemoved)
        viewModel?.feedbackPickerEvent?.observe(viewLifecycleOwner, ::showFeedbackTypes)
        viewModel?.inspectEvent?.observe(viewLifecycleOwner, ::showLoading)
        viewModel?.logoEvent?.observe(viewLifecycleOwner, ::openLogoLink)
        viewModel?.fileSizeExceededEvent?.observe(viewLifecycleOwner, ::showSizeLimitDialog)
        viewModel?.fileLimitReachedEvent?.observe(
            viewLifecycleOwner,
            ::showAttachmentLimitDialog
        )
        viewModel?.drawingPromptEvent?.observe(viewLifecycleOwner, ::showDrawingInfo)
        viewModel?.inspectEnabled?.observe(viewLifecycleOwner, ::setBadgeVisible)
        viewModel?.reportSent?.observe(viewLifecycleOwner, ::showCloseConfirm)
        viewModel?.sendEnabled?.observe(viewLifecycleOwner, ::setSubmitEnabled)
        viewModel?.branding?.observe(viewLifecycleOwner, ::applyBranding)

        // These calls run on every onViewCreated, including when ViewModelProvider returned an
        // existing view model.
        viewModel?.addScreenshotAttachment(screenshotPath)
        viewModel?.addVideoAttachment(videoPath)
        viewModel?.showDrawingPromptOnce()
    }

    private fun applyBranding(branding: Branding) {
        // Nothing happens when the fragment is detached. Otherwise ColorResolver turns
        // branding.color into a colour int for the submit button background.
        context?.let {
            val submitButton = view?.findViewById<MaterialButton>(R.id.shake_sdk_submit_button)
            val color = ColorResolver.parseColorOrResource(it, branding.color)
            submitButton?.setBackgroundColor(color)
        }
    }

    /**
     * Runs for any emitted value, true or false.
     */
    private fun showCloseConfirm(showMe: Boolean) {
        // The app's screen shows the "ticket sent" (or "saved") message when it comes back.
        shakeInvocationData.isShowMessage = true
        hostCallback?.confirmClose()
    }

    /**
     * The value is divided by BYTES_PER_MB to turn bytes into whole megabytes. Integer division
     * truncates, so 15728640 gives 15 and 15000000 gives 14.
     */
    private fun showSizeLimitDialog(fileSize: Long) {
        // The first placeholder is always the FILE_SIZE_LIMIT_MB constant. Only the second comes
        // from fileSize, and both are passed as strings.
        val title = context?.getString(R.string.shake_sdk_dialog_attachments_size_limit_title)
        val message = context?.getString(
            R.string.shake_sdk_dialog_attachments_size_limit_message,
            FILE_SIZE_LIMIT_MB.toString(),
            (fileSize / BYTES_PER_MB)
                .toString()
        )
        val buttonText =
            context?.getString(R.string.shake_sdk_dialog_attachments_limit_button)
        BottomSheetMessage(title, message, buttonText)
            .build(context)
            .show()
    }

    /**
     * The badge is looked up inside the toolbar root. If either lookup fails, visibility is left
     * as it was.
     */
    private fun setBadgeVisible(isVisible: Boolean) {
        val inspectBadge =
            view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
                ?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        if (isVisible) {
            inspectBadge?.visibility = View.VISIBLE
        } else {
            // GONE, not INVISIBLE, so the hidden badge also gives up its layout space.
            inspectBadge?.visibility = View.GONE
        }
    }

    private fun showLoading(isShown: Boolean) {
        // The host is notified on every emission, whatever isShown holds.
        hostCallback?.updateLoading()
    }

    private fun onScreenshotClick() {
        hostCallback?.goBack()
    }

    private fun onAttachmentsClick() {
        hostCallback?.cancel()
    }

    private fun showAttachmentOptions(showMe: Boolean) {
        // Item ids 0, 1 and 2 are what the when block below switches on, and list order is display
        // order. Each getString uses context!!, which throws if the fragment is detached.
        val options = mutableListOf<ListDialogItem>().apply {
            add(
                ListDialogItem(
                    0,
                    context?.getString(R.string.shake_sdk_dialog_add_attachment_grab_screenshot)!!,
                    R.drawable.shake_sdk_ic_add_attachment_grab_screenshot
                )
            )
            add(
                ListDialogItem(
                    1,
                    context?.getString(R.string.shake_sdk_dialog_add_attachment_record_screen)!!,
                    R.drawable.shake_sdk_ic_add_attachment_record_screen
                )
            )
            add(
                ListDialogItem(
                    2,
                    context?.getString(R.string.shake_sdk_dialog_add_attachment_browse_locations)!!,
                    R.drawable.shake_sdk_ic_add_attachment_browse_locations
                )
            )
        }
        OptionDialog(R.string.shake_sdk_dialog_add_attachment_title, options).apply {
            // Any id outside 0 to 2 is ignored.
            onItemClickListener = { item ->
                when (item.id) {
                    0 -> onScreenshotClick()
                    1 -> onAttachmentsClick()
                    2 -> openFilePicker()
                }
            }
        }.build(context).show()
    }

    private fun showDrawingInfo(showMe: Boolean) {
        BottomSheetMessage(
            context?.getString(R.string.shake_sdk_dialog_drawing_info_title),
            context?.getString(R.string.shake_sdk_dialog_drawing_info_message),
            context?.getString(R.string.shake_sdk_dialog_drawing_info_button)
        ).build(context).show()
    }

    private fun setupFileRecycler() {
        // A LinearLayoutManager built with only a context lays items out vertically.
        val recycler = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        val layoutManager = LinearLayoutManager(context)
        recycler?.layoutManager = layoutManager
        recycler?.adapter = attachmentsAdapter
        scrollListener?.let {
            recycler?.addOnScrollListener(it)
        }
    }

    private fun setupSubmitButton() {
        view?.findViewById<MaterialButton>(R.id.shake_sdk_submit_button)
            ?.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View?) {
        // The outcome comes back through the reportSent observer, which calls showCloseConfirm.
        viewModel?.sendReport()
    }

    private fun showFeedbackTypes(showMe: Boolean) {
        // Worked cases: title "Bug" gives "Bug". A null title with a non-zero titleRes gives that
        // resource's string. A null title with titleRes 0 gives "".
        val types = viewModel?.collectFeedbackTypeItems()?.map {
            // A plain title wins over the string resource; 0 means no resource
            val resourceTitle =
                if (it.titleRes != 0) context?.getString(it.titleRes) else null
            ListDialogItem(
                it.id,
                it.title ?: resourceTitle ?: "", it.icon
            )
        }
        // types is null only when viewModel is null, and then no dialog is shown.
        if (types != null) {
            OptionDialog(R.string.shake_sdk_dialog_feedback_type_title, types).apply {
                onItemClickListener = { option ->
                    viewModel?.selectFeedbackType(option.id)
                }
            }.build(context).show()
        }
    }

    private fun openFilePicker() {
        val intent = LinkOpener.createFileIntent("")
        // The picked file comes back in onActivityResult under GET_FILE_REQUEST_CODE.
        startActivityForResult(intent, GET_FILE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks, and results with a null Intent or null Uri are all
        // ignored.
        if (requestCode == GET_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                viewModel?.addOtherAttachment(it)
            }
        }
    }

    private fun setupToolbar() {
        // Throws if called without an attached context. Here it is only called from onViewCreated.
        val ctx = context!!
        val color =
            ContextCompat.getColor(ctx, R.color.shake_sdk_icon_color_primary)
        val backIcon = ContextCompat.getDrawable(ctx, R.drawable.shake_sdk_ic_back)
        backIcon?.setTint(color)

        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.navigationIcon = backIcon
        toolbar?.setNavigationOnClickListener(::onNavigationClick)

        val closeMenu = toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
        closeMenu?.setOnMenuItemClickListener(::onMenuItemClick)
        val title = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        title?.text = context?.getString(R.string.shake_sdk_new_ticket_title)

        // The listener is given the title view and attached to the recycler in setupFileRecycler.
        scrollListener = ScrollListener(title)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        resumeHost()
        // Returning true marks the menu click as consumed.
        return true
    }

    private fun onNavigationClick(view: View) {
        pauseHost()
    }

    private fun submitAttachments(items: ListItemHolder) {
        // Replaces the adapter's list with the items carried by the holder.
        attachmentsAdapter.submitList(items.items)
    }

    private fun openAttachment(attachment: Attachment) {
        hostCallback?.openAttachment(attachment)
    }

    private fun onAttachmentOpen(attachment: Attachment) {
        // Opens the attachment's editingFile with its stored mimeType.
        openFile(attachment.editingFile, attachment.mimeType)
    }

    private fun openFile(filePath: String?, mimeType: String?) {
        // Any failure here is logged and swallowed, so the form stays open. This covers a null
        // filePath reaching File(), a failed Uri lookup, or no app to handle ACTION_VIEW.
        try {
            val ctx = context!!
            val fileUri = FileUriProvider.getFileUri(ctx, File(filePath))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, mimeType)
            // Lets the receiving app read the content Uri that FileUriProvider returned.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to open file", e)
        }
    }

    private fun openLogoLink(showMe: Boolean) {
        // The link text comes from a string resource, and activity!! is only reached once
        // getString has succeeded on a non-null activity.
        activity?.getString(R.string.shake_sdk_logo_link)
            ?.let { LinkOpener.openLink(activity!!, it) }
    }

    private fun showAttachmentLimitDialog(showMe: Boolean) {
        val title =
            context?.getString(R.string.shake_sdk_dialog_attachments_num_limit_title)
        // The message's only placeholder is FILE_NUMBER_LIMIT, passed as a string.
        val message = context?.getString(
            R.string.shake_sdk_dialog_attachments_num_limit_message,
            FILE_NUMBER_LIMIT.toString()
        )
        val buttonText = context?.getString(R.string.shake_sdk_dialog_attachments_limit_button)
        BottomSheetMessage(title, message, buttonText).build(context).show()
    }

    private fun onAttachmentRemoved(attachment: Attachment) {
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        val submitButton = view?.findViewById<MaterialButton>(R.id.shake_sdk_submit_button)
        if (enabled) {
            submitButton?.alpha = 1F
            submitButton?.isEnabled = true
        } else {
            // A disabled button is drawn at 30% opacity and ignores clicks.
            submitButton?.alpha = 0.3F
            submitButton?.isEnabled = false
        }
    }

    private companion object {
        /**
         * Must be unique among this fragment's startActivityForResult calls, since
         * onActivityResult matches on it.
         */
        const val GET_FILE_REQUEST_CODE = 1
        /**
         * Used here only as text in the size dialog.
         */
        const val FILE_SIZE_LIMIT_MB = 10
        const val FILE_NUMBER_LIMIT = 10
        /**
         * 1024 × 1024 bytes, the divisor that turns a byte count into whole megabytes.
         */
        const val BYTES_PER_MB = 1048576L
    }
}
