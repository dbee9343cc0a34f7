/*
 * Binds a list of Branch records into RecyclerView rows. Each row shows the name, open state,
 * delivery time, delivery fee, minimum order, review score and sub-category names.
 * onCreateViewHolder inflates a row binding and passes in the business flag and the company, and
 * onBindViewHolder fills the text through onBind. The banner image loads separately, when a row is
 * attached to the window. The holder keeps the current branch and context in lateinit fields, so
 * onBind must run before loadImage, and setItems swaps the backing list and redraws every row.
 */
package com.evnelia.ui.branch_list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.core.ui.RemoteConfigData
import com.evnelia.databinding.ItemBranchListBinding
import com.evnelia.extentions.setVisible
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.utils.Fade
import com.evnelia.utils.Util
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.math.BigInteger

class BranchAdapter(
    private var branches: ArrayList<Branch>,
    private val clickListener: (Branch) -> Unit,
    private val isBusiness: Boolean,
    private val company: Company,
    val configData: RemoteConfigData
) : RecyclerView.Adapter<BranchAdapter.BranchViewHolder>() {
	/**
	 * Holds one row's binding; onBind sets context and branch, and the helpers and loadImage then
	 * read them.
	 */
	inner class BranchViewHolder(val binding: ItemBranchListBinding, private val isBusiness: Boolean, private val company: Company) : RecyclerView.ViewHolder(binding.root) {
		lateinit var context: Context
		lateinit var branch: Branch

		/**
		 * Loads the branch logo at width 792 through Picasso and fades it in on success. The URL
		 * is stored as a view tag only after a successful load, so a reattached row with the same
		 * URL skips the reload, while a failed load leaves no tag and is tried again on the next
		 * attach.
		 */
		fun loadImage() {
			if (!branch.locationWebLogoUrl.isNullOrBlank()) {
				val url = Util.cloudinaryUrl(branch.locationWebLogoUrl, 792)
				if ((binding.ivBanner.getTag(R.id.tag_image_url) as? String) == url)
					return // already loaded

				Picasso.get().load(url).placeholder(R.drawable.no_image)
					.into(binding.ivBanner, object : Callback {
						override fun onSuccess() {
							Fade.fromTo(binding.ivBanner, 0f, 1f, 150L)
							binding.ivBanner.setTag(R.id.tag_image_url, url)
						}

						override fun onError(e: Exception?) {}
					})
			} else {
				Picasso.get().cancelRequest(binding.ivBanner)
				binding.ivBanner.setImageResource(R.drawable.no_image)
				binding.ivBanner.setTag(R.id.tag_image_url, null)
			}
		}

		fun onBind(branch: Branch) {
			this.branch = branch
			context = itemView.context
			binding.apply {
				tvName.text = branch.name
				// stateBranch is true when the branch is in pre-order, and then no delivery time
				// is written.
				var stateBranch = Util.checkBranchStatus(branch, "PREORDER")
				tvDeliveryTime.text = ""
				branch.services?.forEach { it ->
					if (it.orderType == "DELIVERY" && !stateBranch) {
						tvDeliveryTime.text = String.format(
							it.orderTime.toString() + " " + context.getString(
								R.string.mins
							)
						)
					} else layoutDeliveryTime.setVisible(stateBranch != true)
				}
				// The text is cleared on rebind, so the layout shows only when this branch has a
				// delivery time.
				layoutDeliveryTime.setVisible(tvDeliveryTime.text.isNotEmpty())
				setDeliveryFee(branch)
				setSate(tvState, branch)
				setCountReviews(tvRating, layoutReviews, branch)
				setBusinessCategories(branch)
			}
		}

		/**
		 * Takes the name of a company category whose id matches a sub-category's
		 * businessCategoryId, where the last match wins, then joins the names of all other
		 * sub-categories with ", " into tvAddress. For example, sub-categories "Pizza" and
		 * "Burgers" under a category named "Pizza" give "Burgers". The text is cleared first so a
		 * recycled row keeps no old names, and with null sub-categories it stays empty.
		 */
		private fun setBusinessCategories(branch: Branch) {
			binding.tvAddress.text = ""
			if (branch.businessSubCategories != null) {
				var businessCategoryName = ""
				val str = StringBuilder()
				for (subCategory in branch.businessSubCategories!!) {
					if (company.businessCategories != null) {
						for (category in company.businessCategories!!) {
							if (subCategory.businessCategoryId != null && subCategory.businessCategoryId == category.id) {
								businessCategoryName = category.name

							}
						}
					}
				}
				for (subCategory in branch.businessSubCategories!!) {
					if (subCategory.name != businessCategoryName) {
						if (str.isNotEmpty()) {
							str.append(", ")
						}
						str.append(subCategory.name)
					}
				}
				binding.tvAddress.text = str.toString()
			}
		}

		/**
		 * Shows score and count together, so a score of 4.5 with 12 reviews reads "4.5 (12)".
		 */
		private fun setCountReviews(tvRating: TextView, layout: LinearLayout, branch: Branch) {
			val count = branch.reviewCount
			val rating = branch.reviewScore
			if (branch.hasReviews == true && count > 0) {
				tvRating.text = StringBuffer("$rating ($count)")
				layout.setVisible(true)
			} else {
				// The layout is hidden here and shown again above when a recycled row gets
				// reviews.
				layout.setVisible(false)
			}
		}

		/**
		 * The checks run in the order open, pre-order, closed, and the first match sets the label
		 * and its colour from configData. A branch that matches none is shown as offline with the
		 * closed colour.
		 */
		private fun setSate(tvState: TextView, item: Branch) {
			val isOpen = Util.checkBranchStatus(item, "OPEN")
			val isPreOrder =
				Util.checkBranchStatus(item, "PREORDER")
			val isClosed =
				Util.checkBranchStatus(item, "CLOSE")

			if (isOpen) {
				tvState.text = context.getString(R.string.store_open)
				tvState.setTextColor(configData.textOpenStatusColor)
			} else if (isPreOrder) {
				tvState.text = context.getString(R.string.pre_order)
				tvState.setTextColor(configData.textPreOrderStatusColor)
			} else if (isClosed) {
				tvState.text = context.getString(R.string.store_close)
				tvState.setTextColor(configData.textClosedStatusColor)
			} else {
				tvState.text = context.getString(R.string.store_offline)
				tvState.setTextColor(configData.textClosedStatusColor)
			}
		}
		/**
		 * An empty fee reads as free and an empty minimum as zero money. A value that
		 * Util.convertToDouble accepts is formatted as currency, and any other text is shown as it
		 * is.
		 */
		private fun setDeliveryFee(branch: Branch) {
			val deliveryFee = if (branch.deliveryFee.isEmpty()) {
				context.getString(R.string.free)
			} else {
				if (Util.convertToDouble(branch.deliveryFee) != null) {
					formatMoney(BigDecimal(branch.deliveryFee))
				} else {
					branch.deliveryFee
				}
			}

			val minimumAmountDelivery = if (branch.minimumDelivery.isEmpty()) {
				formatMoney(BigDecimal(BigInteger.ZERO))
			} else {
				if (Util.convertToDouble(branch.minimumDelivery) != null) {
					formatMoney(BigDecimal(branch.minimumDelivery))
				} else {
					branch.minimumDelivery
				}
			}
			binding.tvDeliveryInfo.text = StringBuffer("${context.getString(R.string.delivery)} : $deliveryFee  •  ${context.getString(R.string.minimum)} $minimumAmountDelivery")
		}
		private fun setAddress(tvAddress: TextView, branch: Branch) {
			val sb = StringBuffer()
			if (company.companyType == "PORTAL") {
				branch.cuisineTypes?.let { cuisineTypes ->
					cuisineTypes.forEach {
						if (sb.isNotEmpty()) sb.append(", ")
						sb.append(it.name)
					}
				}

			} else if (company.companyType == "RESTAURANT") {
				sb.append(branch.addressLine1)
				if (!branch.addressLine2.isNullOrBlank()) sb.append(", ${branch.addressLine2}")
				sb.append(", ${branch.postCode}")
			}
			if (isBusiness) tvAddress.text = sb.toString()
		}

		/**
		 * A null amount is formatted as zero.
		 */
		private fun formatMoney(amount: BigDecimal?): String {
			return Util.convertStringCurrencyFormatter(context, amount ?: BigDecimal.ZERO)
		}
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
		val binding =
			ItemBranchListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return BranchViewHolder(binding, isBusiness, company)
	}


	override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
		holder.onBind(branches[position])
		holder.itemView.setOnClickListener { clickListener(branches[position]) }
	}

	/**
	 * Images load on attach rather than on bind, and loadImage relies on the branch set by the
	 * preceding onBind.
	 */
	override fun onViewAttachedToWindow(holder: BranchViewHolder) {
		super.onViewAttachedToWindow(holder)
		holder.loadImage()
	}

	override fun getItemCount(): Int {
		return branches.size
	}

	/**
	 * Keeps the given list reference as it is, then notifyDataSetChanged rebinds all rows.
	 */
	fun setItems(branches: ArrayList<Branch>) {
		this.branches = branches
		notifyDataSetChanged()
	}
}
