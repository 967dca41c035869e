/*
 * Shows course schedule entries as list rows that expand to reveal course details, the instructor,
 * social counts and a booking button. The constructor resolves colors, drawables and labels once.
 * bind then reads each schedule's listItemExpanded flag, bookings and bookingsQuick to decide what
 * a row shows. View-holder clicks flip the expansion flag on the item itself and report to the
 * listener. The public methods change items in place (collapsing courses, attaching bookings,
 * marking waiting lists, choosing quick bookings) and call notifyItemChanged so the affected rows
 * rebind.
 */
package app.booking;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.AppConfig;
import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.mcshape.R;

import androidx.annotation.Keep;
import app.core.ThemeColors;
import app.binding.AdapterCourseScheduleBinding;
import app.image.ImageLoader;
import app.di.AndroidInjectionHelper;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import availability.Availability;
import booking.BookingFormData;
import resources.ColorResolver;
import recycler.RecyclerSelector;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CourseScheduleAdapter extends RecyclerSelector.AdapterBase<CourseSchedule, CourseScheduleAdapter.CourseScheduleViewHolder> {

    /**
     * Package-private so ImageLoaderInjector can assign it. bind reads it for instructor avatars,
     * so it must be set before an expanded row with an instructor is bound.
     */
    ImageLoader imageLoader;

    private CourseScheduleListener listener;

    private RequestManager requestManager;
    /**
     * When false, both the expanded book button and the bookNow button stay hidden in every row.
     */
    private boolean quickBookingEnabled;
    private int secondaryBackgroundColor;
    private int mainBackgroundColor;
    private Drawable likedDrawable;
    private Drawable unlikedDrawable;
    private String likesLabel;
    private String commentsLabel;
    private String sharesLabel;
    private String trainerLabel;
    /**
     * The theme accent when the theme colors are ready, otherwise R.color.primary. It colors
     * expanded titles and times and fills the quick-booking background.
     */
    private final int primaryColor;
    private final int primaryTextColor;
    private Drawable quickBookingDrawable;

    private ThemeColors themeColors;

    /**
     * The schedules list is stored by reference, so the flag and booking changes made here land on
     * the caller's objects.
     */
    public CourseScheduleAdapter(Activity context, ThemeColors themeColors, CourseScheduleListener listener, List<CourseSchedule> schedules,
                                 boolean quickBookingAvailable) {
        AndroidInjectionHelper.injectActivity(this, context);

        requestManager = Glide.with(context);
        this.listener = listener;

        // A null or empty list leaves items at whatever the base adapter initialised.
        if (!EmptyUtils.isEmpty(schedules)) {
            this.items = schedules;
        }

        this.quickBookingEnabled = quickBookingAvailable;
        this.secondaryBackgroundColor = ContextCompat.getColor(context, R.color.secondary_background);
        this.mainBackgroundColor = ContextCompat.getColor(context, R.color.main_background);

        likedDrawable = ColorResolver.getDrawable(context, R.drawable.ic_heart);
        unlikedDrawable = ColorResolver.getDrawable(context, R.drawable.ic_heart_outline);

        this.likesLabel = context.getString(R.string.likes);
        this.commentsLabel = context.getString(R.string.comments);
        this.sharesLabel = context.getString(R.string.shares);
        this.trainerLabel = context.getString(R.string.trainer);

        primaryTextColor = ContextCompat.getColor(context, R.color.primary_text);
        this.themeColors = themeColors;
        // Only a ready theme tints the liked heart; otherwise it keeps the color from its
        // resource.
        if (this.themeColors.isReady()) {
            primaryColor = themeColors.accentColor;
            themeColors.applyAccentTint(context, likedDrawable);
        } else {
            primaryColor = ContextCompat.getColor(context, R.color.primary);
        }

        // Left null when quick booking is off; bind only applies it on the branch where
        // quickBookingEnabled is true.
        if (quickBookingEnabled) {
            quickBookingDrawable = new ColorDrawable(primaryColor);
        }
    }

    public class CourseScheduleViewHolder extends RecyclerSelector.BindingHolder<AdapterCourseScheduleBinding, CourseSchedule> {

        @Keep
        public CourseScheduleViewHolder(final AdapterCourseScheduleBinding binding) {
            super(binding);

            // Tints the book button once, when the holder is created, not on every bind.
            if (CourseScheduleAdapter.this.themeColors.isReady()) {
                CourseScheduleAdapter.this.themeColors.applyPrimaryTint(itemView.getContext(), binding.book);
            }

            // Container reports the schedule, bookNow requests a booking, the book button toggles
            // details, and the time text toggles the card.
            binding.container.setOnClickListener((v) -> onScheduleClick(v));
            binding.bookNow.setOnClickListener((v) -> onBookClick(v));
            binding.book.setOnClickListener((v) -> onDetailsClick(v));
            binding.scheduleTime.setOnClickListener((v) -> onCardClick(v));
        }

        private void onScheduleClick(View v) {
            notifyScheduleClicked();
        }

        private void onBookClick(View v) {
            requestBooking();
        }

        private void onDetailsClick(View v) {
            toggleDetails();
        }

        private void onCardClick(View v) {
            toggleCard();
        }

        /**
         * Flips the flag and leaves the rebind to the listener, unlike toggleCard. With no
         * listener nothing changes, not even the flag.
         */
        private void toggleDetails() {
            if (listener != null) {
                int p = getBindingAdapterPosition();
                CourseSchedule cs = getItem(p);
                // A null item ends the toggle without changing any state.
                if (cs == null)
                    return;

                cs.listItemExpanded = !cs.listItemExpanded;
                listener.onDetailsToggled(p, cs);
            }
        }

        private void requestBooking() {
            if (listener != null) {
                int p = getBindingAdapterPosition();
                listener.onBookRequested(p, getItem(p));
            }
        }

        private void notifyScheduleClicked() {
            if (listener != null) {
                // Uses the getItem overload that takes the holder instead of a position.
                listener.onScheduleClicked(getItem(this));
            }
        }

        /**
         * Notifies the listener and then calls bind directly with the current position, so the row
         * redraws at once.
         */
        private void toggleCard() {
            if (listener != null) {
                int p = getBindingAdapterPosition();
                CourseSchedule cs = getItem(p);
                if (cs == null)
                    return;
                cs.listItemExpanded = !cs.listItemExpanded;
                listener.onCardToggled(p, cs);
                bind(cs, p);
            }
        }

        @Override
        public void bind(CourseSchedule schedule, int index) {
            final AdapterCourseScheduleBinding b = binding;

            // Striping by position: even indexes get the main background and odd ones the
            // secondary, so index 3 is secondary.
            if (index % 2 == 0) {
                b.container.setBackgroundColor(mainBackgroundColor);
            } else {
                b.container.setBackgroundColor(secondaryBackgroundColor);
            }

            b.scheduleTitle.setText(schedule.parent.title);
            // Rendered as "start - stop", for example "09:00 - 10:00".
            b.scheduleTime.setText(String.format("%s - %s", schedule.start, schedule.stop));

            // Both branches set the text colors because holders are recycled, and a collapsed row
            // must drop the highlight left by an expanded one.
            if (schedule.listItemExpanded) {
                b.scheduleTitle.setTextColor(primaryColor);
                b.scheduleTime.setTextColor(primaryColor);
                b.courseDetail.setVisibility(View.VISIBLE);

                if (EmptyUtils.isEmpty(schedule.parent.description)) {
                    b.description.setVisibility(View.GONE);
                } else {
                    b.description.setVisibility(View.VISIBLE);
                    b.description.setText(schedule.parent.description);
                }

                b.location.setText(schedule.location);

                // The instructor views are hidden only when both the name and the avatar id are
                // empty. With just an avatar id, the text is still set, with an empty name.
                if (EmptyUtils.isEmpty(schedule.instructorName) && EmptyUtils.isEmpty(schedule.instructorAvatarCloudId)) {
                    b.instructor.setVisibility(View.GONE);
                    b.instructorAvatar.setVisibility(View.GONE);
                } else {
                    b.instructor.setVisibility(View.VISIBLE);
                    b.instructorAvatar.setVisibility(View.VISIBLE);
                    // The label, a non-breaking space and the name in bold are parsed as HTML.
                    b.instructor.setText(Html.fromHtml(String.format("%s&nbsp;<b>%s</>", trainerLabel, schedule.instructorName)));
                    imageLoader.loadWithManager(requestManager, schedule.getInstructorAvatar(imageLoader.avatarSize), b.instructorAvatar);
                }

                b.likes.setText(String.format("%s %s", schedule.parent.likeCount, likesLabel));
                b.comments.setText(String.format("%s %s", schedule.parent.commentCount, commentsLabel));
                b.shares.setText(String.format("%s %s", schedule.parent.shareCount, sharesLabel));

                if (schedule.parent.isLiked) {
                    b.likes.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null, null);
                } else {
                    b.likes.setCompoundDrawablesWithIntrinsicBounds(unlikedDrawable, null, null, null);
                }

                // The header image is requested only when the thumb URL is non-empty.
                if (schedule.parent != null && !EmptyUtils.isEmpty(schedule.parent.thumb.getUrl())) {
                    ImageLoader.loadOptional(requestManager, schedule.parent.thumb.getUrl(), b.header, true);
                }

                // Needs quick booking enabled and loaded bookings. Best availability "available"
                // gives book-now or the fully-booked text; "willBeAvailable" gives book-later or
                // the fully-booked text; anything else hides the button.
                if (quickBookingEnabled && !EmptyUtils.isEmpty(schedule.bookings)) {
                    Availability availabilityResponse = schedule.getMaxAvailability();
                    if (availabilityResponse == Availability.available) {
                        if (schedule.fullyBooked()) {
                            b.book.setVisibility(View.VISIBLE);
                            b.book.setText(R.string.book_fullybooked_choose_other);
                        } else {
                            b.book.setVisibility(View.VISIBLE);
                            // In debug builds a non-empty configured button text replaces
                            // R.string.book_now.
                            if (AppConfig.debug && !EmptyUtils.isEmpty(themeColors.settings.bookButtonText))
                                b.book.setText(themeColors.settings.bookButtonText);
                            else
                                b.book.setText(R.string.book_now);
                        }
                    } else if (availabilityResponse == Availability.willBeAvailable) {
                        if (schedule.fullyBooked()) {
                            b.book.setVisibility(View.VISIBLE);
                            b.book.setText(R.string.book_fullybooked_choose_other);
                        } else {
                            b.book.setVisibility(View.VISIBLE);
                            b.book.setText(R.string.book_later);
                        }
                    } else {
                        b.book.setVisibility(View.GONE);
                    }
                } else {
                    b.book.setVisibility(View.GONE);
                }
            } else {
                b.scheduleTitle.setTextColor(primaryTextColor);
                b.scheduleTime.setTextColor(primaryTextColor);
                b.courseDetail.setVisibility(View.GONE);
            }

            // Independent of expansion: shown only when quick booking is on and
            // updateQuickBookings has chosen a booking for this schedule.
            if (!quickBookingEnabled || schedule.bookingsQuick == null) {
                b.bookNow.setVisibility(View.GONE);
            } else {
                b.bookNow.setBackground(quickBookingDrawable);
                b.bookNow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Collapses every row whose getCourseId equals courseId and clears bookingLoaded, so the
     * schedule counts as not loaded again. courseId must be non-null because equals is called on
     * it.
     */
    public void resetCourseExpansion(String courseId) {
        if (EmptyUtils.isEmpty(this.items)) {
            return;
        }

        int i = 0;
        CourseSchedule s;
        while (i < this.items.size()) {
            s = this.items.get(i);
            if (courseId.equals(s.getCourseId())) {
                s.listItemExpanded = false;
                s.bookingLoaded = false;
                notifyItemChanged(i);
            }
            i++;
        }
    }

    /**
     * Matches on the parent's courseId when a parent exists, otherwise on the schedule's own
     * courseId. Each match is collapsed, its bookingLoaded is cleared, and its row is rebound.
     */
    public void resetCoursesExpansion(List<String> courses) {
        if (EmptyUtils.isEmpty(this.items)) {
            return;
        }

        int i = 0;
        CourseSchedule s;
        while (i < this.items.size()) {
            s = this.items.get(i);

            if (s.parent != null) {
                if (courses.contains(s.parent.courseId)) {
                    s.listItemExpanded = false;
                    s.bookingLoaded = false;
                    notifyItemChanged(i);
                }
            } else {
                if (courses.contains(s.courseId)) {
                    s.listItemExpanded = false;
                    s.bookingLoaded = false;
                    notifyItemChanged(i);
                }
            }
            i++;
        }
    }

    /**
     * Among schedules of course f.courseId, finds the first booking whose _id equals f.booking
     * (compared with nonEmptyEquals). It appends an "open" waiting-list status, rebinds that row
     * and stops, so later duplicates stay untouched.
     */
    public void markBookingWaitingListOpen(BookingFormData f) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        final String bookingId = f.booking;
        final String courseId = f.courseId;
        for (int i = 0; i < items.size(); i++) {
            CourseSchedule s = items.get(i);
            if (s.parent == null || !EqualityUtils.nonEmptyEquals(s.parent.courseId, courseId) || EmptyUtils.isEmpty(s.bookings))
                continue;
            for (Booking b : s.bookings) {
                if (EqualityUtils.nonEmptyEquals(b._id, bookingId)) {
                    if (b.waiting_lists == null) {
                        // A new ArrayList is created, rather than a bare singleton list, so later
                        // calls can add to it.
                        b.waiting_lists = new ArrayList<>(Collections.singletonList(new BaseStatusStrModel("open")));
                    } else {
                        b.waiting_lists.add(new BaseStatusStrModel("open"));
                    }
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * A position at or beyond the list size is ignored.
     */
    public void setBookingsForPosition(int position, List<Booking> bs) {
        if (EmptyUtils.isEmpty(items) || position >= items.size())
            return;

        CourseSchedule cs = items.get(position);
        // Set even when the result is empty, marking the load as finished. An empty list keeps the
        // existing bookings and triggers no rebind.
        cs.bookingLoaded = true;

        if (EmptyUtils.isEmpty(bs)) {
            return;
        }
        cs.bookings = bs;
        notifyItemChanged(position);
    }

    /**
     * counts is keyed by parent course id, and each schedule's parent must be non-null here.
     * Matching bookings are merged with addBookings. If no quick booking is chosen yet, a booking
     * dated on the schedule's realDate that is available between today and nextWeek is chosen.
     * Only rows that gain a quick booking are rebound.
     */
    public void updateQuickBookings(Map<String, List<Booking>> counts) {
        if (EmptyUtils.isEmpty(items) || EmptyUtils.isEmpty(counts)) {
            return;
        }

        boolean updated;
        Date today = null, nextWeek = null;
        CourseSchedule cs;
        List<Booking> bs;
        Date realDate;
        for (int i = 0; i < items.size(); i++) {
            cs = items.get(i);
            bs = counts.get(cs.parent.courseId);
            updated = false;
            if (!EmptyUtils.isEmpty(bs)) {
                cs.addBookings(bs);

                if (cs.bookingsQuick == null) {
                    // find available booking for this quick booking
                    for (Booking b : bs) {
                        realDate = cs.realDate;

                        if (realDate != null && realDate.equals(b.date)) {

                            // today and nextWeek are computed lazily, once per call, and only
                            // after the first date match.
                            if (today == null) {
                                today = DateTimeUtils.getCurrentDate();

                                // Adds one week, moves to that week's Monday and clears the time
                                // with DateTimeUtils.clearTime. With Monday-first weeks, a
                                // Wednesday yields the Monday five days later.
                                Calendar c = Calendar.getInstance();
                                c.add(Calendar.WEEK_OF_YEAR, 1);
                                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                                DateTimeUtils.clearTime(c);
                                nextWeek = c.getTime();
                            }

                            // The loop does not break, so when several bookings match the date and
                            // are available, the last one checked becomes bookingsQuick.
                            if (Availability.available == b.checkAvailabilityQuick(today, nextWeek)) {
                                cs.bookingsQuick = b;
                                updated = true;
                            }
                        }

                    }
                }
            }

            if (updated) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Callbacks from row clicks. Positions come from getBindingAdapterPosition at click time.
     */
    public interface CourseScheduleListener {
        void onScheduleClicked(CourseSchedule s);

        void onCardToggled(int position, CourseSchedule cs);

        void onDetailsToggled(int position, CourseSchedule cs);

        void onBookRequested(int position, CourseSchedule cs);
    }
}
