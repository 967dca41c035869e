/*
 * A state-saving pager adapter that builds one map or list fragment per tab and keeps a list of
 * the fragments currently instantiated, so calls from the host reach live pages. instantiateItem
 * adds each fragment once and destroyItem removes it, so destroyed pages are skipped by every
 * broadcast method. Some broadcasts reach every matching fragment, while updatePhotos, updateList
 * and updateResultsWith stop at the first match.
 */
package app.gyms;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.ui.gyms.GymFavoritesFragment;
import de.lorletec.ui.gyms.GymMapFragment;
import de.lorletec.ui.gyms.GymPoiView;
import de.lorletec.ui.map.MapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nm.TabItem;
import app.ui.EmptyUtils;

public class GymsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<TabItem> pageSources;
    /**
     * Holds live page fragments only, in instantiation order, and stays empty until the pager
     * instantiates pages.
     */
    private ArrayList<GymPoiView> fragments;
    private boolean subProjectMode;
    private boolean guestpassEnabled;
    private boolean trialTrainingEnabled;
    /**
     * Read when a map fragment is created; setBounds doesn't change it, so later map fragments
     * still start from this value.
     */
    public LatLngBounds bounds;

    public GymsPagerAdapter(FragmentManager fragmentManager, ArrayList<TabItem> pageSources, LatLngBounds bounds, boolean subProjectMode, boolean guestpassEnabled, boolean trialTrainingEnabled) {
        super(fragmentManager);
        this.pageSources = pageSources;
        this.bounds = bounds;
        this.subProjectMode = subProjectMode;
        this.guestpassEnabled = guestpassEnabled;
        this.trialTrainingEnabled = trialTrainingEnabled;

        this.fragments = new ArrayList<>(pageSources.size());
    }

    // Tab type 0 is the map, every other tab the list
    private GymPoiView createFragment(TabItem item) {
        if (item.type == 0) {
            GymMapFragment mapFragment = new GymMapFragment();
            mapFragment.countryBounds = bounds;
            return mapFragment;
        } else {
            GymFavoritesFragment favoritesFragment = new GymFavoritesFragment();
            // List fragments receive the mode and flag values captured in the constructor at the
            // moment they are created.
            favoritesFragment.subProjectMode = subProjectMode;
            favoritesFragment.guestpassEnabled = guestpassEnabled;
            favoritesFragment.trialTrainingEnabled = trialTrainingEnabled;
            return favoritesFragment;
        }
    }

    @Override
    public Fragment getItem(int position) {
        TabItem item = pageSources.get(position);
        // Creates a new fragment on every call; the base class calls this only when it holds no
        // fragment for the position.
        GymPoiView f = createFragment(item);
        return (Fragment) f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object o = super.instantiateItem(container, position);
        // The base class may return a fragment it already holds, so the contains check keeps the
        // list free of duplicates.
        if (!fragments.contains(o)) {
            fragments.add((GymPoiView) o);
        }
        return o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is removed before the base class destroys it, so broadcasts never reach a
        // destroyed page.
        fragments.remove(object);
        super.destroyItem(container, position, object);
    }

    public void reloadRatings() {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymFavoritesFragment) {
                ((GymFavoritesFragment) fragment).refreshFavoriteStatus();
            }
        }
    }

    public void updatePhotos(HashMap<String, ArrayList<String>> photoMap, boolean append) {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymFavoritesFragment) {
                ((GymFavoritesFragment) fragment).updateAvatars(photoMap, append);
                // Stops after the first list fragment, so any further list fragments keep their
                // old avatars.
                return;
            }
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode) {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof MapFragment) {
                ((MapFragment) fragment).onActivityResult(requestCode, resultCode, null);
            }
        }
    }

    public void updateList(ArrayList<SearchResultPoi> results, int numResults) {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymFavoritesFragment) {
                ((GymFavoritesFragment)fragment).addPoiPage(results, numResults);
                // Like updatePhotos, this feeds the page only to the first list fragment found.
                return;
            }
        }
    }

    public void refreshMap() {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymMapFragment) {
                ((GymMapFragment) fragment).moveCameraToCountry();
            }
        }
    }

    public void setLocation(LatLng latLng) {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymMapFragment) {
                ((GymMapFragment) fragment).moveToLocation(latLng);
            }
        }
    }

    public void setBounds(LatLngBounds bounds) {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymMapFragment) {
                ((GymMapFragment) fragment).moveCameraToBounds(bounds);
            }
        }
    }

    public void updateResults(List<SearchResultPoi> results, SearchResultPoi selectedPoi) {
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymMapFragment) {
                ((GymMapFragment) fragment).selectedPoi = selectedPoi;
            }
            // Unlike updateResultsWith, every live fragment receives the results, always replacing
            // rather than appending; map fragments get the selected poi first.
            fragment.addPois(results, false);
        }
    }

    public void updateResultsWith(List<SearchResultPoi> results, boolean append, SearchResultPoi selectedPoi) {
        if (EmptyUtils.isEmpty(results)) {
            // Empty results go through only when appending; for example, an empty page with append
            // false returns early and leaves the map unchanged.
            if (!append) {
                return;
            }
        }
        for (GymPoiView fragment : fragments) {
            if (fragment instanceof GymMapFragment) {
                ((GymMapFragment) fragment).selectedPoi = selectedPoi;
                // Only the first map fragment is updated, and list fragments don't get these
                // results here.
                fragment.addPois(results, append);
                return;
            }
        }
    }

    public void clearFragments() {
        for (GymPoiView fragment : fragments) {
            fragment.clear();
        }
    }

    @Override
    public int getCount() {
        return pageSources == null ? 0 : pageSources.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageSources.get(position).title;
    }
}
