/*
 * Restyles views as they are inflated, using Firebase Remote Config values, and copies theme
 * values into a view model's config. init registers an instance as a ViewPump interceptor. From
 * then on, intercept checks each view's type and the local names of its XML attributes. For each
 * match it reads the Remote Config parameter of the same name and applies it as text color, tint,
 * background or corner radius. getConfigData fills the view model's config with local color
 * defaults, overrides them from Remote Config, and sets the shared font that intercept puts on
 * TextViews, so it must run before the layouts that should use that font are inflated. Blank or
 * unparsable values leave the view or field as it was.
 */
package com.evnelia.core.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toolbar

import androidx.appcompat.widget.Toolbar as AppCompatToolbar
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.evnelia.R
import com.evnelia.extentions.fetchColor
import com.evnelia.ui.main.MainViewModel
import com.evnelia.utils.Log
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPump

class RemoteConfigInterceptor : Interceptor {

    /**
     * Shared process-wide state: font and config are read by whichever interceptor instance runs,
     * so values set in getConfigData reach all later inflations.
     */
    companion object {
        /**
         * Stays null until getConfigData finds a recognised text_font_style; intercept applies it
         * only when non-null.
         */
        var font: Typeface? = null
        /**
         * Holds the active color: getConfigData seeds it from colorPrimary, then overrides it from
         * the active_color parameter.
         */
        val config = RemoteConfigData()
        /**
         * Each key here serves both as a Remote Config parameter name and, for those listed in
         * intercept's when, as an XML attribute name matched there.
         */
        const val activeColor = "active_color"
        private const val textCategoryColor = "text_category_color"
        private const val backgroundCategoryColor = "background_category_color"
        private const val textPrimaryColor = "text_primary_color"
        private const val textNavbarColor = "text_navbar_color"
        private const val radiusCategory = "radius_category"
        const val activeColorBg = "active_color_bg"
        private const val textOpenStatusColor = "text_open_status_color"
        private const val textPreOrderStatusColor = "text_preorder_status_color"
        private const val textClosedStatusColor = "text_closed_status_color"
        /**
         * Key of the JSON value read by initShake.
         */
        private const val syvinor = "syvinor"

        /**
         * Registers a single interceptor globally; views inflated before this call are not
         * restyled.
         */
        fun init() {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(RemoteConfigInterceptor())
                    .build())
        }

        /**
         * Order matters. Local defaults are written first so each remote value can override them.
         * activeColor is copied to the view model only after its remote read. navbarTextColorList
         * is built last, from whichever navbar color won.
         */
        fun getConfigData(act: Activity, vm: MainViewModel) {

            // Inside apply, the bare names resolve to properties of vm.config, not to the
            // same-named key constants of the companion.
            vm.config.apply {
                textOpenStatusColor = act.fetchColor(R.color.open_restaurant)
                textPreOrderStatusColor = act.fetchColor(R.color.pre_order_restaurant)
                textClosedStatusColor = act.fetchColor(R.color.closed_restaurant)
                navbarTextColor = act.fetchColor(R.color.toolbar_text_color)
                config.activeColor = act.fetchColor(R.color.colorPrimary)
            }
            // A blank value leaves font untouched. A value outside the six names, compared in
            // lower case, sets font to null so TextViews keep their own typeface. For example,
            // "Nunito" becomes "nunito" and loads R.font.nunito.
            val fontStyle = Firebase.remoteConfig["text_font_style"]
                    .asString()
                    .takeIf { it.isNotBlank() }
            fontStyle?.let {
                font = when (it.lowercase()) {
                    "roboto" -> ResourcesCompat.getFont(act, R.font.roboto)
                    "nunito" -> ResourcesCompat.getFont(act, R.font.nunito)
                    "montserrat" -> ResourcesCompat.getFont(act, R.font.montserrat_regular)
                    "bodoni" -> ResourcesCompat.getFont(act, R.font.bodoni)
                    "helvetica" -> ResourcesCompat.getFont(act, R.font.helvetica)
                    "poiretone" -> ResourcesCompat.getFont(act, R.font.poiretone)
                    else -> {
                        null
                    }
                }
                vm.config.font = font
            }

            // Every color parameter follows this pattern: skip if blank, parse with
            // Color.parseColor, and on a parse error log it and keep the default. For example,
            // "#FF0000" becomes 0xFFFF0000, while "#GG0000" throws IllegalArgumentException and is
            // only logged.
            Firebase.remoteConfig[textPrimaryColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.textColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            // Written to the shared companion config, then mirrored into vm.config right after, so
            // both hold the same active color.
            Firebase.remoteConfig[activeColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            config.activeColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            vm.config.activeColor = config.activeColor
            Firebase.remoteConfig[backgroundCategoryColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.categoryBgColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            Firebase.remoteConfig[textCategoryColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.categoryColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            // Radius must be a plain integer string: "8" gives 8, while "8.5" throws
            // NumberFormatException and the default stays.
            Firebase.remoteConfig[radiusCategory]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.categoryRadius = it.toInt()
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            Firebase.remoteConfig[textNavbarColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.navbarTextColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            Firebase.remoteConfig[textOpenStatusColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.textOpenStatusColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            Firebase.remoteConfig[textPreOrderStatusColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.textPreOrderStatusColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            Firebase.remoteConfig[textClosedStatusColor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            vm.config.textClosedStatusColor = Color.parseColor(it)
                        } catch (e: Exception) {
                            Log.e(e)
                        }
                    }
            // Built after the remote navbar color is read so the list follows it;
            // ColorStateList.valueOf gives that one color for every state.
            vm.config.navbarTextColorList = ColorStateList.valueOf(vm.config.navbarTextColor)

            // Runs last; failures are caught inside initShake and do not undo the config already
            // written.
            initShake(act)
        }

        /**
         * Parses the syvinor value as JSON into two string fields and passes them, with the
         * activity, to ShakeHelper.init; nothing happens when the value is blank.
         */
        private fun initShake(activity: Activity) {
            // Field names must match the JSON keys in the syvinor value, because Gson maps them
            // by name.
            data class ShakeData(
                val client_id: String,
                val client_secret: String
            )
            try {
                Firebase.remoteConfig[syvinor]
                    .asString()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        // Malformed JSON throws here and lands in the catch below, so
                        // ShakeHelper.init is not called.
                        val data = Gson().fromJson(it, ShakeData::class.java)
                        ShakeHelper.init(activity, data.client_id, data.client_secret)
                    }
            } catch (ex: Exception) {
                Log.e(ex)
            }
        }
    }

    /**
     * Instance-level keys; like the companion keys, each one named in intercept's when is matched
     * as an XML attribute name and also read as the Remote Config parameter for it.
     */
    private val backgroundColor = "background_color"
    private val textButtonColor = "text_button_color"
    private val textBorderlessButtonColor = "text_borderless_button_color"
    private val backgroundButtonColor = "background_button_color"
    private val backgroundSecondaryButtonColor = "background_secondary_button_color"
    private val textSecondaryButtonColor = "text_secondary_button_color"
    private val backgroundNavbarColor = "background_navbar_color"
    private val backgroundSecondaryColor = "background_secondary_color"
    private val backgroundSplashColor = "background_splash_color"
    private val backgroundTabBarColor = "background_tab_bar_color"
    private val discountBannerColor = "discount_banner_color"
    private val priceColor = "price_color"
    private val radiusButton = "radius_button"
    private val textLinkColor = "text_link_color"
    private val backgroundIconColor = "background_icon_color"
    private val backgroundLogoPosition = "background_logo_position"
    private val backgroundWindowColor = "background_window_color"
    private val radiusBusinessCategory = "radius_business_category"
    private val emailSupport = "email_support"
    private val phoneSupport = "phone_support"
    private val skip = "skip"
    /**
     * Lets ViewPump inflate the view first, then restyles the resulting view in place and returns
     * the same InflateResult.
     */
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        result.name

        // With no view there is nothing to style, so the result is passed on unchanged.
        view ?: return result

        // set when an attribute already styled the view, so it keeps its own text color
        var excluded: Boolean
        // TextView subclasses, including buttons and edit texts, take the shared font here and
        // then go to the attribute scan with excluded false.
        if (view is TextView) {
            excluded = false
            font?.let {
                view.typeface = it
            }
        } else {
            // Reached only by views that are not TextViews. Text input layouts get active_color
            // and toolbars the navbar background. Both return before the attribute scan, so their
            // XML attributes are not checked.
            if (view is TextInputLayout || view is TextInputEditText) {
                setColor(view, activeColor)
                return result
            } else if (view is Toolbar || view is MaterialToolbar || view is AppCompatToolbar) {
                setBackgroundColor(view, backgroundNavbarColor)
                return result
            }
            else {
                if (view is CompoundButton) {
                    setTintList(view, activeColor)
                }
                else if (view is TabLayout) {
                    // Tab layouts get the active indicator and selected text color, then continue
                    // to the attribute scan.
                    setTabSelectedTextColor(view, activeColor)
                }
                excluded = false
            }
        }

        (0 until attrs!!.attributeCount).forEach { index ->
            val attributeName = attrs.getAttributeName(index)
            // Only the attribute's local name is compared and its value is ignored; the color or
            // radius always comes from Remote Config. When several attributes match, later ones in
            // XML order overwrite earlier effects, and excluded stays true once set.
            when (attributeName) {
                // Borderless-button text takes its color from background_button_color, so it
                // matches the filled buttons' background.
                textBorderlessButtonColor -> {
                    setColor(view, backgroundButtonColor)
                    excluded = true
                }
                // The attribute name doubles as the parameter key, so price_color on a view reads
                // the price_color parameter.
                priceColor, textButtonColor, textNavbarColor, textSecondaryButtonColor, activeColor, textPrimaryColor -> {
                    setColor(view, attributeName)
                    excluded = true
                }
                // active_color_bg paints the background using the active_color parameter.
                activeColorBg -> {
                    setBackgroundColor(view, activeColor)
                    excluded = true
                }
                backgroundButtonColor, backgroundSecondaryButtonColor -> {
                    setBackgroundColor(view, attributeName)
                    excluded = true
                }
                // Backgrounds alone do not set excluded, so a TextView carrying only these still
                // gets text_primary_color below.
                backgroundNavbarColor, backgroundSplashColor, backgroundColor -> setBackgroundColor(view, attributeName)
                radiusBusinessCategory, radiusButton -> setRadius(view, attributeName)
                // skip only suppresses the default text color; other matched attributes on the
                // same view still apply.
                skip -> excluded = true
            }
        }
        // Default for TextViews: text_primary_color, applied only when no attribute above claimed
        // the text color.
        if (!excluded && view is TextView) {
            setColor(view, textPrimaryColor)
        }
        return result
    }

    /**
     * Affects only RoundedImageView and CardView, passing the integer through Util.toDp with the
     * view's context. Non-integer values are dropped without logging.
     */
    private fun setRadius(view: View, paramName: String) {
        Firebase.remoteConfig[paramName]
                .asString()
                .takeIf { it.isNotBlank() }
                ?.let {
                    try {
                        val radius = it.toInt()
                        if (view is RoundedImageView) {
                            view.cornerRadius = Util.toDp(view.context, radius).toFloat()
                        } else if (view is CardView) {
                            view.radius = Util.toDp(view.context, radius).toFloat()
                        }
                    } catch (e: Exception) {
                    }
                }
    }

    /**
     * Dispatches on view type and tints whatever that type exposes. Some types return early while
     * others fall through, so one view can pass several checks. For example, an
     * AutoCompleteTextView gets drawable tint and a faded hint, then text color in the TextView
     * branch.
     */
    private fun setColor(view: View?, paramName: String) {
        val str = Firebase.remoteConfig[paramName].asString()
        if (str.isBlank()) {
            return
        }
        try {
            val colorInt = Color.parseColor(str)
            val colorStateList = ColorStateList.valueOf(colorInt)
            // On Android 10 and above, text input edit texts get cursor, handles and text color.
            // Below that they fall through to the TextView branch, which sets text color and
            // drawable tint only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && view is TextInputEditText) {
                //set cursor color for editText
                view.textCursorDrawable?.setTint(colorInt)
                //set cursor handler color for editText
                view.textSelectHandle?.setTint(colorInt)
                view.textSelectHandleLeft?.setTint(colorInt)
                view.textSelectHandleRight?.setTint(colorInt)
                view.setTextColor(colorInt)
                return
            } else {
                // Input layouts take the color on the box stroke and hint only, on every API
                // level.
                if (view is TextInputLayout) {
                    view.setBoxStrokeColor(colorInt)
                    view.setHintTextColor(colorStateList)
                    return
                }
            }

            if (view is TabLayout) {
                // The key decides the use: active_color colors the indicator, while any other key
                // sets both normal and selected tab text to one color.
                if (paramName == activeColor) {
                    view.setSelectedTabIndicatorColor(colorInt)
                } else {
                    view.setTabTextColors(colorInt, colorInt)
                }
                return
            }
            if (view is CardView) {
                view.backgroundTintList = colorStateList
                return
            }
            if (view is AutoCompleteTextView) {
                TextViewCompat.setCompoundDrawableTintList(view, colorStateList)
                // Alpha 150 of 255 is about 59% opacity, so the hint reads lighter than the text.
                val hintColor = colorStateList.withAlpha(150).defaultColor
                view.setHintTextColor(hintColor)
            }
            if (view is ImageView) {
                view.imageTintList = colorStateList
            }
            if (view is TextView) {
                view.setTextColor(colorInt)
                TextViewCompat.setCompoundDrawableTintList(view, colorStateList)
            }

            // CircularProgressIndicator is also a ProgressBar, so it gets the indeterminate tint
            // below as well.
            if (view is CircularProgressIndicator) {
                view.setIndicatorColor(colorStateList.defaultColor)
            }

            if (view is ProgressBar) {
                view.indeterminateTintList = colorStateList
            }
            // Any ViewGroup still here gets the color as a plain background.
            if (view is ViewGroup) {
                view.setBackgroundColor(colorInt)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checked uses the remote color and unchecked uses R.color.grey. ColorStateList picks the
     * first matching state set, so states and colors must stay paired by index. With no context,
     * both states get the remote color. A CheckBox instead gets one color for all states.
     */
    private fun setTintList(switch: View?, paramName: String) {
        val primary = Firebase.remoteConfig[paramName].asString()
        if (primary.isBlank()) {
            return
        }
        try {
            val states =
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked),
                )
            val colors =
                intArrayOf(
                    Color.parseColor(primary),
                    switch?.context?.fetchColor(R.color.grey) ?: Color.parseColor(primary)
                )
            val switchTint = ColorStateList(states, colors)
            if (switch is Switch) {
                switch.thumbDrawable?.setTintList(switchTint)
                switch.trackDrawable?.setTintList(switchTint)
            }
            if (switch is CheckBox) {
                switch.buttonTintList = ColorStateList.valueOf(Color.parseColor(primary))
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    /**
     * Buttons get a background tint, which keeps their drawable's shape; other views have their
     * background set to a flat color.
     */
    private fun setBackgroundColor(view: View?, paramName: String) {
        val str = Firebase.remoteConfig[paramName].asString()
        if (str.isBlank()) return
        try {
            if (view is Button) {
                view.backgroundTintList = ColorStateList.valueOf(Color.parseColor(str))
            } else {
                view?.setBackgroundColor(Color.parseColor(str))
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    /**
     * Indicator and selected text use the remote color, and unselected text uses
     * R.color.text_dark. Icons get the same pair keyed on the checked state, falling back to the
     * remote color when there is no context.
     */
    private fun setTabSelectedTextColor(view: View?, paramName: String) {
        val str = Firebase.remoteConfig[paramName].asString()
        if (str.isBlank())
            return
        try {
            if (view is TabLayout) {
                view.setSelectedTabIndicatorColor(Color.parseColor(str))
                view.setTabTextColors(view.context.fetchColor(R.color.text_dark), Color.parseColor(str))
                val states =
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked),
                    )
                val colors =
                    intArrayOf(
                        Color.parseColor(str),
                        view.context?.fetchColor(R.color.text_dark) ?: Color.parseColor(str)
                    )
                val colorStateList = ColorStateList(states, colors)
                view.setTabIconTint(colorStateList)
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }
}
