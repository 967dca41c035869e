package de.lorletec.common.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.mcshape.R;

/**
 * A short hint shown in a small popup below a view (e.g. the password rules at the password
 * field), aligned to its start or end. It closes after the given time in milliseconds, or, with
 * 0, when dismissed or touched outside.
 */
public class TooltipPopup {

    private final PopupWindow window;
    private final View anchor;
    private final Runnable dismissTask = this::dismiss;

    private TooltipPopup(View anchor, PopupWindow window) {
        this.anchor = anchor;
        this.window = window;
    }

    /**
     * @param gravity Gravity.START or Gravity.END: the side of the view the hint lines up with
     */
    public static TooltipPopup show(int textResId, View anchor, int duration, int gravity) {
        Context context = anchor.getContext();
        TextView text = new TextView(context);
        text.setText(textResId);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(ContextCompat.getColor(context, R.color.primary_text_inverse));
        text.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_text));
        PopupWindow window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        TooltipPopup popup = new TooltipPopup(anchor, window);
        window.showAsDropDown(anchor, 0, 0, gravity == Gravity.END ? Gravity.END : Gravity.START);
        if (duration > 0) {
            anchor.postDelayed(popup.dismissTask, duration);
        }
        return popup;
    }

    public void dismiss() {
        anchor.removeCallbacks(dismissTask);
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
