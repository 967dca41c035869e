package app.adapter;

import com.google.gson.Gson;

import de.lorletec.api.ApiException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.api.response.ApiResponse;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets API interfaces return the envelope itself (ApiResponse&lt;T&gt;, DeprecatedApiResponse&lt;T&gt;)
 * instead of a Call: the call runs at once on the calling thread (the jobs' thread). A successful
 * answer returns its envelope with the response headers in rawResponse; an error answer, read
 * with Gson into an ApiResponse, and a failed connection are thrown as ApiException.
 */
public final class GsonCallAdapterFactory extends CallAdapter.Factory {

    private final Gson gson;

    private GsonCallAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonCallAdapterFactory create(Gson gson) {
        return new GsonCallAdapterFactory(gson);
    }

    @Override
    public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        if (!ApiResponse.class.isAssignableFrom(rawType)) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return returnType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                Response<Object> response = execute(call, gson);
                ApiResponse<?> envelope = (ApiResponse<?>) response.body();
                if (envelope == null) {
                    // an answer without a body still gives the caller an envelope to read
                    envelope = newEnvelope(rawType);
                    envelope.status = response.code();
                }
                envelope.rawResponse = response.headers();
                return envelope;
            }
        };
    }

    /**
     * Runs the call; returns a successful response, else throws ApiException with the error
     * envelope the server sent (its HTTP status in status when the body has none).
     */
    static Response<Object> execute(Call<Object> call, Gson gson) {
        Response<Object> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        if (response.isSuccessful()) {
            return response;
        }
        ApiResponse<?> error = null;
        try {
            if (response.errorBody() != null) {
                error = gson.fromJson(response.errorBody().charStream(), ApiResponse.class);
            }
        } catch (RuntimeException e) {
            // not an envelope: the HTTP status and message below describe the error
        }
        if (error == null) {
            error = new ApiResponse<>(response.code(), response.message());
        } else if (error.status == 0) {
            error.status = response.code();
        }
        error.rawResponse = response.headers();
        throw new ApiException(error);
    }

    private static ApiResponse<?> newEnvelope(Class<?> rawType) {
        try {
            return (ApiResponse<?>) rawType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new ApiResponse<>();
        }
    }
}
