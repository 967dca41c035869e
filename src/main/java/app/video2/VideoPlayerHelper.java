/*
 * Sets a VideoPlayer's package-private httpClient from outside the injection path.
 */
package app.video2;

import okhttp3.OkHttpClient;

public final class VideoPlayerHelper {
   public static void setHttpClient(VideoPlayer vp, OkHttpClient value){
       vp.httpClient=value;
   }
}
