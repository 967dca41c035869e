package holder;

import android.view.LayoutInflater;

import de.lorletec.ui.gyms.GymListItemViews;

import app.binding.WodDetailsBinding;

public class WodDetailsHolder extends GymListItemViews {
	public final WodDetailsBinding binding;

	public WodDetailsHolder(final LayoutInflater inflater) {
		// The binding is assigned first because bindMapView receives it.
		binding = WodDetailsBinding.inflateDetached(inflater);
		bindMapView(binding);
	}
}
