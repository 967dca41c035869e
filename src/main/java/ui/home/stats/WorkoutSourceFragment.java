/*
 * Screen where the user picks which settings of the chosen ImportSource to sync before importing.
 * A RecyclerSelector over a SyncToggleAdapter lists the settings. Each click stores the toggled
 * value through tracker.setSyncEnabled and enables the start button while at least one item is on.
 * Pressing start asks the host to start the import fragment. Initially the button is enabled from
 * stored preferences, read through SyncFlags for google_fit and MetricFilter for runtastic.
 */
package ui.home.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImportSelectDataBinding;
import app.core.ThemeColors;
import app.branodor.ImportSetting;
import app.profile.fields.ProfileField;
import recycler.SpacingItemDecoration;
import recycler.RecyclerSelector;
import app.session.UserSession;
import app.settings.ui.SyncToggleAdapter;
import app.workout.model.MetricFilter;
import app.workout.model.SyncFlags;
import de.mcshape.R;

public class WorkoutSourceFragment extends BaseBackPressFragment<ImportSelectDataBinding> {

    ThemeColors workoutSource;

    UserSession tracker;

    private RecyclerSelector<ImportSetting, SyncToggleAdapter.SyncToggleViewHolder> adapter;

    private void onImportClicked(View v) {
        startImport();
    }

    private void startImport() {
        host.startImportFragment(this, null);
    }

    private void bindGoogleFitState() {
        binding.title2.setText(getString(R.string.google_fit) + " " + getString(R.string.data));
        SyncFlags helperCheck = new SyncFlags(tracker.getAppPreferences().getPreferences(), ProfileField.gfitSettingNames());
        // This only ever enables the button. When nothing is stored as enabled, the button keeps
        // the state from the layout.
        if (helperCheck.hasAnyEnabled()) {
            binding.start.setEnabled(true);
        }
    }

    private void bindRuntasticState() {
        binding.title2.setText(getString(R.string.adidas_runtastics) + " " + getString(R.string.data));
        MetricFilter syncCheck = new MetricFilter(tracker.getAppPreferences().getPreferences(), ProfileField.runtasticSettingNames());
        if (syncCheck.hasMetrics()) {
            binding.start.setEnabled(true);
        }
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup parent) {
        binding = ImportSelectDataBinding.inflate(inflater, parent, false);
        binding.start.setOnClickListener(this::onImportClicked);
    }

    @Override
    protected void onViewReady() {
        // The start button stays untinted while the ThemeColors are not ready.
        if (workoutSource.isReady()) {
            workoutSource.applyPrimaryTint(getContext(), binding.start);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SyncToggleAdapter syncToggleAdapter = new SyncToggleAdapter(source, tracker);
        adapter = new RecyclerSelector<>(binding.importData, syncToggleAdapter, false, true);

        adapter.setItemBinder(new RecyclerSelector.ItemBinder<ImportSetting>() {
            @Override
            public void onItemClick(ImportSetting importSetting, int position, View root, RecyclerView.ViewHolder holder) {
                // The setting is saved, keyed by importSetting.source.name(), before the button
                // state is worked out.
                tracker.setSyncEnabled(importSetting.source.name(), importSetting.enabled);
                if (importSetting.enabled) {
                    binding.start.setEnabled(true);
                } else {
                    // keep the button enabled while any other setting is still on
                    for (ImportSetting i : adapter.getItems()) {
                        if (i.enabled) {
                            binding.start.setEnabled(true);
                            return;
                        }
                    }
                    // Reached only when no item is enabled, for example after turning off the last
                    // enabled setting.
                    binding.start.setEnabled(false);
                }
            }
        });

        binding.importData.addItemDecoration(new SpacingItemDecoration(getResources(), 6));
        // Other sources leave title2 and the button state unchanged.
        switch (source) {
            case runtastic:
                bindRuntasticState();
                break;
            case google_fit:
                bindGoogleFitState();
                break;
        }
    }

}
