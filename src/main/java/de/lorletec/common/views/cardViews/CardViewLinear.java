package de.lorletec.common.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A LinearLayout that looks like a card: rounded corners, the theme's surface colour and a small
 * elevation, so rows of a card need no CardView around them.
 */
public class CardViewLinear extends LinearLayout {

    public CardViewLinear(Context context) {
        this(context, null);
    }

    public CardViewLinear(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardViewLinear(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CardStyle.apply(this, attrs);
    }
}
