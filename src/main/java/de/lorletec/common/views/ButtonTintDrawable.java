package de.lorletec.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

/**
 * A button with an icon as compound drawable (chat, support) whose icon is tinted with the button
 * text colour. ThemeColors also tints its background with the primary colour.
 */
public class ButtonTintDrawable extends AppCompatButton implements DrawableTintView {

    public ButtonTintDrawable(Context context) {
        super(context);
    }

    public ButtonTintDrawable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonTintDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDrawablesTint(@ColorInt int color) {
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color));
    }
}
