package app.booking;

import jobqueue.JobQueue;

import app.core.ThemeColors;

import app.session.UserSession;

import app.feed2.WebUrls;

/**
 * Writes the package-private fields directly. tracker must be set before content is ready, since
 * updateAdapter reads tracker.context.
 */
public final class CourseScheduleFragmentInjector {
  public static void setJobQueue(CourseScheduleFragment instance, JobQueue value) {
    instance.jobQueue = value;
  }

  public static void setBookingManager(CourseScheduleFragment instance, ThemeColors value) {
    instance.bookingManager = value;
  }

  public static void setTracker(CourseScheduleFragment instance, UserSession value) {
    instance.tracker = value;
  }

  public static void setResolver(CourseScheduleFragment instance, WebUrls value) {
    instance.resolver = value;
  }
}
