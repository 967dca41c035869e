package chips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import search.SearchSuggestion;

/**
 * Picks suggestions (sports, preferences, tags, mentions) for a text input: typing shows a popup of
 * the suggestions that match what was typed, asked from the callbacks when there are any (off the
 * main thread), else taken from the known ones (the ones given and the custom tags). A picked
 * suggestion becomes a chip in the chip group bound to the input; a chip's close icon removes it
 * again. With a trigger (e.g. "@") on a plain text input, only the word after the last trigger is
 * looked up, and the pick is handed to the text callbacks (a mention in the text) instead of
 * becoming a chip.
 */
public class SuggestionChipGroup {

    /** Styles each chip the group creates. */
    public interface ChipListener {
        void onChipStyle(Chip chip);
    }

    /** Answers the suggestions for a query (called off the main thread) and styles the chips. */
    public interface SuggestionCallbacks {
        void onQuery(List<SearchSuggestion> suggestions, String query);

        void onStyleChip(Chip tag);
    }

    /** Told about a suggestion picked in a plain text input, and about each change of its text. */
    public interface TextCallbacks {
        void onSuggestionSelected(SearchSuggestion tag);

        void onTextChanged(CharSequence text);
    }

    /** Typed text that matches no suggestion may be added as a chip of its own (Done). */
    public boolean allowNewItems;
    /** Whether chips show a close icon that removes them. */
    public boolean closeIconVisible;

    private final Context context;
    private final String trigger;
    private final int textColor;
    private final int popupHeight;
    private final int spacing;
    private final ColorStateList chipTint;
    private final ChipListener chipListener;
    private final SuggestionCallbacks callbacks;
    private final ArrayList<SearchSuggestion> selected = new ArrayList<>();
    private final ArrayList<SearchSuggestion> known = new ArrayList<>();
    private final ArrayList<SearchSuggestion> shown = new ArrayList<>();
    private final ExecutorService queries = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ListPopupWindow popup;
    private View anchor;
    private EditText input;
    private TextWatcher watcher;
    private ChipGroup chipGroup;
    private Drawable closeIcon;
    private TextCallbacks textCallbacks;
    private int minChars = 1;
    private String lastQuery;

    public SuggestionChipGroup(Context context, String trigger, List<SearchSuggestion> selected, int textColorRes,
                               int popupHeight, int spacing, ColorStateList chipTint, ChipListener chipListener) {
        this(context, trigger, selected, textColorRes, popupHeight, spacing, chipTint, chipListener, null);
    }

    public SuggestionChipGroup(Context context, String trigger, List<SearchSuggestion> selected, int textColorRes,
                               int popupHeight, int spacing, ColorStateList chipTint, SuggestionCallbacks callbacks) {
        this(context, trigger, selected, textColorRes, popupHeight, spacing, chipTint, null, callbacks);
    }

    private SuggestionChipGroup(Context context, String trigger, List<SearchSuggestion> selected, int textColorRes,
                                int popupHeight, int spacing, ColorStateList chipTint, ChipListener chipListener,
                                SuggestionCallbacks callbacks) {
        this.context = context;
        this.trigger = trigger;
        this.textColor = ContextCompat.getColor(context, textColorRes);
        this.popupHeight = popupHeight;
        this.spacing = spacing;
        this.chipTint = chipTint;
        this.chipListener = chipListener;
        this.callbacks = callbacks;
        if (selected != null) {
            this.selected.addAll(selected);
            this.known.addAll(selected);
        }
    }

    /** The suggestions picked so far, in the order picked. */
    public List<SearchSuggestion> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    /** Suggestions offered besides the callbacks' answers. */
    public void setCustomTags(List<SearchSuggestion> tags) {
        known.clear();
        known.addAll(selected);
        if (tags != null) {
            for (SearchSuggestion tag : tags) {
                if (!known.contains(tag)) {
                    known.add(tag);
                }
            }
        }
    }

    /** The view the popup opens under (by default the input). */
    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Binds a tag input to its chip group and shows the group: what is typed is looked up, a pick
     * becomes a chip, and Done adds the typed text as a chip when new items are allowed.
     */
    public void attach(EditText input, ChipGroup chipGroup, int maxLines, Drawable closeIcon, int endPadding) {
        detachFrom(this.input);
        this.input = input;
        this.chipGroup = chipGroup;
        chipGroup.setVisibility(View.VISIBLE);
        this.closeIcon = closeIcon;
        this.textCallbacks = null;
        if (maxLines > 0) {
            input.setMaxLines(maxLines);
        }
        if (endPadding > 0) {
            input.setPadding(input.getPaddingLeft(), input.getPaddingTop(), endPadding, input.getPaddingBottom());
        }
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE || !allowNewItems) {
                return false;
            }
            String text = v.getText().toString().trim();
            if (!text.isEmpty()) {
                select(new SearchSuggestion(text));
            }
            return true;
        });
        watch(input);
        refresh();
    }

    /**
     * Binds a plain text input: text is set to it, each change is reported, and the word after the
     * last trigger is looked up once it has minChars characters.
     */
    public void bindTextInput(EditText input, CharSequence text, int minChars, TextCallbacks textCallbacks) {
        detachFrom(this.input);
        this.input = input;
        this.chipGroup = null;
        this.minChars = minChars;
        this.textCallbacks = textCallbacks;
        input.setText(text);
        watch(input);
    }

    /** The input got the focus: offers the suggestions for what it holds. */
    public void onInputFocused() {
        if (input != null) {
            lookUp(input.getText());
        }
    }

    /** Stops looking up what is typed into input (a recycled row bound to another field). */
    public void detachFrom(EditText input) {
        if (input == null || input != this.input) {
            return;
        }
        if (watcher != null) {
            input.removeTextChangedListener(watcher);
        }
        input.setOnEditorActionListener(null);
        dismissPopup();
        this.input = null;
        this.watcher = null;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    /** Closes the popup; true when it was open. */
    public boolean dismissPopup() {
        if (!isPopupShowing()) {
            return false;
        }
        popup.dismiss();
        return true;
    }

    /** Shows the picked suggestions as chips again. */
    public void refresh() {
        if (chipGroup == null) {
            return;
        }
        chipGroup.removeAllViews();
        chipGroup.setChipSpacing(spacing);
        for (SearchSuggestion suggestion : selected) {
            chipGroup.addView(createChip(suggestion));
        }
    }

    private Chip createChip(SearchSuggestion suggestion) {
        Chip chip = new Chip(context);
        chip.setText(suggestion.label != null ? suggestion.label : suggestion.text);
        chip.setTextColor(textColor);
        if (chipTint != null) {
            chip.setChipStrokeColor(chipTint);
            chip.setChipStrokeWidth(context.getResources().getDisplayMetrics().density);
        }
        chip.setCloseIconVisible(closeIconVisible);
        if (closeIcon != null) {
            chip.setCloseIcon(closeIcon);
        }
        final ChipGroup group = chipGroup;
        chip.setOnCloseIconClickListener(v -> {
            selected.remove(suggestion);
            group.removeView(chip);
        });
        if (chipListener != null) {
            chipListener.onChipStyle(chip);
        }
        if (callbacks != null) {
            callbacks.onStyleChip(chip);
        }
        return chip;
    }

    private void watch(EditText input) {
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textCallbacks != null) {
                    textCallbacks.onTextChanged(s);
                }
                lookUp(s);
            }
        };
        input.addTextChangedListener(watcher);
    }

    // the query: the word after the last trigger (with one), else the whole text
    private void lookUp(CharSequence text) {
        String query = text == null ? "" : text.toString();
        if (trigger != null && textCallbacks != null) {
            int at = query.lastIndexOf(trigger);
            if (at < 0 || query.indexOf(' ', at) >= 0) {
                dismissPopup();
                return;
            }
            query = query.substring(at + trigger.length());
        }
        query = query.trim();
        if (query.length() < Math.max(minChars, 1)) {
            dismissPopup();
            return;
        }
        lastQuery = query;
        final String asked = query;
        if (callbacks != null) {
            queries.execute(() -> {
                List<SearchSuggestion> found = new ArrayList<>();
                callbacks.onQuery(found, asked);
                main.post(() -> show(asked, found));
            });
        } else {
            List<SearchSuggestion> found = new ArrayList<>();
            String lower = asked.toLowerCase();
            for (SearchSuggestion s : known) {
                String label = s.label != null ? s.label : s.text;
                if (label != null && label.toLowerCase().contains(lower) && !selected.contains(s)) {
                    found.add(s);
                }
            }
            show(asked, found);
        }
    }

    private void show(String query, List<SearchSuggestion> found) {
        // an answer to an older query, or for an input that is gone
        if (input == null || !query.equals(lastQuery)) {
            return;
        }
        if (found.isEmpty()) {
            dismissPopup();
            return;
        }
        shown.clear();
        shown.addAll(found);
        List<String> labels = new ArrayList<>(found.size());
        for (SearchSuggestion s : found) {
            labels.add(s.label != null ? s.label : s.text);
        }
        if (popup == null) {
            popup = new ListPopupWindow(context);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                SearchSuggestion picked = shown.get(position);
                popup.dismiss();
                if (textCallbacks != null) {
                    textCallbacks.onSuggestionSelected(picked);
                } else {
                    select(picked);
                }
            });
        }
        popup.setAnchorView(anchor != null ? anchor : input);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        if (popupHeight > 0) {
            popup.setHeight(popupHeight);
        }
        popup.show();
    }

    private void select(SearchSuggestion suggestion) {
        if (!selected.contains(suggestion)) {
            selected.add(suggestion);
            if (chipGroup != null) {
                chipGroup.addView(createChip(suggestion));
            }
        }
        if (input != null) {
            input.getText().clear();
        }
    }
}
