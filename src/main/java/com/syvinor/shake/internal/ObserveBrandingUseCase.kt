/*
 * Returns the repository's nullable Branding flow as is, and ignores the Unit parameter.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Branding
import kotlinx.coroutines.flow.Flow

internal class ObserveBrandingUseCase(private val brandingRepository: BrandingRepository) :
    UseCase<Unit, Flow<Branding?>>() {
    override fun execute(param: Unit?): Flow<Branding?> {
        return brandingRepository.observeBranding()
    }
}
