/*
 * Shows the SDK home screen: a toolbar plus a list whose items come from a HomeViewModel scoped to
 * the activity. onViewCreated wires the toolbar first, then the RecyclerView, then builds the view
 * model from dependencies taken from ServiceRegistry. It observes the view model's LiveData with
 * viewLifecycleOwner, so the observers stop when the view is destroyed. The toolbar's navigation
 * icon and close item hand control back to the host through pauseHost and resumeHost.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.ScrollListener
import com.syvinor.shake.ui.base.HostedFragment

internal class HomeFragment : HostedFragment(R.layout.shake_sdk_home_fragment) {

    private var viewModel: HomeViewModel? = null
    private var scrollListener: ScrollListener? = null

    private val adapter = HomeComponentAdapter()

    /**
     * Each ServiceRegistry lookup is forced with !!, so constructing this fragment throws a
     * NullPointerException if any of these dependencies was not registered beforehand.
     */
    private val ticketItemMapper = ServiceRegistry.ticketItemMapper!!

    private val getBrandingUseCase = ServiceRegistry.getBrandingUseCase!!

    private val observeBrandingUseCase = ServiceRegistry.homeObserveBrandingUseCase!!
    private val fetchTicketsUseCase = ServiceRegistry.homeFetchTicketsUseCase!!
    private val observeTicketsUseCase = ServiceRegistry.observeTicketsUseCase!!
    private val observePendingTicketsUseCase = ServiceRegistry.observePendingTicketsUseCase!!
    private val submitNewTicketUseCase = ServiceRegistry.submitNewTicketUseCase!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupToolbar must run before setupRecycler because it creates the ScrollListener, and
        // setupRecycler attaches the listener only when it is already non-null; swapping the two
        // calls would leave the list without it.
        setupToolbar()
        setupRecycler()

        // Throws if the fragment has no activity; in onViewCreated the fragment is attached, so
        // the activity is present.
        val hostApplication = activity?.application!!
        val viewModelFactory = HomeViewModelFactory(
            application = hostApplication,
            pendingItemMapper = PendingTicketItemMapper(),
            ticketItemMapper = ticketItemMapper,
            getBrandingUseCase = getBrandingUseCase,
            observeBrandingUseCase = observeBrandingUseCase,
            fetchTicketsUseCase = fetchTicketsUseCase,
            observeTicketsUseCase = observeTicketsUseCase,
            observePendingTicketsUseCase = observePendingTicketsUseCase,
            submitNewTicketUseCase = submitNewTicketUseCase,
        )

        // Scoping to the activity lets other fragments in the same activity share this
        // HomeViewModel instance, and it survives view recreation.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(HomeViewModel::class.java)

        // Each new ListItemHolder replaces the adapter's whole list, and submitList diffs it
        // against the list already shown.
        viewModel?.screenState?.observe(viewLifecycleOwner, ::renderItems)
        viewModel?.submitted?.observe(viewLifecycleOwner, ::onUnreadChanged)
        viewModel?.selectedTicketId?.observe(viewLifecycleOwner, ::onSubtitleChanged)
        viewModel?.submitting?.observe(viewLifecycleOwner, ::openLogoLink)
    }

    private fun openLogoLink(isSubmitting: Boolean) {
        val logoLink = activity?.getString(R.string.shake_sdk_logo_link)
        logoLink?.let { LinkOpener.openLink(activity!!, it) }
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context)
        // The lookup works because super.onViewCreated has already run and the inflated layout is
        // reachable through view; a missing id leaves the recycler unconfigured without failing.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        if (scrollListener != null && recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener!!)
        }
    }

    private fun setupToolbar() {
        val frameLayout = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)

        val toolbar = frameLayout?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        // The navigation icon pauses the host and the close item resumes it; the item listener
        // returns true to mark the click as handled.
        toolbar?.setNavigationOnClickListener { pauseHost() }
        val closeMenuItem = toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
        closeMenuItem?.setOnMenuItemClickListener {
            resumeHost()
            true
        }

        val title = frameLayout?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        title?.text = context?.getString(com.syvinor.shake.R.string.shake_sdk_home_title)

        // The title view is handed to the listener even when it is null because the layout lacks
        // that id.
        scrollListener = ScrollListener(title)
    }

    private fun renderItems(holder: ListItemHolder) {
        adapter.submitList(holder.items)
    }

    private fun onUnreadChanged(hasUnread: Boolean) {
        getHistoryListView()?.refresh()
    }

    /**
     * Does nothing when getHistoryListView returns null.
     */
    private fun onSubtitleChanged(subtitle: String) {
        getHistoryListView()?.setSubtitle(subtitle)
    }
}
