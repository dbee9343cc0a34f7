/*
 * Holds four shared change flags as MutableStateFlow values, all starting false. The getters hand
 * out the flows themselves, so writers and collectors share one instance. A StateFlow ignores an
 * assignment equal to its current value, so setting true while it is already true does not notify
 * collectors again.
 */
package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FlagHolder {
    private final MutableStateFlow<Boolean> ticketsChanged = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<Boolean> chatMessagesChanged = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<Boolean> chatParticipantsChanged = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<Boolean> brandingChanged = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final MutableStateFlow<Boolean> getBrandingChanged() {
        return this.brandingChanged;
    }

    public final MutableStateFlow<Boolean> getChatMessagesChanged() {
        return this.chatMessagesChanged;
    }

    public final MutableStateFlow<Boolean> getChatParticipantsChanged() {
        return this.chatParticipantsChanged;
    }

    public final MutableStateFlow<Boolean> getTicketsChanged() {
        return this.ticketsChanged;
    }
}
