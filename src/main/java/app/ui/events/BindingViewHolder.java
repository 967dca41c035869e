/*
 * Inflates the event details binding detached from any parent and hands it to the inherited
 * bindProfileView so the parent class can wire its views.
 */
package app.ui.events;

import android.view.LayoutInflater;

import app.binding.ActivityEventDetailsBinding;
import de.lorletec.ui.gyms.GymListItemViews;

public class BindingViewHolder extends GymListItemViews {
    public final ActivityEventDetailsBinding binding;

    public BindingViewHolder(LayoutInflater inflater) {
        binding = ActivityEventDetailsBinding.inflateDetached(inflater);
        bindProfileView(binding);
    }
}
