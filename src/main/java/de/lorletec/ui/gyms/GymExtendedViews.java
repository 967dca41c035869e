/*
 * Extends the gym-details view holder with four more views taken from the same GymDetailsBinding,
 * added after the base class has mapped its shared fields.
 */
package de.lorletec.ui.gyms;

import android.widget.ImageView;
import android.widget.TextView;

import app.binding.GymDetailsBinding;

public class GymExtendedViews extends GymListItemViews {
    public ImageView badgeImage;
    public TextView impressumButton;
    public TextView priceLabel;
    public TextView statusLabel;

    @Override
    protected void bindGymView(GymDetailsBinding binding) {
        // Calling the base first fills rootLayout and the shared fields, so getRoot() works for
        // this subclass too.
        super.bindGymView(binding);
        this.impressumButton = binding.impressum;
        this.priceLabel = binding.terms;
        this.statusLabel = binding.privacy;
        this.badgeImage = binding.favorite;
    }
}
