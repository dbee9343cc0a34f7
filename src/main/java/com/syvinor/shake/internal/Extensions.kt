/*
 * Small Android and string helpers: click wrapping through SafeClickListener, slug and
 * capitalisation helpers, lookup of a string in a chosen locale, the app's label and the position
 * of a feedback type by id.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.StringRes
import com.syvinor.shake.internal.helpers.SafeClickListener
import com.syvinor.shake.report.FeedbackType
import java.util.Locale

internal fun View.setOnSafeClick(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener {
        onSafeClick(it)
    })
}

/**
 * Lowercases, then turns colons and spaces into underscores, for example "Bug Report: UI" becomes
 * "bug_report__ui".
 */
internal fun String.toSlug() = lowercase(Locale.ROOT).replace(":", "_").replace(" ", "_")

/**
 * Only the first character changes, title-cased with the device's default locale; other characters
 * are left as they are.
 */
internal fun String.capitalize(): String {
    return this.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else
            it.toString()
    }
}

fun Context.getLocalizedString(@StringRes strRes: Int, locale: String = "en"): String {
    // A copy of the current configuration is changed, so the context's own resources keep their
    // locale; the string comes from a separate configuration context.
    val configuration = Configuration(resources.configuration).apply {
        setLocale(Locale(locale))
    }
    val localizedContext = createConfigurationContext(configuration)
    return localizedContext.resources.getString(strRes)
}

fun Context.getAppName(): String =
    applicationInfo.loadLabel(packageManager).toString()

// Index of the last feedback type with the given id, or 0 if none matches.
fun List<FeedbackType>.indexOfFeedbackType(id: Int): Int {
    var index = 0
    this.forEachIndexed { i, feedbackType ->
        if (feedbackType.id == id) {
            index = i
        }
    }
    return index
}
