package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds four boolean state flows, each starting false; callers get the live flow and may both read
 * and set it.
 */
public final class FlagHolder {
    private final MutableStateFlow<Boolean> flagA = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<Boolean> flagB = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<Boolean> flagC = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<Boolean> flagD = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final MutableStateFlow<Boolean> getFlagD() {
        return this.flagD;
    }

    public final MutableStateFlow<Boolean> getFlagB() {
        return this.flagB;
    }

    public final MutableStateFlow<Boolean> getFlagC() {
        return this.flagC;
    }

    public final MutableStateFlow<Boolean> getFlagA() {
        return this.flagA;
    }
}
