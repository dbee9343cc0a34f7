package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Branding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * currentBranding returns a value directly; observeBranding returns a Flow.
 */
public interface BrandingRepository {
    Flow<Branding> observeBranding();
    Branding currentBranding();
    Object refreshBranding(Continuation<? super Unit> continuation);
}
