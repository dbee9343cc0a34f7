/*
 * Builds a context whose resources use the locale chosen from the stored company setting, and also
 * makes that locale the process default and sets its layout direction.
 */
package com.evnelia.core.common

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import com.evnelia.data.local.AppPrefs
import com.evnelia.utils.Util
import java.util.Locale

class LocaleManager(
    val context: Context
) : ContextWrapper(context) {

    companion object {
        fun wrap(c: Context): Context {
            val prefs = AppPrefs(c)
            val res = c.resources
            val config = res.configuration
            val locale = Util.getCompanyLocale(prefs.company)
            // Setting the default makes locale-aware formatting outside resources follow the same
            // locale.
            Locale.setDefault(locale)
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            return LocaleManager(c.createConfigurationContext(config))
        }
    }
}
