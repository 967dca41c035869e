/*
 * A dialog fragment that lists course bookings in one of three modes: 2 shows already booked
 * entries read-only, 1 offers times still to choose, and any other value (0 by default) confirms
 * the listener's current selection. The static show methods put the mode and the parceled bookings
 * into the arguments. onArgumentsReady merges them with the listener's selection, picks texts and
 * preformats dates, and onViewCreated then binds those texts and the adapter. Item clicks and both
 * buttons report through BookingSelectionListener and set resultDelivered, so onDismiss sends
 * onPageSelected only when the dialog closes without a result.
 */
package app.booking;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppConfig;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.core.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.LocalDate;

import app.dialog.InjectedDialogFragment;

import org.parceler.Parcels;

import app.binding.BookingsListDialogBinding;

import availability.Availability;

import app.ui.TintUtils;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;

/**
 * Ermöglicht die Buchung von Terminen in der Kursplanung
 */
public class BookingDialog extends InjectedDialogFragment<BookingsListDialogBinding> {

    // <editor-fold defaultstate="collapsed" desc="Extra">
    private static final String EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM";
    private static final String EXTRA_AVAILABLE_ITEMS = "EXTRA_AVAILABLE_ITEMS";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    // </editor-fold>

    public BookingSelectionListener listener;
    /**
     * Read by setBookingTitle and onViewCreated; it is set through BookingDialogInjector, not
     * inside this class.
     */
    ThemeColors themeColors;

    private BookingAdapter adapter;
    private RecyclerSelector<Booking, BookingAdapter.BookingViewHolder> selectionHelper;

    /**
     * Display state filled by onArgumentsReady and read by onViewCreated; a messageRes of 0 marks
     * a dialog that was not set up for display or was already finished without a selection, and
     * title takes precedence over titleRes for the cancel button text.
     */
    private int mode;
    private ArrayList<Booking> items;
    private int messageRes;
    private int buttonTextRes;
    private int titleRes;
    private String title;
    /**
     * Set before each listener callback so that onDismiss can tell a delivered result from a plain
     * close.
     */
    private boolean resultDelivered;

    private ResourceCache stringResolver;
    /**
     * All three formatters use UTC rather than the device time zone; they exist only after
     * initFormatters has run.
     */
    private SimpleDateFormat dateTimeFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dayFormat;

    /**
     * Vor dem Anzeigen der Items deren Verfügbarkeit berechnen und Datum/Zeit formatieren.
     */
    private void formatAvailability(Booking b) {
        // dateStr is always set, but availDateStr is written only when at least one bound exists,
        // so with neither bound it keeps its previous value.
        b.dateStr = dateTimeFormat.format(b.date);
        if (!EmptyUtils.isNull(b.available_from) && !EmptyUtils.isNull(b.available_to)) {
            final LocalDate.Property booking_date = new LocalDate(b.date).dayOfYear();
            final LocalDate.Property available_to = new LocalDate(b.available_to).dayOfYear();
            final LocalDate.Property available_from = new LocalDate(b.available_from).dayOfYear();

            // Both bounds are given (days compared via their dayOfYear properties): a window on
            // the booking's own day shows only times, e.g. booking Monday, window Monday 08:00 to
            // 12:00 gives available_from_to with "08:00" and "12:00"; a one-day window on another
            // day adds that day; a window spanning days prints full date-times.
            if (booking_date.equals(available_to) && available_from.equals(available_to)) {
                // from_time && to_time
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_from_to),
                        timeFormat.format(b.available_from), timeFormat.format(b.available_to)
                );
            } else if (available_from.equals(available_to)) {
                // from_day && to_time
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_day_from_to),
                        dayFormat.format(b.available_from), timeFormat.format(b.available_from), timeFormat.format(b.available_to)
                );
            } else {
                // from_date && to_date
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_from_to), dateTimeFormat.format(b.available_from), dateTimeFormat.format(b.available_to)
                );
            }
        } else if (!EmptyUtils.isNull(b.available_from)) {
            final LocalDate.Property booking_date = new LocalDate(b.date).dayOfYear();
            final LocalDate.Property available_from = new LocalDate(b.available_from).dayOfYear();
            // Only a start bound is given: the time alone if it matches the booking's day,
            // otherwise the full date-time.
            if (booking_date.equals(available_from)) {
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_from), timeFormat.format(b.available_from)
                );
            } else {
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_from), dateTimeFormat.format(b.available_from)
                );
            }
        } else if (!EmptyUtils.isNull(b.available_to)) {
            final LocalDate.Property booking_date = new LocalDate(b.date).dayOfYear();
            final LocalDate.Property available_to = new LocalDate(b.available_to).dayOfYear();
            // Only an end bound is given, with the same day rule as for the start.
            if (booking_date.equals(available_to)) {
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_to), timeFormat.format(b.available_to)
                );
            } else {
                b.availDateStr = String.format(
                        stringResolver.getString(R.string.available_to), dateTimeFormat.format(b.available_to)
                );
            }
        }
    }

    /**
     * Formaterinstanzen für Datum/Zeit anlegen
     */
    private void initFormatters(Context context) {
        // formatAvailability needs these formatters and stringResolver, so onArgumentsReady calls
        // this first.
        dateTimeFormat = new SimpleDateFormat("EEE dd.MM.yyyy - HH:mm", Locale.getDefault());
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dayFormat = new SimpleDateFormat("EEE dd.MM.yyyy", Locale.getDefault());
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        stringResolver = new ResourceCache(context);
    }

    /**
     * The ok button confirms the bookable entries through onSelectionConfirmed.
     */
    private void onConfirmClick(View v) {
        submitSelectedItems();
    }

    /**
     * The cancel button, labelled with the booking title, reports the entries through
     * onSelectionChanged instead.
     */
    private void onCancelClick(View v) {
        submitAllSelected();
    }

    private void onItemClick(Booking b, int position, View view, RecyclerView.ViewHolder viewHolder) {
        // Mode 2 lists are read-only, and without a listener there is nobody to deliver a pick to.
        if (listener == null || mode == 2) {
            return;
        }

        if (mode == 0) {
            // An already booked entry never delivers directly; the confirmation alert appears only
            // while seats remain, otherwise the click does nothing.
            if (b.seatsBooked > 0) {
                if (b.availableSeats() > 0) {
                    showAlreadyBookedDialog(b);
                }
                return;
            }
            // In mode 0 a pick is delivered only when the booking is available and fullyBooked()
            // returns true.
            if (b.checkAvailability() == Availability.available && b.fullyBooked()) {
                resultDelivered = true;
                listener.onBookingPicked(b);
                dismiss();
            }
        } else {
            // Mode 1 checks availability first: an unavailable time is removed from the list, a
            // future one shows when it opens, and only then does the already booked check apply.
            Availability a = b.checkAvailability();
            if (a == Availability.notAvailable) {
                adapter.removeItem(position, true);
                return;
            }
            if (a == Availability.willBeAvailable) {
                CourseScheduleFragment.showAvailableFromDialog(getActivity(), b.available_from);
                return;
            }
            if (b.seatsBooked > 0) {
                if (b.availableSeats() > 0) {
                    showAlreadyBookedDialog(b);
                }
                return;
            }

            // resultDelivered is set before dismiss so that onDismiss skips onPageSelected.
            resultDelivered = true;
            listener.onBookingPicked(b);
            dismiss();
        }
    }

    /**
     * "Yes" delivers the booking and closes this fragment; "Cancel" closes only the alert and
     * leaves the list open.
     */
    private void showAlreadyBookedDialog(final Booking b) {
        new AlertDialog.Builder(getActivity(), R.style.DefaultAlertDialogTheme)
                .setMessage(getString(R.string.already_booked_confirm))
                .setPositiveButton(R.string.yes, (dialog, which) -> confirmAlreadyBooked(b, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .show();

    }

    private void confirmAlreadyBooked(Booking b, DialogInterface dialog, int which) {
        // Marked as delivered even without a listener, so onDismiss stays silent.
        resultDelivered = true;
        if (listener != null) {
            listener.onBookingPicked(b);
        }
        dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void submitAllSelected() {
        if (listener != null) {
            resultDelivered = true;
            listener.onSelectionChanged(adapter.getBookableById());
        }
        dismiss();
    }

    private void submitSelectedItems() {
        // In mode 2 the ok button only closes the dialog; resultDelivered stays false, so
        // onDismiss sends onPageSelected.
        if (mode != 2) {
            if (listener != null) {
                resultDelivered = true;
                listener.onSelectionConfirmed(adapter.getBookableById());

            }
        }
        dismiss();
    }

    private void setBookingTitle() {
        // Sets either title or titleRes, and onViewCreated prefers title; themeColors must already
        // be injected here.
        if (AppConfig.useCustomTitle && !EmptyUtils.isEmpty(themeColors.settings.classBookingTitle)) {
            this.title = themeColors.settings.classBookingTitle;
        } else {
            this.titleRes = R.string.bookings;
        }
    }

    /**
     * No bookings are passed: mode 0 shows only the listener's selection, while modes 1 and 2
     * finish at once with a null pick.
     */
    public static void showWithMode(FragmentManager fm, int mode) {
        BookingDialog dialog = new BookingDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MODE, mode);
        dialog.setArguments(args);
        dialog.show(fm, BookingDialog.class.getSimpleName());
    }

    /**
     * The optional booking is merged into the selection only in mode 0; modes 1 and 2 do not read
     * it.
     */
    public static void showWithSelectedItem(FragmentManager fm, Booking selected, int mode) {
        BookingDialog dialog = new BookingDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MODE, mode);
        if (selected != null) {
            args.putParcelable(EXTRA_SELECTED_ITEM, Parcels.wrap(selected));
        }
        dialog.setArguments(args);
        dialog.show(fm, BookingDialog.class.getSimpleName());
    }

    public static void showSchedule(FragmentManager fm, CourseSchedule s, int mode) {
        // The schedule's bookings are sorted before they are parceled, so the list keeps that
        // order.
        s.sortBookings();
        showForBookings(fm, s, s.bookings, mode);
    }

    public static void showForBooking(FragmentManager fm, CourseSchedule s, Booking b, int mode) {
        ArrayList<Booking> items = new ArrayList<>(1);
        items.add(b);
        showForBookings(fm, s, items, mode);
    }

    public static void showForBookings(FragmentManager fm, CourseSchedule s, List<Booking> items, int mode) {
        BookingDialog dialog = new BookingDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MODE, mode);
        // Each booking is parsed against the schedule before wrapping; a null or empty list adds
        // no key, which makes modes 1 and 2 finish without a selection.
        if (!EmptyUtils.isEmpty(items)) {
            for (Booking b : items) {
                b.parse(s);
            }
            args.putParcelable(EXTRA_AVAILABLE_ITEMS, Parcels.wrap(items));
        }
        dialog.setArguments(args);
        dialog.show(fm, BookingDialog.class.getSimpleName());
    }

    /**
     * Delivers a null pick and marks the result as delivered; messageRes stays 0, so onViewCreated
     * skips binding.
     */
    private void finishWithoutSelection() {
        if (listener != null) {
            resultDelivered = true;
            listener.onBookingPicked(null);
        }
        dismiss();
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = BookingsListDialogBinding.inflate(inflater, container, false);
        binding.ok.setOnClickListener(this::onConfirmClick);
        binding.cancel.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the listener is picked up here; otherwise the public field keeps
        // whatever was assigned to it directly.
        if (context instanceof BookingSelectionListener) {
            this.listener = (BookingSelectionListener) context;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires only for a close with no callback above, such as a back press.
        if (!resultDelivered && listener != null) {
            listener.onPageSelected(mode);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onArgumentsReady already closed it without a selection: there is no message or list
        if (messageRes == 0) {
            return;
        }

        // The title view shows messageRes and is tinted with the accent color once the theme is
        // ready.
        if (themeColors.isReady()) {
            TintUtils.setTextColors(themeColors.accentColor, binding.title);
        }

        binding.title.setText(messageRes);
        // Mode 1 with open times sets no button text, so the ok button is hidden.
        if (buttonTextRes != 0) {
            binding.ok.setText(buttonTextRes);
        } else {
            binding.ok.setVisibility(View.GONE);
        }

        // With neither title nor titleRes, as in modes 1 and 2 or for a single booked or
        // waiting-listed entry, the cancel button is hidden.
        if (!EmptyUtils.isEmpty(title)) {
            binding.cancel.setText(title);
        } else if (titleRes != 0) {
            binding.cancel.setText(titleRes);
        } else {
            binding.cancel.setVisibility(View.GONE);
        }

        // The adapter gets items whose date strings are already formatted; the click listener is
        // attached before init().
        adapter = new BookingAdapter(getContext(), items, mode);

        selectionHelper = new RecyclerSelector<>(binding.list, adapter, false);
        selectionHelper.setOnItemClickListener(this::onItemClick);
        selectionHelper.init();
    }

    @Override
    protected void onArgumentsReady(Bundle args) {
        if (args == null) {
            return;
        }

        // The listener's selection, or an empty map, seeds modes 0 and 1; it is queried with the
        // mode field as it stands before EXTRA_MODE is read below.
        Map<String, Booking> selection = null;
        if (listener != null) {
            selection = listener.getSelectedBookings(mode);
        }
        if (selection == null) {
            selection = new HashMap<>();
        }

        mode = args.getInt(EXTRA_MODE, 0);
        if (mode == 2) {
            if (args.containsKey(EXTRA_AVAILABLE_ITEMS)) {
                this.items = Parcels.unwrap(args.getParcelable(EXTRA_AVAILABLE_ITEMS));
            }
            if (EmptyUtils.isEmpty(items)) {
                finishWithoutSelection();
                return;
            }

            this.messageRes = R.string.already_booked;
            this.buttonTextRes = R.string.ok;
        } else if (mode != 1) {
            // The passed booking is flagged selected and stored under its _id, replacing any entry
            // with the same id, and the list then shows the whole selection.
            if (args.containsKey(EXTRA_SELECTED_ITEM)) {
                Booking b = Parcels.unwrap(args.getParcelable(EXTRA_SELECTED_ITEM));
                b.selected = true;
                selection.put(b._id, b);
            }
            this.items = new ArrayList<>(selection.values());
            this.messageRes = R.string.book_are_you_sure;
            this.buttonTextRes = R.string.book_more;
            // With exactly one booking the title depends on its state: an available, unbooked one
            // outside the waiting list gets the booking title, a booked or waiting-listed one gets
            // none, and an unavailable one gets book_later; zero or several entries use the
            // booking title.
            if (selection.size() == 1) {
                Booking b = null;
                for (Map.Entry<String, Booking> entry : selection.entrySet()) {
                    b = entry.getValue();
                    break;
                }
                if (b.checkAvailability() == Availability.available) {
                    if (!b.inWaitingList && b.seatsBooked <= 0) {
                        setBookingTitle();
                    } else {
                        titleRes = 0;
                    }
                } else {
                    titleRes = R.string.book_later;
                }
            } else {
                setBookingTitle();
            }
        } else {
            if (args.containsKey(EXTRA_AVAILABLE_ITEMS)) {
                this.items = Parcels.unwrap(args.getParcelable(EXTRA_AVAILABLE_ITEMS));
                if (items != null) {
                    // bereits ausgewählte Termine nicht erneut anbieten
                    Iterator<Booking> it = items.iterator();
                    while (it.hasNext()) {
                        Booking b = it.next();
                        if (selection.containsKey(b._id)) {
                            it.remove();
                        }
                    }
                    // Everything offered is already selected, so the dialog falls back to mode 0
                    // and shows the selection for confirmation.
                    if (items.isEmpty()) {
                        items = new ArrayList<>(selection.values());
                        mode = 0;
                        messageRes = R.string.book_are_you_sure;
                        buttonTextRes = R.string.book_more;
                        setBookingTitle();
                    } else {
                        messageRes = R.string.book_select_time;
                    }
                } else {
                    finishWithoutSelection();
                }
            } else {
                finishWithoutSelection();
            }
        }
        // Formatting runs after any mode fallback and only for a non-empty list, so the strings
        // are ready before onViewCreated builds the adapter.
        if (!EmptyUtils.isEmpty(items)) {
            initFormatters(getContext());
            for (Booking b : items) {
                formatAvailability(b);
            }
        }
    }
}
