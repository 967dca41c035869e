/*
 * RecyclerSelector adapter that shows PlaceSuggestion rows through TextPairItemBinding. Each
 * holder registers itself with the adapter when it is constructed, and bind fills both text views
 * from the suggestion's primaryText and secondaryText.
 */
package de.lorletec.common.places;

import recycler.RecyclerSelector;

import app.ui.row.TextPairItemBinding;

import app.annotations.HolderConstructor;

import places.PlaceSuggestion;

public class PlacesAdapter extends RecyclerSelector.AdapterBase<PlaceSuggestion, PlacesAdapter.PlacesViewHolder> {

    public class PlacesViewHolder extends RecyclerSelector.BindingHolder<TextPairItemBinding, PlaceSuggestion> {

        @HolderConstructor
        public PlacesViewHolder(TextPairItemBinding binding) {
            super(binding);
            PlacesAdapter.this.registerHolder(this);
        }

        @Override
        public void bind(PlaceSuggestion item) {
            binding.secondText.setText(item.primaryText);
            binding.firstText.setText(item.secondaryText);
        }

    }
}
