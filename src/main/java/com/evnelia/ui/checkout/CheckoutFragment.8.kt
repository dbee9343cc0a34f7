package com.evnelia.ui.checkout

import android.content.res.ColorStateList
import android.widget.RadioButton
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.databinding.ItemCheckoutRadioBinding
import com.evnelia.extentions.fetchColorList
import com.evnelia.extentions.setVisible
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.PaymentMethod
import com.evnelia.utils.PaymentType
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import org.json.JSONObject

class CheckoutFragment : BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {


    private lateinit var branch: Branch
    private lateinit var company: Company

    private var paymentType: String = ""

    private var paymentMethods: List<PaymentMethod>? = null

    private lateinit var activeColor: ColorStateList

    private var isGooglePayActive: Boolean = false
    private var isGooglePay: Boolean = false
    private var isPaymentElement: Boolean = false
    private var orderType: String? = null
    private var paymentTypeTemp:String = ""


    private fun checkGooglePayIsActive() {
        // The config value must be a JSON object such as {"enabled":"true","environment":"TEST"};
        // any environment other than "TEST" falls back to Production, and a non-JSON value makes
        // JSONObject throw.
        if (Firebase.remoteConfig.getString("enable_google_pay") != "") {
            val googlePayConfiguration = Firebase.remoteConfig.getString("enable_google_pay")
            val googlePayJsonObject = JSONObject(googlePayConfiguration)
            if (!googlePayJsonObject.isNull("enabled")) {
                if (googlePayJsonObject.getString("enabled") == "true") {
                    val googlePayEnvironment =
                        when {
                            !googlePayJsonObject.isNull("environment")
                                    && googlePayJsonObject.getString("environment") == "TEST" -> {
                                GooglePayEnvironment.Test
                            }

                            else -> {
                                GooglePayEnvironment.Production
                            }
                        }

                    // Picks the first enabled card method on channel 0 or 3 regardless of order
                    // type, so the Stripe key may come from a different order type than the one
                    // later chosen in setPaymentMethods.
                    val paymentMethod = branch.paymentMethods?.filter {
                        it.status == "ENABLED"
                                && (it.channel == 0 || it.channel == 3)
                                && it.paymentType == "CARD"
                    }?.firstOrNull()

                    val stripeApiKey =
                        paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { param ->
                            param.key == "public_api_key"
                        }?.value

                    var stripeConnectAccountId =
                        paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { param ->
                            param.key == "connect_account"
                        }?.value

                    val stripeAccountType =
                        paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { param ->
                            param.key == "account_type"
                        }?.value

                    // Express accounts are initialised without a connected account id
                    if (stripeAccountType == "express") {
                        stripeConnectAccountId = null
                    }


                    // Without a public_api_key Stripe is not initialised here, yet the launcher is
                    // still created.
                    stripeApiKey?.let {
                        PaymentConfiguration.init(
                            requireActivity(),
                            it,
                            stripeConnectAccountId
                        )
                    }

                    GooglePayLauncher(
                        fragment = this,
                        config = GooglePayLauncher.Config(
                            environment = googlePayEnvironment,
                            merchantCountryCode = company.companyLocale?.country!!,
                            merchantName = company.name,
                            existingPaymentMethodRequired = true,
                        ),
                        readyCallback = ::onGooglePayReady,
                        resultCallback = ::onGooglePayResult
                    )
                }
            }
        }
    }

    private fun onGooglePayReady(isReady: Boolean) {
        if (isReady) {
            isGooglePayActive = true
        }
    }



    private fun setPaymentMethods(paymentMethodList: List<PaymentMethod>) {
        val paymentMethodsList = mutableListOf<String>()

        // Unlike the Stripe setup above, this match also requires the current order type, so the
        // Payment Element flag is per order type.
        val currentPaymentMethod = branch.paymentMethods?.find {
            it.status == "ENABLED"
                    && (it.channel == 0 || it.channel == 3)
                    && it.paymentType == "CARD"
                    && it.orderType == orderType
        }

        val isPaymentElementParam =
            currentPaymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { params ->
                params.key == "automatic_payment_methods_enabled"
            }?.value

        isPaymentElement = isPaymentElementParam == "true"

        // With automatic payment methods enabled the card row is hidden and "CARD" is preselected;
        // otherwise paymentType starts empty until a row is clicked.
        if (isPaymentElement) {
            paymentType = "CARD"
            viewBinding.acCardPayment.setVisible(false)
        } else {
            paymentType = ""
            viewBinding.acCardPayment.setVisible(true)
        }

        // Only set once the launcher reports ready, so Google Pay is listed only if that callback
        // has already fired before this list is built.
        if (isGooglePayActive) {
            paymentMethodsList.add("GOOGLE PAY")
        }

        company.paymentMethodIntegrations

        paymentMethodList.filter { method ->
            method.status == "ENABLED"
                    && method.orderType == orderType
                    && (method.channel == 0 || method.channel == 3)
        }.forEach {
            // Throws if an enabled method matching the filter has a null paymentType.
            paymentMethodsList.add(it.paymentType!!)
        }

        viewBinding.lnPaymentMethod.removeAllViews()

        val tintedRadioList = mutableListOf<RadioButton>()
        var index = 0

        paymentMethodsList.forEachIndexed { i, item ->
            ItemCheckoutRadioBinding.inflate(
                layoutInflater,
                viewBinding.lnPaymentMethod,
                true
            ).apply {
                tvName.setText(PaymentType.toStringResId(item))
                radio.buttonTintList = fetchColorList(R.color.grey)
                // Radio ids are the list positions, so the click handler can match the clicked
                // button against tintedRadioList by id; ids are only unique within this one
                // container.
                radio.id = i
                tintedRadioList.add(radio)
                // The last row has no divider beneath it.
                if (i == paymentMethodsList.size - 1)
                    divider.setVisible(false)
                radioContainer.setOnClickListener { radio.performClick() }
                radio.setOnClickListener {
                    tintedRadioList.forEach { button ->
                        if (button.id == it.id) {
                            button.isChecked = true
                            button.buttonTintList = activeColor
                            // Google Pay is charged as a card payment, so paymentType becomes
                            // "CARD" and isGooglePay tells the two apart; paymentTypeTemp keeps
                            // the row label so the same row is restored later.
                            if (item == "GOOGLE PAY") {
                                paymentType = "CARD"
                                isGooglePay = true
                                paymentTypeTemp = item
                            } else {
                                paymentType = item
                                isGooglePay = false
                                paymentTypeTemp = item
                            }

                        } else {
                            button.isChecked = false
                            button.buttonTintList = fetchColorList(R.color.grey)
                        }
                    }
                }

                if(paymentTypeTemp == item)
                    index = i
            }
        }
        // Re-selects the row whose label matches the last chosen item (paymentTypeTemp), so a
        // rebuild keeps the user's choice; with no match index stays 0 and the first row is
        // clicked, and with an empty list nothing is clicked and paymentType keeps the value set
        // above.
        tintedRadioList.getOrNull(index)?.performClick()
        setOrderTimes()
    }

    /**
     * Stores the matching enabled method on the shared basket, or null when none matches, and
     * returns it.
     */
    private fun setPaymentMethod(paymentType: String, orderType: String): PaymentMethod? {
        val currentBasket = mainViewModel.basket
        currentBasket.paymentMethod = branch.paymentMethods?.find {
            it.status == "ENABLED"
                    && (it.channel == 0 || it.channel == 3)
                    && it.paymentType == paymentType
                    && it.orderType == orderType
        }
        return mainViewModel.basket.paymentMethod
    }
}
