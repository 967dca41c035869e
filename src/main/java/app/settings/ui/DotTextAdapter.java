/*
 * Recycler adapter that shows each CharSequence as a text line with a colored dot at its start.
 * The constructor tints one dot drawable and each holder puts that same instance next to its text.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.annotations.HolderConstructor;
import app.binding.TimerGfitItemBinding;
import app.core.ThemeColors;
import recycler.RecyclerSelector;
import app.ui.TintUtils;

import de.mcshape.R;

import java.util.ArrayList;

public class DotTextAdapter extends RecyclerSelector.AdapterBase<CharSequence, DotTextAdapter.DotTextViewHolder> {

    private final Drawable dotDrawable;

    public DotTextAdapter(Context context,
                          ThemeColors themeColors,
                          ArrayList<CharSequence> items) {
        this.items = items;
        // The dot takes the theme accent when the theme is ready and the app's primary color
        // otherwise.
        this.dotDrawable = TintUtils.tintDrawableByRes(R.drawable.ic_dot, context,
                themeColors.isReady() ? themeColors.accentColor : ContextCompat.getColor(context, R.color.primary));
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so without these
        // intrinsic bounds the dot would not show.
        this.dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
    }

    public class DotTextViewHolder extends RecyclerSelector.BindingHolder<TimerGfitItemBinding, CharSequence> {

        @HolderConstructor
        public DotTextViewHolder(TimerGfitItemBinding binding) {
            super(binding);
            binding.textView.setCompoundDrawablesRelative(dotDrawable, null, null, null);
        }

        @Override
        public void bind(CharSequence item) {
            binding.textView.setText(item);
        }
    }
}
