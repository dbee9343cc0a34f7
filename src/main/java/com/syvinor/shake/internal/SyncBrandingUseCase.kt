/*
 * Suspending use case that ignores its params and asks the branding repository to sync branding.
 */
package com.syvinor.shake.internal

internal class SyncBrandingUseCase(
    private val brandingRepository: BrandingRepository,
) : SuspendUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        brandingRepository.syncBranding()
    }
}
