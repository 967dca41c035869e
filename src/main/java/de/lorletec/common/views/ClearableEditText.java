/*
 * Wraps an existing EditText so that a clear icon appears at its end whenever it holds text, with
 * an optional tinted start icon. The constructors resolve resources and tint, then attach stores
 * the drawables, installs a touch listener for the clear region and a text watcher that calls
 * updateDrawables and forwards the text. A tap inside the end region fires the clear listener and
 * empties the field, which runs the watcher again and hides the icon. Search and done keyboard
 * actions are wired separately.
 */
package de.lorletec.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.callback.Callback;
import app.callback.SuccessCallback;
import app.insets.KeyboardInsets;
import androidx.appcompat.content.res.AppCompatResources;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

/**
 * This class allows to add a clear button, which is always visible to the user, to an EditText.
 * The ClearableEditText is automatically initialized when created. You only need to provide a clear listener.
 * Optionally you can also provide a search listener.
 */
public class ClearableEditText {

    private EditText editText;

    private Drawable startIcon, clearIcon;

    private int clearIconWidth;

    private SuccessCallback clearListener;
    private Callback<String> textListener;

    public ClearableEditText(EditText editText,
                             @DrawableRes int startIcon, @DrawableRes int clearIcon, @ColorRes int tintRes) {
        final Context context = editText.getContext();
        // A tintRes of -1 means no tint and is passed on as 0, which attach treats as untinted;
        // any other value is resolved to a color.
        if (tintRes == -1) {
            init(editText, startIcon, AppCompatResources.getDrawable(context, clearIcon), 0);
        } else {
            init(editText, startIcon, AppCompatResources.getDrawable(context, clearIcon), ContextCompat.getColor(context, tintRes));
        }
    }

    public ClearableEditText(EditText editText, Drawable clearIcon,
                             @ColorInt int tint) {
        // Skips init, so there is never a start icon and the clear drawable is used as given.
        attach(editText, null, clearIcon, tint);
    }

    /**
     * A startIcon of 0 means no start icon; a tint of 0 (transparent) means no tinting.
     */
    public void init(EditText editText, @DrawableRes int startIcon, Drawable clearIcon,
                     @ColorInt int tint) {
        if(startIcon == 0) {
            attach(editText, null, clearIcon, tint);
        } else {
            // The resource is resolved through AppCompatResources so vector drawables load on all
            // supported platform levels.
            attach(editText, AppCompatResources.getDrawable(editText.getContext(), startIcon), clearIcon, tint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attach(EditText editText, Drawable startIcon, Drawable clearIcon, @ColorInt int tint) {

        this.editText = editText;

        this.startIcon = startIcon;
        if(this.startIcon != null) {
            if(tint != 0) {
               this.startIcon = TintUtils.tintDrawable(startIcon, tint);
            }
            // setCompoundDrawablesRelative draws a drawable with its existing bounds, so the
            // bounds must be set here or the icon would not show.
            this.startIcon.setBounds(0, 0, this.startIcon.getIntrinsicWidth(), this.startIcon.getIntrinsicHeight());
        }

        final Context context = editText.getContext();
        if (clearIcon == null) {
            // With no clear icon given, the end slot of the compound drawables (start, top, end,
            // bottom) already on the EditText is used instead.
            Drawable[] drawables = this.editText.getCompoundDrawablesRelative();
            if (!EmptyUtils.isEmpty(drawables)) {
                this.clearIcon = drawables[2];
            }
        } else {
            if(tint != 0) {
                this.clearIcon = TintUtils.tintDrawable(clearIcon, tint);
            } else {
                this.clearIcon = clearIcon;
            }
        }
        // The clear icon is drawn as an 18dp square.
        int iconSize = ViewUtils.dpToPx(context, 18);
        this.clearIcon.setBounds(0, 0, iconSize, iconSize);
        // Width of the tappable strip at the right edge; with 24px right padding and a 48px icon,
        // a touch with x greater than the view width minus 72 counts as a clear tap.
        clearIconWidth = editText.getPaddingRight() + this.clearIcon.getIntrinsicWidth();

        // Replaces any touch listener the EditText already had.
        this.editText.setOnTouchListener((v, event) -> onClearTouch(v, event));

        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDrawables();
                // Runs on every edit, including the one made by clearing, so the text listener
                // also receives an empty string after a clear.
                if (textListener != null) textListener.onSuccess(ClearableEditText.this.editText.getText().toString());
            }
        });

        // Sets the initial icons to match whatever text is already in the field.
        updateDrawables();
    }

    public void setClearListener(SuccessCallback listener) {
        this.clearListener = listener;
    }

    public void setOnNextAction(SuccessCallback listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        KeyboardInsets.setOnEditorDone(editText, listener);
    }

    public void setOnSearchListener(@Nullable Callback<String> listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The editor listener reports the text only when search is pressed, while the same
        // listener stored as textListener also receives every change.
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(listener, v, actionId,
                event));
        this.textListener = listener;
    }

    public void setTextListener(@Nullable Callback<String> listener) {
        this.textListener = listener;
    }

    public void updateDrawables() {
        // The end slot holds the clear icon only while there is text; the start icon stays in
        // place either way.
        if (EmptyUtils.isEmpty(editText.getText().toString()))
            editText.setCompoundDrawablesRelative(startIcon, null, null, null);
        else editText.setCompoundDrawablesRelative(startIcon, null, clearIcon, null);
    }

    private boolean onClearTouch(View v, MotionEvent event) {
        // Only the initial press is handled; later events of the gesture fall through to the
        // EditText.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

        if (!EmptyUtils.isEmpty(editText.getText().toString()) && event.getX() > (v.getWidth() - clearIconWidth)) {
            // The clear listener runs before the text is emptied, so it can still read the old
            // text from the field.
            if (clearListener != null) clearListener.onSuccess();
            editText.setText("");
            return true;
        }
        // Returning false leaves normal cursor placement and focus handling to the EditText.
        return false;
    }

    private boolean onEditorAction(Callback<String> listener, TextView v, int actionId, KeyEvent event) {
        // Accepts either the search action id or a hardware Enter key press, and returns true so
        // the keyboard's default action is not run.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (listener != null) listener.onSuccess(editText.getText().toString());
            return true;
        }
        return false;
    }

}
