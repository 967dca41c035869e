/*
 * Supplies ImageLoader instances to the injection framework by delegating each get() call to
 * ImageLoaderModule.provideImageLoader, which builds a new loader every time; the static helper
 * adds a non-null check on the module's result.
 */
package app.image2;

import javax.inject.Provider;

/**
 * Provides the {@link ImageLoader} created by {@link ImageLoaderModule}
 */
public final class ImageLoaderProvider implements Provider<ImageLoader> {
  private final ImageLoaderModule module;

  public ImageLoaderProvider(ImageLoaderModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoaderInstance(module);
  }

  public static ImageLoaderProvider create(ImageLoaderModule module) {
    return new ImageLoaderProvider(module);
  }

  public static ImageLoader provideImageLoaderInstance(ImageLoaderModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideImageLoader());
  }
}
