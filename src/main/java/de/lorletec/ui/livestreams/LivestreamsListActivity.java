/*
 * Hosts a LivestreamsFragment in a single-fragment activity. The static starters put a livestream
 * list, target tab, title, course id or category id into the intent. createFragment hands those
 * intent extras to the fragment as its arguments and sets the title from them.
 */
package de.lorletec.ui.livestreams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.base.SingleFragmentActivityNew;

import ui.livestreams.LivestreamsFragment;

import java.util.List;

import org.parceler.Parcels;

/**
 * List of livestreams
 */
public class LivestreamsListActivity extends SingleFragmentActivityNew {

    /**
     * With a fragment, its context is used and the activity starts for a result with code 249;
     * without one, the given activity starts it plainly. A null list or title is left out of the
     * intent.
     */
    public static void start(Activity context, Fragment fragment, List<Livestream> livestreams, int targetTab, String title) {
        Intent i;
        if (fragment != null) {
            i = new Intent(fragment.getContext(), LivestreamsListActivity.class);
        } else {
            i = new Intent(context, LivestreamsListActivity.class);
        }

        if (livestreams != null) {
            i.putExtra("EXTRA_LIVESTREAMS", Parcels.wrap(livestreams));
        }
        i.putExtra("EXTRA_TARGET_TAB", targetTab);
        if (title != null) {
            i.putExtra("EXTRA_TITLE", title);
        }
        if (fragment != null) {
            fragment.startActivityForResult(i, 249);
        } else {
            context.startActivity(i);
        }
    }

    public static void startForCourse(Activity context, String courseId) {
        Intent i = new Intent(context, LivestreamsListActivity.class);
        i.putExtra("EXTRA_COURSE_ID", courseId);
        context.startActivity(i);
    }

    /**
     * Unlike start, this always uses the fragment and expects no result.
     */
    public static void startForCategory(Fragment fragment, String categoryId) {
        Intent i = new Intent(fragment.getContext(), LivestreamsListActivity.class);
        i.putExtra("EXTRA_CATEGORY_ID", categoryId);
        fragment.startActivity(i);
    }

    @Override
    public Fragment createFragment(Bundle intentArgs) {
        // The title is read from the same bundle that becomes the fragment's arguments.
        setTitleFromBundle(intentArgs);
        Fragment fragment = new LivestreamsFragment();
        fragment.setArguments(intentArgs);
        return fragment;
    }
}
