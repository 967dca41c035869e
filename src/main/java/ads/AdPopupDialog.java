/*
 * Shows one promotional image as a frameless, dimmed dialog. AdManager.showPopup passes the link
 * and the image url as arguments under EXTRA_URL and EXTRA_IMAGE_URL; onArgumentsReady copies them
 * into fields, prepareContent inflates the binding and wires the close and image taps, and
 * onViewCreated loads the image into the binding. The close button and a touch outside the dialog
 * both dismiss it.
 */
package ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import de.mcshape.R;

import app.binding.PopupBinding;
import androidx.fragment.app.DialogFragment;

import app.dialog.BaseDialogFragment;
import app.image.ImageLoader;

/**
 * Dialog showing a popup image with a close button.
 * Tapping the image opens the specified url in the device browser.
 */
public class AdPopupDialog extends BaseDialogFragment<PopupBinding> {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";

    /**
     * Null until onArgumentsReady runs; openUrl calls toLowerCase on url, so a popup without a
     * link cannot be opened.
     */
    private String url;
    private String imageUrl;

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onVisitClicked(View v) {
        openUrl();
    }

    private void openUrl() {
        // Check if url starts with http, if not add it.
        if (!url.toLowerCase().startsWith("http")) {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);

        // The dialog closes right after the browser intent is started.
        dismiss();
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = PopupBinding.inflate(inflater, container, false);
        binding.close.setOnClickListener(this::onCloseClicked);
        binding.image.setOnClickListener(this::onVisitClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide is bound to this fragment, so the load follows its lifecycle, and the
        // original-size marker keeps the image unscaled before DEFAULT_OPTIONS apply.
        com.bumptech.glide.Glide.with(this).load(imageUrl).override(Integer.MIN_VALUE).apply(ImageLoader.DEFAULT_OPTIONS).into(binding.image);
    }

    @Override
    protected void onArgumentsReady(Bundle args) {
        if (args != null) {
            url = args.getString(EXTRA_URL);
            imageUrl = args.getString(EXTRA_IMAGE_URL);
        }
    }

    @Override
    protected void configureStyle() {
        // Theme 0 keeps the default theme for this style.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    protected void applyWindowLayout() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The window behind the dialog is darkened to 0.3 of full dim.
            window.setDimAmount(0.3f);
            window.setBackgroundDrawableResource(R.drawable.panel_background);
        }
    }
}
