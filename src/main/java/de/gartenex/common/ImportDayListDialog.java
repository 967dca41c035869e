/*
 * Shows a full-width dialog that lists one day's calendar events under a colored date header. show
 * creates the fragment, sets its date, colors, event list and listener, and displays it;
 * onCreateView then builds an adapter and a selector over a RecyclerView. Tapping a row reports it
 * through onActivitySelected and closes the dialog. Swiping a row left opens a confirmation.
 * Confirming reports onActivityDeleted and removes the row, or closes the whole dialog if it was
 * the last row; cancelling restores the swiped row.
 */
package de.gartenex.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemHolder;
import recycler.RecyclerSelector;
import gi.SwipeHelperCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.mcshape.R;
import app.resources.StyleIds;

import calendar.CalendarEvent;

import app.ui.DateTimeUtils;

public class ImportDayListDialog extends DialogFragment {

    /**
     * Callbacks to the host; the listener may be null, in which case taps and deletions are
     * handled only inside the dialog.
     */
    public interface ActivitySelectionListener {
        void onActivitySelected(CalendarEvent activity);
        void onActivityDeleted(CalendarEvent activity);
    }

    private Date date;
    private List<CalendarEvent> activities;
    @ColorInt private int headerColor;
    @ColorRes private int iconBackgroundColor;
    @ColorRes private int oddRowColor;
    @ColorRes private int evenRowColor;
    private ActivitySelectionListener listener;

    private SelectActivityAdapter adapter;
    private RecyclerSelector<CalendarEvent, SelectActivityAdapter.ViewHolder> selector;
    private SwipeHelperCallback itemTouchHelper;
    private AlertDialog dialog;

    /**
     * The fields are written on the new fragment before show, so onCreateView finds them set;
     * headerColor is an already resolved color, while the other three are resources that the
     * adapter resolves.
     */
    public static void show(FragmentManager fragmentManager, Date date, @ColorInt int headerColor, @ColorRes int iconBackgroundColor, @ColorRes int oddRowColor, @ColorRes int evenRowColor, List<CalendarEvent> activities, ActivitySelectionListener listener) {
        final ImportDayListDialog fragment = new ImportDayListDialog();
        fragment.date = date;
        fragment.listener = listener;
        fragment.activities = activities;
        fragment.headerColor = headerColor;
        fragment.iconBackgroundColor = iconBackgroundColor;
        fragment.oddRowColor = oddRowColor;
        fragment.evenRowColor = evenRowColor;
        fragment.show(fragmentManager, "ImportDayListDialog");
    }

    public ImportDayListDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.STYLE_A);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.import_day_layout, container);
        final TextView headerTextView = view.findViewById(R.id.date_header);
        headerTextView.setBackgroundColor(headerColor);
        // Formats the date as day, abbreviated month and four-digit year in the device's default
        // locale.
        headerTextView.setText(DateTimeUtils.formatDateWith(date, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())));
        final RecyclerView recyclerView = view.findViewById(R.id.list);

        adapter = new SelectActivityAdapter(
            activities, iconBackgroundColor, oddRowColor, evenRowColor, inflater.getContext()
        );
        selector = new RecyclerSelector<>(recyclerView, adapter, false, true);
        selector.init();
        selector.setItemBinder(new RecyclerSelector.ItemBinder<CalendarEvent>() {
            @Override
            public void onItemClick(CalendarEvent activity, int index, View view, RecyclerView.ViewHolder holder) {
                // The listener is called first and dismiss second, so the host gets the event
                // before the dialog closes.
                if(listener != null) listener.onActivitySelected(activity);
                dismiss();
            }
        });

        itemTouchHelper = new SwipeHelperCallback(1.0f, new SwipeHelperCallback.SwipeActions(0, ItemTouchHelper.LEFT) {
            @Override
            public void onSwiped(final ItemHolder container, int direction) {
                // Captures the row's adapter position now; the confirmation acts on that index
                // later.
                showConfirmDialogAt(container.getAdapterPosition());
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return view;
    }

    private void showConfirmDialogAt(final int position) {
        dialog = new AlertDialog.Builder(getContext())
            .setTitle(R.string.delete_workout_are_you_sure)
            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The item is read before removal, since afterwards the position would point
                    // at another row or past the end.
                    if(listener != null) listener.onActivityDeleted(adapter.getItem(position));
                    // With one row left, the dialog closes instead of showing an empty list.
                    if(adapter.getItemCount() == 1) {
                        dismiss();
                    } else {
                        itemTouchHelper.resetSwipe();
                        adapter.removeItem(position, false);
                        // The whole list is rebound so that each row's odd or even color matches
                        // its new position.
                        adapter.notifyDataSetChanged();
                    }
                }
            })
            .setNegativeButton(R.string.cancel, (dlg, id) -> dlg.cancel())
            .setOnCancelListener(dlg -> onDialogCancelled(dlg))
            .show();
    }

    /**
     * Reached both from the cancel button and from any other cancel of the confirmation, and it
     * returns the swiped row to its place.
     */
    private void onDialogCancelled(DialogInterface dlg) {
        itemTouchHelper.resetSwipe();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Before the dialog and its window exist there is nothing to size.
        if(dialog == null || dialog.getWindow() == null) return;
        /* Stretch the dialog to the full width of the screen.*/
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
