package de.lorletec.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A TextView whose compound drawables (like, comment and rating icons next to a count) take a tint
 * of their own. The tint stays when the drawables are replaced later, since it is kept as the
 * view's compound drawable tint list.
 */
public class TextViewTintDrawable extends AppCompatTextView implements DrawableTintView {

    public TextViewTintDrawable(Context context) {
        super(context);
    }

    public TextViewTintDrawable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTintDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDrawablesTint(@ColorInt int color) {
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color));
    }
}
