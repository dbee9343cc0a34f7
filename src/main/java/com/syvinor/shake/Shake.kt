package com.syvinor.shake

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModelStore
import com.syvinor.shake.internal.*
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.internal.helpers.BackgroundObserver
import com.syvinor.shake.internal.helpers.LogFileHelper
import com.syvinor.shake.internal.shake.recording.RecordingDirectory
import com.syvinor.shake.internal.shake.recording.RecordingFileAssembler
import com.syvinor.shake.internal.shake.notification.NotificationEventManager
import com.syvinor.shake.internal.shake.notification.NotificationEventMapper
import com.syvinor.shake.privacy.NetworkRequestsFilter
import com.syvinor.shake.privacy.NotificationEventsFilter
import com.syvinor.shake.report.ShakeReportData
import java.util.concurrent.Executors

/**
 * The library's entry point, as the host app calls it (com.evnelia.utils.ShakeHelper): the report
 * configuration, the switches set before start, the start itself, and the app user with its
 * metadata; and for the host's own parts: non-fatal errors, silent reports and privacy (request and
 * notification filters, private views). start is the composition root: it builds the library's
 * parts and fills ServiceRegistry.
 */
object Shake {
    internal var showIntroMessage = false
        private set
    internal var crashReportingEnabled = false
        private set
    internal var askForCrashDescription = false
        private set
    private val metadata: MutableMap<String, String> = MetadataHolder.values

    /** The application start ran for; a later start in the same application changes nothing. */
    private var startedFor: Application? = null
    private var registerUserUseCase: RegisterUserUseCase? = null
    private var updateUserMetadataUseCase: UpdateUserMetadataUseCase? = null
    private var unregisterUserUseCase: UnregisterUserUseCase? = null
    private var crashReporter: CrashReporter? = null
    private var reportSubmitter: ReportSubmitter? = null
    private var privacyManager: PrivacyManager? = null

    @JvmStatic
    fun getReportConfiguration(): ShakeGlobalReportConfiguration = ShakeStore.getConfiguration()

    @JvmStatic
    fun setShowIntroMessage(show: Boolean) {
        showIntroMessage = show
    }

    @JvmStatic
    fun setCrashReportingEnabled(enabled: Boolean) {
        crashReportingEnabled = enabled
    }

    @JvmStatic
    fun setAskForCrashDescription(ask: Boolean) {
        askForCrashDescription = ask
    }

    @JvmStatic
    fun start(activity: Activity, clientId: String, clientSecret: String) {
        val app = activity.application
        if (startedFor === app) return
        startedFor = app

        ShakeStore.setApplication(app)
        ShakeStore.setClientId(clientId)
        ShakeStore.setClientSecret(clientSecret)
        ShakeStore.setShakeInfo(ShakeInfo(PLATFORM, VERSION_NAME))
        ShakeStore.setArchived(ArchivedPreference(app).getValue() ?: false)
        ShakeStore.setRegistered(AppRegisteredPreference(app).getValue() ?: false)

        // The library's log file (files/logs/logs.txt), archived with its own crashes
        Logger.logWriter = LogWriter(LogFiles.getLogFile(app), LogFileHelper())
        // The library's own crashes are archived with its log, from here on.
        val selfCrashes = CrashReportHandler(app, ReportArchiver(app, DeviceInfo(app)))

        // Service clients, storage and repositories
        val flags = FeatureFlagProvider()
        val db = ShakeDatabaseHelper(app, FlagHolder())
        val api = ApiServices.shakeApi
        val auth = AuthRepository2(ApiServices.authApi, api, AppRegisteredPreference(app), ArchivedPreference(app))
        val brandingRepository = BrandingRepositoryImpl(api, db, BrandingMapper())
        val tickets = SupportRepositoryImpl(db, api, TicketDataMapper(RelativeTimeFormatter()))
        val users = UserRepositoryImpl(db, api, UserMapper())

        // Users, tickets and chat
        val fetchTime = FetchTimeStore(app)
        val fetchTickets = FetchTicketsUseCase(fetchTime, tickets, users, ChatNotificationHandler(ChatNotifier(app)))
        val socket = ChatSocketClient(ApiServices.baseUrl, TicketsUpdateListener(fetchTickets), TicketsSocketListener(fetchTickets))
        val unregisterUser = UnregisterUserUseCase(users, tickets, fetchTime, ChatSocketUserHandler(socket, users), ClearChatNotificationsUseCase(app))
        val syncUser = SyncUserUseCase(users, ChatSocketUserUpdater(socket, users), fetchTickets)
        registerUserUseCase = RegisterUserUseCase(users, unregisterUser, syncUser)
        updateUserMetadataUseCase = UpdateUserMetadataUseCase(users, syncUser)
        unregisterUserUseCase = unregisterUser

        // Activity history and the report path
        val redactor = SensitiveDataRedactor()
        val privacy = PrivacyManager().also { privacyManager = it }
        val executor = Executors.newSingleThreadExecutor()
        val network = NetworkRequestHandler(db, flags, privacy, NetworkBodySanitizer(), redactor)
        val touches = TouchTracker(db, flags, redactor)
        val notifications = NotificationEventManager(db, DefaultTimeProvider(), flags, privacy, executor, redactor, NotificationEventMapper(DefaultTimeProvider()))
        val systemEvents = SystemEventTracker(flags, db, executor)
        val screens = ActivityTracker(db, flags)
        val activityHolder = ActivityHolder()
        val deviceMonitor = DeviceMonitor(app, flags)
        val history = ActivityHistoryBuilder(systemEvents, touches, network, screens, LogTracker(db), ConsoleLogsManager(db), notifications, flags)
        val reportBuilder = ShakeReportBuilder(flags, ShakeStore.getShakeInfo(), DeviceInfo(app), deviceMonitor, history, activityHolder, ReportAttachmentFilter(), users)
        val uploadState = UploadState()
        ReportUploader.uploadState = uploadState
        val uploader = ReportUploader(app)
        val dispatcher = ShakeReportDispatcher(ReportMapper(), touches, uploader)
        val invocationData = ShakeInvocationData()
        val feedbackTypes = FeedbackTypeStore(app)

        ServiceRegistry.featureFlagProvider = flags
        ServiceRegistry.viewModelStore = ViewModelStore()
        ServiceRegistry.authenticateAppUseCase = AuthenticateAppUseCase(auth, RegisterAppUseCase(auth, SyncBrandingUseCase(brandingRepository)))
        ServiceRegistry.ticketRepository = tickets
        ServiceRegistry.brandingRepository = brandingRepository
        ServiceRegistry.fetchTicketsUseCase = fetchTickets
        ServiceRegistry.deviceMonitor = deviceMonitor
        ServiceRegistry.notificationEventManager = notifications
        ServiceRegistry.networkRequestHandler = network
        ServiceRegistry.sendUseCase = dispatcher
        ServiceRegistry.reportBuilder = reportBuilder
        ServiceRegistry.shakeInvocationData = invocationData
        ServiceRegistry.hasUnreadTicketsUseCase = HasUnreadTicketsUseCase(tickets)
        ServiceRegistry.observeBrandingUseCase = ObserveBrandingUseCase(brandingRepository)
        ServiceRegistry.saveFeedbackTypeUseCase = FeedbackTypeUseCase(feedbackTypes)
        ServiceRegistry.loadFeedbackTypeUseCase = GetFeedbackTypeIdUseCase(feedbackTypes)
        ServiceRegistry.ticketItemMapper = TicketItemMapper()
        ServiceRegistry.getBrandingUseCase = GetBrandingUseCase(brandingRepository)
        ServiceRegistry.homeObserveBrandingUseCase = ServiceRegistry.observeBrandingUseCase
        ServiceRegistry.homeFetchTicketsUseCase = fetchTickets
        ServiceRegistry.observeTicketsUseCase = ObserveTicketsUseCase(tickets, users)
        ServiceRegistry.observePendingTicketsUseCase = TicketsFlowUseCase(uploader, ReportTicketMapper(RelativeTimeFormatter()), uploadState)
        ServiceRegistry.chatMessageItemFactory = ChatMessageItemFactory()
        ServiceRegistry.chatMessageMapper = ChatMessageMapper()
        ServiceRegistry.getTicketUseCase = GetTicketUseCase(tickets, users)
        ServiceRegistry.observeChatMessagesUseCase = ObserveChatMessagesUseCase(tickets, users)
        ServiceRegistry.getChatParticipantsUseCase = GetChatParticipantsUseCase(tickets, users)
        ServiceRegistry.cancelChatNotificationsUseCase = CancelChatNotificationsUseCase(app)
        ServiceRegistry.sendTicketReplyUseCase = SendTicketReplyUseCase(tickets, users)
        ServiceRegistry.syncChatMessageUseCase = SyncChatMessageUseCase(tickets, users)
        ServiceRegistry.ticketActionUseCase = TicketActionUseCase(tickets, users)
        ServiceRegistry.getUserUseCase = GetUserUseCase(users)
        ServiceRegistry.activityHistoryLogWriter = ActivityHistoryLogWriter(com.syvinor.shake.internal.helpers.LogWriter())
        ServiceRegistry.activityHistoryLogUseCase = ActivityHistoryLogUseCase(app, com.syvinor.shake.internal.helpers.LogWriter())

        ShakeStore.setInitialized(true)

        // Activity lifecycle: the resumed activity, screen history, touches
        ResumedActivityTracker(app, activityHolder).registerCallbacks()
        ActivityStartTracker(app, screens).register()
        TouchTrackingActivityCallbacks(app, touches).registerCallbacks()

        // Invocation (shake, button, edge, screenshot) and the new-ticket screen's parts
        InvocationStarter.start(app, activityHolder, touches, privacy)

        // Crashes of the app: saved as they happen; on a later start the crash dialog
        // (setAskForCrashDescription) offers to describe or just send the report, else it is sent
        val crashStore = CrashReportStore(app, ReportStorage())
        val prompt = ServiceRegistry.shakePromptController
        val crashDialog = SavedCrashReportHandler(crashStore, RecordingFileAssembler(RecordingDirectory(MediaDirectories(app).autoRecordingDir)),
            flags, prompt, ServiceRegistry.reportFlowController, dispatcher)
        prompt.crashReportHandler = crashDialog
        val crashReporter = CrashReporter(app, activityHolder, flags, touches, ServiceRegistry.screenshotCapture, reportBuilder, uploader,
            CrashHandler(), CrashDataBuilder(app), crashStore, crashDialog, ServiceRegistry.recordingController)
        crashReporter.registerLifecycle()
        if (crashReportingEnabled) crashReporter.install()
        this.crashReporter = crashReporter

        // Silent reports (submitReport): collected and sent without the new-ticket screen
        reportSubmitter = ReportSubmitter(activityHolder, flags, uploader, prompt,
            ReportCollector(activityHolder, ServiceRegistry.screenshotCapture, ServiceRegistry.recordingController, reportBuilder),
            ServiceRegistry.recordingController)

        // Process lifecycle: foreground/background events, tickets fetched on coming back
        BackgroundSubscriber(systemEvents, BackgroundObserver()).start()
        TicketSyncOnForeground(BackgroundObserver(), tickets, users).start()
        deviceMonitor.updateSampling()

        // Token, app registration and branding; then the reports and the library's crash archives
        // still queued from earlier runs
        ServiceRegistry.authenticateAppUseCase.execute(null)
        uploader.syncReports()
        selfCrashes.sendPendingReports()
    }

    @JvmStatic
    fun registerUser(userId: String) {
        registerUserUseCase?.execute(RegisterUserUseCase.Params(userId))
    }

    @JvmStatic
    fun updateUserMetadata(metadata: Map<String, String>) {
        updateUserMetadataUseCase?.execute(UpdateUserMetadataUseCase.UpdateUserMetadataParams(metadata))
    }

    @JvmStatic
    fun unregisterUser() {
        unregisterUserUseCase?.execute(null)
    }

    @JvmStatic
    fun setMetadata(key: String, value: String) {
        metadata[key] = value
    }

    @JvmStatic
    fun clearMetadata() {
        metadata.clear()
    }

    /** A non-fatal error of the app: reported with its stack trace, when crash reporting is on. */
    @JvmStatic
    fun reportNonFatal(exception: Throwable, userEmail: String?) {
        crashReporter?.reportNonFatal(exception, userEmail)
    }

    /** A report sent at once, without the new-ticket screen, with what [configuration] asks for. */
    @JvmStatic
    fun submitReport(title: String?, configurationAttachments: ShakeReportData?, setAttachments: ShakeReportData?,
                     configuration: ShakeReportConfiguration?) {
        reportSubmitter?.submitReport(title, configurationAttachments, setAttachments, configuration)
    }

    /** Edits or (returning null) drops each request before it is logged. */
    @JvmStatic
    fun setNetworkRequestsFilter(filter: NetworkRequestsFilter?) {
        privacyManager?.filters?.setNetworkRequestsFilter(filter)
    }

    /** Edits or (returning null) drops each notification event before it is logged. */
    @JvmStatic
    fun setNotificationEventsFilter(filter: NotificationEventsFilter?) {
        privacyManager?.filters?.setNotificationEventsFilter(filter)
    }

    /** Views masked in screenshots. */
    @JvmStatic
    fun addPrivateViews(vararg views: View) {
        privacyManager?.requestsFilters?.addViews(*views)
    }

    @JvmStatic
    fun removePrivateViews(vararg views: View) {
        privacyManager?.requestsFilters?.removeViews(*views)
    }

    /** What the library reports itself as (ShakeInfo): its platform and version. */
    private const val PLATFORM = "Native"
    private const val VERSION_NAME = "15.2.0"
}
