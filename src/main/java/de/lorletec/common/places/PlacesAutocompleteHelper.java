/*
 * Wraps the Google Places SDK to suggest places in two kinds of UI. The shared constructor
 * initializes Places once per process, creates a client and starts a session token. In EditText
 * mode, a debounced filter queries city predictions and hands them to
 * PlacesListener.onPredictionsLoaded. In AutoCompleteTextView mode, a PlacesAutocompleteAdapter
 * supplies rows. A tap reports the texts, fills the view, hides the keyboard and, when
 * fetchDetails is set, fetches the place's LatLng before starting a new session. release drops the
 * SDK and view references.
 */
package de.lorletec.common.places;

import de.mcshape.R;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import de.lorletec.common.views.ClearableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


import app.callback.Callback;

import places.PlaceSuggestion;
import places.PlacesAutocompleteAdapter;

import app.ui.Base64Utils;
import app.ui.DebouncedFilter;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import logging.Logger;

public class PlacesAutocompleteHelper {

    private AutoCompleteTextView autoCompleteView;
    private Context context;
    private PlacesAutocompleteAdapter suggestionAdapter;
    private PlacesClient placesClient;
    /**
     * Shared by prediction requests, the suggestion adapter and fetchPlace, so one search and its
     * detail fetch belong to one session. It is replaced after each detail fetch completes.
     */
    private AutocompleteSessionToken sessionToken;
    private PlacesListener listener;
    /**
     * Read at click time, so a change takes effect on the next selection.
     */
    public boolean usePrimaryText;
    private boolean fetchDetails;
    /**
     * Built lazily on the first detail fetch, holding only LAT_LNG, and reused afterwards.
     */
    private List<Place.Field> placeFields;

    private EditText editText;

    /**
     * Use google places autocomplete feature to place suggestions.
     * @param apiKey Google places API key
     * @param fetchDetails if <code>true</code> the place details (lat, lng) are fetched
     *                     after a suggestion is selected
     * @param listener callback events
     */
    public PlacesAutocompleteHelper(Context context, String apiKey, boolean fetchDetails, PlacesListener listener) {
        // Initialization happens only once per process, so a later helper given a different key
        // keeps using the first one.
        if (!Places.isInitialized()) {
            // The key is run through decodeDoubleBase64 before use, so callers pass it in that
            // encoded form. Places is initialized with the unwrapped application context.
            Places.initialize(unwrapApplication(context), Base64Utils.decodeDoubleBase64(apiKey));
        }
        this.context = context;
        this.listener = listener;
        this.fetchDetails = fetchDetails;
        this.placesClient = Places.createClient(context);
        this.sessionToken = AutocompleteSessionToken.newInstance();
    }

    public PlacesAutocompleteHelper(Context context, String apiKey, EditText editText, PlacesListener listener) {
        this(context, apiKey, false, listener);
        // editText has to be assigned before setupSearch, which wraps it.
        this.editText = editText;
        setupSearch();
    }

    /**
     * The usePrimaryText argument is not applied; set {@link #usePrimaryText} instead.
     */
    public PlacesAutocompleteHelper(Context context, int string_api_key, AutoCompleteTextView auto_complete, String deAutoComplete, boolean usePrimaryText, PlacesListener listener) {
        // The key comes from a string resource, and fetchDetails is false here too, so only the
        // four-argument boolean constructor can enable detail fetching.
        this(context, context.getString(string_api_key), false, listener);
        this.autoCompleteView = auto_complete;
        if (!EmptyUtils.isEmpty(deAutoComplete)) {
            this.autoCompleteView.setText(deAutoComplete);
        }
        createSuggestionAdapter();
    }

    private void createSuggestionAdapter() {
        suggestionAdapter = new PlacesAutocompleteAdapter(context,
                placesClient, sessionToken) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused, and a new one is inflated only when none is
                // supplied.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.places_autocomplete_item, null);
                }
                AutocompletePrediction suggestion = getItem(position);
                TextView primary = convertView.findViewById(R.id.primary_text);
                TextView secondary = convertView.findViewById(R.id.secondary_text);
                // Passing null as the character style returns the text without match highlighting.
                primary.setText(suggestion.getPrimaryText(null));
                secondary.setText(suggestion.getSecondaryText(null));
                return convertView;
            }
        };
        if (autoCompleteView == null) {
            // if not set first create adapter and then set autoCompleteView
            return;
        }
        setupListView();
    }

    private void setupSearch() {
        DebouncedFilter<List<PlaceSuggestion>> search = new DebouncedFilter<List<PlaceSuggestion>>(200) {
            @Override
            protected FilterResult<List<PlaceSuggestion>> performFiltering(CharSequence constraint) {
                // Text shorter than two characters, or any text after release has cleared
                // placesClient, returns null without a request. For example, "B" returns null,
                // while "Be" queries.
                if (placesClient == null || constraint == null || constraint.length() < 2) {
                    return null;
                }

                // Only cities are requested, under the current session token.
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(sessionToken)
                        .setQuery(constraint.toString())
                        .setTypeFilter(TypeFilter.CITIES)
                        .build();

                FilterResult<List<PlaceSuggestion>> fr = new FilterResult<>();
                try {
                    // This blocks for up to 2500 ms. The Tasks API rejects await on the main
                    // thread, so performFiltering must run on a background thread.
                    FindAutocompletePredictionsResponse response = Tasks.await(placesClient.findAutocompletePredictions(request), 2500, TimeUnit.MILLISECONDS);
                    List<AutocompletePrediction> predictions = response.getAutocompletePredictions();
                    // When no predictions come back, fr.value stays null, which the listener
                    // receives just as it receives the short-query case.
                    if (!EmptyUtils.isEmpty(predictions)) {
                        fr.value = new ArrayList<>(predictions.size());
                        for (AutocompletePrediction ap : predictions) {
                            fr.value.add(new PlaceSuggestion(ap.getPrimaryText(null), ap.getSecondaryText(null)));
                        }
                    }
                } catch (TimeoutException e) {
                    // on timeout the empty result is returned
                } catch (ExecutionException | InterruptedException e) {
                    // The failure is logged, and the result is still returned with a null value.
                    Logger.error(e);
                }
                return fr;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResult<List<PlaceSuggestion>> result) {
                // The listener gets null both for a rejected query and for an empty result, so
                // implementations must treat null as "no suggestions".
                if (result != null) {
                    listener.onPredictionsLoaded(result.value);
                } else {
                    listener.onPredictionsLoaded(null);
                }
            }
        };
        ClearableEditText clearableText = new ClearableEditText(editText, 0, R.drawable.ic_clear, R.color.clear_tint);
        clearableText.setTextListener(new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // onSearchStarted is reported before the filter runs, so the activity's progress
                // bar appears ahead of the result that hides it.
                listener.onSearchStarted();
                search.filter(result);
            }
        });
    }

    /**
     * Starts at the application context and follows base contexts until it reaches an Application.
     * If the chain reaches a context that is not a ContextWrapper, that context is returned. An
     * Application is itself a ContextWrapper, so it is returned on the first check.
     */
    private Context unwrapApplication(Context context) {
        Context current = context.getApplicationContext();
        while (current instanceof ContextWrapper) {
            if (current instanceof Application) {
                return current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return current;
    }

    private void setupListView() {
        autoCompleteView.setAdapter(suggestionAdapter);
        autoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The cast holds because this view's adapter is the PlacesAutocompleteAdapter,
                // whose items are predictions.
                final AutocompletePrediction item = (AutocompletePrediction) adapterView.getItemAtPosition(position);
                final String primaryText = item.getPrimaryText(null).toString();
                final String secondaryText = item.getSecondaryText(null).toString();
                final String fullText = item.getFullText(null).toString();
                if (listener != null) {
                    listener.onPlaceSelected(primaryText, fullText, secondaryText);
                }
                if (usePrimaryText) {
                    autoCompleteView.setText(primaryText);
                } else {
                    autoCompleteView.setText(fullText);
                }

                // The keyboard is hidden after the selection text has been set.
                ViewUtils.hideKeyboard(context, autoCompleteView);
                if (fetchDetails) {
                    if (placeFields == null) {
                        placeFields = new ArrayList<>();
                        placeFields.add(Place.Field.LAT_LNG);
                    }
                    // The fetch reuses the session token from the predictions, so the search and
                    // this detail lookup count as one session.
                    FetchPlaceRequest request = FetchPlaceRequest.builder(item.getPlaceId(), placeFields)
                            .setSessionToken(sessionToken)
                            .build();
                    placesClient.fetchPlace(request).addOnCompleteListener(new OnCompleteListener<FetchPlaceResponse>() {
                        @Override
                        public void onComplete(Task<FetchPlaceResponse> task) {
                            // On success, only the LatLng is reported. On failure or an empty
                            // result, the listener gets three empty strings and the view is
                            // cleared, which undoes the selection just reported.
                            if (task.isSuccessful() && task.getResult() != null) {
                                Place place = task.getResult().getPlace();
                                if (listener != null) {
                                    listener.onLatLngResolved(place.getLatLng());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onPlaceSelected("", "", "");
                                }
                                autoCompleteView.setText("");
                            }
                            // A fresh token is made after the fetch, on success and failure alike,
                            // and handed to the adapter so that the next predictions open a new
                            // session.
                            sessionToken = AutocompleteSessionToken.newInstance();
                            suggestionAdapter.setSessionToken(sessionToken);
                        }
                    });
                }
            }
        });
    }

    /**
     * Attaches the suggestion adapter and the click handling to a view supplied after
     * construction.
     */
    public void setAutoCompleteView(AppCompatAutoCompleteTextView autoCompleteTextView) {
        autoCompleteView = autoCompleteTextView;
        setupListView();
    }

    /**
     * Release instances
     */
    public void release() {
        // editText and listener are kept. After this, queries from the search field return null
        // because placesClient is gone.
        suggestionAdapter = null;
        autoCompleteView = null;
        placesClient = null;
        context = null;
    }

    public interface PlacesListener {

        /** A listener that shows no list of its own needs neither of the two calls below. */
        default void onSearchStarted() {
        }

        default void onPredictionsLoaded(List<PlaceSuggestion> predictions) {
        }

        /**
         * The only method an implementation must provide. It is also called with three empty
         * strings when a detail fetch fails.
         */
        void onPlaceSelected(String primary, String full, String secondary);

        /**
         * Only when 'fetchDetails' flag is set to <code>true</code> in constructor
         */
        default void onLatLngResolved(LatLng latLng) {
        }
    }
}
