/*
 * Shows a list of saved Stripe cards, each row with a brand label, brand icon, last four digits
 * and either a selection radio or a delete icon. Selection is tracked twice: selectedItemPos
 * survives rebinding, and selectedItemHolder lets a click uncheck the old row directly without a
 * rebind. A row click moves the check and reports the position with delete false. Setting delete
 * rebinds every row to swap radio and delete icon, and confirming the delete dialog reports the
 * position with delete true.
 */
package com.evnelia.ui.payment_methods.stripe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemStripeCardBinding
import com.evnelia.extentions.setVisible
import com.evnelia.models.payment.stripe.StripePaymentMethod

class CardBookStripeAdapter(
    private val clickListener: OnItemClickListener,
    val items: ArrayList<StripePaymentMethod>,
) : RecyclerView.Adapter<CardBookStripeAdapter.ViewHolder>() {

    /**
     * Holder whose radio is currently checked; filled on bind when its position matches
     * selectedItemPos and on click.
     */
    private var selectedItemHolder: ViewHolder? = null
    /**
     * Starts at -1 so that no row matches and no card is checked until a click or setSelected.
     */
    private var selectedItemPos: Int = -1
    var delete = false
        set(value) {
            field = value
            // Every bound row must rebind so that each one swaps its radio and delete icon
            // together.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemStripeCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(position)
        holder.binding.root.setOnClickListener {
            // Unchecks the old row in place instead of calling notifyItemChanged on it.
            selectedItemHolder?.binding?.radio?.isChecked = false
            selectedItemHolder = holder
            holder.binding.radio.isChecked = true
            // Kept so that rows rebound later, for example after scrolling, check the right
            // position.
            selectedItemPos = position
            clickListener.onItemClick(position, false)
        }
    }

    /**
     * Sets the selected position from outside and rebinds only that row, whose onBind then takes
     * it as selectedItemHolder.
     */
    fun setSelected(position: Int) {
        selectedItemPos = position
        notifyItemChanged(position)
    }

    inner class ViewHolder(val binding: ItemStripeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(position: Int) {
            val paymentMethod = items[position]

            // Remembers this holder so that the next click on another row can uncheck it.
            if (position == selectedItemPos) selectedItemHolder = this@ViewHolder
            binding.radio.isChecked = position == selectedItemPos


            binding.radio.isChecked = position == selectedItemPos

            binding.tvType.text = paymentMethod.card.brand
            binding.tvNumber.text = String.format("Ending ${paymentMethod.card.last4}")
            // Matches the raw brand string exactly. For example, "visa" gets the visa label and
            // icon, while a brand such as "VISA" falls through to the unknown label.
            when (paymentMethod.card.brand) {
                "visa" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.visa))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_visa)
                }
                "mastercard" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.mastercard))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_master_card)
                }

                "discover" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.discover))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_discover)
                }

                "jcb" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.jcb))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_jcb)
                }

                "diners" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.diners))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_diners_club)
                }
                "unionpay" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.unionpay))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_unionpay)
                }
                "amex" -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.amex))
                    binding.ivIcon.setImageResource(R.drawable.ic_card_amex)
                }
                else -> {
                    binding.tvType.text = (binding.root.context.getString(R.string.unknown))
                    binding.ivIcon.visibility = View.VISIBLE
                }
            }
            // The delete icon gets the flag and the radio gets its negation, so the two controls
            // always follow opposite states.
            binding.icDelete.setVisible(delete)
            binding.radio.setVisible(!delete)

            // Deletion needs confirmation. The dialog cannot be dismissed without a button, "No"
            // does nothing, and "Yes" reports the position captured at bind time with delete true.
            binding.icDelete.setOnClickListener {
                AlertDialog.Builder(binding.root.context)
                    .setMessage(R.string.alert_delete_card)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_yes) { _, _ ->
                        clickListener.onItemClick(position, true)
                    }
                    .setNegativeButton(R.string.alert_no) { _, _ -> }
                    .create()
                    .show()
            }


        }

    }

    /**
     * One callback serves both selection and deletion, told apart by the delete flag.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, delete:Boolean = false)
    }
}
