/*
 * Drives a fragment card for one scheduled online workout (a VacationPost), shown either as an
 * edit form backed by draft or as a public view with countdown, header menu and participant
 * avatars. Work goes out as jobs on jobQueue tagged with requestTag, and results come back through
 * the EventBus subscriber methods, which set vacation, draft, editing and collapsed and then call
 * updateViews to redraw. loadVacation fetches upcoming workouts, and
 * onGetNextVacationByProfileEvent picks the one owned or accepted by the current profile, or falls
 * back to an empty draft. Saving an existing workout queues membership changes and a patch, sent
 * one at a time as each action result arrives. The host must forward activity results to
 * handleResult and call resumeTimeTicks, pauseTimeTicks and release to follow its lifecycle.
 */
package importing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import de.lorletec.AppConfig;
import de.lorletec.core.jobs.vacations.CreateVacationJob;
import de.lorletec.core.jobs.vacations.DeleteVacationJob;
import de.lorletec.core.jobs.vacations.DeleteVacationLoader;
import de.lorletec.core.jobs.vacations.UpdateVacationLoader;
import de.lorletec.core.jobs.vacations.VacationLoader;
import de.lorletec.core.jobs.vacations.VacationPostsLoader;
import de.lorletec.core.jobs.vacations.FutureVacationsJob;
import de.lorletec.core.jobs.vacations.VacationActionLoader;
import de.lorletec.core.jobs.vacations.UpdateVacationJob;
import de.lorletec.core.jobs.vacations.VacationActionJob;
import de.lorletec.core.jobs.vacations.DataRecord;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.ui.base.TextCallback;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.ProfilePoi;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.Period;

import app.profile.model.Membership;
import app.profile.model.MembershipStatus;

import search2.SearchAvatarAdapter;

import app.ui.TintUtils;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import app.ui.SimpleTextWatcher;
import app.ui.SpanUtils;
import app.ui.ViewAnimations;

import app.elletix.PickMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import conversation.ConversationType;
import app.picker.DatePickerLauncher;
import app.dialog.ConfirmationDialog;
import org.parceler.Parcels;
import app.session.UserSession;
import app.feed2.DateFormatUtils;

/**
 * Besides driving the card, implements TextCallback: onPrimary and onSecondary turn a workout id
 * into a declined or accepted membership job.
 */
public class OnlineWorkoutController implements TextCallback {

    // views
    private ViewGroup card;
    private ImageView expandIcon;
    private ImageView chatIcon;
    private TextView dateText;
    private AppCompatTextView headerText;
    private TextView placeText;
    private TextView timeText;
    private TextView friendsText;
    private EditText titleInput;
    private Button createButton;
    private Button cancelButton;
    private Group createGroup;

    // views for public mode
    private TextView nameText;
    private TextView timeDaysText;
    private TextView timeHoursText;
    private TextView timeMinutesText;
    private TextView timeDaysDots;
    private TextView timeHoursDots;
    private View timeDivider;
    private TextView friendsGoingText;
    private RecyclerView friendsList;
    private Group friendsGroup;

    /**
     * White when the session context is not ready, otherwise the session's buttonTextColor,
     * applied to the countdown digits, name and header.
     */
    private int accentColor;
    private Resources resources;
    /**
     * 30dp converted to pixels, passed to getParticipantProfiles when showing participants.
     */
    private int avatarSize;

    // helpers
    private EventBus eventBus;
    private JobQueue jobQueue;
    /**
     * Attached to every job this controller enqueues and passed to each event's checkPermission,
     * which decides whether the handler ignores the event.
     */
    private String requestTag;
    private Fragment fragment;
    /**
     * Created lazily by registerTimeTicks and set back to null on unregister, so each registration
     * after a pause uses a new receiver.
     */
    private BroadcastReceiver timeReceiver;
    private RecyclerSelector<String, RecyclerSelector.BaseViewHolder> friendsAdapter;

    // data
    private UserSession session;
    /**
     * The saved workout shown in public mode; null when the profile has none, which also hides the
     * chat icon.
     */
    private VacationPost vacation;
    /**
     * Editable copy bound to the form; it is separate from vacation so that cancelling an edit
     * leaves the saved workout untouched.
     */
    private VacationPost draft;
    /**
     * Jobs built by saveVacation for an existing workout, sent one at a time by sendNextJob as
     * each action result arrives.
     */
    private LinkedBlockingQueue<Job> pendingJobs;

    /**
     * Copied from AppConfig.onlineWorkouts; when false no views are bound, and
     * onGetNextVacationByProfileEvent and onVacationActionEvent return early on it.
     */
    private boolean enabled;
    /**
     * True shows the form filled from draft; false shows the public view of vacation.
     */
    private boolean editing;
    private boolean collapsed;
    /**
     * Tracks whether timeReceiver is currently registered, so register and unregister calls stay
     * paired.
     */
    private boolean receiverRegistered;

    /**
     * Handed on to SelectPoiActivity when picking a place.
     */
    private UserSession poiSelector;

    public OnlineWorkoutController(Fragment fragment, View root, UserSession poiSelector, EventBus eventBus, JobQueue jobQueue, UserSession session, String requestTag) {

        this.eventBus = eventBus;
        this.jobQueue = jobQueue;
        this.session = session;
        this.requestTag = requestTag;
        this.fragment = fragment;

        // Registered before the enabled check so invitation notifications still get posted when
        // the card itself is disabled.
        registerBus();

        this.enabled = AppConfig.onlineWorkouts;
        // Returning here leaves every view field null and skips the adapter and theme setup.
        if (!enabled) return;

        bindViews(root);

        this.poiSelector = poiSelector;
        this.resources = fragment.getResources();
        this.avatarSize = ViewUtils.dpToPx(this.resources, 30);

        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Reversed horizontal layout, so items are laid out from the end of the row rather than
        // the start.
        layoutManager.setReverseLayout(true);

        this.friendsAdapter = new RecyclerSelector<>(friendsList, new SearchAvatarAdapter(fragment), false, false, layoutManager);

        // Starts as a collapsed, empty create form until the first loadVacation result decides the
        // mode.
        editing = true;
        collapsed = true;
        card.setVisibility(View.VISIBLE);

        applyTheme();
        updateViews();
    }

    // region instantiation
    private void bindViews(View root) {
        // A null root leaves every view unbound.
        if (root == null) return;
        card = root.findViewById(R.id.online_workout_card);
        expandIcon = root.findViewById(R.id.online_workout_expand);
        chatIcon = root.findViewById(R.id.online_workout_chat);
        dateText = root.findViewById(R.id.online_workout_date);
        headerText = root.findViewById(R.id.online_workout_header);
        placeText = root.findViewById(R.id.online_workout_place);
        timeText = root.findViewById(R.id.online_workout_time);
        friendsText = root.findViewById(R.id.online_workout_friends);
        titleInput = root.findViewById(R.id.online_workout_title);
        createButton = root.findViewById(R.id.online_workout_create);
        cancelButton = root.findViewById(R.id.online_workout_cancel);

        nameText = root.findViewById(R.id.online_workout_name);
        timeDaysText = root.findViewById(R.id.online_workout_time_days);
        timeHoursText = root.findViewById(R.id.online_workout_time_hours);
        timeMinutesText = root.findViewById(R.id.online_workout_time_minutes);
        timeDaysDots = root.findViewById(R.id.online_workout_time_days_dots);
        timeHoursDots = root.findViewById(R.id.online_workout_time_hours_dots);
        timeDivider = root.findViewById(R.id.online_workout_time_div2);
        friendsGoingText = root.findViewById(R.id.online_workout_friends_going);
        friendsList = root.findViewById(R.id.online_workout_friends_list);

        createGroup = root.findViewById(R.id.online_workout_create_group);
        friendsGroup = root.findViewById(R.id.online_workout_friends_group);

        // Keeps draft.title equal to the field on each text change, including the change caused by
        // updateViews calling setText.
        titleInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                syncTitle();
            }
        });

        friendsText.setOnClickListener(this::onParticipantsClick);
        dateText.setOnClickListener(this::onDateClick);
        timeText.setOnClickListener(this::onTimeClick);
        placeText.setOnClickListener(this::onPoiClick);
        chatIcon.setOnClickListener(this::onChatClickListener);
        headerText.setOnClickListener(this::onHeaderClick);
        expandIcon.setOnClickListener(this::onExpandClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        createButton.setOnClickListener(this::onCreateClick);
    }

    private void registerBus() {
        // EventBus throws when a subscriber already registered is registered again, so the check
        // keeps this call repeatable.
        if (eventBus == null || eventBus.isRegistered(this)) return;
        eventBus.register(this);
    }

    private void unregisterTimeTicks() {
        if (timeReceiver == null) return;
        fragment.getContext().unregisterReceiver(timeReceiver);
        // Cleared so the next registerTimeTicks builds a new receiver instead of reusing the
        // unregistered one.
        timeReceiver = null;
    }

    private void registerTimeTicks() {
        if (timeReceiver == null) {
            timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateCountdown();
                }
            };
        }
        // TIME_TICK arrives once a minute, matching the minute resolution of the countdown; clock
        // and timezone changes also refresh it because the remaining time shifts with them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        // ACTION_TIME_TICK can only be received by a receiver registered at runtime, which is why
        // this uses the fragment's context.
        fragment.getContext().registerReceiver(timeReceiver, filter);
    }

    private void applyTheme() {
        // Without a ready context only the accent color is set to white and the views keep their
        // layout colors.
        if (!session.context.isReady()) {
            accentColor = Color.WHITE;
            return;
        }

        session.context.applyPrimaryTint(fragment.getContext(), card, createButton, cancelButton);

        this.accentColor = session.context.buttonTextColor;
        timeDaysText.setTextColor(accentColor);
        timeHoursText.setTextColor(accentColor);
        timeMinutesText.setTextColor(accentColor);

        timeDaysDots.setTextColor(accentColor);
        timeHoursDots.setTextColor(accentColor);

        nameText.setTextColor(accentColor);
        TintUtils.setTextColorValue(accentColor, headerText);
    }


    // endregion

    // region views
    private void updateViews() {
        // create view
        if (editing) {
            // Lazily creates an empty draft owned by the current profile the first time the form
            // is shown.
            if (draft == null) draft = new VacationPost(session.profileKey);
            friendsGroup.setVisibility(View.GONE);
            chatIcon.setVisibility(View.GONE);
            Date tripStart = draft.trip_start;
            if (tripStart != null) {
                dateText.setText(DateTimeUtils.formatDate(tripStart));
                // Same start instant shown as 24-hour time, for example 18:30, next to the date
                // text.
                timeText.setText(DateTimeUtils.formatDateWith(draft.trip_start, new SimpleDateFormat("HH:mm")));
            } else {
                dateText.setText("");
                timeText.setText("");
            }

            if (draft.poiTitle != null) {
                placeText.setText(draft.poiTitle);
            } else {
                placeText.setText("");
            }

            if (EmptyUtils.isEmpty(draft.participantsProfiles)) {
                friendsText.setText("");
            } else {
                friendsText.setText(draft.getParticipantsAsStr());
            }

            // This setText fires the title watcher, which writes the same text back into
            // draft.title.
            titleInput.setText(draft.title);

            // The button reads Create when no saved workout exists and Save when the draft edits
            // one.
            if (vacation == null) {
                createButton.setText(R.string.create);
            } else {
                createButton.setText(R.string.save_first_capital);
            }

            headerText.setText(SpanUtils.bold(resources.getString(R.string.meet_for_workout)));
        } else {
            // public
            createGroup.setVisibility(View.GONE);
            if (vacation != null) {
                String meetFor = resources.getString(R.string.meet_for_workout_w);
                String poiStr = vacation.getPoiTitle();

                Spannable poi = SpanUtils.bold(poiStr);
                headerText.setText(SpanUtils.format("%s %s", meetFor, poi));

                String starts = resources.getString(R.string.starts_in);
                // Two spaces sit between the uppercased title and the starts-in text, which the
                // span offsets below rely on.
                String name = String.format("%s  %s", vacation.title.toUpperCase(), starts);

                int len = vacation.title.length();
                // With title "yoga" (len 4), offsets 0 to 4 get the black bold typeface and
                // offsets 6 to 6 plus the starts-in length turn white.
                SpannableString content = SpanUtils.withSpans(name, 0, len,
                        new TypefaceSpan("sans-serif-black"),
                        new StyleSpan(Typeface.BOLD));

                SpanUtils.applySpan(content, len + 2, len + 2 + starts.length(),
                        new ForegroundColorSpan(Color.WHITE));
                nameText.setText(content);

                // A start already in the past shows 00 for each field and registers no tick
                // receiver, since there is nothing to count down.
                if (vacation.trip_start.before(new Date())) {
                    timeDaysText.setText("00");
                    timeHoursText.setText("00");
                    timeMinutesText.setText("00");
                } else {
                    updateCountdown();
                    // receiverRegistered keeps repeated updateViews calls from registering the
                    // receiver more than once.
                    if (!receiverRegistered) {
                        receiverRegistered = true;
                        registerTimeTicks();
                    }
                }

                chatIcon.setVisibility(View.VISIBLE);
            } else {
                chatIcon.setVisibility(View.GONE);
                nameText.setText("");
            }
        }

        // Animates the card to the content set above before the expand state below changes
        // visibility.
        ViewAnimations.animateChanges(card, 150L);

        if (editing) {
            if (collapsed) {
                expandIcon.setImageResource(R.drawable.ic_chevron_down);
                createGroup.setVisibility(View.GONE);
            } else {
                expandIcon.setImageResource(R.drawable.ic_chevron_up);
                createGroup.setVisibility(View.VISIBLE);
                if (vacation == null) {
                    // Cancel is hidden when there is no saved workout to return to.
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The owner always sees participants, the header loses its background, and the chevron
            // stays down because for owners it opens the menu rather than toggling.
            if (vacation != null && session.profileKey.equals(vacation.owner)) {
                expandIcon.setImageResource(R.drawable.ic_chevron_down);
                headerText.setBackgroundDrawable(null);
                showParticipants();
            } else if (collapsed) {
                expandIcon.setImageResource(R.drawable.ic_chevron_down);
                friendsGroup.setVisibility(View.GONE);
            } else {
                expandIcon.setImageResource(R.drawable.ic_chevron_up);
                showParticipants();
            }
        }

    }

    private void showParticipants() {
        friendsGroup.setVisibility(View.VISIBLE);
        // Emptiness is judged on this list, while the avatars below are built from
        // participantsProfiles.
        List<VacationProfile> participants = vacation.getParticipantProfiles(avatarSize);

        if (EmptyUtils.isEmpty(participants)) {
            timeDivider.setVisibility(View.GONE);
            friendsGoingText.setVisibility(View.GONE);
            friendsList.setVisibility(View.GONE);
        } else {
            timeDivider.setVisibility(View.VISIBLE);
            friendsGoingText.setVisibility(View.VISIBLE);
            friendsList.setVisibility(View.VISIBLE);

            List<String> avatars = new ArrayList<>();
            // skip the current user
            for (VacationProfile participant : vacation.participantsProfiles) {
                if(session.profileKey.equals(participant.profileId)) continue;
                avatars.add(participant.avatarUrl);
            }
            // add the owner unless it is the current user
            if(!session.profileKey.equals(this.vacation.owner)) {
                avatars.add(this.vacation.getOwnerAvatar());
            }
            friendsAdapter.setItems(avatars);
        }
    }

    private void updateCountdown() {
        // The receiver can fire after switching to edit mode or after vacation is cleared, so both
        // cases return without touching the views.
        if (vacation == null || editing) return;

        Period period = DateFormatUtils.periodUntilNow(vacation.trip_start);
        // Each field is zero-padded to two digits, so 1 day 3 hours 5 minutes shows 01, 03 and 05.
        timeDaysText.setText(String.format(Locale.getDefault(), "%02d", period.getDays()));
        timeHoursText.setText(String.format(Locale.getDefault(), "%02d", period.getHours()));
        timeMinutesText.setText(String.format(Locale.getDefault(), "%02d", period.getMinutes()));
    }

    // endregion

    // region clicks
    private void onExpandClick(View view) {
        toggleExpanded();
    }

    private void onCancelClick(View view) {
        cancelEdit();
    }

    private void onCreateClick(View view) {
        saveVacation();
    }

    private void onHeaderClick(View view) {
        // toggle private view for non-owners
        toggleForNonOwner();
    }

    private void onChatClickListener(View view) {
        openChat();
    }

    private void onPoiClick(View view) {
        pickPoi();
    }

    private void onTimeClick(View view) {
        pickEndDate();
    }

    private void onDateClick(View view) {
        pickStartDate();
    }

    private void onParticipantsClick(View view) {
        editParticipants();
    }

    // endregion

    private void toggleExpanded() {
        // In edit mode, or with no saved workout, the chevron toggles collapse; with a saved
        // workout it opens the action menu instead.
        if (editing) {
            collapsed = !collapsed;
            updateViews();
        } else if (vacation == null) {
            collapsed = !collapsed;
            updateViews();
        } else {
            showMenu();
        }
    }

    private boolean handleMenuItem(MenuItem item) {
        // Menu item ids are the same string resource ids showMenu adds, so each case matches the
        // item it created.
        switch (item.getItemId()) {
            case R.string.delete: {
                ConfirmationDialog.show(this.fragment.getContext(), R.string.delete_workout_are_you_sure,
                        0, this::deleteVacation);
                return true;
            }
            case R.string.edit_details: {
                editing = true;
                collapsed = false;
                // Edits a copy, so cancelEdit can return to the unchanged vacation.
                draft = new VacationPost(vacation);
                updateViews();
                return true;
            }
            case R.string.meet_for_online_workout: {
                // Starts a video chat titled with the workout title and including all
                // participants.
                VideoChat.startForProfiles(fragment.getActivity(), vacation.title, null, vacation.getAllParticipants());
                return true;
            }
            case R.string.leave_workout: {
                ConfirmationDialog.show(this.fragment.getContext(), R.string.leave_workout_are_you_sure,
                        0, this::leaveVacation);
                return true;
            }
        }
        // False lets the popup treat unknown items as not handled.
        return false;
    }

    private void showMenu() {
        PopupMenu popup = new PopupMenu(fragment.getContext(), expandIcon);
        Menu menu = popup.getMenu();

        // The owner gets video chat, edit and delete; anyone else only gets leave.
        if (session.profileKey.equals(vacation.owner)) {
            menu.add(0, R.string.meet_for_online_workout, 0, R.string.meet_for_online_workout);
            menu.add(0, R.string.edit_details, 0, R.string.edit_details);
            menu.add(0, R.string.delete, 0, R.string.delete);
        } else {
            menu.add(0, R.string.leave_workout, 0, R.string.leave_workout);
        }

        popup.setOnMenuItemClickListener(item -> handleMenuItem(item));

        popup.show();
    }

    private void leaveVacation() {
        // Passes no profile id, unlike the kick and invite jobs in saveVacation; the result
        // arrives as a left action, which reloads the workout.
        jobQueue.addJob(new VacationActionJob(vacation.id, null, MembershipStatus.left, requestTag));
    }

    private void deleteVacation() {
        // The result is handled in onDeleteVacationEvent, which clears state and reloads.
        jobQueue.addJob(new DeleteVacationJob(vacation.id, requestTag));
    }

    private void toggleForNonOwner() {
        // Owners always see participants, so header clicks do nothing for them or when no workout
        // exists.
        if (vacation == null || session.profileKey.equals(vacation.owner)) return;
        collapsed = !collapsed;
        updateViews();
    }

    private void cancelEdit() {
        // The draft is kept, but the edit menu action replaces it with a fresh copy anyway.
        editing = false;
        updateViews();
    }

    private void openChat() {
        // Chat needs a saved workout for its participants and title.
        if (vacation == null) return;
        ChatActivity.newBuilder(fragment)
                .participants(vacation.getAllParticipants())
                .title(vacation.getTitleCompat(resources, R.string.meet_for_workout_w))
                .type(ConversationType.GROUP)
                .start();
    }

    private void saveVacation() {
        // The keyboard is hidden before any check, so it closes even when saving stops early.
        ViewUtils.hideKeyboard(fragment.getContext(), titleInput);
        if (draft == null) return;
        // A draft without an id has never been saved, so it is created; otherwise it updates
        // vacation.
        if (EmptyUtils.isEmpty(draft.id)) {
            // no id yet: create a new vacation
            if (EmptyUtils.isUnset(draft.trip_start)) {
                Toast.makeText(fragment.getContext(), R.string.please_fill_date, Toast.LENGTH_SHORT).show();
                return;
            } else if (EmptyUtils.isEmpty(draft.participants)) {
                Toast.makeText(fragment.getContext(), R.string.please_fill_participants, Toast.LENGTH_SHORT).show();
                return;
            }

            VacationPost params = draft;
            jobQueue.addJob(CreateVacationJob.paramsFor(requestTag)
                    .setPost(params)
                    .build());
        } else {
            // A new queue per save discards any jobs left from an earlier save.
            pendingJobs = new LinkedBlockingQueue<>();
            List<VacationProfile> newParticipants = draft.participantsProfiles;
            List<VacationProfile> origParticipants = vacation.participantsProfiles;

            // Each original participant missing from the new list gets a kicked job.
            if (!EmptyUtils.isEmpty(origParticipants)) {
                for (VacationProfile origParticipant : origParticipants) {
                    String id = origParticipant.profileId;
                    boolean uninvite = true;
                    for (VacationProfile newParticipant : newParticipants) {
                        if (id.equals(newParticipant.profileId)) {
                            uninvite = false;
                            break;
                        }
                    }

                    if (uninvite) {
                        pendingJobs.add(new VacationActionJob(vacation.id, id, MembershipStatus.kicked, requestTag));
                    }
                }
            }

            // Each new participant missing from the original list gets an invited job; for
            // original A,B and new B,C this queues kick A, then invite C.
            for (VacationProfile newParticipant : newParticipants) {
                String id = newParticipant.profileId;
                boolean invite = true;
                if (!EmptyUtils.isEmpty(origParticipants)) {
                    for (VacationProfile origParticipant : origParticipants) {
                        if (id.equals(origParticipant.profileId)) {
                            invite = false;
                            break;
                        }
                    }
                }

                if (invite) {
                    pendingJobs.add(new VacationActionJob(vacation.id, id, MembershipStatus.invited, requestTag));
                }
            }

            // The patch goes last, after membership changes; createPatch can return null, in which
            // case only membership jobs are queued.
            UpdateVacationJob patch = UpdateVacationJob.createPatch(vacation, draft, requestTag);
            if (patch != null) {
                pendingJobs.add(patch);
            }

            // If nothing was queued no action result will come back, so edit mode ends right away.
            boolean hasNext = sendNextJob();
            if (!hasNext) {
                editing = false;
                updateViews();
            }
        }
    }

    private boolean sendNextJob() {
        // Sends only the head of the queue; the rest wait until onVacationActionEvent calls this
        // again. Returns true only when a job was sent.
        if (EmptyUtils.isEmpty(pendingJobs)) return false;
        Job next = pendingJobs.poll();
        if (next != null) {
            jobQueue.addJob(next);
            return true;
        }

        return false;
    }

    // region pickers
    private void pickStartDate() {
        // Current draft start and now are passed to the picker; the chosen day replaces
        // trip_start.
        DatePickerLauncher.pickDate(fragment.getChildFragmentManager(), draft.trip_start,
                new Date(), new DatePickerLauncher.DateSetListener() {
                    @Override
                    public void onDateSet(Calendar date) {
                        draft.trip_start = date.getTime();
                        // trip_end is kept equal to trip_start, so a workout covers a single
                        // instant.
                        draft.trip_end = draft.trip_start;
                        updateViews();
                    }
                });
    }

    private void pickEndDate() {
        // The picked time replaces trip_start and trip_end alike, keeping both equal as
        // pickStartDate does.
        DatePickerLauncher.pickTime(fragment.getChildFragmentManager(), draft.trip_start,
                new DatePickerLauncher.DateSetListener() {
                    @Override
                    public void onDateSet(Calendar date) {
                        draft.trip_start = date.getTime();
                        draft.trip_end = draft.trip_start;
                        updateViews();
                    }
                });
    }

    private void editParticipants() {
        // Opens the participant editor with the draft's current profiles; the selection comes back
        // through handleResult.
        EditVacationActivity.startForParticipants(fragment, draft.participantsProfiles, draft, false);
    }

    private void pickPoi() {
        // Request code 255 is the one handleResult checks for the picked place.
        SelectPoiActivity.startForResult(fragment, new ProfilePoi(draft.poi, draft.poiTitle), poiSelector, 255, false, PickMode.pick);
    }

    // endregion


    public void loadVacation(boolean postConfirmAction) {
        // While editing, plain reloads are skipped so they cannot overwrite the draft; true forces
        // the reload after delete, leave, accept or decline.
        if (editing && !postConfirmAction) return;
        // Asks for upcoming workouts of the current profile with the listed fields plus owner and
        // participant thumbnails; the list arrives in onGetNextVacationByProfileEvent.
        jobQueue.addJob(FutureVacationsJob.paramsFor(requestTag)
                .setProfileId(session.profileKey)
                .setSelect("title,owner.username,participants.status,participants.profile.username,trip_end,trip_start,poi.title,"
                        + Cloudinary.toSelect("owner.media.thumb", "participants.profile.media.thumb"))
                .setSearchAndPersist("owner,participants.profile,poi", true)
                .build());
    }

    private void syncTitle() {
        // Text changes with no draft in place are ignored.
        if (draft != null) {
            draft.title = titleInput.getText().toString();
        }
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Place result: both the id and the title are copied into the draft and the form redrawn.
        if (requestCode == 255 && resultCode == Activity.RESULT_OK && data != null) {
            draft.poi = data.getStringExtra("EXTRA_POI");
            draft.poiTitle = data.getStringExtra("EXTRA_POI_TITLE");
            updateViews();
        } else if (requestCode == 224 && resultCode == Activity.RESULT_OK && data != null) {
            List<VacationProfile> selected = (List<VacationProfile>) Parcels.unwrap(data.getParcelableExtra("EXTRA_PARTICIPANTS"));
            // In edit mode the selection goes to draft, otherwise straight onto vacation.
            VacationPost post = editing ? draft : vacation;
            post.participantsProfiles = selected;
            // An empty selection sets participants to null, which saveVacation rejects when
            // creating a workout.
            if (EmptyUtils.isEmpty(selected)) {
                post.participants = null;
            } else {
                // Rebuilds the id list from the profiles, so profiles P1 and P2 give a list of
                // their two profileIds in the same order.
                post.participants = new ArrayList<>(post.participantsProfiles.size());
                for (VacationProfile vacationProfile : post.participantsProfiles) {
                    post.participants.add(vacationProfile.profileId);
                }
            }
            updateViews();
        }
    }

    public void resumeTimeTicks() {
        // The countdown only runs in public mode, so nothing is registered while editing.
        if (!receiverRegistered && !editing) {
            receiverRegistered = true;
            registerTimeTicks();
        }
    }

    public void pauseTimeTicks() {
        // Unregistering only when registered avoids unregistering a receiver that is not
        // registered.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterTimeTicks();
        }
    }

    public void release() {
        // Unregisters from the bus and stops the tick receiver.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterTimeTicks();
        }
    }

    // region events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateVacationEvent(VacationLoader e) {
        // When checkPermission returns true the event is not for this controller and is ignored.
        if (e.checkPermission(fragment.getContext(), requestTag)) return;
        if (e.value == null) return;

        // Wraps the created Vacation in a VacationPost and switches to the public view.
        vacation = new VacationPost((Vacation) e.value);
        editing = false;
        updateViews();
    }

    @Subscribe
    public void onDeleteVacationEvent(DeleteVacationLoader e) {
        if (e.checkPermission(fragment.getActivity(), requestTag)) return;

        // Clears both saved and draft state and reloads with true so the editing guard in
        // loadVacation does not block it.
        vacation = null;
        draft = null;
        collapsed = true;
        loadVacation(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNextVacationByProfileEvent(VacationPostsLoader e) {
        if (e.checkPermission(fragment.getContext(), requestTag)) return;

        // Picks the first workout the profile owns or has accepted; an invitation met first stops
        // the search. For list [X invited, Y owned], X is chosen as invited and mine stays null.
        VacationPost mine = null;
        VacationPost invited = null;

        if (!EmptyUtils.isEmpty((Collection) e.value)) {
            for (VacationPost vacation : (List<VacationPost>) (List) e.value) {
                if (session.profileKey.equals(vacation.owner)) {
                    // if you are owner, use that one
                    mine = vacation;
                    break;
                }

                // check for participants, details are in references
                if (vacation.references != null && !EmptyUtils.isEmpty(vacation.references.participants)) {
                    // find relation for that profile
                    for (Membership participant : vacation.references.participants) {
                        if (participant != null && participant.profile != null &&
                                session.profileKey.equals(participant.profile._id)) {

                            // if accepted, use that one
                            if (participant.isAccepted()) {
                                mine = vacation;
                                break;
                            } else if (participant.isInvited()) {
                                invited = vacation;
                            }
                            // Once the current profile's own membership is found, the inner loop
                            // stops whatever its status.
                            break;
                        }
                    }

                    // accepted
                    if (mine != null) break;
                }

                // stop at the first invitation
                if (invited != null) {
                    break;
                }
            }
        }

        // The invitation notification is posted even when the card is disabled, before the enabled
        // check.
        if (invited != null) {
            // notify about the pending invitation
            postNotification(invited);
        }

        if (!enabled) return;

        if (mine != null) {
            // current participant or owner
            vacation = mine;
            // Participants who are not owners see the card expanded so the participant list shows.
            if (!session.profileKey.equals(vacation.owner)) {
                collapsed = false;
            }
            editing = false;
        } else {
            // With no workout to show, the card becomes an empty collapsed create form.
            vacation = null;
            draft = new VacationPost(session.profileKey);
            editing = true;
            collapsed = true;
        }

        updateViews();
    }

    private void postNotification(VacationPost invited) {
        DataRecord.VacationInviteEvent event = new DataRecord.VacationInviteEvent("");
        // The event's value is built by DataRecord.buildInvite from the invited workout and posted
        // on the same bus.
        event.value = DataRecord.buildInvite(fragment.getContext(), invited);
        eventBus.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVacationEvent(UpdateVacationLoader e) {
        if (e.checkPermission(fragment.getContext(), requestTag)) return;
        if (e.value == null) return;

        // Replaces vacation with the server copy after a patch and leaves edit mode.
        vacation = new VacationPost((Vacation) e.value);
        editing = false;
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVacationActionEvent(VacationActionLoader e) {
        if (!enabled) return;
        if (e.checkPermission(fragment.getContext(), requestTag)) return;

        MembershipStatus action = e.action;
        // Accept, decline and leave change which workout applies, so the whole state is reloaded.
        if (action == MembershipStatus.accepted || action == MembershipStatus.declined ||
                action == MembershipStatus.left) {
            loadVacation(true);
            return;
        }

        // Kick and invite results from saveVacation advance the queue; once it is empty the draft
        // becomes the shown workout and edit mode ends.
        boolean hasNext = sendNextJob();
        if (!hasNext) {
            vacation = new VacationPost(draft);
            editing = false;
            updateViews();
        }
    }

    /**
     * The primary action declines the invitation to the workout with this id; the result reloads
     * through onVacationActionEvent.
     */
    @Override
    public void onPrimary(String id) {
        // invited -> declined
        jobQueue.addJob(new VacationActionJob(id, null, MembershipStatus.declined, requestTag));
    }


    /**
     * The secondary action accepts the invitation to the workout with this id; the result reloads
     * the same way.
     */
    @Override
    public void onSecondary(String id) {
        // invited -> accepted
        jobQueue.addJob(new VacationActionJob(id, null, MembershipStatus.accepted, requestTag));
    }

// endregion

}
