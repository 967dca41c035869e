/*
 * Backs an autocomplete list of POI titles. Typing drives the Filter, which queues a
 * PoiTitleSearchJob on the job queue instead of filtering locally. The matching titles arrive
 * later as a GetPoiTitlesListEvent on the main thread, which replaces the adapter's items and
 * refreshes the list. The adapter registers itself on the event bus in its constructor, so its
 * owner must call unregister or it stays subscribed. Each row shows only a ProfilePoi's title.
 */
package de.lorletec.ui.gyms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.session.UserSession;
import de.lorletec.AppConfig;
import de.lorletec.core.jobs.poi.PoiTitleSearchJob;
import de.lorletec.ui.profile.ProfilePoi;
import app.di.AndroidInjectionHelper;
import events.GetPoiTitlesListEvent;
import jobqueue.JobQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiTitleAdapter extends BaseAdapter implements Filterable {

    UserSession poiManager;
    JobQueue jobRunner;
    EventBus eventBus;

    private int itemLayoutRes;
    private int titleViewId;

    private List<ProfilePoi> items;
    private final LayoutInflater inflater;

    /**
     * A random id for each adapter instance, passed to createParams for every title search it
     * queues.
     */
    protected String sessionId = UUID.randomUUID().toString();
    public String projectId;

    public PoiTitleAdapter(Context context, int itemLayoutRes, int titleViewId) {
        AndroidInjectionHelper.injectContext(this, context);

        this.itemLayoutRes = itemLayoutRes;
        this.titleViewId = titleViewId;
        // Debug builds read the project from app preferences through poiManager; all other builds
        // use the fixed literal.
        projectId = AppConfig.debugBuild ? poiManager.getAppPreferences().getProject() : "prj::YOUR_PROJECT_ID";
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        // Greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // checked first.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void setItems(List<ProfilePoi> items) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not affect the adapter.
        if (this.items == null) this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public ProfilePoi getPoi(int position) {
        return items.get(position);
    }

    public void unregister() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProfilePoi getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TitleViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, while new rows are inflated and
        // tagged once, so findViewById runs only for new rows.
        if (view != null) {
            holder = (TitleViewHolder) view.getTag();
        } else {
            view = inflater.inflate(itemLayoutRes, parent, false);
            holder = new TitleViewHolder(view, titleViewId);
            view.setTag(holder);
        }
        final ProfilePoi poi = getItem(position);

        holder.titleView.setText(poi.title);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public CharSequence convertResultToString(Object result) {
                // Puts the chosen title into the text field; any result that is not a ProfilePoi
                // becomes empty text.
                return result instanceof ProfilePoi ? ((ProfilePoi) result).title : "";
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint queues nothing. Each query asks for page 1 with a limit of 10,
                // under this adapter's session id and project.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    jobRunner.addJob(PoiTitleSearchJob.createParams(sessionId)
                            .setOrigin(constraint.toString())
                            .setSessionKey("title")
                            .setLimit(10)
                            .setPage(1)
                            .setPlaceId("title")
                            .setProject(projectId).build());
                }
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(GetPoiTitlesListEvent event) {

        // The payload is cast unchecked to List<ProfilePoi>. A null payload leaves the current
        // items in place.
        if (event.value != null) {
            List<ProfilePoi> poiList = (List<ProfilePoi>) event.value;
            setItems(poiList);
        }
    }


    /**
     * Caches the title TextView of a row so recycled rows skip the view lookup.
     */
    static class TitleViewHolder {
        TextView titleView;

        public TitleViewHolder(View view, int titleViewId) {
            this.titleView = (TextView) view.findViewById(titleViewId);
        }
    }
}
