package de.lorletec.common.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that looks like a card: rounded corners, the theme's surface colour and a
 * small elevation, so a card's content can be laid out with constraints without a CardView around
 * it.
 */
public class CardViewConstraint extends ConstraintLayout {

    public CardViewConstraint(Context context) {
        this(context, null);
    }

    public CardViewConstraint(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardViewConstraint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CardStyle.apply(this, attrs);
    }
}
