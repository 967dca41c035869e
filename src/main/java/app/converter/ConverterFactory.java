/*
 * Wraps Gson's Retrofit converter factory. Request bodies go through Gson unchanged. A response
 * body whose declared length is zero becomes null without ever reaching Gson.
 */
package app.converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts request and response bodies with the app's Gson. A response without a body (as the
 * API sends for some ApiResponse&lt;Void&gt; calls) converts to null instead of failing.
 */
public final class ConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;

    private ConverterFactory(Gson gson) {
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static ConverterFactory create(Gson gson) {
        return new ConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson converter is built once for each declared type, before any response arrives.
        // The zero-length check below only decides whether it is used.
        final Converter<ResponseBody, ?> gsonConverter = gsonFactory.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only an exact length of 0 takes this path. OkHttp reports -1 for an unknown
                // length, as with a chunked body, and such a body still goes to Gson. The body is
                // closed here because nothing else will read it.
                if (body.contentLength() == 0) {
                    body.close();
                    return null;
                }
                return gsonConverter.convert(body);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
