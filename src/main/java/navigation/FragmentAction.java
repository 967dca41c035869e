package navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.activity.BaseNavActivity;
import de.mcshape.R;

/**
 * Opens a fragment of the main screen in its content area. The fragment is made on the first open
 * with the extras put so far as its arguments and kept until reset; a root action (home) clears
 * the back stack, every other one goes on it under its title, by which the bottom navigation
 * follows the back stack.
 */
public class FragmentAction implements NavAction {

    private final Class<? extends Fragment> fragmentClass;
    private final String title;
    private final int titleResId;
    private final boolean root;
    private final Bundle extras = new Bundle();

    /**
     * the fragment made by the last open; null before it and after reset
     */
    public Fragment fragment;

    /**
     * keeps the fragment when reset, so that an open shows the same one again
     */
    public boolean keepAlive;

    public FragmentAction(Class<? extends Fragment> fragmentClass, String title) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.titleResId = 0;
        this.root = false;
    }

    public FragmentAction(Class<? extends Fragment> fragmentClass, int titleResId) {
        this(fragmentClass, titleResId, false);
    }

    public FragmentAction(Class<? extends Fragment> fragmentClass, int titleResId, boolean root) {
        this.fragmentClass = fragmentClass;
        this.title = null;
        this.titleResId = titleResId;
        this.root = root;
    }

    public FragmentAction putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public FragmentAction putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public FragmentAction putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public FragmentAction putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public String getTitle(BaseNavActivity activity) {
        return titleResId != 0 ? activity.getString(titleResId) : title;
    }

    /**
     * Shows the fragment, made now when there is none yet. An open while it is already on top does
     * nothing but set the title.
     */
    @Override
    public void open(BaseNavActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        String name = getTitle(activity);
        if (fragment == null) {
            fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentClass.getName());
            fragment.setArguments(new Bundle(extras));
        } else if (fragment.isAdded() && fragment == findFragment(activity)) {
            activity.setTitle(name);
            return;
        } else if (!fragment.isAdded() && !fragment.isStateSaved()) {
            // extras put since the last open reach the fragment when it is shown again
            fragment.setArguments(new Bundle(extras));
        }
        if (root) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction()
                    .replace(R.id.activity_main_content, fragment, tag())
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .replace(R.id.activity_main_content, fragment, tag())
                    .addToBackStack(name)
                    .commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
        activity.setTitle(name);
    }

    /**
     * Forgets the fragment (unless kept alive), so the next open makes a new one; extras put so
     * far stay.
     */
    public void reset() {
        if (!keepAlive) {
            fragment = null;
        }
    }

    public void reopen(BaseNavActivity activity) {
        fragment = null;
        open(activity);
    }

    public void reopenWithExtra(BaseNavActivity activity, String key, int value) {
        putExtra(key, value);
        reopen(activity);
    }

    /**
     * The fragment this action made, while there is one.
     */
    public Fragment currentFragment() {
        return fragment;
    }

    /**
     * The fragment of this action that the activity holds under its tag, or null: the one shown now,
     * or one on the back stack that another screen replaced.
     */
    public Fragment findFragment(BaseNavActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag());
    }

    private String tag() {
        return fragmentClass.getName();
    }
}
