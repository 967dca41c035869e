package content.loader;

import android.content.res.Resources;

import ads.AdManager;

import jobqueue.JobQueue;

import app.session.UserSession;

import de.lorletec.core.db.model.UserProfile;

public class HomeFeedModule {

    /**
     * Returns a new presenter on every call. The module keeps no state.
     */
    HomeFeedPresenter provideHomeFeed(JobQueue jobQueue, UserProfile settings, org.greenrobot.eventbus.EventBus bus, Resources resources,
                                      AdManager adRepository, UserSession session) {
        return new HomeFeedPresenter(jobQueue, settings, bus, resources, adRepository, session);
    }
}
