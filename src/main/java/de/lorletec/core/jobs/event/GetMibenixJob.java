package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.MibenixService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.Mibenix;

import javax.inject.Inject;

import app.network.PermissionCheck;
import requests2.MibenixRequest;

/**
 * Loads a single mibenix by the id given at construction.
 */
public class GetMibenixJob extends BaseJob<Mibenix> {

    private final String mibenixId;

    @Inject protected transient MibenixService mibenixService;

    public GetMibenixJob(String id, String eventId) {
        super(eventId);
        this.mibenixId = id;
    }

    @Override
    protected PermissionCheck<Mibenix> createResultHolder() {
        // The result holder gets only the event id, not the mibenix id.
        return new MibenixRequest(eventId);
    }

    @Override
    protected Mibenix loadResult() {
        return mibenixService.get(mibenixId);
    }
}
