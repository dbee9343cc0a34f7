/*
 * Shows a list of order items as rows, each with quantity, product name, price, optional
 * instructions and a nested list of chosen options. Each ViewHolder binds its row from the shared
 * items list and forwards row taps, plus, minus and delete presses to the optional callbacks.
 * setItems and setIsDelete change adapter-wide state and then rebind every row. The option list is
 * rebuilt on each bind: top-level options get a dash, and each option is followed by indented
 * options whose parent id matches its id.
 */
package com.evnelia.ui.basket

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evnelia.R
import com.evnelia.databinding.ItemBasketBinding
import com.evnelia.databinding.ItemBasketOptionBinding
import com.evnelia.extentions.fetchDrawable
import com.evnelia.extentions.setVisible
import com.evnelia.models.Option
import com.evnelia.models.OrderItem
import com.evnelia.utils.Fade
import com.evnelia.utils.Util

class BasketAdapter(
    private var items: ArrayList<OrderItem>,
    private val showQuantity: Boolean,
    private val showPrice: Boolean = true,
    private val clickListener: ((OrderItem, Int) -> Unit)? = null,
    private val clickPlus: ((orderItemId:String?,position:Int) -> Unit)? = null,
    private val clickMinus: ((orderItemId:String?,position:Int) -> Unit)? = null,
    private val clickDelete: ((OrderItem) -> Unit)? = null,
    ) : RecyclerView.Adapter<BasketAdapter.ItemViewHolder>() {

    /**
     * When true, every row shows the delete control, hides the quantity controls and drops its row
     * click listener.
     */
    private var isDelete: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            ItemBasketBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.onBind(position)

    override fun getItemCount(): Int = items.size

    fun setItems(items: ArrayList<OrderItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setIsDelete(isDelete: Boolean) {
        this.isDelete = isDelete
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val binding: ItemBasketBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(position: Int) = with(binding) {
            val context = itemView.context
            val item = items[position]

            // With showQuantity the quantity appears only as read-only text, for example quantity
            // 3 gives "3x".
            if(showQuantity) {
                quantityContainer.setVisible(false)
                basketCheckBox.setVisible(false)
                tvQuantityTitle.setVisible(true)
                tvQuantityTitle.text  = "${item.quantity}x"
            } else {
                quantityContainer.setVisible(clickMinus != null)
            }

            // Captures the bound position, while the plus and minus handlers below read
            // layoutPosition at click time.
            itemView.setOnClickListener { clickListener?.invoke(item, position) }

            if (!item.instructions.isNullOrBlank()){
                lnInstruction.visibility = View.VISIBLE
                tvInstruction.text = item.instructions

            } else{
                lnInstruction.visibility = View.GONE
            }

            // Minus is disabled at quantity 1, so quantity 2 can drop to 1 through this button but
            // 1 cannot drop to 0.
            imgMinus.isEnabled = item.quantity > 1
            imgPlus.setOnClickListener {  clickPlus?.invoke(item.orderItemId, layoutPosition) }
            imgMinus.setOnClickListener { clickMinus?.invoke(item.orderItemId, layoutPosition) }

            // The divider shows under every row but the last; with 3 items, rows 0 and 1 show it
            // and row 2 keeps its space but hides it.
            basketFirstLine.visibility = if (layoutPosition < itemCount - 1) View.VISIBLE
            else View.INVISIBLE

            // Hides the container whatever the branch above chose; only the non-delete branch
            // further down fades it back in, and only when clickListener is set.
            quantityContainer.visibility = View.GONE

            tvQuantity.text = item.quantity.toString()
            tvNameOptionGroup.text = item.product?.name
            tvPrice.setVisible(showPrice)
            tvPrice.text = Util.convertStringCurrencyFormatter(context, item.purchaseSubTotal)
            // Holders are recycled, so option views from a previous item must be cleared before
            // new ones are added.
            subContainer.removeAllViews()

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes raw pixels, unlike the dp-converted start margin in createTextView.
            params.setMargins(8, 5, 0, 0)

            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.layoutParams = params

            // Entries with a null option are skipped both here and in the child lookup below.
            item.orderItemOptions?.filter { it.option != null }.let {

                it?.forEach { orderItemOption ->
                    if (orderItemOption.parentOption == null) {
                        linearLayout.addView(createTextView(context, 0, orderItemOption.option))
                    }

                    // Children are found by scanning the full list again for each option, matching
                    // parentOption id against this option's id.
                    item.orderItemOptions?.filter {
                        it.option != null && orderItemOption.option?.id == it.parentOption?.id
                    }?.let {
                        it.forEach { orderItemOption1 ->
                            linearLayout.addView(createTextView(context, 12, orderItemOption1.option))
                        }
                    }
                }
            }

            subContainer.addView(linearLayout)

            // Delete mode wins over the click branch; a null clickListener with delete mode off
            // leaves both controls as set above.
            if (isDelete) {
                Fade.inn(delete, 250L)
                Fade.out(quantityContainer, 250L, View.GONE)
                itemView.setOnClickListener(null)
            } else if (clickListener != null) {
                Fade.inn(quantityContainer, 250L)
                Fade.out(delete, 250L, View.GONE)
                // View.foreground is only available from API 23, so older devices get no
                // borderless ripple.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(
                        R.attr.selectableItemBackgroundBorderless,
                        outValue, true
                    )
                    itemView.foreground =
                        context.fetchDrawable(outValue.resourceId)
                }
            }

            // Removes the item from the adapter's list before calling clickDelete; no notify call
            // is made here.
            binding.delete.setOnClickListener {
                items.remove(item)
                clickDelete?.invoke(item)
            }
        }
    }

    /**
     * marginStart doubles as the level flag: 0 means a top-level option with alpha 0.7 and a dash,
     * any other value an indented child with alpha 0.6 and a plus.
     */
    private fun createTextView(context: Context, marginStart: Int, option: Option?): TextView {
        // Inflated with no parent, so layout params are set by hand before the view is added to
        // the option column.
        return ItemBasketOptionBinding.inflate(LayoutInflater.from(context), null, false).root
            .apply {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMarginStart(Util.toDp(context, marginStart))
                layoutParams = params
                this@apply.alpha = if (marginStart == 0) 0.7f else 0.6f
                // A null option formats as the text null after the prefix.
                this@apply.text = String.format(
                    "%s %s",
                    if (marginStart == 0) "-" else "+",
                    option?.name
                )
            }
    }
}
