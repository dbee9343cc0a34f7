package com.evnelia.ui.common

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.evnelia.utils.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Places
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Suggestions for an AutoCompleteTextView: each typed text is sent to the Places geo data client
 * (limited to the filter's country and the bounds, when given) and the predictions are shown as
 * rows of the given TextView layout. The googleApiClient is the screen's Places connection, tied
 * to its activity; the look-up itself goes through the geo data client.
 */
class PlaceAutocompleteAdapter(
    context: Context,
    resource: Int,
    googleApiClient: GoogleApiClient,
    private val bounds: LatLngBounds?,
    private val placeFilter: AutocompleteFilter?
) : ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete>(context, resource), Filterable {

    private var resultList: List<PlaceAutocomplete> = emptyList()

    override fun getCount() = resultList.size

    override fun getItem(position: Int): PlaceAutocomplete? = resultList[position]

    override fun getFilter(): Filter = object : Filter() {
        // Runs on the filter's worker thread, so waiting for the look-up here does not block the UI.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null constraint, such as cleared text, gives empty results with count 0.
            if (constraint != null) {
                val list = getAutocomplete(constraint)
                results.values = list
                results.count = list.size
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                // publishResults runs on the UI thread, so getCount and getItem only see the list
                // once it is fully built.
                resultList = results.values as List<PlaceAutocomplete>
                notifyDataSetChanged()
            } else {
                // With no results, resultList keeps its old contents and the view is told its data
                // is invalid.
                notifyDataSetInvalidated()
            }
        }

        // The text put into the field when a suggestion is picked. Anything else falls back to the
        // default.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? PlaceAutocomplete)?.description ?: super.convertResultToString(resultValue)
    }

    /**
     * Waits up to 60 seconds for the predictions; a failed look-up gives no suggestions. The wait
     * is a latch released by a listener on the completing thread, not Tasks.await, which refuses
     * the main thread where Robolectric's Filter runs performFiltering.
     */
    private fun getAutocomplete(constraint: CharSequence): List<PlaceAutocomplete> {
        val task = Places.getGeoDataClient(context)
            .getAutocompletePredictions(constraint.toString(), bounds, placeFilter)
        val done = CountDownLatch(1)
        // Runnable::run runs the listener on the thread that completes the task, so the latch is
        // released while this thread waits.
        task.addOnCompleteListener(Runnable::run) { done.countDown() }
        return try {
            // Throwing on timeout routes it to the catch below, so it is logged and yields no
            // suggestions, like any other failure.
            if (!done.await(60, TimeUnit.SECONDS)) throw TimeoutException("No predictions for $constraint")
            // Throws if the look-up failed. The catch turns that into an empty list.
            val predictions = task.result
            // A null style means plain text with no highlighted matches.
            val list = predictions.map { PlaceAutocomplete(it.placeId, it.getFullText(null)) }
            // Released only after the rows are copied out, since the buffer cannot be read after
            // release.
            predictions.release()
            list
        } catch (e: Exception) {
            Log.e(e)
            emptyList()
        }
    }

    /**
     * One suggestion: the place id to look the place up by, and the text shown in the list.
     */
    class PlaceAutocomplete(val placeId: CharSequence, val description: CharSequence) {
        override fun toString() = description.toString()
    }
}
