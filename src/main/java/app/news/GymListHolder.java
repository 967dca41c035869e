package app.news;

import android.view.LayoutInflater;

import de.lorletec.ui.gyms.GymListItemViews;

import app.binding.MagazineDetailsBinding;

public class GymListHolder extends GymListItemViews {
	public final MagazineDetailsBinding binding;

	public GymListHolder(final LayoutInflater inflater) {
		// The binding is assigned first because bindCardView receives it.
		binding = MagazineDetailsBinding.inflate(inflater);
		bindCardView(binding);
	}
}
