/*
 * Holds a Boolean state flow that starts at false, and emit passes it to the toggle helper. A
 * StateFlow notifies collectors only when its value actually changes.
 */
package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class UploadState {

    private final MutableStateFlow<Boolean> busy = StateFlowKt.MutableStateFlow(false);

    public final MutableStateFlow<Boolean> getBusy() {
        return busy;
    }

    public final void emit() {
        FlowExtensionsKt.toggle(busy);
    }

}
