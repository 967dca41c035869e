/*
 * Creates the loader and the result store for the factories, returning a new instance on every
 * call.
 */
package content.loader;

import com.birbit.android.jobqueue.JobManager;

import store.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class ContentLoaderModule {
    ContentLoader createContentLoader(JobManager jobQueue, AppPreferences userSession, EventBus eventBus) {
        return new ContentLoader(jobQueue, userSession, eventBus);
    }

    ResultStore createHelper() {
        return new ResultStore();
    }
}
