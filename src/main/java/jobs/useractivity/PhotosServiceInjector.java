/*
 * Assigns the service to the job's transient field, which the constructor leaves unset.
 */
package jobs.useractivity;

import de.lorletec.core.api.service.PhotosService;

public final class PhotosServiceInjector {
    public static void injectPhotosService(PhotoActivityJob owner, PhotosService photosService) {
        owner.photosService = photosService;
    }
}
