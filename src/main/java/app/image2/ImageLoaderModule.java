package app.image2;

/**
 * ImageLoader module
 */
public class ImageLoaderModule {

    /**
     * Provide image loader
     */
    ImageLoader provideImageLoader() {
        // Returns a new loader on every call; nothing is cached here.
        return new ImageLoader();
    }
}
