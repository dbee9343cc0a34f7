package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Branding
import kotlinx.coroutines.flow.Flow

/**
 * getBranding returns a value directly; observeBranding returns a Flow.
 */
interface BrandingRepository {
    fun observeBranding(): Flow<Branding?>

    /**
     * Synchronous read of stored branding, null until a sync has stored one.
     */
    fun getBranding(): Branding?

    suspend fun syncBranding()
}
