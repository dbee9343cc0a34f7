/*
 * Declares the end user's identity and session calls: setting id, email and attributes, reading
 * state, refreshing and logging out.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

interface UserRepository {
    fun setUserId(endUserId: String)

    fun setUserEmail(endUserId: String)

    fun setUserAttributes(metadata: Map<String, String>)

    fun isLoggedIn(): Boolean

    fun currentUser(): User?

    suspend fun refreshUser()

    suspend fun logout()

    fun clearSession()
}
