/*
 * Backs a spinner with a fixed array of address type labels, using each label's index as both
 * position and ID. The closed spinner shows a plain black label, while each dropdown row is a
 * centred label with page-margin padding and an anchor drawable on its right. Both views are built
 * in code rather than inflated from a layout.
 */
package com.evnelia.ui.address.add

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evnelia.R
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.fetchDimension

class SpinnerAdapter(private val addressTypes: Array<String>, private val context: Context) : BaseAdapter(),
    android.widget.SpinnerAdapter {

    override fun getCount(): Int = addressTypes.size

    override fun getItem(position: Int): Any = addressTypes[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Builds a new TextView on every call instead of reusing convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val textView = TextView(context)
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        textView.setPadding(16, 16, 16, 16)
        // The float textSize setter uses scaled pixels (sp), unlike the dropdown row, which sets
        // its size in pixels.
        textView.textSize = 18f
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.text = addressTypes[position]
        textView.setTextColor(context.fetchColor(R.color.black))
        return textView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val textView = TextView(context)
        // or combines the gravity bit flags, centring the text on both axes.
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        textView.setPadding(
            context.fetchDimension(R.dimen.page_margin).toInt(),
            context.fetchDimension(R.dimen.page_margin).toInt(),
            context.fetchDimension(R.dimen.page_margin).toInt(),
            context.fetchDimension(R.dimen.page_margin).toInt()
        )
        // COMPLEX_UNIT_PX applies the dimension value as pixels with no further scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.fetchDimension(R.dimen.text_size_medium))
        // The third argument is the right-side slot, so the anchor drawable sits after the label;
        // 0 leaves the other sides empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_spinner_anchor, 0)
        textView.text = addressTypes[position]
        textView.setTextColor(context.fetchColor(R.color.black))
        return textView
    }
}
