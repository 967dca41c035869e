/*
 * Shows the detail screen for one point of interest: header image, address, a static lite-mode
 * map, opening hours, news, ratings with comments, tabbed content, and contact, booking and
 * web-page actions. It fills the hooks of BasePoiDetailActivity and reaches the backend only by
 * enqueueing jobs on busManager; their results arrive in the @Subscribe handlers on the main
 * thread. onReady starts the poi, project and rating requests. onGetPoiByIdEvent then stores poi,
 * sets ownerMode, reads the sub project settings to decide which buttons and tabs appear, loads
 * the first news page and calls onSetup(false). Booking choices move through a
 * BookingFormViewModel observed from onCreate and through the selectedBookings map.
 */
package de.lorletec.ui.gyms;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.TitleValue;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.common.views.TouchableFrameLayout;
import de.lorletec.common.views.viewpager2.NoOpTabSelectedListener;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.activity.RatePoiJob;
import de.lorletec.core.jobs.course.CourseWaitingListJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.jobs.project.ProjectAdditionalDataJob;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.core.model.gyms.Social;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.profile.dialog.DialogItem;
import de.lorletec.ui.rate.RateDetailActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.requests.UserActivityListRequest;
import app.requests.UserActivityRequest;
import app.requests.UserActivityUpdateRequest;
import activity.ActivityCategory;
import types.ActivityType2;
import ui.detail.ActivityView;
import ads.AdManager;
import app.booking.BookingDialog;
import app.booking.BookingSelectionListener;
import booking.BookingFormData;
import booking.BookingFormDialog;
import booking.BookingFormViewModel;
import app.binding.GymDetailsBinding;
import poi.ui.BasePoiDetailActivity;
import ui.dialog.ActivityActionDialog;
import ui.dialog.DialogItemListener;
import app.feed2.AddressFormatter;
import app.feed2.ListViewBinder;
import app.feed2.CameraController;
import app.feed2.WebUrls;
import schedule.TimeSlot;
import app.image.ImageConfig;
import launcher.ActivityLauncher;
import app.core.LocaleManager;
import logging.Logger;
import news.NewsListRequest;
import app.stream2.NewsListAdapter;
import org.parceler.Parcels;
import permissions.dispatcher.PermissionRequest;
import events.GetPoiByIdEvent;
import app.activity.ui.PoiPagerAdapter;
import app.activity.ui.PoiDetailsPagerAdapter;
import app.activity.ui.RatingAdapter;
import app.activity.ui.RatingCallback;
import popup.OptionsPopup;
import core.requests.PrivacySettingsRequest;
import core.requests.ProfileRequest;
import projects.SubProject;
import app.rating.ui.RatingCommentAdapter;
import recycler.RecyclerSelector;
import schedule.ScheduleAdapter;
import app.auth.AuthDataStore;
import app.session.UserSession;
import sorting.SortOrder;
import app.ui.BitmapUtils;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is the Gym screen.
 */
public class GymDetailsActivity extends BasePoiDetailActivity implements ActivityView, BookingSelectionListener {

    /**
     * Loads the popups keyed by this poi's contentId, once, from setupViews, using this screen's
     * fragment manager.
     */
    AdManager adManager;

    /**
     * Passed with prefs to settings().hasSportrick. That check decides whether the bookings button
     * appears in setupViews and whether openSportrick launches anything.
     */
    AuthDataStore authDataStore;

    /**
     * Instance used for the ticket, membership, trial training, course and booking urls. The
     * email, call-back, newsletter and appointment urls come from static WebUrls methods instead.
     */
    WebUrls webUrls;

    /**
     * Supplies the language for built urls. Forms and pages use getLanguageOrDefault, while the
     * news request uses getLanguageOrEmpty.
     */
    LocaleManager localeManager;

    /**
     * Rating number from the user's own first rate activity, filled in by onGetActivitiesEvent.
     * While it is still 0, onRatingChanged sends RatePoiJob with replaceExisting false; any other
     * value makes the job replace the existing rating.
     */
    private float bodyNum;
    /**
     * Cached height of buttonsBottom, where 0 means not measured yet. getHeaderHeight reads it
     * lazily, because a view has no real height before layout.
     */
    private int headerHeight;
    /**
     * Set only inside configureFeatures, and only for beta builds or when logging is disabled.
     * When the app config path is off, it decides with guestPassAllowed between the chooser popup,
     * the guest pass page and the trial page in onGuestPassOrTrialClick.
     */
    private boolean trialTrainingAllowed;
    private boolean guestPassAllowed;
    /**
     * Copied from enableActionButton. updateContactButtons shows the action button only when this
     * is true and the poi also carries a non-empty title and url.
     */
    private boolean hasActionButton;
    /**
     * Taken from poi.isPremiumPoi in updatePremiumState. configureFeatures and showContactOptions
     * read it, so updatePremiumState must run before configureFeatures, as it does in
     * onGetPoiByIdEvent.
     */
    private boolean isPremium;
    /**
     * Whether the next news page may be requested. fetchNews resets it to true for page 1, and
     * onGetNewsListEvent sets it from the size of each returned page.
     */
    private boolean hasMorePages;
    /**
     * Created in setupComments, it pages the rating comments. Activity results, back presses and
     * menu items are also handed to it, so those callbacks assume setupComments has run.
     */
    private CommentsList commentsList;
    /**
     * Adapter behind mainTabsPager, created in setupTabs. Premium state, booking tabs, the scroll
     * listener and WOYM binding all go through it, so those paths need setupTabs to have run
     * first.
     */
    private PoiPagerAdapter poiPagerAdapter;
    /**
     * Parameters of the latest news request. onGetNewsListEvent sets its force flag, and
     * openMagazine passes it to the magazine list together with the loaded items.
     */
    private GetNewsListJob.GetNewsListParams newsParams;
    /**
     * Feature switches that are rebuilt from false on every configureFeatures call. They decide
     * which lead buttons and bottom bar buttons become visible.
     */
    private boolean hasTrialTraining;
    private boolean hasNewsletter;
    private boolean hasOnlineMembership;
    /**
     * WOYM being created from a request code 242 result. The previous one is released when a new
     * one arrives, and the current one is released in onDestroy.
     */
    private WOYM currentWoym;
    /**
     * Bookings confirmed in the dialog or returned under request code 245, each stored with its
     * selected flag cleared. getSelectedBookings hands out copies, and onSelectionChanged empties
     * the map after it opens the booking page.
     */
    private HashMap<String, Booking> selectedBookings;
    /**
     * Null until onMapReady. updateMap returns early while it is null, so the first real map
     * update comes from onMapReady or from an onSetup call after it.
     */
    private GoogleMap googleMap;
    /**
     * Added at most once by updateMap, and only after both the map and a valid location exist.
     */
    private Marker locationMarker;
    /**
     * Random for each instance and sent with the fetchActivities request. onGetActivitiesEvent
     * passes it to checkPermission and stops when that returns true.
     */
    private String activitiesRequestId = UUID.randomUUID().toString();
    /**
     * Request id of the RatePoiJob sent from onRatingChanged. onCreateActivityEvent passes it to
     * checkPermission in the same way before it updates the rating.
     */
    private String activityRequestId = UUID.randomUUID().toString();

    /**
     * True while buttonsBottom is sliding. setHeaderVisible and onScrolledUp both return early
     * while it is set, so their relative translations never stack on top of each other.
     */
    private boolean headerAnimating;
    /**
     * 16dp converted to pixels in setupTabs. checkLoadMore moves mainTabs only once the scroll
     * passes this value, and tab switches scroll back to exactly this offset.
     */
    private int scrollOffset;
    /**
     * Set by onTabUnselected and reset to false in setupTabs. When it is true, selecting a tab
     * scrolls back to scrollOffset, and the information tab makes buttonsBottom visible again.
     */
    private boolean restoreScroll;

    /**
     * Chat availability. It comes from enableChat when the deepest sub project has settings, and
     * otherwise from the app's chatEnabled setting.
     */
    private boolean hasChat;
    private boolean hasLeads;
    private boolean hasBringFriend;

    /**
     * Poi position, set once from location. When setupMap sets it, it also positions the initial
     * camera; when updateMap sets it, updateMap moves the camera. A non-null value also lets a map
     * tap open MapActivity.
     */
    private LatLng latLng;

    // -------------- BookingFormViewModel --------------------------

    private BookingFormViewModel xOnSelected;

    /**
     * Created on the first expand in toggleDescription and kept for later toggles, so the schedule
     * adapter is built from the hours present at that first expand.
     */
    private RecyclerSelector<TimeSlot, ScheduleAdapter.ScheduleViewHolder> scheduleSelector;
    /**
     * Drives the news RecyclerView. Its load-more listener calls fetchNews with the next page
     * number.
     */
    private RecyclerSelector<NewsSimple, NewsListAdapter.NewsViewHolder> newsSelector;

    // --------------------- ViewPager 2 ----------------------------

    private PoiDetailsPagerAdapter detailsPagerAdapter;

    /**
     * Main-thread handler handed to RatingCommentAdapter together with refreshRunnable, which
     * calls refreshRating.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Rating summary built in showRating and passed to ratingAdapter.updateRating. It holds a bold
     * 0.0 when no rating exists.
     */
    private CharSequence ratingText;
    private RatingAdapter ratingAdapter;
    /**
     * True means the extra sections are currently shown. It starts false, so the first toggle
     * shows the sections and sets it to true, and the next toggle hides them.
     */
    private boolean descriptionCollapsed;


    /**
     * Starts the screen with request code 216 and stores the news under EXTRA_NEWS.
     */
    public static void startWithNews(Activity activity, News news) {
        Intent intent = new Intent(activity, GymDetailsActivity.class);
        intent.putExtra("EXTRA_NEWS", news);
        activity.startActivityForResult(intent, 216);
    }

    /**
     * Only an Activity context can receive a result. Any other context starts the screen without
     * request code 216, so the result set in onBackHook is not delivered.
     */
    @Deprecated
    public static void startWithPoi(Context context, Poi poi) {
        Intent intent = new Intent(context, GymDetailsActivity.class);
        intent.putExtra("EXTRA_POI", poi);
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            a.startActivityForResult(intent, 216);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Uses the activity result API through ActivityLauncher. When createIntent returns null,
     * nothing is launched and resultCallback is never called.
     */
    public static void startWithPoiResult(ActivityResultCaller c, Poi poi, ActivityResultCallback<ActivityResult> resultCallback) {
        Intent intent = ActivityLauncher.createIntent(c, GymDetailsActivity.class);
        if (intent == null) {
            return;
        }
        intent.putExtra("EXTRA_POI", poi);

        ActivityLauncher.launchForResult(c, intent, 216, resultCallback);
    }

    /**
     * The result that onBackHook sets, with EXTRA_POI_ID and EXTRA_POI, goes to the fragment's
     * onActivityResult under code 216.
     */
    public static void startWithPoiFromFragment(Fragment f, Poi poi) {
        Intent intent = new Intent(f.getActivity(), GymDetailsActivity.class);
        intent.putExtra("EXTRA_POI", poi);
        f.startActivityForResult(intent, 216);
    }

    /**
     * Static entry point that forwards to the private handleWoymCreated on the given instance.
     */
    public static void onWoymCreated(GymDetailsActivity activity, UserActivity userActivity, WOYM woym, String target) {
        activity.handleWoymCreated(userActivity, woym, target);
    }

    /**
     * Returns false for exactly one fixed poi id, and only in isLegacyBuild builds; every other
     * case returns true. The result decides whether body_num_detailed is requested and is handed
     * to RatingAdapter and RateDetailActivity. In isLegacyBuild builds, id must be non-null
     * because equals is called on it.
     */
    public static boolean isSupportedPoi(String id) {

        if (BaseLorleTecApp.isLegacyBuild()) {

            if (id.equals("poi::0edaf69d-87bb-4b61-9247-62a81355652b")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only results aimed at TARGET_GYM bind the created activity into the main pager; any other
     * target is ignored.
     */
    private void handleWoymCreated(UserActivity userActivity, WOYM woym, String target) {
        if ("TARGET_GYM".equals(target)) {
            poiPagerAdapter.bindActivity(userActivity, woym);
        }
    }

    /**
     * With GUEST_PASS_FROM_CONFIG or an isLegacyBuild build, the app configuration flags decide.
     * Otherwise the flags copied in configureFeatures decide. In both paths, two options show a
     * chooser popup, one option opens directly, and none does nothing. For example,
     * guestPassLocation true with trialEnabled false opens the guest pass page.
     */
    private void onGuestPassOrTrialClick(View view) {

        if (de.lorletec.AppConfig.GUEST_PASS_FROM_CONFIG || BaseLorleTecApp.isLegacyBuild()) {

            if (getConfiguration().settings.guestPassLocation && getConfiguration().settings.trialEnabled) {
                showGuestPassMenu(view);
                return;
            }

            if (getConfiguration().settings.guestPassLocation) {
                openWebPage(R.string.guestpass);
            } else if (getConfiguration().settings.trialEnabled) {
                openTrialTraining();
            }

        } else {

            if (guestPassAllowed && trialTrainingAllowed) {
                showGuestPassMenu(view);
                return;
            }

            if (guestPassAllowed) {
                openWebPage(R.string.guestpass);
            } else if (trialTrainingAllowed) {
                openTrialTraining();
            }
        }
    }

    private void onOnlineMembershipClick(View view) {
        openOnlineMembership();
    }

    private void onTrialTrainingButtonClick(View view) {
        showTrialTrainingPage();
    }

    private void onTrialTrainingTextClick(View view) {
        showTrialTrainingLink();
    }

    private void onNewsletterClick(View view) {
        openNewsletter();
    }

    /**
     * Goes through openWebPage, so it opens the ticket url under the trial training title, while
     * openTrialTraining opens the poi trial training url.
     */
    private void showTrialTrainingPage() {
        openWebPage(R.string.trial_training);
    }

    private void showTrialTrainingLink() {
        openWebPage(R.string.trial_training);
    }

    /**
     * The popup lists the guest pass and trial training strings. The chosen TitleValue carries the
     * string resource id that onTitleValueSelected compares.
     */
    private void showGuestPassMenu(View view) {
        OptionsPopup.show(this, view, this::onTitleValueSelected, getResources(), R.string.guestpass, R.string.trial_training);
    }

    /**
     * Resource ids double as keys, so any value other than the two listed ones does nothing.
     */
    private void onTitleValueSelected(TitleValue value) {
        int valueRes = value.getValue();
        if (valueRes == R.string.guestpass) {
            openWebPage(R.string.guestpass);
        } else if (valueRes == R.string.trial_training) {
            openTrialTraining();
        }
    }

    private void onCallClick(View view) {
        requestCallPermission();
    }

    private void onContactClick(View view) {
        showContactOptions();
    }

    private void onActionButtonClick(View view) {
        openActionButton();
    }

    private void onRatingButtonClick(View view) {
        openRating();
    }

    private void onWebsiteClick(View view) {
        openWebsite();
    }

    private void onFacebookClick(View view) {
        openFacebook();
    }

    private void onInstagramClick(View view) {
        openInstagram();
    }

    private void onMagazineClick(View view) {
        openMagazine();
    }

    private void onBringFriendClick(View view) {
        openBringFriend();
    }

    private void onSportrickClick(View view) {
        openSportrick();
    }

    private void onDescriptionToggleClick(View view) {
        toggleDescription();
    }

    /**
     * Runs through refreshRunnable, which setupComments hands to RatingCommentAdapter. It does
     * nothing once the activity is finishing and otherwise asks the comments view to redraw.
     * postInvalidate may be called off the main thread.
     */
    private void refreshRating() {

        if (isFinishing()) {
            return;
        }

        getGymBinding().commentsList.postInvalidate();
    }

    private void onNewsClicked(NewsSimple simpleOld, int position, View view, RecyclerView.ViewHolder viewHolder) {
        MagazineDetailsActivity.startWithSimple(this, simpleOld);
    }

    /**
     * Builds the dialog items from isPremium, hasChat, hasLeads and the app config switches. When
     * none apply, a toast says there are no contact options and no dialog opens.
     */
    private void showContactOptions() {

        ArrayList<DialogItem> items = new ArrayList<>();

        if (isPremium && hasChat) {

            if (de.lorletec.AppConfig.SIMPLE_CHAT) {
                items.add(new DialogItem(this, R.string.chat, R.drawable.ic_chat,
                        R.color.secondary_text));
            } else {
                items.add(new DialogItem(this, R.string.direct_chat, R.drawable.ic_chat,
                        R.color.secondary_text));
            }
        }

        if (hasLeads) {
            items.add(new DialogItem(this, R.string.send_email, R.drawable.ic_mail,
                    R.color.secondary_text));

            if (de.lorletec.AppConfig.CALL_BACK_INQUIRY) {
                items.add(new DialogItem(this, R.string.call_back_inquiry, R.drawable.ic_call,
                        R.color.secondary_text));
            }
        }

        if (items.isEmpty()) {
            Toast.makeText(this, R.string.no_contact_options, Toast.LENGTH_LONG).show();
            return;
        }

        // The selected item is dispatched by its icon resource, so every action must keep its own
        // icon: ic_chat opens chat, ic_mail the email form and ic_call the call-back form.
        ActivityActionDialog.show(getSupportFragmentManager(), new DialogItemListener() {
            @Override
            public void onItemSelected(DialogItem item) {

                switch (item.iconRes) {

                    case R.drawable.ic_chat:

                        // Chat needs the manager profile reference loaded with the poi. Without
                        // it, the case is logged and only a toast is shown.
                        if (poi.getReferences() != null && poi.getReferences().getManagerProfile() != null) {
                            ChatActivity.startWithPoi(GymDetailsActivity.this, poi);
                        } else {
                            Logger.logError("Manager profile not found for " + poi.getTitle() + " although it is marked as premium. (poi.settings().isPremium())");
                            Toast.makeText(GymDetailsActivity.this, R.string.error_occured_studio_manager_profile_not_found, Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.drawable.ic_mail:

                        WebViewActivity.launch(GymDetailsActivity.this,
                                getString(R.string.send_email),
                                WebUrls.emailFormUrl(contentId, localeManager.getLanguageOrDefault()));
                        break;

                    case R.drawable.ic_call:

                        WebViewActivity.launch(GymDetailsActivity.this,
                                getString(R.string.call_back_inquiry),
                                WebUrls.callFormUrl(contentId, localeManager.getLanguageOrDefault()));
                        break;
                }
            }
        }, items);
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission, so the call button
     * goes through GymCallPermissionHelper. Nothing happens without a poi or a phone number.
     */
    public void dialPhone() {

        if (poi != null && poi.getPhone() != null) {
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + poi.getPhone())));
        }
    }

    private void requestCallPermission() {
        GymCallPermissionHelper.requestCallPermission(this);
    }

    /**
     * Shows the base class rationale with the gym-specific text for the call permission request.
     */
    protected void onCallPhonePermission(PermissionRequest request) {
        super.showPermissionRationale(request, getString(R.string.permission_call_phone_gym_details));
    }

    /** The call permission was refused (now or for good). */
    void showPermissionDenied() {
        showPermissionDeniedToast();
    }

    /**
     * News and comment paging go through fetchNews and commentsList, so this base class hook does
     * nothing.
     */
    @Override
    protected void requestPage(int nextPage) {
        // no need for this
    }

    /**
     * Returns without a poi because the schedule and description come from it. When expanding, the
     * schedule appears only for a non-empty schedule and the description only when it has text.
     * Collapsing always hides every section.
     */
    private void toggleDescription() {
        if (poi == null) {
            return;
        }

        if (descriptionCollapsed) { // is expanded -> less_info

            getGymBinding().description.setVisibility(View.GONE);
            getGymBinding().scheduleTitle.setVisibility(View.GONE);

            getGymBinding().scheduleList.setVisibility(View.GONE);

            getGymBinding().impressum.setVisibility(View.GONE);

            getGymBinding().terms.setVisibility(View.GONE);
            getGymBinding().privacy.setVisibility(View.GONE);
            getGymBinding().contactButtons.setVisibility(View.GONE);

            getGymBinding().moreInformation.setText(R.string.more_info);
            getGymBinding().moreInformation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
        } else {

            getGymBinding().contactButtons.setVisibility(View.VISIBLE);

            if (poi.getHoursSchedule() != null && !poi.getHoursSchedule().getSchedule().isEmpty()) {
                // Built once and marked fully loaded, so the schedule list never asks for more
                // pages.
                if (scheduleSelector == null) {
                    scheduleSelector = new RecyclerSelector<>(getGymBinding().scheduleList, R.layout.activity_gym_details_schedule_list_item,
                            new ScheduleAdapter(this, poi.getHoursSchedule().getSchedule()), false, false, null);
                    scheduleSelector.setAllLoaded(true);
                }

                getGymBinding().scheduleTitle.setVisibility(View.VISIBLE);

                getGymBinding().scheduleList.setVisibility(View.VISIBLE);
            }

            if (!EmptyUtils.isEmpty(poi.getDescription())) {
                getGymBinding().description.setVisibility(View.VISIBLE);
            }

            updateSectionVisibility();
            getGymBinding().moreInformation.setText(R.string.less_info);
            getGymBinding().moreInformation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
        }

        // Flipped last, so the branch above always acts on the state from before this click.
        descriptionCollapsed = !descriptionCollapsed;
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Open the magazine list with the news of this gym
     */
    private void openMagazine() {

        // Passes the news already loaded and the current newsParams, which filter by this poi, to
        // the magazine list.
        MagazineListActivity.startWithNews(this, contentTitle, getString(R.string.news_news), newsSelector.getItems(), newsParams);
    }

    /**
     * Launches only when settings().hasSportrick allows it. The bundle asks the web view for a
     * small page title.
     */
    private void openSportrick() {
        if (settings().hasSportrick(prefs, authDataStore)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_SHOW_PAGETITLE", true);
            bundle.putBoolean("KEY_PAGETITLE_SMALL_TEXT", true);
            String url = webUrls.userCoursesUrl();
            WebViewActivity.launchWithArgs(this, "Sportrick", url, bundle);
        }
    }

    /**
     * A missing poi, action button, title or url makes the tap do nothing. This is the same rule
     * updateContactButtons uses to show the button.
     */
    private void openActionButton() {

        if (poi == null || poi.action_button == null || EmptyUtils.isEmpty(poi.action_button.title) || EmptyUtils.isEmpty(poi.action_button.url)) {
            return;
        }

        WebViewActivity.launch(this, poi.action_button.title,
                poi.action_button.url);
    }

    private void openBringFriend() {

        String title = getString(R.string.bring_a_friend);
        WebViewActivity.launch(this, title,
                webUrls.ticketUrl(contentId));
    }

    private void openOnlineMembership() {

        String title = getString(R.string.online_membership);
        WebViewActivity.launch(this, title,
                webUrls.membershipUrl(contentId, localeManager.getLanguageOrDefault()));
    }

    private void openNewsletter() {

        String title = getString(R.string.newsletter);
        WebViewActivity.launch(this, title,
                WebUrls.subscribeUrl(contentId, localeManager.getLanguageOrDefault()));
    }

    /**
     * The title changes with the argument, but the url is always this poi's ticket url. Afterwards
     * the default interceptor is applied to the bus, as onSelectionChanged also does after the
     * booking page.
     */
    private void openWebPage(int title) {

        String t = getString(title);
        WebViewActivity.launch(this, t,
                webUrls.ticketUrl(contentId));
        getConfiguration().applyDefaultInterceptor(busManager.getBus());
    }

    private void openTrialTraining() {
        String title = getString(R.string.trial_training);
        WebViewActivity.launch(this, title,
                webUrls.getPoiTrialTrainingUrl(contentId, localeManager.getLanguageOrDefault()));
    }

    private void openWebsite() {
        if (poi == null) {
            return;
        }

        WebUrls.openWebsite(this, poi.getWebsite());
    }

    /**
     * Returns quietly without social data. updateContactButtons already disables the button in
     * that case.
     */
    private void openFacebook() {
        if (poi == null || poi.getSocial() == null || EmptyUtils.isEmpty(poi.getSocial().getFacebook())) {
            return;
        }

        WebUrls.openWebsite(this, poi.getSocial().getFacebook());
    }

    private void openInstagram() {

        if (poi == null || poi.getSocial() == null || EmptyUtils.isEmpty(poi.getSocial().instagram)) {
            return;
        }

        WebUrls.openWebsite(this, poi.getSocial().instagram);
    }

    /**
     * Stops when requireAuthorized returns false. Otherwise it opens RateDetailActivity with the
     * user rating, the rated state, the content type and the isSupportedPoi flag.
     */
    private void openRating() {

        if (!requireAuthorized()) {
            return;
        }

        RateDetailActivity.start(this, baseModel.getUserRating(), contentId, contentTitle, baseModel.isRated(), contentType, true, isSupportedPoi(contentId));
    }

    /**
     * Keyed by photosEventId, so onGetPoiByIdEvent takes the rating branch for its result and only
     * copies rating fields. The request asks for act_rte_stat and act_rte_detailed.
     */
    private void fetchPoi() {
        busManager.enqueueJob(GetPoiJob.createParams(photosEventId)
                .setLocale(contentId)
                .setPlaceId("act_rte_stat,act_rte_detailed")
                .build());
    }

    /**
     * Both jobs use the instance id as key. The poi job returns the full poi with manager profile,
     * services and sub projects and is handled in the second branch of onGetPoiByIdEvent. The
     * project job's result arrives in onProjectAdditionalDataJobEvent.
     */
    private void fetchPoiAndProject() {

        busManager.enqueueJob(GetPoiJob.createParams(busManager.getInstanceId())
                .setLocale(contentId)
                .setSearchAndPersist("manager_profile,services,sub_project,sub_sub_project", true)
                .setOrderBy("device,seo,custom_styles,manager_photo,pusher_channels")
                .markComplete()
                .build()); // get with details

        busManager.enqueueJob(ProjectAdditionalDataJob.create(busManager.getInstanceId())
                .setPoiId(contentId)
                .build()); // get project
    }

    /**
     * Page 1 always runs and turns paging back on; later pages run only while the previous page
     * was full. Example: page 1 brings 20 items, so page 2 is requested; page 2 brings 7,
     * hasMorePages becomes false, and page 3 is skipped.
     */
    private void fetchNews(int page) {

        if (page == 1) {
            hasMorePages = true;
        }

        if (!hasMorePages) {
            // the news already loaded, skipping
            return;
        }

        // Kept in the field so the result handler can set force on it and openMagazine can reuse
        // it.
        newsParams = (GetNewsListJob.GetNewsListParams) GetNewsListJob.newParams(busManager.getInstanceId())
                .setSearch(contentId) // filter by this poi
                .setSelect("events,title,media.headers.cloudinary_id,event_date_interval")
                .setCountry("-order_number")
                .setLanguage(localeManager.getLanguageOrEmpty())
                .setPage(page);

        busManager.enqueueJob(newsParams.build());
    }

    /**
     * The rate activity request always asks for page 1 with limit 1, the current user's own
     * rating; the page argument only reaches commentsList.loadPage. body_num_detailed is added
     * only for supported pois.
     */
    private void fetchActivities(int page) {

        // we need the rating details for the whole place and the user activity for the poi
        busManager.enqueueJob(GetActivitiesJob.create(activitiesRequestId)
                .setObjectType(contentType)
                .setActivityType(ActivityCategory.RATE)
                .setProfileId(prefs.getUserId())
                .setLocale(contentId)
                .setPlaceId("body_str,body_num" + (isSupportedPoi(contentId) ? ",body_num_detailed" : ""))
                .setPage(1)
                .setLimit(1)
                .build()); // get activities for the poi

        commentsList.loadPage(page);
    }

    /**
     * Needs a non-null poi. Buttons are disabled rather than hidden when the poi lacks social
     * links, a phone number or a website.
     */
    private void updateContactButtons() {
        Social social = poi.getSocial();
        if (social == null) {
            getGymBinding().facebook.setEnabled(false);
            getGymBinding().instagram.setEnabled(false);
        } else {
            getGymBinding().facebook.setEnabled(!EmptyUtils.isEmpty(social.getFacebook()));

            getGymBinding().instagram.setEnabled(!EmptyUtils.isEmpty(social.instagram));
        }

        getGymBinding().call.setEnabled(!EmptyUtils.isEmpty(poi.getPhone()));
        getGymBinding().website.setEnabled(!EmptyUtils.isEmpty(poi.getWebsite()));

        if (hasActionButton && poi.action_button != null && !EmptyUtils.isEmpty(poi.action_button.title) && !EmptyUtils.isEmpty(poi.action_button.url)) {
            getGymBinding().actionButton.setVisibility(View.VISIBLE);
            getGymBinding().actionButton.setText(poi.action_button.title);
        } else {
            getGymBinding().actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both poi and poiPagerAdapter. It recomputes isPremium and passes the premium action
     * flag to the workout state of the main pager.
     */
    private void updatePremiumState() {
        isPremium = poi.isPremiumPoi();

        poiPagerAdapter.setWorkoutState(canShowPremiumActions());
    }

    /**
     * Hands the poi id and the latest poi back with RESULT_OK, so the caller that started this
     * screen receives the poi as loaded here.
     */
    @Override
    protected void onBackHook() {

        Intent i = new Intent();
        i.putExtra("EXTRA_POI_ID", contentId);
        i.putExtra("EXTRA_POI", poi);
        setResult(Activity.RESULT_OK, i);
    }

    /**
     * SIMPLE_CHAT turns premium actions off completely. Otherwise premium settings, an
     * isLegacyBuild build or this poi being the configured studio each enable them.
     */
    private boolean canShowPremiumActions() {
        if (de.lorletec.AppConfig.SIMPLE_CHAT) {
            return false;
        }

        return settings().getSettings().premium ||
                BaseLorleTecApp.isLegacyBuild() ||
                (poi != null && poi.getId().equals(settings().getSettings().studioId));
    }

    /**
     * Wires three pagers, each with its own TabLayoutMediator: gymPager with detailsPagerAdapter,
     * mainTabsPager with poiPagerAdapter, and ratingPager with ratingAdapter. gymPager starts at
     * twice the home item height, so 200px items give 400px; onProjectAdditionalDataJobEvent can
     * make it taller later.
     */
    private void setupTabs() {
        // set the height adjusted to screen size
        int tabletHeight = ViewUtils.getDimension(getResources(), R.dimen.home_screen_item_height) * 2;

        ViewGroup.LayoutParams lp = getGymBinding().gymPager.getLayoutParams();
        lp.height = tabletHeight;
        getGymBinding().gymPager.setLayoutParams(lp);

        detailsPagerAdapter = new PoiDetailsPagerAdapter(this, poi);
        getGymBinding().gymPager.setOffscreenPageLimit(2);
        getGymBinding().gymPager.setAdapter(detailsPagerAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getGymBinding().gymPager.setNestedScrollingEnabled(true);
        }

        new TabLayoutMediator(getGymBinding().gymTabs, getGymBinding().gymPager, true, this::configureTab).attach();

        scrollOffset = ViewUtils.dpToPx(getResources(), 16);
        poiPagerAdapter = new PoiPagerAdapter(this, prefs, settings(), getGymBinding().info, getGymBinding().commentView, getGymBinding().commentsWrapper,
                canShowPremiumActions(),
                WebUrls.appointmentsUrl(contentId, localeManager.getLanguageOrDefault()),
                webUrls.ticketUrl(contentId), contentId);
        getGymBinding().mainTabsPager.setAdapter(poiPagerAdapter);

        restoreScroll = false;

        // Selecting any tab except information slides buttonsBottom away through
        // setHeaderVisible(true). After an earlier switch, returning to information makes it
        // visible again, and onScrolledUp slides it back.
        getGymBinding().mainTabs.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                poiPagerAdapter.onTabSelected(tab);

                int c = tab.getId();
                if (c != R.string.information) {
                    setHeaderVisible(true);
                } else {
                    if (de.lorletec.AppConfig.ACTION_BAR) {
                        if (restoreScroll) {
                            getGymBinding().buttonsBottom.setVisibility(View.VISIBLE);
                        }
                    }

                    // Always true in this branch, since the else branch is only reached for the
                    // information tab.
                    if (tab.getId() == R.string.information) {
                        onScrolledUp();
                    }
                }

                // After an earlier tab switch, a scrolled view is brought back to scrollOffset, so
                // every tab starts from the same scroll position.
                if (restoreScroll && getGymBinding().scrollView.getScrollY() != 0) {
                    getGymBinding().scrollView.scrollTo(0, scrollOffset);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                restoreScroll = true;
            }
        });

        new TabLayoutMediator(getGymBinding().mainTabs, getGymBinding().mainTabsPager, true, poiPagerAdapter).attach();

        // isEditable requires login. Each rating change is applied locally first, then RatePoiJob
        // is sent with activityRequestId, and its reply arrives in onCreateActivityEvent.
        ratingAdapter = new RatingAdapter(isSupportedPoi(contentId), getConfiguration(), new RatingCallback() {
            @Override
            public void onHeightChanged(int h) {
                // Rating pages differ in height, so the pager height follows the value the adapter
                // reports.
                ViewGroup.LayoutParams lp1 = getGymBinding().ratingPager.getLayoutParams();
                lp1.height = h;
                getGymBinding().ratingPager.setLayoutParams(lp1);
            }

            @Override
            public void onRatingChanged(int index, String text) {
                ratingAdapter.applyRatingValue(index);
                busManager.enqueueJob(RatePoiJob.newParams(activityRequestId)
                        .withReplaceExisting(bodyNum != 0)
                        .withRating(ratingAdapter.getSimpleRating())
                        .withComment(text)
                        .withDetails(ratingAdapter.getDetailRating())
                        .setLocale(contentId)
                        .build());
            }

            @Override
            public boolean isEditable() {
                return requireAuthorized();
            }
        });
        getGymBinding().ratingPager.setAdapter(ratingAdapter);
        getGymBinding().ratingPager.setOffscreenPageLimit(1);
        new TabLayoutMediator(getGymBinding().ratingTabs, getGymBinding().ratingPager, true, ratingAdapter).attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(detailsPagerAdapter.getTabTitle(position));
    }

    /**
     * Measured on first use only. If buttonsBottom has not been laid out yet, it returns 0 and
     * measures again on the next call.
     */
    private float getHeaderHeight() {
        if (headerHeight == 0) {
            headerHeight = getGymBinding().buttonsBottom.getHeight();
        }

        return headerHeight;
    }

    /**
     * Posted, so the jump to the first page happens after the pager has taken in the new services
     * tab.
     */
    private void resetServicesTabPosition() {
        getGymBinding().gymPager.setCurrentItem(0, false);
    }

    private void resetTabPosition() {
        getGymBinding().gymPager.setCurrentItem(0, false);
    }

    /**
     * Shown only when the sub project enables it. Locale.ROOT keeps the decimal separator a dot.
     * Example: 45 of 120 check-ins gives 37.5%, and a maximum of 0 shows 0.0% instead of dividing
     * by zero.
     */
    private void updateCheckinCount() {

        SubProjectSettings config = poi.getSubProjectSettings();
        if (config == null || !config.displayNumberOfCheckInsInMobApp) {
            return;
        }

        getGymBinding().checkedinCount.setVisibility(View.VISIBLE);
        float percent = poi.maximum_checkins_number > 0 ? ((float) poi.checkins_number / (float) poi.maximum_checkins_number) * 100.0f : 0;
        getGymBinding().checkedinCount.setText(String.format(Locale.ROOT, "%.1f%%", percent));
    }

    /**
     * With a count of 0, only the bold average shows; otherwise an underlined count description
     * follows on a new line. A null rating hides the title but keeps a 0.0 text for ratingAdapter.
     */
    @Override
    protected void showRating(Rating rating) {
        if (rating != null) {
            String value = rating.getCount() == 0 ? "" :
                    "<br><u>" +
                            Rating.getRatingDescr(rating.getCount(), getString(R.string.rating), getString(R.string.ratings)) +
                            "</u>";

            ratingText = Html.fromHtml("<font color=\"#000000\"><b>" +
                    SpanUtils.formatRating(rating.getAverage()) +
                    "</b></font>" + value);
            getGymBinding().rateTitle.setText(ratingText);
            getGymBinding().rateTitle.setVisibility(View.VISIBLE);
        } else {
            ratingText = Html.fromHtml("<font color=\"#000000\"><b>0.0</b></font>");
            getGymBinding().rateTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null is ignored. A fully booked course starts the form flow in the shared view model,
     * prefilled with the user's first name, last name, email and phone. Any other booking opens
     * BookingDialog with item 0 selected.
     */
    @Override
    public void onBookingPicked(Booking booking) {

        if (booking == null) {
            return;
        }

        if (booking.fullyBooked()) {
            xOnSelected.initFromBooking(booking,
                    settings().getUserProfile().firstName, settings().getUserProfile().lastName, settings().getUserProfile().email, settings().getUserProfile().phone);
        } else {
            BookingDialog.showWithSelectedItem(getSupportFragmentManager(), booking, 0);
        }
    }

    /**
     * Driven by the view model's formData. Step 1 sets the dialog theme and shows the form, step 2
     * sends the waiting list job, and any other step does nothing.
     */
    private void handleBookingStep(BookingFormData state) {
        switch (state.step) {
            case 1:
                state.theme = R.style.DefaultAlertDialogTheme;
                BookingFormDialog.show(getSupportFragmentManager());
                break;
            case 2:
                busManager.enqueueJob(new CourseWaitingListJob(0, state, busManager.getInstanceId()));
                break;
        }
    }

    /**
     * Nested scrolling is off because the list sits inside the outer scroll view. The selector
     * asks for further pages through fetchNews.
     */
    private void setupNews() {

        getGymBinding().newsList.setNestedScrollingEnabled(false);

        newsSelector = new RecyclerSelector<>(getGymBinding().newsList, new NewsListAdapter(this, false, true), false, false);
        newsSelector.setLoadMoreListener(3, this::fetchNews);
        newsSelector.setOnItemClickListener(this::onNewsClicked);
    }

    /**
     * Every flag is reset first, so a repeated poi result cannot keep switches from an earlier
     * configuration. Values come from the deepest sub project settings; without them, only hasChat
     * comes from the app settings and the lead buttons stay hidden.
     */
    private void configureFeatures() {
        hasLeads = false;
        hasChat = false; // default is false
        hasNewsletter = false;
        hasBringFriend = false;
        hasTrialTraining = false;
        hasOnlineMembership = false;

        SubProject subSub = poi.getDeepestSubProject();
        if (subSub != null && subSub.settings != null) {
            SubProjectSettings settings = subSub.settings;
            // Appointment booking needs the switch and a non-empty list for this contentId in
            // appointment_booking. Events need both enableBooking and enableEvent. Either one adds
            // tabs to the main pager.
            boolean hasBooking = settings.enableAppointment && subSub.application_settings != null && !EmptyUtils.isEmpty(subSub.application_settings.appointment_booking) &&
                    !EmptyUtils.isEmpty((List<String>) subSub.application_settings.appointment_booking.get(contentId));
            boolean hasEvent = settings.enableBooking && settings.enableEvent;
            if (hasBooking || hasEvent) {
                poiPagerAdapter.addTabs(hasBooking, hasEvent);
            }

            hasLeads = settings.enableLeads;

            hasChat = settings.enableChat;
            hasNewsletter = settings.enableNewsletter;
            hasBringFriend = settings.enable_bring_friend;

            hasTrialTraining = settings.enable_trial_training;

            if (de.lorletec.AppConfig.ONLINE_MEMBERSHIP) {
                hasOnlineMembership = settings.enable_online_membership;
            }

            hasActionButton = settings.enableActionButton;

            // The guest pass and trial flags are copied only in beta builds or when logging is
            // disabled; otherwise they keep their earlier values, false by default.
            if (BaseLorleTecApp.isBetaBuild() || BaseLorleTecApp.isLoggingDisabled()) {
                guestPassAllowed = settings.enableGuestPass;
                trialTrainingAllowed = settings.enable_trial_training;

                if (settings.enableFitnessNationSellingTickets && (guestPassAllowed || trialTrainingAllowed)) {
                    getGymBinding().ticket.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // project has no configuration, use app config
            hasChat = settings().getSettings().chatEnabled;
        }

        if (hasTrialTraining || hasOnlineMembership) {
            getGymBinding().leadsButtons.setVisibility(View.VISIBLE);

            if (hasTrialTraining) {
                getGymBinding().trialTraining.setVisibility(View.VISIBLE);
                getGymBinding().trialTrainingBottom.setVisibility(View.VISIBLE);
            }

            if (hasOnlineMembership) {
                getGymBinding().onlineMembership.setVisibility(View.VISIBLE);
            }
        }

        // Bottom bar buttons appear only with ACTION_BAR. The bar itself shows when at least one
        // of bring friend, contact, newsletter or trial training is on; online membership alone
        // does not show it.
        if (de.lorletec.AppConfig.ACTION_BAR) {
            if (hasBringFriend) {
                getGymBinding().bringFriendBottom.setVisibility(View.VISIBLE);
            }

            boolean contact = de.lorletec.AppConfig.CONTACT_BUTTON && isPremium && (hasChat || hasLeads);
            if (contact) {
                getGymBinding().contactBottom.setVisibility(View.VISIBLE);
            }

            if (hasNewsletter) {
                getGymBinding().newsletterBottom.setVisibility(View.VISIBLE);
            }

            if (hasBringFriend || contact || hasNewsletter || hasTrialTraining) {
                getGymBinding().buttonsBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the sub project switches, then adds the services tab. Both read poi, so it must be
     * set first.
     */
    private void applySubProjectConfig() {
        configureFeatures();
        updateServices();
    }

    /**
     * Runs only in ownerMode, which onGetPoiByIdEvent sets before it calls applySubProjectConfig.
     * Services that convert to no items add no tab.
     */
    private void updateServices() {

        if (!ownerMode) {
            return;
        }

        List<Service> list = poi.getReferencesServices();
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        ArrayList<ServiceItem> items = ServiceItem.fromList(list);

        if (!EmptyUtils.isEmpty(items)) {
            detailsPagerAdapter.addServicesTab(items, getString(R.string.services), R.string.services);
            getGymBinding().gymPager.post(this::resetServicesTabPosition);
        }
    }

    /**
     * Does nothing until both the map and a valid location exist. It is called from onMapReady and
     * from onSetup, so it works on whichever call comes last. The camera moves only when latLng is
     * created here; if setupMap already created it, the map options set the initial camera.
     */
    private void updateMap() {
        if (googleMap == null || !CameraController.isValidCoordinate(location)) {
            return;
        }

        if (latLng == null) {
            latLng = new LatLng(location[0], location[1]);

            // zoom to point if we just got a location and not if we resume the activity
            CameraController mapHelper = new CameraController(googleMap);
            mapHelper.moveToLocation(latLng);
        }

        if (locationMarker == null) {
            // The outline icon is tinted black and turned into a bitmap, because a marker icon is
            // a BitmapDescriptor.
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapUtils.toBitmap(TintUtils.tintDrawableFromRes(R.drawable.ic_map_outline, R.color.black, this)));
            MarkerOptions options = new MarkerOptions().position(latLng).icon(des).title(contentTitle);
            locationMarker = googleMap.addMarker(options);
        }
    }

    /**
     * Each loaded item gets this poi's id. A page of at least 20 items keeps paging on. An empty
     * first page hides the whole news section; otherwise the items are applied to the selector for
     * the page given in event.resId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(NewsListRequest event) {

        if (busManager.shouldSkipEvent(event)) {
            return;
        }

        List<NewsSimple> list = NewsSimple.fromNews((List) event.value, iconSize, false, 0);
        if (!EmptyUtils.isEmpty(list)) {

            for (NewsSimple n : list) {
                n.poiId = contentId;
            }
        }

        hasMorePages = ListViewBinder.listHasAtLeast(list, 20);

        newsParams.force = hasMorePages;
        newsSelector.setLoading(false);
        if (EmptyUtils.isEmpty(list) && event.resId == 1) {
            getGymBinding().newsWrapper.setVisibility(View.GONE);
        } else {
            getGymBinding().newsWrapper.setVisibility(View.VISIBLE);
            ListViewBinder.applyListResult(newsSelector, event.resId, list);
        }
    }

    /**
     * Handling stops when checkPermission returns true. Only the first activity is used, since
     * fetchActivities asks for a single one. It sets bodyNum and updates the rating adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest event) {

        if (event.checkPermission(this, activitiesRequestId)) {
            return;
        }

        if (!EmptyUtils.isEmpty(event.value) && event.value.get(0) != null) {
            UserActivity userActivity = event.value.get(0);
            bodyNum = userActivity.getBodyNum();

            ratingAdapter.updateActivity(userActivity);
        }
    }

    /**
     * Receives the reply to RatePoiJob. The returned activity goes to the adapter, and fetchPoi
     * reloads the poi's rating fields.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest event) {
        if (event.checkPermission(this, activityRequestId)) {
            return;
        }

        ratingAdapter.setActivity(event.value);
        fetchPoi();
    }

    /**
     * Only the keys of this instance's two poi requests get through. When showToast returns true,
     * an error has been shown and nothing is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent event) {

        if (!event.key.equals(busManager.getInstanceId()) && !photosEventId.equals(event.key)) {
            return;
        }

        if (event.showToast(this)) {
            return;
        }

        // The rating refresh only copies the rating fields into baseModel and redraws them. It
        // never replaces poi, so the details loaded earlier are kept.
        if (photosEventId.equals(event.key)) {

            Poi ratingPoi = (Poi) event.value;
            if (ratingPoi == null) {
                return;
            }

            baseModel.setRating(ratingPoi.getRating());
            baseModel.setUserRating(ratingPoi.getUserRating());
            baseModel.ratingDetailed = ratingPoi.ratingDetailed;

            updateRatingBar();

            ratingAdapter.updateRating(baseModel.ratingDetailed, ratingText, baseModel.getRatingAverage());
        } else {
            Poi poi = (Poi) event.value;
            if (poi == null) {
                return;
            }
            // poi must be assigned before setPoi and the update calls, because they all read
            // poi. ownerMode must be true before applySubProjectConfig, because updateServices
            // returns early without it.
            this.poi = poi;
            ownerMode = true;
            bindPoi(poi);

            updatePremiumState();
            updateCheckinCount();
            applySubProjectConfig();

            fetchNews(1);

            onSetup(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileSettingsEvent(ProfileRequest event) {
        busManager.shouldSkipEvent(event);
    }

    /**
     * A sticky event, so it is removed at once and handled a single time. An event with a cause
     * changes nothing. Tagging or likes permission refreshes the premium action state of the main
     * pager.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProfileUpdatedOnServerEvent(PrivacySettingsRequest event) {
        busManager.removeStickyEvent(PrivacySettingsRequest.class);
        if (event.hasCause()) {
            return;
        }

        if (event.allowTagging || event.allowLikes) {
            poiPagerAdapter.setWorkoutState(canShowPremiumActions());

            event.allowLikes = false;
        }
    }

    @Subscribe
    @Override
    public void onDeleteActivityEvent(UserActivityUpdateRequest event) {

    }

    /**
     * A true result adds the courses tab as the first tab and makes gymPager two and a half item
     * heights tall. Example: 200px items give 400 plus 100, so 500px. The posted reset then shows
     * the new first tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectAdditionalDataJobEvent(ProjectAdditionalDataJob.ResultEvent event) {
        if (busManager.shouldSkipEvent(event)) {
            return;
        }

        if (Boolean.TRUE.equals(event.value)) {
            int tabletHeight = ViewUtils.getDimension(getResources(), R.dimen.home_screen_item_height);
            double extra = tabletHeight * 0.5;
            ViewGroup.LayoutParams lp = getGymBinding().gymPager.getLayoutParams();
            lp.height = (int) ((tabletHeight * 2) + extra);
            getGymBinding().gymPager.setLayoutParams(lp);

            // add the courses tab
            detailsPagerAdapter.insertFirstTab(poi, getString(R.string.kursplan), R.string.kursplan);
            getGymBinding().gymPager.post(this::resetTabPosition);
        }
    }

    /**
     * Stores the confirmed map as given and clears every booking's selected flag. A null map
     * clears the stored selection.
     */
    @Override
    public void onSelectionConfirmed(HashMap<String, Booking> selectedFlag) {
        selectedBookings = selectedFlag;
        if (selectedFlag != null) {
            for (Booking b : selectedFlag.values()) {
                b.selected = false;
            }
        }
    }

    /**
     * Returns a shallow copy, so callers cannot change the stored map, or null when nothing has
     * been confirmed.
     */
    @Override
    public HashMap<String, Booking> getSelectedBookings(int ownerKey) {
        if (selectedBookings == null) {
            return null;
        }
        return new HashMap<>(selectedBookings);
    }

    /**
     * Applies the theme, then requests the full poi and project. A poi already in ownerMode gets
     * its premium state updated at once. Last, it requests the user's own rating and the first
     * comment page.
     */
    @Override
    protected void onReady() {
        super.onReady();
        applyTheme();
        fetchPoiAndProject();

        if (ownerMode) {
            updatePremiumState();
        }

        fetchActivities(1);
    }

    /**
     * The parameter shadows the field. Booking keys are joined with commas for the url, and course
     * ids are deduplicated. Example: keys b1 and b2, both for course c1, give the url argument
     * b1,b2 and EXTRA_COURSE_IDS with c1 once. An empty or null map opens nothing.
     */
    @Override
    public void onSelectionChanged(HashMap<String, Booking> selectedBookings) {

        if (EmptyUtils.isEmpty(selectedBookings)) {
            return;
        }

        String url = SpanUtils.join(",", selectedBookings.keySet());

        Bundle bundle = new Bundle();
        Set<String> set = new ArraySet<>();
        for (Booking b : selectedBookings.values()) {
            set.add(b.courseId);
        }

        bundle.putStringArrayList("EXTRA_COURSE_IDS", new ArrayList<>(set));

        WebViewActivity.launchWithArgs(this, getString(R.string.book_class),
                webUrls.bookingUrl(url, null, null),
                bundle);

        getConfiguration().applyDefaultInterceptor(busManager.getBus());

        // we do not wish to remember previous same selections
        if (this.selectedBookings != null) {
            // this.selectedBookings is the stored field, not the parameter, so the caller's map is
            // left as it is.
            this.selectedBookings.clear();
        }
    }

    /**
     * An empty subtitle keeps whatever text the description already shows.
     */
    @Override
    protected void showSubtitle(String subTitle) {

        if (!EmptyUtils.isEmpty(subTitle)) {
            getGymBinding().description.setText(subTitle);
        }
    }

    /**
     * today is DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6. The loops find the first day
     * with opening times from today onward, then from index 1 up to the day before today. Example:
     * on Wednesday today is 3; with no slot at 3 but one at 4, the label shows slot 4's day name.
     * The word today is used only when dayIndex equals today.
     */
    protected void updateScheduleLabel(Hours hours) {
        if (hours == null || hours.isEmpty()) {
            getGymBinding().openingTitle.setVisibility(View.GONE);
            getGymBinding().todayOpening.setVisibility(View.GONE);
            return;
        }

        ArrayList<TimeSlot> schedule = hours.getSchedule();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        TimeSlot current = null;
        for (int i = today; i <= 8; i++) {
            current = schedule.get(i);
            if (current != null) {
                break;
            }
        }

        if (current == null && today > 1) {
            for (int i = 1; i < today; i++) {
                current = schedule.get(i);
                if (current != null) {
                    break;
                }
            }
        }

        if (current == null) { // no working times of the week
            getGymBinding().openingTitle.setVisibility(View.GONE);
            getGymBinding().todayOpening.setVisibility(View.GONE);
        } else {
            getGymBinding().openingTitle.setVisibility(View.VISIBLE);
            getGymBinding().todayOpening.setVisibility(View.VISIBLE);

            String day = today == current.dayIndex ? getString(R.string.today) : getString(current.dayNameRes);
            getGymBinding().todayOpening.setText(day + ": " + current.toString());
        }
    }

    @Override
    protected void updateTitle() {
        getGymBinding().title.setText(contentTitle);
        // display also on collapsing
        getGymBinding().collapsingToolbar.setTitle(contentTitle);
    }

    @Override
    protected View getOverlayView() {
        return getGymBinding().toolbarButtons;
    }

    @Override
    protected int getTitleRes() {
        return R.string.reviews;
    }

    /**
     * A code 242 result with a WOYM is handled alone and never reaches super. Every other result
     * goes through super first. Then 217 adds the returned rating to the comments and reloads the
     * poi rating, 245 stores the chosen bookings, 237 applies course ids, and anything else goes
     * to commentsList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 242 && resultCode == RESULT_OK && data != null) {

            WOYM woym = (WOYM) Parcels.unwrap(data.getParcelableExtra("EXTRA_WOYM"));
            if (woym != null) {
                if (currentWoym != null) {
                    currentWoym.release();
                }
                currentWoym = woym;
                woym.startCreating(this, busManager.getJobManager(), busManager.getBus(), new GymDetailsWoymListener(this));
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 217 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {

            // The adapter cast holds because createAdapter in setupComments always returns a
            // RatingCommentAdapter.
            UserActivity userRating = (UserActivity) data.getExtras().getParcelable("EXTRA_RATING");
            ((RatingCommentAdapter) commentsList.getAdapter()).addOrUpdateRating(settings().getUserProfile(), userRating, commentsList.dateFormatter);
            baseModel.setUserRating(userRating.getUserRating());
            ratingAdapter.updateActivity(userRating);

            fetchPoi();
            return;
        }

        if (requestCode == 245 && resultCode == RESULT_OK && data != null && data.hasExtra("EXTRA_RESULT")) {
            HashMap<String, Booking> bookings = (HashMap<String, Booking>) Parcels.unwrap(data.getParcelableExtra("EXTRA_RESULT"));
            if (!EmptyUtils.isEmpty(bookings)) {
                selectedBookings = bookings;
                for (Booking b : bookings.values()) {
                    b.selected = false;
                }
            }
            return;
        }

        // Handled even without RESULT_OK. A single string becomes a search query for
        // detailsPagerAdapter, and a string list becomes filter tags. Empty values change nothing.
        if (requestCode == 237 && data != null) {
            if (data.hasExtra("EXTRA_ARGS")) {
                Bundle bundle = data.getParcelableExtra("EXTRA_ARGS");
                if (bundle != null && bundle.containsKey("EXTRA_COURSE_IDS")) {
                    Object obj = bundle.get("EXTRA_COURSE_IDS");
                    if (obj instanceof String) {
                        String text = (String) obj;
                        if (!EmptyUtils.isEmpty(text)) {
                            detailsPagerAdapter.setSearchQuery(text);
                        }
                    } else {
                        ArrayList<String> courseIds = bundle.getStringArrayList("EXTRA_COURSE_IDS");
                        if (!EmptyUtils.isEmpty(courseIds)) {
                            detailsPagerAdapter.setFilterTags(courseIds);
                        }
                    }
                }
            }
            return;
        }

        commentsList.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each listener only forwards to an open or show method; the checks for missing data live in
     * those methods.
     */
    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        getGymBinding().actionButton.setOnClickListener(this::onActionButtonClick);
        getGymBinding().moreInformation.setOnClickListener(this::onDescriptionToggleClick);
        getGymBinding().bookings.setOnClickListener(this::onSportrickClick);
        getGymBinding().call.setOnClickListener(this::onCallClick);
        getGymBinding().website.setOnClickListener(this::onWebsiteClick);
        getGymBinding().facebook.setOnClickListener(this::onFacebookClick);
        getGymBinding().instagram.setOnClickListener(this::onInstagramClick);
        getGymBinding().rateTitle.setOnClickListener(this::onRatingButtonClick);

        getGymBinding().newsSeeAll.setOnClickListener(this::onMagazineClick);

        getGymBinding().onlineMembership.setOnClickListener(this::onOnlineMembershipClick);

        getGymBinding().trialTraining.setOnClickListener(this::onTrialTrainingTextClick);
        getGymBinding().trialTrainingBottom.setOnClickListener(this::onTrialTrainingButtonClick);

        getGymBinding().contactBottom.setOnClickListener(this::onContactClick);
        getGymBinding().bringFriendBottom.setOnClickListener(this::onBringFriendClick);
        getGymBinding().newsletterBottom.setOnClickListener(this::onNewsletterClick);

        getGymBinding().ticket.setOnClickListener(this::onGuestPassOrTrialClick);
    }

    /**
     * Sets up news, the map and the tabs. setupTabs creates poiPagerAdapter and ratingAdapter,
     * which the event handlers and onSetup use later. On the config path the ticket button is
     * shown from the app configuration; configureFeatures can also show it from project settings.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        ViewUtils.setupIconButtons(getGymBinding().instagram, getGymBinding().facebook, getGymBinding().call, getGymBinding().website);
        if (de.lorletec.AppConfig.ONLINE_MEMBERSHIP) {
            ViewUtils.setupIconButtons(getGymBinding().onlineMembership, getGymBinding().trialTraining);
        } else {
            ViewUtils.setupIconButtons(getGymBinding().trialTraining);
        }
        setupNews();
        setupMap();
        setupTabs();
        adManager.loadPopupsByKey(this, getSupportFragmentManager(), contentId);
        if (de.lorletec.AppConfig.SPORTRICK && settings().hasSportrick(prefs, authDataStore)) {
            getGymBinding().bookings.setVisibility(View.VISIBLE);
        }
        if ((de.lorletec.AppConfig.GUEST_PASS_FROM_CONFIG || BaseLorleTecApp.isLegacyBuild())
                && (getConfiguration().settings.trialEnabled || getConfiguration().settings.guestPassLocation)) {
            getGymBinding().ticket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a lite-mode map with every gesture and control turned off, so it shows a static view.
     * Once latLng is known, a tap opens the full MapActivity. When ViewUtils.isAvailable is false,
     * the map is hidden and a toast is shown; any exception just hides it.
     */
    public void setupMap() {

        try {
            if (ViewUtils.isAvailable(this)) {

                MapsInitializer.initialize(this);

                getGymBinding().mapLayout.setMapTouchEnabled(true);

                getGymBinding().mapLayout.setOnMapTouchChangeListener(new TouchableFrameLayout.OnMapTouchChangeListener() {
                    @Override
                    public void onTap() {
                        if (latLng != null) {
                            MapActivity.startWithLocation(GymDetailsActivity.this,
                                    latLng,
                                    contentTitle, 0);
                        }
                    }

                    @Override
                    public void onTouchStarted() {

                    }
                });

                GoogleMapOptions options = new GoogleMapOptions();
                // When the location is already valid, the camera starts at zoom 15 on it, and
                // updateMap will not move it again.
                if (latLng == null && CameraController.isValidCoordinate(location)) {
                    latLng = new LatLng(location[0], location[1]);
                    CameraPosition position = CameraPosition.builder().zoom(15.0f).target(latLng).build();
                    options.camera(position);
                }
                options.liteMode(true);
                options.rotateGesturesEnabled(false);
                options.scrollGesturesEnabledDuringRotateOrZoom(false);
                options.tiltGesturesEnabled(false);
                options.zoomControlsEnabled(false);
                options.zoomGesturesEnabled(false);
                options.scrollGesturesEnabled(false);
                options.mapToolbarEnabled(false);
                options.compassEnabled(false);

                SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
                getSupportFragmentManager().beginTransaction().add(R.id.map_layout, mapFragment).commit();
                mapFragment.getMapAsync(this::onMapReady);

            } else {
                getGymBinding().mapLayout.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.please_install_gms), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            getGymBinding().mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored once the activity is finishing. The no-labels style is applied before updateMap
     * places the marker.
     */
    private void onMapReady(GoogleMap googleMap) {

        if (isFinishing()) {
            return;
        }

        this.googleMap = googleMap;
        this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mastyle_no_labels));

        updateMap();

        UiSettings settings = this.googleMap.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings.setCompassEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * binding2 is the base class holder. getGymBinding casts it back to GymBindingHolder, so every
     * view access here depends on this type.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        binding2 = new GymBindingHolder(inflater);
    }

    /**
     * Load failures and clears leave the header as it is. A loaded image is shown with the
     * transparent_black_20 color layered on top of it.
     */
    @Override
    protected void loadHeaderImage(String url) {
        Glide.with(this).load(url).dontTransform()
                .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                .into(new CustomViewTarget<ImageView, Drawable>(getGymBinding().header) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // darken the header image with a translucent layer
                        Drawable[] layers = {resource,
                                ContextCompat.getDrawable(GymDetailsActivity.this, R.color.transparent_black_20)};
                        LayerDrawable layered = new LayerDrawable(layers);
                        getGymBinding().header.setImageDrawable(layered);
                    }
                });
    }

    /**
     * Always refreshes the header, address, map and description. With fullUpdate false, the path
     * from onGetPoiByIdEvent, it refreshes everything and opens a pending news item once, clearing
     * news so it does not open again. With fullUpdate true, contacts and media are refreshed only
     * when activity, hours and services are all present.
     */
    @Override
    protected void onSetup(boolean fullUpdate) {

        showHeaderImage();
        getGymBinding().addressTitle.setText(AddressFormatter.formatPoiAddress(poi));
        updateMap();

        showSubtitle(poi.getDescription());

        if (fullUpdate) {

            getGymBinding().title.setText(contentTitle);
            showRating(baseModel.getRating());

            boolean hasActivity = baseModel.isLiked() || baseModel.isRated() || baseModel.isShared()
                    || baseModel.getLikeCount() > 0 || baseModel.getShareCount() > 0;
            if (hasActivity) {
                updateRatingBar();
                updateLikeState();
                updateShareState();
            }
            boolean hasHours = poi.getHoursSchedule() != null;
            if (hasHours) {
                updateScheduleLabel(poi.getHoursSchedule());
            }
            boolean hasServices = poi.getServices() != null;
            if (hasActivity && hasHours && hasServices) {
                updateContactButtons();
                showMediaContainer(poi.getMedia());
            }
        } else {
            getGymBinding().title.setText(contentTitle);

            updateRatingBar();
            updateLikeState();
            updateShareState();
            updateContactButtons();
            showMediaContainer(poi.getMedia());
            updateScheduleLabel(poi.getHoursSchedule());

            if (news != null) {
                MagazineDetailsActivity.startWithNews(this, news);
                news = null;
            }
        }

        ratingAdapter.updateRating(baseModel.ratingDetailed, ratingText, baseModel.getRatingAverage());
    }

    /**
     * The view becomes visible when the fade-in starts and, in hideOverlay, gone only when the
     * fade-out ends, so it stays on screen during both animations.
     */
    @Override
    protected void showOverlay(Interpolator interpolator) {

        getOverlayView().animate()
                .setDuration(200)
                .alpha(1)
                .scaleY(1)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator a) {
                        getOverlayView().setVisibility(View.VISIBLE);
                    }

                });

        updateStatusBar(false);
    }

    /**
     * Passes the shared scroll listener to the main pager for scrollView. poiPagerAdapter must
     * already exist.
     */
    @Override
    protected void setupScrollListeners() {
        super.setupScrollListeners();

        poiPagerAdapter.setScrollListener(getGymBinding().scrollView, scrollListener);
    }

    @Override
    protected void hideOverlay(Interpolator interpolator) {

        getOverlayView().animate()
                .setDuration(200)
                .alpha(0)
                .scaleY(0)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        getOverlayView().setVisibility(View.GONE);
                    }
                });

        updateStatusBar(true);
    }

    /**
     * Cached in emptyStarIcon. Beta builds use the tinted favorite icon. Otherwise, until the
     * configuration is ready, the base icon is returned without caching, so the accent-colored
     * star is built once the configuration is ready.
     */
    @Override
    protected Drawable getEmptyStarIcon() {

        if (BaseLorleTecApp.isBetaBuild()) {

            if (emptyStarIcon == null) {
                emptyStarIcon = TintUtils.tintDrawableByRes(AppCompatResources.getDrawable(this, R.drawable.ic_favorite_location),
                        R.color.primary_inactive, getBaseContext());
            }
            return emptyStarIcon;
        }

        if (!getConfiguration().isReady()) {
            return super.getEmptyStarIcon();
        }

        if (emptyStarIcon == null) {

            emptyStarIcon = TintUtils.tintDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_star_outline_vector), getConfiguration().accentColor);

        }
        return emptyStarIcon;
    }

    /**
     * Only pins mainTabs: past scrollOffset, they are translated by the extra scroll. Example: an
     * offset of 48px with scrollY 100 gives translationY 52.
     */
    @Override
    protected void checkLoadMore(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        if (scrollY > scrollOffset) {
            // move with scroll
            getGymBinding().mainTabs.setTranslationY(scrollY - scrollOffset);
        } else {
            getGymBinding().mainTabs.setTranslationY(0);
        }
    }

    @Override
    protected Drawable getFilledStarIcon() {

        if (BaseLorleTecApp.isBetaBuild()) {

            if (starIcon == null) {
                starIcon = TintUtils.tintDrawableByRes(AppCompatResources.getDrawable(this, R.drawable.ic_favorite_location),
                        R.color.primary_text_inverse, getBaseContext());
            }
            return starIcon;
        }

        if (!getConfiguration().isReady()) {
            return super.getFilledStarIcon();
        }

        if (starIcon == null) {
            starIcon = TintUtils.tintDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_star_vector), getConfiguration().accentColor);
        }
        return starIcon;
    }

    /**
     * Slides buttonsBottom down by its height and, when visible is true, hides it when the slide
     * ends. Skipped without ACTION_BAR, during another slide, or when the bar is already moved
     * down.
     */
    @Override
    protected void setHeaderVisible(boolean visible) {

        if (!de.lorletec.AppConfig.ACTION_BAR) {
            return;
        }

        if (headerAnimating || getGymBinding().buttonsBottom.getTranslationY() > 0) {
            return;
        }

        headerAnimating = true;

        getGymBinding().buttonsBottom.animate()
                .translationYBy(getHeaderHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        headerAnimating = false;

                        if (visible) {
                            getGymBinding().buttonsBottom.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The reverse slide. It runs only when the bar is moved down and not gone, and it leaves the
     * bar visible.
     */
    @Override
    protected void onScrolledUp() {

        if (!de.lorletec.AppConfig.ACTION_BAR) {
            return;
        }

        if (headerAnimating || getGymBinding().buttonsBottom.getTranslationY() <= 0 || getGymBinding().buttonsBottom.getVisibility() == View.GONE) {
            return;
        }

        headerAnimating = true;

        getGymBinding().buttonsBottom.animate()
                .translationYBy(-getHeaderHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        headerAnimating = false;
                    }
                });
    }

    private GymDetailsBinding getGymBinding() {
        return ((GymBindingHolder) binding2).binding;
    }

    /**
     * Works only with a ready configuration; otherwise views keep their layout colors. The primary
     * color tints links and the ticket button, the accent color tints the bottom bar icons, and
     * the toolbar is tinted too with TINT_TOOLBAR.
     */
    protected void applyTheme() {

        if (getConfiguration().isReady()) {

            TintUtils.setBackgroundColors(getConfiguration().primaryColor, getGymBinding().bottomBarBg);

            Set<View> set = new HashSet<>();
            set.add(getGymBinding().impressum);
            set.add(getGymBinding().privacy);
            set.add(getGymBinding().terms);

            set.add(getGymBinding().bookings);
            if (de.lorletec.AppConfig.ONLINE_MEMBERSHIP) {
                set.add(getGymBinding().onlineMembership);
            }
            set.add(getGymBinding().ticket);

            set.add(getGymBinding().trialTraining);
            getConfiguration().applyPrimaryTint(this, set.toArray());

            TintUtils.setDrawablesTint(getConfiguration().accentColor, getGymBinding().trialTrainingBottom,
                    getGymBinding().contactBottom,
                    getGymBinding().bringFriendBottom,
                    getGymBinding().newsletterBottom);

            if (de.lorletec.AppConfig.TINT_TOOLBAR) {
                getConfiguration().applyPrimaryTint(this, getGymBinding().collapsingToolbar, getGymBinding().appbar, getGymBinding().toolbar);
            } else {
                getConfiguration().applyPrimaryTint(this, getGymBinding().collapsingToolbar, getGymBinding().appbar);
            }

            getGymBinding().checkedinCount.setIconTint(ColorStateList.valueOf(getConfiguration().primaryColor));
        }
    }

    @Override
    protected int getFlavourColorRes() {
        return R.color.primary;
    }

    /**
     * The handler and refreshRunnable are created before CommentsList, so the adapter built in
     * createAdapter receives them. Ratings are requested newest first, with the page and limit
     * chosen by CommentsList.
     */
    @Override
    protected void setupComments() {

        refreshRunnable = this::refreshRating;
        handler = new Handler(Looper.getMainLooper());

        commentsList = new CommentsList(this, getSupportFragmentManager(), settings().getUserProfile(), prefs.getUserId(), null,
                getGymBinding().commentsList, getGymBinding().commentsWrapper, getGymBinding().commentView, 5, false, false, false, false,
                new CommentsList.DefaultCallbacks() {

                    @Override
                    public BaseJob buildActivitiesJob(boolean myActivity, String requestId, ActivityType2 type,
                                                      String authorId, ImageConfig imageConfig, Integer offset, Integer limit) {

                        return GetActivitiesJob.create(requestId)
                                .setObjectType(type)
                                .setActivityType(ActivityCategory.RATINGS)
                                .setCountry(SortOrder.CREATED_DESC.getValue())
                                .setLocale(authorId) // id of the gym
                                .setPlaceId("target,has_video,body_num,media.photo.cloudinary_id,media.video.cloudinary_id,owner.media.thumb.cloudinary_id,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count")
                                .markComplete().setSearchAndPersist("owner", true)
                                .setPage(offset)
                                .setLimit(limit)
                                .build();
                    }

                    @Override
                    public StreamAdapter createAdapter(Activity activity, UserSession prefs, CommentsList commentsList, StreamAdapter.StreamActionListener listener, UserProfile avatar) {
                        return new RatingCommentAdapter(activity, prefs, prefs.getUserId(), listener, refreshRunnable, handler);
                    }
                });

        commentsList.setParent(contentType, contentId, null);
        commentsList.refresh();
    }

    /**
     * The comments list gets the menu item first; the base class handles it only when the list
     * does not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (commentsList.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getActiveColor() {
        if (getConfiguration().isReady()) {
            return getConfiguration().primaryColor;
        }
        return super.getActiveColor();
    }

    @Override
    protected int getStatusBarCollapsedColor() {
        if (getConfiguration().isReady()) {
            return getConfiguration().getDarkTint();
        }
        return super.getStatusBarCollapsedColor();
    }

    /**
     * The base class handles the result first, then GymCallPermissionHelper receives the same
     * request code and grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        GymCallPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The comments list may consume the back press; only otherwise does the base class handle it.
     */
    @Override
    public void onBackPressed() {
        if (commentsList.onBackPressed(true)) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * The null checks cover a destroy that happens before setup created these objects. Each
     * adapter and the WOYM release what they hold.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentsList != null) {
            commentsList.destroy(true);
        }

        if (poiPagerAdapter != null) {
            poiPagerAdapter.release();
        }

        if (ratingAdapter != null) {
            ratingAdapter.release();
        }

        if (currentWoym != null) {
            currentWoym.release();
        }
    }

    /**
     * The view model is scoped to this activity. Each new formData value runs handleBookingStep
     * while the activity is at least started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xOnSelected = new ViewModelProvider(this).get(BookingFormViewModel.class);

        xOnSelected.formData.observe(this, this::handleBookingStep);
    }
}
