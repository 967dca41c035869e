/*
 * Holds the POI screen's tabs as RatingSection items and shows the selected section's view inside
 * the info container. The constructor adds an information section and a PoiMembersFragment, and
 * builds appointments and tickets web sections that stay outside the list until addTabs inserts
 * them. onConfigureTab stores each section's titleRes as the tab id, and onTabSelected uses that
 * id to find the section, mark it attached and swap its view into hostGroup. The forwarding
 * methods reach the PoiMembersFragment in the list, and release hands release to every section.
 */
package app.activity.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import store.AppPreferences;

import app.session.UserSession;

import app.ui.EmptyUtils;

import recycler.RecyclerSelector;

/**
 * Each tab is a RatingSection, and its item id is its title resource. Titles therefore need to be
 * unique among the items.
 */
public class PoiPagerAdapter extends RecyclerSelector.AdapterBase<RatingSection, PoiPagerAdapter.PagerViewHolder>
        implements TabLayoutMediator.TabConfigurationStrategy {

    private final LayoutInflater inflater;
    private final ViewGroup hostGroup;
    private final RatingSection appointmentsTab;
    private final RatingSection ticketsTab;

    public PoiPagerAdapter(AppCompatActivity activity, AppPreferences account,
                           UserSession userSession, ViewGroup infoTab, ViewGroup detailsTab, ViewGroup membersTab,
                           boolean active, String appointmentsUrl, String ticketsUrl,
                           String poiId) {
        super(-1);

        // The information section is attached to this same group, so each tab switch replaces the
        // group's content with the selected section's view.
        hostGroup = infoTab;

        String userId = account.getUserId();
        items = new ArrayList<>();

        // details
        RatingSection section = new RatingSection(R.string.information, R.drawable.ic_information_gym);
        section.attachView(infoTab);
        items.add(section);

        section = new PoiMembersFragment(userId, poiId, activity, detailsTab, membersTab, active, userSession);
        items.add(section);

        // Built eagerly but not part of items until addTabs inserts them.
        appointmentsTab = new GymDetailsWebFragment(R.string.appointments, R.drawable.ic_appointment, appointmentsUrl,
                activity, userSession);
        ticketsTab = new GymDetailsWebFragment(R.string.tickets, R.drawable.ic_tickets, ticketsUrl,
                activity, userSession);

        inflater = activity.getLayoutInflater();

        setHasStableIds(true);
    }


    @Override
    public PagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PagerViewHolder(frame);
    }

    /**
     * Every section's attached flag is rewritten on each call. If no titleRes matches the tab id,
     * all sections end up detached and the shown view stays unchanged.
     */
    public void onTabSelected(TabLayout.Tab tab) {
        RatingSection selected = null;
        for (RatingSection section : items) {
            if (section.titleRes == tab.getId()) {
                section.attached = true;
                selected = section;
            } else {
                section.attached = false;
            }
        }

        if (selected == null) {
            return;
        }

        final View view = selected.getView(inflater);
        // A section with no view leaves the previous content in place instead of clearing the
        // group.
        if (view == null) {
            return;
        }
        // Skips the remove and add when the view is already shown, for example when the same tab
        // is selected again.
        if (hostGroup.getChildAt(0) == view) {
            return;
        }
        hostGroup.removeAllViews();
        hostGroup.addView(view);
    }

    /**
     * Only the first PoiMembersFragment in the list receives the activity; the loop stops there.
     */
    public void bindActivity(UserActivity activity, WOYM livePreview) {
        for (RatingSection section : items) {
            if (section instanceof PoiMembersFragment) {
                PoiMembersFragment fr = ((PoiMembersFragment) section);
                fr.onUserActivity(activity, livePreview);
                break;
            }
        }
    }

    /**
     * Unlike the other forwarding methods, this one does not stop at the first match, so every
     * PoiMembersFragment gets the scroll view and listener.
     */
    public void setScrollListener(NestedScrollView scrollView, NestedScrollView.OnScrollChangeListener listener) {
        for (RatingSection section : items) {
            if (section instanceof PoiMembersFragment) {
                PoiMembersFragment fr = ((PoiMembersFragment) section);
                fr.setScrollView(scrollView, listener);
            }
        }
    }

    public void setWorkoutState(boolean active) {
        for (RatingSection section : items) {
            if (section instanceof PoiMembersFragment) {
                PoiMembersFragment fr = ((PoiMembersFragment) section);
                fr.setActive(active);
                break;
            }
        }
    }

    /**
     * Flags for tabs already in the list are cleared, so repeated calls never add a tab twice. The
     * new tabs go right after the last section titled community_nontr, or at index 1 if there is
     * none. For example, with that section at index 1 and both flags true, pos becomes 2;
     * appointments lands at 2, tickets at 3, and notifyItemRangeInserted(2, 2) is sent.
     */
    public void addTabs(boolean hasAppointments, boolean hasTickets) {

        int pos = 0;
        for (int i = 0; i < items.size(); i++) {
            RatingSection section = items.get(i);
            if (section.titleRes == R.string.appointments) {
                hasAppointments = false;
            } else if (section.titleRes == R.string.tickets) {
                hasTickets = false;
            } else if (section.titleRes == R.string.community_nontr) {
                pos = i;
            }
        }

        if (hasAppointments || hasTickets) {
            List<RatingSection> toAdd = new ArrayList<>();

            if (hasAppointments) {
                toAdd.add(appointmentsTab);
            }

            if (hasTickets) {
                toAdd.add(ticketsTab);
            }

            pos++;

            items.addAll(pos, toAdd);
            notifyItemRangeInserted(pos, toAdd.size());
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        RatingSection abstr = getItem(position);
        // The layout is inflated without a parent because the tab takes it as its custom view.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_gym_details_tab_item, null);
        tab.setCustomView(layout);
        // The tab id is what onTabSelected compares with each section's titleRes.
        tab.setId(abstr.titleRes);
        tab.setText(abstr.titleRes);
        tab.setIcon(abstr.flags);
    }

    @Override
    public long getItemId(int position) {
        RatingSection section = items.get(position);
        return section.titleRes;
    }

    public void release() {
        // Nothing happens when the list is empty or null.
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        for (RatingSection section : items) {
            section.release();
        }
    }

    public static class PagerViewHolder extends RecyclerSelector.BaseViewHolder {
        public PagerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
