/*
 * Shows a list of emojis as a grid of text cells and passes a tapped emoji to the listener set
 * with setEmojiClickListener. The adapter either reuses a recycled TextView or builds a new one
 * with createEmojiView, and each tap looks its emoji up by position. EmojiKeyboardPopup's recent
 * row builds its cells with the same createEmojiView.
 */
package emojikeyboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import app.emoji.Emoji;

/**
 * A grid of emojis drawn as text; a tap hands the emoji to the click listener.
 */
public class EmojiGrid extends GridView {

    public interface EmojiClickListener {
        void onEmojiClicked(Emoji emoji);
    }

    private static final int EMOJI_TEXT_SIZE_SP = 26;

    private EmojiClickListener clickListener;

    public EmojiGrid(Context context, List<Emoji> emojis) {
        super(context);
        // The 44dp minimum column width is converted to pixels using the display density, so at
        // density 2.0 it is 88px.
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setColumnWidth(cell);
        // AUTO_FIT fits as many columns of at least that width as the grid allows, and stretching
        // shares the leftover width among them.
        setNumColumns(AUTO_FIT);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER);
        // The layout resource id is 0 because getView builds its own views and never inflates one.
        setAdapter(new ArrayAdapter<Emoji>(context, 0, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = convertView instanceof TextView ? (TextView) convertView : createEmojiView(getContext());
                v.setText(getItem(position).getText());
                return v;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are ignored.
                if (clickListener != null) {
                    clickListener.onEmojiClicked((Emoji) parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setEmojiClickListener(EmojiClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * One emoji cell: the emoji as large centred text.
     */
    static TextView createEmojiView(Context context) {
        TextView v = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        v.setPadding(pad, pad, pad, pad);
        v.setGravity(Gravity.CENTER);
        // Sizing in sp makes the emojis follow the user's font scale.
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_TEXT_SIZE_SP);
        return v;
    }
}
