/*
 * Shows the company's languages as a radio list in a dialog and records the user's pick. On
 * creation it finds the row matching the language saved in AppPrefs and builds the adapter with
 * that row preselected. Tapping a row writes its language to prefs straight away; Yes recreates
 * the host activity, and No only dismisses.
 */
package com.evnelia.ui.change_language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.DialogLanguageBinding
import com.evnelia.models.LanguageLocale
import com.evnelia.ui.change_language.adapter.LanguageAdapter
import com.evnelia.ui.main.MainViewModel
import org.koin.android.ext.android.inject

class DialogLanguage : DialogFragment() {

    lateinit var viewBinding: DialogLanguageBinding

    // default language selection position
    private var positionSelect = 0
    private val mainViewModel: MainViewModel by activityViewModels()
    private val prefs: AppPrefs by inject()

    /**
     * Lazy, so positionSelect is read on first access in setUpRecyclerView;
     * getPositionSelectedLanguage must run before that or the saved language is not preselected.
     */
    private val adapter by lazy {
        LanguageAdapter(mainViewModel.company?.languageLocales,
            positionSelect) { clickListener(it) }
    }

    companion object {
        const val TAG = "dialog_language"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogLanguageBinding.inflate(LayoutInflater.from(context))

        // get the selected position among the company's available languages
        getPositionSelectedLanguage(mainViewModel.company?.languageLocales)

        // setup the adapter
        setUpRecyclerView()

        // remove the dialog title bar
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The choice is already in prefs from the row click; recreating the activity rebuilds its
        // views with it.
        viewBinding.tvYes.setOnClickListener {
            requireActivity().recreate()
            dismiss()
        }

        viewBinding.tvNo.setOnClickListener { dismiss() }

        return viewBinding.root
    }

    private fun getPositionSelectedLanguage(languageLocales: List<LanguageLocale>?) {
        // Case-insensitive and first match wins; the return leaves the whole function because
        // forEachIndexed is inline. With locales en, fr and a saved FR, positionSelect becomes 1.
        languageLocales?.forEachIndexed { index, languageLocale ->
            if (languageLocale.language?.lowercase() == prefs.getLanguageCountry().lowercase()) {
                positionSelect = index
                return
            }
        }
    }

    private fun setUpRecyclerView(){
        viewBinding.rvLanguage.adapter = adapter
        viewBinding.rvLanguage.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun clickListener(item: LanguageLocale) {
        prefs.setLanguageCountry(item.language!!)
    }
}
