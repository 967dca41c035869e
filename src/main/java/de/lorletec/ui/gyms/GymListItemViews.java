/*
 * Holds, as public fields, a superset of the views used by several detail screens, and exposes
 * them as a ViewBinding. Each of the seven bind methods copies views out of one generated binding
 * class into these fields. Fields a method does not touch keep their previous value, which is null
 * on a fresh instance, so code for a screen that lacks a view must check for null. The mapping
 * follows the method, not the names: the binding's description goes to distanceText, the share
 * button to backButton and the like button to shareButton. getRoot() returns rootLayout, so a bind
 * method must run before it is called.
 */
package de.lorletec.ui.gyms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.lorletec.common.views.ButtonTintDrawable;
import de.lorletec.ui.view.CommentAndImageEditText;

import app.binding.ActivityEventDetailsBinding;
import app.binding.ActivityPlaylistBinding;
import app.binding.CourseDetailsBinding;
import app.binding.GymDetailsBinding;
import app.binding.MagazineDetailsBinding;
import app.binding.PlaylistAutoBinding;
import app.binding.WodDetailsBinding;

public class GymListItemViews implements androidx.viewbinding.ViewBinding {
    /**
     * Backs getRoot(); every bind method sets it.
     */
    public ViewGroup rootLayout;
    public View headerContainer;
    /**
     * Wherever it is set, this holds the layout's like button.
     */
    public ImageButton shareButton;
    public View progressView;
    public View bottomBar;
    public View footerView;
    /**
     * Wherever it is set, this holds the layout's share button.
     */
    public ImageButton backButton;
    /**
     * Holds the binding's description text in every bind method except bindFooterView.
     */
    public TextView distanceText;
    /**
     * Holds the add-comment button, which only the course, event and workout mappings set.
     */
    public AppCompatButton actionButton;
    public RecyclerView gymRecycler;
    public RecyclerView trendingRecycler;
    public View commentBar;
    public RecyclerView tertiaryRecycler;
    /**
     * Only bindGymView sets this field, from the address title.
     */
    public TextView priceText;
    public ImageView coverImage;
    public View favoriteView;
    public TextView phoneText;
    public ButtonTintDrawable tintDrawable;
    public View emptyStateView;
    public ImageView logoImage;
    public View loadingView;
    public TextView categoryText;
    public RecyclerView membersRecycler;
    public RatingBar userRatingBar;
    public View errorView;
    public TextView addressText;
    public RecyclerView secondaryRecycler;
    /**
     * Holds the comments wrapper, and membersRecycler holds the comments list, in the methods that
     * set them.
     */
    public View mapView;
    public TextView openingText;
    public CommentAndImageEditText commentEditText;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView nameText;
    public Toolbar toolbar;
    public ViewGroup commentContainer;
    public TextView titleText;
    public View bannerView;
    public NestedScrollView scrollView;
    public RatingBar ratingBar;
    public TextView reviewCountText;
    public View contentView;
    public AppBarLayout appBar;
    public TextView subtitleText;
    public View dividerView;

    /**
     * Returns null until one of the bind methods has set rootLayout.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Course details mapping: addCommentButton becomes actionButton and commentInput becomes
     * commentEditText; footerView, ratingBar and all four extra recyclers stay untouched.
     */
    protected void bindListItem(CourseDetailsBinding binding) {
        this.toolbar = binding.toolbar;
        this.rootLayout = binding.getRoot();
        this.scrollView = binding.scrollView;
        this.logoImage = binding.header;
        this.nameText = binding.title;
        this.appBar = binding.appBar;
        this.collapsingToolbar = binding.collapsingToolbar;
        this.openingText = binding.toolbarTitle;
        this.actionButton = binding.addCommentButton;
        this.favoriteView = binding.descriptionWrapper;
        this.mapView = binding.commentsWrapper;
        this.distanceText = binding.description;
        this.membersRecycler = binding.commentsList;
        this.backButton = binding.shareButton;
        this.reviewCountText = binding.likeCount;
        this.categoryText = binding.shareCount;
        this.shareButton = binding.likeButton;
        this.commentEditText = binding.commentInput;
        this.commentBar = binding.commentsAddNew;
    }

    /**
     * Event details mapping, the widest of the seven. It is the only one that fills gymRecycler
     * (from whoHereList), bannerView, titleText and subtitleText, the last two from the price
     * title and price value.
     */
    protected void bindProfileView(ActivityEventDetailsBinding binding) {
        this.toolbar = binding.toolbar;
        this.rootLayout = binding.getRoot();
        this.footerView = binding.camera;
        this.bottomBar = binding.goingSeeMore;
        this.headerContainer = binding.photosSeeMore;
        this.scrollView = binding.scrollView;
        this.logoImage = binding.header;
        this.nameText = binding.title;
        this.ratingBar = binding.giveRate;
        this.phoneText = binding.rateTitle;
        this.appBar = binding.appbar;
        this.collapsingToolbar = binding.collapsingToolbar;
        this.openingText = binding.toolbarTitle;
        this.actionButton = binding.addComment;
        this.favoriteView = binding.descriptionWrapper;
        this.mapView = binding.commentsWrapper;
        this.distanceText = binding.description;
        this.membersRecycler = binding.commentsList;
        this.bannerView = binding.profilesWrapper;
        this.backButton = binding.share;
        this.reviewCountText = binding.likeCount;
        this.categoryText = binding.shareCount;
        this.shareButton = binding.like;
        this.progressView = binding.photosWrapper;
        this.errorView = binding.videosWrapper;
        this.loadingView = binding.memberPhotosWrapper;
        this.trendingRecycler = binding.memberPhotosList;
        this.gymRecycler = binding.whoHereList;
        this.secondaryRecycler = binding.photosList;
        this.tertiaryRecycler = binding.videosList;
        this.titleText = binding.priceTitle;
        this.subtitleText = binding.priceValue;
        this.commentEditText = binding.commentNew;
        this.commentBar = binding.commentsAddNew;
        this.contentView = binding.memberPhotosSeeMore;
    }

    /**
     * Gym details mapping: the only one that sets priceText and commentContainer. It leaves
     * actionButton, backButton, shareButton, ratingBar, favoriteView and openingText untouched,
     * which is why GymExtendedViews adds its gym-only views on top.
     */
    protected void bindGymView(GymDetailsBinding binding) {
        this.toolbar = binding.toolbar;
        this.rootLayout = binding.getRoot();
        this.footerView = binding.camera;
        this.headerContainer = binding.photosSeeMore;
        this.scrollView = binding.scrollView;
        this.logoImage = binding.header;
        this.nameText = binding.title;
        this.phoneText = binding.rateTitle;
        this.appBar = binding.appbar;
        this.collapsingToolbar = binding.collapsingToolbar;
        this.priceText = binding.addressTitle;
        this.mapView = binding.commentsWrapper;
        this.distanceText = binding.description;
        this.membersRecycler = binding.commentsList;
        this.progressView = binding.photosWrapper;
        this.secondaryRecycler = binding.photosList;
        this.commentEditText = binding.commentNew;
        this.commentContainer = binding.commentView;
    }

    /**
     * Magazine details mapping: like the event one, but without actionButton, footerView,
     * bannerView, or the member photo and who-is-here lists; rateAverage goes to addressText.
     */
    protected void bindCardView(MagazineDetailsBinding binding) {
        this.toolbar = binding.toolbar;
        this.rootLayout = binding.getRoot();
        this.headerContainer = binding.photosSeeMore;
        this.scrollView = binding.scrollView;
        this.logoImage = binding.header;
        this.nameText = binding.title;
        this.ratingBar = binding.giveRate;
        this.addressText = binding.rateAverage;
        this.phoneText = binding.rateTitle;
        this.appBar = binding.appBar;
        this.collapsingToolbar = binding.collapsingToolbar;
        this.openingText = binding.toolbarTitle;
        this.favoriteView = binding.descriptionWrapper;
        this.mapView = binding.commentsWrapper;
        this.distanceText = binding.description;
        this.membersRecycler = binding.commentsList;
        this.backButton = binding.shareButton;
        this.reviewCountText = binding.likeCount;
        this.categoryText = binding.shareCount;
        this.shareButton = binding.likeButton;
        this.progressView = binding.photosWrapper;
        this.errorView = binding.videosWrapper;
        this.secondaryRecycler = binding.photosList;
        this.tertiaryRecycler = binding.videosList;
        this.commentEditText = binding.commentInput;
        this.commentBar = binding.commentsAddNew;
    }

    /**
     * The playlist screen needs only the toolbar and its app bar, the root, the header image, the
     * title and the description.
     */
    protected void bindHeaderView(ActivityPlaylistBinding binding) {
        this.toolbar = binding.toolbar;
        this.appBar = binding.appBar;
        this.rootLayout = binding.getRoot();
        this.logoImage = binding.header;
        this.nameText = binding.title;
        this.distanceText = binding.description;
    }

    /**
     * Same as bindHeaderView minus distanceText, so five fields in all.
     */
    protected void bindFooterView(PlaylistAutoBinding binding) {
        this.toolbar = binding.toolbar;
        this.appBar = binding.appBar;
        this.rootLayout = binding.getRoot();
        this.logoImage = binding.header;
        this.nameText = binding.title;
    }

    /**
     * Workout details layout. rootLayout is the coordinator view rather than the binding's a()
     * root, so getRoot() on this class returns that coordinator.
     */
    protected void bindMapView(WodDetailsBinding binding) {
        // Apart from the root, the mapping matches the event one without bottomBar,
        // headerContainer, bannerView, gymRecycler and the price texts.
        this.toolbar = binding.toolbar;
        this.rootLayout = binding.root;
        this.footerView = binding.camera;
        this.scrollView = binding.scrollView;
        this.logoImage = binding.header;
        this.nameText = binding.title;
        this.ratingBar = binding.giveRate;
        this.addressText = binding.rateAverage;
        this.phoneText = binding.rateTitle;
        this.appBar = binding.appBar;
        this.collapsingToolbar = binding.collapsingToolbar;
        this.openingText = binding.toolbarTitle;
        this.actionButton = binding.addComment;
        this.favoriteView = binding.descriptionWrapper;
        this.mapView = binding.commentsWrapper;
        this.distanceText = binding.description;
        this.membersRecycler = binding.commentsList;
        this.backButton = binding.share;
        this.reviewCountText = binding.likeCount;
        this.categoryText = binding.shareCount;
        this.shareButton = binding.like;
        this.progressView = binding.photosWrapper;
        this.errorView = binding.videosWrapper;
        this.loadingView = binding.memberPhotosWrapper;
        this.trendingRecycler = binding.memberPhotosList;
        this.secondaryRecycler = binding.photosList;
        this.tertiaryRecycler = binding.videosList;
        this.commentEditText = binding.commentNew;
        this.commentBar = binding.commentsAddNew;
        this.contentView = binding.memberPhotosSeeMore;
    }
}
