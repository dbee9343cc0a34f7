package com.syvinor.shake.internal;

import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.internal.shake.notification.NotificationEventManager;
import com.syvinor.shake.internal.shake.recording.RecordingController;

/**
 * The components the library's parts look up, filled once by Shake.start. Kotlin callers read the
 * fields; Java callers use the getters. Every slot is null until start has filled it.
 */
public final class ServiceRegistry {
    public static FeatureFlagProvider featureFlagProvider;
    public static ViewModelStore viewModelStore;
    public static AuthenticateAppUseCase authenticateAppUseCase;
    public static TicketRepository ticketRepository;
    public static BrandingRepository brandingRepository;
    public static FetchTicketsUseCase fetchTicketsUseCase;
    public static InvocationManager invocationManager;
    public static DeviceMonitor deviceMonitor;
    public static RecordingController recordingController;
    public static NotificationEventManager notificationEventManager;
    public static NetworkRequestHandler networkRequestHandler;

    // New ticket screen
    public static ShakeReportDispatcher sendUseCase;
    // The report builder the library's report paths share (also its silent reports)
    public static ShakeReportBuilder reportBuilder;
    public static AttachmentFactory attachmentsBuilder;
    public static ShakeInvocationData shakeInvocationData;
    // Invocation parts that the crash reporter and its dialog share (set by InvocationStarter)
    public static ReportFlowController reportFlowController;
    public static ScreenshotCapture screenshotCapture;
    public static ShakePromptController shakePromptController;
    public static HasUnreadTicketsUseCase hasUnreadTicketsUseCase;
    public static ObserveBrandingUseCase observeBrandingUseCase;
    public static FeedbackTypeUseCase saveFeedbackTypeUseCase;
    public static GetFeedbackTypeIdUseCase loadFeedbackTypeUseCase;

    // Home screen (its view model factory's arguments, in the order the fragment passes them)
    public static TicketItemMapper ticketItemMapper;
    public static GetBrandingUseCase getBrandingUseCase;
    public static ObserveBrandingUseCase homeObserveBrandingUseCase;
    public static FetchTicketsUseCase homeFetchTicketsUseCase;
    public static ObserveTicketsUseCase observeTicketsUseCase;
    public static TicketsFlowUseCase observePendingTicketsUseCase;
    public static ReportInvocationUseCase submitNewTicketUseCase;

    // Chat screen
    public static ChatMessageItemFactory chatMessageItemFactory;
    public static ChatMessageMapper chatMessageMapper;
    public static GetTicketUseCase getTicketUseCase;
    public static ObserveChatMessagesUseCase observeChatMessagesUseCase;
    public static GetChatParticipantsUseCase getChatParticipantsUseCase;
    public static CancelChatNotificationsUseCase cancelChatNotificationsUseCase;
    public static SendTicketReplyUseCase sendTicketReplyUseCase;
    public static SyncChatMessageUseCase syncChatMessageUseCase;
    public static TicketActionUseCase ticketActionUseCase;

    // Inspect and activity history screens
    public static GetUserUseCase getUserUseCase;
    public static ActivityHistoryLogWriter activityHistoryLogWriter;
    public static ActivityHistoryLogUseCase activityHistoryLogUseCase;

    public static FeatureFlagProvider getFeatureFlagProvider() {
        return featureFlagProvider;
    }

    public static TicketRepository getTicketRepository() {
        return ticketRepository;
    }

    public static FetchTicketsUseCase getFetchTicketsUseCase() {
        return fetchTicketsUseCase;
    }

    public static InvocationManager getInvocationManager() {
        return invocationManager;
    }

    public static DeviceMonitor getDeviceMonitor() {
        return deviceMonitor;
    }

    public static RecordingController getRecordingController() {
        return recordingController;
    }

    public static NotificationEventManager getNotificationEventManager() {
        return notificationEventManager;
    }

    public static NetworkRequestHandler getNetworkRequestHandler() {
        return networkRequestHandler;
    }
}
