package de.lorletec.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.callback.SuccessCallback;

/**
 * A text field that tells its callback when back is pressed while it has the keyboard, so the
 * screen can leave its input mode instead of the keyboard only closing.
 */
public class EditTextWithBackButton extends AppCompatEditText {

    private SuccessCallback callback;

    public EditTextWithBackButton(Context context) {
        super(context);
    }

    public EditTextWithBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onSuccess();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
