/*
 * Assigns dependencies straight into the package-private fields of a VideoChat instance, one
 * static setter per field. The setter names differ from their fields: the JobQueue goes into
 * jobQueue, the PusherClient into apiService and the UserSession into userSession.
 */
package de.lorletec.ui.messages;

import com.google.gson.Gson;

import jobqueue.JobQueue;

import app.session.UserSession;

import app.livestream2.PusherClient;

import org.greenrobot.eventbus.EventBus;

public final class VideoChatFieldInjector {
  public static void setEventBus(VideoChat target, EventBus eventBus) {
    target.eventBus = eventBus;
  }

  public static void setGson(VideoChat target, Gson gson) {
    target.gson = gson;
  }

  public static void setVideoChatService(VideoChat target, JobQueue videoChatService) {
    target.jobQueue = videoChatService;
  }

  public static void setVideoChatTracker(VideoChat target, PusherClient videoChatTracker) {
    target.apiService = videoChatTracker;
  }

  public static void setVideoChatMonitor(VideoChat target, UserSession videoChatMonitor) {
    target.userSession = videoChatMonitor;
  }
}
