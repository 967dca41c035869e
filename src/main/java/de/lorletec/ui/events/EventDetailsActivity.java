/*
 * Runs an event details screen that starts from a lightweight NewsSimple handed over by launch, or
 * from a full News in owner mode. It then fetches the full event over the bus and fills the
 * header, dates, price, description, artists, map and RSVP buttons. Main-thread bus callbacks
 * receive the fetched news and RSVP changes. The shared flags ownStatusPending and userActivity
 * decide whether the bottom RSVP buttons stay shown or slide away. The map arrives asynchronously,
 * so showMap runs both after binding and once the map is ready, and draws only when map and
 * location both exist.
 */
package de.lorletec.ui.events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import app.stream2.MemberListAdapter;
import app.binding.ActivityEventDetailsBinding;
import de.lorletec.AppConfig;
import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.UpdateRsvpJob;
import de.lorletec.core.model.gyms.SubEvents;
import de.lorletec.core.model.news.EventAddress;
import de.lorletec.core.model.news.MobileContent;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.useractivity.UserActivity.StatusEventRsvp;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.mcshape.R;
import ui.detail.ActivityView;
import ui.detail.DetailActivity;
import ui.detail.MenuFreeDetailActivity;
import app.dialog.ListDialogFragment;
import app.feed2.AddressFormatter;
import app.feed2.CameraController;
import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.feed2.ImageUtils;
import app.ui.events.BindingViewHolder;
import app.image.SimpleRequestListener;
import content.loader.ContentLoader;
import image.ImageSize;
import org.parceler.Parcels;
import requests2.VoidRequest;
import news.FlagRequest;
import news.NewsDetailRequest;
import app.media.StreamSource;
import activity.ActivityCategory;
import types.ActivityType2;
import app.ui.BitmapUtils;
import app.ui.ViewUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class EventDetailsActivity extends DetailActivity implements ActivityView, MenuFreeDetailActivity {

    /**
     * Edge length in pixels of the square POI thumbnail; onCreate sets it from 50dp.
     */
    private int imageSize;
    /**
     * Stays null until the map callback delivers it, and showMap draws nothing while it is null.
     */
    private GoogleMap map;
    private NewsSimple newsSimple;
    private News news;

    /**
     * Package-visible so EventDetailsAccessor can assign it; bindNews uses it only when a POI is
     * present.
     */
    ContentLoader presenter;
    private EventAddress eventAddress;
    /**
     * Created together with map in onMapReady, so it is usable whenever map is non-null.
     */
    private CameraController mapMarkerHelper;
    /**
     * Guards both slide animations so a second slide cannot start before the first one ends.
     */
    private boolean animating;
    /**
     * Cached slide distance in pixels; zero means not yet measured.
     */
    private int cardOffset;

    /**
     * This is the only path that puts EXTRA_EVENT_SIMPLE, so screens started here take the
     * non-owner branch of onInitialize.
     */
    public static void launch(Activity activity, NewsSimple newsSimple) {
        Intent intent = new Intent(activity, EventDetailsActivity.class);
        intent.putExtra("EXTRA_EVENT_SIMPLE", Parcels.wrap(newsSimple));
        activity.startActivity(intent);
    }

    /**
     * Slides the RSVP buttons down by the card offset. It returns early while a slide runs or when
     * they are already moved down, so repeated calls never push them further. With visible true
     * the buttons are also set GONE when the slide ends, which keeps onScrolledUp from bringing
     * them back.
     */
    @Override
    protected void setHeaderVisible(final boolean visible) {
        if (animating || getEventBinding().buttons.getTranslationY() > 0) {
            return;
        }

        animating = true;
        getEventBinding().buttons.animate().translationYBy(computeCardOffset()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (visible) {
                    getEventBinding().buttons.setVisibility(View.GONE);
                }
                animating = false;
            }
        });
    }

    @Override
    protected void bindNews(News news) {
        super.bindNews(news);
        EventAddress ad = news.event_address;
        // Coordinates count only when there are at least two entries and both are non-zero;
        // otherwise location keeps its prior value. The address is kept only with a city, and
        // showMap uses it to prefer a labelled marker over the POI card.
        if (ad != null && ad.loc.length > 1 && ad.loc[0] != 0 && ad.loc[1] != 0) {
            location = ad.loc;
            if (!EmptyUtils.isEmpty(ad.city)) {
                eventAddress = news.event_address;
            }
        }
        // Logo and watermark are resolved only for events attached to a POI. The watermark arrives
        // later through the presenter callback and is stored as given.
        if (poi != null) {
            if (this.news.getMediaLogo() != null) {
                logoUrl = this.news.getMediaLogo().getCloudinaryId();
            } else {
                logoUrl = "";
            }
            presenter.loadProjectLogo(new ContentLoader.Callback<String>() {
                @Override
                public void onResult(String result, int error, boolean fromCache) {
                    EventDetailsActivity.this.watermarkUrl = result;
                }
            });
        }
    }

    /**
     * Measures the buttons once as height plus bottom margin, e.g. 56 + 8 = 64 px. A sum that
     * really is 0 is measured again on every call.
     */
    private float computeCardOffset() {
        if (cardOffset == 0) {
            final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getEventBinding().buttons.getLayoutParams();
            cardOffset = params.height + params.bottomMargin;
        }
        return cardOffset;
    }

    @Override
    protected void updateMembers(List<? extends Profile> result) {
        super.updateMembers(result);
        refreshRsvpButtons();
    }

    /**
     * A pending own status slides the buttons away. Otherwise they are shown, and an existing RSVP
     * disables the going button so the user cannot answer yes twice.
     */
    private void refreshRsvpButtons() {
        if (ownStatusPending) {
            setHeaderVisible(true);
        } else {
            getEventBinding().buttons.setVisibility(View.VISIBLE);
            if (userActivity != null) {
                getEventBinding().buttonGoing.setEnabled(false);
            }
        }
    }

    /**
     * The map is set up here, before any news arrives, so showMap can run from either side.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        toolbarColor = ContextCompat.getColor(this, R.color.primary);
        getEventBinding().toolbarTitle.setText(contentTitle);
        if (AppConfig.hideEventButtons) {
            getEventBinding().buttons.setVisibility(View.GONE);
        }
        initMap();
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        getEventBinding().photosSeeMore.setOnClickListener(this::onFirstButtonClick);
        getEventBinding().videosSeeMore.setOnClickListener(this::onSecondButtonClick);
        getEventBinding().poi.setOnClickListener(this::onGymClick);
        getEventBinding().buttonGoing.setOnClickListener(this::onDatesClick);
        getEventBinding().buttonNotGoing.setOnClickListener(this::onRsvpNoClick);
    }

    private void onFirstButtonClick(View view) {
        openPhotosGallery();
    }

    private void onSecondButtonClick(View view) {
        openVideosGallery();
    }

    private void onGymClick(View view) {
        openGym();
    }

    private void onDatesClick(View view) {
        showDateChooser();
    }

    private void onRsvpNoClick(View view) {
        sendRsvpNo();
    }

    /**
     * When busManager.post returns true for the event, handling stops here; the other two bus
     * handlers below follow the same rule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNewsPhotoJob(VoidRequest event) {
        if (busManager.post(event)) {
            return;
        }

        showPhotoUploadedDialog();
    }

    /**
     * Receives the result of the job queued in onReady. It stores the full news, binds location
     * and logo, then runs the full setup pass. A null value leaves the minimal view unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsByIdEvent(NewsDetailRequest rsp) {
        if (busManager.post(rsp)) {
            return;
        }

        if (rsp.value != null) {
            news = (News) rsp.value;
            bindNews(news);
            onSetup(false);
            getEventBinding().coordinator.setClickable(true);
        }
    }

    /**
     * Marks the own RSVP as pending and removes the user's profile from the member list. It hides
     * the list once it is empty, and refreshRsvpButtons then slides the buttons away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(FlagRequest rsp) {
        if (busManager.post(rsp)) {
            return;
        }

        ownStatusPending = true;
        ((MemberListAdapter) profileAdapter).removeMember(settings().getUserProfile());
        if (profileAdapter.getItemCount() == 0) {
            getEventBinding().profilesWrapper.setVisibility(View.GONE);
        }
        refreshRsvpButtons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSize = ViewUtils.dpToPx(getResources(), 50);
        getEventBinding().date.setStartAtNewLine(true);
    }

    @Override
    protected int getFlavourColorRes() {
        return R.color.primary;
    }

    @Override
    protected String getLocationsTitle() {
        return "";
    }

    /**
     * Two start paths: a NewsSimple from launch gives only id and title until the fetch completes.
     * Otherwise a full News comes in EXTRA_EVENT, owner mode is set, and the news is bound at
     * once.
     */
    @Override
    protected void onInitialize() {
        contentType = ActivityType2.NEWS;
        showHeader = false;
        final Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_EVENT_SIMPLE")) {
            newsSimple = Parcels.unwrap(intent.getParcelableExtra("EXTRA_EVENT_SIMPLE"));
            contentId = newsSimple.id;
            contentTitle = newsSimple.title;
        } else {
            news = intent.getParcelableExtra("EXTRA_EVENT");
            contentId = news.getId();
            contentTitle = news.getTitle();
            categoryId = news.getCategoryId();
            ownerMode = true;
            bindNews(news);
        }
    }

    /**
     * The news fetch is tagged with this instance id, and its result comes back through
     * onGetNewsByIdEvent; members, comments and the first page load at the same time.
     */
    @Override
    protected void onReady() {
        super.onReady();
        busManager.enqueueJob(GetNewsByIdJob.createForPoi(contentId, busManager.getInstanceId()));
        loadRsvpsOrMembers(true);
        loadMoreComments(1);
        requestPage(1);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        binding2 = new BindingViewHolder(inflater);
    }

    /**
     * The minimal pass draws only from newsSimple. The full pass reads the full news and therefore
     * needs news set, which onGetNewsByIdEvent ensures before calling it with false.
     */
    @Override
    protected void onSetup(boolean showMinimal) {
        if (showMinimal && !ownerMode) {
            if (!EmptyUtils.isEmpty(newsSimple.imageHeader)) {
                Glide.with(this)
                        .load(newsSimple.imageHeader)
                        .into(getEventBinding().header);
            } else {
                getEventBinding().header.setImageResource(getPlaceholderRes());
            }
            getEventBinding().title.setText(contentTitle);
            getEventBinding().date.setExpandedText(newsSimple.dateStart);
            return;
        }

        if (ownerMode) {
            getEventBinding().title.setText(contentTitle);
            showHeaderImage();
        } else if (EmptyUtils.isEmpty(newsSimple.imageHeader)) {
            showHeaderImage();
        }

        showPrice();
        showDescription();
        showMap();
        showArtists();
        showMediaAndContent(news.getMedia(), news.getMobileContent());
        showMedia(news.getMedia(), news.getMobileContent());
        updateRatingBar();
        updateLikeState();
        updateShareState();
    }

    @Override
    public StreamSource getContentKind() {
        return StreamSource.NEWS;
    }

    /**
     * Hides the artists block for a missing or empty list. Otherwise it inflates one text row per
     * artist, in list order.
     */
    private void showArtists() {
        final List<String> artists = news.getArtists();
        if (EmptyUtils.isEmpty(artists)) {
            getEventBinding().artistsWrapper.setVisibility(View.GONE);
            return;
        }

        getEventBinding().artistsWrapper.setVisibility(View.VISIBLE);
        // Cleared first so a second bind does not duplicate rows.
        getEventBinding().artistsList.removeAllViews();
        for (String artist : artists) {
            final TextView view = (TextView) LayoutInflater
                    .from(this)
                    .inflate(R.layout.activity_event_details_artist, null);
            view.setText(artist);
            getEventBinding().artistsList.addView(view);
        }
    }

    /**
     * Without sub-events the single event date and eventPriceStr are shown. With sub-events all
     * dates are listed, and a price appears only when there is exactly one sub-event and it has a
     * price text.
     */
    private void showPrice() {
        if (EmptyUtils.isEmpty(news.events)) {
            getEventBinding().date.setExpandedText(DateFormatUtils.formatEventDate(news, null, true, null));
            setLocationText(news.eventPriceStr);
        } else {
            getEventBinding().date.setExpandedText(DateFormatUtils.fillEventDates(null, news, null, null, null));
            if (news.events.size() == 1 && !EmptyUtils.isEmpty(news.events.get(0).price_str)) {
                setLocationText(news.events.get(0).price_str);
            }
        }
    }

    private void showDescription() {
        final MobileContent description = news.getMobileContent();
        if (description != null) {
            getEventBinding().descriptionWrapper.setVisibility(View.VISIBLE);
            final String html = description.getHtmlContent();
            // A single paragraph that only wraps the plain description is shown as text
            if (html.length() >= 7 && html.substring(3, html.length() - 4).equals(news.getDescription())) {
                getEventBinding().descriptionWeb.setVisibility(View.GONE);
                getEventBinding().description.setVisibility(View.VISIBLE);
                getEventBinding().description.setText(news.getDescription());
            } else {
                getEventBinding().descriptionWeb.setVisibility(View.VISIBLE);
                getEventBinding().description.setVisibility(View.GONE);
                loadWebContent(getEventBinding().descriptionWeb, html);
            }
        } else {
            // Without mobile content the plain description is shown through showSubtitle instead.
            getEventBinding().descriptionWeb.setVisibility(View.GONE);
            getEventBinding().description.setVisibility(View.VISIBLE);
            showSubtitle(news.getDescription());
        }
    }

    /**
     * When ViewUtils.isAvailable fails, the map area is hidden and a toast asks the user to
     * install the services. Any exception during setup also just hides the map area.
     */
    public void initMap() {
        try {
            if (ViewUtils.isAvailable(this)) {
                MapsInitializer.initialize(this);
                getEventBinding().mapLayout.setInteractive(true);

                // The fragment is added into map_layout, and the GoogleMap instance arrives later
                // through getMapAsync.
                final SupportMapFragment mapFragment = SupportMapFragment.newInstance();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.map_layout, mapFragment)
                        .commit();

                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map = googleMap;
                        if (map != null) {
                            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(EventDetailsActivity.this, R.raw.mapstyle));
                            mapMarkerHelper = new CameraController(EventDetailsActivity.this.map);
                            // Drawing here covers news that was bound before the map was ready.
                            showMap();
                            map.getUiSettings().setMapToolbarEnabled(false);
                        }
                    }
                });
            } else {
                getEventBinding().mapLayout.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.please_install_gms), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            getEventBinding().mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides map and POI card until both the map and a non-zero location exist. This is why the
     * method is called from both onSetup and onMapReady.
     */
    private void showMap() {
        if (map == null || location == null || location.length <= 1 || (location[0] == 0 && location[1] == 0)) {
            getEventBinding().mapLayout.setVisibility(View.GONE);
            getEventBinding().poi.setVisibility(View.GONE);
            return;
        }
        getEventBinding().mapLayout.setVisibility(View.VISIBLE);
        getEventBinding().poi.setVisibility(View.VISIBLE);


        final LatLng pos = new LatLng(location[0], location[1]);

        mapMarkerHelper.moveToLocation(pos);

        // An event with its own city address gets a tinted marker with an open info window titled
        // by the formatted address, and no POI card.
        if (eventAddress != null) {
            getEventBinding().poi.setVisibility(View.GONE);

            final String address = AddressFormatter.formatEventAddress(eventAddress);
            final Bitmap icon = BitmapUtils.toBitmap(TintUtils.tintDrawableFromRes(R.drawable.ic_map, R.color.primary, this));
            BitmapDescriptor iconDescription = BitmapDescriptorFactory.fromBitmap(icon);
            final MarkerOptions options = new MarkerOptions().position(pos).icon(iconDescription).title(address);
            map.addMarker(options).showInfoWindow();
            return;
        }

        // Moves the camera centre to a point one third of the map height below the marker, so the
        // marker sits above centre; e.g. a 300 px map shifts by 100 px.
        final int scroll = ViewUtils.getDimension(getResources(), R.dimen.event_map_height);
        Point point = map.getProjection().toScreenLocation(pos);
        point.y += scroll / 3;
        LatLng shifted = map.getProjection().fromScreenLocation(point);
        mapMarkerHelper.moveToLocation(shifted);

        if (poi == null) {
            getEventBinding().poi.setVisibility(View.GONE);
            return;
        }
        getEventBinding().poi.setVisibility(View.VISIBLE);

        String poiAddress = AddressFormatter.formatPoiTitleAddress(poi, false);
        getEventBinding().poiAddress.setText(poiAddress);

        // Loads a square thumbnail of the POI media at imageSize pixels; submit has no view
        // target, so the listener places the bitmap itself.
        Glide.with(this)
                .asBitmap()
                .load(ImageUrls.getThumbUrl(poi.getMedia(), new ImageSize(imageSize, imageSize)))
                .override(imageSize)
                .listener(new SimpleRequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model) {
                        // The load reports back on Glide's thread; views and the map are touched on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BitmapDescriptor descriptor;
                                MarkerOptions options;
                                // A loaded bitmap becomes both the card image and a masked marker;
                                // otherwise a fixed marker icon is used.
                                if (resource != null) {
                                    getEventBinding().poiImage.setImageBitmap(resource);

                                    final Bitmap marker = ImageUtils.maskWithResource(EventDetailsActivity.this, R.drawable.map_marker_selected, 0.095f, 0.15f, resource);
                                    descriptor = BitmapDescriptorFactory.fromBitmap(marker);
                                } else {
                                    descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_my_location);
                                }
                                options = new MarkerOptions().position(pos).icon(descriptor).anchor(0.5f, 0.5f);
                                map.addMarker(options);
                            }
                        });
                        // Returning false lets Glide continue its normal handling of the result.
                        return false;
                    }
                })
                .submit();

        // The title is set at once and does not wait for the image.
        getEventBinding().poiTitle.setText(poi.getTitle());
    }

    /**
     * Tints the toolbar and camera button only once the configuration is ready.
     */
    @Override
    protected void onContentReady() {
        if (getConfiguration().isReady()) {
            getConfiguration().applyPrimaryTint(this, getEventBinding().collapsingToolbar, getEventBinding().camera);
        }
    }

    /**
     * Drops past dates from the list returned by getDates and then asks for an RSVP date. No dates
     * left does nothing. One date is answered yes directly, and several open a selection dialog.
     */
    void showDateChooser() {
        final ArrayList<SubEvents> dates = news.getDates();
        Iterator<SubEvents> it = dates.iterator();
        final LocalDate now = LocalDate.now();
        while (it.hasNext()) {
            SubEvents event = it.next();
            // An unset end is replaced by the start, so a one-day event is judged by its start
            // date.
            if (EmptyUtils.isUnset(event.end)) {
                event.end = event.start;
            }
            LocalDate end = LocalDate.fromDateFields(event.end);
            // Dates are compared without time, so an event ending today stays selectable.
            if (now.isAfter(end)) {
                it.remove();
            }
        }

        if (EmptyUtils.isEmpty(dates)) {
            return;
        }
        if (dates.size() <= 1) {
            sendRsvpYes(dates.get(0));
            return;
        }
        final DateFormat df = DateFormatUtils.numericDateTimeFormat;
        final ArrayList<String> list = new ArrayList<>();
        for (SubEvents e : dates) {
            String dateString = df.format(e.start);
            // Labels show a range only when the end differs from the start.
            if (!EmptyUtils.isUnset(e.end) && !e.end.equals(e.start)) {
                dateString += " - " + df.format(e.end);
            }
            list.add(dateString);
        }
        ListDialogFragment.show(getSupportFragmentManager(), R.string.please_select_event_date, -1, list, true, new ListDialogFragment.ItemSelectListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog index maps straight into dates because labels were built in the same
                // order.
                SubEvents event = dates.get(which);
                sendRsvpYes(event);
            }
        });
    }

    /**
     * Disables the going button before queueing, so a second tap cannot send a duplicate while the
     * job runs.
     */
    private void sendRsvpYes(SubEvents date) {
        getEventBinding().buttonGoing.setEnabled(false);
        busManager.enqueueJob(
                SaveActivityJob.newParams(busManager.getInstanceId())
                        .setCategory(ActivityCategory.RSVP)
                        .withStatus(StatusEventRsvp.yes.toString())
                        .withDates(date.start, date.end)
                        .setLocale(contentId)
                        .build());
    }

    /**
     * Unauthorized users stop here, before the not-going button is disabled.
     */
    void sendRsvpNo() {
        if (!requireAuthorized()) {
            return;
        }

        getEventBinding().buttonNotGoing.setEnabled(false);
        if (userActivity != null) {
            // An existing RSVP is updated to "no"
            busManager.enqueueJob(new UpdateRsvpJob(userActivity.getId(), StatusEventRsvp.no, busManager.getInstanceId()));
        } else {
            // Without an existing activity, a new RSVP record with status no and no dates is
            // created.
            busManager.enqueueJob(
                    SaveActivityJob.newParams(busManager.getInstanceId())
                            .setCategory(ActivityCategory.RSVP)
                            .withStatus(StatusEventRsvp.no.toString())
                            .setLocale(contentId)
                            .build());
        }
    }

    /**
     * Uses the configured primary colour once the configuration is ready, and the inherited colour
     * before that.
     */
    @Override
    protected int getActiveColor() {
        if (!getConfiguration().isReady()) {
            return super.getActiveColor();
        }
        return getConfiguration().primaryColor;
    }

    @Override
    protected int getStatusBarCollapsedColor() {
        if (!getConfiguration().isReady()) {
            return super.getStatusBarCollapsedColor();
        }
        return getConfiguration().primaryColor;
    }

    void openGym() {
        GymDetailsActivity.startWithPoi(this, poi);
    }

    @Override
    protected View getOverlayView() {
        return getEventBinding().buttonsTop;
    }

    /**
     * INVISIBLE rather than GONE keeps the rating title's space in the layout.
     */
    @Override
    protected void showRating(Rating r) {
        if (r != null) {
            getEventBinding().rateTitle.setText(String.valueOf(r.getAverage()));
            getEventBinding().rateTitle.setVisibility(View.VISIBLE);
        } else {
            getEventBinding().rateTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reacts only to a newly created RSVP. A yes answer adds the user to the visible member list
     * and clears the pending flag; any other status sets it, and the buttons then refresh.
     */
    @Override
    protected void applyActivity(ActivityCategory category, boolean onCreate, boolean isAdd, String value, UserActivity activity) {
        super.applyActivity(category, onCreate, isAdd, value, activity);

        if (category == ActivityCategory.RSVP && isAdd && onCreate) {
            userActivity = activity;
            if (activity.getStatus().equals(StatusEventRsvp.yes.toString())) {
                getEventBinding().profilesWrapper.setVisibility(View.VISIBLE);
                ((MemberListAdapter) profileAdapter).addMember(settings().getUserProfile());
                ownStatusPending = false;
            } else {
                ownStatusPending = true;
            }

            refreshRsvpButtons();
        }
    }

    /**
     * Brings the buttons back only when they were slid down and are still visible, moving them up
     * by the same cached offset.
     */
    @Override
    protected void onScrolledUp() {
        if (animating || getEventBinding().buttons.getTranslationY() <= 0 || getEventBinding().buttons.getVisibility() == View.GONE) {
            return;
        }

        animating = true;
        getEventBinding().buttons.animate().translationYBy(-computeCardOffset()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
    }

    /**
     * Valid only after inflateLayout has stored a BindingViewHolder in binding2.
     */
    private ActivityEventDetailsBinding getEventBinding() {
        return ((BindingViewHolder) binding2).binding;
    }

}
