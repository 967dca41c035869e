/*
 * Runs a multi-step data import for the source passed in the starting Intent, hosting each step as
 * a fragment in one container. onCreate reads the source and shows the first step. Each step then
 * calls startImportFragment, which picks the next fragment from the current fragment's type and
 * the source. The data from the activity-import step is kept in pendingData for later. For sources
 * other than Google Fit a settings job is dispatched, and its event callback continues the flow.
 * updateShareFlags ends the screen with the chosen flags as the result.
 */
package de.lorletec.ui.importData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;
import de.lorletec.ui.base.SessionActivity;

import app.binding.RuntasticImportBinding;
import app.branodor.ImportSource;
import ui.home.stats.ActivityImportFragment;
import ui.home.stats.GoogleFitImportFragment;
import ui.home.stats.ImportDataFragment;
import ui.home.stats.ImportHost;
import ui.home.stats.WorkoutSourceFragment;
import app.session.UserSession;
import app.profile.fields.ProfileField;
import app.core.ThemeColors;
import app.workout.model.MetricFilter;
import app.workout.model.SyncFlags;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ImportActivity extends SessionActivity<RuntasticImportBinding> implements ImportHost {

    ThemeColors shareHelper;
    UserSession integrationHelper;

    private ActionBar actionBar;

    private ImportSource importType;

    /**
     * Started for result with request code 257; the source travels as a Serializable extra and is
     * read back in onCreate.
     */
    public static void start(Activity activity, ImportSource importType) {
        Intent intent = new Intent(activity, ImportActivity.class);
        intent.putExtra("EXTRA_DATA", importType);
        activity.startActivityForResult(intent, 257);
    }

    @Override
    protected RuntasticImportBinding createBinding(LayoutInflater inflater) {
        return RuntasticImportBinding.inflate(inflater);
    }

    /**
     * Fragments are added, not replaced, so earlier steps stay in the container beneath the new
     * one; the back stack entry is named after the fragment's simple class name.
     */
    public void showFragment(Fragment fragment, boolean backstack) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction().add(de.mcshape.R.id.content, fragment);
        if (backstack) {
            tx.addToBackStack(fragment.getClass().getSimpleName());
        }
        tx.commit();
    }

    @Override
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public ImportSource getImportSource() {
        return importType;
    }

    private Object pendingData;

    @Override
    public void onImportInProgress() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_LISTEN_PROGRESS", true);
        Fragment fragment = new ImportDataFragment();
        fragment.setArguments(args);
        showFragment(fragment, true);
    }


    /**
     * Order for other sources: first fragment, activity import (stores pendingData), settings job,
     * job event, workout source, then import data with pendingData. Google Fit order: first
     * fragment (enables every Google Fit sync flag), workout source, activity import, then import
     * data, or a back stack pop when data is a Boolean.
     */
    @Override
    public void startImportFragment(Fragment current, Object data) {

        if (current instanceof GoogleFitImportFragment) {

            if (importType == ImportSource.google_fit) {
                SyncFlags.markAllEnabled(integrationHelper.getAppPreferences().getPreferences(), ProfileField.app_settings_google_fit_enable.name(), ProfileField.gfitSettingNames());
                showFragment(new WorkoutSourceFragment(), true);
            } else {
                showFragment(new ActivityImportFragment(), true);
            }

        } else if (current instanceof ActivityImportFragment) {

            // Kept for the workout-source step, which for sources other than Google Fit passes it
            // to ImportDataFragment; the field stays null until this step runs.
            pendingData = data;
            if (importType == ImportSource.google_fit) {
                if (data instanceof Boolean) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    showFragment(ImportDataFragment.newInstance(data), true);
                }

            } else {
                dispatchAction(RuntasticSettingsJob.params(sessionId)
                        .withAction(1)
                        .withSettings(new MetricFilter(true, true, true, true))
                        .setEnabled(true)
                        .build());
            }

        } else if (current instanceof WorkoutSourceFragment) {
            if (importType == ImportSource.google_fit) {
                showFragment(new ActivityImportFragment(), true);
            } else {
                showFragment(ImportDataFragment.newInstance(pendingData), true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        disableTracking = false;

        // A missing source ends the screen at once, before any fragment is shown.
        importType = (ImportSource) getIntent().getSerializableExtra("EXTRA_DATA");

        if (importType == null) {
            finish();
            return;
        }

        switch (importType) {
            case runtastic:
                actionBar.setTitle(de.mcshape.R.string.runtastics_import);
                break;
            case google_fit:
                actionBar.setTitle(de.mcshape.R.string.google_fit_import);
                break;
        }

        // The first step is added without a back stack entry, so going back from it finishes the
        // activity instead of leaving an empty container.
        showFragment(new GoogleFitImportFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //home auswählen finished aktivity
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRuntasticJobEvent(RuntasticSettingsJob.RuntasticSettingsJobRequest event) {
        // When checkPermission returns true the event is dropped here and the flow does not
        // advance.
        if (event.checkPermission(this, sessionId)) {
            return;
        }
        setLoading(false);
        showFragment(new WorkoutSourceFragment(), true);
    }

    @Override
    protected void onContentReady() {
        if (shareHelper.isReady()) {
            shareHelper.applyTint(this, binding.toolbar);
        }
    }

    @Override
    public void updateShareFlags(boolean share1, boolean share2, boolean share3) {
        Intent data = new Intent();

        // Each enabled switch adds a fixed code; for example, share1 and share3 true with share2
        // false give [0, 3]. The result code is always RESULT_OK.
        ArrayList<Integer> flags = new ArrayList<>();

        if (share1) {
            flags.add(0);
        }

        if (share2) {
            flags.add(2);
        }

        if (share3) {
            flags.add(3);
        }

        data.putExtra("EXTRA_TIMELINES_SHARED", flags);
        setResult(RESULT_OK, data);
        finish();
    }
}
