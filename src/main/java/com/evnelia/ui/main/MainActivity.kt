/*
 * Serves as the app's main screen: it hosts the navigation graph and the side drawer menu, and it
 * sets up messaging and analytics. On creation it fetches remote config before BaseActivity setup
 * runs. initNavigation stores the NavController that navigate and onBackPressed use. initViewModel
 * sets up CleverTap from the saved company's integrations and then observes the customer. Each
 * customer emission switches the drawer between its logged-in and logged-out layouts, sends the
 * CleverTap login event and profile, and sets up OneSignal. The CleverTap instance lives in
 * viewModel.clevertapDefaultInstance, and every analytics helper here reads it from there.
 */
package com.evnelia.ui.main

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.displayunits.DisplayUnitListener
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.facebook.applinks.AppLinkData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.onesignal.OneSignal
import com.evnelia.BuildConfig
import com.evnelia.R
import com.evnelia.core.ui.BaseActivity
import com.evnelia.core.ui.RemoteConfigInterceptor
import com.evnelia.databinding.ActivityMainBinding
import com.evnelia.extentions.setVisible
import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Channel
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.IntegrationType
import com.evnelia.models.Version
import com.evnelia.ui.change_language.DialogLanguage
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>(), CTInboxListener,
    CTPushNotificationListener, DisplayUnitListener {
    /**
     * Set true in onPause and read in the next onResume, so observers can tell a return from
     * background apart from a first start.
     */
    private var inBackground = false
    // Read before super.onCreate (getConfigData), when no saved state is restored yet: a plain
    // factory, as MainViewModel takes no SavedStateHandle.
    override val viewModel: MainViewModel by viewModel(owner = { ViewModelOwner.from(this) })
    /**
     * Null until initNavigation runs, so navigate and onBackPressed use safe calls.
     */
    private var navController: NavController? = null
    /**
     * Filled from the CleverTap instance once initCleverTap succeeds; stays empty when CleverTap
     * is not set up.
     */
    private var cleverTapId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so remote config is requested before anything BaseActivity
        // does during creation.
        RemoteConfigInterceptor.getConfigData(
            act = this@MainActivity,
            vm = viewModel
        )
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // Must run before any navigate call, because navigation goes through the controller stored
        // here.
        initNavigation()
    }

    override fun onResume() {
        super.onResume()
        // The first write is synchronous, so observers see true right after a background trip; the
        // posted false is delivered on a later main-loop pass and resets the flag for the next
        // change.
        viewModel.wasInBackground.value = inBackground
        inBackground = false
        viewModel.wasInBackground.postValue(inBackground)
    }

    override fun onPause() {
        super.onPause()
        inBackground = true
    }

    override fun initViewModel() {
        super.initViewModel()
        // CleverTap is set up before the customer observer is registered, so that observer can
        // find clevertapDefaultInstance already set when it sends login analytics.
        initCleverTap(viewModel.prefs.company)
        viewModel.getDeliveryZoneSetting()
        viewModel.onCustomer.observe(this) {
            var name = ""
            if (it != null) {
                // Tags crash reports with the customer's id and first name so they can be traced
                // to a user.
                FirebaseCrashlytics.getInstance().setUserId("${it.id} ${it.firstName}")
                viewBinding.layoutLoggedOut.setVisible(false)
                viewBinding.mainLoggedIn.setVisible(true)
                viewBinding.tvMail.text = it.email

                name = String.format("%s %s", it.firstName, it.lastName)
                ShakeHelper.registerUser(it)
                run supportCheck@{
                    // The support item is hidden when neither the contact_support nor the zendesk
                    // remote config string is set.
                    if (Firebase.remoteConfig.getString("contact_support")
                            .isEmpty() && Firebase.remoteConfig.getString("zendesk").isEmpty()
                    ) {
                        viewBinding.navSupport.visibility = View.GONE
                        return@supportCheck
                    }
                    // With only contact_support set, its JSON decides: if use_branch_data is true
                    // and neither phone nor email holds a value, the item is hidden. optString
                    // returns an empty string for missing keys, so an absent phone counts as
                    // empty. This block only hides the item and never makes it visible again.
                    if (Firebase.remoteConfig.getString("contact_support")
                            .isNotEmpty() && Firebase.remoteConfig.getString("zendesk").isEmpty()
                    ) {
                        val jsonObject =
                            JSONObject(Firebase.remoteConfig.getString("contact_support"))
                        if (jsonObject.optBoolean("use_branch_data")) {
                            if (jsonObject.optString("phone")
                                    .isNullOrEmpty() && jsonObject.optString("email")
                                    .isNullOrEmpty()
                            ) {
                                viewBinding.navSupport.visibility = View.GONE
                            }
                        }
                    }
                }
                // Analytics are sent only when initCleverTap produced an instance; the login event
                // also needs a saved company.
                if (viewModel.clevertapDefaultInstance != null) {
                    viewModel.prefs.company?.let { it1 -> pushEvent(it1) }
                    pushProfile(it)
                }
            } else {
                viewBinding.layoutLoggedOut.setVisible(true)
                viewBinding.mainLoggedIn.setVisible(false)
                viewBinding.tvMail.text = ""
                ShakeHelper.registerUser(null)
            }
            viewBinding.tvName.text = name
            // Called for both signed-in and signed-out emissions, so OneSignal is set up and the
            // push prompt shown however the customer state resolves.
            initOneSignal(viewModel.prefs.company, it)
        }
        viewModel.getCustomer()
        // The debug application id is mapped to its release id, so debug builds look up the same
        // version records as the released app.
        val applicationId: String =
            if (BuildConfig.APPLICATION_ID == "com.deliveron.deliveronapp.debug") {
                "com.deliveron.deliveronapp"
            } else {
                "${BuildConfig.APPLICATION_ID}"
            }
        viewModel.getApplicationVersions(applicationId).observe(this) {
            if (it.isSuccess) {
                val list = it.data
                // Only the first returned entry is compared. If Version orders the installed
                // VERSION_NAME below that entry's versionId, the update dialog is shown.
                list?.firstOrNull()?.let { data ->
                    val currentVersion = Version("${BuildConfig.VERSION_NAME}")
                    val nativeVersion = Version(data.versionId)
                    if (currentVersion < nativeVersion) showUpdateDialog(data)
                }
            }
        }
    }

    /**
     * Sends LOGIN_SUCCESSFUL with the company and country ids. Any exception is swallowed, so an
     * analytics failure cannot break the login UI update.
     */
    private fun pushEvent(it: Company) {
        try {
            val prop = HashMap<String, Any?>()
            prop["Device_Type"] = "ANDROID_ORDERING"
            prop["Company_ID"] = it.id
            prop["Country_ID"] = it.companyLocale?.country
            Util.trackEvent(
                viewModel.clevertapDefaultInstance, "LOGIN_SUCCESSFUL", prop
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the CleverTap profile with the customer id as Identity. MSG-email and MSG-sms follow
     * the customer's promotion flags, while MSG-push and MSG-whatsapp are always sent as true.
     */
    private fun pushProfile(it: Customer) {
        viewModel.clevertapDefaultInstance?.let { clevertap ->
            val profileUpdate: HashMap<String, Any?> = java.util.HashMap<String, Any?>()
            profileUpdate["Name"] = "${it.firstName} ${it.lastName}"
            profileUpdate["Identity"] = it.id
            profileUpdate["Email"] =
                it.email
            profileUpdate["Phone"] = it.phone
            profileUpdate["MSG-email"] = it.promotionEmail
            profileUpdate["MSG-push"] = true
            profileUpdate["MSG-sms"] = it.promotionSms
            profileUpdate["MSG-whatsapp"] = true
            profileUpdate["RegistrationStartDate"] =
                it.registrationDate
            profileUpdate["PreferredLanguage"] = it.language
            profileUpdate["Country"] =
                it.country
            profileUpdate["UserType"] =
                it.customerType
            clevertap.pushProfile(profileUpdate)
        }
    }

    private fun showUpdateDialog(it: ApplicationVersion) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.update_title)
        // An empty listener is set here so the button exists; its real handler is attached after
        // show, below.
        alertDialog.setPositiveButton(R.string.update) { _, _ -> }
        // A forced update gets no cancel button. Together with setCancelable(false), the only way
        // out of the dialog is the update button.
        if (!it.forceUpdate) {
            alertDialog.setNegativeButton(R.string.update_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }
        alertDialog.setCancelable(false)
        val dialog = alertDialog.create()
        dialog.show()
        // A listener attached to the shown dialog's button replaces the default one that dismisses
        // the dialog, so the dialog stays open after the store link is opened.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { _ ->
                val uri = Uri.parse(it.applicationUpdateUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
    }

    override fun initListeners() {
        super.initListeners()
        // The counter holds the number of taps; task resets it to zero.
        val count = AtomicInteger()
        val task = Runnable { count.set(0) }
        // Ten quick taps on the name trigger a test crash
        viewBinding.tvName.setOnClickListener {
            // Each tap moves the pending reset to one second later, so only taps less than a
            // second apart keep counting toward ten.
            count.getAndIncrement()
            Timber.d("click: %d", count.get())
            if (count.get() >= 10) {
                FirebaseCrashlytics.getInstance().log("click count: ${count.get()}")
                throw RuntimeException("Test Crash: ${viewModel.prefs.customer?.firstName}")
            }
            it.removeCallbacks(task)
            it.postDelayed(task, 1000)
        }
        viewBinding.navLogIn.setOnClickListener {
            val args = Bundle().apply { putBoolean("isCheckout", false) }
            navigate(R.id.authFragment, args)
        }
        viewBinding.navCreateAccount.setOnClickListener {
            val args = Bundle().apply {
                putBoolean("isCheckout", false)
                putBoolean("isSignUp", true)
            }
            navigate(R.id.authFragment, args)
        }
        viewBinding.navChangeLanguage.setOnClickListener {
            toggleDrawer()
            DialogLanguage().show(supportFragmentManager, "dialog_language")
        }
        viewBinding.navChangeLanguageLog.setOnClickListener {
            toggleDrawer()
            DialogLanguage().show(supportFragmentManager, "dialog_language")
        }
        viewBinding.navOrderNow.setOnClickListener { toggleDrawer() }
        viewBinding.navOrderNowLog.setOnClickListener { toggleDrawer() }
        viewBinding.navDeliveryAddresses.setOnClickListener {
            navigate(R.id.addressListFragment)
        }
        viewBinding.navPreviousOrders.setOnClickListener {
            navigate(R.id.orderHistoryFragment)
        }
        viewBinding.navUserProfile.setOnClickListener {
            navigate(R.id.userProfileFragment)
        }
        viewBinding.navUpdatePassword.setOnClickListener {
            navigate(R.id.changePasswordFragment)
        }
        viewBinding.navMarketingPreferences.setOnClickListener {
            navigate(R.id.marketingPrefsFragment)
        }
        viewBinding.navDeleteAccount.setOnClickListener {
            navigate(R.id.deleteAccountFragment)
        }
        viewBinding.navPrivacyTerms.setOnClickListener {
            navigate(R.id.privacyTermsFragment)
        }
        viewBinding.navPrivacyTermsLog.setOnClickListener {
            navigate(R.id.privacyTermsFragment)
        }
        viewBinding.navSupport.setOnClickListener {
            val args = Bundle().apply { putBoolean("viaMenuDrawer", true) }
            navigate(R.id.supportFragment, args)
        }
        // Logs out first, then sends LOGGED_OUT if CleverTap is ready, then detaches the OneSignal
        // external user id.
        viewBinding.exitApp.setOnClickListener {
            viewModel.logout()
            viewBinding.drawerLayout.close()
            if (viewModel.clevertapDefaultInstance != null) {
                viewModel.prefs.company?.let { it1 -> pushEventLogout(it1) }
            }
            removeOneSignalExternalUserId()
        }
    }

    /**
     * Same properties as the login event, sent as LOGGED_OUT; exceptions are swallowed the same
     * way.
     */
    private fun pushEventLogout(it: Company) {
        try {
            val prop = HashMap<String, Any?>()
            prop["Device_Type"] = "ANDROID_ORDERING"
            prop["Country_ID"] = it.companyLocale?.country
            prop["Company_ID"] = it.id
            Util.trackEvent(
                viewModel.clevertapDefaultInstance, "LOGGED_OUT", prop
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Push and pop both use fade animations. The drawer is closed even when navController is still
     * null and nothing is navigated.
     */
    private fun navigate(destination: Int, args: Bundle? = null) {
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()
        navController?.navigate(destination, args, navOptions)
        viewBinding.drawerLayout.close()
    }

    /**
     * Public so fragments can navigate with generated directions; it also closes the drawer, but
     * uses no fade animations.
     */
    fun navigate(directions: NavDirections) {
        navController?.navigate(directions)
        viewBinding.drawerLayout.close()
    }

    private fun initNavigation() {
        val nav = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController = nav
        nav?.let {
            // Connects the drawer's menu items to matching destinations in the graph.
            viewBinding.navView.setupWithNavController(it)
        }
    }

    fun toggleDrawer() {
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            viewBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun initOneSignal(company: Company?, customer: Customer?) {
        // Uses the first ONESIGNAL integration and its app_id param. Without both, OneSignal is
        // neither set up nor prompted.
        company?.companyIntegrations?.firstOrNull { it.vendorName == "ONESIGNAL" }
            ?.companyIntegrationParams?.firstOrNull { it.key == "app_id" }?.let {
                OneSignal.initWithContext(this@MainActivity)
                OneSignal.setAppId(it.value)
                // If the user accepts push while signed in, their ids are linked now. If nobody is
                // signed in, a prefs flag records the accepted prompt instead.
                OneSignal.promptForPushNotifications(true) { accepted ->
                    if (accepted) {
                        customer?.let {
                            setOneSignalExternalUserId(it)
                        } ?: run {
                            viewModel.prefs.nativeInAppMessagePushPrompt = true
                        }
                    }
                }
            }
    }

    private fun setOneSignalExternalUserId(customer: Customer) {
        // The external id is set again after a successful email or SMS registration, so those
        // channels are also tied to the customer id. Registration failures are ignored.
        OneSignal.setExternalUserId(customer.id.toString())
        if (customer.promotionEmail) {
            customer.email?.let { email ->
                OneSignal.setEmail(email, object : OneSignal.EmailUpdateHandler {
                    override fun onSuccess() {
                        OneSignal.setExternalUserId(customer.id.toString())
                    }

                    override fun onFailure(error: OneSignal.EmailUpdateError) {
                    }
                })
            }
        }
        if (customer.promotionSms) {
            customer.phone?.let { mobile ->
                var phone = mobile
                // Numbers without a country code are treated as UK numbers
                if (!phone.contains("+")) {
                    phone =
                        if (phone.startsWith("0")) phone.replaceFirst("0", "+44") else "+44${phone}"
                }
                OneSignal.setSMSNumber(phone, object : OneSignal.OSSMSUpdateHandler {
                    override fun onSuccess(results: JSONObject?) {
                        OneSignal.setExternalUserId(customer.id.toString())
                    }

                    override fun onFailure(error: OneSignal.OSSMSUpdateError?) {
                    }
                })
            }

        }
    }

    private fun removeOneSignalExternalUserId() {
        val handler = object : OneSignal.OSExternalUserIdUpdateCompletionHandler {
            override fun onSuccess(results: JSONObject) {
                OneSignal.onesignalLog(
                    OneSignal.LOG_LEVEL.VERBOSE,
                    "Remove external user id done with results: $results"
                )

                // Each channel is checked only if the results contain it with a success key. Email
                // and SMS are logged out whenever that key is present, whatever its value; push
                // gets a log line only.
                if (results.has("push") && results.getJSONObject("push").has("success")) {
                    val isPushSuccess = results.getJSONObject("push").getBoolean("success")
                    OneSignal.onesignalLog(
                        OneSignal.LOG_LEVEL.VERBOSE,
                        "Remove external user id for push status: $isPushSuccess"
                    )
                }

                if (results.has("email") && results.getJSONObject("email").has("success")) {
                    val isEmailSuccess = results.getJSONObject("email").getBoolean("success")
                    OneSignal.onesignalLog(
                        OneSignal.LOG_LEVEL.VERBOSE,
                        "Remove external user id for email status: $isEmailSuccess"
                    )
                    OneSignal.logoutEmail()
                }

                if (results.has("sms") && results.getJSONObject("sms").has("success")) {
                    val isSmsSuccess = results.getJSONObject("sms").getBoolean("success")
                    OneSignal.onesignalLog(
                        OneSignal.LOG_LEVEL.VERBOSE,
                        "Remove external user id for sms status: $isSmsSuccess"
                    )
                    OneSignal.logoutSMSNumber()
                }
            }

            override fun onFailure(error: OneSignal.ExternalIdError?) {
            }
        }
        OneSignal.removeExternalUserId(handler)
    }

    private fun initCleverTap(company: Company?) {
        // Returns early only for an empty list. A null company or list falls through to a null
        // integration and stops at the account check below.
        if (company?.companyIntegrations?.isEmpty() == true) return
        val integrationData = company
            ?.companyIntegrations
            ?.filter {
                it.active
                        && it.integrationType == IntegrationType.MARKETING_ANALYTICS_PLATFORM
                        && it.vendorName == "CLEVERTAP"
            }
            ?.lastOrNull {
                it.channel == Channel.ANDROID || it.channel == Channel.ALL
            }

        val accountId = integrationData?.companyIntegrationParams?.firstOrNull {
            it.key == "clever_tap_account_id"
        }?.value

        val accountToken = integrationData?.companyIntegrationParams?.firstOrNull {
            it.key == "clever_tap_token"
        }?.value

        // Both the account id and the token are needed to create the instance; without either,
        // clevertapDefaultInstance stays unset and all CleverTap analytics are skipped.
        if (accountId.isNullOrEmpty() || accountToken.isNullOrEmpty()) return

        val config = CleverTapInstanceConfig.createInstance(
            this,
            accountId,
            accountToken
        )
        config.setDebugLevel(CleverTapAPI.LogLevel.OFF)
        // Initiate the SDK
        val cleverTapDefaultInstance = CleverTapAPI.instanceWithConfig(this, config)
        // The instance is stored in the view model before the listeners are attached; the customer
        // observer and the logout handler check that field.
        cleverTapDefaultInstance?.let { ctApi ->
            viewModel.clevertapDefaultInstance = ctApi
            viewModel.clevertapDefaultInstance?.setCTPushNotificationListener(this)
            viewModel.clevertapDefaultInstance?.setCTNotificationInboxListener(this)
            viewModel.clevertapDefaultInstance?.initializeInbox()
            cleverTapId = ctApi.cleverTapID
            viewModel.clevertapDefaultInstance?.enableDeviceNetworkInfoReporting(true)
            viewModel.clevertapDefaultInstance?.setDisplayUnitListener(this)
            // The current FCM token is handed to CleverTap only when fetching it succeeds; a
            // failure leaves CleverTap without it.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isComplete && task.isSuccessful) {
                    val token = task.result
                    // Pass the token to CleverTap
                    viewModel.clevertapDefaultInstance?.pushFcmRegistrationId(token, true)
                }
            }
            val channelId = arrayOf(
                "Offers",
                "Alerts",
                "Delivery Updates",
                "Deal of the day",
                "Transactional",
                "Order Update"
            )

            // Each of the six channels uses the same string for its id and name, an empty
            // description and maximum importance.
            for (i in channelId.indices) {
                val notificationChannel = channelId[i]
                CleverTapAPI.createNotificationChannel(
                    applicationContext,
                    notificationChannel,
                    notificationChannel,
                    "",
                    NotificationManager.IMPORTANCE_MAX,
                    true
                )
            }
        }
    }

    private fun checkDeepLink() {
        if (BuildConfig.FLAVOR == "deliveree" ||
            BuildConfig.FLAVOR == "zoom1hr"
        ) {
            AppLinkData.fetchDeferredAppLinkData(this) {
            }
            val appLinkData: Uri? = intent.data
            if (appLinkData != null) {
                if (appLinkData.host != null &&
                    (appLinkData.host == "zoom1hr" || appLinkData.host == "deliveree" || appLinkData.host == "store")
                ) {
                    appLinkData.lastPathSegment?.let { id ->
                        TextUtils.isDigitsOnly(id)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first. Otherwise it moves up the navigation stack, and falls
        // back to the default behaviour only when navigateUp reports false.
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            if (navController?.navigateUp() == false) {
                super.onBackPressed()
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    /**
     * Display-unit, push-payload and inbox callbacks are registered in initCleverTap, but their
     * data is not used.
     */
    override fun onDisplayUnitsLoaded(units: ArrayList<CleverTapDisplayUnit>?) {
    }

    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>?) {
    }

    override fun inboxDidInitialize() {
    }

    override fun inboxMessagesDidUpdate() {
    }
}
