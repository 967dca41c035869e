package de.lorletec.common.places;

import recycler.RecyclerSelector;

import app.ui.row.TextPairItemBinding;

import uf.ReflectiveConstructor;

import places.PlaceSuggestion;

public class PlacesAdapter extends RecyclerSelector.BindingAdapter<PlaceSuggestion, PlacesAdapter.PlacesViewHolder> {

    /**
     * Each holder gets the adapter's click listener as soon as it is created.
     */
    public class PlacesViewHolder extends BindingHolder<TextPairItemBinding, PlaceSuggestion> {

        @ReflectiveConstructor
        public PlacesViewHolder(TextPairItemBinding binding) {
            super(binding);
            PlacesAdapter.this.attachClickListener(this);
        }

        @Override
        public void bind(PlaceSuggestion item) {
            binding.secondText.setText(item.primaryText);
            binding.firstText.setText(item.secondaryText);
        }

    }
}
