/*
 * Supplies ActivityService instances through javax.inject. get() takes a fresh ActivityApi from
 * the stored provider on every call and passes it to newInstance. The static create only wraps a
 * provider in this factory.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ActivityApi;

import javax.inject.Provider;

public final class ActivityService_Factory implements Provider {
    private final Provider<ActivityApi> activityApiProvider;

    public ActivityService_Factory(Provider<ActivityApi> provider) {
        this.activityApiProvider = provider;
    }

    @Override
    public ActivityService get() {
        return newInstance(this.activityApiProvider.get());
    }

    public static ActivityService_Factory create(Provider<ActivityApi> provider) {
        return new ActivityService_Factory(provider);
    }

    public static ActivityService newInstance(ActivityApi activityApi) {
        return new ActivityService(activityApi);
    }
}
