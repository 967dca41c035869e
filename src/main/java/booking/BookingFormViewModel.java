/*
 * Keeps the booking form's data in a LiveData and moves it through steps: initForm or
 * initFromBooking posts filled data as step 1, and the dialog later posts step 2 or 3.
 * postFormData writes the step onto the given object before posting it.
 */
package booking;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;

public class BookingFormViewModel extends ViewModel {

    /**
     * This is null until the first post. postValue delivers later on the main thread, so
     * getFormData called right after a post can still return the old value.
     */
    public final MutableLiveData<BookingFormData> formData = new MutableLiveData<>();

    public BookingFormData getFormData() {
        return formData.getValue();
    }

    public void postStep(int step) {
        postFormData(step, new BookingFormData());
    }

    public void postFormData(int step, BookingFormData data) {
        data.step = step;
        // If several posts arrive before the main thread runs, only the last value reaches
        // observers.
        formData.postValue(data);
    }

    public void initFromBooking(Booking booking, String firstname, String lastname, String email, String phone) {
        CourseSchedule cs = new CourseSchedule();
        cs.courseId = booking.courseId;
        cs.title = booking.title;
        // The schedule has no parent, so initForm takes the course id and title straight from the
        // booking.
        initForm(booking._id, cs, firstname, lastname, email, phone);
    }

    public void initForm(String bookingId,
                         CourseSchedule courseSchedule,
                         String firstname,
                         String lastname,
                         String email,
                         String phone) {
        BookingFormData data = new BookingFormData();
        data.booking = bookingId;
        data.first_name = firstname;
        data.last_name = lastname;
        data.email = email;
        data.phone = phone;
        if (courseSchedule != null) {
            // A schedule with a parent gives the parent's course id and title instead of its own.
            if (courseSchedule.parent == null) {
                data.courseId = courseSchedule.courseId;
                data.title = courseSchedule.title;
            } else {
                data.courseId = courseSchedule.parent.courseId;
                data.title = courseSchedule.parent.title;
            }
        }

        postFormData(1, data);
    }
}
