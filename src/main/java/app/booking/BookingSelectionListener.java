/*
 * Callbacks an activity implements to follow page changes and booking picks, selections,
 * confirmations and lookup of selected bookings.
 */
package app.booking;

import de.lorletec.api.modelnoproguard.courses.Booking;

import java.util.HashMap;

public interface BookingSelectionListener {
    void onPageSelected(int page);

    void onBookingPicked(Booking bookingCreated);

    void onSelectionChanged(HashMap<String, Booking> coursesSelected);

    void onSelectionConfirmed(HashMap<String, Booking> coursesSelected);

    HashMap<String, Booking> getSelectedBookings(int scheduleId);
}
