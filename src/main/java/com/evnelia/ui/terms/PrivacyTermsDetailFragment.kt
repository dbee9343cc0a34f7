/*
 * Shows one legal document in a WebView and picks both the title and the page address from the
 * navigation argument type. initView turns on JavaScript, zoom controls and DOM storage. It then
 * installs an inner client that shows the progress bar when a page starts and hides it when the
 * page finishes. It also keeps link clicks inside the same WebView. The addresses come from a
 * companion factory, and the back icon calls navigateUp.
 */
package com.evnelia.ui.terms

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.fragment.navArgs
import com.evnelia.R
import com.evnelia.core.ui.BaseFragment
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.databinding.FragmentPrivacyTermsDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacyTermsDetailFragment :
    BaseFragment<BaseViewModel, FragmentPrivacyTermsDetailsBinding>() {

    override val viewModel: BaseViewModel by viewModel()
    /**
     * Read from the fragment's arguments through the generated args class. If no type was
     * supplied, the value is 1.
     */
    private val args: PrivacyTermsDetailFragmentArgs by navArgs()

    data class TermsUrlData(
        val terms: String,
        val privacy: String,
        val cookies: String,
        val eula: String
    )
    companion object {
        // Returns a new TermsUrlData on each call. initView reads one field from it.
        fun getTermsUrlData(): TermsUrlData {
            return TermsUrlData(
                terms = "https://online.shopfront.example/termsandconditions?companyId=126",
                privacy="https://online.shopfront.example/privacypolicy?companyId=126",
                cookies="https://online.shopfront.example/cookiepolicy?companyId=126",
                eula="https://online.shopfront.example/eula?companyId=126"
            )
        }
    }

    override fun initView() {
        super.initView()
        val webSettings = viewBinding.webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.displayZoomControls = true
        webSettings.domStorageEnabled = true
        // WebViewClient() here means the inner class declared below, which hides
        // android.webkit.WebViewClient by name. That is why the progress-bar overrides take
        // effect.
        viewBinding.webview.webViewClient = WebViewClient()
        val urlData=getTermsUrlData()
        // type: 2 privacy, 3 cookies, 4 EULA, anything else terms and conditions
        when (args.type) {
            2 -> {
                viewBinding.tvTitle.setText(R.string.privacy_policy)
                viewBinding.webview.loadUrl(urlData.privacy)
            }
            3 -> {
                viewBinding.tvTitle.setText(R.string.cookies_policy)
                viewBinding.webview.loadUrl(urlData.cookies)
            }
            4 -> {
                viewBinding.tvTitle.setText(R.string.eula)
                viewBinding.webview.loadUrl(urlData.eula)
            }
            else -> {

                // The default type 1 ends up here, and so does any other value not listed, such as
                // 0 or 5.
                viewBinding.tvTitle.setText(R.string.terms_conditions)
                viewBinding.webview.loadUrl(urlData.terms)
            }
        }

    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.icBack.setOnClickListener {
            navigateUp()
        }
    }

    /**
     * It is declared inner so its callbacks can reach the fragment's viewBinding.
     */
    inner class WebViewClient : android.webkit.WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            viewBinding.adLinearProgress.show()
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Every requested URL is loaded into this same view, and returning true tells the WebView
         * that the load has already been handled.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // This hides the bar that onPageStarted showed, so each page load switches it on and
            // then off.
            viewBinding.adLinearProgress.hide()
        }
    }

    /**
     * attachToRoot is false, so the caller attaches the inflated view to the container.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentPrivacyTermsDetailsBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentPrivacyTermsDetailsBinding.bind(view)

}
