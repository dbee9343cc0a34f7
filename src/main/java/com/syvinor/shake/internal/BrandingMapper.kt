package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiBranding
import com.syvinor.shake.internal.data.db.models.DbBranding
import com.syvinor.shake.internal.domain.models.Branding

/**
 * Maps branding between the API, the database and the screens. Missing colour or slogan become
 * empty strings.
 */
internal class BrandingMapper {
    /**
     * No stored row maps to null, not to an empty Branding.
     */
    fun toBranding(dbBranding: DbBranding?): Branding? {
        if (dbBranding == null) return null
        return Branding(dbBranding.color, dbBranding.slogan)
    }

    fun toDbBranding(apiBranding: ApiBranding): DbBranding {
        // Null API fields are stored as empty strings, so stored branding never holds null colour
        // or slogan.
        return DbBranding(color = apiBranding.color ?: "", slogan = apiBranding.slogan ?: "")
    }
}
