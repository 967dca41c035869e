/*
 * Makes one waiting-list call selected by mode. Mode 0 stamps the form data with the session's
 * profile key, creates the entry, and returns that data. Modes 1 and 2 accept or reject by id and
 * return null.
 */
package de.lorletec.core.jobs.course;

import app.network.PermissionCheck;
import app.session.UserSession;
import booking.BookingFormData;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;

public class CourseWaitingListJob extends BaseJob<BookingFormData> {

    private int mode;
    private String id;
    private BookingFormData data;

    CourseApi api;
    UserSession settings;

    /**
     * The id constructor suits modes 1 and 2; the other leaves id null and suits mode 0.
     */
    public CourseWaitingListJob(int mode, String id, String eventId) {
        super(eventId);
        this.mode = mode;
        this.id = id;
    }

    public CourseWaitingListJob(int mode, BookingFormData data, String eventId) {
        super(eventId);
        this.mode = mode;
        this.data = data;
    }

    @Override
    protected PermissionCheck<BookingFormData> createResultHolder() {
        return new WaitingListTask(eventId);
    }

    @Override
    protected BookingFormData loadResult() {
        // Any other mode makes no call and returns null.
        switch (mode) {
            case 0:
                // create
                data.profile = settings.profileKey;
                api.createWaitingList(data);
                return data;
            case 1:
                // accept
                api.acceptWaitingList(id);
                break;
            case 2:
                // reject
                api.rejectWaitingList(id);
                break;
        }
        return null;
    }

    public static class WaitingListTask extends PermissionCheck<BookingFormData> {
        WaitingListTask(String id) { super(id); }
    }
}
