/*
 * Handles the two auth calls, fetching a client-credentials access token and registering the app,
 * and turns each into a true or false result. A successful token response stores the token, the
 * current time and the lifetime in ShakeStore. Registration writes its registered and archived
 * flags to both ShakeStore and the two preference storages so they agree.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.AppRegister
import retrofit2.HttpException

internal class AuthRepository2(
    private val authApi: AuthApi,
    private val shakeApi: ShakeApi,
    private val registeredStorage: PreferenceStorage<Boolean>,
    private val archivedStorage: PreferenceStorage<Boolean>
) : AuthRepository {

    companion object {
        /**
         * Lifetime in seconds, used when the response body has no expiresIn.
         */
        const val DEFAULT_EXPIRES_IN_SEC = 60
    }

    // Fetch client access token
    override suspend fun fetchAccessToken(clientId: String, clientSecret: String): Boolean {
        // Any thrown exception, such as a network failure, returns false without logging.
        try {
            val response =
                authApi.requestToken("client_credentials", clientId, clientSecret)
            if (response.isSuccessful) {
                // If the body is null, a null token is still stored and the default lifetime is
                // used.
                val token = response.body()?.accessToken
                val expiresIn = response.body()?.expiresIn ?: DEFAULT_EXPIRES_IN_SEC
                val lastAuthDate = System.currentTimeMillis()
                ShakeStore.setAccessToken(token)
                ShakeStore.setAppLastAuthTimestamp(lastAuthDate)
                ShakeStore.setExpiresIn(expiresIn)
                return true
            }
            // A 401 gets its own message pointing at wrong credentials, and every other failing
            // code gets a generic one.
            if (response.code() == 401) {
                Logger.error(
                    "Wrong client id or client secret. To find the correct values visit http://app.dashboard.example",
                    HttpException(response)
                )
            } else {
                Logger.error("Fetching access token failed", HttpException(response))
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    // Register app
    override suspend fun registerApp(register: AppRegister): Boolean {
        try {
            val response = shakeApi.registerApp(register)
            if (response.isSuccessful) {
                Logger.debug("Registered app successfully")
                ShakeStore.setArchived(false)
                ShakeStore.setRegistered(true)
                archivedStorage.setValue(false)
                registeredStorage.setValue(true)
                return true
            }
            Logger.debugWithError("Registering app failed", HttpException(response))
            // A 404 marks the app as both registered and archived, yet the method still returns
            // false.
            if (response.code() == 404) {
                ShakeStore.setArchived(true)
                ShakeStore.setRegistered(true)
                archivedStorage.setValue(true)
                registeredStorage.setValue(true)
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }
}
