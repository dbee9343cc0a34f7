/*
 * Stand-in for com.google.android.libraries.places.compat.AutocompleteFilter (places-compat is
 * not served by the package registry): the country the searches are limited to.
 */
package com.google.android.libraries.places.compat

class AutocompleteFilter private constructor(val country: String?) {
    class Builder {
        private var country: String? = null

        fun setCountry(country: String?): Builder = apply { this.country = country }

        fun build() = AutocompleteFilter(country)
    }
}
