/*
 * Feeds a ViewPager with one fragment per image, mixing in ad pages when promotions exist. Pager
 * positions, called corrected positions, are translated with two maps set from outside: adIndexMap
 * gives the ad index at a pager position, and adPositionMap gives the image index. Every fragment
 * that getItem builds is kept by its pager position. Later like, rate, share and activity updates
 * are written into that fragment's Image and pushed back with setImage after notifyDataSetChanged.
 */
package app.ui.media;

import android.app.Activity;
import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.image.GalleryListener;
import de.lorletec.utils.ImageCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.promo.Promotion;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import activity.ActivityCategory;

public class ImagePagerAdapter extends FragmentPagerAdapter {

    private final int screenWidth;
    private final List<Promotion> ads;
    private boolean hasAds;
    private int currentPosition;
    private GalleryListener imageListener;
    /**
     * Fragments created so far, keyed by pager position
     */
    private HashMap<Integer, BaseImageFragment> fragmentsByPosition = new HashMap<>();
    /**
     * Maps pager position to image index; SparseIntArray.get returns 0 for positions not in it.
     */
    private SparseIntArray adPositionMap;
    private ArrayList<Image> images;
    /**
     * Maps pager position to an index in ads; it must be set before getCount or getItem whenever
     * ads exist.
     */
    private SparseIntArray adIndexMap;

    public ImagePagerAdapter(Activity activity, FragmentManager fm, GalleryListener imageListener, ArrayList<Image> images, List<Promotion> ads) {
        super(fm);
        hasAds = false;
        screenWidth = ViewUtils.getScreenWidth(activity);
        this.imageListener = imageListener;

        this.ads = ads;

        this.images = images;

        // Ads count only when the list is non-null and non-empty.
        hasAds = ads != null && !ads.isEmpty();
    }

    private void updateFragment(Object source, int position) {
        // Notifies the pager first, then pushes the source into the fragment at that position if
        // one was created.
        notifyDataSetChanged();

        BaseImageFragment fragment = fragmentsByPosition.get(position);
        if (fragment != null) {
            fragment.setImage(source);
        }
    }

    private void replaceImageFromActivity(UserActivity userActivity) {
        ImageCompat image = new ImageCompat(userActivity);
        for (int i = 0; i < images.size(); i++) {
            // Ids match ignoring case. Only the first match is replaced in place, and its list
            // index is used as the fragment key.
            if (images.get(i).id.equalsIgnoreCase(image.id)) {
                images.remove(i);
                images.add(i, image);

                updateFragment(image, i);
                break;
            }
        }
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * An ad position returns -1; any other position maps to its image index plus one. With no ads,
     * the result is originalPosition plus one, e.g. 3 gives 4.
     */
    public int toAdjustedPosition(int originalPosition) {
        if(hasAds) {
            if(adIndexMap.get(originalPosition, -1) == -1) {
                return adPositionMap.get(originalPosition) + 1;
            } else {
                return -1;
            }
        }

        return originalPosition + 1;
    }

    public int toOriginalPosition(int correctedPosition) {
        // With ads, keyAt returns the key at that index in the map's key-sorted order, not the
        // value stored under that position.
        return hasAds ? adPositionMap.keyAt(correctedPosition) : correctedPosition;
    }

    public boolean isAdAt(int position) {
        BaseImageFragment fragment = fragmentsByPosition.get(position);

        //fragment is not loaded yet
        if(fragment == null) {
            return false;
        }

        return fragment.isAdImage();
    }

    public void onMediaLoaded(Media source) {

    }

    public void setAdIndexMap(SparseIntArray adIndexMap) {
        this.adIndexMap = adIndexMap;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;

        for (Map.Entry<Integer, BaseImageFragment> pair : fragmentsByPosition.entrySet()) {
            // Fragments are keyed by pager position, and the selected one is the key equal to
            // currentPosition minus one, e.g. currentPosition 3 selects key 2.
            pair.getValue().setSelected(pair.getKey() == currentPosition - 1);
        }
    }

    public void setAdPositionMap(SparseIntArray adPositionMap) {
        this.adPositionMap = adPositionMap;
    }

    public void updateImageAction(ActivityCategory category, boolean cancelled, int correctedPosition) {
        if (images == null) {
            return;
        }

        final BaseImageFragment fragment = fragmentsByPosition.get(correctedPosition);
        if(fragment == null) {
            return;
        }

        Image img = fragment.getImage();

        // With cancelled true, the flag is set and the count rises by one; with false, the flag
        // clears and the count falls by one. SHARE always adds one and marks the image shared.
        switch (category) {
            case RATE:
                img.isRated = cancelled;
                img.rateCount += cancelled ? 1 : -1;
                break;
            case LIKE:
                img.isLiked = cancelled;
                img.likeCount += cancelled ? 1 : -1;
                break;
            case SHARE:
                img.shareCount++;
                img.isShared = true;
        }

        updateFragment(img, correctedPosition);
    }

    public void onActivityUpdated(UserActivity source) {
        if (!EmptyUtils.isEmpty(images)) {
            replaceImageFromActivity(source);
        }
    }

    @Override
    public int getCount() {
        int sizeToAdd = 0;

        if (images != null) {
            sizeToAdd = images.size();
        }

        if (hasAds) {
            // Each ad adds one page, e.g. 10 images and 2 ads give 12.
            return sizeToAdd + adIndexMap.size();
        }

        return sizeToAdd;
    }

    @Override
    public Fragment getItem(final int correctedPosition) {
        BaseImageFragment fragment = null;
        Image img = null;

        int relativePosition = correctedPosition;

        if (hasAds) {
            int index = adIndexMap.get(correctedPosition, -1);

            // An ad slot with a null promotion or an empty image URL falls through and shows the
            // image from adPositionMap, which is index 0 if the position is missing there.
            if(index != -1) {
                Promotion ad = ads.get(index);
                if (ad != null && !EmptyUtils.isEmpty(ad.imageUrl)) {
                    fragment = ImageDetailFragment.newAdInstance(ad.imageUrl, ad.url, correctedPosition, true);
                    fragmentsByPosition.put(correctedPosition, fragment);
                    return fragment;
                }
            }

            relativePosition = adPositionMap.get(correctedPosition);
        }

        if (images != null) {
            img = images.get(relativePosition);

            if (img != null && img.isVideo) {
                // Video images get an ImagePlayerFragment; everything else, including null
                // entries, gets an ImageDetailFragment.
                fragment = ImagePlayerFragment.newInstance(img, relativePosition, screenWidth);
            } else {
                fragment = ImageDetailFragment.newInstance(img, relativePosition, screenWidth);
            }

            fragment.setImageListener(imageListener);

            // Compared against the image index, not the pager position.
            if(relativePosition == currentPosition) {
                fragment.setSelected(true);
            }
        }

        if (fragment != null) {
            fragmentsByPosition.put(correctedPosition, fragment);
        }

        return fragment;
    }

    public boolean isLikeEnabled(int correctedPosition) {
        BaseImageFragment fragment = fragmentsByPosition.get(correctedPosition);

        if(fragment == null || fragment.getImage() == null) {
            // Liking is allowed by default until the fragment or its image exists.
            return true;
        }

        return !fragment.getImage().disableLike;
    }

    public BaseImageFragment getFragment(int position) {
        return fragmentsByPosition.get(position);
    }
}
