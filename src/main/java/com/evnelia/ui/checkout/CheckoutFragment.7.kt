package com.evnelia.ui.checkout

import android.content.res.ColorStateList
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.fetchColorList
import com.evnelia.extentions.setVisible
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.Service
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Checkout screen. Among other things, handles the order-now and
 * order-later options: their visibility, tints and labels, the delivery
 * fields, and the list of selectable order times for the chosen order type.
 */
class CheckoutFragment :
    BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private var orderType: String? = null

    private lateinit var branch: Branch

    private var isClosedOrderTime = false

    private var positionChooseDate: Int? = null

    private var positionChooseTime: Int? = null

    private var preOrderSessionChoose: PreOrderSession? = null

    private var preOrderTimeSlotChoose: PreOrderTimeSlot? = null

    private var firstChooseOrderLater = true

    private var orderTime: String = ""

    private val orderTimes: ArrayList<String> = arrayListOf()

    private lateinit var activeColor: ColorStateList

    private fun setOrderTimesStatuses() {
        val canOrderNow = branch.canOrderWithOrderType(orderType, "NOW")
        val canOrderLater =
            branch.canOrderWithOrderType(orderType, "LATER")
        val canOrderClosed =
            branch.canOrderWithOrderType(orderType, "CLOSE")

        // Exactly one of four layouts is applied: both options, now only, later only, or closed.
        if (canOrderNow && canOrderLater) {
            viewBinding.lnOrderNow.setVisible(true)
            viewBinding.lnOrderLater.setVisible(true)
            viewBinding.viewOrderNow.setVisible(true)
            viewBinding.lnClosed.setVisible(false)
            viewBinding.rdOrderNow.isChecked = true
            viewBinding.rdOrderLate.isChecked = false
            viewBinding.rdOrderNow.buttonTintList = activeColor
            viewBinding.rdOrderLate.buttonTintList =
                fetchColorList(R.color.grey)
            viewBinding.tvSelectDateTime.setVisible(false)
            viewBinding.ivEdit.setVisible(false)
            firstChooseOrderLater = true
        } else if (canOrderNow) {
            viewBinding.lnOrderNow.setVisible(true)
            viewBinding.viewOrderNow.setVisible(true)
            viewBinding.lnOrderLater.setVisible(false)
            viewBinding.lnClosed.setVisible(false)
            viewBinding.rdOrderNow.isChecked = true
            viewBinding.rdOrderLate.isChecked = false
            viewBinding.rdOrderNow.buttonTintList = activeColor
            viewBinding.rdOrderLate.buttonTintList =
                fetchColorList(R.color.grey)
            viewBinding.tvSelectDateTime.setVisible(false)
            viewBinding.ivEdit.setVisible(false)
        } else if (canOrderLater) {
            viewBinding.lnOrderNow.setVisible(false)
            viewBinding.viewOrderNow.setVisible(false)
            viewBinding.lnOrderLater.setVisible(true)
            viewBinding.lnClosed.setVisible(false)
            viewBinding.rdOrderNow.isChecked = false
            viewBinding.rdOrderLate.isChecked = true
            viewBinding.rdOrderNow.buttonTintList =
                fetchColorList(R.color.grey)
            viewBinding.rdOrderLate.buttonTintList = activeColor
            viewBinding.tvSelectDateTime.setVisible(true)
            viewBinding.ivEdit.setVisible(false)
            // Order-later is already selected here, so the flag is cleared.
            firstChooseOrderLater = false
        } else {
            // This flag is only ever set to true here; reaching a state where ordering is possible
            // does not reset it.
            isClosedOrderTime = true
            viewBinding.lnOrderNow.setVisible(false)
            viewBinding.viewOrderNow.setVisible(false)
            viewBinding.lnOrderLater.setVisible(false)
            viewBinding.lnClosed.setVisible(true)
            // Shows a closed message when the branch reports a closed state for this order type,
            // and an offline message otherwise.
            viewBinding.tvOrderTimeClosed.setText(
                if (canOrderClosed) R.string.location_is_closed
                else R.string.location_is_offline
            )
        }
    }

    private fun setOrderTimes() {
        // Collection and curb-side orders need no delivery address or instructions.
        if (orderType == "COLLECTION" || orderType == "CURB-SIDE") {
            viewBinding.lnDeliveryAddress.setVisible(false)
            viewBinding.lnInstructions.setVisible(false)
        } else {
            viewBinding.lnDeliveryAddress.setVisible(true)
            viewBinding.lnInstructions.setVisible(true)
        }
        val currentCompany: Company? = mainViewModel.company
        // Grocery portal companies hide instructions for every order type.
        if (currentCompany?.companyType == "GROCERYPORTAL") {
            viewBinding.lnInstructions.setVisible(false)
        }
        orderTimes.clear()
        orderTimes.addAll(getOrderTimes())
        // When no slot is found, orderTime keeps its previous value, which the order-now label
        // still shows.
        if (orderTimes.size > 0) {
            orderTime = orderTimes[0]
        }

        // These defaults are overwritten by setOrderTimesStatuses when only order-later is
        // possible.
        viewBinding.rdOrderNow.isChecked = true
        viewBinding.rdOrderNow.buttonTintList = activeColor
        viewBinding.rdOrderLate.isChecked = false
        viewBinding.rdOrderLate.buttonTintList = fetchColorList(R.color.grey)

        setOrderTimesStatuses()

        // Any earlier pre-order choice is dropped because the slots were rebuilt for the current
        // order type.
        positionChooseDate = null
        positionChooseTime = null
        preOrderTimeSlotChoose = null
        preOrderSessionChoose = null

        viewBinding.tvOrderNow.text = "${getString(R.string.order_now)} - $orderTime"
        viewBinding.tvOrderLate.text = resources.getString(R.string.order_for_late)
    }

    private fun getOrderTimes(): ArrayList<String> {
        // Collection, curb-side and catering slots are 5 minutes apart; every other order type is
        // 15 minutes apart.
        val minuteSplit: Int = when (orderType) {
            "CURB-SIDE", "COLLECTION", "CATERING" -> {
                5
            }
            else -> {
                15
            }
        }

        val formatter: NumberFormat = DecimalFormat("00")

        val newBranch = branch
        // A branch without services gives no order times at all.
        val services: List<Service> = newBranch.services ?: return arrayListOf()

        val availableTime = arrayListOf<String>()
        val serviceHaveOrderPickup =
            services.filter { it.orderType == orderType }

        // Every matching service adds its own run of slots to the same list, so two services with
        // the same order type give repeated or interleaved times.
        for (service in serviceHaveOrderPickup) {
            val minutes: Int
            val hours: Int
            minutes = service.orderTime
            val mY: Int
            val mM: Int
            val mD: Int
            val mH: Int
            var mm: Int
            val c: Calendar = GregorianCalendar()
            mY = c[Calendar.YEAR]
            mM = c[Calendar.MONTH]
            mD = c[Calendar.DATE]
            mH = c[Calendar.HOUR_OF_DAY]
            mm = c[Calendar.MINUTE]
            // Round the current minute up to a multiple of 5, then add the service's preparation time
            mm = (kotlin.math.ceil(mm / 5.0).toFloat() * 5.0 + minutes).toInt()
            val c2: Calendar = GregorianCalendar()
            // Setting minute past 59 relies on the calendar being lenient: with mm = 75 at 14:00,
            // the time rolls over to 15:15, and the hour and minute are read back from c2 below.
            c2[mY, mM, mD, mH, mm] = 0
            hours = c2[Calendar.HOUR_OF_DAY]
            mm = c2[Calendar.MINUTE]
            // Slots never go past 23:55 of the current day. If preparation time pushes the start
            // into the next day, the hour is small again and slots run through that whole day.
            for (i in hours..23) {
                run {
                    var j = mm
                    // Slots step by minuteSplit from the start minute up to :55. A start minute
                    // that is not on the step grid keeps its offset for that hour, e.g. 14:35,
                    // 14:50.
                    while (j <= 55) {
                        val time: String
                        // The first slot of each service is shown as an ASAP label with its
                        // preparation minutes; later slots are shown as hour:minute.
                        time = if (i == hours && j == mm) {
                            "${getString(R.string.asap_around).uppercase()} $minutes ${getString(R.string.minutes)}"
                        } else {
                            "$i:${formatter.format(j)}"
                        }
                        availableTime.add(time)
                        j += minuteSplit
                    }
                }
                // Later hours start from minute zero; only the first hour starts from the rounded
                // minute.
                mm = 0
            }
        }
        return availableTime
    }
}
