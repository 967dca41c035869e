/*
 * Dialog asking whether imported workouts should be shared, and on which timelines. show() packs
 * the activity strings, isManual and four timeline flags into the arguments. onCreateView turns
 * these into timeline codes on a new WOYM, falls back to the profile timeline, and attaches a
 * ChannelMenuHelper for that list to the target TextView. Confirming fills the workout with the
 * activities and hands it to the callback; cancelling only dismisses.
 */
package ui.home.stats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.callback.Callback;
import app.di.AndroidInjectionHelper;
import app.feed.ChannelMenuHelper;
import app.session.UserSession;
import app.stream2.TimelinePagerAdapter;
import app.ui.EmptyUtils;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;

public class ShareImportDialog extends DialogFragment {

    private boolean isManual;
    UserSession session;
    /**
     * Set only by show() and not kept in the arguments. A dialog the system recreates has no
     * callback, so confirming there only dismisses.
     */
    private Callback<WOYM> callback;
    private WOYM workout;
    private String[] activities;

    @Override
    public int getTheme() {
        return R.style.RoundedCornersDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView reads session, so it relies on this call having filled it.
        AndroidInjectionHelper.injectFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onConfirmClicked(View v) {
        if (callback != null) {
            // The activity list from the arguments goes into the workout before the callback
            // receives it.
            workout.createShareImportStart(activities);
            callback.onSuccess(workout);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.import_share_wo_dialog, container, false);
        TextView settTv = root.findViewById(R.id.target);

        TextView yes = root.findViewById(R.id.yes);
        TextView no = root.findViewById(R.id.no);

        yes.setOnClickListener(this::onConfirmClicked);
        no.setOnClickListener(this::onCancelClicked);

        // The studio id becomes the workout's poiId and also decides, through canComment, whether
        // the gym timeline is offered.
        String poiId = session.getSettings().studioId;

        workout = new WOYM();
        workout.poiId = poiId;
        ArrayList<Integer> timelines;
        workout.timelines = timelines = new ArrayList<>();

        // timeline codes: 0 global, 1 profile, 2 gym, 3 gym chain
        Bundle bundle = getArguments();
        if (bundle != null) {
            activities = bundle.getStringArray("EXTRA_ACTS");
            isManual = bundle.getBoolean("EXTRA_IS_MANUAL");

            boolean hasGlobal = bundle.getBoolean("EXTRA_HAS_GLOBAL");
            boolean hasGym = bundle.getBoolean("EXTRA_HAS_GYM");
            boolean hasProfile = bundle.getBoolean("EXTRA_HAS_PROFILE");
            boolean hasGymChain = bundle.getBoolean("EXTRA_HAS_GYMCHAIN");

            // With member group access, the global, gym and gym-chain flags are dropped, leaving
            // at most the profile timeline.
            if (session.hasMemberGroupAccess()) {
                hasGlobal = false;
                hasGymChain = false;
                hasGym = false;
            }

            // Codes are added in the order global, gym, profile, gym chain. For example, global
            // plus profile gives [0, 1].
            if (hasGlobal) {
                timelines.add(0);
            }
            if (hasGym) {
                timelines.add(2);
            }

            if (hasProfile) {
                timelines.add(1);
            }

            if (hasGymChain) {
                timelines.add(3);
            }
        }

        if (isManual) {
            TextView title = root.findViewById(R.id.title);
            title.setText(R.string.would_you_like_to_share_this);
        }

        // With no flag set, or with no arguments at all, the list becomes [1]. For example,
        // ImportDataFragment passes all flags false and gets [1].
        if (EmptyUtils.isEmpty(workout.timelines)) {
            timelines.add(1);
        }

        boolean showGymTimeline = TimelinePagerAdapter.canComment(poiId, session.context);
        // workout.type is passed as the WOYM constructor left it, since nothing here assigns it.
        ChannelMenuHelper menu = new ChannelMenuHelper(workout.timelines, workout.type, getResources(), showGymTimeline, session);
        menu.attach(settTv, getContext());
        menu.updateLabel();

        return root;
    }

    public static void show(FragmentManager fm, String[] activities, boolean hasGlobal, boolean hasGymChain, boolean hasProfile, boolean hasGym, boolean isManual, Callback<WOYM> callback) {
        // Nothing is shown without a FragmentManager.
        if (fm == null)
            return;
        ShareImportDialog dialog = new ShareImportDialog();
        dialog.callback = callback;

        Bundle b = new Bundle();
        b.putStringArray("EXTRA_ACTS", activities);
        b.putBoolean("EXTRA_IS_MANUAL", isManual);
        b.putBoolean("EXTRA_HAS_GLOBAL", hasGlobal);
        b.putBoolean("EXTRA_HAS_GYM", hasGym);
        b.putBoolean("EXTRA_HAS_PROFILE", hasProfile);
        b.putBoolean("EXTRA_HAS_GYMCHAIN", hasGymChain);

        dialog.setArguments(b);
        dialog.show(fm, "ImportShareWorkoutsDialog");
    }

}
