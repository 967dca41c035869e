/*
 * Builds one Retrofit instance over a copy of the given OkHttp client, adding TLS setup from the
 * platform trust store, a User-Agent interceptor, the given AuthInterceptor and, when a Context is
 * given, an on-disk response cache. create then returns service interfaces bound to that instance.
 * The static enqueue methods do not use the instance; they pack their arguments into WorkManager
 * Data and schedule background jobs. Check-in variants go through enqueueBeaconData, which uses
 * unique work keyed by a tag, while checkout and solarium jobs go through WorkScheduler.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;

import app.adapter.GsonCallAdapterFactory;
import app.adapter.GsonTypeAdapterFactory;
import app.converter.ConverterFactory;
import app.iban.WorkScheduler;
import app.ui.CrashlyticsLog;
import com.google.gson.Gson;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.api.job.SolariumQrWorkerJob;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Erzeugt Retrofit APIs
 */
public class RetrofitApiFactory {

    private Retrofit retrofit;

    /**
     * The converter and both call adapter factories share the same Gson. Retrofit consults each
     * kind of factory in the order it was registered.
     */
    public RetrofitApiFactory(Context ctx, String baseUrl, OkHttpClient httpClient, Gson gson, AuthInterceptor interceptor) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ConverterFactory.create(gson))
                .addCallAdapterFactory(GsonCallAdapterFactory.create(gson))
                .addCallAdapterFactory(GsonTypeAdapterFactory.create(gson))
                .client(configureClient(httpClient, ctx, interceptor))
                .build();
    }

    public static void enqueueCheckinQr(Context context, String roomId, String language) {
        Data.Builder data = new Data.Builder()
                .putString("EXTRA_ROOM_ID", roomId);
        // The prefix plus roomId names the unique work, so a second call for the same room
        // replaces a still-pending job.
        enqueueBeaconData(context, language, "CheckinQR_" + roomId, data);
    }

    public static void enqueueCheckinBeacon(Context context, String venueUuid, String subject, boolean isOwner, boolean notifyOnCheckout, String language) {
        Data.Builder data = new Data.Builder()
                .putString("EXTRA_NOTIF_SUBJECT", subject)
                .putBoolean("EXTRA_NOTIF_ARG1", isOwner)
                .putBoolean("EXTRA_NOTIF_ARG2", notifyOnCheckout)
                .putString("EXTRA_VENUE_UUID", venueUuid);
        enqueueBeaconData(context, language, "CheckinBeacon_" + venueUuid, data);
    }

    public static void enqueueKioskCheckin(Context context, String language, String deviceId, String appDeviceId, String devicePoiId,
                                           String kioskId) {
        Data.Builder data = new Data.Builder()
                .putString("EXTRA_HW_DEVICE_ID", deviceId)
                .putString("EXTRA_APP_DEVICE_ID", appDeviceId)
                .putString("EXTRA_POI_ID", devicePoiId)
                .putString("EXTRA_KIOSK_ID", kioskId);
        // Kiosk check-ins use the same CheckinQR_ prefix, keyed by POI id, so a kiosk check-in and
        // a QR check-in with an equal id replace each other.
        enqueueBeaconData(context, language, "CheckinQR_" + devicePoiId, data);
    }

    public static void enqueuePoiCheckout(Context context, boolean poiCheck, String devicePoiId) {
        Data.Builder data = new Data.Builder()
                .putString("EXTRA_ID", devicePoiId)
                .putBoolean("EXTRA_ACTION", poiCheck);

        // No unique tag is set here; the scheduling is left entirely to
        // WorkScheduler.enqueueWorkWithData.
        WorkScheduler.enqueueWorkWithData(context, PoiCheckoutWorkerJob.class, data.build());
    }

    public static void enqueueSolariumQr(Context context, String facility, String facilityId, String booking, String project) {
        Data.Builder data = new Data.Builder()
                .putString("EXTRA_ID", booking)
                .putString("EXTRA_FACILITY", facility)
                .putString("EXTRA_FACILITY_ID", facilityId)
                .putString("EXTRA_PROJECT", project);
        WorkScheduler.enqueueWorkWithData(context, SolariumQrWorkerJob.class, data.build());
    }

    /**
     * Adds EXTRA_XLANG to the caller's builder before building the input data, and runs the job
     * under WorkScheduler's default constraints.
     */
    private static void enqueueBeaconData(Context context, String language, String tag, Data.Builder data) {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SendBeaconDataWorkerJob.class)
                .setInputData(data.putString("EXTRA_XLANG", language).build())
                .setConstraints(WorkScheduler.defaultConstraints())
                .build();
        // REPLACE cancels any unfinished work with the same name and enqueues this request in its
        // place.
        WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, work);
    }

    private HostnameVerifier hostnameVerifier() {
        return RetrofitApiFactory::verifyHost;
    }

    private OkHttpClient configureClient(OkHttpClient httpClient, Context cxt, Interceptor interceptor) {
        try {
            // OkHttp needs the same trust manager that the socket factory was initialised with, so
            // the one instance goes to both.
            final X509TrustManager trustManager = createTrustManager();

            // Interceptors run in the order they are added, so the User-Agent header is already
            // set when AuthInterceptor sees the request.
            OkHttpClient.Builder builder = httpClient
                    .newBuilder()
                    .sslSocketFactory(createSocketFactory(trustManager), trustManager)
                    .hostnameVerifier(hostnameVerifier())
                    .addInterceptor(new UserAgentInterceptor(cxt))
                    .addInterceptor(interceptor);

            if (cxt != null) {
                try {
                    // The cache is capped at 30 * 1024 * 1024 = 31,457,280 bytes in the app cache
                    // directory. If creation fails, the error is logged and the client is built
                    // without a cache.
                    builder.cache(new Cache(new File(cxt.getCacheDir(), "http_cache"), 30 * 1024 * 1024));
                } catch (Exception ex) {
                    CrashlyticsLog.recordException(ex);
                    Log.e("DBG.ApiFactory", "Could not create cache", ex);
                }
            }

            return builder.build();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // No key managers are passed, so no client certificate is offered, and only the given
            // trust manager decides whether the server is trusted.
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    private X509TrustManager createTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // platform default trust store
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform default trust store. The first X509
        // manager found is returned.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    private static boolean verifyHost(String host, SSLSession sess) {
        // Delegates to the default HTTPS hostname verifier, which checks the host name against the
        // certificate of the session.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sess);
    }

    /**
     * Creates an API interface for the given class.
     *
     * @param serviceClass The API class.
     * @return The API interface.
     */
    public <T> T create(final Class<T> serviceClass) {
        // Each call returns a proxy backed by the shared Retrofit instance and its configured
        // client.
        return retrofit.create(serviceClass);
    }
}
