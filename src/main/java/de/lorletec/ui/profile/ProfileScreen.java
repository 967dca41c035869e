package de.lorletec.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import de.lorletec.common.utils.SizeAwareTextView;
import de.lorletec.common.utils.TextSizeSync;
import de.lorletec.common.views.viewpager2.TabLayoutAuto;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;
import app.di.AndroidInjectionHelper;
import app.profile.feed.BasePagerAdapter;
import app.profile.feed.FeedMode;
import app.profile.feed.ProfileFeedFragment;
import header.HeaderHelper;
import app.image.ImageLoader;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.profile.stream.ProfileStreamAdapter;
import app.profile.stream.StreamCallbacks;
import nm.TabItem;
import app.ui.EmptyUtils;
import app.core.ThemeColors;
import app.video2.StreamVideoPlayer;

import java.util.ArrayList;

/**
 * "Business logic" for the profile screen
 */
@SuppressWarnings({"ClassWithTooManyFields", "ClassWithTooManyMethods"})
public class ProfileScreen implements ProfileFeedFragment.FeedListener {

    @SuppressWarnings("WeakerAccess")
    @Inject
    ImageLoader imageLoader;
    @SuppressWarnings("WeakerAccess")
    @Inject
    UserSession session;
    @Inject
    UserSession userSession;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ViewGroup header;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageView avatar;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ViewGroup poi;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView poiTitle;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView poiAddress;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageView poiImage;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView name;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView following;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView followers;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView photos;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView videos;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    TextView profession;
    @SuppressWarnings("WeakerAccess")
    TabLayoutAuto tabs;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    AppCompatButton myProfileButton;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    View editPoi;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ViewGroup proRoot;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageButton proPhone;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageButton proMail;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageButton proWeb;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageButton proFacebook;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ImageButton proInstagram;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    ViewGroup content;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    SizeAwareTextView followingTitle;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    SizeAwareTextView followersTitle;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    SizeAwareTextView photosTitle;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    SizeAwareTextView videosTitle;

    protected Activity context;
    /** Is own Profile */
    protected boolean isPersonal;
    /** ID of the current user */
    protected String currentUserId;

    /** Current theme color */
    protected ThemeColors themeColors;
    /** Profile data bundle */
    public UserProfile userProfile;
    protected Profile profileData;
    protected HeaderHelper headerHelper;
    protected FragmentManager fragmentManager;
    protected StreamCallbacks callbacks;
    protected ProfileStreamAdapter.StreamListener streamListener;
    /** Can edit profile data? */
    public boolean editable;

    protected ViewPager pager;
    protected BasePagerAdapter pagerAdapter;
    protected ArrayList<FeedMode> modes;

    public FeedMode currentMode;
    public FeedMode pendingStartPage;

    protected boolean pendingRefresh;

    // Containers
    protected ViewGroup container;

    protected StreamVideoPlayer videoPlayer;

    private TextSizeSync textSizeHelper;

    /**
     * Apply all values
     *
     * @param activity used for injection, views and strings
     * @param theme current theme
     * @param fragmentManager passed to {@link #onManagerSet(FragmentManager)}
     * @param profile used profile data
     * @param ownProfile is own profile?
     * @param currentUserId ID of current user
     * @param contentRoot the content container
     * @param pager The pager we want to display the content root in
     * @param profileActionListener passed to the pager adapter setup
     * @param callbacks listen for clicks on the profile header
     * @param streamListener listen for user actions in stream
     * @param viewsHolder passed to the pager adapter setup
     */
    public ProfileScreen(@NonNull Activity activity,
                         @NonNull ThemeColors theme,
                         @NonNull FragmentManager fragmentManager,
                         @NonNull UserProfile profile, boolean ownProfile,
                         @NonNull String currentUserId,
                         ViewGroup contentRoot, ViewPager pager,
                         @NonNull BaseProfileFragment.ProfileActionListener profileActionListener,
                         @NonNull StreamCallbacks callbacks,
                         @NonNull ProfileStreamAdapter.StreamListener streamListener,
                         @NonNull ArrayList<View> viewsHolder) {
        // 1.) Inject
        AndroidInjectionHelper.injectActivity(this, activity);
        // activity
        this.context = activity;
        // own profile
        this.isPersonal = ownProfile;
        // current user id
        this.currentUserId = currentUserId;
        // theme
        this.themeColors = theme;
        // manager
        this.fragmentManager = fragmentManager;
        // callbacks
        this.callbacks = callbacks;
        // listener
        this.streamListener = streamListener;
        // profile
        this.userProfile = profile;
        // The caller's profile object is modified here, so appearanceData is never null on the
        // profile this screen starts with.
        if (profile.appearanceData == null) {
            profile.appearanceData = new UserProfileAppearanceData();
        }
        // 2.) Header
        this.headerHelper = new HeaderHelper(activity);
        // 3.) Rest
        this.editable = true;
        // Starts on the feed mode; it changes only when a tab is selected or setMode is called.
        this.currentMode = FeedMode.MODE_FEED;
        // 4.) Set up pager
        this.pager = pager;
        this.container = contentRoot;
        // 5.) Video player
        this.videoPlayer = new StreamVideoPlayer(activity, session);
        // 6.) Setup header elements
        bindViews(activity.getWindow().getDecorView());

        // 7.) Setup height of text
        this.textSizeHelper = new TextSizeSync(followingTitle, followersTitle, photosTitle, videosTitle);
        this.textSizeHelper.setEnabled(true);

        // 8.) set up views
        applyAccentTint();

        // 9.) Update profile; set up headers
        if (isPersonal) {
            // Only the own profile reads the project setting; other profiles are always bound as
            // non-pro for own-state purposes.
            bindProfile(profile, userSession.getProjectData().enableAppointment);
        } else {
            bindProfile(profile, false);
        }

        // 10.) Setup tabs
        setupTabs(profileActionListener, streamListener, viewsHolder);
    }

    /** Binds the header views and their click listeners */
    protected void bindViews(@NonNull View root) {
        // findViewById returns null for ids missing from the layout. The fields are marked
        // nullable, but the listeners below call methods on most of these views directly, so those
        // views must exist.
        header = (ViewGroup) root.findViewById(R.id.header_root);
        avatar = (ImageView) root.findViewById(R.id.avatar);
        poi = (ViewGroup) root.findViewById(R.id.poi);
        poiTitle = (TextView) root.findViewById(R.id.poi_title);
        poiAddress = (TextView) root.findViewById(R.id.poi_address);
        poiImage = (ImageView) root.findViewById(R.id.poi_image);
        name = (TextView) root.findViewById(R.id.name);
        following = (TextView) root.findViewById(R.id.following);
        followers = (TextView) root.findViewById(R.id.followers);
        photos = (TextView) root.findViewById(R.id.photos);
        videos = (TextView) root.findViewById(R.id.videos);
        profession = (TextView) root.findViewById(R.id.profession);
        tabs = (TabLayoutAuto) root.findViewById(R.id.albums_header);
        myProfileButton = (AppCompatButton) root.findViewById(R.id.my_profile);
        editPoi = root.findViewById(R.id.edit_poi);
        proRoot = (ViewGroup) root.findViewById(R.id.pro_root);
        proPhone = (ImageButton) root.findViewById(R.id.pro_phone);
        proMail = (ImageButton) root.findViewById(R.id.pro_mail);
        proWeb = (ImageButton) root.findViewById(R.id.pro_web);
        proFacebook = (ImageButton) root.findViewById(R.id.pro_facebook);
        proInstagram = (ImageButton) root.findViewById(R.id.pro_instagram);
        content = (ViewGroup) root.findViewById(R.id.content);
        followingTitle = (SizeAwareTextView) root.findViewById(R.id.following_title);
        followersTitle = (SizeAwareTextView) root.findViewById(R.id.followers_title);
        photosTitle = (SizeAwareTextView) root.findViewById(R.id.photos_title);
        videosTitle = (SizeAwareTextView) root.findViewById(R.id.videos_title);

        avatar.setOnClickListener(v -> {
            onAvatarClick();
        });
        photosTitle.setOnClickListener(v -> {
            onPhotosClick();
        });
        photos.setOnClickListener(v -> {
            onPhotosClick();
        });
        videos.setOnClickListener(v -> {
            onVideosClick();
        });
        videosTitle.setOnClickListener(v -> {
            onVideosClick();
        });
        followers.setOnClickListener(v -> {
            onFollowersClick();
        });
        followersTitle.setOnClickListener(v -> {
            onFollowersClick();
        });
        following.setOnClickListener(v -> {
            onFollowingClick();
        });
        followingTitle.setOnClickListener(v -> {
            onFollowingClick();
        });
        myProfileButton.setOnClickListener(v -> {
            onMyProfileClick();

        });
        editPoi.setOnClickListener(v -> {
            onEditPoi();
        });
        poi.setOnClickListener(v -> {
            onPoiClick();
        });
        // Only the pro contact buttons are optional here; each gets a listener only when its view
        // exists.
        if (proPhone != null) {
            proPhone.setOnClickListener(v -> {
                onPhoneClick();
            });
        }
        if (proMail != null) {
            proMail.setOnClickListener(v -> {
                onMailClick();
            });
        }
        if (proWeb != null) {
            proWeb.setOnClickListener(v -> {
                onWebClick();
            });
        }
        if (proFacebook != null) {
            proFacebook.setOnClickListener(v -> {
                onFacebookClick();
            });
        }
        if (proInstagram != null) {
            proInstagram.setOnClickListener(v -> {
                onInstagramClick();
            });
        }
    }

    /** Must be overridden by subclasses */
    protected void applyAccentTint() {
        throw null;
    }

    /**
     * This fills the tab layout and pager with content from everything else
     *
     * @param listener passed to the pager adapter setup
     * @param streamListener listen for user actions in stream
     * @param viewsHolder passed to the pager adapter setup
     */
    private void setupTabs(@NonNull final BaseProfileFragment.ProfileActionListener listener,
                           @NonNull ProfileStreamAdapter.StreamListener streamListener,
                           @NonNull ArrayList<View> viewsHolder) {
        // Configure tabs
        ArrayList<TabItem> tabItems = new ArrayList<>();
        // posts - gallery
        tabItems.add(new TabItem(this.context.getString(R.string.gallery_profile), FeedMode.MODE_GALLERY));
        // posts - current user
        if (isPersonal) {
            tabItems.add(new TabItem(this.context.getString(R.string.my_timeline), FeedMode.MODE_FEED));
        } else {
            tabItems.add(new TabItem(this.context.getString(R.string.posts), FeedMode.MODE_MY_FEED));
        }
        // add more in subclasses
        buildModeList(tabItems);
        // pagerAdapter (...initPagerAdapter)
        createAdapter(context, tabItems, listener, streamListener, viewsHolder);
        // offscreen page limit - 20
        this.pager.setOffscreenPageLimit(20);
        this.pager.setAdapter(this.pagerAdapter);
        // tab selected listener
        this.tabs.addOnTabSelectedListener(new TabLayoutAuto.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutAuto.Tab tab) {
                // If no fragment exists yet at that position, currentMode keeps its previous value
                // and that older mode is still reported below.
                ProfileFeedFragment fragment = pagerAdapter.getFragment(tab.getPosition());
                if (fragment != null) {
                    currentMode = fragment.mode;
                }
                pagerAdapter.selectPage(tab.getPosition());
                callbacks.onModeSelected(currentMode);
            }
        });
        // Runs after the listener above is registered.
        this.tabs.setupWithViewPager(this.pager);
    }

    protected void buildModeList(@NonNull ArrayList<TabItem> tabItems) {
        throw null;
    }

    protected void createAdapter(@NonNull Context context,
                                    @NonNull ArrayList<TabItem> tabItems,
                                    @NonNull BaseProfileFragment.ProfileActionListener listener,
                                    @NonNull ProfileStreamAdapter.StreamListener streamListener,
                                    @NonNull ArrayList<View> viewsHolder) {
        throw null;
    }

    /**
     * @param needsUpdate true when the profile record was just created
     * @param animate always false here
     * @param updateTabs always false here
     * @param hasPYPro true when the profile just became pro
     */
    protected void filterModes(boolean needsUpdate, boolean animate, boolean updateTabs,
                                    boolean hasPYPro) {
        throw null;
    }

    /** Update the profile data; refresh the UI */
    public void reloadHeader() {
        bindSummary();
        bindProfileData();

        // Of the views dereferenced here, only name is checked for null.
        if (name != null) {
            name.setText(userProfile.username);
        }
        imageLoader.loadFromActivity(context, userProfile.avatarUrl, avatar);

        // Refresh my profile button text
        if (!isPersonal) {
            // Another user's profile shows follow or unfollow depending on whether currentUserId
            // follows it. The own profile shows "my profile".
            if (BaseProfileFragment.isFollowedBy(userProfile, currentUserId)) {
                myProfileButton.setText(R.string.unfollow);
            } else {
                myProfileButton.setText(R.string.follow);
            }
        } else {
            myProfileButton.setText(R.string.my_profile);
        }

        followers.setText(String.valueOf(userProfile.followersCount));
        following.setText(String.valueOf(userProfile.followsCount));
        // Both counts are refreshed from the new profile together with the follower numbers.
        refreshSections(true, true);
    }

    protected void bindSummary() {
        throw null;
    }

    /**
     * Bind everything that is not in the Header
     */
    protected void bindProfileData() {
        throw null;
    }

    protected void setApproved(boolean loading) {
        throw null;
    }

    public boolean isBodycheckEnabled() {
        throw null;
    }

    public void updateLookingButton() {
        throw null;
    }

    protected void onManagerSet(@Nullable FragmentManager manager) {
    }

    /**
     * Update profile header data.
     *
     * @param profile Profile object to be used for populating the header
     * @param isOwnUserPro true if isOwnProfile and current user has PYPro
     */
    public void bindProfile(UserProfile profile, boolean isOwnUserPro) {
        // A null profile is ignored, and the previous profile and views stay as they are.
        if (profile == null) {
            return;
        }

        // Both flags compare the old profile with the new one, so they must be computed before
        // this.profile is replaced. Moved below that line, they would compare the profile with
        // itself and always be false. proEnabled is true only on a non-pro to pro change.
        // proRecordCreated is true only when the record id goes from empty to set. The old and new
        // profileRecord are both dereferenced and must not be null.
        boolean proEnabled = !this.userProfile.pro && profile.pro;
        boolean proRecordCreated = EmptyUtils.isEmpty(this.userProfile.profileRecord.userId) &&
                !EmptyUtils.isEmpty(profile.profileRecord.userId);

        // profile data
        this.userProfile = profile;

        // set the profile in the profiles adapter
        if (this.pagerAdapter != null) {
            // pagerAdapter is null during the constructor's call, so the first profile only
            // reaches the adapter when the adapter is built.
            this.pagerAdapter.setProfile(this.userProfile, this.profileData);
        }

        initFlags();

        // bind activity header & profile data
        reloadHeader();
        // check user specifics
        refreshFeed(isOwnUserPro);

        // Empty in this class; subclasses get the fragment manager again after every profile
        // update.
        onManagerSet(this.fragmentManager);

        filterModes(proRecordCreated,
                false,
                false,
                proEnabled && profile.pro);
    }

    /**
     * @param isOwnUserPro if current user has PYPro
     */
    public void refreshFeed(boolean isOwnUserPro) {
        throw null;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Assumes the tabs have been set up; pagerAdapter is dereferenced without a check.
        this.pagerAdapter.forwardActivityResult(requestCode, resultCode, data);
    }

    public void applyFlag(final Boolean loading) {
        // A null Boolean throws when it is unboxed here.
        setApproved(loading);
    }

    // <editor-fold desc="Click events">

    /** When the avatar is clicked */
    protected void onAvatarClick() {
        this.callbacks.onAvatarClicked();
    }

    /** When the poi editButton is clicked */
    protected void onEditPoi() {
        this.callbacks.onEditPoiClicked(this.editable);
    }

    /** When the followers number is clicked */
    protected void onFollowersClick() {
        this.callbacks.onFollowersClicked();
    }

    /** When the following number is clicked */
    protected void onFollowingClick() {
        this.callbacks.onFollowingClicked();
    }

    /** When mystuff-button is clicked */
    protected void onMyProfileClick() {
        this.callbacks.onMyProfileClicked();
        // Focus my feed tab
        if (this.isPersonal) {
            // Only the own profile switches mode; MODE_MY_FEED hides both the header and the tabs.
            setMode(FeedMode.MODE_MY_FEED);
        }
    }

    @Override
    public void onEmptyFeed(FeedMode mode) {
        // The mode is dropped from feedModes and from the adapter. indexOf gives -1 for an absent
        // mode, which the check skips.
        int index = modes.indexOf(mode);
        if (index >= 0) {
            // Removes by position, not by value.
            modes.remove(index);
        }
        pagerAdapter.removeMode(mode);
    }

    /** When the photos number is clicked */
    protected void onPhotosClick() {
        this.callbacks.onPhotosClicked();
    }

    /** When the poi card is clicked */
    protected void onPoiClick() {
        this.callbacks.onPoiClicked(this.editable);
    }

    // Pro callbacks
    /** Pro: When the phone icon is clicked */
    protected void onPhoneClick() {
        this.streamListener.onCallClick();
    }

    /** Pro: When the mail icon is clicked */
    protected void onMailClick() {
        this.streamListener.sendEmail();
    }

    /** Pro: When the facebook icon is clicked */
    protected void onFacebookClick() {
        this.streamListener.openFacebook();
    }

    /** Pro: When the instagram icon is clicked */
    protected void onInstagramClick() {
        this.streamListener.openInstagram();
    }

    /** Pro: When the web icon is clicked */
    protected void onWebClick() {
        this.streamListener.openWebsite();
    }

    /** When the videos number is clicked */
    protected void onVideosClick() {
        this.callbacks.onVideosClicked();
    }

    // </editor-fold>

    // <editor-fold desc="Useful methods">

    /** Resume all feeds */
    public void resumeFeeds() {
        this.pagerAdapter.resumeAll();
    }

    /** Refresh the provided feed */
    public void selectMode(FeedMode mode) {
        this.pagerAdapter.refreshMode(mode);
    }

    public boolean isHeaderReady() {
        return this.pagerAdapter.isModeScrollable(this.currentMode);
    }

    /**
     * Releases the header helper, the feeds and the video player.
     */
    public void releaseResources() {
        if (this.headerHelper != null) {
            // headerHelper is not nulled, so calling release() again releases it again. The video
            // player is nulled and released only once.
            this.headerHelper.release();
        }
        if (this.pagerAdapter != null) {
            // Feeds are paused, not removed, so resumeFeeds can restart them.
            this.pagerAdapter.pauseAll();
        }

        if (this.videoPlayer != null) {
            this.videoPlayer.release();
            this.videoPlayer = null;
        }
    }

    // </editor-fold>

    // <editor-fold desc="Accessors">

    protected void refreshTabs() {
        // A true result means the adapter's pages changed; needsRefresh records that.
        if (this.pagerAdapter.retainModes(this.modes)) {
            this.pendingRefresh = true;
        }
    }

    /** @param visibility Use View.GONE or View.VISIBLE or View.INVISIBLE */
    public void setVisibility(int visibility) {
        this.header.setVisibility(visibility);
        this.tabs.setVisibility(visibility);
    }

    public void setMode(FeedMode mode) {
        currentMode = mode;
        // Modes other than these two only update currentMode and leave visibility and page alone.
        if (mode == FeedMode.MODE_MY_FEED) {
            this.header.setVisibility(View.GONE);
            this.tabs.setVisibility(View.GONE);
        } else if (mode == FeedMode.MODE_FEED) {
            this.header.setVisibility(View.VISIBLE);
            this.tabs.setVisibility(View.VISIBLE);
            // Feed mode may have been removed as empty earlier, so it is re-added before jumping
            // to its page without animation.
            this.pagerAdapter.addModeIfMissing(currentMode);
            this.pager.setCurrentItem(this.pagerAdapter.indexOfMode(currentMode), false);
        }
    }

    public void applyProfile(Profile profile) {
        profileData = profile;
    }

    /**
     * Adds the tab of a mode to the viewpager or reloads its existing feed.
     *
     * @param mode the feed mode
     * @param titleResId the string resource id for title
     * @param checks result handed to the feed of the mode
     */
    public void showSection(FeedMode mode, @StringRes int titleResId, PermissionCheck checks) {
        // Modes not listed in feedModes, including ones hidden through updateModeTab, are ignored.
        int index = this.modes.indexOf(mode);
        if (index < 0) {
            return;
        }

        ProfileFeedFragment f = this.pagerAdapter.findFragment(mode);
        if (f == null) {
            boolean handled = false;
            // Walks back through the modes listed before this one to find the nearest one already
            // in the adapter, and inserts right after it. This keeps the adapter order matching
            // feedModes. Example: feedModes [A, B, C], adapter holds only A, mode C. B is absent,
            // A is at 0, so C is inserted at 1.
            while (index > 0) {
                FeedMode n = this.modes.get(index - 1);
                int i = this.pagerAdapter.indexOfMode(n);
                if (i < 0) {
                    --index;
                } else {
                    this.pagerAdapter.insertMode(i + 1, new TabItem(this.context.getString(titleResId),
                            mode), checks);
                    handled = true;
                    break;
                }
            }
            // No earlier mode is in the adapter, so the tab is appended at the end.
            if (!handled) {
                this.pagerAdapter.addMode(new TabItem(this.context.getString(titleResId), mode), checks);
            }
        } else {
            // An existing tab gets the new result and reloads from its first page instead of being
            // added twice.
            f.cachedResult = checks;
            f.reloadFirstPage();
        }

        // Reported only when the focus mode's tab is not the first one.
        if (mode.equals(this.pendingStartPage) && this.pagerAdapter.indexOfMode(this.pendingStartPage) > 0) {
            this.callbacks.onFocusModeShown();
        }
    }

    /** Drops the tab of a mode whose section came back empty */
    public void hideSection(FeedMode mode) {
        onEmptyFeed(mode);
    }

    /** Shows the body scan's tab although its job brought no result to hand over */
    public void showEmptySection(FeedMode mode) {
        showSection(mode, R.string.bodyscan, null);
    }

    /** Scrolls the content root (the header's container) to the given offset */
    public void setScrollOffset(int offset) {
        container.scrollTo(0, offset);
    }

    /**
     * Update count of photos, videos
     *
     * @param updatePhotos true, when photo number should be updated
     * @param updateVideos true, when videos number should be updated
     */
    public void refreshSections(boolean updatePhotos, boolean updateVideos) {
        if (updatePhotos) {
            photos.setText(String.valueOf(this.userProfile.photoCount));
        }
        if (updateVideos) {
            videos.setText(String.valueOf(this.userProfile.videoCount));
        }
    }

    /**
     * @param show is the mode visible?
     * @param templates if not null, the tabs will be added to this list
     * @param mode to update
     * @param titleResId resource id of mode title
     */
    protected void addTab(boolean show, ArrayList<TabItem> templates, FeedMode mode,
                                 @StringRes int titleResId) {
        int index = modes.indexOf(mode);
        if (index < 0) {
            return;
        }
        // check adapter
        boolean adapter = templates == null;

        // show?
        if (!show) {
            // Hiding removes the mode from feedModes, so later updateModeTab or setModeResult
            // calls for it return at the index check.
            this.modes.remove(index);
            if (adapter && this.pagerAdapter.removeModeAt(mode)) {
                this.pendingRefresh = true;
            }
            return;
        }


        // show!
        ProfileFeedFragment f = null;
        if (adapter) {
            f = this.pagerAdapter.findFragment(mode);
        }
        // f can only be non-null in adapter mode; a shown tab that already exists is reloaded
        // instead of inserted.
        if (f != null) {
            f.reloadFirstPage();
            return;
        }

        // Same backward search as setModeResult: the tab goes right after the nearest preceding
        // mode that is already present, else at the end.
        while (index > 0) {
            FeedMode n = this.modes.get(index - 1);
            int i = adapter ? this.pagerAdapter.indexOfMode(n) : indexOfTab(templates, n);
            if (i >= 0) {
                if (adapter) {
                    this.pagerAdapter.insertTemplate(i + 1, new TabItem(this.context.getString(titleResId),
                            mode));
                    this.pendingRefresh = true;
                } else {
                    templates.add(i + 1, new TabItem(this.context.getString(titleResId), mode));
                }
                return;
            }
            --index;
        }
        if (adapter) {
            this.pagerAdapter.addTemplate(new TabItem(this.context.getString(titleResId), mode));
            this.pendingRefresh = true;
        } else {
            templates.add(new TabItem(this.context.getString(titleResId), mode));
        }
    }

    // Compares modes by identity; returns -1 when no tab has the mode.
    private int indexOfTab(@NonNull ArrayList<TabItem> templates, @NonNull FeedMode n) {
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i).mode == n) {
                return i;
            }
        }
        return -1;
    }

    public boolean handleBackPressed() {
        throw null;
    }

    /** Update StreamItem in feed */
    public void showStreamItem(@NonNull StreamItem item, @NonNull FeedMode mode) {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.updateStreamItem(item, mode);
        }
    }

    /** Refresh the data of the current mode */
    public void refreshBlockedState() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.refreshFeedMode();

        }
    }

    protected void initFlags() {
        throw null;
    }

    /**
     * Bind data from UserActivity.woym
     *
     * @param ua user activity
     * @param data woym data
     */
    public void onActivityAction(UserActivity ua, WOYM data) {
        throw null;
    }

    // </editor-fold>

}
