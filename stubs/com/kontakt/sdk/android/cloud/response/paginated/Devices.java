// Stand-in for the Kontakt.io SDK's paginated Devices (com.kontakt.sdk, not served here): one page
// of devices and whether another follows.
package com.kontakt.sdk.android.cloud.response.paginated;

import com.kontakt.sdk.android.common.model.Device;

import java.util.ArrayList;
import java.util.List;

public class Devices {

    private final List<Device> content;
    private final SearchMeta searchMeta;

    public Devices(List<Device> content, int maxResult, boolean hasNext) {
        this.content = new ArrayList<>(content);
        this.searchMeta = new SearchMeta(maxResult, hasNext);
    }

    public List<Device> getContent() {
        return content;
    }

    public SearchMeta getSearchMeta() {
        return searchMeta;
    }
}
