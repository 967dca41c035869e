/*
 * Binds Booking items into selectable list rows, one ItemBookingSelectBinding per row, on top of
 * RecyclerSelector.AdapterBase. The adapter works on its own copy of the bookings: the row's
 * delete button removes a booking from that copy, and a click on the row root passes the booking
 * and its position to itemClickListener. mode chooses the row layout, and each booking's
 * waiting-list, seat and availability data pick the status texts, colors and whether the row is
 * clickable. Colors and two labels are fetched from context only when first needed and then cached
 * in fields.
 */
package app.booking;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.annotations.HolderConstructor;

import app.binding.ItemBookingSelectBinding;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.HashMap;

import recycler.RecyclerSelector;

import app.ui.EmptyUtils;

public class BookingAdapter extends RecyclerSelector.AdapterBase<Booking, BookingAdapter.BookingViewHolder> {

    /**
     * Kept so the resolve methods can read colors and strings after construction.
     */
    private Context context;

    private String availableSeatsLabel;
    private String alreadyBookedLabel;
    private String waitingLabel;
    private String fullyBookedLabel;
    private String seatLabel;
    private String seatsLabel;

    private String waitingListLabel;
    /**
     * 0 means not yet resolved; resolveGreen and resolveRed fill these on first use, so a color
     * that resolves to 0 is fetched again on each call.
     */
    private int greenColor;
    private int redColor;

    /**
     * 2 shows the title and disables row clicks, 0 shows the title plus a delete button for
     * unselected items, and any other value hides both.
     */
    private int mode;

    public BookingAdapter(Context context, ArrayList<Booking> bookings, int mode) {
        this.mode = mode;
        if (bookings == null) {
            this.items = new ArrayList<>();
        } else {
            // Copies the list, so rows removed through removeItem leave the caller's list
            // unchanged; a null list gives an empty adapter.
            this.items = new ArrayList<>(bookings);
        }
        // The label already ends in ": ", so bind can append the seat count directly.
        this.availableSeatsLabel = context.getString(R.string.available_seats) + ": ";
        this.alreadyBookedLabel = context.getString(R.string.already_booked);
        this.seatLabel = context.getString(R.string.seat);
        this.seatsLabel = context.getString(R.string.seats);
        this.waitingLabel = context.getString(R.string.in_waiting_list);
        this.context = context;
    }

    /**
     * Returns null only when items is null; otherwise a map keyed by _id holding just the bookings
     * that have free tickets and are bookable, where a later booking with the same _id replaces an
     * earlier one.
     */
    public HashMap<String, Booking> getBookableById() {
        if (items == null) return null;

        HashMap<String, Booking> map = new HashMap<>(items.size());
        for (Booking b : items) {
            if (b.hasFreeTickets() && b.isBookable()) {
                map.put(b._id, b);
            }
        }
        return map;
    }

    public class BookingViewHolder extends RecyclerSelector.BindingHolder<ItemBookingSelectBinding, Booking> {

        @HolderConstructor
        public BookingViewHolder(ItemBookingSelectBinding binding) {
            super(binding);
            itemView.setOnClickListener(createClickListener(this));
            // The delete button removes the row, and a click on root reports the item to
            // itemClickListener.
            binding.delete.setOnClickListener(this::onSelectClick);
            binding.root.setOnClickListener(this::onRemoveClick);
        }

        private void onSelectClick(View view) { removeItem(); }

        private void onRemoveClick(View view) { notifyClick(); }

        private void removeItem() {
            int adapterPos = getAdapterPosition();
            // getAdapterPosition is negative when the holder is no longer bound, and the upper
            // bound keeps a stale position from removing past the end; notifyItemRemoved then
            // keeps the list in step with items.
            if (adapterPos >= 0 && adapterPos <= items.size() -1) {
                items.remove(adapterPos);
                notifyItemRemoved(adapterPos);
            }
        }

        private void notifyClick() {
            if (itemClickListener != null) {
                int adapterPos = getBindingAdapterPosition();
                Booking item = getItem(adapterPos);
                // A position without an item reports nothing to the listener.
                if (item == null) return;
                itemClickListener.onItemClick(item, adapterPos, null, null);
            }
        }

        @Override
        public void bind(Booking item) {
            // Title and delete visibility depend on mode only; clickability set here for mode 2 is
            // set again further down.
            if (mode == 2) {
                binding.root.setClickable(false);
                binding.title.setText(item.title);
                binding.title.setVisibility(View.VISIBLE);
                binding.delete.setVisibility(View.GONE);
            }
            else if (mode == 0) {
                if (item.selected) {
                    // one item is selected - no need to show delete button
                    binding.delete.setVisibility(View.GONE);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                }
                binding.title.setText(item.title);
                binding.title.setVisibility(View.VISIBLE);
            } else {
                binding.delete.setVisibility(View.GONE);
                binding.title.setVisibility(View.GONE);
            }
            binding.date.setText(item.dateStr);

            // set available from data
            if (!EmptyUtils.isEmpty(item.availDateStr)) {
                binding.available.setText(item.availDateStr);
                binding.available.setVisibility(View.VISIBLE);
                if (item.isBookable()) {
                    binding.available.setTextColor(resolveGreen());
                } else {
                    binding.available.setTextColor(resolveRed());
                }
            } else {
                binding.available.setVisibility(View.GONE);
            }

            // Clickability is decided here for every mode: waiting-list and already-booked rows
            // are never clickable, other rows are clickable unless mode is 2.
            if (item.inWaitingList) {
                binding.comment2.setVisibility(View.VISIBLE);
                binding.comment2.setText(waitingLabel);
                binding.root.setClickable(false);
            } else if (item.seatsBooked > 0) {
                binding.comment2.setVisibility(View.VISIBLE);
                // With seatsBooked 3 and seatNumber 12 the text is alreadyBookedLabel + " (" +
                // seatsLabel + ": 12)"; with one seat it becomes seatLabel + ": #12".
                if (item.seatsBooked > 1) {
                    binding.comment2.setText(alreadyBookedLabel + " (" + seatsLabel + ": " + item.seatNumber + ")");
                } else {
                    binding.comment2.setText(alreadyBookedLabel + " (" + seatLabel + ": #" + item.seatNumber + ")");
                }
                binding.root.setClickable(false);
            } else {
                binding.comment2.setVisibility(View.GONE);
                binding.root.setClickable(mode != 2);
            }

            // check the seats
            if (item.availableSeats() > 0) {
                binding.seats.setVisibility(View.VISIBLE);
                binding.seats.setText(availableSeatsLabel + item.availableSeats());
                binding.comment.setVisibility(View.GONE);
            } else {
                // booking is full --> show the waiting list count
                binding.seats.setVisibility(View.GONE);
                binding.comment.setVisibility(View.VISIBLE);
                binding.comment.setText(resolveFullyBooked() + ". " + resolveWaitingList() + ": " + item.waiting_list_count);
            }
        }
    }

    private int resolveGreen() {
        if (greenColor == 0)
            greenColor = ContextCompat.getColor(context, R.color.md_green_700);
        return greenColor;
    }

    private String resolveFullyBooked() {
        if (fullyBookedLabel == null) fullyBookedLabel = context.getString(R.string.book_fullybooked);
        return fullyBookedLabel;
    }

    private int resolveRed() {
        if (redColor == 0)
            redColor = ContextCompat.getColor(context, R.color.md_red_700);
        return redColor;
    }

    private String resolveWaitingList() {
        if (waitingListLabel == null) waitingListLabel = context.getString(R.string.waiting_list);
        return waitingListLabel;
    }
}
