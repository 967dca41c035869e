package content.loader;

import io.a_2;

/**
 * Each get creates a new ResultStore through the module.
 */
public final class ContentHelperFactory implements a_2 {
  private final ContentLoaderModule module;

  public ContentHelperFactory(ContentLoaderModule module) {
    this.module = module;
  }

  public static ContentHelperFactory create(ContentLoaderModule module) {
    return new ContentHelperFactory(module);
  }

  public static ResultStore provideHelper(ContentLoaderModule module) {
    return ue.c_2.e(module.createHelper());
  }

  @Override
  public ResultStore get() {
    return provideHelper(module);
  }
}
