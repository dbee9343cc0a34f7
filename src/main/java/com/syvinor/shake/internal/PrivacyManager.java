/*
 * Applies the user's privacy rules. Optional network request and notification event filters
 * rewrite or drop items, and two weak view registries decide which views count as hidden. Each
 * filter receives an editor wrapping the item, and the edited result is rebuilt into a new item.
 */
package com.syvinor.shake.internal;

import android.view.View;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.view.ViewBoundsCalculator;
import com.syvinor.shake.privacy.NetworkRequestEditor;
import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventEditor;
import com.syvinor.shake.privacy.NotificationEventsFilter;

import kotlin.collections.CollectionsKt;

public final class PrivacyManager {
    private final FilterSettings filters = new FilterSettings();
    private final WeakViewRegistry privateViews = new WeakViewRegistry();
    private final WeakViewRegistry hiddenViews = new WeakViewRegistry();

    public final FilterSettings getFilters() {
        return filters;
    }

    public final WeakViewRegistry getRequestsFilters() {
        return privateViews;
    }

    public final WeakViewRegistry getEventsFilters() {
        return hiddenViews;
    }

    /**
     * Without a filter the request passes through unchanged; when the filter returns null the
     * request is dropped and null is returned, so callers must handle null.
     */
    public final NetworkRequest filterNetworkRequest(NetworkRequest request) {
        NetworkRequestsFilter requestsFilter = filters.getNetworkRequestsFilter();
        if (requestsFilter != null) {
            NetworkRequestEditor editor = new NetworkRequestEditor(request);
            NetworkRequestEditor edited = requestsFilter.filter(editor);
            return edited != null ? edited.build() : null;
        }
        return request;
    }

    public final NotificationEvent filterNotificationEvent(NotificationEvent event) {
        NotificationEventsFilter eventsFilter = filters.getNotificationEventsFilter();
        if (eventsFilter != null) {
            NotificationEventEditor editor = new NotificationEventEditor(event);
            NotificationEventEditor edited = eventsFilter.filter(editor);
            return edited != null ? edited.build() : null;
        }
        return event;
    }

    /**
     * A view is hidden if it is itself in the private registry, or if it lies within the bounds of
     * any view in the hidden registry; the second check uses containment, not identity.
     */
    public final boolean isHiddenView(View view) {
        if (CollectionsKt.contains(privateViews.getViews(), view)) return true;
        for (View hidden : hiddenViews.getViews()) {
            if (ViewBoundsCalculator.isWithin(hidden, view)) return true;
        }
        return false;
    }
}
