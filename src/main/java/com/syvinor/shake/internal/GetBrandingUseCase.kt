/*
 * Returns whatever branding the repository holds, which may be null. The params argument is
 * ignored.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Branding

internal class GetBrandingUseCase(private val brandingRepository: BrandingRepository) : UseCase<Unit, Branding?>() {

    override fun execute(params: Unit?): Branding? {
        return brandingRepository.getBranding()
    }

}
