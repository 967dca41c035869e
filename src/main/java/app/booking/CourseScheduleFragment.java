/*
 * Shows a list of course schedules through CourseScheduleAdapter and loads their booking data
 * through jobQueue. Schedules arrive either at creation through newInstanceWithSchedules or later
 * through showSchedules, and each path ends in updateAdapter, which builds or refreshes the
 * adapter and may start a bulk booking load. Results come back as CourseBookingsJob.BookingsTask
 * events on the main thread and are routed by two per-instance ids: bookingsLoadId for the bulk
 * load and bookingsRequestId for a single expanded card. Taps on a row check the booking's
 * Availability and open a BookingDialog, start a waiting-list reservation through an
 * activity-scoped BookingFormViewModel, or show when booking opens.
 */
package app.booking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import availability.Availability;

import app.binding.CoursesBinding;

import booking.BookingFormData;
import booking.BookingFormViewModel;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.core.jobs.course.CourseBookingsJob;
import de.lorletec.ui.base.SessionTrackedFragment;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.mcshape.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jobqueue.JobQueue;

import app.core.ThemeColors;

import org.greenrobot.eventbus.ThreadMode;

import app.session.UserSession;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import app.feed2.WebUrls;

import org.greenrobot.eventbus.Subscribe;

/** Fragment with a list of schedules */
public class CourseScheduleFragment extends SessionTrackedFragment<CoursesBinding>
        implements CourseScheduleAdapter.CourseScheduleListener {

    /**
     * Package-private so CourseScheduleFragmentInjector can set them; session must be set before
     * the view is ready because updateAdapter and reserveWaitingList read it.
     */
    JobQueue jobQueue;
    ThemeColors themeColors;
    UserSession session;
    WebUrls webUrls;

    private CourseScheduleAdapter adapter;

    private List<CourseSchedule> schedules;

    /** request id for bookings get event */
    private String bookingsRequestId = UUID.randomUUID().toString();
    /**
     * Random per instance, so onGetBookingsEvent can tell this fragment's bulk load apart from
     * other fragments' events and from single-card requests.
     */
    private String bookingsLoadId = UUID.randomUUID().toString();
    /**
     * Gates loadBookings; set by newInstanceWithSchedules and by each showSchedules call.
     */
    private boolean visible;

    /**
     * Both are set by CourseDayPagerAdapter right after creating the fragment.
     */
    public String sourceTag;
    public boolean canLoadBookings;
    private BookingFormViewModel bookingViewModel;

    public static CourseScheduleFragment newInstance() {
        return new CourseScheduleFragment();
    }

    public static CourseScheduleFragment newInstanceWithSchedules(final List<CourseSchedule> schedules,
                                                                  boolean visible) {
        CourseScheduleFragment f = new CourseScheduleFragment();
        f.visible = visible;
        f.assignSchedules(schedules);
        return f;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = CoursesBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onViewReady() {
        updateAdapter();
    }

    /**
     * Reserves a place in the waiting list.
     *
     * @see #handleStatus(BookingFormData)
     */
    private void reserveWaitingList(CourseSchedule schedule, String bookingId) {
        if (bookingViewModel == null) {
            // Scoped to the activity and created once, so only one observer is registered however
            // often a reservation is started.
            bookingViewModel = new ViewModelProvider(requireActivity()).get(BookingFormViewModel.class);
            bookingViewModel.formData.observe(this, this::handleStatus);
        }
        // Requires session to be injected and a user profile to be present; the profile is read
        // four times.
        bookingViewModel.initForm(bookingId, schedule, session.getUserProfile().firstName, session.getUserProfile().lastName,
                session.getUserProfile().email, session.getUserProfile().phone);
    }

    private void assignSchedules(List<CourseSchedule> schedules) {
        this.schedules = schedules;
    }

    /**
     * Shows msg in a popup.
     */
    public static void showAvailableFromDialog(final Activity a, final Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());
        // The time is formatted in UTC, not in the device's time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        new AlertDialog.Builder(a, R.style.DefaultAlertDialogTheme)
                .setTitle(a.getString(R.string.bookings_available_from, sdf.format(date)))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void loadBookings() {
        // if the fragment is not visible don't load the schedules even if we are allowed to
        if (!visible) return;
        // All three guards must pass: the page is visible, loading is allowed and there are
        // schedules.
        if (!canLoadBookings) return;
        if (EmptyUtils.isEmpty(schedules)) return;
        jobQueue.addJob(CourseBookingsJob.newParams(bookingsLoadId)
                .setSchedules(schedules)
                .setPlaceId("date,target,available_from,available_to,reserved_tickets,sold_tickets,total_tickets,waiting_list_count")
                .build());
    }

    @Override
    public void onScheduleClicked(CourseSchedule s) {
        HashMap<String, Booking> bookings = null;
        // If the activity does not implement BookingSelectionListener, null bookings are passed to
        // the details screen.
        if (getActivity() instanceof BookingSelectionListener) {
            bookings = ((BookingSelectionListener) getActivity()).getSelectedBookings(-1);
        }
        CourseDetailsActivity.startCourseDetails(getActivity(), s, bookings, sourceTag, canLoadBookings);
    }

    private void updateAdapter() {
        // The first call creates the adapter and layout manager; later calls only swap the items,
        // so the list keeps its adapter.
        if (adapter == null) {
            adapter = new CourseScheduleAdapter(getActivity(), session.context, this, schedules, canLoadBookings);
            binding.scheduleList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.scheduleList.setAdapter(adapter);
        } else {
            adapter.setItems(schedules);
        }
        // The spinner stays while schedules is null, since no data has arrived yet.
        if (schedules != null) {
            binding.progress.setVisibility(View.GONE);
        }
        loadBookings();
    }

    @Override
    public void onCardToggled(int position, CourseSchedule s) {
        // Nothing is requested when the card's bookings are already loaded.
        if (!canLoadBookings) return;
        // load bookings for position
        if (!s.bookingLoaded) {
            // The row position travels as the batch size; onGetBookingsEvent reads event.batchSize
            // back as the position to fill.
            jobQueue.addJob(CourseBookingsJob.newParams(bookingsRequestId)
                    .forSchedule(s)
                    .setBatchSize(position)
                    .build());
        }
    }

    @Override
    public void onDetailsToggled(int position, CourseSchedule s) {
        // With one booking or fewer the else branch reads index 0, so s.bookings must hold at
        // least one entry here.
        if (s.bookings.size() > 1) {
            // multiple bookings exist
            BookingDialog.showSchedule(getChildFragmentManager(), s, 1);
        } else {
            Booking b = s.bookings.get(0);
            Availability av = b.checkAvailability();
            if (av == Availability.available) {
                if (b.bookedByMe()) {
                    // Mode 2 is passed for the user's own booking and mode 1 for a new booking.
                    BookingDialog.showForBooking(getChildFragmentManager(), s, b, 2);
                } else if (b.allowShowReserveWaitingList()) {
                    // show the dialog for reservation
                    reserveWaitingList(s, b._id);
                } else {
                    // normal booking
                    BookingDialog.showForBooking(getChildFragmentManager(), s, b, 1);
                }
            } else if (av == Availability.willBeAvailable) {
                showAvailableFromDialog(getActivity(), b.available_from);
            } else if (av == Availability.notAvailable) {
                // An unavailable booking is dropped only when it is also the quick booking, and
                // the row is redrawn.
                if (s.bookingsQuick != null && b._id.equals(s.bookingsQuick._id)) {
                    s.bookingsQuick = null;
                    s.bookings.remove(b);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Notifies the adapter to show items based on the passed list
     * @param schedules list of schedules
     */
    public void showSchedules(final List<CourseSchedule> schedules, boolean visible) {
        // An empty list hides the container but keeps the previous schedules and adapter items.
        this.visible = visible;
        binding.progress.setVisibility(View.GONE);
        if (EmptyUtils.isEmpty(schedules)) {
            binding.container.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            this.schedules = schedules;
            updateAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookingsEvent(CourseBookingsJob.BookingsTask event) {
        // check if this is for the lazy load
        if (event.hasPermission(bookingsLoadId)) {
            if (!event.showToast(getContext())) {
                CourseBookingsJob.BookingsResult r = event.value;
                if (r != null) {
                    adapter.updateQuickBookings(r.bookingsByTarget);
                }
            }
            return;
        }

        // check if this is for the current fragment
        if (event.checkPermission(getContext(), bookingsRequestId)) {
            return;
        }
        // this is a request for particular schedule
        if (event.batchSize >= 0 && event.value != null) {
            // display booking details
            adapter.setBookingsForPosition(event.batchSize, event.value.bookings);
        }
    }

    public void showBookings(Map<String, List<Booking>> bookings) {
        // No schedules means no rows to update.
        if (EmptyUtils.isEmpty(schedules)) return;
        adapter.updateQuickBookings(bookings);
    }

    public void applyFilterText(String newText) {
        if (adapter == null) return;
        adapter.resetCourseExpansion(newText);
    }

    public void applyFilterIds(List<String> newList) {
        if (adapter == null) return;
        adapter.resetCoursesExpansion(newList);
    }

    @Override
    public void onBookRequested(int position, final CourseSchedule s) {
        // Without a quick booking the row is only redrawn.
        if (s.bookingsQuick == null) {
            adapter.notifyItemChanged(position);
            return;
        }
        Availability av = s.bookingsQuick.checkAvailability();
        if (av == Availability.available) {
            if (s.bookingsQuick.bookedByMe()) {
                BookingDialog.showForBooking(getChildFragmentManager(), s, s.bookingsQuick, 2);
            } else if (s.bookingsQuick.allowShowReserveWaitingList()) {
                // show the dialog for reservation
                reserveWaitingList(s, s.bookingsQuick._id);
            } else {
                // normal booking
                BookingDialog.showForBooking(getChildFragmentManager(), s, s.bookingsQuick, 1);
            }
        } else if (av == Availability.willBeAvailable) {
            showAvailableFromDialog(getActivity(), s.bookingsQuick.available_from);
        } else if (av == Availability.notAvailable) {
            // Removal uses the bookingsQuick object, so it has to run before the field is cleared.
            s.bookings.remove(s.bookingsQuick);
            s.bookingsQuick = null;
            adapter.notifyItemChanged(position);
        }
    }

    /** Processes the booking data provided by the reservation flow */
    private void handleStatus(BookingFormData status) {
        // Only step 4 of the form data is acted on; other steps are ignored.
        if (status.step == 4) {
            adapter.markBookingWaitingListOpen(status);
        }
    }
}
