/*
 * Hosts one fragment whose class arrives in the EXTRA_CLASS extra, inside a layout with a toolbar,
 * a progress bar and a content container. launchWithArgs adds the class to the argument bundle and
 * starts the activity. onCreate sets up the toolbar, reads the bundle for the title and the
 * network-check flag, and on first creation builds the fragment from that same bundle and places
 * it in the container.
 */
package de.lorletec.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.core.ThemeColors;

import app.binding.ActivitySingleFragmentBinding;

public class SingleFragmentActivityNew extends BaseBindingActivity<ActivitySingleFragmentBinding> implements ProgressBarProvider {

    ThemeColors toolbarHelper;

    protected ActionBar actionBar;

    public static void launchWithArgs(Context context, Bundle args, Class<?> clazz) {
        Intent i = new Intent(context, SingleFragmentActivityNew.class);
        // A null bundle is replaced so the class can still be stored. A bundle passed in by the
        // caller gets EXTRA_CLASS added in place.
        if (args == null) {
            args = new Bundle();
        }
        // Class objects are Serializable, so the fragment class can travel in the extras.
        args.putSerializable("EXTRA_CLASS", clazz);
        i.putExtras(args);
        context.startActivity(i);
    }

    public static void launch(Context context, Class<?> clazz) {
        launchWithArgs(context, null, clazz);
    }

    // --------------------------------------------

    @Override
    protected ViewGroup getSnackbarRoot() {
        // Snackbars attach to the content container.
        return binding.container;
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.progressBar;
    }

    // --------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        final Bundle args;
        // Intent extras take precedence; saved state is read only when there is no intent.
        if (getIntent() != null) {
            args = getIntent().getExtras();
        } else if (savedInstanceState != null) {
            args = savedInstanceState;
        } else {
            args = null;
        }

        if (args != null) {
            // if there is a title set by the arguments
            setTitleFromBundle(args);

            if (args.getBoolean("EXTRA_DONT_CHECK_NETWORK")) {
                // checkConnection is inherited from the base activity; this extra turns it off for
                // this screen.
                checkConnection = false;
            }

            // Adding the fragment only when savedInstanceState is null avoids a second copy after
            // recreation, because the fragment manager restores the one already shown.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(de.mcshape.R.id.activity_single_fragment_content, createFragment(args)).commit();
            }
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(de.mcshape.R.id.activity_single_fragment_content, createFragment(null)).commit();
        }

    }

    // --------------------------------------------

    @Override
    protected void onContentReady() {
        if (toolbarHelper.isReady()) {
            toolbarHelper.applyTint(this, binding.toolbar);
        }
    }

    // --------------------------------------------

    @Override
    protected ActivitySingleFragmentBinding createBinding(LayoutInflater layoutInflater) {
        return ActivitySingleFragmentBinding.inflate(layoutInflater);
    }

    // --------------------------------------------

    public Fragment createFragment(final Bundle args) {
        // Without EXTRA_CLASS, or with a null class value, no fragment is created and null is
        // returned.
        if (args != null && args.containsKey("EXTRA_CLASS")) {
            Class<?> entityClass = (Class<?>) args.getSerializable("EXTRA_CLASS");
            if (entityClass == null) {
                return null;
            }

            // Going through the FragmentFactory means a custom factory set on the manager is used
            // here too, not only when the manager recreates fragments.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), entityClass.getName());
            // The fragment receives the whole bundle as its arguments, including EXTRA_CLASS and
            // any EXTRA_TITLE.
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    // --------------------------------------------

    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    protected void setTitleFromBundle(final Bundle args) {
        if (args.containsKey("EXTRA_TITLE")) {
            // This relies on actionBar, which onCreate assigns before it calls this method.
            actionBar.setTitle(args.getString("EXTRA_TITLE"));
        }
    }
}
