package app.booking;

import jobqueue.JobQueue;

import app.core.ThemeColors;

import app.session.UserSession;

import app.feed2.WebUrls;

/**
 * Writes the package-private fields directly. session must be set before content is ready, since
 * updateAdapter reads session.context.
 */
public final class CourseScheduleFragmentInjector {
  public static void setJobQueue(CourseScheduleFragment instance, JobQueue value) {
    instance.jobQueue = value;
  }

  public static void setThemeColors(CourseScheduleFragment instance, ThemeColors value) {
    instance.themeColors = value;
  }

  public static void setSession(CourseScheduleFragment instance, UserSession value) {
    instance.session = value;
  }

  public static void setWebUrls(CourseScheduleFragment instance, WebUrls value) {
    instance.webUrls = value;
  }
}
