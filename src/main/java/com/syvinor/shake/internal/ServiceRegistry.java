package com.syvinor.shake.internal;

import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.internal.shake.notification.NotificationEventManager;
import com.syvinor.shake.internal.shake.recording.RecordingController;

// Статическое хранилище компонентов SDK.
public final class ServiceRegistry {
    /**
     * Every field starts null and stays null until its setter runs, so each getter can return null
     * before setup or after a setter is passed null.
     */
    private static AuthState authState;
    private static SettingsStore settingsStore;
    private static UserState userState;
    private static ReportDraft reportDraft;
    private static SdkConfig sdkConfig;
    private static SessionInfo sessionInfo;
    private static DeviceInfo deviceInfo;
    private static UiState uiState;
    private static ScreenCapture screenCapture;
    private static MediaState mediaState;
    private static LogBuffer logBuffer;
    private static EventQueue eventQueue;
    private static SessionTracker sessionTracker;
    private static DraftStore draftStore;
    private static ImageCache imageCache;
    private static TextRecorder textRecorder;
    private static NetworkLog networkLog;
    private static BrandingUseCase brandingUseCase;
    private static NotificationState notificationState;
    private static AttachmentManager attachments;
    private static Uploader uploader;
    private static ConfigStore configStore;
    private static SettingsService settingsService;
    private static ReportSender reportSender;
    private static TokenStore tokenStore;
    private static ActivityTracker activityTracker;
    private static UserSession userSession;
    private static TickerState tickerState;
    private static Analytics analytics;
    private static OverlayState overlayState;
    private static HttpClient httpClient;
    private static DialogState dialogState;
    private static SessionPolicy sessionPolicy;
    private static SocketClient socketClient;
    private static FileStore fileStore;
    private static UploadQueue uploadQueue;
    private static NotificationEventManager notificationEventManager;
    private static ShakeController2 shakeController;
    private static SyncState syncState;
    private static InvocationData invocationData;
    private static DeviceMonitor deviceMonitor;
    private static Storage storage;
    private static FeatureFlagProvider featureFlagProvider;
    private static InvocationCallbacks invocationCallbacks;
    private static ActivityMonitor activityTracker2;
    private static ActivityStartTracker activityStartTracker;
    private static LogWriter logWriter;
    private static PrivacyManager privacyManager;
    private static Redactor redactor;
    private static CrashReporter crashReporter;
    private static RecordingController recordingSession;
    private static ReportFlowController reportFlowController;
    private static ReportDispatcher reportDispatcher;
    private static AttachmentFactory attachmentFactory;
    /**
     * Each setter overwrites the previous instance without releasing it, so the old object stays
     * alive as long as other code holds it.
     */
    private static ViewModelStore viewModelStore;

    public static final DraftStore getDraftStore() {
        return draftStore;
    }

    public static final ImageCache getImageCache() {
        return imageCache;
    }

    public static final UserState getUserState() {
        return userState;
    }

    public static final PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public static final AttachmentManager getAttachments() {
        return attachments;
    }

    public static final HttpClient getHttpClient() {
        return httpClient;
    }

    public static final TokenStore getTokenStore() {
        return tokenStore;
    }

    /**
     * The ActivityMonitor is stored under the name activityTracker2 and is kept apart from the
     * ActivityTracker field; the two are set and read separately.
     */
    public static final ActivityMonitor getActivityTracker2() {
        return activityTracker2;
    }

    /**
     * The RecordingController is held under the name recordingSession; use getRecordingSession and
     * setRecordingSession to reach it.
     */
    public static final RecordingController getRecordingSession() {
        return recordingSession;
    }

    public static final UiState getUiState() {
        return uiState;
    }

    public static final MediaState getMediaState() {
        return mediaState;
    }

    public static final Redactor getRedactor() {
        return redactor;
    }

    public static final InvocationData getInvocationData() {
        return invocationData;
    }

    /**
     * Holds a ShakeController2, not a ShakeController, even though the getter is named
     * getShakeController.
     */
    public static final ShakeController2 getShakeController() {
        return shakeController;
    }

    public static final ReportFlowController getReportFlowController() {
        return reportFlowController;
    }

    public static final ReportDispatcher getReportDispatcher() {
        return reportDispatcher;
    }

    public static final SyncState getSyncState() {
        return syncState;
    }

    public static final ReportSender getReportSender() {
        return reportSender;
    }

    public static final ScreenCapture getScreenCapture() {
        return screenCapture;
    }

    public static final SessionPolicy getSessionPolicy() {
        return sessionPolicy;
    }

    public static final ReportDraft getReportDraft() {
        return reportDraft;
    }

    public static final Analytics getAnalytics() {
        return analytics;
    }

    public static final FileStore getFileStore() {
        return fileStore;
    }

    public static final SocketClient getSocketClient() {
        return socketClient;
    }

    public static final Uploader getUploader() {
        return uploader;
    }

    public static final ConfigStore getConfigStore() {
        return configStore;
    }

    public static final SettingsService getSettingsService() {
        return settingsService;
    }

    public static final AttachmentFactory getAttachmentFactory() {
        return attachmentFactory;
    }

    public static final OverlayState getOverlayState() {
        return overlayState;
    }

    public static final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static final TickerState getTickerState() {
        return tickerState;
    }

    public static final DeviceMonitor getDeviceMonitor() {
        return deviceMonitor;
    }

    public static final UserSession getUserSession() {
        return userSession;
    }

    public static final DialogState getDialogState() {
        return dialogState;
    }

    public static final SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public static final AuthState getAuthState() {
        return authState;
    }

    public static final SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public static final CrashReporter getCrashReporter() {
        return crashReporter;
    }

    public static final FeatureFlagProvider getFeatureFlagProvider() {
        return featureFlagProvider;
    }

    public static final SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static final BrandingUseCase getBrandingUseCase() {
        return brandingUseCase;
    }

    public static final SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public static final LogBuffer getLogBuffer() {
        return logBuffer;
    }

    public static final LogWriter getLogWriter() {
        return logWriter;
    }

    public static final InvocationCallbacks getInvocationCallbacks() {
        return invocationCallbacks;
    }

    public static final ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public static final Storage getStorage() {
        return storage;
    }

    public static final UploadQueue getUploadQueue() {
        return uploadQueue;
    }

    /**
     * The ViewModelStore is shared process-wide through this static field, so view models kept in
     * it outlive any single activity that uses it.
     */
    public static final ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public static final NotificationEventManager getNotificationEventManager() {
        return notificationEventManager;
    }

    public static final NotificationState getNotificationState() {
        return notificationState;
    }

    public static final EventQueue getEventQueue() {
        return eventQueue;
    }

    public static final NetworkLog getNetworkLog() {
        return networkLog;
    }

    public static final TextRecorder getTextRecorder() {
        return textRecorder;
    }

    /**
     * Setters accept any value, including null, and do no checks; the order in which they are
     * called is left entirely to the caller.
     */
    public static final void setUserSession(UserSession value) {
        userSession = value;
    }

    public static final void setAnalytics(Analytics value) {
        analytics = value;
    }

    public static final void setHttpClient(HttpClient value) {
        httpClient = value;
    }

    public static final void setSessionPolicy(SessionPolicy value) {
        sessionPolicy = value;
    }

    public static final void setSocketClient(SocketClient value) {
        socketClient = value;
    }

    public static final void setFileStore(FileStore value) {
        fileStore = value;
    }

    public static final void setUploadQueue(UploadQueue value) {
        uploadQueue = value;
    }

    public static final void setNotificationEventManager(NotificationEventManager value) {
        notificationEventManager = value;
    }

    public static final void setShakeController(ShakeController2 value) {
        shakeController = value;
    }

    public static final void setSyncState(SyncState value) {
        syncState = value;
    }

    public static final void setInvocationData(InvocationData value) {
        invocationData = value;
    }

    public static final void setDeviceMonitor(DeviceMonitor value) {
        deviceMonitor = value;
    }

    public static final void setStorage(Storage value) {
        storage = value;
    }

    public static final void setFeatureFlagProvider(FeatureFlagProvider value) {
        featureFlagProvider = value;
    }

    public static final void setInvocationCallbacks(InvocationCallbacks value) {
        invocationCallbacks = value;
    }

    public static final void setActivityTracker2(ActivityMonitor value) {
        activityTracker2 = value;
    }

    public static final ActivityStartTracker getActivityStartTracker() {
        return activityStartTracker;
    }

    public static final void setActivityStartTracker(ActivityStartTracker value) {
        activityStartTracker = value;
    }

    public static final void setLogWriter(LogWriter value) {
        logWriter = value;
    }

    public static final void setPrivacyManager(PrivacyManager value) {
        privacyManager = value;
    }

    public static final void setRedactor(Redactor value) {
        redactor = value;
    }

    public static final void setCrashReporter(CrashReporter value) {
        crashReporter = value;
    }

    public static final void setRecordingSession(RecordingController recordingController) {
        recordingSession = recordingController;
    }

    public static final void setReportFlowController(ReportFlowController value) {
        reportFlowController = value;
    }

    public static final void setReportDispatcher(ReportDispatcher value) {
        reportDispatcher = value;
    }

    public static final void setAttachmentFactory(AttachmentFactory value) {
        attachmentFactory = value;
    }

    public static final void setViewModelStore(ViewModelStore value) {
        viewModelStore = value;
    }

    public static final void setAuthState(AuthState value) {
        authState = value;
    }

    public static final void setSettingsStore(SettingsStore value) {
        settingsStore = value;
    }

    public static final void setUserState(UserState value) {
        userState = value;
    }

    public static final void setReportDraft(ReportDraft value) {
        reportDraft = value;
    }

    public static final void setSdkConfig(SdkConfig value) {
        sdkConfig = value;
    }

    public static final void setSessionInfo(SessionInfo value) {
        sessionInfo = value;
    }

    public static final void setDeviceInfo(DeviceInfo value) {
        deviceInfo = value;
    }

    public static final void setUiState(UiState value) {
        uiState = value;
    }

    public static final void setScreenCapture(ScreenCapture value) {
        screenCapture = value;
    }

    public static final void setMediaState(MediaState value) {
        mediaState = value;
    }

    public static final void setLogBuffer(LogBuffer value) {
        logBuffer = value;
    }

    public static final void setEventQueue(EventQueue value) {
        eventQueue = value;
    }

    public static final void setSessionTracker(SessionTracker value) {
        sessionTracker = value;
    }

    public static final void setDraftStore(DraftStore value) {
        draftStore = value;
    }

    public static final void setImageCache(ImageCache value) {
        imageCache = value;
    }

    public static final void setTextRecorder(TextRecorder value) {
        textRecorder = value;
    }

    public static final void setNetworkLog(NetworkLog value) {
        networkLog = value;
    }

    public static final void setBrandingUseCase(BrandingUseCase value) {
        brandingUseCase = value;
    }

    public static final void setNotificationState(NotificationState value) {
        notificationState = value;
    }

    public static final void setAttachments(AttachmentManager value) {
        attachments = value;
    }

    public static final void setUploader(Uploader value) {
        uploader = value;
    }

    public static final void setConfigStore(ConfigStore value) {
        configStore = value;
    }

    public static final void setSettingsService(SettingsService value) {
        settingsService = value;
    }

    public static final void setReportSender(ReportSender value) {
        reportSender = value;
    }

    public static final void setTokenStore(TokenStore value) {
        tokenStore = value;
    }

    public static final void setActivityTracker(ActivityTracker value) {
        activityTracker = value;
    }

    public static final void setTickerState(TickerState value) {
        tickerState = value;
    }

    public static final void setOverlayState(OverlayState value) {
        overlayState = value;
    }

    public static final void setDialogState(DialogState value) {
        dialogState = value;
    }

    /**
     * Each accept overload has an empty body, so the argument is neither stored nor used, and none
     * of these types can be read back from the registry.
     */
    public static final void accept(EventDispatcher it) {
    }

    public static final void accept(InstallationIdKeyProvider it) {
    }

    public static final void accept(InstallationIdGenerator it) {
    }

    public static final void accept(ScreenRecorder it) {
    }

    public static final void accept(UserIdentifier it) {
    }

    public static final void accept(SessionRecorder it) {
    }

    public static final void accept(DeviceMetadata it) {
    }

    public static final void accept(ApiService it) {
    }

    public static final void accept(MetadataProvider it) {
    }

    public static final void accept(AppLifecycleObserver it) {
    }

    public static final void accept(ActivityHolder it) {
    }

    public static final void accept(ConnectionMonitor it) {
    }

    public static final void accept(ThemeProvider it) {
    }

    public static final void accept(SessionStore it) {
    }

    public static final void accept(AttachmentStore it) {
    }

    public static final void accept(ScreenshotStore it) {
    }

    public static final void accept(UserRepository it) {
    }

    public static final void accept(UserPreferences it) {
    }

    public static final void accept(RelativeTimeFormatter it) {
    }

    public static final void accept(InvocationHandler it) {
    }

    public static final void accept(PrivateViewMasker it) {
    }
}
