/*
 * Runs when the train-together result screen returns. It takes the PagedResult stored under the
 * fragment's search tag and, when one is present, copies its total, more-pages flag and items into
 * the search adapter and query, so the list matches what was paged on that screen.
 */
package app.activity.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import content.loader.PagedResult;

class TrainTogetherResultCallback implements ActivityResultCallback<ActivityResult> {
    final PoiMembersFragment outer;

    TrainTogetherResultCallback(PoiMembersFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        PagedResult r = (PagedResult) outer.launcher.take(PoiMembersFragment.getSearchTag(outer));
        // Nothing changes when no result was stored under the tag.
        if (r != null) {
            PoiMembersFragment.getProfilesQuery(outer).page = r.total;
            PoiMembersFragment.getSearchAdapter(outer).total = r.total;
            PoiMembersFragment.getSearchAdapter(outer).hasMore = r.hasMore;
            PoiMembersFragment.getSearchAdapter(outer).setItems(r.items);
        }
    }
}
