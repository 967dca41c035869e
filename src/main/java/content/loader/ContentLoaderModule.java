package content.loader;

import c2.k_2;

import settings.UserSession;

import zp.c_2;

/**
 * Each call creates a new ContentLoader or ResultStore.
 */
public class ContentLoaderModule {
    ContentLoader createContentLoader(k_2 jobQueue, UserSession userSession, c_2 eventBus) {
        return new ContentLoader(jobQueue, userSession, eventBus);
    }

    ResultStore createHelper() {
        return new ResultStore();
    }
}
