/*
 * Starts the POI search screen to pick a studio, filling the intent extras that PoiSearchActivity
 * reads and launching it for a result. The three launchers differ in caller type and in which
 * extras they set. startForPoi and startFromFragment always use request code 214; the
 * LifecycleOwner overloads accept either a Fragment or an Activity. Callers receive the pick in
 * their own onActivityResult with the request code they passed or 214.
 */
package de.lorletec.ui.profile;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import de.lorletec.AppConfig;
import de.lorletec.core.api.service.AuthService;

import app.elletix.PickMode;
import app.elletix.PoiSearchActivity;
import app.session.UserSession;
import org.parceler.Parcels;

public class SelectPoiActivity extends PoiSearchActivity {

    /**
     * Always sets EXTRA_POI and turns on the advanced data update; the hint travels as EXTRA_HINT.
     */
    public static void startForPoi(Activity c, ProfilePoi studio, int hint) {
        Intent intent = new Intent(c, SelectPoiActivity.class);
        intent.putExtra("EXTRA_POI", Parcels.wrap(studio));
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", true);
        intent.putExtra("EXTRA_HINT", hint);
        c.startActivityForResult(intent, 214);
    }

    /**
     * The POI is added only when given, and speakerId travels under EXTRA_EVENT_ID alongside the
     * project id.
     */
    public static void startFromFragment(Fragment f, ProfilePoi studio, String projectId, String speakerId) {
        Intent intent = new Intent(f.getContext(), SelectPoiActivity.class);
        if (studio != null) {
            intent.putExtra("EXTRA_POI", Parcels.wrap(studio));
        }
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", true);
        intent.putExtra("EXTRA_PROJECT_ID", projectId);
        intent.putExtra("EXTRA_EVENT_ID", speakerId);
        f.startActivityForResult(intent, 214);
    }

    /**
     * Any LifecycleOwner that is neither a Fragment nor an Activity returns without starting
     * anything. The project id is taken from the session's app preferences only when a session is
     * given.
     */
    public static void startForResult(LifecycleOwner fragment, ProfilePoi studio, UserSession session, int requestCode, boolean forceLink, PickMode mode) {
        Intent intent;
        if (fragment instanceof Fragment) {
            intent = new Intent(((Fragment) fragment).getActivity(), SelectPoiActivity.class);
        } else if (fragment instanceof Activity) {
            intent = new Intent((Activity) fragment, SelectPoiActivity.class);
        } else {
            return;
        }
        if (studio != null) {
            intent.putExtra("EXTRA_POI", Parcels.wrap(studio));
        }
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", forceLink);
        intent.putExtra("EXTRA_MODE", mode);
        if (session != null) {
            intent.putExtra("EXTRA_PROJECT_ID", AuthService.getAppProject(session.getAppPreferences()));
        }
        // The same caller type checked above decides which startActivityForResult runs, so the
        // result comes back to that caller.
        if (fragment instanceof Fragment) {
            ((Fragment) fragment).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) fragment).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Pick-mode launch with a fixed project id chosen by AppConfig.debug, no advanced data update,
     * and an optional no-club entry.
     */
    public static void startForResult(LifecycleOwner fragment, boolean showNoClubOption) {
        Intent intent = null;
        if (fragment instanceof Fragment) {
            intent = new Intent(((Fragment) fragment).getActivity(), SelectPoiActivity.class);
        } else if (fragment instanceof Activity){
            intent = new Intent((Activity) fragment, SelectPoiActivity.class);
        }
        if (intent == null) {
            return;
        }
        if (AppConfig.debug) {
            intent.putExtra("EXTRA_PROJECT_ID", "prj::a9776eb3-deb6-4081-a00d-164be8316f3c");
        } else {
            intent.putExtra("EXTRA_PROJECT_ID", "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        }
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", false);
        intent.putExtra("EXTRA_ADD_NO_GYM", showNoClubOption);
        intent.putExtra("EXTRA_MODE", PickMode.pick);
        // The result returns to the calling Fragment or Activity with request code 214.
        if (fragment instanceof Fragment) {
            ((Fragment) fragment).startActivityForResult(intent, 214);
        } else {
            ((Activity) fragment).startActivityForResult(intent, 214);
        }
    }
}
