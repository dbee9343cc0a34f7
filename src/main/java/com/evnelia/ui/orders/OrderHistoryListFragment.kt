/*
 * Shows a paged list of the logged-in customer's orders for one of two tabs, chosen by the
 * "position" argument. initView sets up swipe-to-refresh, an infinite scroll listener and an
 * adapter over the shared customerOrders list, then loads the first page once connectivity is
 * reported. Each page returned by the view model is filtered here by status and by hours since the
 * order, then appended to customerOrders, and the view model's offset advances by its limit.
 * Tapping an order fetches its branch and navigates to the confirmation screen.
 */
package com.evnelia.ui.orders

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentOrdersListBinding
import com.evnelia.extentions.showToast
import com.evnelia.models.CustomerOrder
import com.evnelia.ui.common.InfiniteScrollListener
import com.evnelia.utils.CheckInternet
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderHistoryListFragment :
    BaseNavFragment<OrdersViewModel, FragmentOrdersListBinding>(),
    InfiniteScrollListener.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var infiniteScrollListener: InfiniteScrollListener
    private lateinit var adapter: OrderHistoryListAdapter
    /**
     * The same list instance is passed to the adapter, and every change made to it here is
     * followed by a notify call.
     */
    private val customerOrders: ArrayList<CustomerOrder> = arrayListOf()
    /**
     * Tab index: 0 keeps active orders and 1 keeps finished ones in onCustomerOrders.
     */
    private var position = 0
    /**
     * Mirrors the loading flag of the latest orders response, and the touch listener returns it so
     * touches are consumed while true.
     */
    private var isRefreshing = false
    /**
     * Layout manager item count saved at the end of the previous onLoadMore; if the list size
     * still equals it, the last load added nothing.
     */
    private var countSize = 0
    private val prefs: AppPrefs by inject()

    companion object {
        fun newInstance(position: Int) = OrderHistoryListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("position", position)
            arguments = bundle
        }
    }

    override val viewModel: OrdersViewModel by viewModel()

    override fun initView() {
        super.initView()
        // Read before the initiated check so the tab index is set even when the view is rebuilt
        // after the first load.
        position = arguments?.getInt("position", 0) ?: 0
        // initiated becomes true only after a successful first load request, so later calls skip
        // listener setup and reloading.
        if (initiated) return
        // AUTOCONFIRMED and ACCEPTED are requested for both tabs; onCustomerOrders splits them by
        // age.
        viewModel.orderConfirmationStatus = (
            if (position==0) "PENDING,READYTOPICKUP,ONITSWAY,ACCEPTED,AUTOCONFIRMED" else "REJECTED,COMPLETED,AUTOCONFIRMED,ACCEPTED"
        )
        viewBinding.swipeRefreshLayout.setOnRefreshListener(this)

        layoutManager = LinearLayoutManager(context)
        infiniteScrollListener = InfiniteScrollListener(layoutManager, this)
        infiniteScrollListener.isLoading = false
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.addOnScrollListener(infiniteScrollListener)
        adapter = OrderHistoryListAdapter(requireContext(), customerOrders) {
            getBranch(it)
        }
        viewBinding.recyclerView.adapter = adapter

        // Swallow touches while a refresh is in progress
        viewBinding.recyclerView.setOnTouchListener { _, _ ->
            isRefreshing
        }
        viewBinding.btnLogin.setOnClickListener {
            navigate(R.id.authFragment)
        }

        if (prefs.isLogin()){
            viewBinding.lnNotLogin.visibility = View.GONE
            viewBinding.recyclerView.visibility = View.VISIBLE
            viewModel.offset = 0
            // Each true emission reloads from offset 0, and a false emission shows a no-internet
            // toast.
            CheckInternet(requireContext()).observe(owner) {
                if (it == true) {
                    getCustomerOrders(true)
                    initiated = true
                }else showToast(R.string.no_internet)
            }
        }else{
            viewBinding.lnNotLogin.visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * On error, clears progress and refresh state; on success, passes the branch data and the
     * tapped order to the confirmation screen.
     */
    private fun getBranch(customerOrder: CustomerOrder) {
        viewModel.getBranch(customerOrder.branchId).observe(owner) { response ->
            if (response.isError) errorResponse()
            if (response.isSuccess) navigate(OrderHistoryFragmentDirections.actionToConfirmationFragment(false,response.data,customerOrder))
        }
    }

    override fun onRefresh() {
        getCustomerOrders(true)
    }

    /**
     * Swipe refresh stays enabled only while the list is at its top: the first item is fully
     * visible and its top is not above the list; an empty list counts as top.
     */
    override fun onSwipeRefresh() {
        val topRowVerticalPosition =
            if (viewBinding.recyclerView.childCount == 0) 0 else viewBinding.recyclerView.getChildAt(
                0
            ).top
        viewBinding.swipeRefreshLayout.isEnabled =
            layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && topRowVerticalPosition >= 0
    }

    /**
     * Example: countSize 20 and 20 orders held means the last load added nothing, so only the
     * footer is hidden. isLoading is reset right after the request starts, not when it finishes.
     */
    override fun onLoadMore() {
        if (countSize == customerOrders.size) {
            /**
             * No more data available.
             */
            adapter.hideProgress()
        } else {
            adapter.showProgress()
            getCustomerOrders(false)
            infiniteScrollListener.isLoading = false
        }
        countSize = viewBinding.recyclerView.layoutManager!!.itemCount
    }

    /**
     * A swipe refresh restarts at offset 0 and shows the swipe spinner; paging shows the adapter's
     * footer progress instead.
     */
    private fun getCustomerOrders(isSwipeRefresh: Boolean) {
        if (isSwipeRefresh) {
            viewBinding.swipeRefreshLayout.isEnabled = true
            viewModel.offset = 0
        }
        viewModel.getCustomerOrders(isSwipeRefresh)
            .observe(owner) {
            if (isSwipeRefresh) viewBinding.swipeRefreshLayout.isRefreshing =
                it.isLoading else if (it.isLoading) adapter.showProgress() else adapter.hideProgress()
            isRefreshing = it.isLoading
            if (it.isSuccess) onCustomerOrders(it.data, isSwipeRefresh)
            else if (it.isError) showToast(R.string.response_error)
        }
    }

    /**
     * On refresh the list is cleared before the null check, so a null page leaves an empty list
     * without switching to the empty-state view.
     */
    private fun onCustomerOrders(items: List<CustomerOrder>?, isSwipeRefresh: Boolean) {
        if (isSwipeRefresh) {
            customerOrders.clear()
            adapter.notifyDataSetChanged()
        }
        if (items == null) return
        val arrayList = arrayListOf<CustomerOrder>()
        items.forEach { customerOrder ->
            val status = customerOrder.orderConfirmationStatus

            // Example: a non-preordered AUTOCONFIRMED order 30 hours old goes to tab 1, and one 10
            // hours old goes to tab 0. ACCEPTED is always kept in tab 1, while tab 0 keeps it only
            // up to 24 hours, so a recent ACCEPTED order appears in both tabs.
            if (position == 1) {
                if (!customerOrder.preOrdered && status == "AUTOCONFIRMED" && getTime(customerOrder) > 24) {
                    arrayList.add(customerOrder)
                }
                when (status) {
                    "REJECTED", "COMPLETED", "ACCEPTED" -> {
                        arrayList.add(customerOrder)
                    }
                }
            } else {
                if ((customerOrder.preOrdered || getTime(customerOrder) <= 24) && status == "AUTOCONFIRMED") {
                    arrayList.add(customerOrder)
                }
                when (status) {
                    "PENDING", "READYTOPICKUP", "ONITSWAY" -> {
                        arrayList.add(customerOrder)
                    }
                }
                if (status == "ACCEPTED" && getTime(customerOrder) <= 24) {
                    arrayList.add(customerOrder)
                }
            }
        }
        // The size before appending is the start index for notifyItemRangeInserted.
        val size: Int = customerOrders.size
        customerOrders.addAll(arrayList)
        // When nothing is held, offset is not advanced and no follow-up page is requested.
        if (customerOrders.isEmpty()) {
            viewBinding.recyclerView.visibility = View.GONE
            viewBinding.lnNoOrder.visibility = View.VISIBLE
        } else {
            viewBinding.recyclerView.visibility = View.VISIBLE
            viewBinding.lnNoOrder.visibility = View.GONE
            adapter.notifyItemRangeInserted(size, arrayList.size)
            // Offset moves by a full limit however many rows survived filtering, matching the
            // unfiltered rows the server returned.
            viewModel.offset = viewModel.offset + viewModel.limit
            adapter.hideProgress()
            viewBinding.recyclerView.isNestedScrollingEnabled = true
            // Example with limit 10: a full page of 10 rows of which only 3 are kept leaves 3 < 10
            // held, so the next page is fetched at once.
            if ((items.size >= viewModel.limit && customerOrders.size < viewModel.limit)) getCustomerOrders(false)
        }
    }

    /**
     * Whole hours elapsed between the order date and now.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getTime(customerOrder: CustomerOrder): Int {
        // The current time is formatted and parsed back at second precision, dropping
        // milliseconds, before subtracting the order time parsed with the "yyyy-MM-dd HH:mm:ss.S"
        // pattern.
        val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault())
        val date = format.format(Date())
        val dateTime = try {
            format.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault())
        val dateFormat =
            SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.getDefault())
        var currentTime: Date? = null
        try {
            currentTime = simpleDateFormat.parse(customerOrder.orderDate!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val timestamp = Timestamp(currentTime!!.time)
        // Integer division truncates to whole hours: an order 24 h 59 m old gives 24, which still
        // counts as within 24 hours.
        return ((dateTime!!.time - timestamp.time) / (1000 * 60 * 60)).toInt()
    }

    /**
     * Swipe refresh is disabled here; onSwipeRefresh turns it on again when the list is scrolled
     * back to its top.
     */
    private fun errorResponse() {
        adapter.hideProgress()
        showToast(R.string.response_error)
        isRefreshing = false
        viewBinding.swipeRefreshLayout.isEnabled = false
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentOrdersListBinding {
        return FragmentOrdersListBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentOrdersListBinding {
        return FragmentOrdersListBinding.bind(view)
    }
}
