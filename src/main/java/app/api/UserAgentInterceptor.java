/*
 * Sets a User-Agent header on every request, built once at construction from the Android SDK
 * level, the package name and the version name.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(Context cxt) {
        this.userAgent = buildUserAgent(cxt);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any existing User-Agent instead of adding a second one.
        return chain.proceed(
                chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .build()
        );
    }

    public static String buildUserAgent(Context mActivity) {
        String packageName = mActivity.getPackageName();

        // If the package lookup fails, the version stays "?". For example, SDK 33, package a.b and
        // version 1.2 give "Android 33;a.b 1.2".
        String versionName = "?";
        try {
            versionName = mActivity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        return "Android " + Build.VERSION.SDK_INT + ";" + packageName + " " + versionName;
    }
}
