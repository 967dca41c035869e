/*
 * Turns a NotificationData deep link into a screen. handleDeepLink switches on the link type and
 * calls a protected open hook, and id-based links with an empty target are skipped. Hooks that
 * need server data first call register, which stores the activity, gets the job queue from a
 * SessionActivity and puts an inner subscriber on the default EventBus. They then queue a job
 * tagged with requestUuid. When the result event arrives on the main thread, the subscriber opens
 * the item and release drops the bus registration, the queue and the activity, while subclasses
 * supply the hooks that open screens.
 */
package app.notification2;

import android.app.Activity;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

import app.notification.NotificationData;

import de.lorletec.core.jobs.event.GetMibenixJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.base.SessionActivity;

import events.GetPoiByIdEvent;

import news.NewsDetailRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mibenix.MibenixDetailFragment;

import requests2.MibenixRequest;

import app.ui.EmptyUtils;

import java.util.UUID;

public class DeepLinkHandler {

    protected EventBus eventBus;
    protected Activity activity;
    protected JobQueue jobQueue;
    /**
     * A random id fixed for each handler instance. Every queued job carries it, and every
     * subscriber passes it with the stored activity to checkPermission.
     */
    protected String requestUuid = UUID.randomUUID().toString();
    /**
     * The one subscriber currently on the bus. Each register call overwrites it, and release
     * unregisters only this one.
     */
    private Object subscriber;

    /**
     * Link types with no case here do nothing. dl_web_open_url hands its hook the whole
     * NotificationData rather than only the target, so a subclass can also read fields such as the
     * title.
     */
    public void handleDeepLink(Activity activity, NotificationData d) {
        switch (d.linkType) {
            case dl_news_cat: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openNewsCategory(activity, d.target);
                }
                break;
            }

            case dl_news_main:
                openNewsMain(activity);
                break;

            case dl_news_id: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openNews(activity, d.target);
                }
                break;
            }

            case dl_poi_news_id: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openPoiNews(activity, d.target);
                }
                break;
            }

            case dl_pois_main:
                openPoisMain(activity);
                break;

            case dl_poi_id: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openPoi(activity, d.target);
                }
                break;
            }

            case dl_shop_main:
                openShopMain(activity);
                break;

            case dl_shop_gym:
                openShopGym(activity);
                break;

            case dl_shop_cat: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openShopCategory(activity, d.target);
                }
                break;
            }
            case dl_shop_product: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openShopProduct(activity, d.target);
                }
                break;
            }
            case dl_wod_main:
                openWod(activity);
                break;

            case dl_events_main:
                openEvents(activity);
                break;

            case dl_offers_main:
                openOffers(activity);
                break;

            case dl_ph_chal_id: {
                if (!EmptyUtils.isEmpty(d.target)) {
                    openChallenge(activity, d.target);
                }
                break;
            }

            case dl_web_open_url: {
                openWebUrl(activity, d);
                break;
            }
        }
    }

    /**
     * Undoes register: it unregisters the stored subscriber if a bus is held, then clears the bus,
     * the queue and the activity. The next request obtains them again, and this handler no longer
     * refers to the activity.
     */
    protected void release() {
        if (eventBus != null) {
            if (subscriber != null) {
                eventBus.unregister(subscriber);
                subscriber = null;
            }
            eventBus = null;
        }
        jobQueue = null;
        activity = null;
    }

    /**
     * Returns the SessionActivity's dispatcher, or null for any other activity type. register
     * assigns this.activity before calling this method, so the parameter and the field refer to
     * the same object.
     */
    protected JobQueue obtainJobQueue(Activity activity) {
        return activity instanceof SessionActivity ? ((SessionActivity) this.activity).getDispatcher() : null;
    }

    /**
     * Builds the request used by openPoiNews, tagged with this handler's requestUuid. Because the
     * method is protected, a subclass can substitute another job.
     */
    protected Job createNewsJob(String id) {
        return GetNewsByIdJob.createForPoi(id, requestUuid);
    }

    /**
     * A null activity returns at once. An activity that yields no queue is stored, but nothing is
     * subscribed, and callers detect this because jobQueue is still null. An existing queue or bus
     * is reused rather than fetched again.
     */
    protected void register(Activity activity, Object event) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        if (jobQueue == null) {
            jobQueue = obtainJobQueue(activity);
        }
        if (jobQueue == null) {
            return;
        }

        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(event);
        subscriber = event;
    }

    protected void openNewsCategory(Activity activity, String id) {
        throw null;
    }

    protected void openNewsMain(Activity activity) {
        throw null;
    }

    protected void openNews(Activity activity, String id) {
        register(activity, new NewsSubscriber());

        if (jobQueue == null) {
            return;
        }

        // The subscriber is registered before the job is queued, so a result that is posted
        // quickly is not missed.
        jobQueue.addJob(
                GetNewsByIdJob.createForPoi(id, requestUuid));
    }

    /** The bus calls this method by reflection, so its class is public (an anonymous one is not) */
    public class NewsSubscriber {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetNewsByIdEvent(NewsDetailRequest ev) {
                // When checkPermission returns true the event is ignored and this subscriber stays
                // registered for a later event.
                if (ev.checkPermission(DeepLinkHandler.this.activity, requestUuid)) {
                    return;
                }

                openNewsItem(ev.value);
                // The item is opened before release because release nulls the activity field,
                // which the subclass hooks read to start screens.
                release();
            }
    }

    protected void openNewsItem(News news) {
        throw null;
    }

    /**
     * Same flow as openNews, but the job comes from createNewsJob and the result goes to
     * openNewsWithPoi.
     */
    protected void openPoiNews(Activity activity, String id) {
        register(activity, new PoiNewsSubscriber());

        if (jobQueue == null) {
            return;
        }

        jobQueue.addJob(createNewsJob(id));
    }

    /** The bus calls this method by reflection, so its class is public (an anonymous one is not) */
    public class PoiNewsSubscriber {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetNewsByIdEvent(NewsDetailRequest ev) {
                if (ev.checkPermission(DeepLinkHandler.this.activity, requestUuid)) {
                    return;
                }

                openNewsWithPoi(ev.value);
                release();
            }
    }

    protected void openNewsWithPoi(News news) {
        throw null;
    }


    /**
     * Like openOffers and openWod, this does nothing here, so its link type is ignored unless a
     * subclass overrides it.
     */
    protected void openEvents(Activity activity) {
        // NO-OP
    }

    protected void openOffers(Activity activity) {
        // NO-OP
    }

    /**
     * Queues a GetPoiJob built from requestUuid and the link target. PoiSubscriber then passes the
     * returned Poi to openPoiDetail.
     */
    protected void openPoi(Activity activity, String id) {
        register(activity, new PoiSubscriber());

        if (jobQueue == null) {
            return;
        }

        jobQueue.addJob(GetPoiJob.createParams(requestUuid)
                .setLocale(id)
                .markComplete()
                .build());
    }

    /** The bus calls this method by reflection, so its class is public (an anonymous one is not) */
    public class PoiSubscriber {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetPoiByIdEvent(GetPoiByIdEvent ev) {
                // An ignored event leaves PoiSubscriber registered, and an accepted one opens the
                // detail screen and then releases.
                if (ev.checkPermission(DeepLinkHandler.this.activity, requestUuid)) {
                    return;
                }

                openPoiDetail(ev.value);
                release();
            }
    }

    protected void openPoiDetail(Poi poi) {
        throw null;
    }

    protected void openPoisMain(Activity activity) {
        throw null;
    }

    protected void openShopMain(Activity activity) {
        throw null;
    }

    protected void openShopGym(Activity activity) {
        throw null;
    }

    protected void openShopCategory(Activity activity, String id) {
        throw null;
    }

    protected void openShopProduct(Activity activity, String id) {
        throw null;
    }

    protected void openWod(Activity activity) {
        // NO-OP
    }

    protected void openWebUrl(Activity activity, NotificationData notificationData) {
        throw null;
    }

    /**
     * Private, so challenges always take this base flow and open MibenixDetailFragment.
     */
    private void openChallenge(Activity activity, String id) {
        // Queues a GetMibenixJob for the challenge id, and ChallengeSubscriber sends the
        // MibenixRequest result to showMibenix.
        register(activity, new ChallengeSubscriber());

        if (jobQueue == null) {
            return;
        }

        jobQueue.addJob(new GetMibenixJob(id, requestUuid));
    }

    /** The bus calls this method by reflection, so its class is public (an anonymous one is not) */
    public class ChallengeSubscriber {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetEventByIdEvent(MibenixRequest ev) {
                if (ev.checkPermission(DeepLinkHandler.this.activity, requestUuid)) {
                    return;
                }

                DeepLinkHandler.this.showMibenix(ev.value);
                release();
            }
    }

    private void showMibenix(Mibenix mibenix) {
        // Reads the activity stored by register, which is still set because the subscriber calls
        // release only after this method returns.
        MibenixDetailFragment.start(this.activity, mibenix);
    }


}
