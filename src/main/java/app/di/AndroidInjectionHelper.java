/*
 * Finds a Dagger HasAndroidInjector and uses its androidInjector to inject members into a given
 * object. The fragment paths search up the parent fragments, then the host activity, then its
 * application. The activity and context paths go straight to the application. Every path that
 * reaches injectWithInjector throws RuntimeException when no injector was found.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

public class AndroidInjectionHelper {

    /**
     * Injects the fragment itself, but with an injector found among its ancestors, never the
     * fragment.
     */
    public static void injectFragment(Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment==null");
        injectWithInjector(fragment, findInjector(fragment));
    }

    public static void injectActivity(Object object, Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        // Only the application is consulted here; the activity itself is never used as the
        // injector.
        boolean implementsAndroidInjector = application instanceof HasAndroidInjector;
        if (!implementsAndroidInjector) {
            throw new RuntimeException(String.format("%s does not implement2 %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }
        injectWithInjector(object, (HasAndroidInjector) application);
    }

    public static void injectContext(Object object, Context context) {
        // A null context makes the call a silent no-op, so nothing is injected.
        if (context == null) {
            return;
        }
        // Activities take the application lookup of injectActivity.
        if (context instanceof Activity) {
            injectActivity(object, (Activity) context);
            return;
        }
        if (!(context.getApplicationContext() instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement1 %s",
                    object.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }
        // Any other context injects through its application context.
        injectWithInjector(object, (HasAndroidInjector) context.getApplicationContext());
    }

    /**
     * Injects the object through its context, as injectContext does.
     */
    public static void inject(Object object, Context context) {
        injectContext(object, context);
    }

    /**
     * Unlike injectFragment, the object injected can differ from the fragment used to find the
     * injector.
     */
    public static void injectWithFragment(Object object, Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        injectWithInjector(object, findInjector(fragment));
    }

    public static void injectWithInjector(Object object, HasAndroidInjector injector) {
        if (injector == null) {
            throw new RuntimeException(String.format("%s does not implement3 %s",
                    object.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }
        AndroidInjector<Object> action = injector.androidInjector();
        // With a message argument this throws NullPointerException when the injector hands back no
        // AndroidInjector.
        Preconditions.checkNotNull(action, "%s.androidInjector() returned null", injector);
        action.inject(object);
    }

    // Walks up the parent fragments, then the activity and its application
    private static HasAndroidInjector findInjector(Fragment fragment) {
        // The search starts at the parent, so the fragment itself is never checked as an injector.
        Fragment parentFragment = fragment;
        while (true) {
            // Each pass climbs one level; a parent that is not an injector is skipped and the
            // climb goes on.
            parentFragment = parentFragment.getParentFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof HasAndroidInjector) {
                    return (HasAndroidInjector) parentFragment;
                }
            } else {

                // Only when the top of the fragment chain is reached is the host activity checked,
                // then its application.
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    // A fragment with no activity yields null, and the callers' injectWithInjector
                    // then throws.
                    return null;
                }
                if (activity instanceof HasAndroidInjector) {
                    return (HasAndroidInjector) activity;
                }
                if (activity.getApplication() instanceof HasAndroidInjector) {
                    return (HasAndroidInjector) activity.getApplication();
                }
                break;
            }
        }
        return null;
    }
}
