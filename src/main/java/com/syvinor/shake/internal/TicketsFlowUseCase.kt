/*
 * Turns changes in upload state into lists of user-reported tickets. execute() wraps the busy-flag
 * flow from UploadState in ReportedTicketsFlow and runs it on Dispatchers.IO. Each collection gets
 * a ReportedTicketsCollector, which ignores the Boolean it receives. It lists the uploader's
 * reports, keeps the user-reported ones and maps them to tickets. The flow is cold, so nothing is
 * read until something collects it.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

internal class TicketsFlowUseCase(
    private val reportManager: ReportUploader,
    private val reportMapper: ReportTicketMapper,
    private val reportObservables: UploadState,
) : UseCase<Unit, Flow<List<Ticket>>>() {

    class ReportedTicketsFlow(
        private val flow: Flow<Boolean>,
        private val ticketsUseCase: TicketsFlowUseCase,
    ) : Flow<List<Ticket>> {

        class ReportedTicketsCollector(
            private val collector: FlowCollector<List<Ticket>>,
            private val ticketsUseCase: TicketsFlowUseCase,
        ) : FlowCollector<Boolean> {

            // Every emission re-reads the pending reports and emits those reported by the user
            override suspend fun emit(value: Boolean) {
                val reports = ticketsUseCase.reportManager.listReports()
                    .filter { it.isUserReported }
                val tickets = ticketsUseCase.reportMapper.toTickets(reports)
                collector.emit(tickets)
            }
        }

        /**
         * Each collect starts a new collection of the upstream Boolean flow and forwards one
         * ticket list, in order, for every value it receives.
         */
        override suspend fun collect(collector: FlowCollector<List<Ticket>>) {
            flow.collect(
                ReportedTicketsCollector(
                    collector,
                    ticketsUseCase
                )
            )
        }
    }

    override fun execute(reqModel: Unit?): Flow<List<Ticket>> {
        // flowOn moves the upstream work to the IO dispatcher, including listReports and the
        // mapping, while the downstream collector keeps its own context.
        return ReportedTicketsFlow(reportObservables.getBusy(), this)
            .flowOn(Dispatchers.IO)
    }
}
