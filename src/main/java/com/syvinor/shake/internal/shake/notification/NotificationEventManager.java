/*
 * Turns notification events into stored records. handleEvent drops null events, and drops all
 * events while tracking is off. It then lets the privacy manager filter the event, where a null
 * result drops it, and hands the rest to publish. publish checks again, redacts on the calling
 * thread if redaction is enabled, then queues mapping, timestamping and insertion on the executor,
 * so storage happens after publish returns.
 */
package com.syvinor.shake.internal.shake.notification;

import com.syvinor.shake.internal.ShakeDao;
import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.TimeProvider;
import com.syvinor.shake.internal.PrivacyManager;
import com.syvinor.shake.internal.SensitiveDataRedactor;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class NotificationEventManager {

    private final ShakeDao repository;
    private final TimeProvider clock;
    private final FeatureFlagProvider settings;
    private final PrivacyManager filter;
    private final ExecutorService executor;
    private final SensitiveDataRedactor redactor;
    private final NotificationEventMapper mapper;

    public NotificationEventManager(ShakeDao repository,
                                    TimeProvider clock,
                                    FeatureFlagProvider settings,
                                    PrivacyManager filter,
                                    ExecutorService executor,
                                    SensitiveDataRedactor redactor,
                                    NotificationEventMapper mapper) {
        this.repository = repository;
        this.clock = clock;
        this.settings = settings;
        this.filter = filter;
        this.executor = executor;
        this.redactor = redactor;
        this.mapper = mapper;
    }

    /**
     * Reads straight from the DAO on the calling thread, without going through the executor.
     */
    public List<NotificationEventResource> getNotificationEvents() {
        return repository.getNotificationEvents();
    }

    public void publish(final NotificationEvent event) {
        if (event == null) return;
        if (!settings.isNotificationTrackingEnabled()) return;

        // This runs before the task is queued, so the mapper sees the event as redaction left it.
        if (settings.isSensitiveDataRedactionEnabled()) redactor.redactNotificationEvent(event);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                NotificationEventResource resource = mapper.toResource(event);
                // Overwrites the timestamp the mapper set with a fresh clock reading taken in the
                // same task.
                resource.setTimestamp(clock.currentTimestamp());
                repository.insertNotificationEvent(resource);
            }
        });
    }

    public void handleEvent(NotificationEvent event) {
        if (event == null) return;
        if (!settings.isNotificationTrackingEnabled()) return;

        // Filtering happens only on this path; events passed to publish directly skip the privacy
        // manager.
        NotificationEvent filtered = filter.filterNotificationEvent(event);
        if (filtered == null) return;

        publish(filtered);
    }
}
