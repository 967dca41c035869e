/*
 * Static helpers read and write the app's local tables through DBFlow against AppDatabase. Lookups
 * run synchronously on the calling thread, while most writes are queued as async transactions, and
 * several replace methods clear a table synchronously before queuing the insert. Many writes share
 * one insert path, saveCollection to saveListWithStatement to insertWithCache. That path compiles
 * one insert statement per batch and, when an insert throws SQLiteException, deletes the row and
 * inserts it again, so saving acts as insert-or-replace and keeps the model cache in step.
 * syncPoiLinks diffs incoming links against stored rows by id to insert, update and delete.
 */
package app.session;

import android.database.sqlite.SQLiteException;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import de.lorletec.AppConfig;
import de.lorletec.api.model.AdResult;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.LanguageModel;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.db.model.PoiSimple;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;
import de.lorletec.core.model.user.CountriesAndLanguages;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.core.model.vacation.Vacation_Table;

import app.promo.DisplayLocation;

import content.loader.ContentLoader;

import userprofile.CategoryColumns;
import userprofile.CountryColumns;
import userprofile.CustomTagAdapter;
import userprofile.EventCity;
import userprofile.FavoriteProfile;
import userprofile.FlexConfig;
import userprofile.MediaInfo;
import userprofile.NewsProperties;
import userprofile.PoiProperties;
import userprofile.ProfileFavoriteRecord;
import userprofile.ProjectDataAdapter;
import userprofile.SectionType;
import userprofile.ServiceProperties;
import userprofile.UserProfile2;
import userprofile.UserProfileAdapter;
import userprofile.UserProfileBlocked;

import poi.PoiDetail;

import types.ActivityTypeProvider;
import types.CategoryType;

import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UserDataRepository {

  /**
   * Loads only the id and a few columns of a user profile.
   */
  public static UserProfile findUserProfileLight(String id) {
    // A null or empty id returns null without touching the database.
    if (EmptyUtils.isEmpty(id)) {
      return null;
    }
    // Only the three selected columns are filled on the returned profile; its other fields keep
    // their default values. No matching row yields null.
    return SQLite.select(UserProfileAdapter.id, UserProfileAdapter.userName, UserProfileAdapter.avatarUrl).from(UserProfile.class)
        .where(UserProfileAdapter.id.eq(id))
        .querySingle();
  }

  /**
   * No where clause or ordering is applied, so this returns whichever profile row the query reads
   * first, or null when the table is empty.
   */
  public static UserProfile queryFirstUserProfile() {
    return SQLite.select()
        .from(UserProfile.class)
        .querySingle();
  }

  public static UserProfile findUserProfile(String id) {
    // A null or empty id short-circuits to null; otherwise the full row with that id is loaded, or
    // null if none exists.
    if (EmptyUtils.isEmpty(id)) {
      return null;
    }

    return SQLite.select()
        .from(UserProfile.class)
        .where(UserProfileAdapter.id.eq(id))
        .querySingle();
  }

  public static boolean hasUserProfile() {
    return SQLite.selectCountOf().from(UserProfile.class).hasData();
  }

  /**
   * The list is read when the async transaction runs, not when this method returns. Rows go
   * through the insert-or-replace path, so a category whose key is already stored is overwritten.
   */
  public static void saveCategoriesAsync(final ArrayList<Categories> categories) {
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
      @Override
      public void execute(DatabaseWrapper database) {
        ModelAdapter<Categories> adapter = FlowManager.getModelAdapter(Categories.class);
        insertCollection(database, adapter, categories);
      }
    }).execute();
  }

  /**
   * Only categories of the poi type are returned, ordered by the order column with ascending set
   * to false, so the highest order value comes first.
   */
  public static ArrayList<Categories> queryPoiCategories() {
    return (ArrayList<Categories>) SQLite.select()
        .from(Categories.class)
        .where(CategoryColumns.type.eq(CategoryType.poi))
        .orderBy(CategoryColumns.order, false)
        .queryList();
  }

  public static ArrayList<CustomTag> getAllCustomTags() {
    return (ArrayList<CustomTag>) SQLite.select().from(CustomTag.class).queryList();
  }

  public static void saveCustomTagsAsync(final List<CustomTag> objects) {
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(
        (DatabaseWrapper database) -> saveCustomTags(objects, database)
    ).execute();
  }

  /**
   * Raw types let this accept the list from the lambda above. Rows are written through
   * saveCollection, so a tag whose key is already stored is replaced instead of failing.
   */
  private static void saveCustomTags(List objects, DatabaseWrapper database) {
    ModelAdapter adapter = FlowManager.getModelAdapter(CustomTag.class);
    saveCollection(database, adapter, objects);
  }

  public static void updateCategoriesAsync(final ArrayList<Categories> categories) {
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(
        (DatabaseWrapper database) -> updateCategories(categories, database)
    ).execute();
  }

  /**
   * updateAll only rewrites rows that already exist; categories not yet stored are not inserted
   * here.
   */
  private static void updateCategories(ArrayList categories, DatabaseWrapper database) {
    ModelAdapter adapter = FlowManager.getModelAdapter(Categories.class);
    adapter.updateAll(categories, database);
  }

  /**
   * Overwrite delete and update entries and insert the new entries into the database.
   */
  public static void replaceCategories(final ArrayList<Categories> insert, final ArrayList<Categories> delete,
      final ArrayList<Categories> update) {
    // Inside one transaction, deletions run first, then updates, then the insert-or-replace of new
    // entries, so a category listed in both delete and insert ends up stored.
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
      @Override
      public void execute(DatabaseWrapper database) {
        ModelAdapter<Categories> adapter = FlowManager.getModelAdapter(Categories.class);
        adapter.deleteAll(delete, database);
        adapter.updateAll(update, database);
        insertCollection(database, adapter, insert);
      }
    }).execute();
  }

  public static void mergeCategories(final CategoryType ctype, final ActivityTypeProvider actype,
      final ArrayList<Categories> current, final ArrayList<Categories> additional) {
    // The merged list is built on the calling thread before the transaction is queued: current
    // first, then additional when it is non-empty. Duplicates are kept; on insert, a later entry
    // with an already stored key replaces the earlier one through the delete-and-retry in
    // insertWithCache.
    final ArrayList<Categories> merged = new ArrayList<>(current);
    if (!EmptyUtils.isEmpty(additional)) {
      merged.addAll(additional);
    }

    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
      @Override
      public void execute(DatabaseWrapper database) {
        ModelAdapter<Categories> adapter = FlowManager.getModelAdapter(Categories.class);
        // Every stored category of this type and provider pattern is removed before the merged
        // list is written back. Hidden ones are included because showHidden is true, and filterPid
        // is null so the id filter is skipped.
        ArrayList<Categories> catsDB = queryCategories(ctype, actype, true, null);
        adapter.deleteAll(catsDB, database);
        insertCollection(database, adapter, merged);
      }
    }).execute();
  }

  public static ArrayList<Categories> queryCategories(final CategoryType type, final ActivityTypeProvider provider,
      final boolean showHidden, final String filterPid) {
    // A non-empty filterPid takes precedence: type, provider and showHidden are ignored, and the
    // rows with that id come back unordered.
    if (!EmptyUtils.isEmpty(filterPid)) {
      return (ArrayList<Categories>) SQLite
          .select().from(Categories.class)
          .where(CategoryColumns.id.eq(filterPid))
          .queryList();
    }
    // With a provider, activityType must match its pattern through SQL LIKE; without one, only the
    // type filters. showHidden false adds hidden = false. Every branch orders by the order column
    // descending. For example, a provider with showHidden false gives three conditions: type, the
    // LIKE pattern and not hidden.
    if (provider != null) {
      if (showHidden) {
        return (ArrayList<Categories>) SQLite.select().from(Categories.class)
            .where(CategoryColumns.type.eq(type), CategoryColumns.activityType.like(provider.getPattern()))
            .orderBy(CategoryColumns.order, false).queryList();
      } else {
        return (ArrayList<Categories>) SQLite.select().from(Categories.class)
            .where(CategoryColumns.type.eq(type), CategoryColumns.activityType.like(provider.getPattern()),
                CategoryColumns.hidden.eq(false))
            .orderBy(CategoryColumns.order, false).queryList();
      }
    } else {
      if (showHidden) {

        return (ArrayList<Categories>) SQLite.select().from(Categories.class)
            .where(CategoryColumns.type.eq(type))
            .orderBy(CategoryColumns.order, false).queryList();
      } else {

        return (ArrayList<Categories>) SQLite.select().from(Categories.class)
            .where(CategoryColumns.hidden.eq(false),
                CategoryColumns.type.eq(type))
            .orderBy(CategoryColumns.order, false).queryList();
      }
    }
  }

  /**
   * Unlike queryCategories, hidden entries are included and no ordering is applied.
   */
  public static List<Categories> queryCategoriesByType(final CategoryType type) {
    return SQLite.select()
        .from(Categories.class)
        .where(CategoryColumns.type.eq(type))
        .queryList();
  }

  public static void syncCustomTagsAsync(final HashSet<CustomTag> insert, final HashSet<CustomTag> delete,
      final HashSet<CustomTag> update) {
    // The three sets are passed on in delete, update, insert order, and syncCustomTags executes
    // them in that sequence.
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(
        (DatabaseWrapper database) -> syncCustomTags(delete, update, insert, database)
    ).execute();
  }

  private static void syncCustomTags(final HashSet delete, final HashSet update,
      final HashSet insert, final DatabaseWrapper database) {
    ModelAdapter adapter = FlowManager.getModelAdapter(CustomTag.class);
    // Because deletes run before updates and inserts, a tag named in both delete and insert is
    // stored at the end; inserts use the replace-on-conflict path.
    adapter.deleteAll(delete, database);
    adapter.updateAll(update, database);
    saveCollection(database, adapter, insert);
  }

  /**
   * Returns the first configuration row, or null when none is stored.
   */
  public static FlexConfig queryFirstSettings() {
    return SQLite.select().from(FlexConfig.class).querySingle();
  }

  /**
   * Exact match on the tag property; null when no tag has that name.
   */
  public static CustomTag findCustomTag(String name) {
    return SQLite.select().from(CustomTag.class).where(CustomTagAdapter.tagProperty.eq(name)).querySingle();
  }

  public static void deleteCustomTags() {
    // Clears the whole table synchronously on the calling thread.
    Delete.table(CustomTag.class);
  }

  /**
   * The children listed on the stored copy are deleted when the stored copy already has
   * child ids. Then the parent is saved and its childs are inserted, all through the
   * insert-or-replace path in one async transaction.
   */
  public static void saveCategoryTree(Categories category) {
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(
        new ITransaction() {
          @Override public void execute(DatabaseWrapper database) {
            ModelAdapter<Categories> adapter = FlowManager.getModelAdapter(Categories.class);
            ListModelSaver<Categories> saver = adapter.getListModelSaver();
            // The stored copy of the parent is read first, so the children to delete come from its
            // saved child ids and not from the incoming category.
            Categories dbParent = SQLite.select()
                .from(Categories.class)
                .where(CategoryColumns.id.eq(category.id))
                .querySingle();

            if (dbParent != null && !EmptyUtils.isEmpty(dbParent.child_ids)) {
              saver.deleteAll(dbParent.getChildsSimple(), database);
            }
            // Parent and children share one list saver, so both make the same model cache choice;
            // null or empty childs skip the child insert.
            saveSingleObject(category, adapter, saver, database);
            insertCollectionWithSaver(category.childs, database, saver, adapter);
          }
        }
    ).execute();
  }

  /**
   * Package-private, raw-typed entry to saveSingle for callers that hold untyped adapters.
   */
  static void saveSingleObject(Object object, ModelAdapter adapter, ListModelSaver saver,
      DatabaseWrapper database) {
    saveSingle(object, adapter, saver, database);
  }

  public static void replaceSearchEntries(final ArrayList<String> list,
      final ConcurrentLinkedQueue<ContentLoader.Callback> callbacks) {
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
      @Override public void execute(DatabaseWrapper database) {
        // The whole table is emptied even when list is empty or null, in which case nothing is
        // inserted.
        new Delete().from(EventCity.class).executeUpdateDelete(database);

        if (!EmptyUtils.isEmpty(list)) {
          ModelAdapter<EventCity> adapter = FlowManager.getModelAdapter(EventCity.class);
          List<EventCity> eventCities = new ArrayList<>(EventCity.fromTitles(list));
          adapter.insertAll(eventCities, database);
        }
      }
    }).success(new Transaction.Success() {
      @Override public void onSuccess(Transaction transaction) {
        // Runs only after the transaction succeeds, and returns at once when no callbacks are
        // queued. The caller's list is sorted in place, ignoring case, before each callback
        // receives it; for example b, A, c becomes A, b, c. The rows were inserted before this
        // sort.
        if (EmptyUtils.isEmpty(callbacks)) return;
        for (ContentLoader.Callback callback : callbacks) {
          if (!EmptyUtils.isEmpty(list)) Collections.sort(list, new Comparator<String>() {
            @Override public int compare(String s, String t1) {
              return s.toLowerCase().compareTo(t1.toLowerCase());
            }
          });
          callback.onResult(list, 0, true);
        }
      }
    }).execute();
  }

  public static ArrayList<EventCity> getAllStringEntries() {
    return (ArrayList<EventCity>) SQLite.select()
        .from(EventCity.class)
        .queryList();
  }

  public static void replaceNews(List<NewsSimple> news, SectionType sectionType) {
    DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);
    // Deletion runs synchronously because sync is true, so the section's old rows are gone before
    // the insert is queued; an empty or null list only clears them.
    deleteNewsByType(db, sectionType.getValue(), true);
    if (EmptyUtils.isEmpty(news)) return;
    // FastStoreModelTransaction inserts plainly and does not use the delete-and-retry path of
    // insertWithCache.
    Transaction transaction = db.beginTransactionAsync(
        FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(NewsSimple.class))
            .addAll(news)
            .build())
        .build();
    transaction.execute();
  }

  public static List<NewsSimple> queryNewsByType(int newsType) {
    return SQLite.select()
        .from(NewsSimple.class)
        .where(NewsProperties.newsType.eq(newsType))
        .queryList();
  }

  /**
   * Sorted by position ascending.
   */
  public static ArrayList<ServiceItem> getAllServiceItems() {
    return (ArrayList<ServiceItem>) SQLite.select()
        .from(ServiceItem.class)
        .orderBy(ServiceProperties.position, true)
        .queryList();
  }

  public static void replaceServiceItems(ArrayList<ServiceItem> services) {
    // The table is cleared synchronously before the async insert is queued, so reads in between
    // see it empty.
    Delete.table(ServiceItem.class);
    FastStoreModelTransaction<ServiceItem> transaction =
        FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(ServiceItem.class))
            .addAll(services)
            .build();
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(transaction).build().execute();
  }

  /**
   * Despite the name, this delegates to saveCollection, so already stored rows are replaced
   * instead of causing a failure.
   */
  static void insertCollection(DatabaseWrapper wrapper, ModelAdapter adapter, Collection collection) {
    saveCollection(wrapper, adapter, collection);
  }

  /**
   * Uses the adapter's own list saver, which decides whether the model cache is maintained.
   */
  private static <T> void saveCollection(DatabaseWrapper wrapper, ModelAdapter<T> adapter, Collection<T> objects) {
    saveListWithStatement(objects, wrapper, adapter.getListModelSaver(), adapter);
  }

  private static <T> void saveListWithStatement(Collection<T> objects, DatabaseWrapper wrapper,
      ListModelSaver<T> listModelSaver, ModelAdapter<T> adapter) {
    // Empty or null input returns before an insert statement is compiled.
    if (EmptyUtils.isEmpty(objects)) {
      return;
    }
    ModelSaver<T> modelSaver = listModelSaver.getModelSaver();
    // One insert statement is compiled and reused for every object; the finally block closes it
    // even when an insert throws.
    DatabaseStatement statement = adapter.getInsertStatement(wrapper);
    // The model cache is only maintained when the saver is a CacheableListModelSaver; otherwise
    // null turns cache updates off.
    ModelCache<T, ?> modelCache = listModelSaver instanceof CacheableListModelSaver ?
        adapter.getModelCache() : null;
    try {
      for (T object : objects) {
        insertWithCache(object, statement, modelCache, adapter, modelSaver, wrapper);
      }
    } finally {
      statement.close();
    }
  }

  /**
   * Lets a caller supply its own list saver, as saveCategoryTree does to share one for parent and
   * children.
   */
  static void insertCollectionWithSaver(Collection list, DatabaseWrapper wrapper,
      ListModelSaver listModelSaver, ModelAdapter adapter) {
    saveListWithStatement(list, wrapper, listModelSaver, adapter);
  }

  private static <T> void saveSingle(T object, ModelAdapter<T> adapter, ListModelSaver<T> listModelSaver,
      DatabaseWrapper wrapper) {
    // Same statement and cache handling as saveListWithStatement, for a single object and without
    // an empty check.
    DatabaseStatement statement = adapter.getInsertStatement(wrapper);
    ModelCache<T, ?> modelCache = listModelSaver instanceof CacheableListModelSaver ?
        adapter.getModelCache() : null;
    try {
      insertWithCache(object, statement, modelCache, adapter, listModelSaver.getModelSaver(), wrapper);
    } finally {
      statement.close();
    }
  }

  private static <T> void insertWithCache(T object, DatabaseStatement statement, ModelCache<T, ?> modelCache,
      ModelAdapter<T> adapter, ModelSaver<T> modelSaver, DatabaseWrapper wrapper) {
    // The caching id is read before the insert and used both to remove and to add the cache entry.
    Object caching = null;
    if (modelCache != null) {
      caching = adapter.getCachingId(object);
    }
    try {
      // Only a positive row id counts as stored and is added to the cache.
      long id = modelSaver.insert(object, statement, wrapper);
      if (id > 0 && modelCache != null) {
        modelCache.addModel(caching, object);
      }
    } catch (SQLiteException e) {
      // An SQLiteException, for example from a key that is already stored, triggers a replace. The
      // existing row is deleted, its cache entry is dropped if the delete succeeded, and the same
      // statement inserts the object again. A second SQLiteException is not caught here and leaves
      // this method.
      boolean deleted = modelSaver.delete(object, wrapper);
      if (deleted && modelCache != null) {
        modelCache.removeModel(caching);
      }
      long id = modelSaver.insert(object, statement, wrapper);
      if (id > 0 && modelCache != null) {
        modelCache.addModel(caching, object);
      }
    }
  }

  public static void replacePoiSimple(ArrayList<PoiSimple> pois) {
    // The table is cleared synchronously, then the new entries are inserted in an async
    // transaction.
    Delete.tables(PoiSimple.class);
    FastStoreModelTransaction<PoiSimple> transaction =
        FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(PoiSimple.class))
            .addAll(pois)
            .build();
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(transaction).build().execute();
  }

  public static void saveBlockedUsers(List<UserProfileBlocked> models) {
    // Runs on the calling thread and does not remove stored rows that are missing from the list.
    final ModelAdapter<UserProfileBlocked> adapter = FlowManager.getModelAdapter(UserProfileBlocked.class);
    adapter.saveAll(models);
  }

  public static void replaceTableContents(final List<FavoriteProfile> likedProfiles) {
    DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);
    // FavoriteProfile is cleared synchronously before the async insert is queued.
    Delete.table(FavoriteProfile.class);
    db.beginTransactionAsync(
        FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(FavoriteProfile.class))
            .addAll(likedProfiles)
            .build())
        .build()
        .execute();
  }

  /**
   * Forwards the section's numeric value to deleteNewsByType.
   */
  public static void deleteNewsByConfig(DatabaseDefinition db, SectionType sectionType, boolean sync) {
    deleteNewsByType(db, sectionType.getValue(), sync);
  }

  public static void deleteNewsByType(DatabaseDefinition db, int newsType, boolean sync) {
    // A null database falls back to AppDatabase.
    if (db == null) {
      db = FlowManager.getDatabase(AppDatabase.class);
    }
    // Matching rows are read synchronously whatever sync says; with none found, no transaction is
    // created.
    List<NewsSimple> newsSimples = UserDataRepository.queryNewsByType(newsType);

    if (newsSimples.isEmpty()) {
      return;
    }
    ProcessModelTransaction<NewsSimple> pmt = new ProcessModelTransaction.Builder<>(
        new ProcessModelTransaction.ProcessModel<NewsSimple>() {
          @Override public void processModel(NewsSimple model, DatabaseWrapper wrapper) {
            // Each row is deleted on its own through its model's delete.
            model.delete(wrapper);
          }
        })
        .addAll(newsSimples)
        .build();
    // With sync true this blocks until the deletes finish; with false it queues them and returns
    // at once.
    if (sync) {
      db.executeTransaction(pmt);
    } else {
      db.beginTransactionAsync(pmt).build().execute();
    }
  }

  /**
   * Runs asynchronously and hands the rows whose display location equals the given value to
   * callback.
   */
  public static void queryPoiLinksByLocation(DisplayLocation poiId, QueryTransaction.QueryResultListCallback<MediaInfo> callback) {
    SQLite.select()
        .from(MediaInfo.class)
        .where(PoiProperties.displayLocation.eq(poiId))
        .async()
        .queryListResultCallback(callback)
        .execute();
  }

  /**
   * Same as queryPoiLinksByLocation but matches the poi column.
   */
  public static void queryPoiLinksByPoi(String poi, QueryTransaction.QueryResultListCallback<MediaInfo> callback) {
    SQLite.select()
        .from(MediaInfo.class)
        .where(PoiProperties.poi.eq(poi))
        .async()
        .queryListResultCallback(callback)
        .execute();
  }

  public static void syncPoiLinksAsync(final List<PoiDetail> pois, final ContentLoader.Callback<AdResult> cb) {
    // An empty or null list reports straight away with the callback's own value and leaves the
    // stored links untouched, unlike syncPoiLinks, which clears them.
    if (EmptyUtils.isEmpty(pois)) {
      if (cb != null) {
        cb.onResult(cb.value, 0, false);
      }
      return;
    }
    Transaction.Builder b = FlowManager.getDatabase(AppDatabase.class)
        .beginTransactionAsync(
            new ITransaction() {
              @Override public void execute(DatabaseWrapper database) {
                syncPoiLinksInTx(pois, database);
              }
            }
        );
    // Only a success handler is attached, so cb is called after a successful commit and not on
    // failure.
    if (cb != null) {
      b.success(new Transaction.Success() {
        @Override
        public void onSuccess(Transaction transaction) {
          cb.onResult(cb.value, 0, false);
        }
      });
    }
    b.execute();
  }

  /**
   * Raw-typed, package-private entry to syncPoiLinks for use inside an existing transaction.
   */
  static void syncPoiLinksInTx(List pois, DatabaseWrapper database) {
    syncPoiLinks(pois, database);
  }

  private static void syncPoiLinks(List<PoiDetail> pois, DatabaseWrapper connection) {
    // Called directly with an empty or null list, this deletes every stored link.
    if (EmptyUtils.isEmpty(pois)) {
      new Delete().from(MediaInfo.class).executeUpdateDelete(connection);
      return;
    }
    // load all existing entities
    List<MediaInfo> allEntities = SQLite.select().from(MediaInfo.class).queryList(connection);

    // create a map
    final HashMap<String, MediaInfo> map = new HashMap<>(allEntities.size());
    // Keyed by id; a later row with a repeated id overwrites the earlier one in the map.
    for (MediaInfo l : allEntities) map.put(l.id, l);

    // create new blank links from pois
    final ArrayList<MediaInfo> links = new ArrayList<>(pois.size());

    for (PoiDetail poi : pois) {
      // AppConfig.USE_POI_LIST chooses which source produces links. The other list is set to null
      // on the caller's PoiDetail objects, so that change is still visible after this returns.
      if (AppConfig.USE_POI_LIST) {
        poi.display_locations = null;
      } else {
        poi.poi_list = null;
      }
      // Each display location or poi_list entry becomes its own MediaInfo link.
      if (!EmptyUtils.isEmpty(poi.display_locations)) {
        for (DisplayLocation d : poi.display_locations) {
          links.add(new MediaInfo(poi, d));
        }
      }
      if (!EmptyUtils.isEmpty(poi.poi_list)) {
        for (String s : poi.poi_list) {
          links.add(new MediaInfo(poi, s));
        }
      }
    }

    // lists to update / insert
    final ArrayList<MediaInfo> modified = new ArrayList<>();
    final ArrayList<MediaInfo> insert = new ArrayList<>();

    // check the pois
    for (MediaInfo replacement : links) {
      // Removing matched ids from the map leaves only stored links that no incoming link matched.
      // A match is updated only when mergeFrom reports a change. Example: stored a and b with
      // incoming b and c gives b updated if changed, c inserted and a deleted.
      final MediaInfo mediaInfo = map.remove(replacement.id);
      if (mediaInfo != null) {
        // update
        if (mediaInfo.mergeFrom(replacement)) {
          modified.add(mediaInfo);
        }
      } else {
        // insert
        insert.add(replacement);
      }
    }

    final ModelAdapter<MediaInfo> adapter = FlowManager.getModelAdapter(MediaInfo.class);

    // All three writes use the same connection, so they share the caller's transaction.
    if (!insert.isEmpty()) {
      adapter.insertAll(insert, connection);
    }

    if (!modified.isEmpty()) {
      adapter.updateAll(modified, connection);
    }

    // entries left in the map no longer exist
    if (!map.isEmpty()) {
      adapter.deleteAll(map.values(), connection);
    }
  }

  public static void replaceCountries(ArrayList<Country> countries) {
    // Null or empty input keeps the stored countries; otherwise the table is cleared and refilled
    // synchronously on the calling thread.
    if (!EmptyUtils.isEmpty(countries)) {
      Delete.tables(Country.class);
      DatabaseWrapper wrapper = FlowManager.getWritableDatabase(AppDatabase.class);
      ModelAdapter<Country> adapter = FlowManager.getModelAdapter(Country.class);
      adapter.insertAll(countries, wrapper);
    }
  }

  public static void replaceCountriesAndLanguages(CountriesAndLanguages countriesAndLanguages) {
    // Both tables are cleared even for null input, which leaves them empty.
    Delete.tables(Country.class, LanguageModel.class);
    if (countriesAndLanguages != null) {
      DatabaseWrapper wrapper = FlowManager.getWritableDatabase(AppDatabase.class);
      if (!EmptyUtils.isEmpty(countriesAndLanguages.countries)) {
        ModelAdapter<Country> adapter = FlowManager.getModelAdapter(Country.class);
        // Keyed by code, so of two countries sharing a code only the later is inserted; insertion
        // order follows the map, not the input.
        HashMap<String, Country> countryMap = new HashMap<>(countriesAndLanguages.countries.size());
        for (Country c : countriesAndLanguages.countries) {
          countryMap.put(c.code, c);
        }
        adapter.insertAll(countryMap.values(), wrapper);
      }
      if (!EmptyUtils.isEmpty(countriesAndLanguages.languages)) {
        ModelAdapter<LanguageModel> adapter = FlowManager.getModelAdapter(LanguageModel.class);
        // Languages are deduplicated by code in the same way.
        HashMap<String, LanguageModel> languageModelMap = new HashMap<>(countriesAndLanguages.languages.size());
        for (LanguageModel l : countriesAndLanguages.languages) {
          languageModelMap.put(l.code, l);
        }
        adapter.insertAll(languageModelMap.values(), wrapper);
      }
    }
  }

  public static void loadCountriesAndLanguages(ContentLoader.Callback<CountriesAndLanguages> cb) {
    DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);

    final ContentLoader.Callback<CountriesAndLanguages> callback = cb;

    db
        .beginTransactionAsync(new ITransaction() {
          @Override
          public void execute(DatabaseWrapper databaseWrapper) {
            // Query for all data
            List<Country> cis = SQLite.select().from(Country.class).queryList(databaseWrapper);
            List<LanguageModel> lis = SQLite.select().from(LanguageModel.class)
                .queryList(databaseWrapper);

            // The callback runs inside the transaction's execute, on its background thread, with 1
            // and false as the extra arguments.
            callback.onResult(new CountriesAndLanguages(cis, lis), 1, false);
          }
        })
        .build().execute();
  }

  public static String countryNameOf(String code) {
    // Only name and code are selected. A missing country or an empty name makes the method return
    // the input code itself.
    Country country =
        SQLite.select(CountryColumns.name, CountryColumns.code)
            .from(Country.class)
            .where(CountryColumns.code.eq(code))
            .querySingle();
    if (country == null || EmptyUtils.isEmpty(country.name)) {
      return code;
    }
    return country.name;
  }

  public static String countryProjectOf(String code) {
    Country country =
        SQLite.select(CountryColumns.countryProject, CountryColumns.code)
            .from(Country.class)
            .where(CountryColumns.code.eq(code))
            .querySingle();
    // Returns null rather than an empty string when the country or its project is absent.
    if (country == null || EmptyUtils.isEmpty(country.country_project)) {
      return null;
    }
    return country.country_project;
  }

  public static void deletePoiLinks(List<MediaInfo> list) {
    // Each link is deleted individually within one async transaction.
    ProcessModelTransaction transaction =
        new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<MediaInfo>() {
          @Override
          public void processModel(MediaInfo model, DatabaseWrapper wrapper) {
            model.delete(wrapper);
          }
        }).addAll(list).build();
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(transaction).execute();
  }

  public static void saveProfileFavoriteRecords(List<ProfileFavoriteRecord> records) {
    // Saved on the calling thread; stored records not in the list are kept.
    ModelAdapter adapter = FlowManager.getModelAdapter(ProfileFavoriteRecord.class);
    adapter.saveAll(records);
  }

  public static void deleteVacation(String id) {
    // Runs synchronously; when no row has that id, nothing is deleted.
    SQLite.delete().from(Vacation.class).where(Vacation_Table.id.eq(id)).execute();
  }

  /**
   * The project data is cleared on top of the user tables, all synchronously.
   */
  public static void clearAllData() {
    Delete.tables(ProjectData.class);
    clearUserTables();
  }

  public static void clearUserTables() {
    // Runs synchronously and clears only these user tables; categories, news, countries and the
    // other content tables stay.
    Delete.tables(UserProfile.class, UserProfile2.class, UserProfileAppearanceData.class, // UserAppearance
        CustomTag.class, // CustomTag
        Vacation.class, VacationProfile.class, // Vacation
        UserProfileBlocked.class,
        FavoriteProfile.class,
        ProfileFavoriteRecord.class);
  }

  public static ProjectData queryProjectData() {
    // Looks up the row keyed by AuthService.APP_PROJECT; null when it has not been stored.
    return SQLite.select().from(ProjectData.class).where(ProjectDataAdapter.idColumn.eq(AuthService.APP_PROJECT)).querySingle();
  }

  public static void deleteCategoriesAsync(final ArrayList<Categories> categories) {
    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
      @Override
      public void execute(DatabaseWrapper database) {
        ModelAdapter<Categories> adapter = FlowManager.getModelAdapter(Categories.class);
        // The deletes run when the async transaction executes, using the list as it is at that
        // moment.
        adapter.deleteAll(categories, database);
      }
    }).execute();
  }
}
