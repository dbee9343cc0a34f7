package com.syvinor.shake.internal.data.api.models

/**
 * Reply to marking a ticket read; callers only need the call to succeed.
 */
internal class ReadTicketResponse
