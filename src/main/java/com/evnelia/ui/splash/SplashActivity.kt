/*
 * Runs the startup sequence and opens the main screen once both remote config and branch loading
 * have finished. initView starts a remote config fetch, and initViewModel wires a chain of
 * observers. Internet available leads to a login, falling back to a guest login, then the company,
 * an optional branch count, and the branch. The remote config completion and the branch success
 * each call startMainActivity, and the shared counter makes the second of those calls open
 * MainActivity, whichever comes first. Any failing step shows a toast and closes the screen.
 */
package com.evnelia.ui.splash

import android.content.Intent
import android.view.LayoutInflater
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseActivity
import com.evnelia.databinding.ActivitySplashBinding
import com.evnelia.extentions.runAfter
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Log
import com.evnelia.utils.Toast
import com.evnelia.utils.Util
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {

    private val splashViewModel: SplashViewModel by viewModel()
    override val viewModel: SplashViewModel
        get() = splashViewModel
    /**
     * Each of the two completion paths adds one to this, so the main screen opens when it reaches
     * 2.
     */
    var counter = 0

    override fun inflateViewBinding(inflater: LayoutInflater): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Within 30 seconds of a previous fetch, the cached values are activated instead of
            // fetching again.
            minimumFetchIntervalInSeconds = 30
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener runs on success or failure, so a failed fetch still counts toward opening
        // the main screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) {
            startMainActivity()
        }


    }

    override fun initViewModel() {
        super.initViewModel()
        // A failed saved-credential login is retried as a guest. On success, the customer's
        // companyId is used, or 126 when there is no data.
        viewModel.login.observe(this) {
            if (it.isError) {
                Log.e("Splash login failed: ${it.error?.message}")
                viewModel.guestLogin()
            } else if (it.isSuccess) {
                Log.d("Splash login success")
                viewModel.getCompany(it.data?.companyId ?: 126)
                if (it.data != null && Util.sendDataTagsOneSignal(it.data!!)) {
                    sendTagsOneSignal(it.data!!)
                }
            }
        }
        viewModel.guestLogin.observe(this) {
            if (it.isError) {
                Log.e(it.error?.message, "Splash")
                Log.e(it.error?.path, "Splash")
                Log.e(it.code.toString(), "Splash")
                handleErrorExit(it.code, "Guest login failed")
            } else if (it.isSuccess) {
                Log.d("Splash guest login")
                viewModel.getCompany(126)
            }
        }
        viewModel.company.observe(this) {
            if (it.isError) {
                handleErrorExit(it.code, "Splash company failed")
            } else if (it.isSuccess) {
                Log.d("Splash company success")
                viewModel.saveCompany(it.data)
                // Detaches this screen from company so a later value does not start another branch
                // count and branch request.
                viewModel.company.removeObservers(this)
                countBranches(it.data)
            }
        }
        viewModel.branch.observe(this) {
            if (it.isError) {
                handleErrorExit(it.code, "Splash branch failed")
            } else if (it.isSuccess) {
                Log.d("Splash branch success")
                viewModel.saveBranch(it.data)
                startMainActivity()
            }
        }

        // Login starts only after the connectivity check reports true. False exits with code 0,
        // which shows the no-internet message.
        CheckInternet(this).observe(this) {
            if (it == true) {
                viewModel.login()
            } else {
                handleErrorExit(0)
            }
        }
    }

    private fun sendTagsOneSignal(customer: Customer?) {
        try {
            val customerTag = JSONObject()
            customerTag.put("first_name", customer?.firstName)
            customerTag.put("last_name", customer?.lastName)
            customerTag.put("msg_email", customer?.promotionEmail)
            customerTag.put("msg_sms", customer?.promotionSms)
            customerTag.put("msg_push", customer?.receivePushNotification)
            // The registration date must match this pattern. The parsed milliseconds are divided
            // by 1000, so 1,700,000,000,123 ms is sent as 1,700,000,000 seconds.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val mills = format.parse(customer?.registrationDate)?.time?.div(1000)
            customerTag.put("registration_start_date", mills)
            customerTag.put("user_type", customer?.customerType)
            customerTag.put("free_delivery", customer?.freeDelivery)
            OneSignal.sendTags(customerTag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun countBranches(company:Company?) {
        if(company?.companyType=="RESTAURANT"){
            viewModel.countBranches().observe(this) {
                if (!it.isLoading) {
                    // The flag is written only after loading ends: a count of 1 sets it to true,
                    // and 3 or a missing count sets it to false. Either way, the branch load
                    // follows.
                    viewModel.prefs.singleBranch = it.data == 1
                    viewModel.getBranch_2()
                }
            }
        }else{
            viewModel.getBranch_2()
        }

    }

    // Opens the main screen only on the second call, once both remote config and branch are ready.
    private fun startMainActivity() {
        counter++
        if (counter > 1) {
            val data = intent.data
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.data = data
            startActivity(mainIntent)
            finish()
        }
    }

    private fun handleErrorExit(code: Int?, msg: String? = null) {
        // Code 503 always shows the fixed text. Otherwise the given message is shown, or the
        // no_internet string when msg is null, as with the internet check's code 0.
        when (code) {
            503 -> Toast.show(this, "Service temporarily unavailable")
            else -> msg?.let { Toast.show(this, it) } ?: Toast.show(this, R.string.no_internet)
        }
        // Finishing is deferred by 2000 through runAfter, so the toast can appear before the
        // screen closes.
        runAfter(2000) {
            finish()
        }
    }
}
