/*
 * Converts shake reports into tickets. Each ticket copies the report's screenshot, timestamp and
 * title and adds a time frame found from the report time.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket

internal class ReportTicketMapper(private val timeCalculator: TimeFrameFinder) {

    fun toTicket(report: ShakeReport): Ticket {
        val timeFrame = timeCalculator.find(report.issueReportedTime)
        return Ticket().apply {
            screenshot = report.localScreenshot
            // The found time frame is stored as its toString text.
            this.timeFrame = timeFrame.toString()
            timestamp = report.issueReportedTime
            title = report.title
            // Tickets built from reports get an empty type.
            type = ""
        }
    }

    // Tickets from shake reports
    fun toTickets(reports: List<ShakeReport>): List<Ticket> {
        return reports.map { toTicket(it) }
    }
}
