/*
 * Wraps the Shake library in static calls. init configures how reports are invoked and enables
 * crash reporting, starts the library and sets a flag; every other call here returns without
 * effect until that flag is set.
 */
package com.evnelia.utils

import android.app.Activity
import com.evnelia.models.Customer
import com.syvinor.shake.Shake

class ShakeHelper {

    companion object {

        /**
         * Only init sets this, and nothing here resets it, so calls made before init are dropped,
         * not queued.
         */
        private var inited = false

        fun init(activity: Activity, clientId: String, clientSecret: String) {
            Shake.getReportConfiguration().apply {
                setInvokeShakeOnShakeDeviceEvent(true)
                setShowFloatingReportButton(true)
                setInvokeShakeOnRightEdgePan(true)
            }

            Shake.setShowIntroMessage(true)
            Shake.setCrashReportingEnabled(true)
            Shake.setAskForCrashDescription(true)

            Shake.start(activity, clientId, clientSecret)

            inited = true
        }

        fun registerUser(customer: Customer?) {
            if(!inited) return

            customer?.let {
                // Each value is built with a string template, so a null id or name is sent as the
                // text "null".
                Shake.registerUser("${it.id}")

                val metadata: MutableMap<String, String> = HashMap()
                metadata["first_name"] = "${it.firstName}"
                metadata["last_name"] = "${it.lastName}"
                metadata["email"] = "${it.email}"
                metadata["end_user_id"]  = "${it.id}"
                Shake.updateUserMetadata(metadata)

            } ?: let {
                Shake.unregisterUser()
                Shake.clearMetadata()
            }
        }

        fun setMetadata(key: String, value: String) {
            if(!inited) return

            Shake.setMetadata(key, value)
        }

        fun clearMetadata() {
            if(!inited) return
            Shake.clearMetadata()
        }
    }
}
