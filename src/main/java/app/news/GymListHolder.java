package app.news;

import android.view.LayoutInflater;

import de.lorletec.ui.gyms.GymListItemViews;

import app.binding.MagazineDetailsBinding;

public class GymListHolder extends GymListItemViews {
	public final MagazineDetailsBinding binding;

	public GymListHolder(final LayoutInflater inflater) {
		this(MagazineDetailsBinding.inflate(inflater));
	}

	/**
	 * A details layout that holds the magazine details' views under their ids (the WOD details).
	 */
	protected GymListHolder(final MagazineDetailsBinding binding) {
		// The binding is assigned first because bindCardView receives it.
		this.binding = binding;
		bindCardView(binding);
	}
}
