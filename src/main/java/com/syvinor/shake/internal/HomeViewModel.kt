/*
 * Builds the home screen as a list of items from the branding, the submitted tickets and the
 * pending tickets, and rebuilds it whenever any of these flows emits. Each collector stores its
 * latest value in a field and calls buildScreen, which reads the current lists, so every rebuild
 * shows the newest value of each. Button presses go out through the event live data fields for the
 * view to act on.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Branding
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.helpers.EventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class HomeViewModel(
    application: Application,
    private val pendingItemMapper: PendingTicketItemMapper,
    private val ticketItemMapper: TicketItemMapper,
    private val getBrandingUseCase: GetBrandingUseCase,
    private val observeBrandingUseCase: ObserveBrandingUseCase,
    private val fetchTicketsUseCase: FetchTicketsUseCase,
    private val observeTicketsUseCase: ObserveTicketsUseCase,
    private val observePendingTicketsUseCase: TicketsFlowUseCase,
    private val submitNewTicketUseCase: ReportInvocationUseCase
) : AndroidViewModel(application) {

    /**
     * Gets a new holder on every rebuild; an existing holder is never changed in place.
     */
    val screenState = MutableLiveData<ListItemHolder>()
    val submitted = EventLiveData<Boolean>()
    val selectedTicketId = EventLiveData<String>()
    val submitting = EventLiveData<Boolean>()

    /**
     * Both lists start empty, so the first screen, built from init, shows no tickets.
     */
    private var tickets = listOf<Ticket>()
    private var pendingTickets = listOf<Ticket>()
    private var branding: Branding? = null

    init {
        buildScreen()
        observeBranding()
        observeTickets()
        observePendingTickets()
    }

    private fun observeTickets() {
        viewModelScope.launch {
            // A null flow, returned when there is no current user id, means nothing is collected
            // and tickets stays empty.
            observeTicketsUseCase.execute()?.collect { tickets ->
                this@HomeViewModel.tickets = tickets
                buildScreen()
            }
        }
    }

    private fun onLogoPressed() {
        submitting.value = true
    }

    private fun onNewTicketPressed() {
        viewModelScope.launch {
            submitNewTicketUseCase.execute()
            // submitted is only set after the new ticket use case returns.
            withContext(Dispatchers.Main) {
                submitted.value = true
            }
        }
    }

    private fun observeBranding() {
        viewModelScope.launch {
            observeBrandingUseCase.execute().collect {
                branding = it
                buildScreen()
            }
        }
    }

    private fun observePendingTickets() {
        // Launch pending ticket observer
        viewModelScope.launch {
            // Every pending-list emission also triggers a ticket fetch, whose result reaches the
            // screen through observeTickets.
            observePendingTicketsUseCase.execute().collect {
                pendingTickets = it
                buildScreen()

                // Trigger a ticket fetch
                fetchTicketsUseCase.execute()
            }
        }
    }

    private fun buildScreen() {
        val holder = ListItemHolder()

        // The branding is read synchronously from the use case here; the branding field set by
        // observeBranding is not read, so its emission only triggers the rebuild.
        val brand = getBrandingUseCase.execute() ?: Branding()
        // No branding yet, or an empty slogan, falls back to the default subtitle string.
        val subtitle = if (brand.slogan.isEmpty()) getApplication<Application>().getString(R.string.shake_sdk_home_subtitle) else brand.slogan

        val pendingItems = pendingItemMapper.mapTickets(pendingTickets)
        val listItems = ticketItemMapper.map(tickets) { ticketId ->
            onTicketPressed(ticketId)
        }

        // Order on screen: title, subtitle, new ticket panel, pending tickets, submitted tickets,
        // then the logo footer.
        holder.items.add(HeadingItem(R.string.shake_sdk_home_title))
        holder.items.add(TextItem(text = subtitle))
        holder.items.add(PanelComponent(newTicketPanel()))
        holder.items.addAll(pendingItems)
        holder.items.addAll(listItems)
        holder.items.add(LogoItem(R.string.shake_sdk_logo_text, R.drawable.shake_sdk_ic_logo_small, ::onLogoPressed))

        screenState.value = holder
    }

    private fun newTicketPanel(): List<PanelItem> {
        val item = PanelItem(
            R.drawable.shake_sdk_ic_new_ticket,
            R.string.shake_sdk_home_panel_submit_ticket,
            "",
            ::onNewTicketPressed
        )

        return mutableListOf(item)
    }

    private fun onTicketPressed(ticketId: String) {
        selectedTicketId.value = ticketId
    }

}
