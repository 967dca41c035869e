package emojikeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import app.emoji.Emoji;
import app.ui.ViewUtils;
import emoji.EmojiTable;
import ids.EmojiIcons;

/**
 * An emoji keyboard that takes the place of the soft keyboard: a popup as high as the keyboard,
 * anchored at the bottom of the root view, with the recently used emojis, the full emoji table and
 * a backspace key. It watches the root view's layout to learn whether the soft keyboard is open
 * and how high it is.
 */
public class EmojiKeyboardPopup extends PopupWindow {

    public interface KeyboardListener {
        void onKeyboardOpen(int keyboardSizeInPx);

        void onKeyboardClose();
    }

    public interface BackspaceListener {
        void onBackspaceClicked(View v);
    }

    /** Height differences below this are system bars, not a keyboard. */
    private static final int MIN_KEYBOARD_DP = 100;
    private static final int DEFAULT_HEIGHT_DP = 260;

    private final View rootView;
    private final Context context;

    private int keyboardHeight;
    private boolean keyboardOpen;
    private boolean pendingOpen;
    private boolean watchingLayout;

    private KeyboardListener keyboardListener;
    private EmojiGrid.EmojiClickListener emojiClickListener;
    private BackspaceListener backspaceListener;

    private LinearLayout recentRow;

    /**
     * @param useSystemDefault draw the emojis in the system font; the app bundles no emoji font,
     *                         so they always are
     */
    public EmojiKeyboardPopup(View rootView, Context context, boolean useSystemDefault) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        keyboardHeight = ViewUtils.dpToPx(context, DEFAULT_HEIGHT_DP);
        setContentView(createView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(keyboardHeight);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void setEmojiClickListener(EmojiGrid.EmojiClickListener listener) {
        this.emojiClickListener = listener;
    }

    public void setBackspaceListener(BackspaceListener listener) {
        this.backspaceListener = listener;
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /**
     * Starts watching the root view's layout (once); each layout pass measures the part of the
     * screen the soft keyboard covers, sizes the popup to it and reports the keyboard opening or
     * closing.
     */
    public void updateKeyboardHeight() {
        if (watchingLayout) {
            return;
        }
        watchingLayout = true;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                int covered = screenHeight - visible.bottom;
                if (covered > ViewUtils.dpToPx(context, MIN_KEYBOARD_DP)) {
                    keyboardHeight = covered;
                    setHeight(keyboardHeight);
                    if (!keyboardOpen && keyboardListener != null) {
                        keyboardListener.onKeyboardOpen(keyboardHeight);
                    }
                    keyboardOpen = true;
                    if (pendingOpen) {
                        showAtBottom();
                        pendingOpen = false;
                    }
                } else {
                    if (keyboardOpen && keyboardListener != null) {
                        keyboardListener.onKeyboardClose();
                    }
                    keyboardOpen = false;
                }
            }
        });
    }

    public void showAtBottom() {
        refreshRecent();
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup now if the soft keyboard is open, else as soon as it has opened.
     */
    public void showAtBottomPending() {
        if (isKeyboardOpen()) {
            showAtBottom();
        } else {
            pendingOpen = true;
        }
    }

    private View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalScrollView recentScroll = new HorizontalScrollView(context);
        recentRow = new LinearLayout(context);
        recentRow.setOrientation(LinearLayout.HORIZONTAL);
        recentScroll.addView(recentRow);
        topBar.addView(recentScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageButton backspace = new ImageButton(context);
        backspace.setImageResource(EmojiIcons.backspaceIcon);
        backspace.setBackground(null);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onBackspaceClicked(v);
                }
            }
        });
        topBar.addView(backspace, new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 48), ViewUtils.dpToPx(context, 48)));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        EmojiGrid grid = new EmojiGrid(context, Arrays.asList(EmojiTable.EMOJIS));
        grid.setEmojiClickListener(new EmojiGrid.EmojiClickListener() {
            @Override
            public void onEmojiClicked(Emoji emoji) {
                onEmoji(emoji);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * Fills the top row with the recent emojis.
     */
    private void refreshRecent() {
        recentRow.removeAllViews();
        for (final Emoji emoji : RecentEmojis.getInstance(context).getEmojis()) {
            TextView v = EmojiGrid.createEmojiView(context);
            v.setText(emoji.getText());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEmoji(emoji);
                }
            });
            recentRow.addView(v);
        }
    }

    private void onEmoji(Emoji emoji) {
        RecentEmojis.getInstance(context).add(emoji);
        if (emojiClickListener != null) {
            emojiClickListener.onEmojiClicked(emoji);
        }
    }
}
