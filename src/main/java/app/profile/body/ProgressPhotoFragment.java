/*
 * Shows the profile's before and after progress photos and lets the user replace or delete each
 * one. Both slots follow the same path: a button opens a confirmation or the image picker, the
 * slot's controls are locked while a spinner shows, an upload service or a BodyMeasurementJob is
 * started, and the result event from the bus unlocks the controls and re-reads the URL from the
 * session. beforePhotoUrl and afterPhotoUrl are the shared state that updatePhotoViews turns into
 * either a photo with change and clear buttons or a placeholder. The injected fields must be set
 * before onCreate.
 */
package app.profile.body;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.TrainingBeforeAfterBinding;
import app.core.ThemeColors;
import app.dialog.ConfirmationDialog;
import core.requests.CategoryListRequest;
import app.feed2.ImageUtils;
import app.media.StreamSource;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.session.UserSession;

import com.bumptech.glide.Glide;

import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.core.service.BaseUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.mcshape.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Allows to view, update and delete the before and after progress photos.
 */

public class ProgressPhotoFragment extends BaseBindingFragment<TrainingBeforeAfterBinding> {

    /**
     * settings, userManager and session are set from outside by ProgressPhotoFragmentInjector;
     * settings only configures the image picker.
     */
    ThemeColors settings;
    UserSession userManager;
    UserSession session;

    /**
     * Read once in onCreate from the app preferences and sent with both delete jobs and both
     * uploads.
     */
    private String profileId;
    /**
     * Background color for a slot that has no photo.
     */
    private int inactiveColor;

    /**
     * Local view of each slot: empty means placeholder, anything else means a photo is shown; the
     * pick methods and the event handler change them.
     */
    private String beforePhotoUrl;
    private String afterPhotoUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // userManager is dereferenced here, so injection has to happen before onCreate.
        profileId = userManager.getAppPreferences().getSelectedProfileId();

        this.inactiveColor = ContextCompat.getColor(getContext(), R.color.color_inactive);
    }

    @Override
    protected void prepareContent(final LayoutInflater inflater, ViewGroup container) {
        binding = TrainingBeforeAfterBinding.inflate(inflater, container, false);

        // Each slot gets two buttons: replace opens the picker, possibly after a confirmation, and
        // clear deletes after a confirmation.
        binding.replaceBefore.setOnClickListener(this::onChangeBeforeClicked);
        binding.replaceAfter.setOnClickListener(this::onChangeAfterClicked);
        binding.clearBeforeButton.setOnClickListener(this::onDeleteBeforeClicked);
        binding.clearAfterButton.setOnClickListener(this::onDeleteAfterClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TintUtils.tintDrawableByRes(binding.progressAfter.getIndeterminateDrawable(),
                R.color.primary_text_inverse, getContext());
        TintUtils.tintDrawableByRes(binding.progressBefore.getIndeterminateDrawable(),
                R.color.primary_text_inverse, getContext());

        // Initial URLs come from the session's profile record; Glide only loads non-empty ones,
        // and updatePhotoViews afterwards sets the buttons and placeholders for both slots.
        beforePhotoUrl = session.getUserProfile().profileRecord.bodyBeforeUrl;
        afterPhotoUrl = session.getUserProfile().profileRecord.bodyAfterUrl;

        if (!EmptyUtils.isEmpty(beforePhotoUrl)) {
            Glide.with(this)
                    .load(beforePhotoUrl)
                    .into(binding.photoBefore);
        }

        if (!EmptyUtils.isEmpty(afterPhotoUrl)) {
            Glide.with(this)
                    .load(afterPhotoUrl)
                    .into(binding.photoAfter);
        }

        updatePhotoViews();
    }


    private void onDeleteBeforeClicked(View v) {
        deleteBeforePhoto();
    }

    private void onChangeBeforeClicked(View v) {
        changeBeforePhoto();
    }


    private void onDeleteAfterClicked(View v) {
        deleteAfterPhoto();
    }

    private void onChangeAfterClicked(View v) {
        changeAfterPhoto();
    }

    /**
     * Confirm photo deletion and submit it to server
     */
    private void deleteAfterPhoto() {
        // Nothing changes unless the user confirms. On confirm the after slot's buttons are made
        // unclickable so a second request cannot start, and action 6 is queued; case 6 in
        // onBodyMeasurementsEvent restores them.
        ConfirmationDialog.showWithTitle(getChildFragmentManager(), R.string.delete_photo_confirmation, new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirmed() {
                binding.progressAfter.setVisibility(View.VISIBLE);
                binding.alphaAfter.setVisibility(View.VISIBLE);
                binding.replaceAfter.setClickable(false);
                binding.clearAfterButton.setClickable(false);
                enqueueJobWithOptionalProgress(BodyMeasurementJob.newParams(requestId)
                        .setAction(6)
                        .setProfileId(profileId).build(), false);
            }
        });
    }

    private void changeAfterPhoto() {
        // The check reads the session record, not afterPhotoUrl: an empty record goes straight to
        // the picker, a stored photo first asks whether to replace it.
        if (EmptyUtils.isEmpty(session.getUserProfile().profileRecord.bodyAfterUrl)) {
            pickAfterPhoto();
        } else {
            ConfirmationDialog.showWithTitle(getChildFragmentManager(), R.string.replace_photo_are_you_sure, new ConfirmationDialog.ConfirmationListener() {
                @Override
                public void onConfirmed() {
                    pickAfterPhoto();
                }
            });
        }
    }


    /**
     * Confirm photo deletion and submit it to server
     */
    private void deleteBeforePhoto() {
        // Same flow as deleteAfterPhoto for the before slot, with action 7, which case 7 of the
        // event handler undoes.
        ConfirmationDialog.showWithTitle(getChildFragmentManager(), R.string.delete_photo_confirmation, new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirmed() {
                binding.progressBefore.setVisibility(View.VISIBLE);
                binding.alphaBefore.setVisibility(View.VISIBLE);
                binding.replaceBefore.setClickable(false);
                binding.clearBeforeButton.setClickable(false);
                enqueueJobWithOptionalProgress(BodyMeasurementJob.newParams(requestId)
                        .setAction(7)
                        .setProfileId(profileId).build(), false);
            }
        });
    }

    private void changeBeforePhoto() {
        // Same rule as changeAfterPhoto, applied to bodyBeforeUrl.
        if (EmptyUtils.isEmpty(session.getUserProfile().profileRecord.bodyBeforeUrl)) {
            pickBeforePhoto();
        } else {
            ConfirmationDialog.showWithTitle(getChildFragmentManager(), R.string.replace_photo_are_you_sure, new ConfirmationDialog.ConfirmationListener() {
                @Override
                public void onConfirmed() {
                    pickBeforePhoto();
                }
            });
        }
    }

    /**
     * Shows either the photo or its placeholder with the inactive background
     */
    private void updatePhotoViews() {
        // Example: an empty beforePhotoUrl clears the image, paints inactiveColor, labels the
        // button upload_photo and hides the clear button; any non-empty value removes the
        // background and shows change plus clear. The before and after blocks are independent.
        if (!EmptyUtils.isEmpty(beforePhotoUrl)) {
            binding.replaceBefore.setText(R.string.change);
            binding.clearBeforeButton.setVisibility(View.VISIBLE);
            binding.photoBeforePlaceholder.setVisibility(View.GONE);
            binding.photoBefore.setBackground(null);
        } else {
            // Removing the drawable drops an image Glide or the picker put there earlier, for
            // example after a delete.
            binding.photoBefore.setImageDrawable(null);
            binding.photoBefore.setBackgroundColor(inactiveColor);
            binding.replaceBefore.setText(R.string.upload_photo);
            binding.clearBeforeButton.setVisibility(View.GONE);
            binding.photoBeforePlaceholder.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtils.isEmpty(afterPhotoUrl)) {
            binding.replaceAfter.setText(R.string.change);
            binding.clearAfterButton.setVisibility(View.VISIBLE);
            binding.photoAfterPlaceholder.setVisibility(View.GONE);
            binding.photoAfter.setBackground(null);
        } else {
            binding.photoAfter.setImageDrawable(null);
            binding.photoAfter.setBackgroundColor(inactiveColor);
            binding.replaceAfter.setText(R.string.upload_photo);
            binding.clearAfterButton.setVisibility(View.GONE);
            binding.photoAfterPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pick and upload a new after progress photo
     */
    private void pickAfterPhoto() {
        BaseImageUploadDialogFragment.builder(getFragmentManager(), requestId)
                .type(StreamSource.NO_ACTION_NO_TITLES)
                .configuration(settings)
                .listener(new BaseImageUploadDialogFragment.ImageSelectedListener() {
                    @Override
                    public boolean accept(final Image image) {
                        // An empty selection is accepted and leaves the slot untouched.
                        if (image.isEmpty()) {
                            return true;
                        }
                        // display the image immediately
                        ImageUtils.displayImage(getContext(), binding.photoAfter, image);
                        // show the loading bar
                        binding.progressAfter.setVisibility(View.VISIBLE);
                        binding.alphaAfter.setVisibility(View.VISIBLE);
                        binding.replaceAfter.setClickable(false);
                        binding.clearAfterButton.setClickable(false);
                        // Any non-empty value makes updatePhotoViews show the filled state with
                        // the clear button while the upload is running.
                        afterPhotoUrl = "123";
                        updatePhotoViews();
                        // The upload runs under the same requestId; the locked buttons are
                        // unlocked only by the after-photo cases of onBodyMeasurementsEvent.
                        BaseUploadService.builderFor(requestId).image(image).id(profileId).type(StreamSource.UPDATE_PHOTO_AFTER)
                                .start(getContext());
                        return true;
                    }
                }).show();
    }

    /**
     * Pick and upload a new before progress photo
     */
    private void pickBeforePhoto() {
        BaseImageUploadDialogFragment.builder(getFragmentManager(), requestId)
                .type(StreamSource.NO_ACTION_NO_TITLES)
                .configuration(settings)
                .listener(new BaseImageUploadDialogFragment.ImageSelectedListener() {
                    @Override
                    public boolean accept(final Image image) {
                        // Mirror of pickAfterPhoto for the before slot, uploading with type
                        // UPDATE_PHOTO_BEFORE.
                        if (image.isEmpty()) {
                            return true;
                        }
                        // display the image immediately
                        ImageUtils.displayImage(getContext(), binding.photoBefore, image);
                        // show the loading bar
                        binding.progressBefore.setVisibility(View.VISIBLE);
                        binding.alphaBefore.setVisibility(View.VISIBLE);
                        binding.replaceBefore.setClickable(false);
                        binding.clearBeforeButton.setClickable(false);
                        // Non-empty so the before slot shows its filled state until the session
                        // record is re-read.
                        beforePhotoUrl = "123";
                        updatePhotoViews();
                        BaseUploadService.builderFor(requestId).image(image).id(profileId).type(StreamSource.UPDATE_PHOTO_BEFORE)
                                .start(getContext());
                        return true;
                    }
                }).show();
    }

    /**
     * Handles CategoryListRequest events on the main thread; when handleMatchingResponse returns
     * true for this requestId the event stops there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyMeasurementsEvent(CategoryListRequest evt) {
        if (handleMatchingResponse(evt, requestId)) return;

        // actions 4 and 6 concern the after photo, 5 and 7 the before photo
        switch (evt.limit) {
            case 4:
            case 6:
                // Unlocks the after slot and re-reads its URL from the session record, so an
                // emptied record after a delete brings back the placeholder and a filled one keeps
                // the change and clear buttons.
                binding.progressAfter.setVisibility(View.GONE);
                binding.alphaAfter.setVisibility(View.GONE);
                binding.replaceAfter.setClickable(true);
                binding.clearAfterButton.setClickable(true);
                afterPhotoUrl = session.getUserProfile().profileRecord.bodyAfterUrl;
                updatePhotoViews();
                break;
            case 5:
            case 7:
                // Same reset for the before slot with bodyBeforeUrl.
                binding.progressBefore.setVisibility(View.GONE);
                binding.alphaBefore.setVisibility(View.GONE);
                binding.replaceBefore.setClickable(true);
                binding.clearBeforeButton.setClickable(true);
                beforePhotoUrl = session.getUserProfile().profileRecord.bodyBeforeUrl;
                updatePhotoViews();
                break;
            default:
                // Other codes only redraw from the current URLs; spinners and locked buttons stay
                // as they are.
                updatePhotoViews();
        }
    }

}
