/*
 * Picasso callback that hides the fragment's progress indicator when the image load ends, whether
 * it succeeds or fails.
 */
package com.evnelia.ui.add_item

import com.squareup.picasso.Callback

private class ImageLoadCallback constructor(
    private val fragment: AddItemFragment
) : Callback {
    override fun onSuccess() {
        fragment.viewBinding.progress.hide()
    }

    override fun onError(e: Exception) {
        fragment.viewBinding.progress.hide()
    }
}
