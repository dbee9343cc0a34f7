/*
 * Holds the values gathered for a report: a nullable chosen feedback type id, the available types,
 * the description, the email and the attachments.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.report.FeedbackType

data class ShakeReportInput(
    val feedbackTypeId: Int?,
    val feedbackTypes: List<FeedbackType>,
    val description: String,
    val email: String,
    val attachments: List<Attachment>
)
