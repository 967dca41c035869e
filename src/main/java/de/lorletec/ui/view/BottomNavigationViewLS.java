/*
 * Custom bottom bar with five slots whose clickable icons carry the tags 1 to 5; the middle slot
 * is a separate center view above a shaped, shadowed background. A single selectedIndex decides
 * which icons and labels are scaled up and marked checked or selected. A user click and
 * setSelectedItem both set it and call updateSelection, but only a click notifies the
 * OnItemSelectedListener. The background is a MaterialShapeDrawable set on the shadow view, whose
 * top edge is shaped by CenterIconShapeTreatment from the center icon size. Clipping is turned off
 * on attach so enlarged children can draw outside their bounds.
 */
package de.lorletec.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import app.ui.TintUtils;
import app.ui.ViewUtils;

import com.google.android.material.button.MaterialButton;

import de.lorletec.StyleableAttrs;
import de.lorletec.common.utils.LabelStyler;
import de.lorletec.common.utils.SizeAwareTextView;
import de.lorletec.common.views.CenterIconShapeTreatment;
import de.mcshape.R;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class BottomNavigationViewLS extends RelativeLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    ViewGroup buttonsContainer;

    AppCompatImageView icon1;

    AppCompatImageView icon2;

    View centerIcon;

    AppCompatImageView icon4;

    AppCompatImageView icon5;

    SizeAwareTextView label1;

    SizeAwareTextView label2;

    SizeAwareTextView label3;

    SizeAwareTextView label4;

    SizeAwareTextView label5;

    private LabelStyler labelStyler;

    /**
     * 1-based, matching the view tags; starting at 1 means the first item appears selected as soon
     * as the constructor runs updateSelection.
     */
    private int selectedIndex = 1;

    View shadow;

    private final MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();

    // No center label item: the third label takes no part in the selection
    private boolean noCenterLabel;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomNavigationViewLS(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationViewLS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attrs noCenterLabel stays false; otherwise the first entry of
        // bottomNavigationAttrs is read, and the TypedArray is recycled even if reading throws.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.bottomNavigationAttrs, 0, 0);
            try {
                noCenterLabel = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }

        // Inflates into this view, so findViews must run after it; the tags set next are what
        // onItemClick turns into selectedIndex.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation, this);

        findViews();

        icon1.setTag(1);
        icon2.setTag(2);
        centerIcon.setTag(3);
        icon4.setTag(4);
        icon5.setTag(5);
        updateSelection();

        labelStyler = new LabelStyler(label1, label2, label3, label4, label5);

        labelStyler.setEnabled(true);

        float iconSize = ViewUtils.getDimension(getResources(), R.dimen.bottom_navigation_center_icon_size);
        shapeDrawable.setShapeAppearanceModel(
                ShapeAppearanceModel.builder().setTopEdge(new CenterIconShapeTreatment(iconSize)).build()
        );
        shapeDrawable.setShadowCompatibilityMode(2);
        shapeDrawable.setPaintStyle(Paint.Style.FILL);
        shapeDrawable.initializeElevationOverlay(context);
        shapeDrawable.setElevation(ViewCompat.getElevation(this));
        DrawableCompat.setTintList(shapeDrawable, ContextCompat.getColorStateList(context, R.color.white));

        RelativeLayout.LayoutParams params = (LayoutParams) shadow.getLayoutParams();
        // Pushes the shadow background down by a fraction of the center icon size: for example, a
        // 56 px size gives 56 / 2.2 = 25.45, truncated to a 25 px top margin.
        params.topMargin = (int) ((double) iconSize / 2.2);

        ViewCompat.setBackground(shadow, shapeDrawable);

        // The icon is resized only when the center view is a MaterialButton, for example 56 / 1.75
        // = 32 px.
        if (centerIcon instanceof MaterialButton) {
            ((MaterialButton) centerIcon).setIconSize((int) ((double) iconSize / 1.75));
        }

    }

    private void findViews() {
        icon1 = (AppCompatImageView) findViewById(R.id.icon1);
        icon2 = (AppCompatImageView) findViewById(R.id.icon2);
        centerIcon = findViewById(R.id.icon3);

        // icon4 and icon5 may be absent from the layout; their listeners are null-guarded here and
        // animateSelection returns early for null views.
        icon4 = findViewById(R.id.icon4);
        icon5 = (AppCompatImageView) findViewById(R.id.icon5);

        label1 = (SizeAwareTextView) findViewById(R.id.label1);
        label2 = (SizeAwareTextView) findViewById(R.id.label2);
        label3 = (SizeAwareTextView) findViewById(R.id.label3);
        label4 = (SizeAwareTextView) findViewById(R.id.label4);
        label5 = (SizeAwareTextView) findViewById(R.id.label5);

        buttonsContainer = findViewById(R.id.buttons);

        shadow = findViewById(R.id.shadow);

        icon1.setOnClickListener(v -> onItemClick(v));
        icon2.setOnClickListener(v -> onItemClick(v));
        centerIcon.setOnClickListener(v -> onItemClick(v));

        if (icon4 != null) {
            icon4.setOnClickListener(v -> onItemClick(v));
        }

        if (icon5 != null) {
            icon5.setOnClickListener(v -> onItemClick(v));
        }
    }

    private void onItemClick(View v) {
        // The clicked views are the ones tagged with an Integer in the constructor, so the
        // unboxing cast yields a value from 1 to 5.
        selectedIndex = (int) v.getTag();
        updateSelection();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this.selectedIndex);
        }
    }

    /**
     * The center icon is never scaled or marked here; index 3 only affects label3, and not even
     * that when noCenterLabel is set.
     */
    private void updateSelection() {
        animateSelection(icon1, selectedIndex == 1);
        animateSelection(icon2, selectedIndex == 2);
        animateSelection(icon4, selectedIndex == 4);
        animateSelection(icon5, selectedIndex == 5);

        animateSelection(label1, selectedIndex == 1);
        animateSelection(label2, selectedIndex == 2);
        if (!noCenterLabel) {
            animateSelection(label3, selectedIndex == 3);
        }

        animateSelection(label4, selectedIndex == 4);
        animateSelection(label5, selectedIndex == 5);
    }

    private void animateSelection(View view, boolean isActive) {
        if (view == null) {
            return;
        }

        float scale = isActive ? 1.1f : 1f;

        // Scaling by the difference to 1.1 ends at 1.1 from wherever the view starts: at 1.0 it
        // adds 0.1, and at 1.1 it adds nothing, so reselecting never grows the icon further. The Y
        // scale moves by the same X-based amount.
        if (scale == 1.1f) {
            float originalScaleX = view.getScaleX();
            view.animate().setDuration(200).scaleXBy(1.1f - originalScaleX).scaleYBy(1.1f - originalScaleX);
        } else {
            // Any running grow animation is cancelled first so it cannot overwrite the reset to 1.
            view.animate().cancel();
            view.setScaleX(1);
            view.setScaleY(1);
        }

        // Checkable labels get setChecked and other views get setSelected, so their
        // state-dependent drawables or colors reflect the active item.
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(isActive);
        } else {
            view.setSelected(isActive);
        }
    }

    public void setSelectedItem(int position) {
        // Unlike onItemClick this never calls the listener, and an unchanged index skips redrawing
        // all items.
        if (this.selectedIndex == position) {
            // already selected
            return;
        }

        this.selectedIndex = position;
        updateSelection();
    }

    public void applyIconLabelStyle(int iconTint, int labelTint) {
        // Tints every icon and label except the center view and label3; the center view is tinted
        // through setMainIconTint instead.
        TintUtils.tintViews(iconTint, labelTint, icon1, icon2, this.icon4, this.icon5, label1, label2, label4, label5);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The container, this view and its parent are all unclipped so items scaled to 1.1 are not
        // cut off at any of those edges.
        buttonsContainer.setClipChildren(false);
        setClipChildren(false);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
    }

    public void setMainIconTint(int color) {
        ViewCompat.setBackgroundTintList(centerIcon, ColorStateList.valueOf(color));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

}
