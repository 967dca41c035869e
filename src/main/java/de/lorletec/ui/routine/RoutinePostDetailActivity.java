/*
 * Shows one routine or reminder: a header image or video thumbnail, an icon, a title, an HTML
 * description and the done and remind-me buttons. onCreate builds the routine and reminder state
 * from one of three intent shapes (notification target, reminder extra, routine extra), draws text
 * and images, and then starts reminder and schedule jobs through syncReminder. Job results come
 * back as events on the main thread. The handlers update reminder, hasReminder and isDone and then
 * call updateButtons, or they end the screen with a result intent. The click handlers disable
 * their own button before enqueueing a job, and a result that checkPermission flags turns that
 * button back on.
 */
package de.lorletec.ui.routine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.notification.NotificationData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineCarousel;
import de.lorletec.api.modelnoproguard.routine.RoutineReminder;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.lorletec.core.jobs.routines.RoutineProfileListJob;
import de.lorletec.core.jobs.routines.RoutineReminderJob;
import de.lorletec.ui.base.BindingActivity;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.GalleryResults;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.mcshape.R;

import app.binding.RoutineDetailBinding;
import app.feed2.WebUrls;
import app.image.ImageLoader;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import image.ImageSize;

import org.greenrobot.eventbus.Subscribe;

public class RoutinePostDetailActivity extends BindingActivity<RoutineDetailBinding> {

    /**
     * Set through RoutinePostDetailInjector; here only its avatarSize is read, to size the icon
     * load.
     */
    @Inject
    ImageLoader imageSettings;
    /**
     * Holds the id and day sent with reminder jobs; on the routine-extra path it starts as a fresh
     * object carrying only the day, and a lookup result may later fill in its id.
     */
    private RoutineReminder reminder;
    private Routine routine;
    private ImageSize thumbConfig;
    /**
     * Read from EXTRA_STREAM_THUMB; it decides whether the list thumbnail is scaled to screen
     * width or kept at its own size.
     */
    private boolean streamThumb;
    private int screenWidth;
    /**
     * Once true, updateButtons hides the remind button.
     */
    private boolean hasReminder;
    /**
     * When set, syncReminder also fetches the schedule, and the schedule result sets isDone.
     */
    private boolean needsSchedule;
    /**
     * Opened from notification data, so the full reminder still has to be fetched by id.
     */
    private boolean fromTarget;
    /**
     * Opened with a routine that is not a reminder; it changes the remind button label and the job
     * that button sends.
     */
    private boolean routineOnly;
    private boolean isDone;
    /**
     * Set when a routine extra arrives without a done flag, so the done state must come from the
     * schedule.
     */
    private boolean fromRoutineList;

    /**
     * The video thumbnail URL wins; only without it is the plain image used and the play overlay
     * hidden. With neither URL the placeholder is shown and the method returns before the icon
     * step.
     */
    private void loadImages() {
        String urlLarge = routine.getVideoThumbUrl(thumbConfig);
        if (EmptyUtils.isEmpty(urlLarge)) {
            urlLarge = routine.getImageUrl(thumbConfig);
            binding.imagePlay.setVisibility(View.GONE);
        } else {
            binding.imagePlay.setVisibility(View.VISIBLE);
        }

        if (EmptyUtils.isEmpty(urlLarge)) {
            binding.header.setImageResource(R.drawable.ic_photo_empty);
            return;
        } else {

            // The list thumbnail goes in as Glide's thumbnail request, a quick preview shown until
            // the full image arrives; a null builder means no preview.
            RequestBuilder<Drawable> builder = Glide.with(this).load(urlLarge);
            RequestBuilder<Drawable> thumbBuilder = null;
            if (!EmptyUtils.isEmpty(this.routine.listThumb)) {
                thumbBuilder = Glide.with(this).load(this.routine.listThumb);
                // Glide takes Integer.MIN_VALUE as "original size", so streamed thumbs get a fixed
                // screen width with free height, and the others load unscaled and untransformed.
                if (streamThumb) {
                    thumbBuilder.override(screenWidth, Integer.MIN_VALUE).optionalFitCenter();
                } else {
                    thumbBuilder.override(Integer.MIN_VALUE).dontTransform();
                }
            }

            // The header drawable is set in onResourceReady; a cleared load takes it off the view,
            // a failed one leaves the view as it was.
            builder.thumbnail(thumbBuilder).into(new CustomViewTarget<ImageView, Drawable>(binding.header) {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }

                @Override
                protected void onResourceCleared(Drawable placeholder) {
                    binding.header.setImageDrawable(placeholder);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // darken the header image with a translucent overlay
                    Drawable[] layers = new Drawable[2];
                    layers[0] = resource;
                    // A colour resource is used as the upper layer of the LayerDrawable, drawn
                    // over the loaded image.
                    layers[1] = ContextCompat.getDrawable(RoutinePostDetailActivity.this, R.color.transparent_black_20);
                    LayerDrawable drawable = new LayerDrawable(layers);
                    binding.header.setImageDrawable(drawable);
                }
            });

        }

        String iconUrl = routine.getIconUrl();
        if (EmptyUtils.isEmpty(iconUrl)) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            Glide.with(this).load(iconUrl)
                    .override(imageSettings.avatarSize)
                    .into(binding.icon);
        }
    }

    /**
     * Runs again after a fetch by id, so an empty title writes an empty string and clears any
     * stale text instead of keeping it.
     */
    private void showTitleAndDesc() {
        String title = routine.getTitle();
        String desc = routine.getDesc();

        // routine description
        // if routine desc is null/empty it is not shown
        if (EmptyUtils.isEmpty(desc)) {
            binding.description.setVisibility(View.GONE);
        } else {
            WebUrls.setupWebView(binding.description, desc, -1);
        }

        if (EmptyUtils.isEmpty(title)) {
            binding.title.setText("");
        } else {
            binding.title.setText(title);
        }
    }

    private void onPlayClicked(View view) {
        playVideo();
    }

    private void onMediaClicked(View view) {
        openMedia();
    }

    private void onDoneClicked(View view) {
        markDayDone();
    }

    private void onConfirmClicked(View view) {
        finishWithReminder();
    }

    /**
     * Picks the lookup from how the screen was opened. Example: opened from the routine list with
     * reminder true, a non-empty interval, isReminder true and not done, it enqueues a lookup for
     * reminder.day. A routine whose reminder flag is false gets a schedule fetch instead.
     */
    private void syncReminder() {
        if (fromTarget) {
            // fetch reminder by id
            enqueueJob(
                    RoutineReminderJob.createParams(requestId)
                            .setAction(2)
                            .setLocale(reminder.id)
                            .build()
            );
        } else if (routine.reminder && !EmptyUtils.isEmpty(routine.reminder_interval)) {

            if (routineOnly) {
                // check first, if routine is not completed
                if (!isDone) {
                    // if it is a simple routine, get remind for it
                    enqueueJob(RoutineReminderJob.createParams(requestId)
                            .setLocale(routine.id)
                            .setCountry("id").setPage(1).setLimit(1)
                            .build()
                    );
                }
            } else if (fromRoutineList && !isDone && routine.isReminder && reminder != null) {
                // get remind for current routine day
                enqueueJob(RoutineReminderJob.createParams(requestId)
                        .setReminderIndex(reminder.day)
                        .setLocale(routine.id)
                        .setPage(1).setLimit(1)
                        .build()
                );
            }
        } else if (!routine.reminder) {
            // routine has no reminder, check routine schedule
            needsSchedule = true;
        }

        // onCreate may already have set needsSchedule on the reminder-extra and routine-list
        // paths, so those also fetch the schedule next to any reminder lookup.
        if(needsSchedule) {
            fetchSchedule();
        }

    }

    /**
     * Limit 1 matches onGetRoutineProfilesJobEvent, which reads only the first entry.
     */
    private void fetchSchedule() {
        // get schedule
        enqueueJob(RoutineProfileListJob
                .createParams(requestId)
                .setFilter(routine.routine_category)
                .setPlaceId("schedule")
                .setPage(1).setLimit(1)
                .build());
    }

    /**
     * onGetRemindersJobEvent handles the action 1 result: on success it finishes with a result,
     * and if checkPermission flags it the done button comes back on.
     */
    private void markDayDone() {
        // disable button to fix multiple taps
        binding.done.setEnabled(false);

        if (reminder == null) {
            return;
        }

        // close reminder job
        enqueueJob(RoutineReminderJob.createParams(requestId)
                .setAction(1)
                .setReminderIndex(reminder.day)
                .setLocale(routine.id)
                .build()
        );
    }

    private void openMedia() {

        // Uses the same video test as loadImages, so a tap on the header plays the video whenever
        // the play overlay is shown, and otherwise opens the full image (null size) in the
        // gallery.
        if (!EmptyUtils.isEmpty(routine.getVideoThumbUrl(thumbConfig))) {
            FullScreenPlayerActivity.startWithUrl(this, routine.getVideoUrl());
        } else {
            new GalleryResults
                    .GalleryBuilder(this, 28)
                    .setSocialOptions(GalleryActivity.SocialState.NONE).addImageUrl(routine.getImageUrl(null))
                    .start();
        }
    }

    private void playVideo() {
        FullScreenPlayerActivity.startWithUrl(this, routine.getVideoUrl());
    }

    /**
     * With routineOnly the screen waits for the action 4 result, which shows a toast and finishes.
     * Otherwise it sends action 5 and finishes at once with the reminder id and a done flag,
     * without waiting for that job.
     */
    private void finishWithReminder() {
        // disable button to fix multiple taps
        binding.remindMe.setEnabled(false);

        if (routineOnly) {
            enqueueJob(RoutineReminderJob.createParams(requestId)
                    .setAction(4)
                    .setLocale(routine.id)
                    .build()
            );
        } else {
            enqueueJob(RoutineReminderJob.createParams(requestId)
                    .setAction(5)
                    .setLocale(reminder.id)
                    .build());

            Intent extra = new Intent();
            extra.putExtra("EXTRA_REMINDER", reminder.id); // needed when not routine only
            extra.putExtra("EXTRA_ROUTINE_IS_DONE", true);
            setResult(RESULT_OK, extra);
            finish();
        }
    }

    /**
     * Request code 251 is shared by all three starters, so callers read every result in one place.
     * onCreate falls back to day 1 when EXTRA_ROUTINE_DAY is absent.
     */
    public static void start(Activity act, Routine routine, int day, boolean streamThumb) {
        Intent i = new Intent(act, RoutinePostDetailActivity.class);
        i.putExtra("EXTRA_ROUTINE", Parcels.wrap(routine));
        i.putExtra("EXTRA_ROUTINE_DAY", day);
        i.putExtra("EXTRA_STREAM_THUMB", streamThumb);
        act.startActivityForResult(i, 251);
    }

    /**
     * A routine carousel item sends no day and no done flag, so onCreate treats it as coming from
     * the routine list with day 1. Any other item takes the reminder-extra path.
     */
    public static void startFromCarousel(FragmentActivity act, RoutineCarousel carousel) {
        Intent i = new Intent(act, RoutinePostDetailActivity.class);

        if (carousel.isRoutine()) {
            i.putExtra("EXTRA_ROUTINE", Parcels.wrap(carousel.routine));
        } else {
            i.putExtra("EXTRA_REMINDER", Parcels.wrap(carousel.getRemind()));
        }

        act.startActivityForResult(i, 251);
    }

    /**
     * Carries the done flag, so onCreate skips fromRoutineList and needsSchedule and trusts this
     * value.
     */
    public static void startFromSchedule(FragmentActivity act, RoutineSchedule schedule) {
        Intent i = new Intent(act, RoutinePostDetailActivity.class);
        i.putExtra("EXTRA_ROUTINE", Parcels.wrap(schedule.routineModel));
        i.putExtra("EXTRA_ROUTINE_DAY", schedule.day);
        i.putExtra("EXTRA_ROUTINE_IS_DONE", schedule.is_done);
        act.startActivityForResult(i, 251);
    }

    /**
     * Example with a repeatable routine (reminder true, interval non-empty): not done and no
     * reminder shows only remind; not done with a reminder shows only done; once done, both
     * buttons are hidden.
     */
    private void updateButtons() {
        // if routine is not completed, show mark is done button
        if (isDone) {
            binding.done.setVisibility(View.GONE);
        } else {
            binding.done.setVisibility(View.VISIBLE);
        }

        // if routine can be repeated and has no reminder yet, show the remind button instead of the done button
        if (!isDone && routine.reminder && !EmptyUtils.isEmpty(routine.reminder_interval)) {
            if (hasReminder) {
                binding.remindMe.setVisibility(View.GONE);
            } else {
                binding.remindMe.setVisibility(View.VISIBLE);
                binding.done.setVisibility(View.GONE);
            }
        } else {
            binding.remindMe.setVisibility(View.GONE);
        }
    }

    @Override
    protected RoutineDetailBinding createBinding(LayoutInflater inflater) {
        // The click listeners are wired here, next to the inflation, so they exist before any
        // later code turns a button on or off.
        binding = RoutineDetailBinding.inflate(inflater);
        toolbar = binding.toolbar;
        binding.imagePlay.setOnClickListener(view -> onPlayClicked(view));
        binding.header.setOnClickListener(view -> onMediaClicked(view));
        binding.done.setOnClickListener(view -> onDoneClicked(view));
        binding.remindMe.setOnClickListener(view -> onConfirmClicked(view));
        return binding;
    }

    /**
     * Checks run in order: EXTRA_TARGET_ID beats EXTRA_ROUTINE, and EXTRA_REMINDER is read only
     * when no routine extra is present. Each missing piece finishes the screen and returns, so
     * later code never sees a null routine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();

        if (i.hasExtra("EXTRA_TARGET_ID")) {
            // holds extra information about target
            NotificationData target = i.getParcelableExtra("EXTRA_TARGET_ID");
            if (target == null || EmptyUtils.isEmpty(target.targetId)) {
                finish();
                return;
            }
            // Builds a minimal reminder and routine from the notification fields; the action 2
            // result later replaces both with the fetched reminder.
            reminder = new RoutineReminder();
            reminder.id = target.targetId;
            routine = new Routine();
            routine.id = target.relatedId;
            routine.reminder_title = target.title;
            routine.reminder_text = target.text;
            routine.notification_media = new MediaContainerRoutine();
            routine.notification_media.image = new MediaSimple();
            routine.notification_media.image.thumb = routine.notification_media.image.url = target.imageUrl;
            routine.isReminder = true;
            hasReminder = true;
            fromTarget = true;

        } else if (!i.hasExtra("EXTRA_ROUTINE")) {
            reminder = (RoutineReminder) Parcels.unwrap(i.getParcelableExtra("EXTRA_REMINDER"));
            if (reminder == null) {
                finish();
                return;
            }

            if (reminder.references == null) {
                finish();
                return;
            }

            // The routine comes from the reminder's references, and isReminder is forced true so
            // that result handlers treat it as a reminder.
            routine = reminder.references.routine;
            if (routine == null) {
                finish();
                return;
            }
            routine.isReminder = true;
            hasReminder = true;
            needsSchedule = true;
        } else {
            routine = (Routine) Parcels.unwrap(i.getParcelableExtra("EXTRA_ROUTINE"));
            if (routine == null) {
                finish();
                return;
            }

            // Only the schedule starter sends this flag; without it the done state is unknown and
            // has to be fetched.
            if (i.hasExtra("EXTRA_ROUTINE_IS_DONE")) {
                isDone = i.getBooleanExtra("EXTRA_ROUTINE_IS_DONE", false);
                // disable button if routine day is completed, to prevent multiple tapping
                binding.done.setEnabled(!isDone);
            } else {
                fromRoutineList = true;
                needsSchedule = true;
            }

            reminder = new RoutineReminder();
            reminder.day = i.getIntExtra("EXTRA_ROUTINE_DAY", 1);

            // A routine that already is a reminder counts as having one, which hides the remind
            // button in updateButtons.
            routineOnly = !routine.isReminder;
            hasReminder = routine.isReminder;
        }

        // change button label, if we are not coming from routine
        if (!routineOnly) {
            binding.remindMe.setText(R.string.let_me_try_later);
        } else {
            if (routine.reminder && !EmptyUtils.isEmpty(routine.reminder_interval)) {
                binding.remindMe.setText(R.string.add_to_my_routine);
            }
        }

        // These must be set before loadImages, which reads thumbConfig, screenWidth and
        // streamThumb.
        streamThumb = i.getBooleanExtra("EXTRA_STREAM_THUMB", false);
        screenWidth = ViewUtils.getScreenWidth(this);
        thumbConfig = new ImageSize(screenWidth, 0);

        // syncReminder comes last because its results may call updateButtons and rebuild the view
        // state.
        showTitleAndDesc();
        loadImages();
        syncReminder();
    }

    /**
     * Dispatches on result.action. When checkPermission returns true, only the button for action 4
     * or 1 is turned back on and nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRemindersJobEvent(RoutineReminderJob.ReminderResult result) {
        if (result.checkPermission(this, requestId)) {
            if (result.action == 4) {
                binding.remindMe.setEnabled(true);
            } else if (result.action == 1) {
                binding.done.setEnabled(true);
            }

            return;
        }

        if (result.action == 4) {
            Toast.makeText(this, R.string.reminders_added, Toast.LENGTH_SHORT).show();
            finish();
        } else if (result.action == 1) {
            Toast.makeText(this, R.string.routine_day_completed, Toast.LENGTH_SHORT).show();
            Intent extra = new Intent();
            if (!routineOnly) {
                extra.putExtra("EXTRA_REMINDER", reminder.id); // needed when not routine only
            }
            extra.putExtra("EXTRA_ROUTINE", routine.id);
            extra.putExtra("EXTRA_ROUTINE_IS_DONE", true);
            setResult(RESULT_OK, extra);

            finish();

        } else if (result.action == 2) {
            // the reminder was fetched by id, refresh the entire screen

            if (EmptyUtils.isEmpty(result.value) || result.value.get(0) == null
                    || result.value.get(0).references == null) {
                Toast.makeText(this, R.string.reminder_not_found, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Replaces the placeholder objects built from the notification, then fetches the
            // schedule and redraws. The buttons change only when the schedule result arrives.
            reminder = result.value.get(0);
            routine = reminder.references.routine;
            if (routine == null) {
                Toast.makeText(this, R.string.routine_not_found, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            routine.isReminder = true;

            fetchSchedule();
            showTitleAndDesc();
            loadImages();

        } else {
            // Plain lookup results. An existing reminder keeps its day and takes only the id, so
            // later result extras carry that id. Example: routine-list reminder with day 3 plus a
            // result with one entry gives hasReminder true and reminder.id set from that entry.
            hasReminder = !EmptyUtils.isEmpty(result.value);
            if (hasReminder && routine.isReminder) {
                if (reminder != null) {
                    reminder.id = result.value.get(0).id;
                } else {
                    reminder = result.value.get(0);
                }
            }

            updateButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutineProfilesJobEvent(RoutineProfileListJob.ProfileListResult result) {
        // A result flagged by checkPermission is ignored and leaves the buttons unchanged.
        if (result.checkPermission(this, requestId)) {
            return;
        }

        // NOTE results holds schedule for the selected routine, so check only holds data
        if (EmptyUtils.isEmpty(result.value) || EmptyUtils.isEmpty(result.value.get(0).schedule)) {
            return;
        }

        // if there is schedule, check if holds current routine and get status
        for (RoutineSchedule sch : result.value.get(0).schedule) {
            // if routine matches and (reminder != null and reminder.day == sch.day)
            if (sch.routine.equals(routine.id) && reminder != null && reminder.day == sch.day) {
                isDone = sch.is_done;
                break;
            }
        }

        updateButtons();
    }

}
