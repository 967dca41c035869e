/*
 * Inflates a CourseDetailsBinding, registers it through bindListItem, and exposes the binding to
 * callers.
 */
package app.booking;

import android.view.LayoutInflater;

import de.lorletec.ui.gyms.GymListItemViews;

import app.binding.CourseDetailsBinding;

public class InflatedGymViewHolder extends GymListItemViews {

    public final CourseDetailsBinding binding;

    public InflatedGymViewHolder(LayoutInflater inflater) {
        binding = CourseDetailsBinding.inflate(inflater);
        bindListItem(binding);
    }
}
