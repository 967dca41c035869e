package de.lorletec.core.jobs.category;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.Category;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.category.CategoryListEvent;
import types.CategoryType;
import app.network.PermissionCheck;
import app.session.UserDataRepository;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * Loads POI categories. With a poi id, it returns that poi's menu categories. Otherwise it
 * publishes the cached list, then syncs with the server at most once per refresh period.
 */
public class PoiCategoriesJob extends BaseJob<List<Categories>> {

    CategoryService categoryService;
    private String poiId;

	public PoiCategoriesJob(String eventId) {
		super(eventId);
	}

	@Override
	protected PermissionCheck<List<Categories>> createResultHolder() {
		return new CategoryListEvent(eventId);
	}

	@Override
	protected List<Categories> loadResult() {
		// with a poi id, load the menu categories of that poi
		if (!EmptyUtils.isEmpty(poiId)) {
			// A single poi's menu categories skip both the local cache and the refresh gate.
			return Categories.fromList(categoryService.getPoiCategories(poiId, CategoryType.menu), null, false, null);
		}
		ArrayList<Categories> list = UserDataRepository.queryPoiCategories();
        if (!EmptyUtils.isEmpty(list)) {
			// Beta builds add a "PERSONAL_TRAINER" entry to the cached list before it is
			// published.
			if (BaseLorleTecApp.isBetaBuild() && !hasCategory(list, "PERSONAL_TRAINER")) {
				Categories personal = new Categories();
				personal.id = "PERSONAL_TRAINER";
				personal.title = getApplicationContext().getString(R.string.personal_trainers);
				personal.type = CategoryType.poi;
				list.add(personal);
			}
            // sends the local data assuming it did not change
            publishData(list);
        }

        // wrapper preference to limit server calls
        if (prefs.getAppPreferences().isUpdateNeeded("CATEGORIES_POI")) {
			// This is marked before the download, so a failed request still counts as a refresh.
			prefs.getAppPreferences().markUpdated("CATEGORIES_POI");

			// Count of locally stored categories, or 0 when nothing is cached.
			int stored = !EmptyUtils.isEmpty(list) ? list.size() : 0;

			// Only the first page is requested, with at most 50 categories and just the title and
			// order_number fields.
			List<Category> serverList = categoryService.getPoiCategoryList("title,order_number", 1, 50);
			if (BaseLorleTecApp.isBetaBuild()) {
				// The beta entry needs a list to go into even when the server returned none.
				if (serverList == null) {
					serverList = new ArrayList<>();
				}
				Category personal = new Category();
				personal.setId("PERSONAL_TRAINER");
				personal.setTitle(getApplicationContext().getString(R.string.personal_trainers));
				serverList.add(personal);
			}
			if (serverList == null) {
				publishResult = false;
				return null;
			}
            // map the category objects... don't forget to add the type
            ArrayList<Categories> mappedList = Categories.fromList(serverList, CategoryType.poi, false, null);

            // we downloaded empty list and local data is also empty - we have no data
            if (serverList.size() == 0 && stored == 0) {
                // Neither side has data, so nothing is published.
                publishResult = false;
                return null;
            }
            // we have the mapped data and do not have data locally
            if (mappedList.size() > 0 && stored == 0) {
                // result is the downloaded list
                list = mappedList;
                // store the list
                UserDataRepository.saveCategoriesAsync(list);
                return list;
            } else if (mappedList.size() == 0 && stored > 0) {
                // no server data and we have local data - delete local data
                UserDataRepository.deleteCategoriesAsync(list);
                // result is the local data we want to delete
                return list;
            } else {
                // add holds server categories that are missing locally. upd holds local objects
                // whose title or order changed. toDel starts as the whole local list and ends up
                // holding the entries the server no longer has.
                ArrayList<Categories> add = new ArrayList<>();
                ArrayList<Categories> upd = new ArrayList<>();

                // this list contains left over categories we don't have on the server
                ArrayList<Categories> toDel = new ArrayList<>(list);
                // loop downloaded categories
                for (Categories cat : mappedList) {
                    boolean locateSame = false;
                    // loop local list to see if it already exists
                    Iterator<Categories> iterator = toDel.iterator();
                    while (iterator.hasNext()) {
                        Categories loaded = iterator.next();
                        // Categories are matched by id. The matching local object is changed in
                        // place and queued in upd at most once.
                        if (EqualityUtils.stringsEqual(loaded.id, cat.id)) {
                            // we can consider it the same
                            locateSame = true;
                            // if local object has different values set it to the update list
                            if (EqualityUtils.stringsEqual(loaded.title, cat.title)) {
                                if (loaded.order != cat.order) {
                                    // the order number has changed
                                    // we will keep this object, but change the order number
                                    loaded.order = cat.order;
                                    // whatever will be in the db now
                                    upd.add(loaded);
                                }
                            } else {
                                // the title has changed
                                // we will keep this object, but change the title and order number
                                loaded.title = cat.title;
                                loaded.order = cat.order;
                                // whatever will be in the db now
                                upd.add(loaded);
                            }
                            // as we have found the object, we shouldn't delete it
                            toDel.remove(loaded);
                            // toDel.remove goes through the list, not the iterator. Leaving the
                            // loop right away keeps the stale iterator from being used, which
                            // would throw ConcurrentModificationException.
                            break;
                        }
                    }
                    // if we haven't found this category in the local list
                    if (!locateSame) {
                        // we add it to the insert list
                        cat.type = CategoryType.poi;
                        add.add(cat);
                    }
                }

                // The database is written and the server list published only when the diff found a
                // change. Otherwise the local data already published stands.
                if (!add.isEmpty() || !toDel.isEmpty() || !upd.isEmpty()) {
                    UserDataRepository.replaceCategories(add, toDel, upd);
                    // result is the mapped category list
                    publishData(mappedList);
                }
            }
        }
        // Any data was already sent through publishData, so the final result is suppressed.
        publishResult = false;
		return null;
	}

	private static boolean hasCategory(List<Categories> list, String id) {
		for (Categories c : list) {
			if (EqualityUtils.stringsEqual(c.id, id)) {
				return true;
			}
		}
		return false;
	}

}
