package de.lorletec.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import de.mcshape.R;

/**
 * A row of equal bars, one per block of a body scan value's scale (from low to high), with the
 * block the value falls in shown in the accent colour; -1 highlights none.
 */
public class BarProgressLayout extends LinearLayout {

    /** The blocks of a scale, as BodyScanParsed.BLOCKS_MAX_INDEX counts them. */
    private static final int BLOCKS = 6;

    private final View[] bars = new View[BLOCKS];
    private int selectedIndex = -1;

    public BarProgressLayout(Context context) {
        this(context, null);
    }

    public BarProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int height = Math.round(8 * context.getResources().getDisplayMetrics().density);
        int gap = Math.round(2 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < bars.length; i++) {
            View bar = new View(context);
            LayoutParams lp = new LayoutParams(0, height, 1f);
            lp.setMarginEnd(i < bars.length - 1 ? gap : 0);
            addView(bar, lp);
            bars[i] = bar;
        }
        applyColors();
    }

    public void setSelectedBarIndex(int index) {
        selectedIndex = index;
        applyColors();
    }

    private void applyColors() {
        int inactive = ContextCompat.getColor(getContext(), R.color.color_inactive);
        int selected = ContextCompat.getColor(getContext(), R.color.accent);
        for (int i = 0; i < bars.length; i++) {
            bars[i].setBackgroundColor(i == selectedIndex ? selected : inactive);
        }
    }
}
