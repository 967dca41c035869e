/*
 * Performs one Runtastic integration step, chosen by params.action. Action 0 fetches a login URL,
 * 1 sends new metric settings to the server, and 2 pulls the current settings from it. Actions 1
 * and 2 store the metric flags in app preferences, then unsubscribe when no metric is selected and
 * subscribe otherwise. The subscription helpers check the current status first and absorb
 * failures, so a sync problem never fails the job. The result carries either a login URL or the
 * settings that were sent.
 */
package de.lorletec.core.jobs.integrations;

import app.network.PermissionCheck;
import app.profile.fields.ProfileField;
import app.workout.model.MetricFilter;
import app.workout.model.UrlResponse;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.deeplink.DeepLinkActivity;

import app.ui.EmptyUtils;

@SuppressWarnings("unchecked")
public class RuntasticSettingsJob extends BaseJob<RuntasticSettingsJob.RuntasticSettingsJobResult> {

    /**
     * Set through RuntasticSettingsJobInjector, and used by loadResult and both subscription
     * helpers.
     */
    ActivityApi api;

    public RuntasticSettingsJob(RuntasticSettingsJobParams params) {
        super(params);
    }

    public static RuntasticSettingsJobParams params(String eventId) {
        return new RuntasticSettingsJobParams(eventId);
    }

    /**
     * Subscribes to runtastic if not subscribed
     */
    public static void subscribeIfNeeded(ActivityApi api) {
        // A failed status check counts as not subscribed, so a subscribe attempt follows. Any
        // error from that attempt is dropped silently.
        if (!isSubscribed(api)) {
            try {
                api.runtasticSubscribe();
            } catch (Throwable throwable) {
                // ignored
            }
        }
    }

    /**
     * Checks if the user is subscribed to runtastic
     */
    public static boolean isSubscribed(ActivityApi api) {
        try {
            // Any throwable, such as a network error or a missing data object, yields false.
            return api.runtasticGetSubscribeStatus().data.status;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    protected PermissionCheck<RuntasticSettingsJobResult> createResultHolder() {
        return new RuntasticSettingsJobRequest(eventId);
    }

    @Override
    protected RuntasticSettingsJobResult loadResult() {
        RuntasticSettingsJobParams p = (RuntasticSettingsJobParams) jobParams;
        UrlResponse data;
        // Action values other than 0, 1 and 2 match no case and end with a null result.
        switch (p.action) {
            case 1:
                try {
                    api.runtasticSetSettings(p.settings);
                    // A job cancelled after the upload returns before saving locally or syncing
                    // the subscription.
                    if (isCancelled()) {
                        return null;
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    // Error 5016 returns a login URL instead of saving, unless silent or the
                    // settings have no metrics, when it falls through, so settings are still saved
                    // and the subscription synced. Other errors propagate, and nothing is saved.
                    if (e.error.code == 5016 && !p.silent2 && !p.settings.hasNoMetrics()) {
                        // get runtastic login url
                        data = api.runtasticGetAuth(DeepLinkActivity.getBaseUrl()).data;
                        // The login URL is returned in place of the settings, and nothing is
                        // stored locally.
                        RuntasticSettingsJobResult result = new RuntasticSettingsJobResult();
                        result.url = data.url;
                        return result;
                    }
                    if (e.error.code != 5016) {
                        throw e;
                    }
                }

                // Reached after a successful upload, or after a 5016 error in silent mode or with
                // no metrics selected.
                saveSettings(p.settings);

                // An empty metric selection removes the subscription, and any selected metric
                // ensures one exists.
                if (p.settings.hasNoMetrics()) {
                    unsubscribeIfNeeded(api);
                } else {
                    subscribeIfNeeded(api);
                }
                // Returns the settings that were sent, not a copy read back from the server.
                return new RuntasticSettingsJobResult(p.settings);
            case 2:
                // Server-side settings overwrite the local flags, but the job yields null, so
                // callers see the outcome only through preferences and the subscription state.
                MetricFilter response = api.runtasticGetSettings().data;
                saveSettings(response);

                if (response.hasNoMetrics()) {
                    unsubscribeIfNeeded(api);
                } else {
                    subscribeIfNeeded(api);
                }

                return null;
            case 0:
                // With no data or an empty URL the switch breaks and the job returns null.
                data = api.runtasticGetAuth(DeepLinkActivity.getBaseUrl()).data;
                if (data != null && !EmptyUtils.isEmpty(data.url)) {
                    RuntasticSettingsJobResult result = new RuntasticSettingsJobResult();
                    result.url = data.url;
                    return result;
                }
                break;
        }

        return null;
    }

    /**
     * Writes the four metric flags, plus an enable flag equal to the negation of hasNoMetrics, in
     * one editor batch.
     */
    private void saveSettings(MetricFilter response) {
        prefs.getAppPreferences().edit()
                .putBoolean(ProfileField.settings_runtastics_duration.name(), response.duration)
                .putBoolean(ProfileField.settings_runtastics_distance.name(), response.distance)
                .putBoolean(ProfileField.settings_runtastics_pace.name(), response.pace)
                .putBoolean(ProfileField.settings_runtastics_calories.name(), response.calories)
                .putBoolean(ProfileField.app_settings_runtastics_enable.name(), !response.hasNoMetrics())
                .apply();
    }

    /**
     * Checks isCancelled between the status query and the unsubscribe call, so a cancelled job
     * sends no unsubscribe. A failed status check counts as not subscribed, and unsubscribe errors
     * are printed rather than thrown.
     */
    public void unsubscribeIfNeeded(ActivityApi api) {
        boolean subscriptionStatus = isSubscribed(api);
        if (isCancelled()) {
            return;
        }

        if (subscriptionStatus) {
            try {
                api.runtasticUnsubscribe();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * url is filled by action 0, or by action 1 when error 5016 demands a login. settings is
     * filled after a successful action 1. activity is never set by this job.
     */
    public static class RuntasticSettingsJobResult {
        public String url;
        public UserActivity activity;
        public MetricFilter settings;

        public RuntasticSettingsJobResult() {
        }

        public RuntasticSettingsJobResult(MetricFilter settings) {
            this.settings = settings;
        }
    }

    public static class RuntasticSettingsJobRequest extends PermissionCheck<RuntasticSettingsJobResult> {
        public RuntasticSettingsJobRequest(String id) {
            super(id);
        }
    }

    public static class RuntasticSettingsJobParams extends JobParams<RuntasticSettingsJob> {

        /**
         * 0 fetches the auth URL, 1 uploads settings, 2 downloads settings.
         */
        public int action;
        public MetricFilter settings;
        /**
         * When true, error 5016 during an upload skips the login URL, and the settings are saved
         * locally anyway.
         */
        public boolean silent2;

        public RuntasticSettingsJobParams(String eventId) {
            super(eventId);
        }

        @Override
        public RuntasticSettingsJob build() {
            return new RuntasticSettingsJob(this);
        }

        public RuntasticSettingsJobParams withSilent(boolean silent) {
            this.silent2 = silent;
            return this;
        }

        public RuntasticSettingsJobParams withAction(int action) {
            this.action = action;
            return this;
        }

        public RuntasticSettingsJobParams withSettings(MetricFilter settings) {
            this.settings = settings;
            return this;
        }
    }
}
