/*
 * Shows saved checkout card instruments in a RecyclerView, with single-choice radio selection and
 * an adapter-wide delete mode. The adapter tracks the selected position and the holder last bound
 * or tapped at it. A row tap unchecks that holder's radio directly, checks the tapped one and
 * reports the position through OnItemClickListener. Setting delete rebinds every row so it shows a
 * delete icon instead of its radio; confirming the delete dialog reports the position with delete
 * set to true.
 */
package com.evnelia.ui.payment_methods.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.evnelia.R
import com.evnelia.databinding.ItemStripeCardBinding
import com.evnelia.extentions.setVisible
import com.evnelia.models.payment.checkout.model.CheckOutInstrument

class CardBookCheckOutAdapter(
    private val clickListener: OnItemClickListener,
    val items: ArrayList<CheckOutInstrument>
) : RecyclerView.Adapter<CardBookCheckOutAdapter.ViewHolder>() {

    /**
     * This is the holder whose radio must be unchecked on the next tap, so selection can move
     * without a rebind. It stays null until a row is tapped or the selected row is bound.
     */
    private var selectedItemHolder: ViewHolder? = null
    /**
     * -1 matches no adapter position, so no radio is checked until a tap or setSelected changes
     * it.
     */
    private var selectedItemPos = -1
    var delete: Boolean = false
        set(value) {
            // The field is stored before the rebind, so every onBind triggered by the notify reads
            // the new mode.
            field = value
            notifyDataSetChanged()
        }

    interface OnItemClickListener {
        /**
         * Row taps rely on the default false, and only the delete dialog passes true.
         */
        fun onItemClick(position: Int, delete: Boolean = false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemStripeCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(position)
        // For example, tapping row 2 while row 0 is selected unchecks row 0's stored holder,
        // stores row 2's holder, sets selectedItemPos to 2 and calls onItemClick(2).
        holder.binding.root.setOnClickListener {
            selectedItemHolder?.binding?.radio?.isChecked = false
            selectedItemHolder = holder
            holder.binding.radio.isChecked = true
            selectedItemPos = position
            clickListener.onItemClick(position)
        }
    }

    /**
     * This rebinds only the given row, whose onBind then records its holder and checks its radio.
     */
    fun setSelected(position: Int) {
        selectedItemPos = position
        notifyItemChanged(position)
    }

    inner class ViewHolder(val binding: ItemStripeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(position: Int) {
            val instrument = items[position]

            // Recording the holder during bind lets a later tap uncheck it even when the selection
            // came from setSelected rather than a tap.
            if (position == selectedItemPos)
                selectedItemHolder = this

            // This is assigned on every bind, not just for the selected row, because a recycled
            // holder would otherwise keep its earlier checked state.
            binding.radio.isChecked = position == selectedItemPos

            binding.tvType.text = instrument.scheme
            binding.tvNumber.text = String.format("Ending ${instrument.last4}")

            // Lowercasing first lets "Visa" and "VISA" both reach the visa branch.
            when (instrument.scheme.lowercase()) {
                "mastercard" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.mastercard)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_master_card)
                }

                "diners" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.diners)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_diners_club)
                }

                "unionpay" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.unionpay)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_unionpay)
                }

                "jcb" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.jcb)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_jcb)
                }

                "amex" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.amex)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_amex)
                }

                "visa" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.visa)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_visa)
                }

                "discover" -> {
                    binding.tvType.text =
                        binding.root.context.getString(R.string.discover)
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_card_discover)
                }

                else -> {
                    // For unknown schemes the raw scheme text stays as the label. INVISIBLE,
                    // unlike GONE, keeps the icon's space in the layout.
                    binding.tvType.text = instrument.scheme
                    binding.ivIcon.visibility = View.INVISIBLE
                }
            }

            // The delete icon and the radio are shown exclusively, based on the adapter-wide
            // delete flag.
            binding.icDelete.setVisible(delete)
            binding.radio.setVisible(!delete)
            // The dialog cannot be dismissed by tapping outside it. Only Yes reports the bound
            // position with delete true; No closes it without a callback.
            binding.icDelete.setOnClickListener {
                AlertDialog.Builder(binding.root.context)
                    .setMessage(R.string.alert_delete_card)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_yes) { _, _ ->
                        clickListener.onItemClick(position, true)
                    }
                    .setNegativeButton(R.string.alert_no) { _, _ ->
                    }
                    .create()
                    .show()
            }
        }

    }
}
