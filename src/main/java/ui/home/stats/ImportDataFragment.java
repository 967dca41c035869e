/*
 * Progress screen of an import. On first display it enqueues an ImportDataWorker through
 * WorkScheduler under ImportDataWorkerTag, stores the work id on tracker and observes the WorkInfo
 * LiveData for as long as the view exists. Each update turns the worker's progress and output Data
 * into the text of title2. After a successful import it offers the returned activities in a
 * ShareImportDialog, and a confirmed share runs WOYM.startCreating. Updates with type 6 are
 * treated as sharing jobs; on success they send the shared workout's flags to the host. Back press
 * finishes the activity.
 */
package ui.home.stats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.binding.ImportProcessBinding;
import app.callback.Callback;
import app.branodor.ImportSource;
import app.iban.WorkScheduler;
import jobqueue.JobQueue;
import app.session.UserSession;
import app.ui.EmptyUtils;
import de.lorletec.ui.importData.ImportDataWorker;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.Locale;
import java.util.UUID;


import org.greenrobot.eventbus.EventBus;

public class ImportDataFragment extends BaseBackPressFragment<ImportProcessBinding> {

    /**
     * Filled by ImportFieldSetter.setSession; here only its context colors are read, in
     * onViewReady.
     */
    UserSession session;

    /**
     * Passed with helper to WOYM.startCreating when a share is confirmed.
     */
    JobQueue importer;

    /**
     * A UserSession field separate from session; it receives the work id and the onImportFinished
     * calls.
     */
    UserSession tracker;

    EventBus helper;

    /**
     * Last EXTRA_PROGRESS and EXTRA_MAX_PROGRESS read from the worker. Both are 0 until a progress
     * update arrives, and updateProgressText shows 0 as plain in-progress text.
     */
    private int progress;
    private int maxProgress;
    public ImportSource initialSource;
    /**
     * Workout of the share the user confirmed; read when a type-6 job succeeds.
     */
    private WOYM shareResult;

    /**
     * A String extra goes into the arguments and is used as the runtastic token. An ImportSource
     * extra is kept only in a field, so it is lost if the fragment is recreated. Other types are
     * ignored.
     */
    public static Fragment newInstance(Object additional) {
        ImportDataFragment f = new ImportDataFragment();
        if (additional instanceof String) {
            Bundle b = new Bundle();
            b.putString("EXTRA_DATA", (String) additional);
            f.setArguments(b);
        } else if (additional instanceof ImportSource) {
            f.initialSource = (ImportSource) additional;
        }
        return f;
    }

    /**
     * EXTRA_TYPE is 1 for runtastic and 2 for every other source, and only runtastic carries the
     * token. For example, google_fit with a token still gives just EXTRA_TYPE 2.
     */
    private Data buildWorkData(String additional) {
        Data.Builder builder = (new Data.Builder())
                .putInt("EXTRA_TYPE", source == ImportSource.runtastic ? 1 : 2);
        if (source == ImportSource.runtastic) {
            builder.putString("EXTRA_TOKEN", additional);
        }
        return builder.build();
    }

    private void showGoogleFitImport() {
        binding.logo.setImageResource(R.drawable.ic_google_fit);
        startImport(null);
    }

    /**
     * A runtastic import needs a token. When there is none, nothing is enqueued or observed, and
     * the screen keeps the in-progress text set at the end of onViewCreated.
     */
    private void startRuntasticImport(String additional) {
        if (EmptyUtils.isEmpty(additional)) {
            return;
        }
        startImport(additional);
    }

    /**
     * Keeps the workout so that a later successful type-6 update can report its share flags to the
     * host.
     */
    private void startShareCreation(WOYM workout) {
        shareResult = workout;
        workout.startCreating(this, importer, helper, new ShareCallback(this));
    }

    private void showResultActivities(Data data) {
        // An empty or missing EXTRA_RESULT_ACTS array skips the share offer.
        String[] acts = data.getStringArray("EXTRA_RESULT_ACTS");
        if (EmptyUtils.isEmpty(acts)) {
            return;
        }
        Callback<WOYM> woymcb = this::startShareCreation;
        // All four timeline flags and isManual are false, so the dialog starts with only the
        // profile timeline, code 1.
        ShareImportDialog.show(getChildFragmentManager(), acts, false, false, false, false, false, woymcb);
    }

    private void observeWork(Context context, UUID workUuid) {
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workUuid).observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {

            @Override
            public void onChanged(WorkInfo workInfo) {
                if (workInfo == null)
                    return;

                Activity activity = getActivity();
                // Updates can arrive after the activity has started finishing or the fragment was
                // detached. They are dropped then, so no views are updated.
                if (activity == null || activity.isFinishing() || isDetached()) {
                    return;
                }

                // Running work reports its type in progress Data and finished work in output Data,
                // so a nonzero output type overrides. For example, progress 0 and output 6 give
                // type 6.
                int type = workInfo.getProgress().getInt("EXTRA_TYPE", 0);
                Data output = workInfo.getOutputData();
                if (output.getInt("EXTRA_TYPE", 0) != 0) {
                    type = output.getInt("EXTRA_TYPE", 0);
                }

                String message = output.getString("EXTRA_MESSAGE");

                // A non-empty EXTRA_MESSAGE overrides the state: the update returns early,
                // skipping onImportFinished and the result dialog.
                if (!EmptyUtils.isEmpty(message)) {
                    binding.title2.setText(message);
                    return;
                }

                // type 6 marks a sharing job, any other type an import
                switch (workInfo.getState()) {
                    // Waiting and running states refresh the percentage. Before the worker
                    // reports, both values read 0 and the text is the plain in-progress string.
                    case RUNNING:
                    case ENQUEUED:
                    case BLOCKED:
                        progress = workInfo.getProgress().getInt("EXTRA_PROGRESS", 0);
                        maxProgress = workInfo.getProgress().getInt("EXTRA_MAX_PROGRESS", 0);
                        updateProgressText(type);
                        break;
                    // For cancellation, failure and success alike, only import jobs call
                    // tracker.onImportFinished; sharing jobs do not.
                    case CANCELLED:
                        if (type == 6) {
                            binding.title2.setText(R.string.sharing_canceled);
                        } else {
                            tracker.onImportFinished();
                            binding.title2.setText(R.string.training_import_canceled);
                        }
                        break;
                    case FAILED:
                        if (type == 6) {
                            binding.title2.setText(R.string.sharing_failed);
                        } else {
                            tracker.onImportFinished();
                            binding.title2.setText(R.string.training_import_failed);
                        }
                        break;
                    case SUCCEEDED:
                        if (type == 6) {
                            binding.title2.setText(R.string.sharing_completed);
                            if (shareResult != null) {
                                // shareResult is set only once the user confirms the share dialog,
                                // so without that confirmation nothing is reported to the host.
                                host.updateShareFlags(shareResult.hasGlobal, shareResult.hasGym, shareResult.hasGymChain);
                            }
                        } else {
                            tracker.onImportFinished();
                            binding.title2.setText(R.string.training_import_completed);
                            showResultActivities(output);
                        }
                        break;
                }
            }
        });
    }

    private void startImport(String additional) {
        Context context = requireContext().getApplicationContext();
        Data data = buildWorkData(additional);
        // The returned id is stored on tracker as a string and also drives the observer attached
        // here.
        UUID workUuid = WorkScheduler.enqueueWork(context,
                ImportDataWorker.class, data,
                "ImportDataWorkerTag",
                ExistingWorkPolicy.APPEND_OR_REPLACE);
        tracker.setImportWorkId(workUuid.toString());
        observeWork(context, workUuid);
        ImportDataWorker.schedule(tracker, context, 2);
    }

    private void updateProgressText(int type) {
        // With max 0, nothing is known yet. When progress equals a nonzero max, the completion
        // text appears even before the state turns SUCCEEDED.
        if (maxProgress == 0) {
            binding.title2.setText(R.string.in_progress);
        } else if (progress == maxProgress) {
            if (type == 6) {
                binding.title2.setText(R.string.sharing_completed);
            } else {
                binding.title2.setText(R.string.training_import_completed);
            }
        } else {
            // Progress is printed as is with a percent sign; Locale.ROOT keeps the digits ASCII on
            // every device locale. For example, progress 40 gives the in-progress text followed by
            // " 40%".
            binding.title2.setText(
                    getString(R.string.in_progress) + " " + String.format(Locale.ROOT, "%d%%", progress)
            );
        }
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup parent) {
        binding = ImportProcessBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onViewReady() {
        // Tints the logo rings with the same alphas as the start screen, but takes the colors from
        // session.context rather than from an injected ThemeColors.
        if (session.context.isReady()) {
            binding.logoOuter.setCircle1Color(session.context.accentColor);
            binding.logoOuter.setCircle2Color(ColorUtils.setAlphaComponent(session.context.accentColor, 128));
            binding.logoOuter.setCircle3Color(ColorUtils.setAlphaComponent(session.context.accentColor, 64));
            binding.logoOuter.requestLayout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back press finishes the host activity. The callback disables itself first so it does not
        // take a further back event.
        registerBackCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (backCallback != null) {
                    backCallback.setEnabled(false);
                }
                getActivity().finish();
            }
        });

        Bundle bundle = getArguments();
        // When the arguments contain EXTRA_LISTEN_PROGRESS, no work is enqueued or observed here.
        // For a source other than runtastic or google_fit, nothing starts either.
        if (bundle == null || !bundle.containsKey("EXTRA_LISTEN_PROGRESS")) {
            switch (source) {
                case runtastic:
                    startRuntasticImport((bundle != null) ? bundle.getString("EXTRA_DATA") : null);
                    break;
                case google_fit:
                    showGoogleFitImport();
                    break;
            }
        }
        // Until a progress update arrives, maxProgress is 0 and this shows the plain in-progress
        // text. Type 1 matters only when progress equals a nonzero max.
        updateProgressText(1);
    }

}
