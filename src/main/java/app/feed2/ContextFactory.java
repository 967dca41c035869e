/*
 * A javax.inject Provider that builds a new DeviceUuidFactory from the supplied Context on each
 * get call; create and createFromContext offer the same construction statically.
 */
package app.feed2;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory implements Provider {

    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceUuidFactory get() {
        return createFromContext(contextProvider.get());
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static DeviceUuidFactory createFromContext(Context context) {
        return new DeviceUuidFactory(context);
    }
}
