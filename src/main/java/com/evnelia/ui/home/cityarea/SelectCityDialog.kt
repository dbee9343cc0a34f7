/*
 * A full-screen dialog that lists the cities in the current company's country and lets the user
 * search them and pick one. The list comes from mainViewModel's cached cities at first, and is
 * replaced by the HomeCityAreaViewModel response each time connectivity is reported as available.
 * Typed text runs the adapter's Filter over the last fetched list. Tapping a row passes the city
 * to mainViewModel, unless the dialog was opened for a new address, and then dismisses.
 */
package com.evnelia.ui.home.cityarea

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.evnelia.R
import com.evnelia.databinding.DialogSelectCityAreaBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showToast
import com.evnelia.models.City
import com.evnelia.models.Company
import com.evnelia.ui.main.MainViewModel
import com.evnelia.utils.CheckInternet
import java.util.LinkedList
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SelectCityDialog : DialogFragment {
    lateinit var viewBinding: DialogSelectCityAreaBinding
    /**
     * The list the adapter shows. It starts as the cached list, then holds the fetched list, then
     * holds the filter's results.
     */
    private var cities: Collection<City>? = LinkedList()
    /**
     * The full fetched list that the filter searches. It stays empty until a fetch succeeds, so a
     * search typed before that matches nothing.
     */
    private var filteredData: Collection<City> = LinkedList()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * When true, a tapped city is not passed to mainViewModel.setCity and the dialog only closes.
     */
    var isNewAddress = false
    private lateinit var homeCityAreaViewModel: HomeCityAreaViewModel
    private var adapter: SelectCityAdapter? = null
    private lateinit var company: Company

    /**
     * The setter touches viewBinding, so it must not run before onCreateView has inflated the
     * binding.
     */
    var isLoading = false
    set(value) {
        field = value
        viewBinding.progress.setVisible(value)
    }

    constructor() // need a default constructor for Fragment

    /**
     * Supplies the view model directly; the default constructor leaves it unset for onCreateView
     * to fill.
     */
    constructor(homeCityAreaViewModel: HomeCityAreaViewModel, isNewAddress: Boolean) : super() {
        this.homeCityAreaViewModel = homeCityAreaViewModel
        this.isNewAddress = isNewAddress
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, so its root layout params come from the window
        // size set below.
        viewBinding = DialogSelectCityAreaBinding.inflate(LayoutInflater.from(context))

        // request a window without the title
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // making the background transparent
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Makes the dialog fill the screen; together with the transparent background, the layout
        // draws its own frame.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A dialog rebuilt through the default constructor takes its view model from Koin.
        if (!::homeCityAreaViewModel.isInitialized) homeCityAreaViewModel = getViewModel()
        // company must be set here before any getCity call, because getCity reads it without a
        // check.
        company = homeCityAreaViewModel.company
        cities = mainViewModel.cities

        adapter = SelectCityAdapter()
        viewBinding.listView.adapter = adapter
        // The observer fires on every connectivity change, so each report of true starts a new
        // request and each false shows a toast.
        CheckInternet(requireContext()).observe(viewLifecycleOwner, Observer { if (it == true) getCity() else showToast(R.string.no_internet) })
        initListener()
        return viewBinding.root
    }

    private fun getCity() {
        // nothing is requested while the company has no country id
        company.country?.id?.let { countryId ->
            homeCityAreaViewModel.getCitiesFromCountryAndCompany(countryId, company.id)
                .observe(viewLifecycleOwner, Observer { response ->
                    if (response.isLoading) isLoading = true
                    // Loading is only turned off on success or error, so another response state
                    // keeps the spinner visible.
                    if (response.isSuccess) {
                        isLoading = false
                        // An empty result list leaves layoutLoading and the list as they were.
                        if (response.data?.size!! > 0) {
                            viewBinding.layoutLoading.visibility = View.GONE
                            setListCity(response.data!!)
                        }
                    } else if (response.isError) {
                        isLoading = false
                        shortToast(R.string.response_error)
                    }
                })
        }
    }

    /**
     * Sets both the searched list and the shown list to the response, then caches it in
     * mainViewModel so the next dialog opens with it.
     */
    private fun setListCity(cityList: Collection<City>) {
        filteredData = cityList
        cities = cityList
        mainViewModel.cities = cityList
        adapter!!.notifyDataSetChanged()
        viewBinding.listView.visibility = View.VISIBLE
    }

    private fun initListener() {
        viewBinding.searchView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each text change runs the filter, which works off the main thread and then calls
                // publishResults.
                adapter!!.filter.filter(s)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
        viewBinding.ivBack.setOnClickListener {
            dismiss()
        }

    }

    private inner class SelectCityAdapter : BaseAdapter(), Filterable {
        /**
         * Index of the last tapped row, or -1 before any tap.
         */
        private var mSelectedPosition = -1
        private var mSelectedRB: RadioButton? = null
        override fun getCount(): Int {
            // A null list counts as zero rows.
            return if (cities == null) 0 else cities!!.size
        }

        override fun getItem(position: Int): City {
            // Builds an array from the collection on every call; position indexes the currently
            // shown, possibly filtered, list.
            return cities!!.toTypedArray()[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ViewHolder
            // Rows are recycled: a fresh view gets a ViewHolder stored in its tag, and a reused
            // view gets its holder back from that tag.
            val view = if (convertView == null) {
                viewHolder = ViewHolder()
                val inflatedView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_city_area,
                    parent, false)
                viewHolder.lnContainer = inflatedView.findViewById<View>(R.id.ln_container) as LinearLayout
                viewHolder.tvCityName = inflatedView.findViewById<View>(R.id.tv_city_area_name) as TextView
                inflatedView.tag = viewHolder
                inflatedView
            } else {
                viewHolder = convertView.tag as ViewHolder
                convertView
            }



            if (cities!!.isNotEmpty()) {
                val item = getItem(position)
                viewHolder.tvCityName?.text = item.city
            }

            // The listener is reset on each bind, so it captures the position the row shows now.
            viewHolder.lnContainer!!.setOnClickListener {
                if (position != mSelectedPosition) {
                    mSelectedRB?.isChecked = false
                }
                mSelectedPosition = position

                // Read from the shown list, so after filtering the position maps to the filtered
                // city.
                val selectedCity: City = cities!!.toTypedArray()[position]

                if (!isNewAddress) mainViewModel.setCity(selectedCity)

                dismiss()
            }

            return view
        }

        inner class ViewHolder {
            var lnContainer: LinearLayout? = null
            var tvCityName: TextView? = null
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                override fun publishResults(constraint: CharSequence, results: FilterResults) {
                    // Replaces only the shown list; filteredData is untouched, so clearing the
                    // search brings back every city.
                    cities = results.values as Collection<City>?
                    notifyDataSetChanged()
                }
                override fun performFiltering(constraint: CharSequence): FilterResults {
                    val results = FilterResults()
                    val filter = ArrayList<City>()
                    // The full list is turned into an array once per element here; for n cities
                    // that is n copies of n items.
                    for (i in filteredData.indices) {
                        val data: City = filteredData.toTypedArray()[i]
                        // Spaces are stripped from both the city name and the typed text, so
                        // "newyork" and "new york" both match "New York".
                        if (data.city!!.replace("\\s+".toRegex(), "").lowercase(Locale.getDefault())
                                .contains(constraint.toString().replace("\\s+".toRegex(), "").lowercase(Locale.getDefault()))) {
                            filter.add(data)
                        }
                    }
                    results.count = filter.size
                    results.values = filter
                    return results
                }
            }
        }
    }

    companion object {
        /**
         * The tag the dialog is shown under.
         */
        const val TAG = "dialog_select_city"
    }
}
