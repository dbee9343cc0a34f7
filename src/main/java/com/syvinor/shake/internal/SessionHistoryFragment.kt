/*
 * Shows the recorded activity history as a list, with toolbar actions for going back, filtering,
 * sharing an export and closing. onViewCreated builds the toolbar and list, takes the report from
 * the registry-held NewTicketViewModel, and builds a fragment-scoped ActivityHistoryViewModel from
 * it. That view model then drives the screen through LiveData: items go to the adapter, detail
 * pairs to showDetail, exports to sharing, and the unread flag to the badge.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.ScrollListener
import com.syvinor.shake.ui.base.HostedFragment
import java.io.File

internal class SessionHistoryFragment :
    HostedFragment(R.layout.shake_sdk_activity_history_fragment) {

    private var adapter = HistoryAdapter()
    private var historyViewModel: ActivityHistoryViewModel? = null
    private var reportViewModel: NewTicketViewModel? = null

    private var toolbarTitleScrollListener: ScrollListener? = null

    private val activityHistoryLogWriter = ServiceRegistry.activityHistoryLogWriter
    /**
     * Both registry values are asserted non-null when the fragment is constructed, so creating it
     * before the registry holds them throws.
     */
    private var viewModelStore = ServiceRegistry.viewModelStore!!
    private var hasUnreadTicketsUseCase = ServiceRegistry.hasUnreadTicketsUseCase!!

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.let {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
            if (toolbarTitleScrollListener != null) {
                it.addOnScrollListener(toolbarTitleScrollListener!!)
            }
        }
    }

    private fun setupToolbar() {
        // Throws if the fragment is not attached to a context.
        val context = this.context!!

        val iconColor = ContextCompat.getColor(context, R.color.shake_sdk_icon_color_primary)
        val backIcon = ContextCompat.getDrawable(context, R.drawable.shake_sdk_ic_back)
        backIcon?.setTint(iconColor)

        val toolbarRoot: FrameLayout? = view?.findViewById(R.id.shake_sdk_toolbar_root)
        val toolbar: MaterialToolbar? = toolbarRoot?.findViewById(R.id.shake_sdk_toolbar)
        // Clearing before inflating keeps the menu free of duplicate items when the view is
        // created again.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.shake_sdk_menu_activity_history)

        toolbar?.navigationIcon = backIcon
        toolbar?.setNavigationOnClickListener { pauseHost() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_filter)?.setOnMenuItemClickListener {
            showFilterDialog()
            true
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_share)?.setOnMenuItemClickListener {
            historyViewModel?.exportActivityHistory()
            true
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            resumeHost()
            true
        }

        val toolbarTitle: TextView? = toolbarRoot?.findViewById(R.id.shake_sdk_toolbar_title)
        toolbarTitle?.text =
            this.context?.getString(R.string.shake_sdk_activity_history_screen_title)

        // Ties the toolbar title to the list's scrolling
        toolbarTitleScrollListener = ScrollListener(toolbarTitle)
    }

    private fun showFilterDialog() {
        // If there is no history view model yet, the elvis return skips the dialog entirely.
        val dialog = ToggleBottomSheetContent(
            R.string.shake_sdk_activity_history_dialog_filter_title,
            historyViewModel?.getActivityHistoryFilters() ?: return
        )
        // Each toggle enables or disables one filter in the view model by the item's id.
        dialog.setOnItemToggled { item, isChecked ->
            historyViewModel?.setFilterEnabled(item.itemId, isChecked)
        }
        dialog.build(context).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupToolbar creates the scroll listener that setupRecyclerView attaches,
        // so reversing them would leave the list without it.
        setupToolbar()
        setupRecyclerView()

        val factory = ViewModelProvider.NewInstanceFactory()
        // Built on the registry's store rather than this fragment, so it returns the
        // NewTicketViewModel held there with its report; an empty ShakeReport is used when that
        // report is null.
        val reportViewModelProvider = ViewModelProvider(viewModelStore, factory)
        reportViewModel =
            reportViewModelProvider.get(NewTicketViewModel::class.java)
        val report = reportViewModel?.report ?: ShakeReport()
        // Throws if the fragment has no activity.
        val application = activity?.application!!

        val shakeReportViewModelFactory =
            ShakeReportViewModelFactory(application, report, activityHistoryLogWriter, hasUnreadTicketsUseCase)

        // Scoped to this fragment, so the history view model ends with it, unlike the report view
        // model.
        historyViewModel = ViewModelProvider(
            this,
            shakeReportViewModelFactory
        ).get(ActivityHistoryViewModel::class.java)

        // Observers use viewLifecycleOwner so they stop when the view is destroyed; all seven
        // detail streams share showItemCount.
        historyViewModel?.viewState?.observe(viewLifecycleOwner, ::submitHistory)
        historyViewModel?.systemEventDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.screenEventDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.userActionDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.networkDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.customLogDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.notificationDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.consoleLogDetail?.observe(viewLifecycleOwner, ::showItemCount)
        historyViewModel?.exportedFile?.observe(viewLifecycleOwner, ::shareFile)
        historyViewModel?.hasUnreadTickets?.observe(viewLifecycleOwner, ::setBadgeVisible)
    }

    private fun submitHistory(holder: ListItemHolder) {
        adapter.submitList(holder.items)
    }

    private fun showItemCount(detail: Pair<Int, ArrayList<DetailItem>>) {
        getHistoryListView()?.showDetail(detail.first, detail.second)
    }

    /**
     * Nothing is shared when the fragment has no context.
     */
    private fun shareFile(file: File) {
        context?.let { FileSharer.share(it, file) }
    }

    /**
     * The badge is looked up on each call, and nothing happens if the view or badge is missing.
     */
    private fun setBadgeVisible(isVisible: Boolean) {
        val toolbarRoot: FrameLayout? = view?.findViewById(R.id.shake_sdk_toolbar_root)
        val toolbarBadge: ImageView? = toolbarRoot?.findViewById(R.id.shake_sdk_toolbar_badge)
        toolbarBadge?.isVisible = isVisible
    }
}
