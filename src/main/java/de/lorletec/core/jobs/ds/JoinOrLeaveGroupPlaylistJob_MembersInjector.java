package de.lorletec.core.jobs.ds;

import de.lorletec.core.api.interfaces.DeviceApi;

/**
 * Sets the @Inject fields of JoinOrLeaveGroupPlaylistJob, which are not public: this class shares their package.
 */
public final class JoinOrLeaveGroupPlaylistJob_MembersInjector {

    public static void injectApi(JoinOrLeaveGroupPlaylistJob instance, DeviceApi api) {
        instance.api = api;
    }
}
