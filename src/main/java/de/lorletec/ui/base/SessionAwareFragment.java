package de.lorletec.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import app.di.AndroidInjectionHelper;

import app.ui.AnalyticsUtils;

import app.callback.Titled;

/**
 * Base Fragment that injects its dependencies and logs its screen view on resume
 */
public class SessionAwareFragment<B> extends ContentFragment<B> implements Titled {

    /**
     * Stays null until the first trackRequestCode call, so readers must check for null. Duplicate
     * codes are stored once.
     */
    public HashSet<Integer> requestCodes;

    /**
     * Runs the runnable only while the fragment is attached to a non-finishing activity
     *
     * @param runnable the runnable to be executed
     */
    private void runIfAttached(Runnable runnable) {
        // Checked again on the UI thread, since the activity may be gone or finishing by the time
        // the posted runnable runs.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        runnable.run();
    }

    protected void trackRequestCode(int requestCode) {
        if (requestCodes == null) {
            requestCodes = new HashSet<>();
        }
        requestCodes.add(requestCode);
    }

    public String getTrackingTag() {
        // Empty by default.
        return "";
    }

    public void onViewBound() {
    }

    // --------------------------------------------

    /**
     * Simple helper that delegates the runnable to the activity UI thread
     * <b>Does only execute if the activity is not finishing and is attached to the UI</b>
     */
    protected void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                runIfAttached(runnable);
            });
        }
    }

    // --------------------------------------------

    @Override
    public String getTitle() {
        // The fragment tag serves as the title, which is null when the fragment was added without
        // a tag.
        return getTag();
    }


    // --------------------------------------------

    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach, so fields are ready for the rest of the
        // lifecycle.
        AndroidInjectionHelper.injectFragment(this);
        super.onAttach(context);
    }

    // --------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after ContentFragment has picked the view and before onViewCreated.
        onViewBound();
        return v;
    }

    // --------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not just the first.
        AnalyticsUtils.logScreenView(this);
    }
}
