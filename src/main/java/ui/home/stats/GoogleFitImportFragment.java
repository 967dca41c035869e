/*
 * Start screen of an import. It shows the logo and titles for the ImportSource taken from the host
 * and tints the start button and logo rings from the injected ThemeColors. A click asks the host
 * to start the import fragment. Each time the view is created, pending work tagged
 * ImportDataWorkerTag makes it report onImportInProgress to the host.
 */
package ui.home.stats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import app.binding.ImportStartFragmentBinding;
import app.core.ThemeColors;
import app.iban.WorkScheduler;
import de.mcshape.R;

public class GoogleFitImportFragment extends BaseBackPressFragment<ImportStartFragmentBinding> {

    ThemeColors dataSource;

    private void resumeImportIfRunning() {
        Context context = requireContext().getApplicationContext();
        // A non-null result means work under this tag is pending, so the host is told again on
        // every view creation until that work is gone.
        if (WorkScheduler.findPendingWork(context, "ImportDataWorkerTag") != null) {
            host.onImportInProgress();
        }
    }

    private void bindGoogleFit() {
        binding.logo.setImageResource(R.drawable.ic_google_fit);
        binding.title1.setText(R.string.google_fit);
        binding.title2.setText(R.string.combine_data_google_fit);
    }

    private void bindRuntastic() {
        binding.logo.setImageResource(R.drawable.ic_runtastic);
        binding.title1.setText(R.string.adidas_runtastics);
    }

    private void onImportClicked(View v) {
        startImport();
    }

    private void startImport() {
        binding.startButton.setClickable(false);
        host.startImportFragment(this, null);
        binding.startButton.setClickable(true);
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup parent) {
        binding = ImportStartFragmentBinding.inflate(inflater, parent, false);
        binding.startButton.setOnClickListener(this::onImportClicked);
    }

    @Override
    protected void onViewReady() {
        if (dataSource.isReady()) {
            dataSource.applyPrimaryTint(getContext(), binding.startButton);
            binding.logoOuter.setCircle1Color(dataSource.accentColor);
            // The three rings use the accent color at full, about half (alpha 128 of 255) and
            // about a quarter (alpha 64) opacity.
            binding.logoOuter.setCircle2Color(ColorUtils.setAlphaComponent(dataSource.accentColor, 128));
            binding.logoOuter.setCircle3Color(ColorUtils.setAlphaComponent(dataSource.accentColor, 64));
            binding.logoOuter.requestLayout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resumeImportIfRunning();

        // Only google_fit and runtastic are handled; any other source keeps the layout's own logo
        // and texts. The runtastic branch sets no title2, so the layout text stays.
        switch (source) {
            case google_fit: bindGoogleFit();
                break;
            case runtastic: bindRuntastic();
                break;
        }
    }

}
