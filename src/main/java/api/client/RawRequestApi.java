/*
 * Fetches an arbitrary URL as a raw, streamed response body.
 */
package api.client;

import app.net.ProgressTag;
import app.api.response.ApiResponse;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;
import retrofit2.http.Url;

/**
 * Used to download files from the API
 */
public interface RawRequestApi {
    @GET
    @Headers({"KEEP_PROJECT: 1"})
    @Streaming
    ApiResponse<ResponseBody> fetchUrl(@Url String url, @Tag ProgressTag noAuth);
}
