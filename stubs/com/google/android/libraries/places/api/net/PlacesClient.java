// Stand-in for Google Places' PlacesClient (com.google.android.libraries.places, not served here in
// the version the code calls): searches and fetches places; each answer comes as a Task.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
