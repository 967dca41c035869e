/*
 * Retrofit endpoints that page through music playlists and load one playlist with its songs. Both
 * request enveloped responses and narrow the fields through select in the query string.
 */
package api.client;

import app.api.response.DeprecatedApiResponse;
import app.model.MusicContainer;

import de.lorletec.api.modelnoproguard.music.Playlist;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The methods return DeprecatedApiResponse directly rather than a Call, so the Retrofit instance
 * needs a call adapter that produces this type.
 */
public interface MusicPlaylistApi {
    // select just playlist title, description, image and song count
    @GET("api/musicplaylist?envelope=true&select=title,desc,music_cnt,media.thumb.cloudinary_id")
    DeprecatedApiResponse<List<Playlist>> getPlaylists(@Query("page") int page, @Query("limit") int limit);

    // retrieve a playlist and load its songs
    @GET("api/musicplaylist/{playlistId}?envelope=true&includeMusic=true&select=order_number,music.title,music.duration,music.artist,music.desc,music.media.audio.cloudinary_id,music.media.thumb&sort=order_number")
    DeprecatedApiResponse<MusicContainer> getPlaylistDetails(@Path("playlistId") String playlistId);
}
