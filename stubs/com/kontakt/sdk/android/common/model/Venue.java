// Stand-in for the Kontakt.io SDK's Venue (com.kontakt.sdk, not served here): the place a beacon
// is assigned to.
package com.kontakt.sdk.android.common.model;

import java.util.UUID;

public class Venue {

    private final UUID id;
    private final String name;
    private final String description;

    public Venue(UUID id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
