/*
 * Shows what the report held by the new-ticket form carries. onViewCreated sets up the toolbar,
 * then the list, then an InspectTicketViewModel over that report. From then on the view model's
 * LiveData drives the screen: uiState fills the list. The close, metadata and crash events are
 * forwarded to the hosting activity through getHistoryListView, and hasUnread toggles the toolbar
 * badge. The toolbar's back arrow calls pauseHost and its close action calls resumeHost.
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

/**
 * The inspect screen, opened from the new-ticket form's "Inspect" row: what the report being filed
 * carries. Its rows open the activity history, the metadata and device data, and a crash's stack
 * trace.
 */
internal class InspectTicketFragment : HostedFragment(R.layout.shake_sdk_inspect_ticket_fragment) {

    private val adapter = InspectComponentAdapter()
    private var scrollListener: ScrollListener? = null
    private var viewModel: InspectTicketViewModel? = null

    /**
     * Read while the fragment is being constructed. The !! throws at that point if ServiceRegistry
     * has no view model store or unread-tickets use case.
     */
    private val viewModelStore = ServiceRegistry.viewModelStore!!
    private val getUserUseCase = ServiceRegistry.getUserUseCase
    private val featureFlagProvider = ServiceRegistry.featureFlagProvider
    private val hasUnreadTicketsUseCase = ServiceRegistry.hasUnreadTicketsUseCase!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupToolbar creates the scroll listener that setupRecycler attaches.
        setupToolbar()
        setupRecycler()

        // The report is the one the new-ticket form holds, from the store the form keeps it in.
        val ticketViewModel = ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(NewTicketViewModel::class.java)
        // Without a report in the form's view model, an empty ShakeReport is inspected instead.
        val report = ticketViewModel.report ?: ShakeReport()
        // Throws when the fragment has no activity.
        val application = activity?.application!!
        val factory = InspectViewModelFactory(
            application,
            report,
            getUserUseCase,
            ReportPreviewUseCase(application, NetworkTypeMapper(application)),
            featureFlagProvider,
            hasUnreadTicketsUseCase
        )
        // Scoped to this fragment, so a retained view model keeps the report it was first built
        // with. The factory runs only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(InspectTicketViewModel::class.java)

        // Observers follow the view lifecycle, so they stop when the view is destroyed even if the
        // fragment lives on.
        viewModel?.uiState?.observe(viewLifecycleOwner, ::submitItems)
        // The event's value is ignored: every emission opens the activity history.
        viewModel?.closeEvent?.observe(viewLifecycleOwner, ::openActivityHistory)
        viewModel?.metadataDetails?.observe(viewLifecycleOwner, ::showMetadata)
        viewModel?.crashDetails?.observe(viewLifecycleOwner, ::showCrash)
        viewModel?.hasUnread?.observe(viewLifecycleOwner, ::setBadgeVisible)
    }

    /**
     * Must run after the view exists, since it looks up the toolbar inside it. context!! throws
     * when the fragment is detached, and missing views make the calls no-ops.
     */
    private fun setupToolbar() {
        val ctx = context!!
        val backIcon = ContextCompat.getDrawable(ctx, R.drawable.shake_sdk_ic_back)
        backIcon?.setTint(ContextCompat.getColor(ctx, R.color.shake_sdk_icon_color_primary))

        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.navigationIcon = backIcon
        toolbar?.setNavigationOnClickListener { pauseHost() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            resumeHost()
            true
        }

        val title = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        title?.text = ctx.getString(R.string.shake_sdk_inspect_ticket_title)
        scrollListener = ScrollListener(title)
    }

    private fun setupRecycler() {
        val recycler = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recycler?.layoutManager = LinearLayoutManager(context)
        recycler?.adapter = adapter
        // Nothing is attached if setupToolbar has not set a listener.
        scrollListener?.let { recycler?.addOnScrollListener(it) }
    }

    /**
     * Each uiState emission replaces the whole list of rows.
     */
    private fun submitItems(holder: ListItemHolder) {
        adapter.submitList(holder.items)
    }

    private fun openActivityHistory(pressed: Boolean) {
        getHistoryListView()?.showActivityHistory()
    }

    /**
     * The metadata and crash rows both use showDetail and differ only in the title resource.
     */
    private fun showMetadata(items: ArrayList<DetailItem>) {
        getHistoryListView()?.showDetail(R.string.shake_sdk_inspect_ticket_metadata_button, items)
    }

    private fun showCrash(items: ArrayList<DetailItem>) {
        getHistoryListView()?.showDetail(R.string.shake_sdk_inspect_ticket_crash_button, items)
    }

    /**
     * Looked up on each change rather than cached, and does nothing when the view or badge is
     * absent.
     */
    private fun setBadgeVisible(isVisible: Boolean) {
        view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)?.isVisible = isVisible
    }
}
