/*
 * Static setter that hands a playlist API instance to a GetPlaylistsJob by writing its
 * package-visible field.
 */
package de.lorletec.core.jobs.music;

import api.client.MusicPlaylistApi;

public final class PlaylistsJobInjector {

  public static void injectApi(GetPlaylistsJob target, MusicPlaylistApi api) {
    target.api = api;
  }
}
