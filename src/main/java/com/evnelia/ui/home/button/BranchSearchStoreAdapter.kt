/*
 * Shows branches as rows of a name and a comma-joined address, and passes the branch of a tapped
 * row to the caller's listener. onCreateViewHolder inflates a row binding. onBindViewHolder fills
 * the row through the holder's onBind and attaches the click handler. setItems replaces the whole
 * backing list and redraws every row.
 */
package com.evnelia.ui.home.button

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.databinding.ItemSearchStoreBinding
import com.evnelia.models.Branch

class BranchSearchStoreAdapter(
    private var branches: List<Branch>,
    private val clickListener: (Branch) -> Unit
): RecyclerView.Adapter<BranchSearchStoreAdapter.SearchStoreViewHolder>() {

    inner class SearchStoreViewHolder(private val binding: ItemSearchStoreBinding) :
        RecyclerView.ViewHolder(binding.root) {
        lateinit var branch: Branch
        lateinit var context: Context

        fun onBind(branch: Branch) {
            this.branch = branch
            context = itemView.context
            binding.tvName.text = branch.name
            val tvAddress = binding.tvAddress
            setAddress(tvAddress, branch)
        }

        /**
         * Joins the parts with ", " and skips addressLine2 when it is null or blank; for example,
         * line1 "1 High St", a blank line2, postCode "AB1" and city "Town" give "1 High St, AB1,
         * Town".
         */
        private fun setAddress(tvAddress: TextView, branch: Branch) {
            val buffer = StringBuffer()
            buffer.append(branch.addressLine1)
            if(!branch.addressLine2.isNullOrBlank()) {
                buffer.append(", ${branch.addressLine2}")
            }
            buffer.append(", ${branch.postCode}")
            buffer.append(", ${branch.city}")

            tvAddress.text = buffer.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchStoreViewHolder {
        val binding = ItemSearchStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchStoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchStoreViewHolder, position: Int) {
        holder.onBind(branches[position])
        holder.itemView.setOnClickListener {
            this.clickListener(branches[position])
        }
    }

    override fun getItemCount() = branches.size

    /**
     * Stores the given list reference instead of a copy, then rebinds every row because no finer
     * change notice is sent.
     */
    fun setItems(branches: ArrayList<Branch>) {
        this.branches = branches
        notifyDataSetChanged()
    }
}
