package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbBranding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector to subscribe to changes in branding. On flow emit fetch branding
 * from database.
 */
internal class BrandingFlow(
    private val upstream: Flow<Boolean>,
    private val database: ShakeDatabaseHelper
) : Flow<DbBranding?> {

    /**
     * The upstream Boolean value is ignored; every emission, true or false, triggers a fresh
     * branding read from the database.
     */
    override suspend fun collect(collector: FlowCollector<DbBranding?>) {
        upstream.collect {
            val branding = database.getBranding()
            collector.emit(branding)
        }
    }

}
