/*
 * Opens the network stream for each request and passes it down the interceptor chain. It casts the
 * chain to InterceptorChain, asks that chain's StreamAllocator for a new stream, and proceeds with
 * the stream and the allocator's connection.
 */
package app.net.intercept;

import app.net.http.InterceptorChain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Creates and initializes the stream, thus the connection
 * is established (if needed)
 */
public final class RequestInterceptor implements Interceptor {
    public final OkHttpClient client;

    public RequestInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        InterceptorChain realChain = (InterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocator streamAllocation = realChain.streamAllocation();

        // Every method except GET sets the extensive flag given to newStream.
        boolean doExtensive = !request.method().equals("GET");

        // Java evaluates arguments left to right, so connection() is read after newStream has run.
        return realChain.proceed(request, streamAllocation, streamAllocation.newStream(client, chain, doExtensive), streamAllocation.connection());
    }
}
