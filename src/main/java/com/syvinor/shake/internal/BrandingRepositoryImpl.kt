/*
 * Branding is read from the local database through the mapper, both as a Flow and as a one-shot
 * value. Syncing fetches it from the API and stores the mapped result back in the database.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Branding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class BrandingRepositoryImpl(
    private val api: ShakeApi,
    private val db: ShakeDao,
    private val mapper: BrandingMapper
) : BrandingRepository {
    override fun observeBranding(): Flow<Branding?> {
        // flowOn moves the upstream database flow and the map step onto the IO dispatcher.
        return db.observeBranding().map { mapper.toBranding(it) }.flowOn(Dispatchers.IO)
    }

    override fun getBranding(): Branding? {
        return mapper.toBranding(db.getBranding())
    }

    /**
     * Any exception is logged and swallowed, so callers never see a failed sync, and a failed
     * fetch skips the insert.
     */
    override suspend fun syncBranding() {
        try {
            val branding = api.fetchBranding()
            db.insertBranding(mapper.toDbBranding(branding))
        } catch (exception: Exception) {
            Logger.error("Failed to fetch branding", exception)
        }
    }
}
