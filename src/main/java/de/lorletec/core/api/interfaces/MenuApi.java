/*
 * Declares two enveloped menu queries for a gym: a paged list filtered by category, and its count.
 * page and limit are primitive ints, so they are always sent and cannot be dropped the way null
 * boxed parameters are.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.gyms.GymMenu;

import java.util.List;

import app.api.response.DeprecatedApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MenuApi {

    @GET("api/menu?envelope=true")
    DeprecatedApiResponse<List<GymMenu>> getMenus(
            @Query("poi") String gymId,
            @Query("category") String category,
            @Query("page") int page, @Query("limit") int limit);

    @GET("api/menu?envelope=true&count=true")
    DeprecatedApiResponse<Integer> getMenusCount(@Query("poi") String gymId);

}
