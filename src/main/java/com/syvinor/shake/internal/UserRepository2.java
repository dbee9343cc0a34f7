package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * ShakeReportBuilder reads currentUser, and a null user leaves the report's user id unset.
 */
public interface UserRepository2 {
    void setUserId(String userId);
    void setUserEmail(String email);
    void setUserAttributes(Map<String, String> attributes);
    boolean isLoggedIn();
    User currentUser();
    Object refreshUser(Continuation<? super Unit> continuation);
    Object logout(Continuation<? super Unit> continuation);
    void clearSession();
}
