/*
 * Stateless helper functions, reached through the companion object, that answer branch
 * availability questions from a branch's active, offline and archive fields and its metadata
 * flags, and format amounts, currencies and locales from the stored company. They also wrap
 * Geocoder lookups, dp-to-pixel conversion, Cloudinary URL building, local IP lookup and Base64
 * credentials, plus small view helpers for map markers, popups and clickable text. The currency
 * formatter is the only function that reads stored data, through AppPrefs. The other functions
 * depend only on their arguments, the device and the SDK singletons they call, and there is no
 * shared state and no required call order.
 */
package com.evnelia.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.clevertap.android.sdk.CleverTapAPI
import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager
import com.cloudinary.android.ResponsiveUrl
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.onesignal.OneSignal
import com.evnelia.data.local.AppPrefs
import com.evnelia.extentions.fetchDrawable
import com.evnelia.extentions.load
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.squareup.picasso.Callback

import java.io.IOException
import java.math.BigDecimal
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.Random
import java.util.regex.Matcher
import java.util.regex.Pattern

class Util {

    companion object {

        /**
         * A null branch or null services list gives null before the comparison, so `== true` turns
         * it into false; otherwise this is true when at least one active service has a matching
         * order type.
         */
        fun checkOrderTypeActive(branch: Branch?, orderType: String?): Boolean {
            return branch?.services?.any { it.active && it.orderType.equals(orderType) } == true
        }

        /**
         * Answers one availability question for one order type. Example: DELIVERY with ASAP
         * open=true, ASAP online=false, pre-order open and online both true gives NOW false, LATER
         * true, AVAILABLE true and CLOSE false.
         */
        fun canOrderWithOrderType(
            branch: Branch,
            orderType: String?,
            timeType: String
        ): Boolean {

            var isCurbSideOpenNow = false
            var isCurbSideOnlineNow = false
            var isCurbSideOpenPre = false
            var isCurbSideOnlinePre = false

            var isCollectionOpenNow = false
            var isCollectionOnlineNow = false
            var isCollectionOpenPre = false
            var isCollectionOnlinePre = false

            var isCateringOpenNow = false
            var isCateringOnlineNow = false
            var isCateringOpenPre = false
            var isCateringOnlinePre = false

            var isDeliveryOpenNow = false
            var isDeliveryOnlineNow = false
            var isDeliveryOpenPre = false
            var isDeliveryOnlinePre = false

            var isModeAuto = false
            var isBranchOpen = false
            var isBranchOnline = false
            var isBranchClose = false

            // toBoolean gives true only for the text "true", ignoring case, and false for anything
            // else. Unknown parameter names are ignored, and a repeated name keeps the value of
            // its last entry.
            branch.locationMetaDatas?.forEach {
                val value = it.paramValue.toBoolean()

                when (it.paramName) {
                    "nowCurbSideOpenForASAP" -> isCurbSideOpenNow = value
                    "curbSideOnlineForASAP" -> isCurbSideOnlineNow = value
                    "nowCurbSideOpenForPreOrdering" -> isCurbSideOpenPre = value
                    "curbSideOnlineForPreOrdering" -> isCurbSideOnlinePre = value

                    "nowCollectionOpenForASAP" -> isCollectionOpenNow = value
                    "collectionOnlineForASAP" -> isCollectionOnlineNow = value
                    "nowCollectionOpenForPreOrdering" -> isCollectionOpenPre = value
                    "collectionOnlineForPreOrdering" -> isCollectionOnlinePre = value

                    "nowCateringOpenForASAP" -> isCateringOpenNow = value
                    "cateringOnlineForASAP" -> isCateringOnlineNow = value
                    "nowCateringOpenForPreOrdering" -> isCateringOpenPre = value
                    "cateringOnlineForPreOrdering" -> isCateringOnlinePre = value

                    "nowDeliveryOpenForASAP" -> isDeliveryOpenNow = value
                    "deliveryOnlineForASAP" -> isDeliveryOnlineNow = value
                    "nowDeliveryOpenForPreOrdering" -> isDeliveryOpenPre = value
                    "deliveryOnlineForPreOrdering" -> isDeliveryOnlinePre = value
                }
            }

            /*Check Branch is ACTIVE OR NOT*/
            val isBranchActive = branch.active && !branch.offline && !branch.archive

            /*Check service for specific order type available or not*/
            val isServiceActive = branch.services?.any {
                it.active && it.orderType.equals(orderType)
            } ?: false

            /*If branch is active and has respective service*/
            if (!isBranchActive || !isServiceActive || orderType == null)
                return when (timeType) {
                    "NOW" -> false
                    "LATER" -> false
                    "AVAILABLE" -> false
                    "CLOSE" -> false
                    else -> false
                }

            // An order type outside these four leaves all four results false, so every timeType
            // then returns false.
            when (orderType) {
                "CURB-SIDE" -> {
                    isModeAuto = isCurbSideOpenNow && isCurbSideOnlineNow
                    isBranchOpen = isCurbSideOpenPre && isCurbSideOnlinePre
                    isBranchOnline = isModeAuto || isBranchOpen
                    // Closed looks only at the open flags and ignores the online flags. A branch
                    // that is open but not online for both ASAP and pre-ordering is therefore
                    // neither NOW, LATER, AVAILABLE nor CLOSE.
                    isBranchClose = !isCurbSideOpenNow && !isCurbSideOpenPre
                }

                "DELIVERY" -> {
                    isModeAuto = isDeliveryOpenNow && isDeliveryOnlineNow
                    isBranchOpen = isDeliveryOpenPre && isDeliveryOnlinePre
                    isBranchOnline = isModeAuto || isBranchOpen
                    isBranchClose = !isDeliveryOpenNow && !isDeliveryOpenPre
                }

                "COLLECTION" -> {
                    isModeAuto = isCollectionOpenNow && isCollectionOnlineNow
                    isBranchOpen = isCollectionOpenPre && isCollectionOnlinePre
                    isBranchOnline = isModeAuto || isBranchOpen
                    isBranchClose = !isCollectionOpenNow && !isCollectionOpenPre
                }

                "CATERING" -> {
                    isModeAuto = isCateringOpenNow && isCateringOnlineNow
                    isBranchOpen = isCateringOpenPre && isCateringOnlinePre
                    isBranchOnline = isModeAuto || isBranchOpen
                    isBranchClose = !isCateringOpenNow && !isCateringOpenPre
                }
            }

            return when (timeType) {
                "NOW" -> isModeAuto
                "LATER" -> isBranchOpen
                "AVAILABLE" -> isBranchOnline
                "CLOSE" -> isBranchClose
                else -> false
            }
        }

        /**
         * Derives a single branch-wide status from the branch-level metadata flags. The three
         * results are mutually exclusive, and an inactive, offline or archived branch answers
         * false for every status.
         */
        fun checkBranchStatus(branch: Branch, status: String): Boolean {

            var isBranchOpenNow = false
            var isBranchOnlineNow = false

            var isBranchOpenPre = false
            var isBranchOnlinePre = false

            var isBranchOpen = false
            var isBranchOnline = false
            var isBranchClose = false

            branch.locationMetaDatas?.forEach {
                val value = it.paramValue.toBoolean()

                when (it.paramName) {
                    "nowBranchOpenForASAP" -> isBranchOpenNow = value
                    "branchOnlineForASAP" -> isBranchOnlineNow = value
                    "nowBranchOpenForPreOrdering" -> isBranchOpenPre = value
                    "branchOnlineForPreOrdering" -> isBranchOnlinePre = value
                }
            }

            /*Check Branch is ACTIVE OR NOT*/
            if (branch.active && !branch.offline && !branch.archive) {
                // The checks run in priority order. With all four flags true the result is OPEN
                // only, and PREORDER is false even though both pre-order flags are set.
                if (isBranchOpenNow && isBranchOnlineNow) {
                    isBranchOpen = true
                } else if (isBranchOpenPre && isBranchOnlinePre) {
                    isBranchOnline = true
                } else if (!isBranchOpenNow && !isBranchOpenPre) {
                    isBranchClose = true
                }
            }

            return when (status) {
                "OPEN" -> isBranchOpen
                "PREORDER" -> isBranchOnline
                "CLOSE" -> isBranchClose
                else -> false
            }
        }

        /**
         * Formats an amount in the company's currency. A null amount counts as zero. The fallback
         * is a pound sign followed by the plain digits, so 12.5 gives "£12.5". That fallback is
         * used when there is no stored company, when either locale part is empty, or when
         * formatting throws.
         */
        fun convertStringCurrencyFormatter(context: Context, amount: BigDecimal?): String {
            val numericValue = amount ?: BigDecimal.ZERO
            val defaultCurrencyValue = "£" + numericValue.toPlainString()

            val prefs = AppPrefs(context)
            val company = prefs.company ?: return defaultCurrencyValue
            var country: String = company.companyLocale?.country.toString()
            var language: String = company.companyLocale?.language.toString()
            val languageCountry = prefs.languageCountry

            // A stored value such as "fr_FR" sets language "fr" and country "FR". A value without
            // an underscore, such as "fr", replaces only the language and keeps the company's
            // country.
            if (languageCountry != "") {
                val custom = languageCountry.split("_")
                language = custom.getOrNull(0) ?: language
                country = custom.getOrNull(1) ?: country
            } else {
                // With no stored preference, the company's default language locale replaces both
                // parts. If there is no default entry, the company locale values stay.
                company.languageLocales?.firstOrNull {
                    it.isDefault
                }?.apply {
                    language = this.language.toString()
                    country = this.country.toString()
                }
            }

            return if (country != "" && language != "") {
                // A currency instance formats with the locale's symbol and decimal rules, so 12.5
                // with en_GB gives "£12.50".
                val format = NumberFormat.getCurrencyInstance(Locale(language, country))
                try {
                    format.format(numericValue)
                } catch (e: IllegalArgumentException) {
                    defaultCurrencyValue
                }
            } else {
                defaultCurrencyValue
            }
        }

        fun addressFromLatLong(context: Context, latitude: Double, longitude: Double): String? {
            val geoCoder = Geocoder(context, Locale.getDefault())
            val addresses: List<Address>? = geoCoder.getFromLocation(latitude, longitude, 1)
            if (!addresses.isNullOrEmpty()) {
                val obj: Address = addresses[0]
                val sb = StringBuilder("")
                val lastLine = obj.maxAddressLineIndex
                for (i in 0..lastLine) {
                    sb.append(obj.getAddressLine(i)).append("\n")
                }

                return sb.toString()
            }

            return null
        }

        /**
         * Returns null when there is no match or the match has no postal code; a Geocoder
         * IOException reaches the caller.
         */
        @Throws(IOException::class)
        fun postCodeFromLatLong(context: Context, latitude: Double, longitude: Double): String? {
            val geoCoder = Geocoder(context, Locale.getDefault())
            val addresses: List<Address>? = geoCoder.getFromLocation(latitude, longitude, 1)
            return addresses?.firstOrNull()?.postalCode

        }

        /**
         * The product is truncated toward zero, so 10 dp at density 2.625 gives 26 px. A null
         * context gives 0.
         */
        fun dpToPx(context: Context?, dp: Float): Int {
            if (context == null) return 0
            return (dp * (context.resources.displayMetrics.density)).toInt()
        }

        /**
         * Rasterizes a drawable at its intrinsic size into an ARGB bitmap for use as a map marker
         * icon. A missing drawable gives null. Any exception, for example createBitmap rejecting a
         * non-positive size, also gives null.
         */
        fun getBitmapDescriptor(context: Context, id: Int): BitmapDescriptor? = try {
            var vectorDrawable = context.fetchDrawable(id)
            // Without bounds the drawable would draw into an empty rectangle and leave the bitmap
            // blank.
            vectorDrawable?.setBounds(
                0,
                0,
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight
            )

            val bm = vectorDrawable?.intrinsicWidth?.let {
                Bitmap.createBitmap(
                    it,
                    vectorDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }

            val canvas = bm?.let { Canvas(it) }
            canvas?.let { vectorDrawable?.draw(it) }

            bm?.let {
                BitmapDescriptorFactory.fromBitmap(it)
            }
        } catch (e: Exception) {
            null
        }

        /**
         * Eight characters, each picked from 36 lowercase letters and digits, giving 36^8 (about
         * 2.8 trillion) possible strings.
         */
        fun generateRandomString(): String {
            val random = Random()
            val sb = StringBuilder(8)
            val allowable = "abcdefghijklmnopqrstuvwxyz0123456789"
            for (i in 0 until 8) {
                sb.append(allowable[random.nextInt(allowable.length)])
            }
            return sb.toString()
        }

        /**
         * Only the last path segment of the logo URL is used as the Cloudinary public id, and the
         * responsive URL is sized from the ImageView. The result is true only if the generate
         * callback ran and found a URL before generate returned. If the callback runs later, this
         * returns false but the image is still shown and loaded.
         */
        fun getLogo(icLogo: ImageView, urlLogo: String, callback: Callback? = null): Boolean {
            val publicId = urlLogo.split("/").last()
            val url = MediaManager.get().url().secure(true).publicId(publicId)
            val responsiveUrl =
                MediaManager.get().responsiveUrl(ResponsiveUrl.Preset.AUTO_FILL)
            var hasImage = false
            responsiveUrl.generate(url, icLogo) {
                if (it.toString().isNotEmpty()) {
                    icLogo.visibility = View.VISIBLE
                    icLogo.load(it.generate(), callback)
                    hasImage = true
                }
            }
            return hasImage
        }

        /**
         * Parses and formats with the same pattern, so the output is the input normalised to that
         * pattern: "HH:mm" turns "9:5" into "09:05". Text that does not parse throws
         * ParseException.
         */
        fun getDate(dateOut: String, dateStart: String): String {
            val simpleDateFormat = SimpleDateFormat(dateOut, Locale.ENGLISH)
            val initialDate: Date? = simpleDateFormat.parse(dateStart)
            return simpleDateFormat.format(initialDate!!)
        }

        /**
         * Same conversion as dp, but the context must not be null.
         */
        fun toDp(context: Context, sizeInDP: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sizeInDP.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }

        /**
         * Returns the ISO currency code for the company locale, falling back to en_GB, which gives
         * "GBP". A null companyLocale throws. A locale whose country has no ISO currency makes
         * Currency.getInstance throw IllegalArgumentException.
         */
        fun getCompanyCurrency(company: Company): String {
            val (country, language) = company.companyLocale!!
            val locale = if (country != null && language != null && country != "" && language != "") {
                Locale(language, country)
            } else Locale("en", "GB")
            return Currency.getInstance(locale).currencyCode.toString()
        }

        /**
         * Uses the same locale choice as getCompanyCurrency. The symbol is rendered for the
         * device's default locale, so the same currency can show as "£" on one device and "GBP" on
         * another.
         */
        fun getCompanyCurrencySymbol(company: Company): String {
            val (country, language) = company.companyLocale!!
            val locale = if (country != null && language != null && country != "" && language != "") {
                Locale(language, country)
            } else Locale("en", "GB")
            return Currency.getInstance(locale).symbol.toString()
        }

        /**
         * "1.5" gives 1.5, while null or text that is not a number gives null instead of throwing.
         */
        fun convertToDouble(value: String?): Double? {
            var numb: Double? = null

            return try {
                numb = value?.toDouble()
                numb
            } catch (e: NumberFormatException) {
                null
            }
        }

        /**
         * The local part is a run of allowed characters. The domain is either a bracketed dotted
         * quad of 1 to 3 digits per group, or one or more dot-ended labels followed by a top-level
         * part of at least two letters. A null email is matched as an empty string and so is
         * false.
         */
        fun isValidEmailAddress(email: String?): Boolean {

            val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
                "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
            )

            return EMAIL_ADDRESS_PATTERN.matcher(email ?: "").matches()
        }

        /**
         * Each run of letters becomes first-upper, rest-lower, and other characters are kept in
         * place: "hELLO wORLD-x1y" becomes "Hello World-X1Y".
         */
        fun capitalize(capString: String): String {
            val capBuffer = StringBuffer()
            val capMatcher: Matcher =
                Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString)
            while (capMatcher.find()) {
                capMatcher.appendReplacement(
                    capBuffer,
                    capMatcher.group(1)?.uppercase(Locale.ROOT) + capMatcher.group(2)
                        ?.lowercase(Locale.ROOT)
                )
            }
            return capMatcher.appendTail(capBuffer).toString()
        }

        /**
         * Returns the first non-loopback address of any family, which may be IPv6. It logs the
         * address, and returns null when nothing is found or a SocketException is thrown.
         */
        fun getLocalIpAddress(): String? {
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf: NetworkInterface = en.nextElement()
                    val enumIpAddr: Enumeration<InetAddress> = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress: InetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            val ip = inetAddress.hostAddress
                            Log.d("Util", "***** IP=$ip")
                            return ip
                        }
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
            return null
        }

        /**
         * The return inside the lambdas exits this function at the first non-loopback IPv4 address
         * found. The result is "" when there is none, and a SocketException is not caught.
         */
        fun getIpv4HostAddress(): String {
            NetworkInterface.getNetworkInterfaces()?.toList()?.map { networkInterface ->
                networkInterface.inetAddresses?.toList()?.find {
                    !it.isLoopbackAddress && it is Inet4Address
                }?.let { return it.hostAddress }
            }
            return ""
        }

        /**
         * Joins the key and password with a colon, encodes them as UTF-8, then Base64 without line
         * breaks, so "a" and "b" give "YTpi".
         */
        fun getEncodedCredentials3DS(apiKey: String, apiPassword: String): String {
            val str = apiKey + ":" + apiPassword
            val data: ByteArray = str.toByteArray(Charsets.UTF_8)
            return Base64.encodeToString(data, Base64.NO_WRAP)
        }

        /**
         * Uses only the last path segment as the public id. The secure URL caps the width without
         * upscaling and lets Cloudinary choose quality and format. A null input gives null.
         */
        fun cloudinaryUrl(imageUrl: String?, width: Int): String? {
            val splittedUrl = imageUrl?.split("/")?.lastOrNull() ?: return null
            val cloudinaryUrl = MediaManager.get()
                .url()
                .secure(true)
                .transformation(
                    Transformation<Transformation<out Any>>()
                        .width(width)
                        .crop("limit")
                        .quality("auto")
                        .fetchFormat("auto")
                )
                .publicId(splittedUrl)
                .generate()
            return cloudinaryUrl
        }

        /**
         * Inserts two chained transformations after "upload/" in the URL text. With defaults,
         * ".../upload/v1/a.jpg" becomes ".../upload/c_limit,w_450/ar_4,c_crop,h_250/v1/a.jpg".
         * Only the first and last pieces of the split are kept. Null, blank or non-upload URLs are
         * returned unchanged.
         */
        fun cloudinaryUrl2(
            imageUrl: String?,
            width: Int? = null,
            cropHeight: Int? = null
        ): String? {

            val cropSabPrWidth = width ?: 450
            val cropSabPrHeight = cropHeight ?: 250

            if (imageUrl != null && imageUrl.isNotBlank() && imageUrl.contains("upload/", true)) {
                val resUrl = imageUrl.split("upload/")
                val firstPart = resUrl.first()

                val lastPart = resUrl.last()
                val urlWithTransform =
                    "${firstPart}upload/c_limit,w_$cropSabPrWidth/ar_4,c_crop,h_$cropSabPrHeight/$lastPart"
                return urlWithTransform
            }

            return imageUrl
        }

        /**
         * Same as toDp but accepts a null context and then returns 0.
         */
        fun dp(context: Context?, dp: Int): Int {
            return if (context != null) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp.toFloat(),
                    context.resources.displayMetrics
                ).toInt()
            } else 0
        }

        fun trackEvent(
            cleverTapAPI: CleverTapAPI?,
            eventName: String,
            eventAction: HashMap<String, Any?>
        ) {
            // Does nothing when no CleverTap instance is given.
            cleverTapAPI?.pushEvent(eventName, eventAction)
        }

        /**
         * An unknown subscription state counts as subscribed, because null is not false. For
         * example, with no customer and no device state this is true. A customer who opted into
         * promotional email or SMS gives true whatever the OneSignal state is.
         */
        fun sendDataTagsOneSignal(customer: Customer?): Boolean {
            val deviceState = OneSignal.getDeviceState()
            val isOSSubscribed = deviceState?.isSubscribed

            return when {
                customer != null -> {
                    customer.promotionEmail || customer.promotionSms || isOSSubscribed != false
                }
                else -> {
                    isOSSubscribed != false
                }
            }
        }

        /**
         * Expects the popup to be showing, so that its root view is the popup window and its
         * params are WindowManager.LayoutParams; otherwise the cast throws. Setting the dim flag
         * and a 0.5 amount dims the content behind the popup to half strength.
         */
        fun dimBehind(popupWindow: PopupWindow) {
            val rootView = popupWindow.contentView.rootView
            val wm = popupWindow.contentView.context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val p = rootView.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.5f
            wm.updateViewLayout(rootView, p)
        }

        /**
         * Null-safe variant: a missing company, missing locale or empty part gives en_GB.
         */
        fun getCompanyLocale(company: Company?): Locale {
            val locale = company?.companyLocale
            var country = locale?.country
            var language = locale?.language
            return if (country != null && language != null && country != "" && language != "") {
                Locale(language, country)
            } else Locale("en", "GB")
        }

        /**
         * Makes the first occurrence of str in the view's current text clickable, in the given
         * colour or else the colour the view has at call time. Set the text before calling this.
         */
        fun textViewLink(
            textView: TextView,
            str: String,
            underlined: Boolean,
            color: Int?,
            action: (() -> Unit)? = null
        ) {
            val spannableString = SpannableString(textView.text)

            val textColor = color ?: textView.currentTextColor
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    action?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = underlined
                    ds.color = textColor
                }
            }

            // indexOf returns -1 when str is absent. In that case no span is added, but the text
            // is still replaced and the movement method is still set.
            var start = spannableString.indexOf(str)
            var end = start + str.length
            if (start >= 0) spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight hides the tap highlight that would otherwise cover the link.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
    }
}
