/*
 * Shows auto-suggest entries in a RecyclerSelector list, one text view per row with the entry's
 * title and a leading icon. The adapter tints two icons once when it is built, and each view
 * holder it creates picks one of them by suggestion type when binding.
 */
package de.lorletec.ui.woym.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.core.model.AutoSuggest;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.ui.TintUtils;

public class SuggestionListAdapter extends RecyclerSelector.AdapterBase<AutoSuggest,
                                                                        SuggestionListAdapter.SuggestionViewHolder> {

    /**
     * Built once in the constructor and shared by every holder of this adapter; the map icon marks
     * poi suggestions and the person icon marks all others.
     */
    private Drawable personIcon;
    private Drawable mapIcon;

    public SuggestionListAdapter(Context context) {
        super(R.layout.suggestion_list_item);

        personIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_person_vector,
                                                   R.color.secondary_text, context);
        mapIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_map_20,
                                                R.color.secondary_text, context);
    }

    public class SuggestionViewHolder extends RecyclerSelector.BaseItemHolder<AutoSuggest> {

        TextView nameView;

        @Keep
        public SuggestionViewHolder(View v) {
            super(v);

            nameView = (TextView) v.findViewById(R.id.name);

            // Row clicks go through the adapter's own listener factory, which is handed this
            // holder.
            v.setOnClickListener(SuggestionListAdapter.this.createClickListener(this));
        }

        @Override
        public void bind(AutoSuggest model) {

            if (model == null) {
                // Holders are reused, so the non-null branch must set VISIBLE again; otherwise a
                // row once hidden for a null model would stay hidden for later models.
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(model.title);

                // Any other type, including a null type, gets the person icon; the relative start
                // slot puts it on the left in left-to-right layouts and on the right in
                // right-to-left ones.
                if (model.type == AutoSuggestType.poi) {
                    nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            mapIcon, null, null, null);
                } else {
                    nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            personIcon, null, null, null);
                }
            }
        }
    }
}
