/*
 * Three states from checkAvailability that pick the booking branch in CourseScheduleFragment.
 */
package availability;

public enum Availability {
    available,
    willBeAvailable,
    notAvailable
}
