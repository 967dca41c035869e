/*
 * Shows app settings from SettingsEditAdapter and drives the Runtastic connection through
 * RuntasticSettingsJob. A change on the enable row arrives with a null view and sends action 1
 * with either an empty MetricFilter or one with all four flags true. pendingOpen records whether a
 * detail screen should follow. When the job result carries a URL, that URL opens in a custom tab
 * whose result resends the settings. Otherwise, if pendingOpen is set, the
 * settings.RuntasticSettingsFragment detail screen is opened.
 */
package de.lorletec.ui.profile.edit;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.SettingsEditAdapter;
import app.core.CustomTabLauncher;
import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;
import de.mcshape.R;
import app.profile.fields.ProfileItem;
import app.ui.EmptyUtils;
import app.workout.model.MetricFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for runtastics settings.
 */
public class RuntasticSettingsFragment extends BaseProfileEditFragment {

    /**
     * Created on the first result that carries a URL and then reused, with this fragment passed as
     * the second constructor argument.
     */
    private CustomTabLauncher customTabLauncher;
    /**
     * True while an enabling request is outstanding. It stops plain row taps from opening the
     * detail screen until the result has arrived.
     */
    private boolean pendingOpen;

    /**
     * Nothing opens unless the host is an BaseEditProfileActivity.
     */
    private void openFragment(settings.RuntasticSettingsFragment f, int name) {
        // open the fragment if hosted by the edit profile activity
        if (getContext() instanceof BaseEditProfileActivity)
            ((BaseEditProfileActivity) getContext()).addFragment(f, name);
    }

    @Override
    protected void setupItems() {
        items = new SettingsEditAdapter(getContext(), profileManager.context, ownProfile, session);
    }

    @Override
    protected void onItemClick(ProfileItem item, int position, View view, RecyclerView.ViewHolder holder) {
        switch (item.fieldType) {
            case app_settings_runtastics_enable:
                // A null view marks the switch path, and the sign of position picks the request.
                // Below zero sends an empty MetricFilter with pendingOpen false. Zero or above
                // sends all four flags true, marks the job silent, and waits for the result before
                // opening the detail screen.
                if (view == null) {
                    MetricFilter metricFilter;
                    if (position < 0) {
                        pendingOpen = false;
                        metricFilter = new MetricFilter();
                    } else {
                        pendingOpen = true;
                        metricFilter = new MetricFilter(true, true, true, true);
                    }
                    enqueueJobWithProgress(RuntasticSettingsJob.params(requestId)
                            .withAction(1)
                            .withSettings(metricFilter)
                            .withSilent(pendingOpen)
                            .build());
                } else if (!pendingOpen) {
                    openFragment(new settings.RuntasticSettingsFragment(), R.string.adidas_runtastics);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // disable options menu
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Progress is hidden for every activity result, not only custom tab ones.
        setProgressVisible(false);

        // result from custom tab
        if (customTabLauncher != null && customTabLauncher.isCustomTabResult(requestCode, resultCode, data)) {
            // update settings
            enqueueJobWithProgress(RuntasticSettingsJob.params(requestId)
                    .withAction(1)
                    .withSettings(new MetricFilter(true, true, true, true))
                    .withSilent(false)
                    .build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRuntasticJobEvent(RuntasticSettingsJob.RuntasticSettingsJobRequest r) {
        // A true result from checkPermission ends handling before progress is hidden.
        if (r.checkPermission(getContext(), requestId)) return;
        hideProgress();

        // A URL takes priority over opening the detail screen, and pendingOpen is left set for the
        // result that follows the custom tab.
        if (r.value != null && !EmptyUtils.isEmpty(r.value.url)) {
            if (customTabLauncher == null) customTabLauncher = new CustomTabLauncher(null, this);
            customTabLauncher.openUrl(r.value.url);
        } else if (pendingOpen) {
            openFragment(new settings.RuntasticSettingsFragment(), R.string.adidas_runtastics);
            // Cleared after opening so that later results do not open the screen again.
            pendingOpen = false;
        }
    }
}
