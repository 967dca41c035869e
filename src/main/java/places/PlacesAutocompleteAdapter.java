/*
 * Feeds city autocomplete predictions from a PlacesClient to a filterable list widget.
 * performFiltering runs on the Filter's worker thread and blocks for up to 2500 ms on
 * findAutocompletePredictions, using the current session token and the CITIES type filter. On
 * success it passes the prediction list on; on failure it passes the query string. publishResults,
 * on the UI thread, replaces predictions only when it gets a list, and notifies the adapter in
 * either case.
 */
package places;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.Logger;

import com.google.android.gms.tasks.Tasks;

/**
 * Adapter that handles Autocomplete requests from the Places client.
 *
 *
 * Note that this adapter requires a valid {@link PlacesClient}.
 */
public class PlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Null until the first successful lookup; getCount reports 0 until then.
     */
    private List<AutocompletePrediction> predictions;

    private Context context;

    private PlacesClient placesClient;

    /**
     * Sent with every request; setSessionToken changes it only for requests made afterwards.
     */
    private AutocompleteSessionToken sessionToken;

    public PlacesAutocompleteAdapter(Context context, PlacesClient placesClient, AutocompleteSessionToken sessionToken) {
        this.context = context;
        this.placesClient = placesClient;
        this.sessionToken = sessionToken;
    }

    @Override
    public int getCount() {
        return predictions == null ? 0 : predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        // The position must be below getCount(), and predictions must already be set.
        return predictions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSessionToken(AutocompleteSessionToken sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new NullPointerException();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    // Passing null as the style gives the primary text without style spans, which
                    // is what the text field gets after a prediction is chosen.
                    return ((AutocompletePrediction) resultValue).getPrimaryText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = null;
                // With no client or no query, this returns null, and publishResults then leaves
                // the list as it is and does not notify.
                if (placesClient != null && constraint != null) {
                    // Use the builder to create a FindAutocompletePredictionsRequest.
                    FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                            .setSessionToken(sessionToken)
                            .setQuery(constraint.toString())
                            .setTypeFilter(TypeFilter.CITIES)
                            .build();

                    try {
                        // Tasks.await blocks the worker thread, never the UI thread, because
                        // Filter runs performFiltering in the background.
                        FindAutocompletePredictionsResponse res = Tasks.await(
                                placesClient.findAutocompletePredictions(request), 2500, TimeUnit.MILLISECONDS);
                        results = new FilterResults();
                        results.values = res.getAutocompletePredictions();
                    } catch (ExecutionException | InterruptedException e) {
                        Logger.log(e);
                    } catch (TimeoutException e) {
                    }
                    // Reached after a logged failure or a silent timeout. For example, if typing
                    // "Ber" times out, values becomes the string "Ber".
                    if (results == null) {
                        // on failure the query text becomes the result
                        results = new FilterResults();
                        results.values = constraint.toString();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results == null) {
                    return;
                }
                // A string result, the failure case, fails this test, so the old predictions stay
                // while the widget is still told to refresh.
                if (results.values instanceof List<?>) {
                    predictions = (List<AutocompletePrediction>) results.values;
                }
                notifyDataSetChanged();
            }
        };
    }
}
