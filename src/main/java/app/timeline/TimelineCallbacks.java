/*
 * Callbacks a timeline controller uses to reach its hosting screen.
 */
package app.timeline;

import androidx.fragment.app.Fragment;

public interface TimelineCallbacks {

    void onTimelineChanged(int viewPagerId);

    void onTimelineRefresh();

    Fragment getFragment(int viewPagerId);
}
