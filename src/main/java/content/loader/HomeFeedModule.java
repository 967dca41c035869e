/*
 * Builds a HomeFeedPresenter from its six dependencies; each call to provideHomeFeed creates a new
 * presenter and passes the arguments through unchanged.
 */
package content.loader;

import android.content.res.Resources;

import ads.AdManager;

import com.birbit.android.jobqueue.JobManager;

import app.session.UserSession;

import store.AppPreferences;

public class HomeFeedModule {

    HomeFeedPresenter provideHomeFeed(JobManager jobQueue, AppPreferences settings, org.greenrobot.eventbus.EventBus bus, Resources resources,
                                      AdManager adRepository, UserSession session) {
        return new HomeFeedPresenter(jobQueue, settings, bus, resources, adRepository, session);
    }
}
