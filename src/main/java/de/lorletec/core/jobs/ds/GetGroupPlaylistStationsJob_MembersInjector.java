package de.lorletec.core.jobs.ds;

import de.lorletec.core.api.interfaces.DeviceApi;

/**
 * Sets the @Inject fields of GetGroupPlaylistStationsJob, which are not public: this class shares their package.
 */
public final class GetGroupPlaylistStationsJob_MembersInjector {

    public static void injectApi(GetGroupPlaylistStationsJob instance, DeviceApi api) {
        instance.api = api;
    }
}
