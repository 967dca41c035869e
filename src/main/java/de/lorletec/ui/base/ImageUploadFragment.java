/*
 * Takes its upload params from the arguments on first creation and from saved state after
 * recreation. It launches the picker only on first creation. onActivityResult builds a single
 * transaction that removes this fragment. If images were picked and the listener does not take the
 * first one, the same transaction also adds a PoiUploadDialogFragment carrying the params and
 * images. Otherwise only the removal is committed.
 */
package de.lorletec.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;

import picker.PickedMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import app.feed2.ImageUtils;

import app.ui.EmptyUtils;

import app.ui.media.PoiUploadDialogFragment;

/**
 * Headless fragment that opens the image picker and then shows the upload dialog
 * <li>When the whole process is complete the fragment removes itself</li>
 */
public class ImageUploadFragment extends Fragment {

    private BaseImageUploadDialogFragment.OnImageFragmentListener listener;
    private BaseImageUploadDialogFragment.MediaUploadParams params;

    public void setListener(BaseImageUploadDialogFragment.OnImageFragmentListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Building the removal first lets each branch below commit it. When a dialog is shown, the
        // removal goes in the same commit as the dialog.
        final FragmentTransaction ft = fm.beginTransaction().remove(this);
        super.onActivityResult(requestCode, resultCode, data);

        boolean result = ImageUtils.handlePickerResult(null, requestCode, resultCode, data, null, new ImageUtils.ImagePickCallback() {
            @Override
            public void onImagePicked(File file, Uri contentUri,
                                      List<PickedMedia> mediaList, int pickingTypeUsed) {
                // Nothing was picked, so the fragment only removes itself.
                if (EmptyUtils.isEmpty(mediaList)) {
                    ft.commit();
                    return;
                }

                ArrayList<Image> images = ImageCompat.fromPickerList(mediaList);

                // A listener that accepts the first image handles it itself. No dialog is shown,
                // and the other images in the list are not passed on.
                if (listener != null && listener.accept(images.get(0))) {
                    ft.commit();
                    return;
                }

                // The params now carry the picked images and reach the dialog as a Parcels-wrapped
                // argument under EXTRA_PARAMS.
                params.setImages(images);

                Bundle args = new Bundle();
                args.putParcelable("EXTRA_PARAMS", Parcels.wrap(params));
                PoiUploadDialogFragment uploadDialog = new PoiUploadDialogFragment();
                uploadDialog.setArguments(args);
                uploadDialog.setListener(listener);
                ft.add(uploadDialog, "ImageUploadDialogFragment").commit();
            }
        });
        // When handlePickerResult returns false, the fragment is removed without showing a dialog.
        if (!result) {
            ft.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state marks a recreation. Params then come from that state; otherwise
        // they come from the arguments.
        final boolean restored = savedInstanceState != null;
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            params = (BaseImageUploadDialogFragment.MediaUploadParams) Parcels.unwrap(savedInstanceState.getParcelable("EXTRA_PARAMS"));
        }
        // The picker opens as soon as the fragment is first created; its result arrives in
        // onActivityResult.
        if (!restored) {
            ImageUtils.launchImagePickerFromFragment(this, params);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        // Saving the params keeps them across recreation. In that case onCreate reads them back
        // and does not open the picker again.
        saveInstanceState.putParcelable("EXTRA_PARAMS", Parcels.wrap(params));
    }
}
