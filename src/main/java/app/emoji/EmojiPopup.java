/*
 * Connects an emoji keyboard popup to one or more EditTexts and a toggle button. The field that
 * last gained focus becomes the target for clicked emojis and backspace presses. A toggle click
 * shows the popup over an open soft keyboard, or opens the keyboard first and shows the popup
 * pending; every dismissal resets the toggle icon.
 */
package app.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ids.EmojiIcons;

import emojikeyboard.EmojiGrid;
import emojikeyboard.EmojiKeyboardPopup;
import emojikeyboard.RecentEmojis;

public class EmojiPopup implements View.OnFocusChangeListener {

	private Context context;
	private ImageView toggleButton;
	/**
	 * The current insertion target, taken from the first registered field in init and replaced
	 * each time a registered field gains focus.
	 */
	private EditText editText;

	private
	@DrawableRes
	int hideIconRes = EmojiIcons.popupClosedIcon;
	private
	@DrawableRes
	int showIconRes = EmojiIcons.popupOpenIcon;

	private List<EditText> editTexts = new ArrayList<>();
	private EmojiKeyboardPopup popup;
	private boolean pending = false;
	private View.OnFocusChangeListener focusListener;

	public EmojiPopup(Context context, View root, EditText editText, ImageView toggleButton) {
		this.toggleButton = toggleButton;
		this.context = context;
		// Registers this object as the focus listener before init runs, so editTexts is non-empty
		// when init reads index 0.
		addEditTexts(editText);
		popup = new EmojiKeyboardPopup(root, context, pending);
		// Must run after toggleButton is assigned, because setupToggle attaches the click listener
		// to it.
		init();
	}

	public void init() {

		if (editText == null) {
			editText = editTexts.get(0);
		}

		RecentEmojis.getInstance(context).load();
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setIconResource(toggleButton, hideIconRes);
			}
		});
		popup.setKeyboardListener(new EmojiKeyboardPopup.KeyboardListener() {
			@Override
			public void onKeyboardOpen(int keyboardSizeInPx) {

			}

			@Override
			public void onKeyboardClose() {
				if (popup.isShowing()) {
					// Closing the soft keyboard also closes the popup, and that dismissal restores
					// the closed icon.
					popup.dismiss();
				}
			}
		});
		popup.setEmojiClickListener(new EmojiGrid.EmojiClickListener() {
			@Override
			public void onEmojiClicked(Emoji emoji) {

				if (emoji == null) {
					return;
				}
				int start = editText.getSelectionStart();
				int end = editText.getSelectionEnd();
				// A negative start means the field has no cursor, so the emoji goes at the end.
				if (start < 0) {
					editText.append(emoji.getText());
				} else {
					// The selection ends may be reversed, so min and max order them; for example,
					// start 5 and end 2 replace chars 2 to 5 with the emoji.
					editText.getText().replace(Math.min(start, end),
							Math.max(start, end), emoji.getText(), 0,
							emoji.getText().length());
				}
			}
		});

		popup.setBackspaceListener(new EmojiKeyboardPopup.BackspaceListener() {
			@Override
			public void onBackspaceClicked(View v) {
				// Builds a key-down DEL event so the field deletes as if the hardware key had been
				// pressed.
				KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
				editText.dispatchKeyEvent(event);
			}
		});

		setupToggle();

	}

	private void setIconResource(ImageView v, @DrawableRes int iconRes) {
		v.setImageResource(iconRes);
	}

	private void setupToggle() {
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (editText == null) {
					editText = editTexts.get(0);
				}


				if (!popup.isShowing()) {

					popup.updateKeyboardHeight();

					if (popup.isKeyboardOpen()) {
						popup.showAtBottom();
						setIconResource(toggleButton, showIconRes);
					} else {
						// With the keyboard closed, this focuses the target and asks the input
						// method to open before it shows the popup in pending mode.
						editText.setFocusableInTouchMode(true);
						editText.requestFocus();
						InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
						popup.showAtBottomPending();
						setIconResource(toggleButton, showIconRes);
					}
				} else {
					// A second click while the popup is showing dismisses it, and the dismiss
					// listener swaps the icon back.
					popup.dismiss();
				}
			}
		});

	}

	public void addEditTexts(EditText... editTexts) {
		Collections.addAll(this.editTexts, editTexts);
		for (EditText e : editTexts) {
			// A View holds one focus listener, so this replaces any existing one; setFocusListener
			// lets callers still observe focus changes.
			e.setOnFocusChangeListener(this);
		}
	}

	public void setFocusListener(View.OnFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v instanceof EditText) {
				// Only gaining focus changes the target; losing focus keeps the last field as the
				// target.
				editText = (EditText) v;
			}
		}
		if (focusListener != null) {
			focusListener.onFocusChange(v, hasFocus);
		}
	}
}
