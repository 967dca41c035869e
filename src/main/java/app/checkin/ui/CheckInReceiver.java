/*
 * Turns check-in broadcasts into dialogs on the current activity. onReceive matches the intent
 * action against the ACTION_ constants and builds a VisionResultDialogFragment for each. Most
 * branches go through showDialog or showDialogDelayed, which both call showDialogFragment; the
 * action-required branch calls VisionResultDialogFragment.showResultText instead.
 * showDialogFragment packs title, message, flags, icon and close delay into the fragment
 * arguments, which the dialog reads back in onViewCreated. Dialogs shown through
 * showDialogFragment are tagged with their class name, so a new one replaces the previous one of
 * the same class.
 */
package app.checkin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.mcshape.R;

public class CheckInReceiver extends BroadcastReceiver {
    /**
     * Actions that onReceive handles. CheckInReceiverRegistrar adds each one to its filter, so a
     * new action must be added in both places or it never arrives.
     */
    public static final String ACTION_ERROR = "de.lorletec.ACTION_CHECKIN_ERROR";
    public static final String ACTION_CHECK_IN_SUCCESS_IN = "de.lorletec.ACTION_CHECKIN_SUCCESS_IN";
    public static final String ACTION_CHECK_IN_SUCCESS_OUT = "de.lorletec.ACTION_CHECKIN_SUCCESS_OUT";
    public static final String ACTION_DEVICE_NOT_APPROVED = "de.lorletec.ACTION_CHECKIN_DEVICE_NOT_APPROVED";
    public static final String ACTION_START = "de.lorletec.ACTION_CHECKIN_START";
    public static final String ACTION_NO_ACCESS = "de.lorletec.ACTION_CHECKIN_NO_ACCESS";
    public static final String ACTION_ACTION_REQUIRED = "de.lorletec.ACTION_CHECKIN_ACTION_REQ";
    public static final String ACTION_SUCCESS = "de.lorletec.ACTION_CHECKIN_SUCCESS_GENERAL";

    /**
     * Extra keys read in onReceive: EXTRA_TITLE and EXTRA_SUBTITLE hold the error dialog text,
     * EXTRA_CODE the error code or dialog type, and EXTRA_DATA and EXTRA_DATA2 the action-required
     * data.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SUBTITLE = "EXTRA_SUBTITLE";
    public static final String EXTRA_CODE = "EXTRA_CODE";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_DATA2 = "EXTRA_DATA2";

    /**
     * Dialog types the fragment acts on: 1 enables the bodycheck share and profile buttons, 3 the
     * buy-access web view.
     */
    public static final int VISION_CHECK_IN_SUCCESS = 1;
    public static final int VISION_ACTION_REQUIRED = 3;

    /**
     * Fallback used when onReceive gets a context that is not a FragmentActivity.
     */
    private FragmentActivity activity;

    public CheckInReceiver(FragmentActivity a) {
        this.activity = a;
    }

    /**
     * A resource id of 0 becomes a null string, which the dialog hides. The icon is -1, so no icon
     * shows, and the delay is 0, so there is no auto close.
     */
    public void showDialog(FragmentActivity a, Class<? extends DialogFragment> clz, int title,
                           int message, boolean progress, boolean ok) {
        showDialogFragment(a, clz, title != 0 ? a.getString(title) : null, message != 0 ? a.getString(message) : null, progress, ok, -1, 0L);
    }

    /**
     * The resolved string goes into the title slot and the message stays null, so the dialog shows
     * it as its title. There is no OK button and no progress bar, and the dialog closes itself
     * after delay milliseconds.
     */
    public void showDialogDelayed(FragmentActivity a, Class<? extends DialogFragment> clz, int message, long delay) {
        showDialogFragment(a, clz, message != 0 ? a.getString(message) : null, null, false, false, -1, delay);
    }

    /**
     * Shows a dialog fragment of the given class, replacing one that is already shown.
     */
    public void showDialogFragment(FragmentActivity a, Class<? extends DialogFragment> clz, String title,
                                   String message, boolean progress, boolean ok, int icon, long delay) {

        // The class name serves as the fragment tag, so the lookup, the instantiate call and show
        // all use the same string.
        String tag = clz.getName();
        FragmentManager fm = a.getSupportFragmentManager();
        // check if before
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(tag);
        // Dismissing the old instance keeps at most one dialog per tag on screen.
        if (f != null) {
            f.dismiss();
        }
        f = (DialogFragment) fm.getFragmentFactory().instantiate(a.getClassLoader(), tag);
        // KEY_TYPE is not set here, so the dialog reads type -1 and skips both its type 1 and type
        // 3 branches.
        Bundle args = new Bundle();
        args.putString(VisionResultDialogFragment.KEY_TITLE, title);
        args.putString(VisionResultDialogFragment.KEY_MESSAGE, message);
        args.putBoolean(VisionResultDialogFragment.KEY_PROGRESS, progress);
        args.putBoolean(VisionResultDialogFragment.KEY_OK, ok);
        args.putInt(VisionResultDialogFragment.KEY_ICON, icon);
        args.putLong(VisionResultDialogFragment.KEY_CLOSE_DELAY, delay);
        f.setArguments(args);
        f.show(fm, tag);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // use the activity passed at creation time only when context is not
        // an instance of FragmentActivity
        FragmentActivity a = context instanceof FragmentActivity ? (FragmentActivity) context : activity;
        // No dialog is shown while the activity is finishing.
        if (a.isFinishing()) {
            return;
        }
        String action = intent.getAction();
        if (CheckInReceiver.ACTION_CHECK_IN_SUCCESS_IN.equals(action)) {
            showDialog(a, VisionResultDialogFragment.class, 0, R.string
                    .checked_in_success, false, true);
        } else if (CheckInReceiver.ACTION_CHECK_IN_SUCCESS_OUT.equals(action)) {
            showDialog(a, VisionResultDialogFragment.class, 0, R.string
                    .checked_out_success, false, true);
        } else if (CheckInReceiver.ACTION_DEVICE_NOT_APPROVED.equals(action)) {
            showDialog(a, VisionResultDialogFragment.class, 0,
                    R.string.device_not_approved, false, true);
        } else if (CheckInReceiver.ACTION_START.equals(action)) {
            // Start of check-in: a title only, with the progress bar and no OK button.
            showDialog(a, VisionResultDialogFragment.class, R.string.beacon_checkin,
                    0, true, false);
        } else if (CheckInReceiver.ACTION_NO_ACCESS.equals(action)) {
            // Icon 1 is positive and not 4917, so the dialog shows the close icon. With ok false
            // it has no button.
            showDialogFragment(a, VisionResultDialogFragment.class,
                    context.getString(R.string.access_denied), null, false, false, 1, 0L);
        } else if (CheckInReceiver.ACTION_ACTION_REQUIRED.equals(action)) {
            String title = intent.getStringExtra(CheckInReceiver.EXTRA_TITLE);
            // Without EXTRA_CODE the type defaults to 3, the buy-access dialog.
            int code = intent.getIntExtra(CheckInReceiver.EXTRA_CODE, 3);
            // showResultText only dismisses a dialog found under its own TAG, while
            // showDialogFragment tags dialogs with the class name. Dismissing the class-name one
            // here keeps two dialogs from stacking.
            DialogFragment open = (DialogFragment) a.getSupportFragmentManager()
                    .findFragmentByTag(VisionResultDialogFragment.class.getName());
            if (open != null) {
                open.dismiss();
            }
            VisionResultDialogFragment.showResultText(a, title,
                    intent.getStringExtra(CheckInReceiver.EXTRA_DATA),
                    intent.getStringExtra(CheckInReceiver.EXTRA_DATA2), code);
        } else if (CheckInReceiver.ACTION_SUCCESS.equals(action)) {
            // Success note that closes itself 1000 ms after its view is created.
            showDialogDelayed(a, VisionResultDialogFragment.class, R.string.success, 1000L);
        } else if (CheckInReceiver.ACTION_ERROR.equals(action)) {
            // Without a code, a generic retry error is shown as the title, with an OK button.
            if (!intent.hasExtra(CheckInReceiver.EXTRA_CODE)) {
                showDialog(a, VisionResultDialogFragment.class, R.string
                        .error_occurred_try_again, 0, false, true);
            } else {
                // handle error code
                int code = intent.getIntExtra(CheckInReceiver.EXTRA_CODE, -1);
                String title = intent.getStringExtra(CheckInReceiver.EXTRA_TITLE);
                String message = intent.getStringExtra(CheckInReceiver.EXTRA_SUBTITLE);
                // The error code is passed as the icon: 4917 shows the clock icon, any other
                // positive code the close icon, and zero or a negative code no icon.
                showDialogFragment(a, VisionResultDialogFragment.class, title, message, false, true, code, 0L);
            }
        }
    }

}
