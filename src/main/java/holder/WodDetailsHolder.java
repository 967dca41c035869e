package holder;

import android.view.LayoutInflater;

import app.binding.MagazineDetailsBinding;
import app.binding.WodDetailsBinding;
import app.news.GymListHolder;

/**
 * The WOD details screen is the magazine details screen over the WOD layout, which holds the
 * magazine views under their ids, and its camera and member photos.
 */
public class WodDetailsHolder extends GymListHolder {
	public final WodDetailsBinding binding;

	public WodDetailsHolder(final LayoutInflater inflater) {
		this(WodDetailsBinding.inflateDetached(inflater));
	}

	private WodDetailsHolder(final WodDetailsBinding binding) {
		super(MagazineDetailsBinding.bind(binding.getRoot()));
		// The binding is assigned first because bindMapView receives it.
		this.binding = binding;
		bindMapView(binding);
	}
}
