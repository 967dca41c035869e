/*
 * Fills the profile screen's header and decides which feed modes and tabs the screen shows, on top
 * of the ProfileScreen base class. bindViews looks up the extra header views and wires the
 * looking-for-partner icon. initFlags marks the profile as loaded and sets the influencer flag.
 * bindProfileData, bindSummary and applyAccentTint then fill the gym, training, approval and
 * professional-summary blocks from userProfile and profileData. buildModes rebuilds the mode list
 * and offers each tab through addTab; filterModes asks a lazily created ProfilePresenter to load
 * statistics only for modes that list really holds. The my-feed mode is drawn by a separate
 * ProfileFeedPage that borrows its listeners from the first pager fragment.
 */
package de.lorletec.ui.profile;

import app.profile.stream.ProfileStreamAdapter;
import app.profile.stream.StreamCallbacks;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.common.views.ratingbar.BaseRatingBar;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.WorkoutTrainingLevelEnum;
import de.lorletec.core.model.healthCheck.HealthGoalsNew;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.profile.feed.FeedMode;
import app.profile.feed.ModePagerAdapter;
import app.profile.feed.ProfileFeedFragment;
import app.profile.feed.ProfileFeedPage;

import nm.TabItem;

import java.util.ArrayList;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;
import app.ui.TintUtils;

import app.elletix.ProfilePresenter;

import app.profile.ProfileType;
import app.profile.BodybuildingType;
import app.profile.Sport;

import app.profile.model.Diet;

import app.core.ThemeColors;

import resources.ColorResolver;

/**
 * Most state used here (userProfile, profileData, modes, pagerAdapter, currentMode, content,
 * videoPlayer and the poi and pro views) comes from ProfileScreen; this class adds the training
 * and summary views and the flags below.
 */
public class ProfileHeader extends ProfileScreen {

    /**
     * The views in this group are null until bindViews runs, so every bind method expects
     * bindViews to have been called first.
     */
    TextViewTintDrawable fitnessPoints;
    TextViewTintDrawable nutritionStyle;
    TextView description;
    ImageView poiTitleIcon;
    BaseRatingBar ratingBar;
    AppCompatImageView lookingImage;
    AppCompatImageView approvedIcon;
    View proDivider;
    ViewGroup proIcons;

    /**
     * Training views that showTrainingViews makes visible together once a full, non-lite profile
     * is bound.
     */
    TextView trainingTarget;
    TextView trainingLevel;
    View divTop;
    View divVertical1;
    TextView trainingTargetTitle;
    View guideline;
    View divVertical2;
    TextView trainingLevelTitle;
    View divBottom;

    /**
     * Created anew on each setMode(MODE_MY_FEED) call; selectMode and onActivityAction check it
     * for null before use.
     */
    private ProfileFeedPage myFeedController;
    /**
     * Stays false until initFlags runs; before that, bindTrainingInfo shows placeholders and the
     * looking icon stays grey for other users.
     */
    private boolean profileLoaded;
    /**
     * Only initFlags writes this, and only when info is enabled and the profile is pro; otherwise
     * it keeps its default of false, and hasAppearanceData then returns false.
     */
    private boolean isInfluencer;
    /**
     * Written by applyAccentTint and read by bindSummary for the title span, so the span uses 0 if
     * applyAccentTint has not run yet.
     */
    private int accentColor;
    /**
     * Built lazily by getGreenTint and getGreyTint and then reused on every tint update.
     */
    private ColorStateList greenTint, greyTint;
    /**
     * Created on the first filterModes call that still has data to load; releaseResources releases
     * it.
     */
    protected ProfilePresenter statsLoader;

    public ProfileHeader(Activity activity, ThemeColors themeColors, FragmentManager fragmentManager, UserProfile userProfile,
                         boolean isPersonal, String currentUserId, ViewGroup container, ViewPager viewPager,
                         BaseProfileFragment.ProfileActionListener actionListener, StreamCallbacks callbacks,
                         ProfileStreamAdapter.StreamListener proListener, ArrayList<View> headerInstances) {
        // Passes everything to the base class; this class adds no setup of its own here.
        super(activity, themeColors, fragmentManager, userProfile, isPersonal, currentUserId, container, viewPager, actionListener, callbacks, proListener, headerInstances);
    }


    private void onLookingClicked(View v) {
        // Whether the click has an effect is decided in openLookingDialog, not here.
        openLookingDialog();
    }

    private void bindGymInfo() {
        // isGymVisible returns true when the block must be hidden, so the true branch sets poi to
        // GONE and the branch that fills it runs on false.
        if (isGymVisible()) {
            poi.setVisibility(View.GONE);
        } else if (!EmptyUtils.isEmpty(userProfile.profileRecord.studioId)) {
            poi.setVisibility(View.VISIBLE);
            if (!isPersonal) {
                // Only the owner may edit the gym entry, so the edit control is hidden for other
                // viewers.
                editPoi.setVisibility(View.GONE);
            }

            //load gym info
            Glide.with(context).load(userProfile.profileRecord.mediaUrl).into(poiImage);
            poiTitle.setText(userProfile.profileRecord.title);
            poiAddress.setText(userProfile.profileRecord.location);
        }
    }

    private void bindTrainingInfo() {

        // Runs first so the looking icon matches the current flags in every branch below.
        updateLookingButton();

        // Three states follow: not loaded shows dashes and hides points and diet, a lite build
        // only hides the profession line, and a full build fills everything.
        if (!profileLoaded) {
            trainingTarget.setText("-");
            trainingLevel.setText("-");
            fitnessPoints.setVisibility(View.GONE);
            nutritionStyle.setVisibility(View.GONE);
        } else if (AppConfig.isLiteBuild) {
            if (profession != null) {
                profession.setVisibility(View.GONE);
            }
        } else {
            // The diet title is looked up from the stored nutrition_style key; with no key the
            // chip is hidden.
            if (!EmptyUtils.isEmpty(userProfile.appearanceData.nutrition_style)) {
                nutritionStyle.setText(Diet.titleOf(context, userProfile.appearanceData.nutrition_style));
                nutritionStyle.setVisibility(View.VISIBLE);
            } else {
                nutritionStyle.setVisibility(View.GONE);
            }

            if (userSession.getProjectData().enableFitpoint) {
                fitnessPoints.setVisibility(View.VISIBLE);
                // The bold score label is joined with a bold number in HTML markup and parsed, so
                // a fitpointNumber of 42 shows as the bold label followed by a bold 42.
                fitnessPoints.setText(Html.fromHtml(SpanUtils.bold((String) context.getText(R.string.score))
                        + " <b>" + userProfile.profileRecord.fitpointNumber + "</b>"));
            } else {
                fitnessPoints.setVisibility(View.GONE);
            }
            showTrainingViews();
            String goalTitle = HealthGoalsNew.getTitle(context, userProfile.profileRecord.trainingGoal);
            String levelTitle = WorkoutTrainingLevelEnum.getTitle(context, userProfile.profileRecord.trainingLevel);
            // A null or empty title from the lookups falls back to "-", the same placeholder used
            // before loading.
            trainingTarget.setText(!EmptyUtils.isEmpty(goalTitle) ? goalTitle : "-");
            trainingLevel.setText(!EmptyUtils.isEmpty(levelTitle) ? levelTitle : "-");
        }
    }

    private void bindApprovedState() {
        // profileData may still be null before the server profile arrives; the approved badge then
        // keeps its current visibility.
        if (profileData == null) return;
        setApproved(profileData.is_approved_professional);
    }

    private ColorStateList getGreenTint() {
        if (greenTint == null) {
            greenTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.hr_zone_green));
        }
        return greenTint;
    }

    private ColorStateList getGreyTint() {
        if (greyTint == null) {
            greyTint = ColorStateList.valueOf(Color.GRAY);
        }
        return greyTint;
    }


    private boolean hasAppearanceData() {
        // Non-influencers never get the appearance tab, whatever appearanceData holds.
        if (!isInfluencer) return false;
        return !userProfile.appearanceData.isEmpty();
    }

    private boolean hasBodyCheckData() {
        return isPersonal && !EmptyUtils.isEmpty(userProfile.profileRecord.bodyScanIqId);
    }

    private boolean canShowBodyScan() {
        // The isPersonal check makes this false for other users' profiles even when
        // hasBodyScanData is true.
        return isPersonal && (hasBodyCheckData() || hasBodyScanData());
    }

    public boolean hasBodyScanData() {
        // Only the water reading is tied to isPersonal; any positive fat or muscle value makes
        // this true for every profile. For example, fat_mass 12 on another user's profile returns
        // true, while water 50 there alone returns false.
        return (isPersonal && userProfile.appearanceData.water > 0) ||
                userProfile.appearanceData.fat_mass > 0 ||
                userProfile.appearanceData.fat_visceral > 0 ||
                userProfile.appearanceData.fat_essential > 0 ||
                userProfile.appearanceData.fat_reserve > 0 ||
                userProfile.appearanceData.muscle_mass > 0 ||
                userProfile.appearanceData.left_arm_muscles > 0 ||
                userProfile.appearanceData.right_arm_muscles > 0 ||
                userProfile.appearanceData.left_leg_muscles > 0 ||
                userProfile.appearanceData.right_leg_muscles > 0 ||
                userProfile.appearanceData.torso_muscles > 0;
    }

    private boolean hasInfoData() {
        // Influencers show the info tab for a description or booking contact details; other pros
        // show it for a description or a sports text.
        if (isInfluencer) {
            return !EmptyUtils.isEmpty(userProfile.profileRecord.description)
                    || !EmptyUtils.isEmpty(userProfile.appearanceData.booking_contact_person)
                    || !EmptyUtils.isEmpty(userProfile.appearanceData.booking_phone);
        }
        return !EmptyUtils.isEmpty(userProfile.profileRecord.description)
                || !EmptyUtils.isEmpty(userProfile.appearanceData.sports);
    }

    private boolean hasNutritionData() {
        return !EmptyUtils.isEmpty(userProfile.profileRecord.nutritionStr);
    }

    private boolean hasServices() {
        // Each link in the chain is checked for null, so a profile without references or services
        // simply hides the services tab.
        return profileData != null && profileData.getReferences() != null && !EmptyUtils.isEmpty(profileData.getReferences().getServices());
    }

    private boolean hasTrainingInfo() {
        // Before or after photo URLs alone are enough to show the training-info tab.
        if (!EmptyUtils.isEmpty(userProfile.profileRecord.bodyBeforeUrl) || !EmptyUtils.isEmpty(userProfile.profileRecord.bodyAfterUrl)) {
           return true;
        }
        // Any non-zero body value counts, so a negative value also shows the tab.
        if (userProfile.profileRecord.bodyWater != 0 || userProfile.profileRecord.bodyFat != 0 || userProfile.profileRecord.muscleMass != 0) {
            return true;
        }
        return false;
    }

    private boolean hasWorkoutData() {
        return !EmptyUtils.isEmpty(userProfile.profileRecord.workoutStr);
    }

    // true when the gym block has to be hidden
    private boolean isGymVisible() {
        // Without the show-gym flag or a studio id the result is true and the block is hidden.
        if (userProfile.show_gym_in_profile && !EmptyUtils.isEmpty(userProfile.profileRecord.studioId)) {
            // Legacy builds show the gym only for one fixed subproject id; every other subproject
            // hides it.
            if (BaseLorleTecApp.isLegacyBuild()) {
                final boolean matchesSubproject = EqualityUtils.stringsEqual(userProfile.profileRecord.subprojectId, "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
                return !matchesSubproject;

            } else {
                // In other builds the gym is hidden when the feature is off or when either the
                // project id or the subproject id equals the fixed id below; otherwise it is
                // shown.
                if (!AppConfig.gymEnabled) {
                    return false;
                }
                if (!EmptyUtils.isEmpty(userProfile.profileRecord.projectId) && EqualityUtils.stringsEqual(userProfile.profileRecord.projectId, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c")) {
                    return false;
                }
                return !EqualityUtils.stringsEqual(userProfile.profileRecord.subprojectId, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c");
            }
        }
        return true;
    }

    private void openLookingDialog() {
        // Without callbacks a click does nothing.
        if (callbacks == null) {
            return;
        }
        // Owners may always open the dialog; visitors only once the profile is loaded and it is
        // seeking a training partner.
        if (isPersonal) {
            callbacks.notifyLookingChanged();
        } else if (profileLoaded && userProfile.profileRecord.seekForTrainingPartner) {
            callbacks.notifyLookingChanged();
        }
    }

    private void showTrainingViews() {
        trainingLevel.setVisibility(View.VISIBLE);
        trainingTarget.setVisibility(View.VISIBLE);
        lookingImage.setVisibility(View.VISIBLE);
        divTop.setVisibility(View.VISIBLE);
        divVertical1.setVisibility(View.VISIBLE);
        trainingTargetTitle.setVisibility(View.VISIBLE);
        guideline.setVisibility(View.VISIBLE);
        divVertical2.setVisibility(View.VISIBLE);
        trainingLevelTitle.setVisibility(View.VISIBLE);
        divBottom.setVisibility(View.VISIBLE);
    }

    private void buildModes(ArrayList<TabItem> tabs, boolean forceAddAppointment) {
        // A null tab list means a refresh of an existing pager, as called from refreshFeed; with
        // no adapter yet there is nothing to refresh, so the method leaves modes untouched.
        boolean refresh = tabs == null;
        if (refresh) {
            if (pagerAdapter == null) return;
        }

        // Cleared before the rebuild, so only a request raised during refreshTabs below leads to
        // notifyDataSetChanged.
        pendingRefresh = false;

        // The mode list always starts with gallery and then the feed mode: the owner gets the
        // plain feed, visitors get the my-feed mode.
        modes = new ArrayList<>();
        modes.add(FeedMode.MODE_GALLERY);
        if (isPersonal) {
            modes.add(FeedMode.MODE_FEED);
        } else {
            modes.add(FeedMode.MODE_MY_FEED);
        }
        modes.add(FeedMode.MODE_SAVED);
        modes.add(FeedMode.MODE_WORKOUT);
        modes.add(FeedMode.MODE_NUTRITION);

        // The saved-posts tab is offered only on the owner's own profile.
        addTab(isPersonal, tabs, FeedMode.MODE_SAVED, R.string.saved_posts);

        // Pro profiles with info enabled list all pro modes, but each tab is offered only when its
        // has or can check passes; the mode list itself does not depend on the data checks.
        if (AppConfig.infoEnabled && userProfile.pro) {
            modes.add(FeedMode.MODE_INFO_WORKOUT);
            modes.add(FeedMode.MODE_INFO_NUTRITION);
            modes.add(FeedMode.MODE_BODYCHECK);
            modes.add(FeedMode.MODE_BODYSCAN);

            modes.add(FeedMode.MODE_INFO_PRO);
            modes.add(FeedMode.MODE_TRAINING_INFO);
            modes.add(FeedMode.MODE_APPEARANCE);
            modes.add(FeedMode.MODE_SERVICES);

            modes.add(FeedMode.MODE_EVENTS);
            modes.add(FeedMode.MODE_NEWS);
            modes.add(FeedMode.MODE_COURSES);

            // Appointments join the list and tabs only on request; buildModeList asks for this
            // only on the owner's profile when the project enables appointments.
            if (forceAddAppointment) {
                modes.add(FeedMode.MODE_APPOINTMENTS);
            }

            modes.add(FeedMode.MODE_RATINGS);

            addTab(isBodycheckEnabled(), tabs, FeedMode.MODE_BODYCHECK, R.string.bodycheck);
            addTab(canShowBodyScan(), tabs, FeedMode.MODE_BODYSCAN, R.string.bodyscan);

            addTab(hasNutritionData(), tabs, FeedMode.MODE_INFO_NUTRITION, R.string.nutrition);
            addTab(hasWorkoutData(), tabs, FeedMode.MODE_INFO_WORKOUT, R.string.workout);
            addTab(hasInfoData(), tabs, FeedMode.MODE_INFO_PRO, R.string.info);
            addTab(hasTrainingInfo(), tabs, FeedMode.MODE_TRAINING_INFO, R.string.training_info_profile);
            addTab(hasAppearanceData(), tabs, FeedMode.MODE_APPEARANCE, R.string.appearance);
            addTab(hasServices(), tabs, FeedMode.MODE_SERVICES, R.string.services);

            if (forceAddAppointment) {
                addTab(true, tabs, FeedMode.MODE_APPOINTMENTS, R.string.appointments);
            }
        } else {
            // Non-pro profiles, or builds without info, keep the body and training modes only;
            // appointments here also need a pro profile.
            modes.add(FeedMode.MODE_BODYCHECK);
            modes.add(FeedMode.MODE_BODYSCAN);
            modes.add(FeedMode.MODE_TRAINING_INFO);
            if (forceAddAppointment && userProfile.pro) {
                modes.add(FeedMode.MODE_APPOINTMENTS);
            }

            addTab(isBodycheckEnabled(), tabs, FeedMode.MODE_BODYCHECK, R.string.bodycheck);
            addTab(canShowBodyScan(), tabs, FeedMode.MODE_BODYSCAN, R.string.bodyscan);
            addTab(hasTrainingInfo(), tabs, FeedMode.MODE_TRAINING_INFO, R.string.training_info_profile);

            if (forceAddAppointment && userProfile.pro) {
                addTab(true, tabs, FeedMode.MODE_APPOINTMENTS, R.string.appointments);
            }
        }

        // On refresh the tabs are rebuilt, and the pager is told of changes only when
        // pendingRefresh was set again meanwhile.
        if (refresh) {
            refreshTabs();

            if (pendingRefresh) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    //Handle the summary height
    private void setAspectRatio(String ratio) {
        ((ConstraintLayout.LayoutParams) proRoot.getLayoutParams()).dimensionRatio = ratio;
    }

    @Override
    public boolean isBodycheckEnabled() {
        // Both the owner check and the project setting must hold.
        return isPersonal && userSession.getProjectData().enableBodycheck;
    }

    @Override
    public void refreshFeed(boolean forceAddAppointment) {
        // A null tab list makes buildModes rebuild the modes and refresh the existing pager.
        buildModes(null, forceAddAppointment);
    }

    @Override
    public void updateLookingButton() {
        // For visitors and in lite builds, the icon is green and clickable only when the profile
        // is loaded, the build is not lite, the user is seeking a partner and transientFlag is
        // off; the inner lite check means lite builds always get grey.
        if (AppConfig.isLiteBuild || !isPersonal) {
            if (profileLoaded && !AppConfig.isLiteBuild && userProfile.profileRecord.seekForTrainingPartner && !userProfile.transientFlag) {
                lookingImage.setClickable(true);
                TintUtils.tintImageViewWithList(lookingImage, getGreenTint());
            } else {
                lookingImage.setClickable(false);
                TintUtils.tintImageViewWithList(lookingImage, getGreyTint());
            }
        } else {
            // The owner of a full build can always tap the icon; the tint just mirrors the seeking
            // flag.
            lookingImage.setClickable(true);
            if (userProfile.profileRecord.seekForTrainingPartner) {
                TintUtils.tintImageViewWithList(lookingImage, getGreenTint());
            } else {
                TintUtils.tintImageViewWithList(lookingImage, getGreyTint());
            }
        }
    }

    @Override
    protected void filterModes(boolean bodyScan, boolean bodyCheck, boolean nutrition, boolean events) {
        // With no data requested, the statistics presenter is not touched.
        if (!bodyScan && !bodyCheck && !events && !nutrition) return;

        // Each request is kept only if its mode is in the current list, so filterModes must run
        // after buildModes has filled modes.
        if (bodyScan) {
            bodyScan = modes.contains(FeedMode.MODE_BODYSCAN);
        }

        if (bodyCheck) {
            bodyCheck = modes.contains(FeedMode.MODE_BODYCHECK);
        }

        if (nutrition) {
            nutrition = modes.contains(FeedMode.MODE_NUTRITION);
        }

        // Event data is wanted when any of events, news, courses or ratings is listed; on a
        // non-pro profile none of them are, so a request of events alone returns at the second
        // check.
        if (events) {
            events = modes.contains(FeedMode.MODE_EVENTS) ||
                    modes.contains(FeedMode.MODE_NEWS) ||
                    modes.contains(FeedMode.MODE_COURSES) ||
                    modes.contains(FeedMode.MODE_RATINGS);
        }

        if (!bodyScan && !bodyCheck && !events && !nutrition) return;

        // The presenter is created once for this user and subproject; later calls only update its
        // ownerId to the current subProjectId.
        if (statsLoader == null) {
            statsLoader = new ProfilePresenter(context, this, userProfile.userId, userProfile.subProjectId);
        } else {
            statsLoader.ownerId = userProfile.subProjectId;
        }
        statsLoader.loadProfileData(bodyScan, bodyCheck, nutrition, events, 1);
    }

    @Override
    public boolean handleBackPressed() {
        // Needs the pager adapter to exist, that is, createAdapter must have run.
        return pagerAdapter.handleBackPress(currentMode);
    }

    @Override
    protected void initFlags() {
        // Called when the profile has arrived, which is what unlocks the full training branch and
        // the visitor's looking button.
        profileLoaded = true;
        if (AppConfig.infoEnabled && userProfile.pro) {
            isInfluencer = userProfile.profileRecord.profession == ProfileType.influencer;
        }
    }

    @Override
    public void selectMode(FeedMode m) {
        // While the my-feed page is shown, a select reloads its first page and the requested mode
        // is not passed to the base class.
        if (currentMode == FeedMode.MODE_MY_FEED) {
            if (myFeedController != null) {
                myFeedController.reloadFirstPage();
            }
        } else {
            super.selectMode(m);
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // The presenter is released only if one was created.
        if (statsLoader != null) {
            statsLoader.release();
            videoPlayer = null;
        }
    }

    @Override
    public void setMode(FeedMode m) {
        super.setMode(m);
        // The my-feed page is built by hand and given the header binder and listeners of the
        // pager's first fragment, so that fragment must already exist.
        if (m == FeedMode.MODE_MY_FEED) {
            myFeedController = new ProfileFeedPage();
            myFeedController.mode = m;
            ProfileFeedFragment temp = pagerAdapter.getFragment(0);
            // Both the user name and the id are set to the signed-in user's id, and the page is
            // always treated as personal, so it shows the viewer's own feed.
            myFeedController.userName = myFeedController.userId = currentUserId;
            myFeedController.userProfile = userProfile;
            myFeedController.profile = profileData;
            myFeedController.isPersonal = true;
            myFeedController.headerBinder = temp.headerBinder;
            myFeedController.actionListener = temp.actionListener;
            myFeedController.listener = temp.listener;
            myFeedController.feedListener = temp.feedListener;

            // The content container may be hidden, and the page draws into it, so it is shown
            // first.
            if (content.getVisibility() == View.GONE) {
                content.setVisibility(View.VISIBLE);
            }
            myFeedController.createView(context, content, videoPlayer);
        }
    }

    @Override
    protected void applyAccentTint() {

        // When the theme colors are ready the accent comes from the theme; otherwise the primary
        // app color is used for the badge and rating bar.
        if (themeColors.isReady()) {
            TintUtils.setTextAndBackgroundColors(themeColors.accentColor,
                    themeColors.buttonTextColor, myProfileButton);

            // With fitpoints enabled, the fitpoints and diet chips get both a tinted icon and
            // accent text; otherwise only the diet chip is styled.
            if (userSession.getProjectData().enableFitpoint) {
                TintUtils.setDrawablesTint(themeColors.accentColor, fitnessPoints, nutritionStyle);
                TintUtils.setTextColors(themeColors.accentColor, trainingTargetTitle, trainingLevelTitle, fitnessPoints, nutritionStyle);
            } else {
                themeColors.applyTextSizeTint(nutritionStyle);
                TintUtils.setTextColors(themeColors.accentColor, trainingTargetTitle, trainingLevelTitle, nutritionStyle);
            }
            themeColors.applyAccentTint(context, poiTitleIcon, editPoi, name, proPhone, proMail, proWeb, proFacebook, proInstagram);
            accentColor = themeColors.accentColor;
        } else {
            accentColor = ContextCompat.getColor(context, R.color.primary);
        }

        // LayerDrawable draws its first layer at the bottom, so the accent-tinted dot sits behind
        // the verified check.
        Drawable[] layers = new Drawable[2];
        layers[0] = TintUtils.tintDrawableByRes(R.drawable.ic_dot, context, accentColor);
        layers[1] = ColorResolver.getDrawable(context, R.drawable.ic_check_verified);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        approvedIcon.setImageDrawable(layerDrawable);
        ratingBar.setTint(accentColor);
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);

        fitnessPoints = root.findViewById(R.id.fitness_points);
        nutritionStyle = root.findViewById(R.id.nutrition_style);
        description = root.findViewById(R.id.description);
        poiTitleIcon = root.findViewById(R.id.poi_title_icon);
        ratingBar = root.findViewById(R.id.rating);
        lookingImage = root.findViewById(R.id.looking_img);
        approvedIcon = root.findViewById(R.id.approved);
        proDivider = root.findViewById(R.id.pro_divider);
        proIcons = root.findViewById(R.id.pro_icons);
        trainingTarget = root.findViewById(R.id.training_target);
        trainingLevel = root.findViewById(R.id.training_level);
        divTop = root.findViewById(R.id.div_top);
        divVertical1 = root.findViewById(R.id.div_vertical1);
        trainingTargetTitle = root.findViewById(R.id.training_target_title);
        guideline = root.findViewById(R.id.guideline);
        divVertical2 = root.findViewById(R.id.div_vertical2);
        trainingLevelTitle = root.findViewById(R.id.training_level_title);
        divBottom = root.findViewById(R.id.div_bottom);

        // Method reference to the click handler; whether a click acts depends on the flags checked
        // in openLookingDialog.
        lookingImage.setOnClickListener(this::onLookingClicked);
    }

    @Override
    protected void bindProfileData() {
        // The three binds read userProfile directly, so nothing is bound without it.
        if (userProfile == null) return;
        bindGymInfo();
        bindTrainingInfo();
        // Runs last and returns early while profileData is still null.
        bindApprovedState();
    }

    @Override
    public void onActivityAction(UserActivity userActivity, WOYM info) {
        // New workout activity goes to the pager only in workout mode, and to the hand-built page
        // only in my-feed mode; in any other mode it is dropped.
        if (currentMode == FeedMode.MODE_WORKOUT) {
            pagerAdapter.bindActivity(currentMode, userActivity, info);
        }
        if (currentMode == FeedMode.MODE_MY_FEED && myFeedController != null) {
            myFeedController.addStreamItem(userActivity, info);
        }
    }

    @Override
    protected void buildModeList(ArrayList<TabItem> tabs) {
        // Appointments are requested only on the owner's profile, and only when the project
        // enables them.
        if (isPersonal) {
            buildModes(tabs, userSession.getProjectData().enableAppointment);
        } else {
            buildModes(tabs, false);
        }
    }

    @Override
    protected void createAdapter(Context context, ArrayList<TabItem> tabs,
                                 BaseProfileFragment.ProfileActionListener actionListener,
                                 ProfileStreamAdapter.StreamListener proListener,
                                 ArrayList<View> headerInstances) {

        // The adapter gets the same profile data and listeners as the header, plus this header
        // itself.
        pagerAdapter = new ModePagerAdapter(context, tabs, currentUserId, userProfile, isPersonal, profileData,
                callbacks, actionListener, proListener, this, headerInstances, container, videoPlayer);
    }

    @Override
    protected void setApproved(boolean approved) {
        // GONE rather than INVISIBLE, so an unapproved profile leaves no gap for the badge.
        if (approved) {
            approvedIcon.setVisibility(View.VISIBLE);
        } else {
            approvedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindSummary() {

        // && binds tighter than ||, so the summary is hidden in lite builds or when info is
        // enabled for a non-pro profile.
        if (AppConfig.isLiteBuild || AppConfig.infoEnabled && !userProfile.pro) {
            proRoot.setVisibility(View.GONE);
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            proRoot.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(userProfile.profileRecord.rating);

            // The title is the profession title, then " - " and the sport titles, and then " - "
            // and the bodybuilding titles when those exist.
            String titleStr = "";
            if (userProfile.profileRecord.profession != null) {
                titleStr = userProfile.profileRecord.profession.getTitle(context);
                //Specialization
                if(!EmptyUtils.isEmpty(userProfile.profileRecord.subSubProfessions)) {
                    String bodybuildingTitles = BodybuildingType.joinTitles(userProfile.profileRecord.subSubProfessions, context);
                    titleStr += " - " + Sport.joinTitles(userProfile.profileRecord.subProfessions, context) + " - " + bodybuildingTitles;
                } else if (!EmptyUtils.isEmpty(userProfile.profileRecord.subProfessions)) {
                    titleStr += " - " + Sport.joinTitles(userProfile.profileRecord.subProfessions, context);
                }
            }

            // Measured before the sports text is appended, so only the profession part gets the
            // accent span. With "Coach - Yoga" (12 chars) and sports "Running", the text is "Coach
            // - Yoga   Running" and chars 0 to 12 are colored.
            int titleStrLen = titleStr.length();
            if (!EmptyUtils.isEmpty(userProfile.appearanceData.sports)) {
                if (!titleStr.isEmpty()) {
                    titleStr += "   ";
                }
                titleStr += userProfile.appearanceData.sports;
            }

            boolean hasSubtitle = false;
            // Without a profession the length is 0, so even a sports text alone is shown without
            // any span.
            if (titleStrLen > 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(accentColor);
                // API 21 and later use the medium sans-serif family; older devices use a bold
                // style instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    profession.setText(SpanUtils
                            .withSpans(titleStr, 0, titleStrLen, span, new TypefaceSpan("sans-serif-medium")));
                } else {
                    profession.setText(SpanUtils
                            .withSpans(titleStr, 0, titleStrLen, span, new StyleSpan(Typeface.BOLD)));
                }
            } else {
                profession.setText(titleStr);
            }

            // With a description, the profession line and contact icons are anchored above the
            // divider and the block uses 3.5:1; without one, they are anchored to the parent's
            // bottom and the block uses 6:1.
            if (!EmptyUtils.isEmpty(userProfile.profileRecord.description)) {
                CharSequence label = context.getText(R.string.description);
                description.setVisibility(View.VISIBLE);
                proDivider.setVisibility(View.VISIBLE);
                description.setText(label + ": " + userProfile.profileRecord.description);
                if (userProfile.profileRecord.profession != null) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) profession.getLayoutParams();
                    params.bottomToTop = R.id.pro_divider;
                    // -1 is ConstraintLayout's UNSET value, so this drops the bottom-to-bottom
                    // link that the no-description branch may have set.
                    params.bottomToBottom = -1;
                    hasSubtitle = true;
                    setAspectRatio("3.5:1");
                }

                if (!EmptyUtils.isEmpty(userProfile.profileRecord.email)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.phone)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.websiteUrl)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.instagramUrl)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.facebookUrl)) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) proIcons.getLayoutParams();
                    params.bottomToTop = R.id.pro_divider;
                    params.bottomToBottom = -1;
                    // hasSubtitle is true only when the profession branch already set the same
                    // ratio, so the ratio is set once; if neither applies, the earlier ratio
                    // stays.
                    if (!hasSubtitle) {
                        setAspectRatio("3.5:1");
                    }
                }
            } else {
                description.setVisibility(View.GONE);
                proDivider.setVisibility(View.GONE);

                if (userProfile.profileRecord.profession != null) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) profession.getLayoutParams();
                    params.bottomToTop = -1;
                    // 0 is ConstraintLayout's PARENT_ID, so the view now sits on the parent's
                    // bottom edge instead of the divider.
                    params.bottomToBottom = 0;
                    hasSubtitle = true;
                    setAspectRatio("6:1");
                }

                if (!EmptyUtils.isEmpty(userProfile.profileRecord.email)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.phone)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.websiteUrl)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.instagramUrl)
                        || !EmptyUtils.isEmpty(userProfile.profileRecord.facebookUrl)) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) proIcons.getLayoutParams();
                    params.bottomToTop = -1;
                    params.bottomToBottom = 0;
                    if (!hasSubtitle) {
                        setAspectRatio("6:1");
                    }
                }
            }
            // a width of 0 lets the constraints size the title
            ((ConstraintLayout.LayoutParams) profession.getLayoutParams()).width = 0;

            // Each contact icon is shown only when its own field is non-empty; the same fields
            // decided above whether the icon row is anchored.
            if (EmptyUtils.isEmpty(userProfile.profileRecord.phone)) {
                proPhone.setVisibility(View.GONE);
            } else {
                proPhone.setVisibility(View.VISIBLE);
            }
            if (EmptyUtils.isEmpty(userProfile.profileRecord.email)) {
                proMail.setVisibility(View.GONE);
            } else {
                proMail.setVisibility(View.VISIBLE);
            }

            if (EmptyUtils.isEmpty(userProfile.profileRecord.websiteUrl)) {
                proWeb.setVisibility(View.GONE);
            } else {
                proWeb.setVisibility(View.VISIBLE);
            }

            if (EmptyUtils.isEmpty(userProfile.profileRecord.instagramUrl)) {
                proInstagram.setVisibility(View.GONE);
            } else {
                proInstagram.setVisibility(View.VISIBLE);
            }

            if (EmptyUtils.isEmpty(userProfile.profileRecord.facebookUrl)) {
                proFacebook.setVisibility(View.GONE);
            } else {
                proFacebook.setVisibility(View.VISIBLE);
            }
        }
    }
}
