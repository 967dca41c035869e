/*
 * Shows one service's title, description and image, all read from intent extras that intentFor
 * fills from a ServiceItem. startFromFragment and startFromActivity are the ways in. createBinding
 * keeps the binding and toolbar in the inherited fields, and onCreate reads the binding from
 * there. onCreate hides the description or image view when its extra is empty rather than leaving
 * a blank view.
 */
package de.lorletec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.ui.base.BindingActivity;

import app.binding.ServiceDetailsBinding;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;

/**
 * Shows one service of a gym or of the member's profile: its image in the collapsing header, its
 * title and its description.
 */
public class ServiceDetailsActivity extends BindingActivity<ServiceDetailsBinding> {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    private static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";

    @Override
    protected ServiceDetailsBinding createBinding(LayoutInflater inflater) {
        // Sets the inherited binding and toolbar fields as well as returning the binding; onCreate
        // later uses binding directly.
        binding = ServiceDetailsBinding.inflate(inflater);
        toolbar = binding.toolbar;
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String title = i.getStringExtra(EXTRA_TITLE);
        String description = i.getStringExtra(EXTRA_DESCRIPTION);
        String imageUrl = i.getStringExtra(EXTRA_IMAGE_URL);

        // The window title gets an empty string when the extra is absent, while the title view
        // takes the raw value.
        setTitle(title == null ? "" : title);
        binding.title.setText(title);
        // The description may come as html.
        if (EmptyUtils.isEmpty(description)) {
            binding.description.setVisibility(View.GONE);
        } else {
            binding.description.setText(SpanUtils.fromHtml(description));
        }
        // With no image URL the header image is hidden; otherwise Glide loads it asynchronously,
        // bound to this activity's lifecycle.
        if (EmptyUtils.isEmpty(imageUrl)) {
            binding.image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(imageUrl).into(binding.image);
        }
    }

    /**
     * Copies the three fields into extras under the same keys that onCreate reads back.
     */
    private static Intent intentFor(Context context, ServiceItem service) {
        Intent intent = new Intent(context, ServiceDetailsActivity.class);
        intent.putExtra(EXTRA_TITLE, service.title);
        intent.putExtra(EXTRA_DESCRIPTION, service.description);
        intent.putExtra(EXTRA_IMAGE_URL, service.imageUrl);
        return intent;
    }

    public static void startFromFragment(Fragment fragment, ServiceItem service) {
        // A null service, or a fragment whose getContext returns null because it is not attached,
        // starts nothing.
        if (service == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivity(intentFor(fragment.getContext(), service));
    }

    public static void startFromActivity(Activity activity, ServiceItem service) {
        if (service == null) {
            return;
        }
        activity.startActivity(intentFor(activity, service));
    }
}
