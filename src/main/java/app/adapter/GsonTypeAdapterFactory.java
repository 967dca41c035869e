package app.adapter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * For API methods that return the body type itself, neither a Call nor an envelope (those go to
 * Retrofit's own adapter and to GsonCallAdapterFactory): runs the call at once and returns the
 * body; errors are thrown as ApiException, as GsonCallAdapterFactory does.
 */
public final class GsonTypeAdapterFactory extends CallAdapter.Factory {

    private final Gson gson;

    private GsonTypeAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonTypeAdapterFactory create(Gson gson) {
        return new GsonTypeAdapterFactory(gson);
    }

    @Override
    public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) == Call.class) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return returnType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return GsonCallAdapterFactory.execute(call, gson).body();
            }
        };
    }
}
