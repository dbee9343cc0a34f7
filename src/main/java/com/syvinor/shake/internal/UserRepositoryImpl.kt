/*
 * Keeps the stored user row in the database and syncs it with the API. The setters change local
 * fields, mark the row unsynced and swallow any failure. refreshUser sends an update and logout
 * registers a fresh user. Both write the answer back through storeAnswer, which re-reads the row
 * after the request.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.User

internal class UserRepositoryImpl(
        private val db: ShakeDao,
        private val api: ShakeApi,
        private val mapper: UserMapper,
) : UserRepository {

    /**
     * Read once at construction, so later changes in ShakeStore are not seen by this instance.
     */
    private val bundleId: String = ShakeStore.getBundleId()
    private val platform: String = ShakeStore.getShakeInfo().platform
    private val os = "Android"

    override fun setUserId(endUserId: String) {
        try {
            // With no stored user, the !! throws, and the empty catch drops the call without
            // saving anything.
            val user = db.getUser()!!
            user.endUserId = endUserId
            user.isSynced = false
            db.insertUser(user)
        } catch (ex: Exception) {
        }
    }

    override fun setUserEmail(endUserId: String) {
        try {
            // Unlike setUserId, this builds a new DbUser instead of loading the stored one, so the
            // other fields of the row written come from DbUser's defaults.
            val user = DbUser()
            user.endUserId = endUserId
            user.isSynced = false
            db.insertUser(user)
        } catch (ex: Exception) {
        }
    }

    override fun currentUser(): User? {
        val dbUser = db.getUser() ?: return null
        return mapper.toUser(dbUser)
    }

    override fun clearSession() {
        db.deleteUser()
    }

    override fun setUserAttributes(metadata: Map<String, String>) {
        try {
            val user = db.getUser()!!
            // The whole metadata map is replaced by a mutable copy rather than merged.
            user.metadata = metadata.toMutableMap()
            user.isSynced = false
            db.insertUser(user)
        } catch (ex: Exception) {
        }
    }

    override suspend fun refreshUser() {
        // Unlike the setters, a missing user here throws NullPointerException to the caller.
        val user: DbUser = db.getUser()!!

        val userId = user.userId
        val endUserId = user.endUserId
        val metadata = user.metadata

        val response = api.updateUser(
                userId = userId,
                request = UpdateUserRequest(
                        endUserId = endUserId,
                        metadata = metadata,
                        bundleId = bundleId,
                        os = os,
                        platform = platform
                )
        )
        // Success needs a non-null body. A failure other than 403 leaves the row as it was.
        if (response.isSuccessful && response.body() != null) {
            storeAnswer(user, response.body()?.id) {
                this.endUserId = response.body()?.endUserId ?: ""
                this.metadata = response.body()?.metadata ?: hashMapOf()
                isSynced = true
            }
        } else if (response.code() == 403) {
            Logger.info("Cannot update user, username already exists. Marking user as synced...")

            // On 403 the local values are kept and only isSynced is set; the userId stored is the
            // one that was sent.
            storeAnswer(user, user.userId) { isSynced = true }
        }
    }

    override fun isLoggedIn(): Boolean {
        val user = db.getUser()
        // Logged in means a row exists and its userId is neither null nor empty.
        return user != null && !user.userId.isNullOrEmpty()
    }

    override suspend fun logout() {
        val user: DbUser = db.getUser()!!

        val response = api.registerUser(
                RegisterUserRequest(
                        user.endUserId,
                        user.metadata,
                        bundleId,
                        os,
                        platform
                )
        )

        // Unlike refreshUser, there is no status check: the returned object is used directly as
        // the answer.
        storeAnswer(user, response.id) {
            endUserId = response.endUserId ?: ""
            metadata = response.metadata ?: hashMapOf()
            isSynced = true
        }
    }

    /**
     * Stores a sync's answer on the user as it is stored now: a user removed meanwhile stays
     * removed, and one changed while the request ran keeps that change, unsynced, for the sync
     * that the change started; only the service's id is taken then.
     */
    private fun storeAnswer(sent: DbUser, userId: String?, answer: DbUser.() -> Unit) {
        // A row deleted during the request, for example by clearSession, stays deleted and the
        // answer is dropped.
        val user = db.getUser() ?: return
        user.userId = userId
        // Example: "a" is sent as endUserId and setUserId changes it to "b" meanwhile; the values
        // differ, so the answer is skipped and "b" stays with isSynced false.
        if (user.endUserId == sent.endUserId && user.metadata == sent.metadata) user.answer()
        db.insertUser(user)
    }
}
