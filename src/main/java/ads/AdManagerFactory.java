/*
 * Builds an AdManager from a session and the default Cloudinary instance.
 */
package ads;

import de.lorletec.core.model.media.Cloudinary;

import app.session.UserSession;

public class AdManagerFactory {

    AdManager createAdManager(UserSession mediaService) {
        return new AdManager(mediaService, Cloudinary.getDefaultCloudinary());
    }
}
