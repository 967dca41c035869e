/*
 * Feeds a ViewPager2 with the tab fragments of a place's detail screen, held in one list of Titled
 * objects whose order is the tab order. The constructor always seeds a members-photo tab keyed by
 * the place id. insertFirstTab adds a details tab at index 0, and addServicesTab slots a services
 * tab right after that details tab, or at index 0 without it. Each insert reports its index so the
 * pager moves existing pages. getItemId and containsItem give tabs stable ids taken from their
 * title string resources, so saved fragment state follows a tab when others are inserted before
 * it. Search text and filter tags are forwarded to the first details fragment in the list.
 */
package app.activity.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.callback.Titled;
import app.ui.EmptyUtils;

import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.model.gyms.Poi;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailsPagerAdapter extends FragmentStateAdapter {

    /**
     * Index in this list equals pager position; every element must also be a Fragment, since
     * createFragment casts it.
     */
    private ArrayList<Titled> fragments = new ArrayList<>();

    public PoiDetailsPagerAdapter(FragmentActivity fragment, Poi poi) {
        super(fragment);
        // init content fragment
        PhotoStreamFragment photoStreamFragment = new PhotoStreamFragment();
        photoStreamFragment.title = fragment.getString(R.string.members_photos);
        // The string resource id doubles as the tab's stable id, so it stays the same when tabs
        // are inserted ahead of it.
        photoStreamFragment.stableId = R.string.members_photos;

        Bundle bundle = new Bundle();
        bundle.putString("POI_ID", poi.getId());
        photoStreamFragment.setArguments(bundle);
        fragments.add(photoStreamFragment);
    }

    public void insertFirstTab(Poi poi, String title, int titleRes) {
        PoiDetailsFragment poiDetailsFragment = new PoiDetailsFragment();
        poiDetailsFragment.title = title;
        poiDetailsFragment.stableId = titleRes;

        Bundle arguments = new Bundle();
        arguments.putString("POI_ID", poi.getId());
        arguments.putString("POI_TITLE", poi.getTitle());
        poiDetailsFragment.setArguments(arguments);
        // Inserting at 0 shifts every other tab one place right; notifying the insert lets the
        // pager shift its pages to match instead of rebinding by position.
        fragments.add(0, poiDetailsFragment);
        notifyItemInserted(0);
    }

    /**
     * The title resource is stored in the services fragment's position field, which getItemId and
     * containsItem then read as its stable id.
     */
    public void addServicesTab(ArrayList<ServiceItem> items, String title, int titleRes) {
        ServiceListFragment serviceFragment = new ServiceListFragment();
        serviceFragment.title = title;
        serviceFragment.position = titleRes;
        serviceFragment.services = items;
        // make sure this fragment is always before the others except for the details fragment which is always first
        if (fragments.get(0) instanceof PoiDetailsFragment) {
            fragments.add(1, serviceFragment);
            notifyItemInserted(1);
        } else {
            fragments.add(0, serviceFragment);
            notifyItemInserted(0);
        }

    }

    public String getTabTitle(int position) {
        return fragments.get(position).getTitle();
    }

    public void setSearchQuery(String query) {
        // The filter text reaches only the first details fragment found; if none has been inserted
        // yet the text is dropped and must be sent again later.
        if (EmptyUtils.isEmpty(this.fragments)) return;
        // only the poi details fragment uses this
        for (Titled titled : fragments) {
            if (titled instanceof PoiDetailsFragment) {
                ((PoiDetailsFragment) titled).pagerAdapter.updateFilterText(query);
                break;
            }
        }
    }

    /**
     * Works like setSearchQuery, but forwards tag ids instead of text.
     */
    public void setFilterTags(List<String> tags){
        if(EmptyUtils.isEmpty(this.fragments)) return;
        // only the poi details fragment uses this
        for (Titled titled: fragments) {
            if(titled instanceof PoiDetailsFragment){
                ((PoiDetailsFragment) titled).pagerAdapter.updateFilterIds(tags);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // A services tab reports its title resource and a ProfileChildOne its stableId; any other
        // tab falls back to its list index. For example, a services tab built with titleRes
        // R.string.x returns that id whether it sits at index 0 or 1.
        Titled titled = fragments.get(position);
        if (titled instanceof ServiceListFragment) {
            position = ((ServiceListFragment) titled).position;
        } else if (titled instanceof ProfileChildOne) {
            position = ((ProfileChildOne) titled).stableId;
        }
        return position;
    }

    /**
     * Checks the same ids that getItemId hands out; a tab whose id fell back to its index is never
     * matched here.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (Titled titled : fragments) {
            if (titled instanceof ServiceListFragment) {
                if (((ServiceListFragment) titled).position == itemId) {
                    return true;
                }
            } else if (titled instanceof ProfileChildOne) {
                if (((ProfileChildOne) titled).stableId == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the instance held in the list rather than a new one, so fields set before
        // insertion (title, arguments, services) reach the pager.
        return (Fragment) fragments.get(position);
    }
}
