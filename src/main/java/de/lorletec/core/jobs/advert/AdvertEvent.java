package de.lorletec.core.jobs.advert;

import de.lorletec.api.model.AdResult;

import app.network.PermissionCheck;

/**
 * Class for holding advert job result.
 */
public class AdvertEvent extends PermissionCheck<AdResult> {

    /**
     * Takes the same eventId that AdvertJob was created with and adds no fields of its own.
     */
    public AdvertEvent(String eventId) {
        super(eventId);
    }

}
