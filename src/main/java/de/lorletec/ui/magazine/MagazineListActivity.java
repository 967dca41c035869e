/*
 * Shows a paged, pull-to-refresh list of simple news or exercise items that the caller passes in
 * through intent extras, together with serialized job parameters. onCreate sets at most one of the
 * two param fields, and every paging method branches on whether the exercise params exist. Loading
 * a page builds a job from those params, remembers their eventId as the request tag and dispatches
 * the job. The matching SimpleNewsListRequest, handled on the main thread, decides whether another
 * page may load and passes the items to the selector. onAllRequestsDone then clears the loading
 * and refresh indicators.
 */
package de.lorletec.ui.magazine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MagazineListBinding;
import app.core.ThemeColors;
import app.magazine.NewsListAdapter;
import app.ui.EmptyUtils;

import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.ui.base.SessionActivity;
import de.mcshape.R;

import recycler.RecyclerSelector;

import news.SimpleNewsListRequest;

import org.parceler.Parcels;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MagazineListActivity extends SessionActivity<Void> {

    /**
     * Assigned by MagazineListActivityInjector through package access; onCreate reads it without a
     * null check, so it must be set before onCreate runs.
     */
    ThemeColors showcaseHelper;


    private MagazineListBinding binding;

    private RecyclerSelector<NewsSimple, NewsListAdapter.ViewHolder> listAdapter;
    private NewsListAdapter newsAdapter;

    private GetNewsListJob.GetNewsListParams newsJobParams;
    private GetExercisesListDataJob.GetExercisesListDataJobParams exerciseJobParams;

    private String requestTag;

    @Override
    protected void initContentView() {
        // onCreate uses binding.toolbar right after super.onCreate, so the binding must exist by
        // then.
        binding = MagazineListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
            if (getIntent().hasExtra("EXTRA_SUB_TITLE")) {
                supportActionBar.setSubtitle(getIntent().getStringExtra("EXTRA_SUB_TITLE"));
            }
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The news params are checked first, so when both extras are present the exercise params
        // are ignored and the news path is used.
        if (getIntent().hasExtra("EXTRA_JOB_PARAMS")) {
            // The extra holds a Parcels-wrapped SerializableJobParams; toJobParams rebuilds the
            // job's own params type, and the cast depends on the matching start method having
            // written this key.
            SerializableJobParams params = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_JOB_PARAMS"));
            if (params != null) {
                newsJobParams = (GetNewsListJob.GetNewsListParams) params.toJobParams();
                newsJobParams.enableSimple();
            }
        } else if (getIntent().hasExtra("EXTRA_E_JOB_PARAMS")) {
            // Written only by startWithExercises, whose params come from buildSerializable.
            SerializableJobParams params = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_E_JOB_PARAMS"));
            if (params != null) {
                exerciseJobParams = (GetExercisesListDataJob.GetExercisesListDataJobParams) params.toJobParams();
                exerciseJobParams.withSimple();
            }
        }

        // The adapters and the refresh listener are created only when this extra unwraps to a
        // non-null list. After the params: an empty list asks for its first page at once.
        ArrayList<NewsSimple> news = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_NEWS"));

        if (news != null) {
            setupList(news);
        }

        if (showcaseHelper.isReady()) {
            showcaseHelper.applyTint(this, binding.toolbar);
        }
    }

    /**
     * Clears both the selector and the adapter that backs it, so neither keeps rows from an
     * earlier load.
     */
    private void resetList() {
        listAdapter.clear();
        newsAdapter.clear();
    }

    private void setupList(ArrayList<NewsSimple> news) {
        newsAdapter = new NewsListAdapter(this, news);

        listAdapter = new RecyclerSelector<>(binding.recyclerView, newsAdapter, false);
        listAdapter.setOnItemClickListener(MagazineListActivity.this::openDetails);
        listAdapter.setLoadMoreListener(MagazineListActivity.this::onPageSelected);

        binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark);
        binding.swipeRefresh.setOnRefreshListener(MagazineListActivity.this::onRefresh);
    }

    /**
     * Setting force back to true reopens the gate that loadPage checks, so a refresh always
     * dispatches page 1, even after a short page closed it.
     */
    public void restartLoading() {
        if (exerciseJobParams != null) {
            exerciseJobParams.page = 1;
            exerciseJobParams.force = true;
        } else {
            newsJobParams.page = 1;
            newsJobParams.force = true;
        }
        loadPage();
    }

    /**
     * The list is cleared before page 1 is requested, so refreshed items are not added after the
     * old ones.
     */
    private void onRefresh() {
        resetList();
        restartLoading();
    }

    /**
     * Called by the selector's load-more listener with the page it wants; loadPage may still skip
     * the request if the last result closed the gate.
     */
    private void onPageSelected(int page) {
        if (exerciseJobParams != null) {
            exerciseJobParams.page = page;
        } else {
            newsJobParams.page = page;
        }
        loadPage();
    }

    /**
     * force is the only gate: when it is false no job is sent. The request tag is taken from the
     * params' eventId so that onGetNewsEvent can match the response to this request.
     */
    private void loadPage() {
        if (exerciseJobParams != null) {
            if (!exerciseJobParams.force) {
                return;
            }
            requestTag = exerciseJobParams.eventId;
            // The built job also gets the params object and the page number, so the job and its
            // params share one page value.
            BaseJob job = exerciseJobParams.build();
            job.jobParams = exerciseJobParams;
            job.page = exerciseJobParams.page;
            dispatchAction(job);
        } else {
            if (!newsJobParams.force) {
                return;
            }
            requestTag = newsJobParams.eventId;
            BaseJob job = newsJobParams.build();
            job.jobParams = newsJobParams;
            job.page = newsJobParams.page;
            dispatchAction(job);
        }
    }

    private void openDetails(NewsSimple item, int position, View v, RecyclerView.ViewHolder holder) {
        MagazineDetailsActivity.startWithSimple(this, item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsEvent(SimpleNewsListRequest event) {
        // isStale compares the event with the tag stored by the last loadPage; when it reports
        // stale, both the params and the list stay unchanged.
        if (isStale(event, requestTag)) {
            return;
        }

        if (exerciseJobParams != null) {
            // More pages are allowed only after a full page: with limit 20, a reply of 20 items
            // sets force true and the next page can load, while 12 items or an empty reply set it
            // false and stop paging until a refresh.
            exerciseJobParams.force = !EmptyUtils.isEmpty(event.value) && event.value.size() >= exerciseJobParams.limit;
        } else {
            newsJobParams.force = !EmptyUtils.isEmpty(event.value) && event.value.size() >= newsJobParams.limit;
        }

        listAdapter.update(event.value, event.requestCode);
    }

    @Override
    public void onAllRequestsDone() {
        super.onAllRequestsDone();
        // Runs once the pending requests finish, whether they succeeded or not, to hide both the
        // load-more and pull-to-refresh spinners.
        listAdapter.setLoading(false);
        binding.swipeRefresh.setRefreshing(false);
    }


    public static void startWithNews(Activity act, String title, String subTitle, List<NewsSimple> news, GetNewsListJob.GetNewsListParams params) {
        Intent i = new Intent(act, MagazineListActivity.class);
        i.putExtra("EXTRA_TITLE", title);
        // The subtitle is always put, even when null, so onCreate's hasExtra check passes and
        // setSubtitle receives null.
        i.putExtra("EXTRA_SUB_TITLE", subTitle);
        i.putExtra("EXTRA_NEWS", Parcels.wrap(news));
        // Uses the EXTRA_JOB_PARAMS key, which sends onCreate down the news path.
        i.putExtra("EXTRA_JOB_PARAMS", Parcels.wrap(params.buildParams()));
        act.startActivity(i);
    }

    public static void startWithExercises(Activity act, String title, String subTitle, List<NewsSimple> ex, GetExercisesListDataJob.GetExercisesListDataJobParams params) {
        Intent i = new Intent(act, MagazineListActivity.class);
        i.putExtra("EXTRA_TITLE", title);
        i.putExtra("EXTRA_SUB_TITLE", subTitle);
        i.putExtra("EXTRA_NEWS", Parcels.wrap(ex));
        // Uses the EXTRA_E_JOB_PARAMS key, which sends onCreate down the exercise path; the item
        // list still goes under EXTRA_NEWS.
        i.putExtra("EXTRA_E_JOB_PARAMS", Parcels.wrap(params.buildSerializable()));
        act.startActivity(i);
    }
}
