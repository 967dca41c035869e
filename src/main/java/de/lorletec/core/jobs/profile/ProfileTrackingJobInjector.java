/*
 * Assigns the realtime client to a ProfileTrackingJob's pusher field.
 */
package de.lorletec.core.jobs.profile;

import realtime.RealtimeClient;

public final class ProfileTrackingJobInjector {

    public static void inject(ProfileTrackingJob object, RealtimeClient value) {
        object.pusher = value;
    }
}
