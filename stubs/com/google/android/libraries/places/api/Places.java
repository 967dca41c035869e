// Stand-in for Google Places' Places entry point (com.google.android.libraries.places, not served
// here in the version the code calls): no request leaves the device. Searches and fetches answer
// from an in-memory list of places that is empty unless a test's own call adds one.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {

    /** Most suggestions one search returns. */
    private static final int MAX_PREDICTIONS = 5;
    private static final List<Place> PLACES = new ArrayList<>();
    private static volatile String apiKey;

    private Places() {
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API key must not be empty");
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first");
        return new InMemoryClient();
    }

    /** For tests: makes a place known to searches and fetches. */
    public static void addPlace(Place place) {
        synchronized (PLACES) {
            PLACES.add(place);
        }
    }

    /** For tests: forgets every place again. */
    public static void clearPlaces() {
        synchronized (PLACES) {
            PLACES.clear();
        }
    }

    private static List<Place> snapshot() {
        synchronized (PLACES) {
            return new ArrayList<>(PLACES);
        }
    }

    private static final class InMemoryClient implements PlacesClient {

        /** Places whose name or address contains the query, of the filtered kind, first ones first. */
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
            List<AutocompletePrediction> found = new ArrayList<>();
            if (!query.isEmpty()) {
                for (Place p : snapshot()) {
                    if (found.size() == MAX_PREDICTIONS) break;
                    if (request.getTypeFilter() != null && !request.getTypeFilter().matches(p)) continue;
                    if (contains(p.getName(), query) || contains(p.getAddress(), query)) {
                        found.add(new AutocompletePrediction(p, request.getQuery().trim()));
                    }
                }
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            for (Place p : snapshot()) {
                if (p.getId() != null && p.getId().equals(request.getPlaceId())) {
                    return Tasks.forResult(new FetchPlaceResponse(p.withFields(request.getPlaceFields())));
                }
            }
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
        }

        private static boolean contains(String text, String query) {
            return text != null && text.toLowerCase(Locale.ROOT).contains(query);
        }
    }
}
