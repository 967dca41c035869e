// Stand-in for Google Places' FindAutocompletePredictionsRequest (com.google.android.libraries.places,
// not served here in the version the code calls): the text searched for and the kind of place.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * Carries the query, an optional type filter and a session token; this stub's client never reads
 * the token, unlike the Places SDK, which uses it to group searches with the fetch that follows.
 */
public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final TypeFilter typeFilter;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder b) {
        this.query = b.query;
        this.typeFilter = b.typeFilter;
        this.sessionToken = b.sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    /** Null searches every kind of place. */
    public TypeFilter getTypeFilter() {
        return typeFilter;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {
        private String query;
        private TypeFilter typeFilter;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
