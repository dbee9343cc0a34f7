/*
 * Backs a new-ticket form. It holds the description, email, selected feedback type and attachment
 * list, and rebuilds the whole list of screen items into screenItems whenever one of them changes.
 * Taps on those items come back through callbacks that update state or set one of the event fields
 * for the screen to act on. The constructor's init loads the stored feedback type and email before
 * the first rebuild, so the first list already shows them. After that, two coroutines keep
 * unread-ticket and branding state current. sendReport persists the email and feedback type, then
 * hands the report and a built ShakeReportInput to the dispatcher.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.text.InputType

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.Branding
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.EventLiveData
import com.syvinor.shake.report.FeedbackType

import kotlinx.coroutines.launch

/**
 * report is changed by sendReport (isUserReported). Its isCrashReport value is read both when
 * building items and when building the request.
 */
internal class NewTicketViewModel(
    application: Application,
    val report: ShakeReport,
    private val reportSender: ShakeReportDispatcher,
    private val feedbackTypes: List<FeedbackType>,
    private val attachmentsBuilder: AttachmentFactory,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
    private val observeBrandingUseCase: ObserveBrandingUseCase,
    private val saveFeedbackTypeUseCase: FeedbackTypeUseCase,
    private val loadFeedbackTypeUseCase: GetFeedbackTypeIdUseCase
) :
    AndroidViewModel(application) {

    val screenItems = MutableLiveData<ListItemHolder>()
    val branding = MutableLiveData<Branding>()
    val sendEnabled = MutableLiveData<Boolean>()
    /**
     * Declared as MutableLiveData, so callers see only that type's API, even though the instance
     * is an EventLiveData.
     */
    val feedbackPickerEvent: MutableLiveData<Boolean> = EventLiveData()
    val openFileAttachEvent = EventLiveData<Boolean>()
    val videoAttachmentEvent = EventLiveData<Attachment>()
    val imageAttachmentEvent = EventLiveData<Attachment>()
    val otherAttachmentEvent = EventLiveData<Attachment>()
    val inspectEvent = EventLiveData<Boolean>()
    val logoEvent = EventLiveData<Boolean>()
    val fileSizeExceededEvent = EventLiveData<Long>()
    val drawingPromptEvent = EventLiveData<Boolean>()
    /**
     * Fed by the unread-tickets flow, not by configuration. Whether the inspect button appears in
     * the list at all depends on isEnableInspectScreen in updateScreenItems.
     */
    val inspectEnabled = EventLiveData<Boolean>()
    val fileLimitReachedEvent = EventLiveData<Boolean>()

    val reportSent = EventLiveData<Boolean>()

    /**
     * Stored and restored through the feedback-type use cases as a feedbackTypeId. The picker and
     * the request both pass it through indexOfFeedbackType before use.
     */
    private var selectedFeedbackTypeIndex: Int = 0
    private var description: String = ""
    private var email: String = ""

    /**
     * Tile callbacks refer to entries by position, so positions must match the order in which
     * prepareAttachmentsForLibrary built the tiles.
     */
    val attachments: ArrayList<Attachment> = ArrayList()

    /**
     * Order matters: the feedback type and email must be set before updateScreenItems, or the
     * first list would show defaults.
     */
    init {
        loadSelectedFeedbackType()
        loadEmail()
        updateScreenItems()
        showDrawingPromptOnce()
        observeUnreadTickets()
        observeBranding()
    }

    private fun loadSelectedFeedbackType() {
        // If nothing is stored, the index falls back to 0.
        selectedFeedbackTypeIndex = loadFeedbackTypeUseCase.execute() ?: 0
    }

    fun sendReport() {
        Logger.debug("Send button pressed")
        // Email and feedback type are persisted before dispatch, and isUserReported is set on the
        // report before it is passed on.
        storeEmailIfDefault()
        saveFeedbackType()
        report.isUserReported = true

        val reportRequest = buildReportRequest()
        reportSender.sendReport(report, reportRequest)

        // Set as soon as sendReport returns; no result from the dispatcher is checked here.
        reportSent.setValue(true)
    }

    private fun onLogoPressed() {
        logoEvent.setValue(true)
    }

    private fun onPickerPressed() {
        Logger.debug("Feedback picker pressed")
        feedbackPickerEvent.setValue(true)
    }

    private fun onFileAttachPressed() {
        Logger.debug("File attach pressed")
        // With 10 attachments the file picker is not opened. Only this entry point checks the
        // count; the screenshot and video add methods do not.
        if (attachments.size >= 10) {
            Logger.info("File number limit reached.")
            fileLimitReachedEvent.setValue(true)
        } else {
            openFileAttachEvent.setValue(true)
        }
    }

    private fun onInspectPressed() {
        Logger.debug("Inspect button pressed")
        inspectEvent.setValue(true)
    }

    private fun observeBranding() {
        viewModelScope.launch {
            // Each branding value is stored and the list rebuilt. Collection runs in
            // viewModelScope, so it ends when the ViewModel is cleared.
            observeBrandingUseCase.execute().collect { value ->
                branding.value = value
                updateScreenItems()
            }
        }
    }

    private fun observeUnreadTickets() {
        viewModelScope.launch {
            hasUnreadTicketsUseCase.execute().collect { value ->
                inspectEnabled.setValue(value)
            }
        }
    }

    private fun loadEmail() {
        val defaultEmail = ShakeStore.getConfiguration().emailField
        val storedEmail = PreferenceHelper.getString(getApplication(), "email_field")
        email = if (defaultEmail.isNotEmpty()) defaultEmail else storedEmail
    }

    private fun storeEmailIfDefault() {
        val defaultEmail = ShakeStore.getConfiguration().emailField
        // Persisted only when there is no configured default, so a configured address never
        // replaces the stored one.
        if (defaultEmail.isEmpty()) {
            PreferenceHelper.putString(getApplication(), "email_field", email)
        }
    }

    fun showDrawingPromptOnce() {
        // The value read is the already-shown flag. It is written before the event is set, so
        // later calls, including repeated ones, emit nothing.
        val showDrawingPrompt = PreferenceHelper.getBoolean(getApplication(), "is_drawing_prompt_shown")
        if (!showDrawingPrompt) {
            PreferenceHelper.putBoolean(getApplication(), "is_drawing_prompt_shown", true)
            drawingPromptEvent.setValue(true)
        }
    }

    private fun saveFeedbackType() {
        saveFeedbackTypeUseCase.execute(FeedbackTypeUseCase.Params(feedbackTypeId = selectedFeedbackTypeIndex))
    }

    @VisibleForTesting
    fun updateScreenItems() {
        // A fresh holder is built on every call, including on every keystroke in the description
        // and email fields.
        val isCrashReport = report.isCrashReport
        val consoleLogsEnabled = ShakeStore.getConfiguration().isEnableInspectScreen
        val emailFieldEnabled = ShakeStore.getConfiguration().isEnableEmailField
        val feedbackTypeEnabled = ShakeStore.getConfiguration().isFeedbackTypeEnabled

        val title = HeadingItem(id = R.string.shake_sdk_new_ticket_title)

        val feedbackTypePicker = ItemGroupItem(
            count = R.string.shake_sdk_new_ticket_feedback_picker_title,
            items = collectFeedbackTypeItems(),
            selectedIndex = feedbackTypes.indexOfFeedbackType(selectedFeedbackTypeIndex),
            onPressed = { onPickerPressed() },
        )

        val descriptionField = TextInputItem(
            id = R.string.shake_sdk_new_ticket_description_title,
            text = description,
            minValue = 4,
            selection = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            onTextChanged = { onDescriptionChanged(it) },
        )

        val emailField = TextInputItem(
            id = R.string.shake_sdk_new_ticket_email_title,
            text = email,
            maxValue = 1,
            selection = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            onTextChanged = { onEmailChanged(it) },
            validator = EmailValidator::isEmailOrBlank,
            maxLength = R.string.shake_sdk_new_ticket_email_error,
        )

        val fileAttach = ItemListSection(
            items = prepareAttachmentsForLibrary(attachments),
            onAddFile = { onFileAttachPressed() },
            onRemoveFile = { it -> onFileRemovePressed(it) },
            onVideoPressed = { it -> onVideoAttachmentPressed(it) },
            onImagePressed = { it -> onImageAttachmentPressed(it) },
            onOtherFilePressed = { it -> onOtherAttachmentPressed(it) },
        )

        val inspectButton = OptionItem(
            titleRes = R.string.shake_sdk_new_ticket_button_inspect,
            onPressed = { onInspectPressed() },
        )

        val logo = LogoItem(
            textRes = R.string.shake_sdk_logo_text,
            iconRes = R.drawable.shake_sdk_ic_logo_small,
            onPressed = { onLogoPressed() },
        )

        // Item order is fixed: title, optional picker, description, optional email, optional
        // inspect button, attachments, then logo.
        val itemHolder = ListItemHolder().apply {
            items.add(title)
            // The picker is left out for crash reports. buildReportRequest drops the feedback type
            // under the same conditions.
            if (feedbackTypeEnabled && !isCrashReport) {
                items.add(feedbackTypePicker)
            }
            items.add(descriptionField)
            if (emailFieldEnabled) {
                items.add(emailField)
            }
            if (consoleLogsEnabled) {
                items.add(inspectButton)
            }
            items.add(fileAttach)
            items.add(logo)
        }

        screenItems.setValue(itemHolder)
    }

    /**
     * Collects all loaded feedback types and transforms them to [PickerItem] representation.
     *
     * @return List of [PickerItem].
     */
    fun collectFeedbackTypeItems(): List<PickerItem> = feedbackTypes.map {
        // Maps one-to-one in list order, so a picker position matches the same position in
        // feedbackTypes.
        PickerItem(
            id = it.id,
            icon = it.icon,
            title = it.title,
            titleRes = it.titleRes,
            tag = it.tag,
        )
    }

    private fun prepareAttachmentsForLibrary(attachments: List<Attachment>): List<IdentifiedItem> {
        val libraryItems = ArrayList<IdentifiedItem>(attachments.size)
        for (item in attachments) {
            var libraryItem: IdentifiedItem = IdentifiedItem()
            // The three checks are independent. If none matches, a bare IdentifiedItem is kept; if
            // more than one matches, the last match wins.
            if (item.isVideo()) {
                libraryItem = FilesVideoItem(
                    id = item.id,
                    attachment = item.copy(),
                )
            }
            if (item.isImage()) {
                libraryItem = AttachmentImageItem(
                    id = item.id,
                    attachment = item.copy(),
                )
            }
            if (item.isOther()) {
                libraryItem = FilesOtherItem(
                    id = item.id,
                    attachment = item.copy(),
                )
            }
            libraryItems.add(libraryItem)
        }
        // A trailing AddFileItem is always appended, even when there are no attachments. As a
        // result this list is one longer than attachments, and its last entry does not map to any
        // attachment index.
        libraryItems.add(AddFileItem())
        return libraryItems
    }

    fun addOtherAttachment(uri: Uri) {
        val fileSize = FileUtils.getFileSize(getApplication(), uri)
        // Inclusive: a file of exactly FILE_SIZE_LIMIT bytes is rejected and reported with its
        // size, while one byte less is accepted.
        val fileSizeExceeded = fileSize >= FILE_SIZE_LIMIT
        if (fileSizeExceeded) {
            Logger.info("File size is too large.")
            fileSizeExceededEvent.setValue(fileSize)
        } else {
            Logger.debug("Adding other attachment: $uri")
            val otherAttachment = attachmentsBuilder.fromUri(uri)
            // A null from the factory is dropped without any event.
            if (otherAttachment != null) {
                attachments.add(otherAttachment)
                updateScreenItems()
            }
        }
    }

    fun addScreenshotAttachment(path: String) {
        // Duplicates are detected by originalFile, so passing the same path twice adds only one
        // attachment.
        val pathExists = attachments.any { it.originalFile == path }
        if (!pathExists) {
            Logger.debug("Adding screenshot attachment: $path")
            val screenshotAttachment = attachmentsBuilder.createImageAttachment(path)
            if (screenshotAttachment != null) {
                attachments.add(screenshotAttachment)
                updateScreenItems()
            }
        }
    }

    fun addVideoAttachment(path: String) {
        val pathExists = attachments.any { it.originalFile == path }
        if (!pathExists) {
            Logger.debug("Adding video attachment: $path")
            val videoAttachment = attachmentsBuilder.createVideoAttachment(path)
            if (videoAttachment != null) {
                attachments.add(videoAttachment)
                updateScreenItems()
            }
        }
    }

    /** The screenshot editor saved over an attachment's editing file: its tile is shown anew. */
    fun onAnnotationsSaved() {
        updateScreenItems()
    }

    private fun onDescriptionChanged(text: String) {
        description = text
        // Send state is recomputed before the rebuild, and the rebuild puts the current text back
        // into the field.
        updateSendEnabled()
        updateScreenItems()
    }

    private fun onEmailChanged(text: String) {
        email = text
        updateSendEnabled()
        updateScreenItems()
    }

    fun selectFeedbackType(feedbackTypeIndex: Int) {
        Logger.debug("Feedback type selected")
        selectedFeedbackTypeIndex = feedbackTypeIndex
        updateScreenItems()
    }

    private fun onFileRemovePressed(fileIndex: Int) {
        Logger.debug("File removed pressed: $fileIndex")
        // removeAt shifts every later attachment down by one. The rebuild then gives the tiles
        // callbacks that match the new positions.
        attachments.removeAt(fileIndex)
        updateScreenItems()
    }

    private fun onImageAttachmentPressed(fileIndex: Int) {
        Logger.debug("Image attachment pressed: $fileIndex")
        // The index comes from the tile, so it refers to the attachments list as it was at the
        // last rebuild.
        imageAttachmentEvent.setValue(attachments[fileIndex])
    }

    private fun onOtherAttachmentPressed(fileIndex: Int) {
        Logger.debug("Other attachment pressed: $fileIndex")
        otherAttachmentEvent.setValue(attachments[fileIndex])
    }

    private fun onVideoAttachmentPressed(fileIndex: Int) {
        Logger.debug("Video attachment pressed: $fileIndex")
        videoAttachmentEvent.setValue(attachments[fileIndex])
    }

    private fun buildReportRequest(): ShakeReportInput {
        var feedbackTypeIndex: Int? = feedbackTypes.indexOfFeedbackType(
            selectedFeedbackTypeIndex,
        )
        // Feedback type is null for crash reports or when the feature is disabled, mirroring when
        // the picker is hidden.
        if (!ShakeStore.getConfiguration().isFeedbackTypeEnabled || report.isCrashReport) {
            feedbackTypeIndex = null
        }

        return ShakeReportInput(
            feedbackTypeId = feedbackTypeIndex,
            feedbackTypes = feedbackTypes,
            description = description,
            email = email,
            attachments = attachments,
        )
    }

    private fun updateSendEnabled() {
        val emailFieldEnabled = ShakeStore.getConfiguration().isEnableEmailField
        // When the email field is disabled, validEmail is true whatever email holds. Send also
        // needs a non-blank description, so "   " keeps it disabled.
        val validEmail = EmailValidator.isEmailOrBlank(email) || !emailFieldEnabled
        sendEnabled.setValue(description.isNotBlank() && validEmail)
    }

    companion object {

        /**
         * Byte threshold compared against FileUtils.getFileSize in addOtherAttachment.
         */
        const val FILE_SIZE_LIMIT = 10485760
    }
}
