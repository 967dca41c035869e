/*
 * Static setter that hands a playlist API instance to a GetSongsJob by writing its package-visible
 * field.
 */
package de.lorletec.core.jobs.music;

import api.client.MusicPlaylistApi;

public final class SongsJobInjector {

  public static void injectApi(GetSongsJob target, MusicPlaylistApi api) {
    target.api = api;
  }
}
