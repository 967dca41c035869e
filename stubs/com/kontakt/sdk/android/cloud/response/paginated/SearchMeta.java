// Stand-in for the Kontakt.io SDK's SearchMeta (com.kontakt.sdk, not served here): the paging
// figures of one page.
package com.kontakt.sdk.android.cloud.response.paginated;

public class SearchMeta {

    private final int maxResult;
    private final boolean hasNext;

    public SearchMeta(int maxResult, boolean hasNext) {
        this.maxResult = maxResult;
        this.hasNext = hasNext;
    }

    public int getMaxResult() {
        return maxResult;
    }

    public boolean hasNextResultsURI() {
        return hasNext;
    }
}
