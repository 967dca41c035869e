/*
 * Shop endpoints for open payments, payable membership fees and featured products; the first two
 * take the access token from the caller and send it as an explicit x-access-token header.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;

import shop.ShopProduct;

import app.api.response.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ShopApi {

    /**
     * The elements are typed Void, with limit=1 and select=_id, so callers can only tell whether
     * the list is empty.
     */
    @GET("api/shop/order?payment_status=open,declined&order_status=-cancelled&order_type=-membership&limit=1&select=_id")
    ApiResponse<List<Void>> getShopOpenPayments(@Header("x-access-token") String accessToken);

    @GET("api/shop/order/membership-payable")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Integer> getOpenFeesCount(@Header("x-access-token") String accessToken);

    /**
     * The fixed filters are written in the literal exactly as they must be sent; project levels
     * are appended and dropped when null.
     */
    @GET("api/shop/products?is_parent=%24true&featured_product=%24true&select=name,media.thumb,media.headers,prices,currency,price&hide=-true")
    ApiResponse<List<ShopProduct>> getShopProducts(
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProjectId);
}
