/*
 * Hosts one activity-history detail page: the item list and title resource id arrive in the
 * fragment arguments, are passed through a factory into a view model, and the view model's three
 * live streams drive the list contents, the log file to share and the unread badge. The toolbar
 * share action asks the view model to export logs, and the resulting file comes back later through
 * the logFile stream. The toolbar is set up before the list because it creates the scroll listener
 * that the list then attaches.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.ScrollListener
import com.syvinor.shake.ui.base.HostedFragment
import java.io.File

internal class ActivityHistoryDetailFragment :
    HostedFragment(R.layout.shake_sdk_activity_history_detail_fragment) {

    /**
     * Created with the fragment and reused for the life of the view, so each new state only
     * replaces its list.
     */
    private var adapter = ComponentListAdapter()
    /**
     * Stays null until setupToolbar creates it, and setupRecyclerView attaches it only if it
     * exists.
     */
    private var scrollListener: ScrollListener? = null

    private val activityHistoryLogUseCase = ServiceRegistry.activityHistoryLogUseCase
    private val hasUnreadTicketsUseCase = ServiceRegistry.hasUnreadTicketsUseCase!!
    private var viewModel: ActivityHistoryDetailViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupToolbar creates scrollListener, so calling setupRecyclerView first
        // would leave the list without it.
        setupToolbar()
        setupRecyclerView()

        // Both arguments must be present, because the casts to non-null types throw on a missing
        // value.
        @Suppress("UNCHECKED_CAST")
        val items = arguments?.getSerializable("detailFragment") as ArrayList<DetailItem>
        val title = arguments?.getInt("detailFragmentTitle") as Int

        val viewModelFactory = ActivityHistoryDetailViewModelFactory(
            activity?.application!!,
            title,
            items,
            activityHistoryLogUseCase,
            hasUnreadTicketsUseCase
        )

        // The provider is scoped to this fragment, so an existing view model is reused and the
        // factory only builds the first one.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(ActivityHistoryDetailViewModel::class.java)

        // Observers are bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel?.state?.observe(viewLifecycleOwner, ::submitListItems)
        viewModel?.logFile?.observe(viewLifecycleOwner, ::shareFile)
        viewModel?.hasUnread?.observe(viewLifecycleOwner, ::setBadgeVisible)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui).apply {
            this?.layoutManager = layoutManager
            this?.adapter = this@ActivityHistoryDetailFragment.adapter
        }

        scrollListener?.let {
            recyclerView?.addOnScrollListener(it)
        }
    }

    private fun setupToolbar() {
        val iconPrimary = ContextCompat.getColor(context!!, R.color.shake_sdk_icon_color_primary)
        val backIcon = ContextCompat.getDrawable(context!!, R.drawable.shake_sdk_ic_back)
        backIcon?.setTint(iconPrimary)

        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.apply {
            menu?.clear()
            inflateMenu(R.menu.shake_sdk_menu_activity_history_detail)

            navigationIcon = backIcon
            setNavigationOnClickListener { pauseHost() }

            // Sharing goes through the view model; the file arrives later via logFile and is
            // handed to shareFile.
            menu?.findItem(R.id.shake_sdk_action_share)?.setOnMenuItemClickListener {
                viewModel?.exportLogs()
                true
            }
            menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
                resumeHost()
                true
            }
        }

        // Reads the same title argument as the view model and shows it in the toolbar title view.
        val title = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title).apply {
            this?.text = this@ActivityHistoryDetailFragment.context
                ?.getString(arguments?.getInt("detailFragmentTitle") ?: 0)
        }

        // The listener gets the title view, which may be null if the view or toolbar root is
        // missing.
        scrollListener = ScrollListener(title)
    }

    private fun setBadgeVisible(visible: Boolean) {
        view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
            ?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun submitListItems(holder: ListItemHolder) {
        adapter.submitList(holder.items)
    }

    /**
     * Sharing is skipped if the fragment no longer has a context when the file arrives.
     */
    private fun shareFile(file: File) {
        context?.let {
            FileSharer.share(it, file)
        }
    }
}
