/*
 * Lists place categories, each tied to a string resource; getTitle resolves that text in the given
 * Context, and getValue returns the resource id itself as the category's numeric value.
 */
package de.lorletec.core.model.gyms;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

public enum PoiCategory implements TitleValue {

	gyms(R.string.category_gyms),
	retail_store(R.string.category_retail_stores);

	private final int descriptionResId;

	PoiCategory(int descriptionResId) {
		this.descriptionResId = descriptionResId;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(descriptionResId);
	}

	@Override
	public int getValue() {
		return descriptionResId;
	}

}
