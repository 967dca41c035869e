/*
 * Dagger-style provider: each get() asks the held loader for a new ImageLoader, built with the
 * current Context from contextProvider. The held loader is used only to call newInstance.
 * checkNotNullFromProvides throws a NullPointerException if that call returns null.
 */
package app.image;

import android.content.Context;

import javax.inject.Provider;

public final class ImageLoaderFactory implements Provider {
    private final ImageLoader instance;
    private final Provider<Context> contextProvider;

    public ImageLoaderFactory(ImageLoader instance, Provider<Context> contextProvider) {
        this.instance = instance;
        this.contextProvider = contextProvider;
    }

    public static ImageLoaderFactory create(ImageLoader instance, Provider<Context> contextProvider) {
        return new ImageLoaderFactory(instance, contextProvider);
    }

    public static ImageLoader provideImageLoader(ImageLoader instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.newInstance(context));
    }

    @Override
    public ImageLoader get() {
        return provideImageLoader(this.instance, this.contextProvider.get());
    }
}
