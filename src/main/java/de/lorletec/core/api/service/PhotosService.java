package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.PhotosApi;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

/**
 * Pass-through to PhotosApi that unwraps the response field of the photos list.
 */
public class PhotosService {

    private final PhotosApi api;

    public PhotosService(PhotosApi api) {
        this.api = api;
    }

    public List<UserActivity> getPhotos(String id, Integer page, Integer pageSize) {
        return api.getPhotos(id, page, pageSize).response;
    }
}
