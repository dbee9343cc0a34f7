/*
 * Builds a pretty-printed JSON preview of a shake report. buildPreviewMap fills an
 * insertion-ordered map whose keys are localized labels and whose values come from one formatter
 * per field, most of which fill localized placeholder strings. Gson then serializes that map. With
 * no params or no report, the result is an empty string.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.deviceinfo.NetworkType
import kotlin.math.roundToInt

internal class ReportPreviewUseCase(
    private val context: Context,
    private val networkMapper: NetworkTypeMapper
) : UseCase<ReportPreviewUseCase.Params, String>() {

    data class Params(
        val shakeReport: ShakeReport
    )

    override fun execute(params: Params?): String {
        /**
         * Gson writes the map as one JSON object, so the key order set in buildPreviewMap is the
         * order shown.
         */
        return params?.shakeReport?.let { GsonBuilder().setPrettyPrinting().create().toJson(buildPreviewMap(it)) }
            ?: ""
    }

    private fun formatAppVersion(report: ShakeReport): String {
        return context.getString(R.string.shake_sdk_inspect_ticket_app_version_placeholder,
            report.appVersion, report.buildVersion)
    }

    private fun formatDevice(report: ShakeReport): String {
        return report.device ?: context.getString(R.string.shake_sdk_inspect_ticket_unknown)
    }

    private fun formatLocale(report: ShakeReport): String {
        // Underscores become hyphens, so en_US shows as en-US; a null locale shows the unknown
        // label.
        return report.locale?.replace("_", "-") ?:
        context.getString(R.string.shake_sdk_inspect_ticket_unknown)
    }

    private fun formatMemory(report: ShakeReport): String {
        // 512 used of 2048 available gives 0.25 * 100, which rounds to 25; both sizes are then
        // truncated to integers for the placeholder.
        val usedMemoryPercentage =
            ((report.usedMemory / report.availableMemory) * 100).roundToInt()
        return context.getString(R.string.shake_sdk_inspect_ticket_used_memory_placeholder,
            usedMemoryPercentage, report.usedMemory.toInt(), report.availableMemory.toInt())
    }

    private fun formatNetwork(report: ShakeReport): String {
        // A non-null mapped subtype counts as cellular. Otherwise the raw type, lowercased, is
        // compared with the Wi-Fi value, and anything else is shown as offline.
        val cellularConnectionSubtype = networkMapper.mapNetworkType(report.networkType)

        return when {
            cellularConnectionSubtype != null -> {
                context.getString(R.string.shake_sdk_inspect_ticket_network_cellular_placeholder)
            }
            report.networkType!!.lowercase() == NetworkType.WIFI.value -> {
                context.getString(R.string.shake_sdk_inspect_ticket_network_wifi_placeholder)
            }
            else -> {
                context.getString(R.string.shake_sdk_inspect_ticket_network_offline)
            }
        }
    }

    private fun formatOs(report: ShakeReport): String {
        return context.getString(R.string.shake_sdk_inspect_ticket_os_placeholder,
            report.os, report.osVersion)
    }

    private fun formatPermissions(report: ShakeReport): String {
        // Only granted permissions are listed, each by its helper label and joined with commas.
        // Capitalize uppercases only the first letter of the joined text, and an empty list yields
        // an empty string.
        val grantedPermissions = report.permissions
            .filter { it.isGranted }
            .joinToString(", ") { PermissionHelper.getPermissionLabel(it.name) }
        return grantedPermissions.capitalize()
    }

    private fun formatResolution(report: ShakeReport): String {
        // The placeholder receives screen height first, then width.
        return context.getString(R.string.shake_sdk_inspect_ticket_resolution_placeholder,
            report.screenHeight, report.screenWidth)
    }

    private fun formatShakeSdkVersion(report: ShakeReport): String {
        return report.shakeAppVersion ?:
        context.getString(R.string.shake_sdk_inspect_ticket_unknown)
    }

    // In GB
    private fun formatStorage(report: ShakeReport): String {
        // The percentage is truncated, not rounded: 300 used of 1000 gives 30. Both sizes are then
        // divided by 1024 for the figures passed to the placeholder.
        val usedStoragePercentage =
            ((report.usedDiskSpace / report.availableDiskSpace.toDouble()) * 100).toInt()
        val usedStorageGB = report.usedDiskSpace / 1024.0f
        val availableStorageGB = report.availableDiskSpace / 1024.0f
        return context.getString(R.string.shake_sdk_inspect_ticket_used_storage_placeholder,
            usedStoragePercentage, usedStorageGB, availableStorageGB)
    }

    private fun formatCurrentView(report: ShakeReport): String {
        return report.currentView
    }

    private fun buildPreviewMap(report: ShakeReport): Map<String, String> {
        // Insertion order fixes the field order in the JSON, so the assignments below set the
        // output order. Two labels that resolve to the same text would overwrite each other.
        val map = LinkedHashMap<String, String>()
        map[context.getString(R.string.shake_sdk_inspect_ticket_os)] = formatOs(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_app_version)] = formatAppVersion(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_device)] = formatDevice(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_locale)] = formatLocale(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_used_memory)] = formatMemory(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_used_storage)] = formatStorage(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_resolution)] = formatResolution(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_network)] = formatNetwork(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_current_view)] =
            formatCurrentView(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_granted_permissions)] =
            formatPermissions(report)
        map[context.getString(R.string.shake_sdk_inspect_ticket_shake_sdk_version)] =
            formatShakeSdkVersion(report)
        return map
    }
}
