package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.AppRegister;

import kotlin.coroutines.Continuation;

/**
 * The Boolean result of each call comes back through the Kotlin continuation.
 */
public interface AuthRepository {
    Object registerApp(AppRegister appRegister, Continuation<? super Boolean> continuation);
    Object authenticate(String apiKey, String userId, Continuation<? super Boolean> continuation);
}
