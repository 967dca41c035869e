/*
 * Supplies a ResultStore for injection: get() delegates to provideHelper, which asks the module
 * for a new helper and throws if the module returns null.
 */
package content.loader;

import javax.inject.Provider;

public final class ContentHelperFactory implements Provider {
  private final ContentLoaderModule module;

  public ContentHelperFactory(ContentLoaderModule module) {
    this.module = module;
  }

  public static ContentHelperFactory create(ContentLoaderModule module) {
    return new ContentHelperFactory(module);
  }

  public static ResultStore provideHelper(ContentLoaderModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createHelper());
  }

  @Override
  public ResultStore get() {
    return provideHelper(module);
  }
}
