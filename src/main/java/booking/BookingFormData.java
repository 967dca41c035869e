package booking;

import jg.BookingContact;

public class BookingFormData extends BookingContact {

    /**
     * 1 - present booking composed using a course and a schedule and
     *     requesting first/last name, email and phone number
     * 2 - form data was submitted
     * 3 - form "present booking" was canceled
     */
    public int step;

    /**
     * Theme passed to setStyle in the booking dialog; 0 lets the platform pick one for the style.
     */
    public int theme;

    // schedule book form
    public String courseId;
    public String title;
}
