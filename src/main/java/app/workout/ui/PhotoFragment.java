/*
 * Photo step, which shows the image held in FormState. It uses a ready bitmap if one exists,
 * otherwise it loads image.url through the state's ImageLoader. It hides the loading placeholder
 * once something is shown or there is nothing to load. Tapping the photo or the button posts a
 * code 4 event, and an observed code 5 event redraws the stored bitmap. canProceed stops the step
 * with a toast while a photo is required but none is set.
 */
package app.workout.ui;

import de.mcshape.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import app.ui.EmptyUtils;

/**
 * Display photo
 */
public class PhotoFragment extends BaseFragment {

    private ImageView photoView;
    private View placeholder;

    private void onImageClicked(View v) {
        requestNext();
    }

    private void onNextClicked(View v) {
        requestNext();
    }

    /**
     * LiveData hands the latest event to an observer that becomes active, so a code 5 posted
     * earlier also redraws here. Other codes are ignored.
     */
    private void onImageReady(NavEvent e) {
        if(e.code != 5) {
            return;
        }
        FormState state = viewModel.getFormState();
        if (state.image != null) {
            photoView.setImageBitmap(state.bitmap);
        }
    }

    private void hidePlaceholder() {
        placeholder.setVisibility(View.GONE);
    }

    private void requestNext() {
        viewModel.postEvent(new NavEvent(4));
    }

    @Override
    protected void bindViews(View v, LayoutInflater inflater) {
        photoView = v.findViewById(R.id.photo_view);
        placeholder = v.findViewById(R.id.loading_view);
        TextView btnNext = v.findViewById(R.id.btn_action);

        photoView.setOnClickListener(this::onImageClicked);
        btnNext.setOnClickListener(this::onNextClicked);
        viewModel.events.observe(getViewLifecycleOwner(), this::onImageReady);
    }

    @Override
    protected int layoutId() {
        return R.layout.master_wizard_3_photo;
    }

    @Override
    protected void bindState() {
        FormState state = viewModel.getFormState();
        // A stored bitmap takes priority over the URL, which avoids loading it again.
        if (state.bitmap != null) {
            placeholder.setVisibility(View.GONE);
            photoView.setImageBitmap(state.bitmap);
            return;
        }
        if (state.image != null && !EmptyUtils.isEmpty(state.image.url)) {
            // The placeholder stays visible until the loader calls back hidePlaceholder.
            state.imageLoader.loadImage(state.image.url, photoView, this::hidePlaceholder);
        } else {
            placeholder.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canProceed() {
        FormState s = viewModel.getFormState();

        // Only image is checked, so a bitmap with a null image still counts as missing.
        if(s.photoRequired && s.image == null) {
            Toast.makeText(requireContext(), getString(R.string.signup_missing_photo), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
