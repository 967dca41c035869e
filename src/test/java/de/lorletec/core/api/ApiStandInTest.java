package de.lorletec.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import app.api.AuthInterceptor;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.mcshape.standin.ApiStandIn;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's API client, as ApiModule builds it, against the stand-in server: register, log in, send and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiStandInTest {

    @Test
    public void registersLogsInAndReadsBack() throws Exception {
        try (ApiStandIn standIn = ApiStandIn.start().pointAppHere()) {
            ApiModule module = new ApiModule();
            AuthInterceptor interceptor = new AuthInterceptor(null, "prj::test", true, "en");
            OkHttpClient client = module.provideOkHttpClient();
            ApiFactory factory = module.provideApiFactory(RuntimeEnvironment.getApplication(), interceptor, client, new Gson());
            AuthApi authApi = module.provideAuthApi(factory);
            ProjectApi projectApi = module.provideProjectApi(factory);

            LoginResponse registered = authApi.register("en", new AuthApi.RegisterRequest("anna", "secret", "anna@example.org", "prj::test"), "prj::test").data;
            assertTrue(registered.isUserConfirmed());
            LoginResponse login = authApi.login("en", new AuthApi.LoginRequest("anna", "secret", null, "prj::test"), "prj::test").data;
            interceptor.setCredentials(login.token, "prj::test");

            Request post = new Request.Builder().url(standIn.baseUrl() + "api/categories").header("x-access-token", login.token)
                    .post(RequestBody.create("{\"_id\":\"cat::yoga\",\"title\":\"Yoga\"}", MediaType.get("application/json"))).build();
            try (Response response = client.newCall(post).execute()) {
                assertEquals(201, response.code());
            }
            assertEquals("Yoga", projectApi.loadCategoryTitle("cat::yoga", "en").data.title);
        }
    }
}
