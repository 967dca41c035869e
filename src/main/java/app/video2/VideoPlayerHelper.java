package app.video2;

import okhttp3.y_2;

public final class VideoPlayerHelper {
   /**
    * init() reads httpClient during construction, so a value set here affects only later reads of
    * the field.
    */
   public static void setHttpClient(VideoPlayer vp, y_2 value){
       vp.httpClient=value;
   }
}
