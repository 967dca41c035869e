/*
 * Displays a profile's body scans or body checks in a RecyclerSelector, choosing the adapter and
 * layout manager from the inherited feed mode each time refreshLayout runs. refreshLayout and
 * reloadFirstPage fill the adapter from cachedResult when its value is a List. In body scan mode
 * without a cached result, reloadFirstPage shows one manual entry built from userProfile instead.
 * The date, history and mode header views follow the body scan adapter's mode (0, 1 or 2) through
 * updateBodyscanViews, which the mode toggles, item binding and back presses call after changing
 * that mode. The StreamCallback methods open a share screen for the selected body check or show an
 * info dialog.
 */
package app.profile.feed;

import app.profile.stream.StreamCallback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elletix.InfoDialog;
import app.feed2.DateFormatUtils;
import app.feed2.WebUrls;
import recycler.RecyclerSelector;
import types.ActivityType2;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;

import de.lorletec.AppFlags;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.BodyScanListJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.model.bodyscan.BodyScanParsed;
import de.lorletec.ui.profile.adapters.BodycheckListAdapter;
import de.lorletec.ui.profile.adapters.BodyscanListAdapter;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.profile.model.BodyAnalysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the body scans or body checks of a profile. Without a cached result the
 * manual body data is shown as the only body scan item.
 */
public class ProfileBodyScanFragment extends ProfileFeedFragment implements StreamCallback {

    /**
     * Holds either the list taken from cachedResult or a one-item list with the manual entry from
     * reloadFirstPage; updateBodyscanViews reads only its first element.
     */
    private ArrayList<BodyScanParsed> bodyScans;
    /**
     * Body check list taken from cachedResult; onReset does nothing while it is null or empty.
     */
    private ArrayList<BodyAnalysis> bodychecks;
    private BodyscanListAdapter bodyscanAdapter;
    private BodycheckListAdapter bodycheckAdapter;
    /**
     * Recreated on every refreshLayout call around the adapter for the current mode;
     * updateBodyscanViews swaps its layout manager as the adapter mode changes.
     */
    private RecyclerSelector selector;
    private TextView dateView;
    private TextView seeHistoryView;
    private TextView modeView;
    private TextView vcView;
    /**
     * Two-column grid in body scan mode and a vertical list in body check mode;
     * updateBodyscanViews puts it back when the adapter leaves mode 2.
     */
    private LinearLayoutManager primaryLayout;
    /**
     * Single-column vertical layout for adapter mode 2. It is created on first use and reused
     * after that.
     */
    private LinearLayoutManager singleLayout;
    /**
     * Whichever of the two adapters refreshLayout created last, so stable ids can be set once
     * without checking the mode.
     */
    private RecyclerSelector.AdapterBase baseAdapter;

    private void onVirtualCoachClick(View v) {
        openVirtualCoach();
    }

    private void onHistoryClick(View v) {
        switchViewMode();
    }

    private void onModeClick(View v) {
        toggleBodyscanMode();
    }

    /**
     * Each bound body check writes its creation time into the shared date header.
     */
    private void onBodycheckItemBound(BodyAnalysis ba, int position, View view, RecyclerView.ViewHolder holder) {
        dateView.setText(DateFormatUtils.formatDateTime(ba.created));
    }

    /**
     * Binding an item while the adapter is in mode 2 sets it back to mode 0 and reruns the header
     * update, so the header views match mode 0 again.
     */
    private void onBodyscanItemBound(BodyScanParsed ba, int position, View view, RecyclerView.ViewHolder holder) {
        dateView.setText(DateFormatUtils.formatDateTime(ba.created));
        if (bodyscanAdapter.mode == 2) {
            bodyscanAdapter.setMode(0);
            updateBodyscanViews();
        }
    }

    /**
     * Does nothing outside body scan mode. Mode 2 hides all three header views, clears the
     * selector and switches to the single-column layout. Modes 0 and 1 restore header paging and
     * primaryLayout: mode 0 shows the date with the bars icon, and mode 1 hides the date and shows
     * the chart icon.
     */
    private void updateBodyscanViews() {
        if (mode != FeedMode.MODE_BODYSCAN) {
            return;
        }
        if (bodyscanAdapter.mode == 2) {
            dateView.setVisibility(View.GONE);
            seeHistoryView.setVisibility(View.GONE);
            modeView.setVisibility(View.GONE);
            if (singleLayout == null) {
                singleLayout = new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false);
            }
            selector.clear();
            selector.setLayoutManager(singleLayout);
        } else {
            // When the first entry is manual data, the header controls are hidden and the method
            // returns before touching the layout. A manual-only list therefore keeps whatever
            // layout manager the selector already has.
            boolean hasManual = !EmptyUtils.isEmpty(bodyScans) && bodyScans.get(0).isManualData;
            if (hasManual) {
                dateView.setVisibility(View.GONE);
                seeHistoryView.setVisibility(View.GONE);
                modeView.setVisibility(View.GONE);
                return;
            }
            seeHistoryView.setVisibility(View.VISIBLE);
            modeView.setVisibility(View.VISIBLE);
            selector.enableHeaderPaging();
            selector.setLayoutManager(primaryLayout);
            if (bodyscanAdapter.mode == 1) {
                dateView.setVisibility(View.GONE);
                modeView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chart, 0, 0, 0);
            } else if (bodyscanAdapter.mode == 0) {
                dateView.setVisibility(View.VISIBLE);
                modeView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bars, 0, 0, 0);
            }
        }
    }

    /**
     * Flips the body scan adapter between modes 0 and 1. Mode 2 is left unchanged, but the header
     * views are still refreshed.
     */
    void toggleBodyscanMode() {
        if (mode == FeedMode.MODE_BODYSCAN) {
            if (bodyscanAdapter.mode == 1) {
                bodyscanAdapter.setMode(0);
            } else if (bodyscanAdapter.mode == 0) {
                bodyscanAdapter.setMode(1);
            }
            updateBodyscanViews();
        }
    }

    /**
     * The history view turns on detail mode in body check mode and sets adapter mode 2 otherwise.
     * Only the body scan path refreshes the header views.
     */
    void switchViewMode() {
        if (mode == FeedMode.MODE_BODYCHECK) {
            bodycheckAdapter.setDetailMode(true);
        } else {
            bodyscanAdapter.setMode(2);
            updateBodyscanViews();
        }
    }

    /**
     * The form URL is built from the session's project and the token held by authProvider.
     */
    void openVirtualCoach() {
        WebViewActivity.launch(getHostActivity(), getStringRes(R.string.virtual_coach), WebUrls.vcFormUrl(session.getProject(), authProvider.getToken()));
    }

    /**
     * Opens the WOYM screen in share mode for the selected body check. It returns without action
     * when there are no body checks or no adapter, when the host context is not a FragmentActivity
     * or is finishing, or when nothing is selected.
     */
    @Override
    public void onReset() {
        if (!EmptyUtils.isEmpty(bodychecks) && bodycheckAdapter != null) {
            Context context = getHostContext();
            if (context instanceof FragmentActivity) {
                FragmentActivity fa = (FragmentActivity) context;
                if (fa.isFinishing()) {
                    return;
                }
                BodyAnalysis ba = bodycheckAdapter.getSelectedItem();
                if (ba == null) {
                    return;
                }
                WOYM woym = new WOYM();
                woym.type = 3;
                // The one-element timeline list is copied into a new ArrayList, which can be
                // modified, unlike Collections.singletonList.
                woym.timelines = new ArrayList<>(Collections.singletonList(0));
                woym.activityId = ba._id;
                woym.shareSource = ba;
                woym.shareActivityType = ActivityType2.BODYSCALE;
                woym.shareMode = true;
                WOYMActivity.startWithWoym(fa, woym);
            }
        }
    }

    /**
     * The dialog needs a FragmentManager, so it is shown only when the host context is a
     * FragmentActivity; otherwise the result is dropped.
     */
    @Override
    public void onResult(String title, String content, String vcId) {
        Context context = getHostContext();
        if (context instanceof FragmentActivity) {
            InfoDialog.showInfoDialog(title, content, vcId, ((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    @Override
    protected void bindViews(View rootView) {
        // The base call binds list and progressBar first; refreshLayout later hands list to the
        // selector.
        super.bindViews(rootView);
        dateView = rootView.findViewById(R.id.date);
        seeHistoryView = rootView.findViewById(R.id.see_history);
        modeView = rootView.findViewById(R.id.mode);
        vcView = rootView.findViewById(R.id.vc);
        vcView.setOnClickListener(v -> ProfileBodyScanFragment.this.onVirtualCoachClick(v));
        seeHistoryView.setOnClickListener(v -> ProfileBodyScanFragment.this.onHistoryClick(v));
        modeView.setOnClickListener(v -> ProfileBodyScanFragment.this.onModeClick(v));
    }

    /**
     * Returning true keeps the base setupAdapter from attaching a load-more listener.
     */
    @Override
    protected boolean usesInlinePaging() {
        return true;
    }

    /**
     * Returning true keeps the base createView from registering the event subscriber and keeps the
     * base loadPage from showing the progress bar for page 1.
     */
    @Override
    protected boolean isInfoProMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_page_bodyscan;
    }

    /**
     * In body scan mode the back press is consumed only when the adapter collapses something, and
     * the header views are then refreshed. In body check mode it is consumed when detail mode
     * collapses. With no adapter it returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (mode == FeedMode.MODE_BODYSCAN) {
            if (bodyscanAdapter != null) {
                boolean onBack = bodyscanAdapter.collapse();
                if (onBack) {
                    updateBodyscanViews();
                }
                return onBack;
            }
        } else {
            if (bodycheckAdapter != null) {
                return bodycheckAdapter.collapseDetailMode();
            }
        }
        return false;
    }

    /**
     * Rebuilds the adapter, layout manager and selector for the current mode on each call, then
     * applies cachedResult if its value is a List. Without a cached result the adapter stays empty
     * here, and reloadFirstPage supplies the items.
     */
    @Override
    public void refreshLayout() {
        if (mode == FeedMode.MODE_BODYSCAN) {
            bodyscanAdapter = new BodyscanListAdapter(context, this);
            baseAdapter = bodyscanAdapter;
            primaryLayout = new GridLayoutManager(getHostContext(), 2);
            modeView.setVisibility(View.VISIBLE);
        } else {
            bodycheckAdapter = new BodycheckListAdapter(context, session, this);
            baseAdapter = bodycheckAdapter;
            primaryLayout = new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false);
            // The virtual coach link is shown only when the session has one. Its label is colored
            // with the session accent color when theming is on, and with the primary color
            // otherwise.
            if (session.hasVirtualCoach()) {
                if (AppFlags.themeEnabled) {
                    vcView.setText(SpanUtils.concat(getStringRes(R.string.start_vc_now),
                            SpanUtils.colored(getStringRes(R.string.virtual_coach), session.context.accentColor)));
                } else {
                    vcView.setText(SpanUtils.concat(getStringRes(R.string.start_vc_now),
                            SpanUtils.colored(getStringRes(R.string.virtual_coach),
                                    ContextCompat.getColor(getHostContext(), R.color.primary))));
                }
                vcView.setVisibility(View.VISIBLE);
            } else {
                vcView.setVisibility(View.GONE);
            }
        }
        baseAdapter.setHasStableIds(true);
        list.setHasFixedSize(true);

        if (mode == FeedMode.MODE_BODYCHECK) {
            selector = new RecyclerSelector<>(list, bodycheckAdapter, false, true, primaryLayout);
            selector.setItemBinder((RecyclerSelector.ItemBinder<BodyAnalysis>) (ba, position, view, holder) -> ProfileBodyScanFragment.this.onBodycheckItemBound(ba, position, view, holder));
        } else {
            selector = new RecyclerSelector<>(list, baseAdapter, false, true, primaryLayout);
            selector.init();
            selector.setItemBinder((RecyclerSelector.ItemBinder<BodyScanParsed>) (ba, position, view, holder) -> ProfileBodyScanFragment.this.onBodyscanItemBound(ba, position, view, holder));
        }
        selector.init();

        // A cached value of any other type is ignored, but the header views are still refreshed.
        if (cachedResult != null) {
            if (mode == FeedMode.MODE_BODYSCAN) {
                if (cachedResult.value instanceof List) {
                    bodyScans = (ArrayList<BodyScanParsed>) cachedResult.value;
                    bodyscanAdapter.setItems(bodyScans);
                }
            } else {
                if (cachedResult.value instanceof List) {
                    bodychecks = (ArrayList<BodyAnalysis>) cachedResult.value;
                    bodycheckAdapter.setItems(bodychecks);
                }
            }
            updateBodyscanViews();
        }
    }

    /**
     * In body scan mode without a cached result, the list becomes a single manual entry built from
     * userProfile. The adapter is reset only when the list is empty or equalsManual returns false
     * for its first entry, so a reload with unchanged profile data leaves the shown list
     * untouched. In body check mode nothing happens without a cached result.
     */
    @Override
    public void reloadFirstPage() {
        if (mode == FeedMode.MODE_BODYSCAN) {
            if (cachedResult == null) {
                BodyScanParsed msp = new BodyScanParsed(userProfile);
                if (EmptyUtils.isEmpty(bodyScans) || !msp.equalsManual(bodyScans.get(0))) {
                    bodyScans = new ArrayList<>();
                    bodyScans.add(msp);
                    bodyscanAdapter.setItems(bodyScans);
                }
            } else {
                if (cachedResult.value instanceof List) {
                    bodyScans = (ArrayList<BodyScanParsed>) cachedResult.value;
                    bodyscanAdapter.setItems(bodyScans);
                }
            }
            updateBodyscanViews();
        } else {
            if (cachedResult != null) {
                if (cachedResult.value instanceof List) {
                    bodychecks = (ArrayList<BodyAnalysis>) cachedResult.value;
                    bodycheckAdapter.setItems(bodychecks);
                }
            }
        }
    }

    /**
     * Builds the first list job for a user: a BodycheckJob with mode 0 for body checks, and page 1
     * of the body scan list for any other mode.
     */
    public static BaseJob buildFeedJob(String userId, FeedMode mode) {
        if (mode == FeedMode.MODE_BODYCHECK) {
            return BodycheckJob.newParams(userId).setMode(0).build();
        } else {
            return BodyScanListJob.createParams(userId).setPage(1).build();
        }
    }
}
