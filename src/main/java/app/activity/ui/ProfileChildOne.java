package app.activity.ui;

import android.os.Bundle;

import com.birbit.android.jobqueue.Job;

import de.lorletec.ui.base.BaseBindingFragment;

/**
 * A tab page of the gym screen (PoiDetailsPagerAdapter): its tab title, and a stable id (the title's
 * string resource) by which the pager keeps the page's state when tabs are inserted before it. The
 * page shows one gym, whose id comes as the "POI_ID" argument; the results of its jobs carry this
 * page's request key.
 */
public class ProfileChildOne<B> extends BaseBindingFragment<B> {

    public String title;
    public int stableId;
    /**
     * The key of this page's jobs, under both names the pages read it by.
     */
    protected String eventId = requestId;
    protected String key = requestId;
    /**
     * The id of the gym the page shows, under both names the pages read it by.
     */
    protected String profileId;
    protected String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            profileId = userId = arguments.getString("POI_ID");
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    protected void runJob(Job job) {
        enqueueJob(job);
    }
}
