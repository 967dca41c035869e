/*
 * Comment input with a length cap and a live "count/max" counter, where a press on the input's
 * trailing area acts as the send button. Attributes are read first, then the layout is inflated,
 * the views are wired, the touch area is measured and the counter is primed.
 */
package de.lorletec.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lorletec.StyleableAttrs;
import de.mcshape.R;

import app.ui.SimpleTextWatcher;

public class CommentEditText extends RelativeLayout {

    public interface SendListener {
        void onSend(String comment);
    }

    private EditText commentInput;
    private TextView counterView;
    /**
     * Length cap from attribute index 0, default 300; stays 0 when attrs is null.
     */
    private int maxLength;
    private SendListener sendListener;
    /**
     * Width in pixels, measured from the input's right edge, that counts as the send button.
     */
    private int endPadding;

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initViews() {
        counterView = (TextView) findViewById(R.id.view_comment_edit_text_tv_counter);
        commentInput = (EditText) findViewById(R.id.view_comment_edit_text_et_comment);
        // setOnTouchListener targets this same input, so calling it later replaces this send
        // handler.
        commentInput.setOnTouchListener(this::onSendTouch);
        commentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                limitText(s);
            }
        });
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.commentEditTextAttrs, 0, 0);
            try {
                maxLength = a.getInt(0, 300);
            } finally {
                a.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.view_comment_edit_text, this);
        initViews();
        computeEndPadding();
        // Runs with empty text only to show the initial counter, for example "0/300".
        limitText("");
    }

    /**
     * A press within endPadding of the right edge is consumed even when the trimmed text is empty,
     * so the input does not react to it. Other touches return false and fall through.
     */
    private boolean onSendTouch(View view, MotionEvent event) {
        if (sendListener != null && event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > view.getWidth() - endPadding) {
            String comment = commentInput.getText().toString().trim();
            if (!comment.isEmpty()) {
                sendListener.onSend(comment);
            }
            return true;
        }

        return false;
    }

    private void limitText(CharSequence text) {
        if (text.length() > maxLength) {
            commentInput.setText(text.toString().substring(0, maxLength));
            commentInput.setSelection(commentInput.getText().length());
        }
        if (counterView != null) {
            // Shows the length after any cut, for example "12/300"; the null check covers a layout
            // without the counter view.
            counterView.setText(String.format("%s/%s", commentInput.getText().length(), maxLength));
        }
    }

    /**
     * Adds the right padding and the width of the end compound drawable. With 16 px padding and a
     * 24 px icon on a 500 px input, presses past x = 460 count as send. Zero means not computed
     * yet.
     */
    private void computeEndPadding() {
        if (endPadding == 0) {
            endPadding = commentInput.getPaddingRight();
            Drawable[] ds = commentInput.getCompoundDrawablesRelative();
            if (ds[2] != null) {
                endPadding += ds[2].getIntrinsicWidth();
            }
        }
    }

    @Override
    public void clearFocus() {
        commentInput.clearFocus();
    }

    public Editable getText() {
        return commentInput.getText();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        commentInput.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setOnSendClickListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        commentInput.setOnTouchListener(onTouchListener);
    }

    public void setText(CharSequence text) {
        commentInput.setText(text);
    }
}
