/*
 * Backs a profile ViewPager with a list of ProfileFeedFragment pages, one per tab, each identified
 * by its FeedMode. Every lookup by mode scans the list in order and acts on the first match. The
 * constructor copies the shared profile data and callbacks into each fragment, and pages added
 * later copy them from the first page, which acts as the template. Each page's key object is the
 * fragment's rootView, and getItemPosition maps that view back to an index through its FeedMode
 * tag. Modes dropped by removeMode are remembered, so retainModes drops them again later.
 */
package app.profile.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.woym.model.WOYM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.network.PermissionCheck;
import app.profile.stream.ProfileStreamAdapter;
import app.profile.stream.StreamCallbacks;
import nm.TabItem;
import app.ui.EmptyUtils;
import app.video2.StreamVideoPlayer;

public class BasePagerAdapter extends PagerAdapter {

    /**
     * Passed to each fragment's createView when the pager builds a page.
     */
    private Context context;

    private boolean enabled;

    /**
     * Video player handed to every fragment's createView.
     */
    private StreamVideoPlayer spl;

    /**
     * The container is assigned in the constructor before any fragment is created, so a
     * createFragment override, such as the one in ModePagerAdapter, already sees it during
     * construction.
     */
    protected ViewGroup container;

    /**
     * List order is the page order shown by the pager.
     */
    private ArrayList<ProfileFeedFragment> pageFragments;

    /**
     * Filled only by removeMode and never cleared, so a mode removed there stays excluded from
     * every later retainModes call.
     */
    private Set<FeedMode> removedModes;

    /**
     * Each tab's fragment receives the same shared values. profile must be non-null because its
     * userId is read, and uid is stored as the fragment's userName.
     */
    public BasePagerAdapter(Context context, ArrayList<TabItem> tabs, String uid, UserProfile profile, Profile p,
                            boolean enabled, StreamCallbacks headerBinder, BaseProfileFragment.ProfileActionListener headerHolder,
                            ProfileStreamAdapter.StreamListener listener, ProfileFeedFragment.FeedListener feedListener,
                            ArrayList<View> headerViews, ViewGroup container, StreamVideoPlayer spl) {
        this.context = context;
        this.enabled = enabled;
        this.spl = spl;
        this.container = container;
        pageFragments = new ArrayList<>(tabs.size());
        removedModes = new HashSet<>();
        for(TabItem tab: tabs) {
            ProfileFeedFragment f = createFragment(tab);
            f.userId = profile.userId;
            f.userName = uid;
            f.userProfile = profile;
            f.profile = p;
            f.isPersonal = enabled;
            f.headerBinder = headerBinder;
            f.actionListener = headerHolder;
            f.listener = listener;
            f.feedListener = feedListener;
            f.headerViews = headerViews;
            pageFragments.add(f);
        }
    }

    /**
     * Hook for subclasses to choose the page class by mode; the base version always returns a
     * plain ProfileFeedFragment.
     */
    public ProfileFeedFragment createFragment(TabItem tab) {
        return initFragment(tab, new ProfileFeedFragment());
    }

    protected ProfileFeedFragment initFragment(TabItem tab, ProfileFeedFragment f) {
        f.profileTag = tab.title;
        f.mode = tab.mode;
        return f;
    }

    /**
     * Returns the index of the first page with this mode, or -1 when the list is empty or holds no
     * such page.
     */
    public int indexOfMode(FeedMode mode) {
        if(EmptyUtils.isEmpty(pageFragments)) {
            return -1;
        }
        for(int i=0; i < pageFragments.size(); i++) {
            if(pageFragments.get(i).mode == mode) {
                return i;
            }

        }
        return -1;
    }

    public ProfileFeedFragment getFragment(int index) {
        return pageFragments.get(index);
    }

    /**
     * Same scan as indexOfMode, but returns the fragment itself, or null when there is no match.
     */
    public ProfileFeedFragment findFragment(FeedMode mode) {
        if(EmptyUtils.isEmpty(pageFragments)) {
            return null;
        }
        for(int i=0; i < pageFragments.size(); i++) {
            ProfileFeedFragment f = pageFragments.get(i);
            if(f.mode == mode) {
                return f;
            }

        }
        return null;
    }

    /**
     * Needs at least one existing page, because the shared fields are copied from page 0; on an
     * empty list get(0) throws.
     */
    public ProfileFeedFragment createFragmentFromTemplate(TabItem tab) {
        ProfileFeedFragment f = createFragment(tab);
        ProfileFeedFragment template = pageFragments.get(0);
        f.userId = template.userId;
        f.userName = template.userName;
        f.userProfile = template.userProfile;
        f.profile = template.profile;
        f.isPersonal = template.isPersonal;
        f.headerBinder = template.headerBinder;
        f.actionListener = template.actionListener;
        f.listener = template.listener;
        f.feedListener = template.feedListener;
        f.headerViews = template.headerViews;
        return f;
    }

    //pass activity result to all pages
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        for(ProfileFeedFragment f: pageFragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the first page with this mode is asked; returns false when no page has the mode.
     */
    public boolean handleBackPress(FeedMode mode) {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == mode) {
                return f.onBackPressed();
            }
        }
        return false;
    }

    /**
     * Calls pause() on the page at position and resume() on all the others; for example, position
     * 1 of 3 pauses page 1 and resumes pages 0 and 2. WebPageFragment relies on this: its pause
     * shows its web content and its resume hides it.
     */
    public void selectPage(int position) {
        for(int i=0; i < pageFragments.size(); i++) {
            ProfileFeedFragment f = pageFragments.get(i);
            if(i == position) {
                f.pause();
            }
            else {
                f.resume();
            }
        }
    }

    /**
     * Returns right after removing the page, so the for-each loop never advances over the changed
     * list, which would throw ConcurrentModificationException. The mode is also recorded for
     * retainModes.
     */
    public void removeMode(FeedMode mode) {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == mode) {
                f.releaseViews();
                removedModes.add(mode);
                pageFragments.remove(f);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Reloads the first page of data in every fragment.
     */
    public void resumeAll() {
        for(ProfileFeedFragment f: pageFragments) {
            f.reloadFirstPage();
        }
    }

    public void refreshMode(FeedMode mode) {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == mode) {
                f.reloadFirstPage();
                break;
            }
        }
    }

    /**
     * Returns the fragment's reloadIfMyFeed result, or false when no page has the mode; for
     * WebPageFragment this reloads the page and returns true.
     */
    public boolean isModeScrollable(FeedMode mode) {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == mode) {
                return f.reloadIfMyFeed();
            }
        }
        return false;
    }

    /**
     * Releases the views of every page.
     */
    public void pauseAll() {
        for(ProfileFeedFragment f: pageFragments) {
            f.releaseViews();
        }
    }



    /**
     * Requires index > 0, so page 0 is never removed, and a missing mode (-1) returns false.
     * Unlike removeMode, it neither records the mode nor notifies the pager.
     */
    public boolean removeModeAt(FeedMode mode) {
        int index = indexOfMode(mode);
        if(index > 0) {
            ProfileFeedFragment f = pageFragments.remove(index);
            f.releaseViews();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Removes each page whose mode is not in modes or was removed earlier by removeMode, using the
     * iterator so removal during the scan is allowed. Nothing changes when either list is empty,
     * and the pager is not notified here.
     */
    public boolean retainModes(ArrayList<FeedMode>  modes) {
        boolean changed = false;
        if(!EmptyUtils.isEmpty(modes) && !EmptyUtils.isEmpty(pageFragments)) {
            Iterator<ProfileFeedFragment> iterator = pageFragments.iterator();
            while(iterator.hasNext()) {
                ProfileFeedFragment f = iterator.next();
                if (!modes.contains(f.mode) || removedModes.contains(f.mode)) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Only MODE_MY_FEED appends a page, with an empty title and no cached result; any other mode
     * only notifies the pager. The returned value is always the last index.
     */
    public int addModeIfMissing(FeedMode mode) {
        if(mode == FeedMode.MODE_MY_FEED) {
            addMode(new TabItem("", FeedMode.MODE_MY_FEED), null);
        }
        else {
            notifyDataSetChanged();
        }
        return pageFragments.size() - 1;
    }

    /**
     * Replaces the profile objects on every page, but not the userId or userName set at
     * construction.
     */
    public void setProfile(UserProfile userProfile, Profile p) {
        for(ProfileFeedFragment f: pageFragments) {
            f.userProfile = userProfile;
            f.profile = p;
        }
    }

    /**
     * Only the first page with this mode receives the item.
     */
    public void updateStreamItem(StreamItem item, FeedMode mode) {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == mode) {
                f.addStreamItem(item);
                return;
            }
        }
    }

    /**
     * Reloads only the first MODE_FEED page.
     */
    public void refreshFeedMode() {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == FeedMode.MODE_FEED) {
                f.reloadFirstPage();
                return;
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        // Reports 0 pages while the list is null.
        return pageFragments == null ? 0: pageFragments.size();
    }



    /**
     * Expects each page view's tag to hold its FeedMode. The return is the page's current index,
     * which keeps the page, or POSITION_NONE, which lets the pager drop it after
     * notifyDataSetChanged; a null object is always POSITION_NONE.
     */
    @Override
    public int getItemPosition(Object object) {
        if(object == null) {
            return POSITION_NONE;
        }
        FeedMode mode = (FeedMode)((View)object).getTag();
        for(int i=0; i < pageFragments.size(); i++) {
            if(pageFragments.get(i).mode == mode) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ProfileFeedFragment f = pageFragments.get(position);
        return f.profileTag;
    }

    /**
     * The fragment builds its view each time the pager asks, and its rootView becomes the page key
     * that isViewFromObject compares. A position past the end returns null.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(position < pageFragments.size()) {
            ProfileFeedFragment f = pageFragments.get(position);
            f.createView(context, container, spl);
            return f.rootView;
        }
        return null;
    }

    public void bindActivity(FeedMode mode, UserActivity activity, WOYM woym) {
        for(ProfileFeedFragment f: pageFragments) {
            if(f.mode == mode) {
                f.onWoymActivity(activity, woym);
            }
        }
    }

    /**
     * Identity check, because each page key is the view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    /**
     * Removes only the view; the fragment stays in the list and rebuilds its view on the next
     * instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A null result leaves the fragment's cachedResult as it is.
     */
    public void insertMode(int index, TabItem tab, PermissionCheck result) {
        ProfileFeedFragment f = createFragmentFromTemplate(tab);
        if(result != null) {
            f.cachedResult = result;
        }
        pageFragments.add(index, f);
        notifyDataSetChanged();
    }

    public void addMode(TabItem tab, PermissionCheck result) {
        insertMode(pageFragments.size(), tab, result);
    }

    /**
     * Unlike insertMode, this does not call notifyDataSetChanged, so the caller must notify the
     * pager before it can show the page.
     */
    public void insertTemplate(int index, TabItem tab) {
        ProfileFeedFragment f = createFragmentFromTemplate(tab);
        pageFragments.add(index, f);
    }

    public void addTemplate(TabItem tab) {
        insertTemplate(pageFragments.size(), tab);
    }


}
