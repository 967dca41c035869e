package de.lorletec.core.jobs.music;

import api.client.MusicApi;

public final class PlaylistsJobInjector {

  /**
   * Sets the MusicApi on the job's package-private api field.
   */
  public static void injectApi(GetPlaylistsJob target, MusicApi api) {
    target.api = api;
  }
}
