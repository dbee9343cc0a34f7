/*
 * Chat participant with nullable id, name and role, plus one predefined role constant.
 */
package com.syvinor.shake.internal.domain.models

data class ChatParticipant(
    var id : String? = null,
    var name : String? = null,
    var role : String? = null
) {
    companion object {
        const val ROLE_MOBILE_SDK = "MOBILE_SDK"
    }
}
