/*
 * Hosts five list presenters over one fragment view. Each is built in onViewCreated from the same
 * root view, the injected session, settings and locale manager, the inherited jobDispatcher and
 * the default EventBus. The injected fields must be set before the view is created, since their
 * current values are passed to the presenters then. onDestroyView releases every presenter that
 * was built. Activity results are forwarded only to the company news presenter.
 */
package app.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.lorletec.ui.base.BaseBindingFragment;

import app.core.LocaleManager;
import org.greenrobot.eventbus.EventBus;
import app.settings.AppSettings;

import app.session.UserSession;

import app.binding.CompanyFitnessBinding;

/**
 * TABS of news & others
 */
public class NewsTabsFragment extends BaseBindingFragment<CompanyFitnessBinding> {

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToParent false, so the layout is not added to container here.
        binding = CompanyFitnessBinding.inflate(inflater, container, false);
    }

    /**
     * These fields are package-private so NewsTabsInjector, in the same package, can assign them.
     */
    UserSession session;
    AppSettings settings;
    LocaleManager localeManager;

    private MagazineFragment magazinePresenter;
    private ExercisesListController eventsPresenter;
    private VideosFragment videosPresenter;
    private LivestreamsListController articlesPresenter;
    private LivestreamsListController companyNewsPresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // company news need to have onActivityResult
        if (companyNewsPresenter != null)
            companyNewsPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each presenter stays null until onViewCreated runs, hence a check before every release.
        if (magazinePresenter != null)
            magazinePresenter.release();
        if (eventsPresenter != null)
            eventsPresenter.release();
        if (videosPresenter != null)
            videosPresenter.release();
        if (articlesPresenter != null)
            articlesPresenter.release();
        if (companyNewsPresenter != null)
            companyNewsPresenter.release();
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // MagazineFragment and VideosFragment look up their own view ids under this shared root
        // view.
        magazinePresenter = new MagazineFragment(getActivity(), v, session, localeManager, settings, jobDispatcher, EventBus.getDefault());
        eventsPresenter = new ExercisesListController(getActivity(), v, session, localeManager, settings, jobDispatcher, EventBus.getDefault());
        videosPresenter = new VideosFragment(getActivity(), v, session, localeManager, settings, jobDispatcher, EventBus.getDefault());
        articlesPresenter = new LivestreamsTabController(getActivity(), v, session, localeManager, settings, jobDispatcher, EventBus.getDefault());
        // Only this presenter also receives the fragment itself along with the activity.
        companyNewsPresenter = new OnDemandListController(getActivity(), this, v, session, localeManager, settings, jobDispatcher, EventBus.getDefault());
    }

}
