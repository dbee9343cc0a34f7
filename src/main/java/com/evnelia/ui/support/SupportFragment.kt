/*
 * Builds the support screen, which offers calling, emailing and live chat, each shown or hidden
 * according to remote config strings, the stored company and customer, and the navigation
 * arguments. initView decides which rows are visible and fills the phone and email fields. The
 * click handlers set in initListeners later read those fields. Tapping call goes through a runtime
 * CALL_PHONE permission check, and the registered launcher places the call once permission is
 * granted. Live chat uses the Zendesk Chat SDK, initialized with an account key from config and,
 * when a customer is stored, that customer's name and email.
 */
package com.evnelia.ui.support

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.navArgs
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.evnelia.R
import com.evnelia.core.ui.BaseFragment
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentSupportBinding
import com.evnelia.extentions.setVisible
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

class SupportFragment : BaseFragment<BaseViewModel, FragmentSupportBinding>() {

    override val viewModel: BaseViewModel by viewModel()

    private val args by navArgs<SupportFragmentArgs>()
    private val prefs by inject<AppPrefs>()
    private var phone: String = ""
    private var email: String = ""

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment starts; a denied permission leads to no call and no further action.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                callPhoneIntent()
            }
        }

    override fun initView() {
        super.initView()
        // The chat row is shown only when the zendesk config value is non-empty, and the same
        // check below guards the SDK setup.
        viewBinding.lnLiveChat.setVisible(Firebase.remoteConfig.getString("zendesk") != "")
        if (Firebase.remoteConfig.getString("zendesk") != "") {
            // getString throws JSONException when a key is absent, so the zendesk value must carry
            // account_key; the contact_support keys below read as false or empty when absent.
            val json = JSONObject(Firebase.remoteConfig.getString("zendesk"))
            Chat.INSTANCE.init(requireActivity(), json.getString("account_key"))

            // Visitor info is applied only when a customer is stored; with no customer, no
            // providers configuration is set here.
            prefs.getCustomer()?.let { customer ->
                val visitorInfo: VisitorInfo = VisitorInfo.builder()
                    .withName(customer.firstName + " " + customer.lastName)
                    .withEmail(customer.email)
                    .build()
                val chatProvidersConfiguration: ChatProvidersConfiguration =
                    ChatProvidersConfiguration.builder()
                        .withVisitorInfo(visitorInfo)
                        .build()

                Chat.INSTANCE.setChatProvidersConfiguration(chatProvidersConfiguration)

            }

        }


        // With no stored company nothing here runs, so the call and email rows keep their layout
        // state and phone and email stay empty.
        prefs.getCompany()?.let { company ->
            if (Firebase.remoteConfig.getString("contact_support") != "") {
                val json = JSONObject(Firebase.remoteConfig.getString("contact_support"))

                if (company.companyType == "PORTAL") {
                    // For a portal company, the branch phone is used only when use_branch_data is
                    // true and the screen was not opened from the menu drawer. Otherwise the
                    // config phone is used, or the row is hidden if that phone is empty.
                    if (json.optBoolean("use_branch_data") && !args.viaMenuDrawer) {
                        phone = args.branch?.phone.toString()
                        viewBinding.tvCallSupport.text = getString(R.string.call_restaurant)
                    } else {
                        if (json.optString("phone").isNotEmpty()) {
                            phone = json.optString("phone")
                            viewBinding.tvCallSupport.text = getString(R.string.call_support)
                        } else {
                            viewBinding.lnCallSupport.visibility = View.GONE
                        }
                    }
                }

                // For a restaurant the priority is reversed: a non-empty config phone wins over
                // branch data. The branch phone is used only when use_branch_data is true and the
                // screen was not opened from the menu drawer.
                if (company.companyType == "RESTAURANT") {
                    if (json.optString("phone").isNotEmpty()) {
                        phone = json.optString("phone")
                        viewBinding.tvCallSupport.text = getString(R.string.call_support)
                    } else if (!json.optBoolean("use_branch_data")) {
                        viewBinding.lnCallSupport.visibility = View.GONE
                    } else {
                        if (!args.viaMenuDrawer) {
                            phone =
                                args.branch?.phone.toString()
                            viewBinding.tvCallSupport.text = getString(R.string.call_restaurant)
                        }
                    }
                }

                // Email follows one rule for both company types: the config email is used, or the
                // row is hidden when it is empty.
                if (json.optString("email").isNotEmpty()) {
                    email = json.optString("email")
                } else {
                    viewBinding.lnEmailSupport.visibility = View.GONE
                }
            } else {
                // Without contact_support config, a restaurant falls back to its branch phone and
                // hides email, while any other company type hides only the call row.
                if (company.companyType == "RESTAURANT") {
                    phone = args.branch?.phone.toString()
                    viewBinding.tvCallSupport.text = getString(R.string.call_restaurant)
                    viewBinding.lnEmailSupport.visibility = View.GONE
                } else {
                    viewBinding.lnCallSupport.visibility = View.GONE
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.lnCallSupport.setOnClickListener {
            // Permission is checked on every tap. When it is missing, the launcher requests it and
            // places the call from its callback; otherwise the call starts at once.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            } else {
                callPhoneIntent()
            }

        }

        viewBinding.icBack.setOnClickListener {
            navigateUp()
        }

        // Chat opens through the messaging screen with the chat engine, and agent availability is
        // disabled in its configuration.
        viewBinding.lnLiveChat.setOnClickListener {
            val messagingActivityBuilder =
                MessagingActivity.builder().withEngines(ChatEngine.engine())
            val chatConfiguration = ChatConfiguration.builder()
                .withAgentAvailabilityEnabled(false)
                .build()
            messagingActivityBuilder.show(requireContext(), chatConfiguration)
        }

        viewBinding.lnEmailSupport.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
            // addresses.
            val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
            }
            startActivity(Intent.createChooser(selectorIntent, "Send email using..."))
        }
    }

    private fun callPhoneIntent() {
        // ACTION_CALL dials at once instead of opening the dialer, which is why callers check
        // CALL_PHONE permission first.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    companion object {
        const val REQUEST_CALL = 1
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSupportBinding {
        // Passing false inflates the view without attaching it to the container.
        return FragmentSupportBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentSupportBinding {
        return FragmentSupportBinding.bind(view)
    }
}
