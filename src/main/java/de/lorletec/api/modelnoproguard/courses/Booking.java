/*
 * A bookable date of a course with ticket counts, its tickets and waiting lists, and an optional
 * window in which booking is open. Counting methods compare total against reserved plus sold. The
 * availability methods place a current date relative to available_from and available_to. parse
 * fills the display fields (course id, title, seat count, seat numbers, waiting-list flag) from a
 * schedule and the ticket statuses.
 */
package de.lorletec.api.modelnoproguard.courses;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import availability.Availability;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;

@Parcel
public class Booking extends BaseIdModel {

    @SerializedName("date") public Date date;
    @SerializedName("total_tickets") public int total_tickets;
    @SerializedName("tickets") public List<BookingTicket> tickets;
    @SerializedName("waiting_lists") public List<BaseStatusStrModel> waiting_lists;
    @SerializedName("waiting_list_count") public int waiting_list_count;
    @SerializedName("reserved_tickets") public int reserved_tickets;
    @SerializedName("sold_tickets") public int sold_tickets;
    @SerializedName("available_from") public Date available_from;
    @SerializedName("available_to") public Date available_to;
    @SerializedName("target") public String target;

    public int seatsBooked;
    public String dateStr;
    public String title;
    /** comma separated numbers of the booked seats */
    public String seatNumber;
    /** set when one of the waiting lists is open */
    public boolean inWaitingList;
    public String availDateStr;
    public String courseId;

    public boolean selected;

    public int availableSeats() {
        // Not clamped, so an overbooked date goes negative: total 10 with 6 reserved and 5 sold
        // gives -1.
        return total_tickets - reserved_tickets - sold_tickets;
    }

    /**
     * True as soon as any ticket has status "sold" or "reserved"; other statuses and an empty list
     * give false.
     */
    public boolean bookedByMe() {
        if (EmptyUtils.isEmpty(tickets)) {return false;}
        for (BookingTicket bt : tickets) {
            if ("sold".equals(bt.status)) {
                return true;
            }
            if ("reserved".equals(bt.status)) {
                return true;
            }
        }
        return false;
    }

    public boolean allowShowReserveWaitingList() {
        //no tickets are available -> show possibility to add to the waiting list
        if (!fullyBooked()) {return false;}
        //fully booked and no waiting lists -> ok
        if (EmptyUtils.isEmpty(waiting_lists)) {return true;}
        //fully booked and there are open waiting lists -> not ok
        for (BaseStatusStrModel m : waiting_lists) {
            if ("open".equals(m.status)) {
                return false;
            }
        }
        //fully booked and there are NO open waiting lists -> ok
        return true;
    }

    public boolean fullyBooked() {
        // fullyBooked is exactly the negation of hasFreeTickets: total 10 with 6 reserved and 4
        // sold is fully booked and has no free tickets.
        return reserved_tickets + sold_tickets >= total_tickets;
    }

    public boolean hasFreeTickets() {
        return total_tickets > reserved_tickets + sold_tickets;
    }

    /**
     * willBeAvailable and notAvailable both count as not bookable.
     */
    public boolean isBookable() {
        Availability a = checkAvailability();
        return a.equals(Availability.available);
    }

    /**
     * Both callers return early when both bounds are unset, so at most one branch here sees an
     * unset bound. Comparisons use the strict after, so a current date equal to a bound is still
     * before it: equal to available_from gives willBeAvailable, and equal to available_to gives
     * available.
     */
    private Availability checkAvailabilityInt(Date currentDate) {
        //no end date
        if (EmptyUtils.isUnset(available_to)) {
            return currentDate.after(available_from) ? Availability.available : Availability.willBeAvailable;
        }
        //no start date
        if (EmptyUtils.isUnset(available_from)) {
            return currentDate.after(available_to) ? Availability.notAvailable : Availability.available;
        }
        //the most complex availability check
        if (currentDate.after(available_to)) {
            return Availability.notAvailable;
        }
        if (currentDate.after(available_from)) {
            return Availability.available;
        }
        return Availability.willBeAvailable;
    }

    /**
     * Uses the caller's current date instead of the clock, and reads date directly, so date must
     * be set. A booking dated after the parent schedule's end is notAvailable whatever its window
     * says.
     */
    public Availability checkAvailabilityQuick(Date currentDate, Date parentScheduleEndDate) {
        if (date.after(parentScheduleEndDate)) {
            return Availability.notAvailable;
        }
        if (EmptyUtils.isUnset(available_from) && EmptyUtils.isUnset(available_to)) {
            return Availability.available;
        }
         return checkAvailabilityInt(currentDate);
    }

    public Availability checkAvailability() {
        if (EmptyUtils.isUnset(available_from) && EmptyUtils.isUnset(available_to)) {
            return Availability.available;
        }
        return checkAvailabilityInt(DateTimeUtils.getCurrentDate());
    }

    /**
     * Runs only while courseId is empty, so a second call does nothing. The course id and title
     * come from the parent schedule when there is one.
     */
    public void parse(CourseSchedule cs) {
        if (!EmptyUtils.isEmpty(courseId)) {return;}
        if (cs.parent != null) {
            courseId = cs.parent.courseId;
            title = cs.parent.title;
        } else {
            courseId = cs.courseId;
            title = cs.title;
        }
        seatsBooked = 0;
        // inWaitingList is only ever set to true here and never cleared, so a value already true
        // is kept.
        if (!EmptyUtils.isEmpty(waiting_lists)) {
            for (BaseStatusStrModel s : waiting_lists) {
                if ("open".equals(s.status)) {
                    inWaitingList = true;
                    break;
                }
            }
        }
        if (EmptyUtils.isEmpty(tickets)) { return; }
        // The set removes repeated seat numbers from the text but not from the count. Tickets sold
        // at seat 3, reserved at seat 5 and reserved at seat 3 give seatsBooked 3 and seatNumber
        // holding 3 and 5, in the set's unspecified order.
        HashSet<String> seats = null;
        for (BookingTicket b : tickets) {
            if ("sold".equals(b.status) || "reserved".equals(b.status)) {
                seatsBooked++;
                if (seats == null) {
                    seats = new HashSet<>();
                }
                seats.add(String.valueOf(b.seat_number));
            }
        }
        // With no sold or reserved ticket, seatNumber keeps its previous value.
        if (EmptyUtils.isEmpty(seats)) { return; }
        this.seatNumber = SpanUtils.join(",", seats);
    }
}
