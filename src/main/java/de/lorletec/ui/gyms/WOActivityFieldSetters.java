/*
 * Static setters that write a PusherClient into a WOActivity's pusher field and a Gson into its
 * gson field, one field per call.
 */
package de.lorletec.ui.gyms;

import app.livestream2.PusherClient;

import com.google.gson.Gson;

public final class WOActivityFieldSetters {

    public static void setApiHelper(WOActivity wOActivity, PusherClient pusherClient) {
        wOActivity.pusher = pusherClient;
    }

    public static void setGson(WOActivity wOActivity, Gson gson) {
        wOActivity.gson = gson;
    }
}
