/*
 * Forwards chip events from a SuggestionChipGroup to the TrainingSettingsEditor passed in. A
 * clicked chip goes to that editor's static applyChipStyle, and chip-list changes go to
 * ChipGroupDefaults.onChipsChanged together with this listener.
 */
package app.profile.edit;

import app.chips.ChipGroupDefaults;
import chips.SuggestionChipGroup;

import com.google.android.material.chip.Chip;

import java.util.List;

public final class ChipClickListener implements SuggestionChipGroup.OnChipClickListener {
    public final TrainingSettingsEditor host;

    @Override
    public void onChipsChanged(List list, String str) {
        ChipGroupDefaults.onChipsChanged(this, list, str);
    }

    public ChipClickListener(TrainingSettingsEditor host) {
        this.host = host;
    }

    @Override
    public final void onChipClicked(Chip chip) {
        TrainingSettingsEditor.applyChipStyle(this.host, chip);
    }
}
