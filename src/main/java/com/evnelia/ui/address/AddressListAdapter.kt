/*
 * Lists addresses in a RecyclerView and builds each row's two text lines from the address fields
 * that match the displayed field rules, in rule order. Two mode flags steer the row's edit button:
 * isDelete turns it into a delete control routed to deleteListener, and isSelect only makes it
 * visible. Row taps go to clickListener with the current isSelect value.
 */
package com.evnelia.ui.address

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evnelia.R
import com.evnelia.databinding.ItemAddressBinding
import com.evnelia.extentions.then
import com.evnelia.extentions.setVisible
import com.evnelia.models.Address
import com.evnelia.models.AddressField
import com.evnelia.models.AddressFieldRule

class AddressListAdapter(
    private val address: ArrayList<Address>,
    private val addressFieldRule: ArrayList<AddressFieldRule>,
    private val clickListener: (Address, Int, Boolean) -> Unit,
    private val deleteListener: (Address, Int) -> Unit
) : RecyclerView.Adapter<AddressListAdapter.AddressViewHolder>() {

    /**
     * Every row is redrawn on change because the button's visibility and icon are read from this
     * flag at bind time.
     */
    var isDelete = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Has no setter hook, so a change only shows after the adapter is next notified.
     */
    var isSelect = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.onBind(address[position])
        holder.itemView.setOnClickListener {
            // position is the one captured at bind time, unlike the edit button, which reads
            // absoluteAdapterPosition when clicked.
            clickListener.invoke(address[position], position, isSelect)
        }
    }

    override fun getItemCount() = address.size

    inner class AddressViewHolder(private val binding: ItemAddressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(item: Address) {

            getAddressField(item, addressFieldRule)

            binding.editBtn.setVisible(isDelete || isSelect)

            binding.editBtn.setOnClickListener {
                // Outside delete mode the edit button reports the item with false as the third
                // argument, whatever isSelect is.
                if (isDelete){
                    deleteListener.invoke(item, absoluteAdapterPosition)
                }else{
                    clickListener.invoke(item, absoluteAdapterPosition, false)
                }
            }

            binding.editBtn.setImageResource(
                isDelete.then(R.drawable.ic_delete) ?: R.drawable.ic_edit
            )

        }

        // Fields of the first two displayed rules go to the postcode line, the rest to the name line
        private fun getAddressField(address: Address, fieldRule: ArrayList<AddressFieldRule>) {

            // A rule whose display is false or null is dropped, so it takes no index below.
            val rules = ArrayList<AddressFieldRule>()

            fieldRule.forEach { addressFieldRule ->
                if (addressFieldRule.display == true){
                    rules.add(addressFieldRule)
                }
            }

            var adrs = ""
            var postCd = ""

            // index counts displayed rules only. With displayed rules postcode, house, street and
            // city holding AB1, 12, High St and Leeds, the postcode line becomes "AB1, 12" and the
            // name line becomes "High St, Leeds".
            rules.forEachIndexed { index, ar ->

                address.addressFields?.let {

                    val find = ArrayList<AddressField>()

                    it.forEach {
                        // Names match case-insensitively; a rule with a null fieldName matches
                        // nothing, and all fields that share a matching name are appended.
                        if (it.fieldName.lowercase() == ar.fieldName?.lowercase()){
                            find.add(it)
                        }
                    }

                    find.forEach {
                        if (index < 2){
                            postCd += (postCd.isEmpty()).then("") ?: ", "
                            postCd += it.fieldValue
                        }else {
                            adrs += (adrs.isEmpty()).then("") ?: ", "
                            adrs += it.fieldValue
                        }
                    }
                }
            }

            // An empty line is hidden rather than shown blank; visibility is reset on every bind,
            // so a recycled view hidden once shows again when its line has text.
            binding.tvName.setVisible(true)
            binding.tvPostcode.setVisible(true)
            if (adrs.isNotEmpty()) binding.tvName.text = adrs else binding.tvName.setVisible(false)
            if (postCd.isNotEmpty()) binding.tvPostcode.text = postCd else {
                binding.tvPostcode.setVisible(false)
            }
        }

    }
}
