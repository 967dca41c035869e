/*
 * Shows one news category as a list. A category with sub-categories that is not in poi mode
 * becomes tiles, one per sub-category plus a leading parent tile, and stale counts are refreshed.
 * Any other category is paged as news. Requests are queued as jobs through jobDispatcher with
 * params built from requestId. Results arrive as EventBus events, which fill the pager and end the
 * loading state. Clicking a tile loads that category's news, and pendingRefresh with newsItems
 * carry tile state to flushPending and consumePending.
 */
package app.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppConfig;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.mcshape.R;

import app.binding.FragmentMagazineListPageBinding;
import app.callback.SuccessCallback;
import app.core.LocaleManager;
import com.birbit.android.jobqueue.TagConstraint;
import app.image.ImageConfig;
import image.ImageSize;
import app.magazine.NewsListAdapter;
import app.session.UserDataRepository;
import app.session.UserSession;
import types.CategoryType;
import types.ActivityTypeProvider;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import recycler.RecyclerSelector;
import org.parceler.Parcels;

import news.SimpleNewsListRequest;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Zeigt die Nachrichten-Kategorie-Seite
 */
public class NewsCategoryFragment extends BaseBindingFragment<FragmentMagazineListPageBinding> {
	/**
	 * Wraps the RecyclerView and NewsListAdapter. It is created in setupList, so every method that
	 * touches it needs onViewCreated to have run first.
	 */
	private RecyclerSelector<NewsSimple, NewsListAdapter.ViewHolder> pager;
	private ImageSize imageSize;

	/**
	 * Set through NewsCategorySetters, as is localeManager. Its project id decides poi mode and
	 * becomes the poi request's item id.
	 */
	UserSession session;
	LocaleManager localeManager;
	private Categories category;
	/**
	 * Set when a tile is clicked. While it is true, refreshAdapter leaves the adapter alone, and
	 * flushPending or consumePending later add newsItems and clear it.
	 */
	private boolean pendingRefresh;
	/**
	 * Set by pull-to-refresh so the next tile build refreshes every count whatever its cache age.
	 * loadCategories clears it unless it returns early for a page other than 1.
	 */
	private boolean forceRefresh;
	/**
	 * Tiles built by loadCategories, each with parentId equal to its own id. The count handler
	 * edits them in place.
	 */
	private ArrayList<NewsSimple> newsItems;
	/**
	 * True only for a poi-type category when the session has a non-empty project id. The category
	 * is then paged directly and never shown as tiles.
	 */
	private boolean poiMode;
	private ImageConfig sizeHelper;
	private SuccessCallback successCallback;
	private boolean ignoreProject;

	/**
	 * Stores the image size as a width-then-height int array, or null, and the category wrapped by
	 * Parceler. onCreate reads them back under the same keys. The callback stays only on this
	 * instance.
	 */
	public static NewsCategoryFragment newInstance(Categories category, ImageSize size, SuccessCallback successCallback, boolean ignoreProject) {
		Bundle b = new Bundle();
		b.putIntArray("EXTRA_NEWSIMAGESIZE", size == null ? null : new int[]{size.width, size.height});
		b.putParcelable("EXTRA_CATEGORY", Parcels.wrap(category));
		b.putBoolean("EXTRA_IGNORE_PROJECT", ignoreProject);

		NewsCategoryFragment f = new NewsCategoryFragment();
		f.successCallback = successCallback;
		f.setArguments(b);
		return f;
	}

	private void setupList() {
		NewsListAdapter adapter = new NewsListAdapter(getContext());
		pager = new RecyclerSelector<>(binding.recyclerView, adapter, false, true);
		pager.init();
		pager.setOnItemClickListener((model, pos, v, holder) -> onItemClick(model, pos, v, holder));
		pager.setLoadMoreListener(this::onPageRequested);

		binding.refreshLayout.setColorSchemeResources(R.color.primary_dark);
		binding.refreshLayout.setOnRefreshListener(this::onRefresh);
	}

	/**
	 * A tile's parentId equals its id, so clicking a tile loads page 1 of its category with fresh
	 * params. An item with an empty parentId opens its details screen instead.
	 */
	private void onItemClick(NewsSimple model, int pos, View v, RecyclerView.ViewHolder holder) {
		if (EmptyUtils.isEmpty(model.parentId)) {
			MagazineDetailsActivity.startWithSimple(getActivity(), model);
		} else {
			pendingRefresh = true;
			GetNewsListJob.GetNewsListParams params = GetNewsListJob.newParams(requestId);
			loadCategory(params, model.id, 1);
		}
	}

	/**
	 * Ignores pages the pager refuses. In tile mode loadCategories acts only on page 1, so further
	 * pages do nothing there.
	 */
	private void onPageRequested(int page) {
		if (!pager.canLoadPage(page)) {
			return;
		}

		loadCategories(page);
	}

	private void onRefresh() {
		forceRefresh = true;

		loadCategories(1);

		if (successCallback != null) {
			successCallback.onSuccess();
		}
	}

	private void notifyAdapter() {
		pager.adapter.notifyDataSetChanged();
	}

	/**
	 * Posted from the count handler when counts changed. While a tile click is pending, the tiles
	 * are not put back into the adapter.
	 */
	private void refreshAdapter() {
		hideLoading();
		if (!pendingRefresh) {
			pager.adapter.setItems(newsItems);
		}
	}

	private void loadCategories(int page) {
		GetNewsListJob.GetNewsListParams params = GetNewsListJob.newParams(requestId);
		if (poiMode) {
			loadCategory(params, category.id, page);
		} else {
			if (page != 1) {
				return;
			}

			ArrayList<Categories> sub_categories = category.getChilds();

			// if there are no sub-items just load the parent category
			if (EmptyUtils.isEmpty(sub_categories)) {
				loadCategory(params, category.id, page);
			} else {
				HashSet<String> refresh_ids = new HashSet<>();
				// Counts cached more than ten minutes ago are stale. At 12:00 the threshold is
				// 11:50, so a count cached at 11:45 is refreshed and one cached at 11:55 is not.
				long outdated_today = DateTime.now()
						.withDurationAdded(Duration.standardMinutes(10), -1)
						.getMillis();

				newsItems = new ArrayList<>(sub_categories.size() + 1);

				// The parent gets a leading tile only if it has items of its own. The count
				// handler later adds or removes that tile as its count changes.
				if (category.countChilds > 0) {
					// this is a fake item
					NewsSimple m = new NewsSimple();
					m.id = m.id = category.id;
					m.title = category.title;
					m.imageHeader = category.imageUrl;
					m.parentId = m.id;
					m.countChilds = category.countChilds;
					newsItems.add(m);
				}

				// add refresh id for the category
				if (forceRefresh || category.countChildsCached < outdated_today) {
					refresh_ids.add(category.id);
				}

				for (Categories item : sub_categories) {
					NewsSimple m = new NewsSimple();
					m.id = m.id = item.id;
					m.title = item.title;
					m.imageHeader = item.imageUrl;
					m.parentId = m.id;
					m.countChilds = item.countChilds;
					newsItems.add(m);

					if (forceRefresh || item.countChildsCached < outdated_today) {
						refresh_ids.add(item.id);
					}
				}

				// A limit of 0 with counting by category asks for per-category counts, which come
				// back as a NewsCountsResult. Without stale ids no request is sent and the cached
				// counts are shown.
				if (!refresh_ids.isEmpty()) {
					configureRequest(params);
					// refresh category counts
					jobDispatcher.addJob(params
							.withCategoryIds(refresh_ids)
							.enableCountByCategory()
							.setLimit(0)
							.build());
				}

				pager.adapter.setItems(newsItems, false);
				// notify when everything is calculated
				binding.recyclerView.post(this::notifyAdapter);
			}
		}

		forceRefresh = false;
	}

	/**
	 * Adds the filters shared by list and count requests. Poi mode filters by the session's
	 * project id and language text; otherwise it filters by the article section and language, with
	 * an optional project filter.
	 */
	private void configureRequest(GetNewsListJob.GetNewsListParams params) {
		params
				.enableSimple()
				.setCallback(sizeHelper)
				.setEnabled(ignoreProject);

		if (poiMode) {
			params.withItemId(session.getSettings().projectId)
					.setText(localeManager.getLanguageOrEmpty());
		} else {
			params
					.withSection(ActivityTypeProvider.article)
					.setLanguage(localeManager.getLanguageOrEmpty());
			if (!ignoreProject && AppConfig.projectFilter) {
				params.setProject("prj::YOUR_PROJECT_ID")
						.setSubProject(null);
			}
		}
	}

	private void loadCategory(GetNewsListJob.GetNewsListParams params, String categoryId, int page) {
		// The category id is the request's category filter. configureRequest then adds the shared filters.
		params.withCategoryFilter(categoryId);
		configureRequest(params);
		loadPage(params, page);
	}

	/**
	 * The cast throws if the parent fragment is of another type. The progress shown here is ended
	 * by hideLoading in the event handlers. Each page asks for up to 20 items.
	 */
	private void loadPage(final GetNewsListJob.GetNewsListParams params, final int page) {
		BaseBindingFragment f = (BaseBindingFragment) getParentFragment();
		if (f != null) {
			f.showProgress();
		}
		jobDispatcher.addJob(params
				.setCountry("-order_number")
				.setFields("events,title,media.headers.cloudinary_id,media.headers.width,media.headers.height,media.headers.cloudinary_name,event_date_interval,created")
				.setPage(page)
				.setLimit(20)
				.build());
	}

	/**
	 * Versteckt die Ladeanzeige
	 */
	protected void hideLoading() {
		BaseBindingFragment f = (BaseBindingFragment) getParentFragment();
		if (f != null) {
			f.onRequestFinished();
		}
		pager.setLoading(false);
		binding.refreshLayout.setRefreshing(false);
	}

	public void flushPending() {
		if (pendingRefresh) {
			pager.addItems(newsItems);
			pendingRefresh = false;
		}
	}

	public void openCategory() {
		// Cancels the jobs tagged with requestId; TagConstraint.ANY matches a job carrying that
		// one tag.
		jobDispatcher.cancel(null, TagConstraint.ANY, requestId);
	}

	@Override
	protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
		binding = FragmentMagazineListPageBinding.inflate(inflater, container, false);
	}

	@Override
	public String getTrackingTag() {
		return requestId;
	}


	/**
	 * Does the same as flushPending but returns true when pending tiles were added.
	 */
	public boolean consumePending() {
		if (pendingRefresh) {
			pager.addItems(newsItems);
			pendingRefresh = false;
			return true;
		}
		return false;
	}

	// region Lifecycle (onCreate, onViewCreated)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

		Bundle b = getArguments();
		if (b != null) {
			ignoreProject = b.getBoolean("EXTRA_IGNORE_PROJECT", false);
			int[] size = b.getIntArray("EXTRA_NEWSIMAGESIZE");
			imageSize = size == null ? null : new ImageSize(size[0], size[1]);
			category = Parcels.unwrap(b.getParcelable("EXTRA_CATEGORY"));
			// For a poi category, session must already be set here.
			poiMode = category != null &&
					CategoryType.poi.equals(category.type) &&
					!EmptyUtils.isEmpty(session.getSettings().projectId);
		}

		sizeHelper = new ImageConfig(imageSize);
	}

	/**
	 * No threadMode is given, so EventBus delivers on the posting thread. Model changes happen
	 * there, and the adapter work is posted to the RecyclerView.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onGetNewsCategoryCountEvent(GetNewsListJob.NewsCountsResult event) {
		if (event.checkPermission(getContext(), requestId)) return;

		// when counts arrive we have to update our values
		// and set the new cached date
		long now = DateTime.now().getMillis();
		ArrayList<Categories> changed_categories = new ArrayList<>();

		// fetch previous item
		NewsSimple fake = null;
		if (!EmptyUtils.isEmpty(newsItems)) {
			for (NewsSimple item : newsItems) {
				if (item.id.equals(category.id)) {
					// remember to remove if needed
					fake = item;
					break;
				}
			}
		}

		// check parent category, if <= 0 remove fake
		// otherwise add fake if missing
		Integer new_fake_count = event.value.get(category.id);
		// For example, counts of parent 0 and child 5 remove the parent tile. If the child's
		// stored count differs from 5, it is set to 5, stamped with now and persisted.
		if (new_fake_count != null) {
			if (new_fake_count > 0) {
				if (fake == null) {
					NewsSimple m = new NewsSimple();
					m.id = m.id = category.id;
					m.title = category.title;
					m.imageHeader = category.imageUrl;
					m.parentId = m.id;
					m.countChilds = new_fake_count;
					newsItems.add(0, m);
				}
			} else {
				if (fake != null) {
					newsItems.remove(fake);
				}
			}
			// persist category count
			if (category.countChilds != new_fake_count) {
				category.countChilds = new_fake_count;
				category.countChildsCached = now;
				changed_categories.add(category);
			}
		}

		// update childs
		ArrayList<Categories> sub_categories = category.getChilds();
		if (!EmptyUtils.isEmpty(sub_categories)) {
			for (Categories item : sub_categories) {
				Integer counts = event.value.get(item.id);
				if (counts == null) continue;

				if (item.countChilds != counts) {
					item.countChilds = counts;
					item.countChildsCached = now;
					// persist sub-category
					changed_categories.add(item);

					for (NewsSimple m : newsItems) {
						if (m.id.equals(item.id)) {
							m.countChilds = counts;
							break;
						}
					}
				}
			}
		}

		// Only changed categories are saved. refreshAdapter then hides loading and puts newsItems
		// in the adapter unless a tile click is pending.
		if (!changed_categories.isEmpty()) {
			UserDataRepository.updateCategoriesAsync(changed_categories);
			// show them
			binding.recyclerView.post(this::refreshAdapter);
		} else {
			binding.recyclerView.post(this::hideLoading);
		}
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetNewsEvent(SimpleNewsListRequest event) {
		// A true result means the list is another request's or the error was already reported; a
		// reported error of this request still ends the loading state.
		if (event.checkPermission(getContext(), requestId)) {
			if (event.hasPermission(requestId)) {
				hideLoading();
			}
			return;
		}

		hideLoading();

		// An identical ordered list is not added again. The request code goes to addItems, and a
		// code of zero or less with items scrolls back to the top.
		if (!EqualityUtils.listsEqualOrdered(pager.getItems(), event.value)) {
			pager.addItems(event.value, event.requestCode);
		}

		if (event.requestCode <= 0 && !EmptyUtils.isEmpty(event.value)) {
			binding.recyclerView.scrollToPosition(0);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setupList must come first because loadCategories uses the pager's adapter.
		setupList();
		loadCategories(1);
	}
}
