/*
 * Selects and displays promotions and popups for screen locations. Banner promotions come from
 * setAds or, lazily, from the UserSession; getAdsForLocation keeps those tagged with a location
 * that are inside their date window, sorts them by order_number, and showAdImages renders them as
 * clickable images. Popups are MediaInfo rows queried per location or per key through
 * UserDataRepository, cached in two maps, and shown at most once per repeat interval by showPopup.
 * The enabled flag, set by applyProjectData or applyProjectSettings, gates loadPopups,
 * loadPopupsByKey and the popup sync in setAds, and setAds clears both popup caches so the next
 * load queries again.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cloudinary.Cloudinary;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.AdResult;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.core.db.model.ProjectData;

import app.image.ImageLoader;
import app.image.SimpleRequestListener;
import app.feed2.ImageUtils;
import app.promo.DisplayLocation;
import app.promo.Promotion;
import app.session.UserDataRepository;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import content.loader.ContentLoader;
import userprofile.MediaInfo;
import app.session.UserSession;
import poi.PoiDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;

public class AdManager{

    /**
     * Promotion cache; stays null until setAds runs or getAdsForLocation reads it from adService,
     * and a null or empty cache makes every location lookup return an empty list.
     */
    private List<Promotion> ads;
    private UserSession adService;
    /**
     * Popup cache per display location, filled by query callbacks; an empty entry is queried again
     * on the next loadPopups call.
     */
    private ConcurrentHashMap<DisplayLocation, List<MediaInfo>> popupsByLocation;
    /**
     * Same kind of cache, keyed by the POI key passed to loadPopupsByKey.
     */
    private ConcurrentHashMap<String, List<MediaInfo>> popupsByKey;
    /**
     * Defaults to false, so no popup is loaded until applyProjectData or applyProjectSettings
     * turns it on; whichever of the two runs last decides.
     */
    private boolean enabled;
    /**
     * Used to build image urls for promotions in setAds and for popups in showPopup.
     */
    private Cloudinary cloudinary;

    public AdManager(UserSession adService, Cloudinary cloudinary) {
        this.adService = adService;
        this.cloudinary = cloudinary;
    }

    /**
     * Filter ads that are out of their time frame and sort the ads by the order_number in descending order.
     */
    private ArrayList<Promotion> filterActiveAds(ArrayList<Promotion> ads) {
        ArrayList<Promotion> filteredAds = new ArrayList<>();

        // now is taken once, so every ad is judged against the same instant.
        DateTime now = new DateTime();
        // With both dates the ad must lie in the Joda interval, which includes its start and
        // excludes its end; with only a start it must have begun, with only an end it must not
        // have ended, and with neither it always passes. An end before its start makes the
        // Interval constructor throw.
        for (Promotion ad : ads) {
            Date start = ad.start;
            Date end = ad.end;
            if (start != null && end != null) {
                Interval interval = new Interval(start.getTime(), end.getTime());
                if (interval.contains(now)) {
                    filteredAds.add(ad);
                }
            } else if (start != null) {
                DateTime dateStart = new DateTime(start);
                if (dateStart.isBefore(now)) {
                    filteredAds.add(ad);
                }
            } else if (end != null) {
                DateTime dateEnd = new DateTime(end);
                if (dateEnd.isAfter(now)) {
                    filteredAds.add(ad);
                }
            } else {
                filteredAds.add(ad);
            }
        }

        // Sort ad by order from highest number to lowest (desc).
        // Example: 5, 4, 3, 2, 1.
        Collections.sort(filteredAds, new Comparator<Promotion>() {
            @Override
            public int compare(Promotion a, Promotion b) {
                int aVal = a.order_number;
                int bVal = b.order_number;

                // Collections.sort is stable, so ads with equal order_number keep their
                // display-location order: orders 2, 5, 1, 5 come out as 5, 5, 2, 1 with the two 5s
                // in their original order.
                return aVal == bVal ?
                        0 :
                        aVal > bVal ? -1 : 1;
            }
        });

        return filteredAds;
    }

    /**
     * Open ad url.
     *
     * @return true if ad url was not empty
     */
    public static boolean openAdUrl(Activity activity, Promotion ad) {
        // The url goes to Uri.parse unchanged, with no scheme added; a null activity, for example
        // from a detached fragment in the click listener, makes the call do nothing.
        if (activity != null && !EmptyUtils.isEmpty(ad.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url));
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Creates an ImageView for each provided ad promotion.
     * The ImageView is tagged with the ad image url.
     */
    private void showAdImages(Fragment fragment, LinearLayout adContainer, List<Promotion> ads) {
        if (adContainer == null) {
            return;
        }

        // An empty list hides the container and leaves its old child views in place.
        if (EmptyUtils.isEmpty(ads)) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        boolean loadImages = false;// if different size
        // Existing views are reused only when the child count and each child's tag match the ad
        // image urls in order; with children tagged A, B and ads A, C the loop finds the mismatch
        // at index 1 and every view is rebuilt.
        if (adContainer.getChildCount() != ads.size()) {
            loadImages = true;
        }
        if (!loadImages) {// if we have any different items
            for (int i = 0; i < ads.size(); i++) {
                // tags contain the previous promotion url - so if we have new items, we load them
                if (!EqualityUtils.nonEmptyEquals((String) adContainer.getChildAt(i).getTag(), ads.get(i).imageUrl)) {
                    loadImages = true;
                    break;
                }
            }
        }
        // On an unchanged list the method returns without touching visibility, so the container
        // keeps its current state.
        if (!loadImages) {
            return;
        }
        adContainer.removeAllViews();

        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (Promotion ad : ads) {
            // The fragment must be attached here, since its context builds each ImageView.
            ImageView adImage = new ImageView(fragment.getContext());
            adImage.setAdjustViewBounds(true);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adImage.setId(View.generateViewId());
            // This tag is what the comparison above reads on the next call.
            adImage.setTag(ad.imageUrl);

            adContainer.addView(adImage, adLayoutParams);

            ImageLoader.loadImageFromFragment(fragment, ad.imageUrl, adImage, true);

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fragment.getActivity() is read at click time, so a click after the fragment
                    // detaches passes null and openAdUrl opens nothing.
                    openAdUrl(fragment.getActivity(), ad);
                }
            });
        }

        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Show the last currently active ad popup, at most once per repetition interval.
     * Delete expired popups.
     */
    private void showPopup(final Activity activity, final Fragment fragment, final FragmentManager fragmentManager, List<MediaInfo> popups) {
        if (EmptyUtils.isEmpty(popups)) {
            return;
        }

        ArrayList<MediaInfo> deleteablePopups = new ArrayList<>();
        Date now = new Date();
        MediaInfo activePopup = null;
        // Popups are scanned in list order and each one that has started and not ended overwrites
        // activePopup, so the last active one wins; every entry needs non-null startDate and
        // endDate.
        for (MediaInfo model : popups) {
            if (model.endDate.before(now)) {
                deleteablePopups.add(model);
                continue;
            }

            if (model.startDate.after(now)) {
                continue;
            }

            activePopup = model;
        }

        if (!EmptyUtils.isEmpty(deleteablePopups)) {
            // Deletion goes through the repository; the list passed in, which may be a cached map
            // value, is not changed here.
            UserDataRepository.deletePoiLinks(deleteablePopups);
        }

        if (activePopup == null) {
            return;
        }

        DateTime todayDep = DateTime.now();
        int daysBetween = 0;
        // Days are counted between calendar dates, not 24-hour spans: lastShown at 23:00 one day
        // and now at 01:00 the next gives 1, so with repeatDays 1 the popup shows again.
        if (activePopup.lastShown != null && activePopup.repeatDays != null && activePopup.repeatDays > 0) {
            daysBetween = Days.daysBetween(new DateTime(activePopup.lastShown).withTimeAtStartOfDay(), todayDep.withTimeAtStartOfDay()).getDays();
        }
            /* if popup was never issued or repetition day has been exceeded since last popup display */
        if (activePopup.lastShown == null || activePopup.repeatDays == null || activePopup.repeatDays <= 0 || daysBetween >= activePopup.repeatDays) {
            // lastShown is saved before the image loads, so the interval counts from this attempt
            // even if the dialog is not shown later.
            activePopup.lastShown = todayDep.toDate();
            activePopup.async().update();
        } else {
            return;
        }

        final String imageUrl = ImageUtils.buildCloudinaryUrl(cloudinary, activePopup.cloudinaryId, activePopup.cloudinaryName, null, null);
        final String url = activePopup.url;

        // With an activity (from loadPopupsByKey) Glide is tied to it, otherwise to the fragment
        // (from loadPopups), so one of the two must be non-null.
        com.bumptech.glide.RequestBuilder<Drawable> builder = (activity != null
                                                                ? com.bumptech.glide.Glide.with(activity)
                                                                : com.bumptech.glide.Glide.with(fragment))
                .load(imageUrl).centerInside();

        // Integer.MIN_VALUE is Glide's original-size marker, and preload fetches the image without
        // a target, so the dialog opens only once the image is ready.
        builder
                .override(Integer.MIN_VALUE)
                .listener(new SimpleRequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model) {
                        if (resource != null) {
                            // The dialog is skipped when the fragment manager is destroyed or has
                            // saved its state, since showing a DialogFragment after state is saved
                            // throws.
                            if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
                                AdPopupDialog dialog = new AdPopupDialog();
                                Bundle args = new Bundle();
                                args.putString(AdPopupDialog.EXTRA_URL, url);
                                args.putString(AdPopupDialog.EXTRA_IMAGE_URL, imageUrl);
                                dialog.setArguments(args);
                                dialog.show(fragmentManager, "PopupFragment");
                            }
                        }
                        // Returning false lets Glide continue its normal handling of the loaded
                        // resource.
                        return false;
                    }
                }).preload();
    }

    /**
     * Show an ad popup in the fragment's child fragment manager if the fragment is added.
     */
    private void showPopupIfAdded(final Fragment fragment, List<MediaInfo> popups) {
        if (fragment == null || EmptyUtils.isEmpty(popups)) {
            return;
        }

        // Popups can arrive from an asynchronous query, so the fragment may have been removed by
        // then and its child fragment manager is not used.
        if (!fragment.isAdded()) {
            return;
        }

        // A null activity makes showPopup bind Glide to the fragment.
        showPopup(null, fragment, fragment.getChildFragmentManager(), popups);
    }

    /**
     * Ad popups will only shown if the project settings enable features are available.
     */
    public void applyProjectData(ProjectData projectSettings) {
        // Outside the fitness app popups are always disabled; a null settings object leaves the
        // flag as it was.
        if (!BaseLorleTecApp.isFitnessApp()) {
            enabled = false;
            return;
        }

        if (projectSettings == null) {
            return;
        }
        enabled = projectSettings.enablePopups;
    }

    /**
     * Returns a new list, empty for a null location, holding only ads tagged with the location and
     * active now, sorted by descending order_number.
     */
    public ArrayList<Promotion> getAdsForLocation(DisplayLocation location) {
        ArrayList<Promotion> result = new ArrayList<>();
        if (location == null) {
            return result;
        }

        // If ads are not loaded yet, try to load them from session.
        if (ads == null && adService != null) {
            ads = adService.getAds();
        }

        if (ads == null || ads.isEmpty()) {
            return result;
        }

        for (Promotion ad : ads) {
            if (ad.display_locations.contains(location)) {
                result.add(ad);
            }
        }

        return filterActiveAds(result);
    }

    /**
     * Ad popups will only shown if the project settings enable features are available.
     */
    public void applyProjectSettings(ProjectSettings projectSettings) {
        if (projectSettings == null) {
            return;
        }

        // This reads enableOneTimeOffer, while applyProjectData reads enablePopups; both write the
        // same flag.
        enabled = projectSettings.enableOneTimeOffer;
    }

    public void showAds(Fragment fragment, LinearLayout adContainer, DisplayLocation location) {
        // Popups are requested first; their query may complete after the images below are placed.
        loadPopups(fragment, location);

        showAdImages(fragment, adContainer, getAdsForLocation(location));
    }

    public void loadPopups(final Fragment fragment, final DisplayLocation location) {
        if (!enabled) {
            return;
        }

        // The map is created lazily and also replaced whenever it is empty.
        if (EmptyUtils.isEmpty(popupsByLocation)) {
            popupsByLocation = new ConcurrentHashMap<>();
        }

        // location must not be null, as ConcurrentHashMap rejects null keys.
        final List<MediaInfo> popups = popupsByLocation.get(location);
        // An empty cached entry counts as a miss, so locations without popups are queried on every
        // call.
        if (EmptyUtils.isEmpty(popups)) {
            UserDataRepository.queryPoiLinksByLocation(location, new QueryTransaction.QueryResultListCallback<MediaInfo>() {
                @Override
                public void onListQueryResult(QueryTransaction transaction, List<MediaInfo> tResult) {
                    // The result is cached before it is shown; ConcurrentHashMap also rejects a
                    // null result list here.
                    popupsByLocation.put(location, tResult);
                    showPopupIfAdded(fragment, tResult);
                }
            });
        } else {
            showPopupIfAdded(fragment, popups);
        }
    }

    /**
     * Mirrors loadPopups keyed by poiKey, but shows popups through the given activity and fragment
     * manager without an attached-fragment check.
     */
    public void loadPopupsByKey(Activity activity, FragmentManager fm, String poiKey) {
        if (!enabled) {
            return;
        }

        if (EmptyUtils.isEmpty(popupsByKey)) {
            popupsByKey = new ConcurrentHashMap<>();
        }

        final List<MediaInfo> popups = popupsByKey.get(poiKey);
        if (EmptyUtils.isEmpty(popups)) {
            UserDataRepository.queryPoiLinksByPoi(poiKey, new QueryTransaction.QueryResultListCallback<MediaInfo>() {
                @Override
                public void onListQueryResult(QueryTransaction transaction, List<MediaInfo> tResult) {
                    popupsByKey.put(poiKey, tResult);
                    showPopup(activity, null, fm, tResult);
                }
            });
        } else {
            showPopup(activity, null, fm, popups);
        }
    }

    public void setAds(List<Promotion> ads, List<PoiDetail> links, AdResult adResult, ContentLoader.Callback<AdResult> callback) {
        if (!EmptyUtils.isEmpty(ads)) {
            for (Promotion ad : ads) {
                // Ads without media keep whatever imageUrl they already had.
                if (ad.media != null) {
                    // create a cloudinary image url, only if we have an image to load
                    ad.imageUrl = ImageUtils.buildCloudinaryUrl(cloudinary, ad.media.cloudinary_id, ad.media.cloudinary_name, ad.media.media_type, ad.media.source);
                }
            }
        }
        // The list is saved and cached even when null; a null cache makes the next
        // getAdsForLocation read back from adService.
        if (adService != null) {
            adService.saveAds(ads);
        }
        this.ads = ads;

        if (callback != null) {
            // callback.value is set before the enabled check; when popups are disabled onResult
            // fires right away with 0 and false and no sync runs.
            callback.value = adResult;

            if (!enabled) {
                callback.onResult(adResult, 0, false);
                return;
            }
        } else {
            if (!enabled) {
                return;
            }
        }

        // Fresh caches force the next loadPopups or loadPopupsByKey to query again after the sync;
        // callback may be null and is handed to the sync unchanged.
        popupsByLocation = new ConcurrentHashMap<>();
        popupsByKey = new ConcurrentHashMap<>();
        UserDataRepository.syncPoiLinksAsync(links, callback);
    }
}
