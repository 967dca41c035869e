/*
 * Inflates the gym details binding and passes it straight to the inherited bindGymView to wire its
 * views.
 */
package de.lorletec.ui.gyms;

import android.view.LayoutInflater;

import app.binding.GymDetailsBinding;

public class GymBindingHolder extends GymExtendedViews {
    public final GymDetailsBinding binding;

    public GymBindingHolder(LayoutInflater inflater) {
        binding = GymDetailsBinding.inflate(inflater);
        bindGymView(binding);
    }
}
