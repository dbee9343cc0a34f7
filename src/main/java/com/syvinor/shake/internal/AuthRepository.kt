package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.AppRegister

/**
 * Each call reports success as its Boolean result.
 */
interface AuthRepository {
    /**
     * True only when an access token was obtained for this client.
     */
    suspend fun fetchAccessToken(clientId: String, clientSecret: String): Boolean

    suspend fun registerApp(register: AppRegister): Boolean
}
