/*
 * Shows a news item on the magazine details screen, marked as a WOD stream. It puts in its own
 * layout holder, asks for the first page once the parent is ready, and shows a dialog for photo
 * events that the bus manager accepts. When the configuration is ready, it tints the collapsing
 * toolbar and camera view.
 */
package de.lorletec.ui.wod;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import app.binding.WodDetailsBinding;

import org.greenrobot.eventbus.Subscribe;

import de.lorletec.core.model.news.News;
import de.lorletec.ui.magazine.MagazineDetailsActivity;

import holder.WodDetailsHolder;

import app.media.StreamSource;

import org.greenrobot.eventbus.ThreadMode;

import requests2.VoidActionRequest;

public class WodsDetailsActivity extends MagazineDetailsActivity {
    public static void start(Activity ctx, News contact) {
        Intent intent = new Intent(ctx, WodsDetailsActivity.class);
        intent.putExtra("EXTRA_EVENT", contact);
        ctx.startActivity(intent);
    }

    @Override
    protected void onReady() {
        super.onReady();
        // Runs after the parent's setup, so the page request sees the state the parent has
        // prepared.
        requestPage(1);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        // Every later cast of binding2 relies on this being a WodDetailsHolder.
        binding2 = new WodDetailsHolder(inflater);
    }

    @Override
    public StreamSource getContentKind() {
        return StreamSource.WOD;
    }

    private WodDetailsBinding getShareParams() {
        // The cast holds only after inflateLayout has run.
        return ((WodDetailsHolder) binding2).binding;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWodPhotoEvent(VoidActionRequest r) {
        // Photo events rejected by busManager are dropped without showing the dialog.
        if (busManager.shouldSkipEvent(r)) {
            return;
        }

        showPhotoUploadedDialog();
    }

    @Override
    protected void onContentReady() {
        if (getConfiguration().isReady()) {
            getConfiguration().applyPrimaryTint(this, getShareParams().collapsingToolbar, getShareParams().camera);
        }
    }
}
