/*
 * Gives typed access to the views of the activity_event_details layout. The inflate methods build
 * the view tree and hand its root to bind. bind finds each required child by resource id, casts it
 * to its field type and passes all of them to the private constructor. The first id not found
 * stops bind with a NullPointerException naming that id, so a binding object exists only when
 * every view was found. The root itself is stored twice, as rootView for getRoot and as the public
 * coordinator field, and each bind call builds a new object.
 */
package app.binding;



import de.lorletec.common.views.TouchableFrameLayout;
import de.lorletec.common.views.TextViewTintDrawable;
import de.mcshape.R;

/**
 * Holds the views of the activity_event_details layout as public final fields. Each is set once by
 * bind and is never null afterwards. getRoot() returns the root CoordinatorLayout.
 */
public final class ActivityEventDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot for the ViewBinding interface. bind passes the same object for
     * coordinator, so code may use either one.
     */
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * First view bind looks up. If the layout lacks add_comment, no later lookup runs and the
     * error names add_comment even when other ids are also absent.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton addComment;
    @androidx.annotation.NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    /**
     * Looked up as a LinearLayout, not a RecyclerView like commentsList. bind enforces the
     * declared type with a cast, so changing the view class in the layout means changing this
     * field type too.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout artistsList;
    @androidx.annotation.NonNull
    public final android.widget.TextView artistsTitle;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout artistsWrapper;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout buttonGoing;
    /**
     * Typed as the library class TextViewTintDrawable, not a plain TextView. bind casts to it, so
     * the view under button_going_text must be that class or a subclass, or bind throws
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.common.views.TextViewTintDrawable buttonGoingText;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout buttonNotGoing;
    /**
     * Same cast rule as buttonGoingText: a plain TextView under button_not_going_text makes bind
     * fail.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.common.views.TextViewTintDrawable buttonNotGoingText;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttons;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout buttonsTop;
    @androidx.annotation.NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton camera;
    @androidx.annotation.NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    /**
     * bind casts the view under comment_new to CommentAndImageEditText, so the layout must declare
     * that class or a subclass there.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.ui.view.CommentAndImageEditText commentNew;
    @androidx.annotation.NonNull
    public final android.widget.TextView commentsAddNew;
    /**
     * Nothing in this class sets an adapter or layout manager on this list. That is left to the
     * code that uses the binding, as for the other RecyclerView fields.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView commentsList;
    @androidx.annotation.NonNull
    public final android.widget.TextView commentsTitle;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout commentsWrapper;
    /**
     * Declared as ExpandableTextView, and bind casts to it, so the date view in the layout must be
     * of that class.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.ui.view.ExpandableTextView date;
    @androidx.annotation.NonNull
    public final android.widget.TextView description;
    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionTitle;
    @androidx.annotation.NonNull
    public final android.webkit.WebView descriptionWeb;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout descriptionWrapper;
    @androidx.annotation.NonNull
    public final android.widget.RatingBar giveRate;
    @androidx.annotation.NonNull
    public final android.widget.TextView goingSeeMore;
    @androidx.annotation.NonNull
    public final android.widget.ImageView header;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton like;
    @androidx.annotation.NonNull
    public final android.widget.TextView likeCount;
    /**
     * bind requires the map_layout view to be a TouchableFrameLayout. A plain FrameLayout there
     * fails the cast.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.common.views.TouchableFrameLayout mapLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView memberPhotosList;
    @androidx.annotation.NonNull
    public final android.widget.TextView memberPhotosSeeMore;
    @androidx.annotation.NonNull
    public final android.widget.TextView memberPhotosTitle;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout memberPhotosWrapper;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView photosList;
    @androidx.annotation.NonNull
    public final android.widget.TextView photosSeeMore;
    @androidx.annotation.NonNull
    public final android.widget.TextView photosTitle;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout photosWrapper;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView poi;
    @androidx.annotation.NonNull
    public final android.widget.TextView poiAddress;
    @androidx.annotation.NonNull
    public final android.widget.ImageView poiImage;
    @androidx.annotation.NonNull
    public final android.widget.TextView poiTitle;
    @androidx.annotation.NonNull
    public final android.widget.ImageView poiTitleIcon;
    /**
     * Another TextViewTintDrawable field; the same cast rule applies to price_title.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.common.views.TextViewTintDrawable priceTitle;
    @androidx.annotation.NonNull
    public final android.widget.TextView priceValue;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout profilesWrapper;
    /**
     * Same cast rule for rate_title. This is the last id checked before bind takes the root view.
     */
    @androidx.annotation.NonNull
    public final de.lorletec.common.views.TextViewTintDrawable rateTitle;
    /**
     * This view is not looked up by id. bind uses the root view itself, so it always equals what
     * getRoot() returns.
     */
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    /**
     * Looked up right after the root step. Until then id still holds rate_title, but no break can
     * happen in between.
     */
    @androidx.annotation.NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton share;
    @androidx.annotation.NonNull
    public final android.widget.TextView shareCount;
    @androidx.annotation.NonNull
    public final android.widget.TextView title;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @androidx.annotation.NonNull
    public final android.widget.TextView toolbarTitle;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView videosList;
    @androidx.annotation.NonNull
    public final android.widget.TextView videosSeeMore;
    @androidx.annotation.NonNull
    public final android.widget.TextView videosTitle;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout videosWrapper;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView whoHereList;
    /**
     * Last field and last lookup in bind. Finding it means the constructor call follows.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView whoHereTitle;

    /**
     * Only bind calls this, after every lookup succeeded. It stores each argument as given and
     * checks nothing. Arguments are positional and many share a type (TextView, LinearLayout,
     * RecyclerView), so swapping two in the call would compile and bind the wrong views.
     */
    private ActivityEventDetailsBinding(
            @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
            @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatButton addComment,
            @androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout appbar,
            @androidx.annotation.NonNull android.widget.LinearLayout artistsList,
            @androidx.annotation.NonNull android.widget.TextView artistsTitle,
            @androidx.annotation.NonNull android.widget.LinearLayout artistsWrapper,
            @androidx.annotation.NonNull android.widget.FrameLayout buttonGoing,
            @androidx.annotation.NonNull de.lorletec.common.views.TextViewTintDrawable buttonGoingText,
            @androidx.annotation.NonNull android.widget.FrameLayout buttonNotGoing,
            @androidx.annotation.NonNull de.lorletec.common.views.TextViewTintDrawable buttonNotGoingText,
            @androidx.annotation.NonNull android.widget.LinearLayout buttons,
            @androidx.annotation.NonNull android.widget.RelativeLayout buttonsTop,
            @androidx.annotation.NonNull com.google.android.material.floatingactionbutton.FloatingActionButton camera,
            @androidx.annotation.NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
            @androidx.annotation.NonNull de.lorletec.ui.view.CommentAndImageEditText commentNew,
            @androidx.annotation.NonNull android.widget.TextView commentsAddNew,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView commentsList,
            @androidx.annotation.NonNull android.widget.TextView commentsTitle,
            @androidx.annotation.NonNull android.widget.LinearLayout commentsWrapper,
            @androidx.annotation.NonNull de.lorletec.ui.view.ExpandableTextView date,
            @androidx.annotation.NonNull android.widget.TextView description,
            @androidx.annotation.NonNull android.widget.TextView descriptionTitle,
            @androidx.annotation.NonNull android.webkit.WebView descriptionWeb,
            @androidx.annotation.NonNull android.widget.LinearLayout descriptionWrapper,
            @androidx.annotation.NonNull android.widget.RatingBar giveRate, @androidx.annotation.NonNull android.widget.TextView goingSeeMore,
            @androidx.annotation.NonNull android.widget.ImageView header, @androidx.annotation.NonNull android.widget.ImageButton like,
            @androidx.annotation.NonNull android.widget.TextView likeCount,
            @androidx.annotation.NonNull de.lorletec.common.views.TouchableFrameLayout mapLayout,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView memberPhotosList,
            @androidx.annotation.NonNull android.widget.TextView memberPhotosSeeMore,
            @androidx.annotation.NonNull android.widget.TextView memberPhotosTitle,
            @androidx.annotation.NonNull android.widget.LinearLayout memberPhotosWrapper,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView photosList,
            @androidx.annotation.NonNull android.widget.TextView photosSeeMore,
            @androidx.annotation.NonNull android.widget.TextView photosTitle,
            @androidx.annotation.NonNull android.widget.LinearLayout photosWrapper,
            @androidx.annotation.NonNull androidx.cardview.widget.CardView poi,
            @androidx.annotation.NonNull android.widget.TextView poiAddress,
            @androidx.annotation.NonNull android.widget.ImageView poiImage,
            @androidx.annotation.NonNull android.widget.TextView poiTitle,
            @androidx.annotation.NonNull android.widget.ImageView poiTitleIcon,
            @androidx.annotation.NonNull de.lorletec.common.views.TextViewTintDrawable priceTitle,
            @androidx.annotation.NonNull android.widget.TextView priceValue,
            @androidx.annotation.NonNull android.widget.LinearLayout profilesWrapper,
            @androidx.annotation.NonNull de.lorletec.common.views.TextViewTintDrawable rateTitle,
            @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
            @androidx.annotation.NonNull androidx.core.widget.NestedScrollView scrollView,
            @androidx.annotation.NonNull android.widget.ImageButton share, @androidx.annotation.NonNull android.widget.TextView shareCount,
            @androidx.annotation.NonNull android.widget.TextView title, @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar,
            @androidx.annotation.NonNull android.widget.TextView toolbarTitle,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView videosList,
            @androidx.annotation.NonNull android.widget.TextView videosSeeMore,
            @androidx.annotation.NonNull android.widget.TextView videosTitle,
            @androidx.annotation.NonNull android.widget.LinearLayout videosWrapper,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView whoHereList,
            @androidx.annotation.NonNull android.widget.TextView whoHereTitle) {
        // rootView and coordinator receive the same object from bind, which keeps getRoot() and
        // the coordinator field identical.
        this.rootView = rootView;
        this.addComment = addComment;
        this.appbar = appbar;
        this.artistsList = artistsList;
        this.artistsTitle = artistsTitle;
        this.artistsWrapper = artistsWrapper;
        this.buttonGoing = buttonGoing;
        this.buttonGoingText = buttonGoingText;
        this.buttonNotGoing = buttonNotGoing;
        this.buttonNotGoingText = buttonNotGoingText;
        this.buttons = buttons;
        this.buttonsTop = buttonsTop;
        this.camera = camera;
        this.collapsingToolbar = collapsingToolbar;
        this.commentNew = commentNew;
        this.commentsAddNew = commentsAddNew;
        this.commentsList = commentsList;
        this.commentsTitle = commentsTitle;
        this.commentsWrapper = commentsWrapper;
        this.date = date;
        this.description = description;
        this.descriptionTitle = descriptionTitle;
        this.descriptionWeb = descriptionWeb;
        this.descriptionWrapper = descriptionWrapper;
        this.giveRate = giveRate;
        this.goingSeeMore = goingSeeMore;
        this.header = header;
        this.like = like;
        this.likeCount = likeCount;
        this.mapLayout = mapLayout;
        this.memberPhotosList = memberPhotosList;
        this.memberPhotosSeeMore = memberPhotosSeeMore;
        this.memberPhotosTitle = memberPhotosTitle;
        this.memberPhotosWrapper = memberPhotosWrapper;
        this.photosList = photosList;
        this.photosSeeMore = photosSeeMore;
        this.photosTitle = photosTitle;
        this.photosWrapper = photosWrapper;
        this.poi = poi;
        this.poiAddress = poiAddress;
        this.poiImage = poiImage;
        this.poiTitle = poiTitle;
        this.poiTitleIcon = poiTitleIcon;
        this.priceTitle = priceTitle;
        this.priceValue = priceValue;
        this.profilesWrapper = profilesWrapper;
        this.rateTitle = rateTitle;
        // Second copy of the root reference; see rootView above.
        this.coordinator = coordinator;
        this.scrollView = scrollView;
        this.share = share;
        this.shareCount = shareCount;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.videosList = videosList;
        this.videosSeeMore = videosSeeMore;
        this.videosTitle = videosTitle;
        this.videosWrapper = videosWrapper;
        this.whoHereList = whoHereList;
        this.whoHereTitle = whoHereTitle;
    }

    /**
     * Returns the root held since construction. It does no lookup, so repeated calls are cheap and
     * always give the same object.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach. The caller has to place getRoot() into a container or
     * set it as content.
     */
    @androidx.annotation.NonNull
    public static ActivityEventDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // attachToParent must stay false here because parent is null, and the three-argument form
        // would call addView on it otherwise.
        return inflate(inflater, null, false);
    }

    // The name the list holder inflates it by: without a parent.
    @androidx.annotation.NonNull
    public static ActivityEventDetailsBinding inflateDetached(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates to the one-argument inflate, so any change there also changes this method's
        // result.
        return inflate(inflater);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView. With a parent given, the root is built with LayoutParams suited to it.
     */
    @androidx.annotation.NonNull
    public static ActivityEventDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is requested. parent only lets
        // LayoutInflater turn the XML root's layout attributes into LayoutParams. With false the
        // call returns the layout root itself rather than parent, and bind needs that root.
        android.view.View root = inflater.inflate(R.layout.activity_event_details, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, using the params built above. This runs
            // before bind, so if bind then throws, the root stays in parent.
            parent.addView(root);
        }
        // A layout missing any required id fails here with the NullPointerException from bind.
        return bind(root);
    }

    /**
     * Can be called on any view tree inflated from this layout, not only through inflate. Lookups
     * run in a fixed order starting with add_comment. An id present under the wrong view class
     * fails with ClassCastException instead of the missing-id error, and rootView itself must be a
     * CoordinatorLayout.
     */
    @androidx.annotation.NonNull
    public static ActivityEventDetailsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id always holds the last looked-up view, so a missing one can be named in the error.
        int id;
        // The labelled block lets each failed lookup jump with break to the single error path
        // after it. Control can't fall off its end, because the block ends in a return.
        missingId: {
            // Example: if add_comment and scroll_view are both absent, the error names only
            // add_comment, because the break comes before any later lookup.
            id = R.id.add_comment;
            androidx.appcompat.widget.AppCompatButton addComment = (androidx.appcompat.widget.AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addComment == null) {
                break missingId;
            }

            id = R.id.appbar;
            com.google.android.material.appbar.AppBarLayout appbar = (com.google.android.material.appbar.AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.artists_list;
            android.widget.LinearLayout artistsList = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (artistsList == null) {
                break missingId;
            }

            id = R.id.artists_title;
            android.widget.TextView artistsTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (artistsTitle == null) {
                break missingId;
            }

            id = R.id.artists_wrapper;
            android.widget.LinearLayout artistsWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (artistsWrapper == null) {
                break missingId;
            }

            id = R.id.button_going;
            android.widget.FrameLayout buttonGoing = (android.widget.FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonGoing == null) {
                break missingId;
            }

            // The cast needs the view under button_going_text to be a TextViewTintDrawable or
            // subclass. A plain TextView there inflates fine but throws ClassCastException here.
            id = R.id.button_going_text;
            de.lorletec.common.views.TextViewTintDrawable buttonGoingText = (de.lorletec.common.views.TextViewTintDrawable) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonGoingText == null) {
                break missingId;
            }

            id = R.id.button_not_going;
            android.widget.FrameLayout buttonNotGoing = (android.widget.FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonNotGoing == null) {
                break missingId;
            }

            id = R.id.button_not_going_text;
            de.lorletec.common.views.TextViewTintDrawable buttonNotGoingText = (de.lorletec.common.views.TextViewTintDrawable) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonNotGoingText == null) {
                break missingId;
            }

            id = R.id.buttons;
            android.widget.LinearLayout buttons = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.buttons_top;
            android.widget.RelativeLayout buttonsTop = (android.widget.RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonsTop == null) {
                break missingId;
            }

            id = R.id.camera;
            com.google.android.material.floatingactionbutton.FloatingActionButton camera = (com.google.android.material.floatingactionbutton.FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar = (com.google.android.material.appbar.CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // The cast to CommentAndImageEditText means a generic EditText under comment_new fails
            // here, not at inflation.
            id = R.id.comment_new;
            de.lorletec.ui.view.CommentAndImageEditText commentNew = (de.lorletec.ui.view.CommentAndImageEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentNew == null) {
                break missingId;
            }

            id = R.id.comments_add_new;
            android.widget.TextView commentsAddNew = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentsAddNew == null) {
                break missingId;
            }

            id = R.id.comments_list;
            androidx.recyclerview.widget.RecyclerView commentsList = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentsList == null) {
                break missingId;
            }

            id = R.id.comments_title;
            android.widget.TextView commentsTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentsTitle == null) {
                break missingId;
            }

            id = R.id.comments_wrapper;
            android.widget.LinearLayout commentsWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentsWrapper == null) {
                break missingId;
            }

            // Cast to ExpandableTextView; a TextView of another class under date throws
            // ClassCastException.
            id = R.id.date;
            de.lorletec.ui.view.ExpandableTextView date = (de.lorletec.ui.view.ExpandableTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            android.widget.TextView description = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description_title;
            android.widget.TextView descriptionTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionTitle == null) {
                break missingId;
            }

            // Like every lookup here, description_web is required, and no optional branch exists.
            // A layout variant that drops any one of these views can't be bound at all.
            id = R.id.description_web;
            android.webkit.WebView descriptionWeb = (android.webkit.WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionWeb == null) {
                break missingId;
            }

            id = R.id.description_wrapper;
            android.widget.LinearLayout descriptionWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionWrapper == null) {
                break missingId;
            }

            id = R.id.give_rate;
            android.widget.RatingBar giveRate = (android.widget.RatingBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (giveRate == null) {
                break missingId;
            }

            id = R.id.going_see_more;
            android.widget.TextView goingSeeMore = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goingSeeMore == null) {
                break missingId;
            }

            id = R.id.header;
            android.widget.ImageView header = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.like;
            android.widget.ImageButton like = (android.widget.ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.like_count;
            android.widget.TextView likeCount = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            // map_layout must be a TouchableFrameLayout for this cast to succeed.
            id = R.id.map_layout;
            de.lorletec.common.views.TouchableFrameLayout mapLayout = (de.lorletec.common.views.TouchableFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mapLayout == null) {
                break missingId;
            }

            id = R.id.member_photos_list;
            androidx.recyclerview.widget.RecyclerView memberPhotosList = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (memberPhotosList == null) {
                break missingId;
            }

            id = R.id.member_photos_see_more;
            android.widget.TextView memberPhotosSeeMore = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (memberPhotosSeeMore == null) {
                break missingId;
            }

            id = R.id.member_photos_title;
            android.widget.TextView memberPhotosTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (memberPhotosTitle == null) {
                break missingId;
            }

            id = R.id.member_photos_wrapper;
            android.widget.LinearLayout memberPhotosWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (memberPhotosWrapper == null) {
                break missingId;
            }

            id = R.id.photos_list;
            androidx.recyclerview.widget.RecyclerView photosList = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (photosList == null) {
                break missingId;
            }

            id = R.id.photos_see_more;
            android.widget.TextView photosSeeMore = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (photosSeeMore == null) {
                break missingId;
            }

            id = R.id.photos_title;
            android.widget.TextView photosTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (photosTitle == null) {
                break missingId;
            }

            id = R.id.photos_wrapper;
            android.widget.LinearLayout photosWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (photosWrapper == null) {
                break missingId;
            }

            id = R.id.poi;
            androidx.cardview.widget.CardView poi = (androidx.cardview.widget.CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (poi == null) {
                break missingId;
            }

            id = R.id.poi_address;
            android.widget.TextView poiAddress = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (poiAddress == null) {
                break missingId;
            }

            id = R.id.poi_image;
            android.widget.ImageView poiImage = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (poiImage == null) {
                break missingId;
            }

            id = R.id.poi_title;
            android.widget.TextView poiTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (poiTitle == null) {
                break missingId;
            }

            id = R.id.poi_title_icon;
            android.widget.ImageView poiTitleIcon = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (poiTitleIcon == null) {
                break missingId;
            }

            // Another TextViewTintDrawable cast; a plain TextView under price_title fails here.
            id = R.id.price_title;
            de.lorletec.common.views.TextViewTintDrawable priceTitle = (de.lorletec.common.views.TextViewTintDrawable) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceTitle == null) {
                break missingId;
            }

            id = R.id.price_value;
            android.widget.TextView priceValue = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceValue == null) {
                break missingId;
            }

            id = R.id.profiles_wrapper;
            android.widget.LinearLayout profilesWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (profilesWrapper == null) {
                break missingId;
            }

            // Last lookup before the root step. If it is missing, the error names rate_title.
            id = R.id.rate_title;
            de.lorletec.common.views.TextViewTintDrawable rateTitle = (de.lorletec.common.views.TextViewTintDrawable) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateTitle == null) {
                break missingId;
            }

            // The root comes from rootView itself, not from an id search, so it has no null check
            // and id is not updated. If the root is not a CoordinatorLayout, the cast throws
            // ClassCastException, and only after all earlier lookups have succeeded.
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;

            // Lookups resume after the root step with id moved on to scroll_view, so the error
            // path never names the root.
            id = R.id.scroll_view;
            androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.share;
            android.widget.ImageButton share = (android.widget.ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.share_count;
            android.widget.TextView shareCount = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareCount == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            android.widget.TextView toolbarTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The videos views are found in list, see-more, title, wrapper order. When several are
            // missing, the reported one is the first of these.
            id = R.id.videos_list;
            androidx.recyclerview.widget.RecyclerView videosList = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videosList == null) {
                break missingId;
            }

            id = R.id.videos_see_more;
            android.widget.TextView videosSeeMore = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videosSeeMore == null) {
                break missingId;
            }

            id = R.id.videos_title;
            android.widget.TextView videosTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videosTitle == null) {
                break missingId;
            }

            id = R.id.videos_wrapper;
            android.widget.LinearLayout videosWrapper = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videosWrapper == null) {
                break missingId;
            }

            id = R.id.who_here_list;
            androidx.recyclerview.widget.RecyclerView whoHereList = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (whoHereList == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all required ids were found.
            id = R.id.who_here_title;
            android.widget.TextView whoHereTitle = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (whoHereTitle == null) {
                break missingId;
            }

            // coordinator is passed twice, first as rootView and then for the coordinator field,
            // so both refer to the root. The argument order must match the constructor parameter
            // by parameter.
            return new ActivityEventDetailsBinding(coordinator, addComment,
                    appbar, artistsList, artistsTitle, artistsWrapper, buttonGoing, buttonGoingText, buttonNotGoing, buttonNotGoingText,
                    buttons, buttonsTop, camera, collapsingToolbar, commentNew, commentsAddNew, commentsList, commentsTitle, commentsWrapper,
                    date, description, descriptionTitle, descriptionWeb, descriptionWrapper, giveRate, goingSeeMore, header, like,
                    likeCount, mapLayout, memberPhotosList, memberPhotosSeeMore, memberPhotosTitle, memberPhotosWrapper, photosList,
                    photosSeeMore, photosTitle, photosWrapper, poi, poiAddress, poiImage, poiTitle, poiTitleIcon, priceTitle, priceValue,
                    profilesWrapper, rateTitle, coordinator, scrollView, share, shareCount, title, toolbar, toolbarTitle, videosList,
                    videosSeeMore, videosTitle, videosWrapper, whoHereList, whoHereTitle);
        }
        // Reached only through a break, so id is the id that just failed. getResourceName gives
        // its full name in package:type/name form; for example, a missing R.id.share yields a name
        // ending in id/share.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never get a partly
        // filled binding. The message holds nothing besides the fixed prefix and the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
