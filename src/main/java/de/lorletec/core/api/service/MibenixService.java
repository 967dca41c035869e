/*
 * Fetches Mibenix items through a MibenixApi: a single item by id from the response field, or a
 * filtered page from the data field.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.MibenixApi;
import de.lorletec.core.model.Mibenix;

import java.util.List;

public class MibenixService {

    private final MibenixApi mibenixApi;

    public MibenixService(MibenixApi mibenixApi) {
        this.mibenixApi = mibenixApi;
    }

    public Mibenix get(String mibenixId) {
        return mibenixApi.get(mibenixId).response;
    }

    public List<Mibenix> get(Integer skip, Integer limit, String sort, String search, Boolean featured,
                                  String type, String category, String priv, String pub, String profileId) {
        // profileId moves from the last position here to the sixth in the api call, right after
        // featured.
        return mibenixApi.get(skip, limit, sort, search, featured, profileId, type, category, priv, pub).data;
    }
}
