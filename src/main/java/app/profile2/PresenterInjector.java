/*
 * Assigns the ImageLoader held in a ProfileAdapter's package-visible presenter field.
 */
package app.profile2;

import app.image.ImageLoader;

public final class PresenterInjector {

    public static void setPresenter(ProfileAdapter instance, ImageLoader presenter) {
        instance.presenter = presenter;
    }
}
