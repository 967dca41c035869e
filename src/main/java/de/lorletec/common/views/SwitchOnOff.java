package de.lorletec.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row: a label taking the free width and an on/off switch at its end. A tap anywhere
 * on the row flips the switch; the listener hears the changes the member makes, not the state the
 * code sets with setChecked (as lists do when they bind a row).
 */
public class SwitchOnOff extends LinearLayout {

    private final TextView label;
    private final SwitchCompat switchView;
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchOnOff(Context context) {
        this(context, null);
    }

    public SwitchOnOff(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchOnOff(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        label = new AppCompatTextView(context);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> switchView.toggle());
    }

    public TextView getLabel() {
        return label;
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setText(@StringRes int textRes) {
        label.setText(textRes);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setOnCheckedChanged(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }
}
