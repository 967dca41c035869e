package de.lorletec.ui.gyms.courses;

import android.os.Bundle;

import androidx.collection.ArraySet;
import androidx.lifecycle.ViewModelProvider;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.course.CourseWaitingListJob;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import app.booking.BookingDialog;
import app.booking.BookingSelectionListener;
import app.feed2.WebUrls;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import booking.BookingFormData;
import booking.BookingFormDialog;
import booking.BookingFormViewModel;

/**
 * A screen that books course dates through BookingDialog, as the gym details do: a picked time is
 * confirmed (a fully booked one opens the waiting-list form instead), confirmed times stay
 * selected for the next dialog, and the selection is booked on the booking page.
 */
public abstract class BookingHostActivity<B> extends SessionActivity<B> implements BookingSelectionListener {

    /** the booking form (waiting list) of this screen; its steps reach handleBookingStep */
    protected BookingFormViewModel bookingForm;
    private HashMap<String, Booking> selectedBookings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookingForm = new ViewModelProvider(this).get(BookingFormViewModel.class);
        bookingForm.formData.observe(this, this::handleBookingStep);
    }

    /**
     * Step 1 opens the form dialog and step 2 queues the waiting-list job. Any other step is
     * ignored.
     */
    private void handleBookingStep(BookingFormData state) {
        switch (state.step) {
            case 1:
                state.theme = R.style.DefaultAlertDialogTheme;
                BookingFormDialog.show(getSupportFragmentManager());
                break;
            case 2:
                dispatchAction(new CourseWaitingListJob(0, state, sessionId));
                break;
        }
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public void onBookingPicked(Booking booking) {
        if (booking == null) {
            return;
        }
        if (booking.fullyBooked()) {
            UserProfile p = settings().getUserProfile();
            bookingForm.initFromBooking(booking, p.firstName, p.lastName, p.email, p.phone);
        } else {
            BookingDialog.showWithSelectedItem(getSupportFragmentManager(), booking, 0);
        }
    }

    /** The picked times are booked on the booking page; the selection then starts over. */
    @Override
    public void onSelectionChanged(HashMap<String, Booking> bookings) {
        if (EmptyUtils.isEmpty(bookings)) {
            return;
        }
        Set<String> courseIds = new ArraySet<>();
        for (Booking b : bookings.values()) {
            courseIds.add(b.courseId);
        }
        Bundle args = new Bundle();
        args.putStringArrayList("EXTRA_COURSE_IDS", new ArrayList<>(courseIds));
        WebViewActivity.launchWithArgs(this, getString(R.string.book_class),
                new WebUrls(this).bookingUrl(SpanUtils.join(",", bookings.keySet()), null, null), args);
        getConfiguration().applyDefaultInterceptor(EventBus.getDefault());
        if (selectedBookings != null) {
            selectedBookings.clear();
        }
    }

    /** Confirmed times are kept, unselected, for the next booking dialog. */
    @Override
    public void onSelectionConfirmed(HashMap<String, Booking> bookings) {
        selectedBookings = bookings;
        if (bookings != null) {
            for (Booking b : bookings.values()) {
                b.selected = false;
            }
        }
    }

    @Override
    public HashMap<String, Booking> getSelectedBookings(int scheduleId) {
        return selectedBookings == null ? null : new HashMap<>(selectedBookings);
    }
}
