/*
 * Retrofit declarations for two promotion endpoints. One returns active one-time offers within a
 * start and end date for a project, using a fixed field selection and at most 100 results; the
 * other returns a project's banners.
 */
package de.lorletec.core.api.interfaces;

import app.promo.Promotion;

import poi.PoiDetail;

import app.api.response.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface AdApi {
    @GET("api/oto?is_active=true&select=id,title,url,start_date,end_date,media.mobileThumb.cloudinary_id,media.mobileThumb.width,media.mobileThumb.height,interval_days,display_locations,poi_list&limit=100")
    ApiResponse<List<PoiDetail>> getOneTimeOffers(
            @Query("start_date") String startDate,
            @Query("end_date") String endDate,
            @Query("project") String project
    );

    @GET("api/banners")
    ApiResponse<List<Promotion>> getAdList(@Query("project") String project);
}
