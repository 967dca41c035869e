/*
 * Bottom-sheet style dialog fragment base that lets the user pick images or videos, shows them in
 * a PictureAdapter list, and starts ImageUploadService and VideoUploadService for the upload.
 * MediaUploadParams serves as both a builder, which show() turns into fragment arguments, and the
 * parcelable state that onCreate reads back and onSaveInstanceState writes. Picked items go into
 * the images field, either from params.images in onViewCreated or from the picker result in
 * onActivityResult, and refreshImages pushes them to the adapter. On submit, the listener is told
 * first, and then items are split by type and by the params' upload modes. Subclasses supply the
 * description text and the canUpload gate.
 */
package de.lorletec.ui.base;

import app.ui.media.PictureAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.DialogImageUploadBinding;

import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import app.feed2.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.media.StreamSource;

import picker.PickedMedia;

import org.parceler.Parcel;

import org.parceler.Parcels;

import recycler.RecyclerSelector;

import app.core.ThemeColors;

import app.ui.EmptyUtils;

public abstract class BaseImageUploadDialogFragment extends BaseSessionFragment<DialogImageUploadBinding> {

    /**
     * Set by show() before the fragment is added, or found on attach; attachListener keeps
     * whichever listener arrives first.
     */
    protected OnImageFragmentListener listener;
    private String eventId;
    /**
     * Items currently shown and uploaded. It is null until params carry images or the picker
     * returns a non-empty selection.
     */
    private List<Image> images;
    private PictureAdapter adapter;
    protected MediaUploadParams params;

    public interface OnImageFragmentListener {
        boolean accept(Image newImage);
        void onImagesSelected(ArrayList<Image> images, String description);
        void onDismiss();
    }

   /**
    * No-op listener that rejects every new image and ignores the callbacks. Subclass it to
    * override only the callbacks you need.
    */
   public static class ImageSelectedListener implements OnImageFragmentListener {

       @Override
       public boolean accept(Image newImage) {
           return false;
       }

       @Override
       public void onImagesSelected(ArrayList<Image> images, String description) {

       }

       @Override
       public void onDismiss() {

       }

   }

    /**
     * Builder and parcelable argument holder. Only the public fields travel through the parcel, so
     * the listener and fragment manager live only on the instance that calls show().
     */
    @Parcel
    public static class MediaUploadParams {

        public String id;
        public String tag;
        public boolean showImages;
        public boolean showVideo;
        public boolean allowMultipleItems;
        public String parentId;
        public String eventId;
        public String watermark;
        public String logo;
        public StreamSource type;
        public VideoUploadService.VideoUploadType videoType;
        public ArrayList<Image> images;
        public int primaryColor;
        public int secondaryColor;

        private OnImageFragmentListener listener;
        private FragmentManager fragmentManager;

        /**
         * Used when the params are read back from a parcel. It leaves the defaults at false, null
         * and 0.
         */
        public MediaUploadParams() {}

        /**
         * Builder entry used by builder and createParams. It shows images and hides video unless
         * told otherwise.
         */
        MediaUploadParams(FragmentManager fragmentManager, String eventId) {
            this.fragmentManager = fragmentManager;
            this.eventId = eventId;
            showImages = true;
            showVideo = false;
        }

        public MediaUploadParams id(String id) {
            this.id = id;
            return this;
        }

        public MediaUploadParams tag(String tag) {
            this.tag = tag;
            return this;
        }

        public MediaUploadParams showImages(boolean showImages) {
            this.showImages = showImages;
            return this;
        }

        public MediaUploadParams showVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        public MediaUploadParams allowMultipleItems(boolean allowMultipleItems) {
            this.allowMultipleItems = allowMultipleItems;
            return this;
        }

        public MediaUploadParams parentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        public MediaUploadParams watermark(String watermark) {
            this.watermark = watermark;
            return this;
        }

        public MediaUploadParams logo(String logo) {
            this.logo = logo;
            return this;
        }

        public MediaUploadParams type(StreamSource type) {
            this.type = type;
            return this;
        }

        public MediaUploadParams videoType(VideoUploadService.VideoUploadType type) {
            this.videoType = type;
            return this;
        }

        public MediaUploadParams listener(OnImageFragmentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies theme colors only when the theme is ready and has a non-zero primary color.
         * Otherwise both colors keep their previous values, which default to 0.
         */
        public MediaUploadParams configuration(ThemeColors tc) {
            if (tc.isReady() && tc.primaryColor != 0) {
                primaryColor = tc.primaryColor;
                secondaryColor = tc.accentColor;
            }
            return this;
        }

        /**
         * Does nothing without a fragment manager, which is the case for params rebuilt in
         * onCreate from individual keys. The listener is set directly on the fragment because it
         * cannot be carried in the arguments bundle.
         */
        public void show() {
            if (fragmentManager == null) {
                return;
            }
            ImageUploadFragment fragment = new ImageUploadFragment();
            Bundle b = new Bundle();
            b.putParcelable("EXTRA_PARAMS", Parcels.wrap(this));
            fragment.setArguments(b);
            fragment.setListener(this.listener);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Added by tag with no container view, so the fragment is shown as a dialog rather
            // than placed into a layout.
            ft.add(fragment, "BaseImagePickerDialog");
            ft.commit();
        }

        /**
         * Lets onSaveInstanceState put the current items into the parceled params, so
         * onViewCreated can restore them after recreation.
         */
        public void setImages(ArrayList<Image> images) {
            this.images = images;
        }
    }

    public static MediaUploadParams builder(FragmentManager fm, String eventId) {
        return createParams(fm, eventId);
    }

    public static MediaUploadParams createParams(FragmentManager fm, String eventId) {
        return new MediaUploadParams(fm, eventId);
    }

    protected abstract String getDescription();

    protected abstract boolean canUpload();

    private void onSubmitClick(View v) {
        upload();
    }

    /**
     * Order matters here. First the picker runs again while the adapter still wants more picks,
     * then canUpload may veto, then the listener receives the items before any service starts.
     */
    private void upload() {

        // if not all images are selected yet - let's do it
        if(adapter.shouldPickImages()) {
            ImageUtils.launchImagePickerFromFragment(this, params);
            return;
        }
        if (!canUpload()) {
            return;
        }

        if (listener != null) {
            listener.onImagesSelected((ArrayList<Image>) this.images, getDescription());
        }

        VideoUploadService.VideoUploadType vt = this.params.videoType;

        // let's not upload
        if (vt != null && listener != null && (vt == VideoUploadService.VideoUploadType.GLOBAL_STREAM ||
                vt == VideoUploadService.VideoUploadType.NO_ACTION_NO_TITLES)) {
            dismiss();
            return;
        }

        StreamSource type = this.params.type;
        // A null type counts as uploading images. Only videoType NO_ACTION_NO_TITLES turns off
        // video separation.
        boolean uploadImage = type != StreamSource.NO_ACTION && type != StreamSource.NO_ACTION_NO_TITLES;
        boolean uploadVideos = !VideoUploadService.VideoUploadType.NO_ACTION_NO_TITLES.equals(vt);

        // in some cases we need to separate the images and the videos
        ArrayList<Image> imageList = new ArrayList<>();
        ArrayList<Image> videoList = new ArrayList<>();

        // For example, type NO_ACTION with videoType null and items [photo, video] puts the video
        // in videoList and drops the photo. If uploadVideos is false, videos fall into imageList
        // whenever images are uploaded.
        for (Image i : this.images) {
            // if  videos are to be uploaded and image is video - add it to videos
            if (uploadVideos && i.isVideo) {
                videoList.add(i);
                // if we should handle images and image is not video - add it to images; ignore the images otherwise
            } else if (uploadImage) {
                imageList.add(i);
            }
        }

        // Each non-empty list starts its own service with the same event id, params and
        // description.
        if (!imageList.isEmpty()) {
            ImageUploadService.builderFrom(eventId, this.params)
                    .imageList(imageList)
                    .description(getDescription())
                    .start(getContext());
        }
        if (!videoList.isEmpty()) {
            VideoUploadService.builderFrom(eventId, this.params)
                    .imageList(videoList)
                    .description(getDescription())
                    .start(getContext());
        }
        dismiss();

    }

    /**
     * Accepts the object only while no listener is set. An object that does not implement the
     * interface is logged by class name and otherwise ignored.
     */
    public void attachListener(Object o) {
        if (listener == null && o != null) {
            if (o instanceof OnImageFragmentListener) {
                setListener((OnImageFragmentListener) o);
            } else {
                Logger.log((o instanceof Fragment ? "Fragment " : "Activity ") +
                        o.getClass().getName() + " does not implement OnImageFragmentListener");
            }
        }
    }


    public void setListener(OnImageFragmentListener listener) {
        this.listener = listener;
    }


    @Override
    public void dismiss() {
        // The listener is told before the dialog actually closes, and this also happens on the
        // upload paths that end in dismiss.
        if (listener != null) {
            listener.onDismiss();
        }

        super.dismiss();
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup parent) {
        binding = DialogImageUploadBinding.inflate(inflater, parent, false);

        binding.submit.setOnClickListener(this::onSubmitClick);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty picker selection replaces the whole item list. An empty one keeps the old
        // list, and the adapter is refreshed in both cases.
        ImageUtils.handlePickerResult(getContext(), requestCode, resultCode, data, null, new ImageUtils.ImagePickCallback() {
            @Override public void onImagePicked(File imageFile, Uri imageUri, List<PickedMedia> selected, int orientation) {
                if (!EmptyUtils.isEmpty(selected)) {
                    setFragmentImages(BaseImageUploadDialogFragment.this, ImageCompat.fromPickerList(selected));
                }
                refreshImages();
            }

        });
    }

    /**
     * Static helper so the anonymous picker callback can assign the private images field.
     */
    static void setFragmentImages(BaseImageUploadDialogFragment fragment, List<Image> images) {
        fragment.images = images;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the hosting context is tried before the parent
        // fragment.
        attachListener(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the base class sees it during its own creation.
        tracked = true;
        super.onCreate(savedInstanceState);

        attachListener(getParentFragment());

        // On first creation there is no saved state, so the arguments from show() are read through
        // the same path as restored state.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_PARAMS")) {
                this.params = Parcels.unwrap(savedInstanceState.getParcelable("EXTRA_PARAMS"));
                this.eventId = params.eventId;
            } else {
                // Without parceled params, a minimal params object is built from separate keys and
                // a null fragment manager, so calling show() on it does nothing.
                String id = savedInstanceState.getString("key_poi_id");
                StreamSource uploadType = (StreamSource) savedInstanceState.getSerializable("key_image_upload_type");
                String eventId = savedInstanceState.getString("key_eventId");
                String parentId = savedInstanceState.getString("key_news_id");
                this.eventId = eventId;
                this.params = new MediaUploadParams(null, eventId)
                        .id(id)
                        .type(uploadType)
                        .parentId(parentId);
            }
        }

        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentScrollable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (images != null) {
            // A copy is stored so later changes to the live list do not change the saved params.
            params.setImages(new ArrayList<>(images));
        }
        outState.putParcelable("EXTRA_PARAMS", Parcels.wrap(params));
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog to full width while keeping its height to its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists only from this point on. refreshImages uses it, so it must not run
        // earlier.
        this.adapter = new PictureAdapter(getContext());
        new RecyclerSelector<>(binding.images, adapter, false, false);

        // If the params hold no images, any list already in the images field is left as it is and
        // nothing is refreshed here.
        if (EmptyUtils.isEmpty(params.images)) return;
        this.images = params.images;
        refreshImages();
    }

    public void refreshImages() {
        if(images == null) return;
        adapter.setItems(images);
    }

}
