/*
 * Builds a fixed table of EventBus subscriber classes and their handler methods, so registration
 * can look handlers up instead of scanning each class by reflection. A static initializer creates
 * one SimpleSubscriberInfo per subscriber class and stores it in a static map keyed by that class.
 * Each entry lists handler method names and the event class each takes, and may add a thread mode,
 * priority and sticky flag. getSubscriberInfo is the SubscriberInfoIndex method EventBus calls,
 * and it is a plain map lookup that returns null for classes not listed. The map is filled once
 * during class initialization and only read afterwards. Each entry must match a method really
 * declared in that class, because SimpleSubscriberInfo resolves handlers by method name and
 * parameter type when a subscriber registers.
 */
package de.lorletec;







import de.lorletec.ui.messages.ChatActivity;
import events.SearchPoiEvent;
import events.DeletePoiFromFavoritesEvent;
import events.GetPoiTitlesListEvent;
import poi.GetPoiListEvent;
import events.GetPoiByIdEvent;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Index of EventBus subscriber classes and their event handler methods. */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact Class object, never by simple name, so same-named classes in different
     * packages are separate keys. EventBus asks about each class in a registering subscriber's
     * hierarchy one at a time. An entry for a base class therefore supplies only the handlers
     * declared in that base class. Written only by addSubscriberInfo from the static block and
     * read afterwards by getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoByClass = new HashMap<>();

    static {
        // ThreadMode.MAIN makes EventBus call these on the Android main thread: directly if the
        // post comes from that thread, otherwise by handing the event to the main looper. Matching
        // is by event class, so each of the three app.requests types reaches its own handler.
        // RateDetailActivity declares the same three names and types.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.comments.CommentsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetActivitiesEvent", app.requests.UserActivityListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteActivityEvent", app.requests.UserActivityUpdateRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // onCreateMessageEvent and onGetMessagesEvent give no thread mode, so they default to
        // ThreadMode.POSTING with priority 0. They run on whatever thread posted the event, which
        // may be a background thread. They take the core.requests UserActivityRequest and
        // UserActivityListRequest, which are different keys from the app.requests classes of the
        // same simple names used by CommentsActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.messages.ChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetConversationEvent", ui.ConversationArchiveRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveConversationEvent", ui.EmptyStringRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onLeaveConversationEvent", ui.ConversationTitleRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateMessageEvent", core.requests.UserActivityRequest.class),
            new SubscriberMethodInfo("onGetMessagesEvent", core.requests.UserActivityListRequest.class),
            new SubscriberMethodInfo("onCreateConversationEvent", ui.ConversationContactRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRecentMessageForEachConversationEvent", ui.ConversationsRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfileEvent", core.requests.ProfileFlagRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onBlockUserEvent", core.requests.StringListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnblockUserEvent", core.requests.TagListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUploadImageEventResult", de.lorletec.core.image.UploadResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Shares UploadResult, ConversationContactRequest, ConversationArchiveRequest and
        // NamedRequest with ChatActivity. EventBus hands a posted event to every registered
        // subscriber of its type, so if both activities are registered, both handlers run. Here
        // onCreateMessageEvent runs on main, while ChatActivity's runs on the posting thread.
        // onGetMessagesEvent runs on the posting thread in both.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.messages.VideoChat.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUploadImageEventResult", de.lorletec.core.image.UploadResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetWebRtcCredsEvent", de.lorletec.core.jobs.conversation.WebRtcCredsJob.WebRtcCredsResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateMessageEvent", core.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetMessagesEvent", core.requests.UserActivityListRequest.class),
            new SubscriberMethodInfo("onCreateConversationEvent", ui.ConversationContactRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetConversationEvent", ui.ConversationArchiveRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // A single main-thread handler, keyed on ProfileListByNameRequest. That class is distinct
        // from ProfileListRequest and ProfileListPagedRequest, which other subscribers handle.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.messages.ChatChooserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQueryFollowersEvent", core.requests.ProfileListByNameRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // VacationActionLoader is also handled by OnlineWorkoutController. One post of that type
        // runs both handlers when both are registered, each on the main thread.
        // ProfileSearchRequest is shared with ProfilesActivity, TrainTogetherActivity,
        // nm.SearchFragment and PoiMembersFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.EditVacationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetVacationEvent", de.lorletec.core.jobs.vacations.GetVacationLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onVacationActionEvent", de.lorletec.core.jobs.vacations.VacationActionLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfilesEvent", core.requests.ProfileSearchRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // BodycheckResult also goes to BodycheckEditFragment and HomeFragment, and to
        // BodyValueFragment under another spelling. CategoryListRequest also goes to
        // BodyValueFragment, TrainingHistoryFragment and ProgressPhotoFragment. Every registered
        // subscriber of a type receives each post, and all of these use the default priority 0.
        // onUpdateUserEvent with app.request.UrlRequest appears again in EmailEditFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.ProfileDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBodycheckJobEvent", de.lorletec.core.jobs.profile.BodycheckJob.BodycheckResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onBodyMeasurementsEvent", core.requests.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserEvent", app.request.UrlRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateAccessIdEvent", core.requests.AccessIdRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Entry for a base class. When any subclass instance registers, EventBus reaches this
        // class while walking up the hierarchy and adds onUpdateProfileEvent from here. This only
        // works if the method is declared in BaseProfileEditFragment itself, because
        // SimpleSubscriberInfo looks it up among that class's declared methods.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.BaseProfileEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateProfileEvent", core.requests.StringRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // app.request.StringRequest is a different key from the core.requests.StringRequest
        // handled by BaseProfileEditFragment, ProfileActivity and NotificationsFragment. A post is
        // matched to handlers by its own class, not by the simple name.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.PasswordEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordUpdatedEvent", app.request.StringRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // app.request.VoidRequest here differs from the core, app.requests and requests2
        // VoidRequest classes used elsewhere. ProfileRequest for onUpdateProfileSettingsEvent is
        // shared with GymDetailsActivity, PoiSearchActivity and BaseProfileFragment. MainActivity
        // also takes ProfileRequest, in onUpdateProfileEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.ProfileSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteUserEvent", app.request.VoidRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateProfileSettingsEvent", core.requests.ProfileRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Same method name and event type as ProfileDetailsFragment. If both fragments are
        // registered together, one UrlRequest post invokes both handlers on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.EmailEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserEvent", app.request.UrlRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // onProfileUpdatedOnServerEvent uses the five-argument form: main thread, priority 0,
        // sticky true. On register, EventBus at once delivers the most recent sticky
        // PrivacySettingsRequest, if one exists, and later posts arrive as usual.
        // GymDetailsActivity, LivestreamsFragment and MainActivity declare the same sticky
        // handler, so a stored sticky event is replayed to each of them as it registers, until it
        // is removed from the bus.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.ProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateProfileEvent", core.requests.StringRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onTrainTogetherEvent", de.lorletec.core.jobs.profile.TrainTogetherJob.TrainTogetherRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileUpdatedOnServerEvent", core.requests.PrivacySettingsRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onGetProfileAdvancedInfoEvent", core.requests.ProfileJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onBlockUserEvent", core.requests.StringListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // onGetProfilesEvent gives no thread mode, so it runs on the thread that posted the
        // ProfileSearchRequest. ProfilesActivity and EditVacationActivity receive the same type on
        // the main thread. TrainTogetherRequest is also handled by ProfileActivity, and by
        // nm.SearchFragment and PoiMembersFragment as getTrainTogetherEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.TrainTogetherActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTrainTogetherEvent", de.lorletec.core.jobs.profile.TrainTogetherJob.TrainTogetherRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfilesEvent", core.requests.ProfileSearchRequest.class),
        }));
        // TagListRequest for onUnblockUserEvent is shared with ChatActivity. ProfileListRequest is
        // a separate key from ProfileListPagedRequest and ProfileListByNameRequest, because
        // matching uses the exact class.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.BlockedUsersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnblockUserEvent", core.requests.TagListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBlockedUsersEvent", core.requests.ProfileListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // RuntasticSettingsJobRequest also goes to settings.RuntasticSettingsFragment,
        // ImportActivity, ActivityImportFragment and ImportFrameController. This class and
        // settings.RuntasticSettingsFragment share a simple name but are separate map keys.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.RuntasticSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRuntasticJobEvent", de.lorletec.core.jobs.integrations.RuntasticSettingsJob.RuntasticSettingsJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // The event key is the nested class BankDataJob.BankDataRequest, which is its own Class
        // separate from the enclosing job class. A handler declared with any other parameter type
        // would not resolve.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.BankDataEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBankDataJobEvent", de.lorletec.core.jobs.profile.BankDataJob.BankDataRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // onCreateProfileActivityEvent is not sticky here, unlike the same method in
        // BaseProfileFragment and WOYM. It sees only UserActivityActionRequest posts made while
        // this activity is registered. ResourceActionRequest is shared with BaseProfileFragment's
        // onDeleteProfileActivityEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.ProfilesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProfilesEvent", core.requests.ProfileSearchRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateProfileActivityEvent", core.requests.UserActivityActionRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteProfileActivityEvent", core.requests.ResourceActionRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Base-class entry consulted when a subclass registers. core.requests.VoidRequest here
        // differs from app.requests.VoidRequest in BaseProfileFragment, app.request.VoidRequest in
        // ProfileSettingsFragment and requests2.VoidRequest in EventDetailsActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.edit.BaseEditProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteProfileAvatarEvent", core.requests.VoidRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUploadProfileAvatarEvent", core.requests.AvatarRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Five main-thread handlers: report results for posts and media, plus creating, deleting
        // and fetching user activities. GalleryActivity covers the same five event types. Its
        // fetch handler has a different name, onGetActivity, while the event class,
        // UserActivityItemRequest, is the same.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.videos.FullScreenPlayerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportMediaEvent", app.requests.EmptyRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteActivityEvent", app.requests.UserActivityUpdateRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetActivityEvent", app.requests.UserActivityItemRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // onVideoUploadEvent is keyed on app.error.NetworkException. Any instance of that class
        // posted to the bus reaches this handler on the main thread, like any other event object.
        // UserActivityHistoryRequest appears only in this entry.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.videos.VideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteActivityEvent", app.requests.UserActivityUpdateRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUserVideosEvent", core.requests.UserActivityHistoryRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoUploadEvent", app.error.NetworkException.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Identical handler set to CommentsActivity. A post of any of these three types reaches
        // both activities when both are registered.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.rate.RateDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetActivitiesEvent", app.requests.UserActivityListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteActivityEvent", app.requests.UserActivityUpdateRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // GetPhotomissionsTask is also handled by MibenixDetailFragment, and by MibenixFragment
        // under the name onGetMibenixCountEvent. Method names may differ between subscribers,
        // because only the event class decides which handlers are called.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.image.MediasActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetActivitiesEvent", app.requests.UserActivityListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPhotomissionsEvent", de.lorletec.core.jobs.event.GetPhotomissionsJob.GetPhotomissionsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Eight main-thread handlers, the largest set for an activity after ChatActivity. The
        // fetch handler is listed as onGetActivity. The string must equal the declared method name
        // exactly, since SimpleSubscriberInfo resolves it by name together with
        // UserActivityItemRequest.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.image.GalleryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetActivity", app.requests.UserActivityItemRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteActivityEvent", app.requests.UserActivityUpdateRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfileEvent", core.requests.ProfileFlagRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportMediaEvent", app.requests.EmptyRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetMediaEvent", app.request.media.MediaRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // NotificationsPageRequest appears only here. core.requests.StringRequest is shared with
        // BaseProfileEditFragment and ProfileActivity, and NamedRequest with the other report
        // handlers.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.notifications.NotificationsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNotificationsEvent", de.lorletec.core.jobs.activity.NotificationsJob.NotificationsPageRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateProfileEvent", core.requests.StringRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // One of several GetPoiByIdEvent subscribers: ChatActivity, MediasActivity,
        // GalleryActivity, CourseDetailsActivity, GymDetailsActivity, GymLocationsFragment and
        // MainActivity also take it. Each registered one receives every such post on the main
        // thread.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.base.MapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Takes only app.requests.UserActivityRequest, on the main thread, like the
        // onCreateActivityEvent handlers of the comment, gallery and gym screens.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.base.ShareActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Only getCustomTagsEvent is forced onto the main thread. The other six handlers give no
        // thread mode and run on the posting thread. Names starting with get are fine, because
        // EventBus matches by the listed name and parameter type, not by a naming pattern.
        // PlaylistPage is shared with PlaylistsDetailsActivity, which handles it on main.
        addSubscriberInfo(new SimpleSubscriberInfo(nm.SearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getCustomTagsEvent", de.lorletec.core.jobs.profile.CustomTagsJob.CustomTagsResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("getTrainTogetherEvent", de.lorletec.core.jobs.profile.TrainTogetherJob.TrainTogetherRequest.class),
            new SubscriberMethodInfo("onGetPlaylistsListEvent", app.playlists.PlaylistsJob.PlaylistPage.class),
            new SubscriberMethodInfo("onLoadMembersData", core.requests.ProfileSearchRequest.class),
            new SubscriberMethodInfo("onLoadGymsData", events.SearchPoiEvent.class),
            new SubscriberMethodInfo("onLoadNewsData", news.NewsListRequest.class),
            new SubscriberMethodInfo("onLoadTagsData", de.lorletec.core.jobs.tags.StreamByTagsJob.StreamByTagsLoader.class),
        }));
        // Base-class entry. A registering subclass instance picks up onWorkoutBeaconPopup through
        // the hierarchy walk, and BeaconEvent is delivered to it on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.base.SessionTrackedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkoutBeaconPopup", app.beacon2.BeaconEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // onAppStateChanged gives no thread mode, so it runs synchronously on the thread that
        // posts the LifecycleOwnerHolder.
        addSubscriberInfo(new SimpleSubscriberInfo(app.activity.BaseNavActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppStateChanged", de.lorletec.core.jobs.event.LifecycleOwnerHolder.class),
        }));
        // model.ItemKeyPair is the event class for onGetCoursesListEvent here and in
        // LivestreamsFragment and HomeFragment, and for onGetCoursesForPoiEvent in
        // PoiDetailsFragment. Any ItemKeyPair post reaches each of these that is registered.
        // BookingsTask likewise fans out to several course screens.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.courses.CoursesScheduleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCoursesListEvent", model.ItemKeyPair.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onWaitingListJobEvent", de.lorletec.core.jobs.course.CourseWaitingListJob.WaitingListTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookingsEvent", de.lorletec.core.jobs.course.CourseBookingsJob.BookingsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LivestreamsLoadedEvent is also taken by LivestreamsFragment, and by
        // LivestreamDetailActivity as onGetLivestreamEvent. WaitingListTask and BookingsTask are
        // shared with CoursesScheduleActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.courses.CourseDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWaitingListJobEvent", de.lorletec.core.jobs.course.CourseWaitingListJob.WaitingListTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetLivestreamsEvent", de.lorletec.core.jobs.livestreams.LivestreamJobs.LivestreamsLoadedEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookingsEvent", de.lorletec.core.jobs.course.CourseBookingsJob.BookingsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Eight handlers with mixed delivery. onDeleteActivityEvent gives no thread mode and runs
        // on the posting thread, while the other seven run on main. onProfileUpdatedOnServerEvent
        // is sticky, as in ProfileActivity. ProjectAdditionalDataJob.ResultEvent appears only
        // here.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.GymDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileUpdatedOnServerEvent", core.requests.PrivacySettingsRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onProjectAdditionalDataJobEvent", de.lorletec.core.jobs.project.ProjectAdditionalDataJob.ResultEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetNewsListEvent", news.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetActivitiesEvent", app.requests.UserActivityListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteActivityEvent", app.requests.UserActivityUpdateRequest.class),
            new SubscriberMethodInfo("onUpdateProfileSettingsEvent", core.requests.ProfileRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // SearchPoiEvent is also handled by SearchFilterTitleActivity on main, and by
        // nm.SearchFragment's onLoadGymsData on the posting thread. ProfileListPagedRequest
        // appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.GymLocationsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchPoiEvent", events.SearchPoiEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPresentMembersEvent", core.requests.ProfileListPagedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // The name string is matched exactly, so a method called onOnGetCountryBoundsEvent taking
        // GeocodeAddressTask has to exist in GymMapFragment. ThumbnailLoadEvent is a nested type
        // of the thumbs ThumbnailLoadJob class.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.GymMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOnGetCountryBoundsEvent", de.lorletec.core.jobs.poi.GeocodeAddressJob.GeocodeAddressTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoadMapThumbsJobEvent", thumbs.ThumbnailLoadJob.ThumbnailLoadEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // app.category.CategoryListEvent is a different key from app.category.CategoriesRequest,
        // which LivestreamsFilterActivity and ContentLoader use. It also differs from
        // CategoryListJob.CategoryListRequest. search2.SearchFilterFragment shares this exact
        // type.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.filter.SearchFilterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCategoryListEvent", app.category.CategoryListEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Receives SearchPoiEvent on the main thread, alongside GymLocationsFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.filter.SearchFilterTitleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchPoiEvent", events.SearchPoiEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // An adapter acting as subscriber. It gets GetPoiTitlesListEvent, shared with
        // PoiSearchActivity, only while an instance is registered, because the handler is not
        // sticky.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.gyms.PoiTitleAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiTitlesListEvent", events.GetPoiTitlesListEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Same method name and CategoriesRequest type as ContentLoader's handler.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.livestreams.LivestreamsFilterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCategoryListEvent", app.category.CategoriesRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LivestreamWatchedEvent also goes to OnDemandListController and LivestreamsFragment.
        // JoinLivestreamEvent appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.livestreams.LivestreamDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLivestreamWatched", de.lorletec.core.jobs.livestreams.WatchLivestreamJob.LivestreamWatchedEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onJoinLivestreamsEvent", de.lorletec.core.jobs.livestreams.JoinLivestreamJob.JoinLivestreamEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetLivestreamEvent", de.lorletec.core.jobs.livestreams.LivestreamJobs.LivestreamsLoadedEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // news.SimpleNewsListRequest is also handled by VideosFragment, ExercisesListController,
        // HomeFeedPresenter and MagazineFragment under various method names.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.magazine.MagazineListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsEvent", news.SimpleNewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // NewsDetailRequest is shared with EventDetailsActivity. GetExerciseJobRequest appears
        // only in this entry.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.magazine.MagazineDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsListEvent", news.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetNewsByIdEvent", news.NewsDetailRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetExerciseEvent", de.lorletec.core.jobs.exercises.GetExerciseJob.GetExerciseJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // CustomTagsResult on the main thread. WOYMActivity takes the same type on the posting
        // thread, and nm.SearchFragment on main.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.tags.TagsSearchNewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getCustomTagsEvent", de.lorletec.core.jobs.profile.CustomTagsJob.CustomTagsResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // With no thread mode, getCustomTagsEvent runs on whichever thread posted the
        // CustomTagsResult.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.woym.WOYMActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getCustomTagsEvent", de.lorletec.core.jobs.profile.CustomTagsJob.CustomTagsResult.class),
        }));
        // requests2.VoidActionRequest is a separate key from every VoidRequest class in this
        // table.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.wod.WodsDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddWodPhotoEvent", requests2.VoidActionRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Four routine job results, all on main. RoutineProfileListJob.ProfileListResult is shared
        // with RoutinePostDetailActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.routine.RoutineCategoryDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRoutinesJobEvent", de.lorletec.core.jobs.routines.RoutineListJob.RoutineListResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRoutineCatDetailJobEvent", de.lorletec.core.jobs.routines.RoutineListAndProfilesJob.ListAndProfilesTaskResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onEditRoutinesJobEvent", de.lorletec.core.jobs.routines.UpdateRoutineProfileStatusJob.StatusResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRoutineProfilesJobEvent", de.lorletec.core.jobs.routines.RoutineProfileListJob.ProfileListResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Two main-thread handlers. ReminderResult appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.routine.RoutinePostDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRoutineProfilesJobEvent", de.lorletec.core.jobs.routines.RoutineProfileListJob.ProfileListResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRemindersJobEvent", de.lorletec.core.jobs.routines.RoutineReminderJob.ReminderResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // PlaylistPage on main. nm.SearchFragment takes the same type on the posting thread, under
        // the name onGetPlaylistsListEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.playlists.PlaylistsDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPlaylistListEvent", app.playlists.PlaylistsJob.PlaylistPage.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Another subscriber to RuntasticSettingsJobRequest, on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.importData.ImportActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRuntasticJobEvent", de.lorletec.core.jobs.integrations.RuntasticSettingsJob.RuntasticSettingsJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // news.FlagRequest is routed to onUpdateActivityEvent and requests2.VoidRequest to
        // onAddNewsPhotoJob. Both appear only here.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.events.EventDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateActivityEvent", news.FlagRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetNewsByIdEvent", news.NewsDetailRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddNewsPhotoJob", requests2.VoidRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LoginCallback is also taken by LoginFragment, LucyRegistrationFragment and
        // RegisterFragment. PendingLoginCallback and text.TextResult appear only in this entry.
        addSubscriberInfo(new SimpleSubscriberInfo(app.auth2.RegisterBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthenticationEvent", app.login.LoginCallback.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onFacebookAuthenticationEvent", app.login.PendingLoginCallback.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", text.TextResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // BookingsTask on main, shared with CoursesScheduleActivity, CourseDetailsActivity and
        // PoiDetailsFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(app.booking.CourseScheduleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBookingsEvent", de.lorletec.core.jobs.course.CourseBookingsJob.BookingsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Three main-thread handlers for export-related request classes that no other entry uses.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.ExportPersonalDataActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadExportUserDataEvent", core.requests.FileUploadRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onRequestExportUserDataEvent", core.requests.ExportUserDataRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onListExportUserDataEvent", core.requests.DataExportListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Five vacation loader results. onDeleteVacationEvent alone gives no thread mode and runs
        // on the posting thread. VacationActionLoader is shared with EditVacationActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(importing.OnlineWorkoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateVacationEvent", de.lorletec.core.jobs.vacations.VacationLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteVacationEvent", de.lorletec.core.jobs.vacations.DeleteVacationLoader.class),
            new SubscriberMethodInfo("onGetNextVacationByProfileEvent", de.lorletec.core.jobs.vacations.VacationPostsLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateVacationEvent", de.lorletec.core.jobs.vacations.UpdateVacationLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onVacationActionEvent", de.lorletec.core.jobs.vacations.VacationActionLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LoginCallback on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(app.legal.LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthenticationEvent", app.login.LoginCallback.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // SportrickLoginTask on the main thread, handled only here.
        addSubscriberInfo(new SimpleSubscriberInfo(app.dialog.SportrickSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sportrickJobEvent", de.lorletec.core.jobs.profile.SportrickLoginJob.SportrickLoginTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LucyAuthResult is handled only here. LoginCallback is shared with the other login and
        // register screens.
        addSubscriberInfo(new SimpleSubscriberInfo(app.legal.LucyRegistrationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLucyJobEvent", de.lorletec.core.jobs.poi.LucyAuthJob.LucyAuthResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onAuthenticationEvent", app.login.LoginCallback.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Entry for BaseImageFragment, consulted both for that class and while walking up from any
        // registering subclass.
        addSubscriberInfo(new SimpleSubscriberInfo(app.ui.media.BaseImageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Eight handlers, all on main. Posts made from background threads are queued to the main
        // looper before these run. CountRequest and UnreadCountRequest are separate keys feeding
        // the photo count and video count handlers.
        addSubscriberInfo(new SimpleSubscriberInfo(content.loader.ContentLoader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsCitiesEvent", de.lorletec.core.jobs.news.GetNewsCitiesJob.CitiesResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountriesAndLanguagesJobEvent", de.lorletec.core.jobs.user.CountriesJob.CountriesLoader.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProjectDataEvent", project.GetProjectDataEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetDefaultProjectServicesEvent", project.GetDefaultProjectServicesEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPoiListEvent", poi.GetPoiListEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCategoryListEvent", app.category.CategoriesRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUserPhotoCountEvent", core.requests.CountRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUserVideoCountEvent", core.requests.UnreadCountRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Both handlers here are sticky. Registering an instance immediately replays the last
        // sticky UserActivityRequest and UserActivityActionRequest, if any were posted
        // sticky. Ordinary posts of these types reach it only while it is registered.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.woym.model.WOYM.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onCreateProfileActivityEvent", core.requests.UserActivityActionRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
        }));
        // Same two handler names and types as ImagePlayerFragment. MediaRequest is also taken by
        // GalleryActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(app.ui.media.ImageDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetMediaEvent", app.request.media.MediaRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUserActivityById", app.requests.UserActivityDetailRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LivestreamWatchedEvent on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(app.listing.OnDemandListController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLivestreamWatched", de.lorletec.core.jobs.livestreams.WatchLivestreamJob.LivestreamWatchedEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Shares the ConversationArchiveRequest and ConversationTitleRequest handlers with
        // ChatActivity. ConversationListRequest is a different key from ChatActivity's
        // ConversationsRequest. MuteConversationResult appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(app.chat.ConversationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetActivityByIdEvent", app.requests.UserActivityDetailRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetConversationsEvent", ui.ConversationListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetConversationEvent", ui.ConversationArchiveRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteConversationEvent", de.lorletec.core.jobs.conversation.MuteConversationJob.MuteConversationResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onLeaveConversationEvent", ui.ConversationTitleRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Same two handler names and event types as ExercisesListController.
        addSubscriberInfo(new SimpleSubscriberInfo(app.listing.VideosFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsSimpleListEvent", news.SimpleNewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onOnGetCategoryEvent", de.lorletec.core.jobs.category.CategoryListJob.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // settings.RuntasticSettingsFragment, a separate key from the same-named class in
        // de.lorletec.ui.profile.edit.
        addSubscriberInfo(new SimpleSubscriberInfo(settings.RuntasticSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRuntasticJobEvent", de.lorletec.core.jobs.integrations.RuntasticSettingsJob.RuntasticSettingsJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Identical to the VideosFragment entry, so an instance of each would both receive
        // SimpleNewsListRequest and CategoryListRequest posts.
        addSubscriberInfo(new SimpleSubscriberInfo(app.listing.ExercisesListController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsSimpleListEvent", news.SimpleNewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onOnGetCategoryEvent", de.lorletec.core.jobs.category.CategoryListJob.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Four news-list handlers keyed by four different classes. news.SimpleNewsListRequest goes
        // to onGetNewsSimpleListEvent, and the three NewsListRequest classes from news, news2 and
        // requests2 go to onGetNewsEvent, onGetOffersEvent and onGetEventsEvent. AdvertEvent
        // appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(content.loader.HomeFeedPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetAd", de.lorletec.core.jobs.advert.AdvertEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetNewsSimpleListEvent", news.SimpleNewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetNewsEvent", news.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetOffersEvent", news2.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetEventsEvent", requests2.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // getTrainTogetherEvent runs on main, while onGetProfilesEvent gives no thread mode and
        // runs on the posting thread.
        addSubscriberInfo(new SimpleSubscriberInfo(app.activity.ui.PoiMembersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getTrainTogetherEvent", de.lorletec.core.jobs.profile.TrainTogetherJob.TrainTogetherRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfilesEvent", core.requests.ProfileSearchRequest.class),
        }));
        // Names are matched case-sensitively. The second entry needs a method spelled
        // OnBodycheckJobEvent, taking BodycheckResult, declared in BodyValueFragment itself.
        addSubscriberInfo(new SimpleSubscriberInfo(app.profile.body.BodyValueFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBodyMeasurementsEvent", core.requests.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("OnBodycheckJobEvent", de.lorletec.core.jobs.profile.BodycheckJob.BodycheckResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // BodycheckResult on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(app.profile.body.BodycheckEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBodycheckJobEvent", de.lorletec.core.jobs.profile.BodycheckJob.BodycheckResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Five main-thread handlers. onProfileUpdatedOnServerEvent is sticky, so the latest sticky
        // PrivacySettingsRequest is replayed when this fragment registers.
        // CategoryFavoriteJob.FavoriteRequest appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(ui.livestreams.LivestreamsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetLivestreamsEvent", de.lorletec.core.jobs.livestreams.LivestreamJobs.LivestreamsLoadedEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCoursesListEvent", model.ItemKeyPair.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onLivestreamWatched", de.lorletec.core.jobs.livestreams.WatchLivestreamJob.LivestreamWatchedEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavoriteCategory", de.lorletec.core.jobs.category.CategoryFavoriteJob.FavoriteRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileUpdatedOnServerEvent", core.requests.PrivacySettingsRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
        }));
        // onGetNewsListEvent here takes news.SimpleNewsListRequest, while HomeFragment,
        // GymDetailsActivity, MagazineDetailsActivity and EventsListFragment use the same method
        // name with news.NewsListRequest. The parameter type, not the name, decides which posts
        // arrive.
        addSubscriberInfo(new SimpleSubscriberInfo(app.listing.MagazineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsListEvent", news.SimpleNewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onOnGetCategoryEvent", de.lorletec.core.jobs.category.CategoryListJob.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // RuntasticSettingsJobRequest on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(ui.home.stats.ActivityImportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRuntasticJobEvent", de.lorletec.core.jobs.integrations.RuntasticSettingsJob.RuntasticSettingsJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Five main-thread handlers. BodyScanListJob.BodyScanPage appears only here. ItemKeyPair,
        // UserActivityListRequest and BodycheckResult are shared with other screens.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.home.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetNewsListEvent", news.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCoursesListEvent", model.ItemKeyPair.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetActivitiesEvent", app.requests.UserActivityListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBodyscanIqJobEvent", de.lorletec.core.jobs.profile.BodyScanListJob.BodyScanPage.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onBodycheckJobEvent", de.lorletec.core.jobs.profile.BodycheckJob.BodycheckResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // The photomissions task arrives here as onGetMibenixCountEvent.
        // requests2.MibenixListRequest appears only here.
        addSubscriberInfo(new SimpleSubscriberInfo(app.mibenix.MibenixFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetMibenixCountEvent", de.lorletec.core.jobs.event.GetPhotomissionsJob.GetPhotomissionsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetEventListEvent", requests2.MibenixListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // CategoryListRequest on main, as in BodyValueFragment and ProgressPhotoFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(app.profile.body.TrainingHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBodyMeasurementsEvent", core.requests.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // GetPoiTitlesListEvent is shared with PoiTitleAdapter, and ProfileRequest with the
        // profile settings screens.
        addSubscriberInfo(new SimpleSubscriberInfo(app.elletix.PoiSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiTitlesListEvent", events.GetPoiTitlesListEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateProfileSettingsEvent", core.requests.ProfileRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Same handlers as ImageDetailFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(app.ui.media.ImagePlayerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetMediaEvent", app.request.media.MediaRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUserActivityById", app.requests.UserActivityDetailRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // ThreadMode.MAIN_ORDERED always queues the event onto the main thread, even when it is
        // posted from the main thread. The poster therefore never runs onAutosuggestEvent inline,
        // and queued results keep their post order.
        addSubscriberInfo(new SimpleSubscriberInfo(app.feed.WoymComposeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAutosuggestEvent", de.lorletec.core.jobs.profile.AutoSuggestJob.AutoSuggestResult.class, org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED),
        }));
        // Because onProfileUpdatedOnServerEvent is sticky, a PrivacySettingsRequest posted sticky
        // before MainActivity registers still reaches it on register; the handler removes it.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPoiByIdEvent", events.GetPoiByIdEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfileEvent", core.requests.ProfileFlagRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileUpdatedOnServerEvent", core.requests.PrivacySettingsRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUpdateProfileEvent", core.requests.ProfileRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // UserActivityJobRequest appears only here. RuntasticSettingsJobRequest is shared with the
        // other import and settings screens.
        addSubscriberInfo(new SimpleSubscriberInfo(app.ui.importing.ImportFrameController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetImportedActivityEvent", de.lorletec.core.jobs.integrations.UserActivityJob.UserActivityJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onRuntasticJobEvent", de.lorletec.core.jobs.integrations.RuntasticSettingsJob.RuntasticSettingsJobRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // A non-UI subscriber to UploadResult on main. ChatActivity and VideoChat take the same
        // type, so one posted result reaches every one of them that is registered.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.core.image.ImageUploader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUploadToCloudinaryEventResult", de.lorletec.core.image.UploadResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // LoginCallback on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(app.legal.RegisterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthenticationEvent", app.login.LoginCallback.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // CategoryListRequest on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(app.profile.body.ProgressPhotoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBodyMeasurementsEvent", core.requests.CategoryListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // ItemKeyPair reaches this fragment as onGetCoursesForPoiEvent. BookingsTask is shared
        // with the course screens.
        addSubscriberInfo(new SimpleSubscriberInfo(app.activity.ui.PoiDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCoursesForPoiEvent", model.ItemKeyPair.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookingsEvent", de.lorletec.core.jobs.course.CourseBookingsJob.BookingsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // search2.SearchFilterFragment takes the same CategoryListEvent as SearchFilterActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(search2.SearchFilterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCategoryListEvent", app.category.CategoryListEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // PoiPhotosAndTagsResult on the main thread, handled only here.
        addSubscriberInfo(new SimpleSubscriberInfo(app.activity.ui.PhotoStreamFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPoiPhotosAndTagsEvent", de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob.PoiPhotosAndTagsResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // Base-class entry with six handlers. onCreateProfileActivityEvent is sticky, so a
        // registering subclass instance at once receives the latest sticky
        // UserActivityActionRequest. app.requests.VoidRequest is routed to onHidePostEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(de.lorletec.ui.profile.BaseProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateProfileActivityEvent", core.requests.UserActivityActionRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onDeleteProfileActivityEvent", core.requests.ResourceActionRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetProfileEvent", core.requests.ProfileFlagRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onReportPostEvent", app.requests.NamedRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateProfileSettingsEvent", core.requests.ProfileRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onHidePostEvent", app.requests.VoidRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // requests2.NewsListRequest goes to onEventsEvent and news.NewsListRequest to
        // onGetNewsListEvent, two separate keys despite the shared simple name.
        addSubscriberInfo(new SimpleSubscriberInfo(app.ui.events.EventsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventsEvent", requests2.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetNewsListEvent", news.NewsListRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // app.requests.IntegerRequest appears only here. The other two types are shared with the
        // media and photomission screens.
        addSubscriberInfo(new SimpleSubscriberInfo(app.mibenix.MibenixDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCountEvent", app.requests.IntegerRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPhotomissionsEvent", de.lorletec.core.jobs.event.GetPhotomissionsJob.GetPhotomissionsTask.class, org.greenrobot.eventbus.ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateActivityEvent", app.requests.UserActivityRequest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
        // PsTechQrResult on the main thread, handled only here.
        addSubscriberInfo(new SimpleSubscriberInfo(app.qrcode.QrCodeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getPsTechQrIdJobEvent", de.lorletec.core.jobs.project.PsTechQrJob.PsTechQrResult.class, org.greenrobot.eventbus.ThreadMode.MAIN),
        }));
    }

    /**
     * Keys the info by getSubscriberClass(), the class passed first to SimpleSubscriberInfo.
     * Called only from the static block. put replaces any existing value, so a later entry for the
     * same class would drop the earlier entry's handlers.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this for each class in a registering subscriber's hierarchy. For example,
     * registering MainActivity returns its four-handler entry, while a class with no entry gets
     * null and EventBus scans that class by reflection instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup: a subclass gets null for its own class, and its listed superclass is
        // found when EventBus moves up the hierarchy.
        SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null signals an unlisted class. EventBus then looks for @Subscribe methods in that
            // class by reflection rather than failing here.
            return null;
        }
    }
}
