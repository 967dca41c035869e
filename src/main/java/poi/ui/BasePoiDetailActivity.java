/*
 * Base screen that shows a point of interest and lets the user mark it as a favorite. onInitialize
 * takes the poi from a news extra, a poi extra or only an id. When project favorites are on and
 * the user is not registered, it compares the project id with the content id to seed isFavorite
 * and the header image. Beta and trial builds keep favorites in the user profile and change them
 * through favorite jobs. Other builds keep one project poi in settings and clear it through the
 * device logout flow, and results return as main-thread bus events that refresh the star icon.
 */
package poi.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.device.LogoffAllDevicesJob;
import de.lorletec.core.jobs.poi.FavoritePoiJob;
import de.lorletec.core.jobs.poi.RemoveFavoritePoiJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.gyms.GymExtendedViews;
import de.mcshape.R;

import ui.detail.DetailActivity;
import ui.detail.MenuFreeDetailActivity;

import events.DeletePoiFromFavoritesEvent;
import tasks.FavoritePoiTask;

import androidx.appcompat.content.res.AppCompatResources;

import image.ImageSize;

import java.util.ArrayList;
import java.util.List;

import logout.DeviceLogoutEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import types.ActivityType2;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;

public abstract class BasePoiDetailActivity extends DetailActivity implements MenuFreeDetailActivity {
    protected News news;
    protected Poi poi;
    protected boolean showFavorite, isFavorite;
    protected Drawable starIcon, emptyStarIcon;
    protected ImageSize iconSize;

    @Override
    protected void setupViews() {
        super.setupViews();
        int h = ViewUtils.getDimension(getResources(), R.dimen.home_screen_news_height);
        iconSize = new ImageSize(0, h);
        refreshFavoriteIcon();
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        getGymViews().impressumButton.setOnClickListener(v -> onImpressumClicked(v));
        getGymViews().priceLabel.setOnClickListener(v -> onTermsClicked(v));
        getGymViews().statusLabel.setOnClickListener(v -> onPrivacyClicked(v));
        getGymViews().badgeImage.setOnClickListener(v -> onFavoriteClicked(v));
    }

    @Override
    protected void onInitialize() {

        // A news extra takes precedence; its referenced poi is used and owner mode is turned on.
        this.news = getIntent().getParcelableExtra("EXTRA_NEWS");
        if (this.news != null) {
            // dealing with news
            this.poi = this.news.getReferences().getPoi();

            ownerMode = true;
        } else {
            this.poi = getIntent().getParcelableExtra("EXTRA_POI");
            if (this.poi == null) {
                // Only the id is known here; initPoi then leaves contentId untouched because poi
                // is null.
                contentId = getIntent().getStringExtra("EXTRA_POI_ID");
            }
        }

        initPoi();
        if (AppConfig.projectFavorites) {
            if (isRegistered()) {
                showFavorite = false;
            } else {
                showFavorite = true;
                String projectId = settings().getSettings().projectId;
                // isFavorite is assigned inside the condition, and only when the project id is
                // non-empty; otherwise it keeps its earlier value.
                if (!EmptyUtils.isEmpty(projectId) &&
                        (isFavorite = EqualityUtils.stringsEqual(projectId, contentId))) {

                    contentTitle = settings().getSettings().title;
                    String url = settings().getSettings().mediaUrl;
                    if (!EmptyUtils.isEmpty(url)) {
                        // The project's media url becomes the single header image, and the
                        // container is created if none exists yet.
                        List<Media> headers = new ArrayList<>(1);
                        Media media = new Media();
                        media.setImageUrl(url);
                        headers.add(media);
                        if (this.media == null) {
                            this.media = new MediaContainer();
                        }
                        this.media.setHeaders(headers);
                    }
                }
            }
        }
    }

    private void onImpressumClicked(View v) {
        showImpressum();
    }

    private void onTermsClicked(View v) {
        showTerms();
    }

    private void onPrivacyClicked(View v) {
        showPrivacy();
    }

    private void onFavoriteClicked(View v) {
        toggleFavorite();
    }

    private void refreshFavoriteIcon() {
        // Never hides the badge; it only makes it visible and swaps the star when favorites are
        // shown.
        if (showFavorite && getGymViews().badgeImage != null && !isFinishing()) {
            getGymViews().badgeImage.setVisibility(View.VISIBLE);
            if (isFavoriteStatus()) {
                getGymViews().badgeImage.setImageDrawable(getFilledStarIcon());
            } else {
                getGymViews().badgeImage.setImageDrawable(getEmptyStarIcon());
            }
        }
    }

    protected Drawable getEmptyStarIcon() {
        if (emptyStarIcon == null) {
            // Loaded once and cached for later refreshes.
            emptyStarIcon = AppCompatResources.getDrawable(this, R.drawable.ic_star_outline_vector);
        }
        return emptyStarIcon;
    }

    protected Drawable getFilledStarIcon() {
        if (starIcon == null) {
            starIcon = AppCompatResources.getDrawable(this, R.drawable.ic_star_vector);
        }
        return starIcon;
    }

    protected void initPoi() {
        if (poi != null) {
            this.contentId = poi.getId();
            this.contentTitle = poi.getTitle();
        }
        // contentType is set even when poi is null, and bindPoi then receives that null.
        contentType = ActivityType2.POI;
        bindPoi(poi);
    }

    /**
     * Returns <code>true</code> if the gym is saved as a favorite.
     */
    protected boolean isFavoriteStatus() {
        // Beta builds ask the profile. Trial builds ask it only for registered users and otherwise
        // report false. All other builds use the local isFavorite flag.
        if (BaseLorleTecApp.isBetaBuild()) {
            return settings().getUserProfile().hasFavoritePoi(contentId);
        } else if (BaseLorleTecApp.isTrialBuild()) {
            return isRegistered() ? settings().getUserProfile().hasFavoritePoi(contentId) : false;
        } else {
            return isFavorite;
        }
    }

    private void showImpressum() {
        if (poi == null) return; // we need the poi object to show the data

        SimpleTextActivity.launch(this, getString(R.string.gym_impressum), poi.terms, true);
    }

    private void showPrivacy() {
        if (poi == null) return; // we need the poi object to show the data

        SimpleTextActivity.launch(this, getString(R.string.gym_privacy), poi.data_protection, true);
    }

    private void showTerms() {
        if (poi == null) return; // we need the poi object to show the data

        SimpleTextActivity.launch(this, getString(R.string.gym_terms), poi.terms_and_conds, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostPoiToFavoritesEvent(FavoritePoiTask event) {
        // When busManager.post returns true, the handler stops without refreshing the icon or
        // showing a toast.
        if (busManager.post(event)) return;

        refreshFavoriteIcon();
        Toast.makeText(this, R.string.added_to_favorites, Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePoiFromFavoritesEvent(DeletePoiFromFavoritesEvent event) {
        if (busManager.post(event)) return;

        refreshFavoriteIcon();
        Toast.makeText(this, R.string.removed_from_favorites, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky logout event that handleLogoutResult re-posts.
        busManager.removeStickyEvent(DeviceLogoutEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceLogoutEvent(final DeviceLogoutEvent event) {
        // Sticky, so a logout posted before this screen subscribed is still received; the outcome
        // arrives as skip in the callback.
        busManager.post(event, (skip) -> handleLogoutResult(event, skip));
    }

    private void handleLogoutResult(final DeviceLogoutEvent event, Boolean skip) {
        // Re-posted as sticky before skip is checked, so it is re-posted in both outcomes.
        busManager.postSticky(event);

        if (skip) return;

        // Unless skipped, the stored project poi is cleared and the star shows as empty.
        settings().updatePoi(null, null);
        isFavorite = false;
        refreshFavoriteIcon();
    }

    protected void updateSectionVisibility() {
        // terms tracks data_protection and drives statusLabel, while terms_and_conds drives
        // priceLabel, matching the click listeners. poi must be non-null here because its fields
        // are read directly.
        boolean impressum = false, terms = false, terms_and_conds = false;

        if (EmptyUtils.isEmpty(poi.terms)) {
            getGymViews().impressumButton.setVisibility(View.GONE);
        } else {
            impressum = true;
            getGymViews().impressumButton.setVisibility(View.VISIBLE);
        }

        if (EmptyUtils.isEmpty(poi.data_protection)) {
            getGymViews().statusLabel.setVisibility(View.GONE);
        } else {
            terms = true;
            getGymViews().statusLabel.setVisibility(View.VISIBLE);
        }

        if (EmptyUtils.isEmpty(poi.terms_and_conds)) {
            getGymViews().priceLabel.setVisibility(View.GONE);
        } else {
            terms_and_conds = true;
            getGymViews().priceLabel.setVisibility(View.VISIBLE);
        }

        // favoriteView is shown when any of the three texts or the description is present.
        if (getGymViews().favoriteView != null) {
            if (impressum || terms || terms_and_conds || !EmptyUtils.isEmpty(poi.getDescription())) {
                getGymViews().favoriteView.setVisibility(View.VISIBLE);
            } else {
                getGymViews().favoriteView.setVisibility(View.GONE);
            }
        }
    }

    private void toggleFavorite() {
        if (BaseLorleTecApp.isBetaBuild() || BaseLorleTecApp.isTrialBuild()) {
            // Requires a content id and an authorized user. The job chosen is the opposite of the
            // current status, and the icon updates when the result event arrives.
            if (!EmptyUtils.isEmpty(contentId) && requireAuthorized()) {
                busManager.enqueueJob(isFavoriteStatus() ?
                        new RemoveFavoritePoiJob(contentId, busManager.getInstanceId()) :
                        new FavoritePoiJob(contentId, busManager.getInstanceId()));
            }
        } else {

            if (isFavorite) {
                // Removing goes through a device logoff job; isFavorite is reset only when the
                // resulting DeviceLogoutEvent is handled.
                busManager.enqueueJob(new LogoffAllDevicesJob(false, busManager.getInstanceId()));
            } else {
                int s = ViewUtils.getDimension(getResources(), R.dimen.bottom_navigation_center_icon_size);
                ImageSize size = new ImageSize(s, s);
                // Saves this poi with a square icon size taken from the bottom navigation center
                // icon dimension, then flips the flag locally.
                settings().updatePoi(poi, size);

                // toggle favorite state
                isFavorite = !isFavorite;
                refreshFavoriteIcon();
            }
        }
    }

    @Override
    protected void onContentReady() {
        if (BaseLorleTecApp.isBetaBuild() || BaseLorleTecApp.isTrialBuild()) {
            // In beta and trial builds, the badge uses the favorite location image and favorites
            // are shown regardless of registration.
            getGymViews().badgeImage.setImageResource(R.drawable.ic_favorite_location);
            showFavorite = true;
        }
    }

    private GymExtendedViews getGymViews() {
        // binding must be a GymExtendedViews; any other type fails here with ClassCastException.
        return (GymExtendedViews) binding;
    }
}
