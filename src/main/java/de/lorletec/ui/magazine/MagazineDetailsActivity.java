/*
 * Shows a news item or an exercise on a detail screen, starting from an id, a NewsSimple or a full
 * News object in the intent. onInitialize picks the source and content type. When ownerMode is not
 * already set, onReady requests either the news or the exercise and loads comments. The bus
 * handlers store the result, set ownerMode and rerun onSetup(false) to fill title, date,
 * description, media and rating. onSetup's update path fills only the header, title and date from
 * a NewsSimple. A received news list is shown as recommendations, with the current item removed.
 */
package de.lorletec.ui.magazine;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.MagazineDetailsBinding;

import types.ActivityType2;

import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.exercises.GetExerciseJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.magazine.adapters.RecommendedListAdapter;
import de.mcshape.R;

import ui.detail.ActivityView;
import ui.detail.DetailActivity;
import ui.detail.MenuFreeDetailActivity;

import news.NewsDetailRequest;
import news.NewsListRequest;

import exercises.Exercise;

import app.format.EventDateFormatter;

import app.news.GymListHolder;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import recycler.RecyclerSelector;

import userprofile.SectionType;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

public class MagazineDetailsActivity extends DetailActivity implements ActivityView, MenuFreeDetailActivity {

    @Inject
    EventDateFormatter dateFormatter;

    /**
     * Set only from the EXTRA_EVENT_SIMPLE extra, and read by onReady and onSetup to choose the
     * request and the header.
     */
    private NewsSimple newsSimple;
    /**
     * Comes from the EXTRA_EVENT extra or from the news request result.
     */
    private News news;
    /**
     * Set by the exercise result, and checked first by updateDescription and onSetup when picking
     * content.
     */
    private Exercise exerciseItem;

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        getMagazineBinding().photosSeeMore.setOnClickListener(this::onPhotosSeeMoreClick);
        getMagazineBinding().videosSeeMore.setOnClickListener(this::onVideosSeeMoreClick);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        // binding2 holds a GymListHolder, and getMagazineBinding casts it back, so the two must
        // agree.
        binding2 = new GymListHolder(inflater);
    }

    private MagazineDetailsBinding getMagazineBinding() {
        return ((GymListHolder) binding2).binding;
    }

    @Override
    protected void onReady() {
        // ownerMode already holds when the News from the intent carries schedule and mobile
        // content, so nothing is fetched in that case.
        if (!ownerMode) {
            // An id-only intent leaves newsSimple null and requests news. Only an exercise-typed
            // NewsSimple requests an exercise.
            if (newsSimple == null || newsSimple.type != SectionType.exercises.getValue()) {
                GetNewsByIdJob.newParams()
                        .enableTagJobs()
                        .setLocale(contentId)
                        .setFields("tags,title,created,media,events,event_date_interval,desc_html,desc_str,act_rte_stat,userRating,act_lke_count,act_share_count,isLiked,isShared,isRated")
                        .markComplete()
                        .submitTo(busManager);
            } else {
                GetExerciseJob.params().setLocale(contentId).setPlaceId("title,created,media,desc").submitTo(busManager);
            }
            // Comments are requested only together with a content fetch, never when ownerMode
            // skips it.
            loadMoreComments(1);
        }

    }

    private void onPhotosSeeMoreClick(View view) {
        openPhotosGallery();
    }

    private void onVideosSeeMoreClick(View view) {
        openVideosGallery();
    }

    @Override
    protected void showRating(Rating rating) {
        if (rating != null) {
            getMagazineBinding().rateAverage.setText(SpanUtils.formatRating(rating.getAverage()));
            getMagazineBinding().rateTitle.setText(Rating.getRatingDescr(rating.getCount(), getString(R.string.rating), getString(R.string.ratings)));
        } else {
            getMagazineBinding().rateAverage.setText("");
            getMagazineBinding().rateTitle.setText("");
        }
    }

    @Override
    protected void onInitialize() {
        contentType = ActivityType2.NEWS;
        showHeader = false;
        Intent i = getIntent();
        // The extras are checked in priority order: id, then NewsSimple, then full News.
        if (i.hasExtra("EXTRA_ID")) {
            contentId = i.getStringExtra("EXTRA_ID");
        } else if (i.hasExtra("EXTRA_EVENT_SIMPLE")) {
            newsSimple = Parcels.unwrap(i.getParcelableExtra("EXTRA_EVENT_SIMPLE"));
            contentId = newsSimple.id;
            contentTitle = newsSimple.title;
            // Exercises hide the rating and like/share areas. onSetup skips updating them when
            // exerciseItem is set.
            if (newsSimple.type == SectionType.exercises.getValue()) {
                contentType = ActivityType2.EXERCISE;
                getMagazineBinding().rateWrapper.setVisibility(View.GONE);
                getMagazineBinding().likeShareWrapper.setVisibility(View.GONE);
            }
            else if (newsSimple.type == SectionType.video_and_tutor.getValue()) {
                setHasVideo(true);
            }
        } else {
            // When neither of the first two extras is present, EXTRA_EVENT must be, because
            // news.getId() is called right away.
            news = i.getParcelableExtra("EXTRA_EVENT");
            contentId = news.getId();
            if (news.getHoursSchedule() != null && news.getMobileContent() != null) {
                ownerMode = true;
            }

            bindNews(news);
        }
    }

    @Override
    protected void onSetup(boolean update) {
        // A first setup, or any setup once full data is present, draws the whole content.
        // Otherwise only the NewsSimple preview is drawn.
        if (!update || ownerMode) {
            if (ownerMode) {
                getMagazineBinding().title.setText(contentTitle);
                Date date = NewsSimple.getEventDate(news);
                if (date != null) {
                    getMagazineBinding().date.setText(dateFormatter.format(date));
                }
                showHeaderImage();
            } else if (newsSimple != null && EmptyUtils.isEmpty(newsSimple.imageHeader)) {
                showHeaderImage();
            }

            updateDescription();
            if (news != null) {
                showMediaAndContent(news.getMedia(), null);
                showMedia(news.getMedia(), null);
            } else if (exerciseItem != null) {
                showSimpleMedia(exerciseItem.media);
            }

            // Rating, like and share state apply to news only, matching the sections hidden for
            // exercises in onInitialize.
            if (exerciseItem == null) {
                updateRatingBar();
                updateLikeState();
                updateShareState();
            }
        } else {
            // The preview path needs a NewsSimple, so intents carrying only an id or a News draw
            // nothing here.
            if (newsSimple == null) {
                return;
            }
            loadHeaderImage(newsSimple.imageHeader);
            getMagazineBinding().title.setText(contentTitle);

            if (newsSimple.eventDate != null) {
                getMagazineBinding().date.setText(dateFormatter.format(newsSimple.eventDate));
            }
        }
    }

    private void updateDescription() {
        if (exerciseItem != null) {
            getMagazineBinding().description.setVisibility(View.VISIBLE);
            getMagazineBinding().description.setText(exerciseItem.desc);
            return;
        }

        if (news == null) {
            return;
        }

        // A null HTML description becomes "", which fails the length check and ends in the web
        // view with empty content.
        String html = news.getDescriptionHtml() == null ? "" : news.getDescriptionHtml();
        // strip the leading "<p>" and trailing "</p>" only when there is room for both
        if (html.length() >= 7) {
            // Cuts three characters from the front and four from the back. For example,
            // "<p>Hi</p>" (length 9) gives "Hi". The tags themselves are not checked.
            String htmlWithoutTags = html.substring(3, html.length() - 4);
            if (htmlWithoutTags.equals(news.getDescription())) {
                // if html description is the same as normal description no need to show it
                getMagazineBinding().descriptionWeb.setVisibility(View.GONE);
                getMagazineBinding().description.setVisibility(View.VISIBLE);
                getMagazineBinding().description.setText(news.getDescription());
                return;
            }
        }
        // Any HTML that differs from the plain description is shown in the web view instead of the
        // text view.
        getMagazineBinding().descriptionWeb.setVisibility(View.VISIBLE);
        getMagazineBinding().description.setVisibility(View.GONE);
        loadWebContent(getMagazineBinding().descriptionWeb, html);
    }

    @Override
    protected void onContentReady() {
        // The tint is applied only once the configuration is ready. Until then the toolbar keeps
        // its default look.
        if (getConfiguration().isReady()) {
            getConfiguration().applyPrimaryTint(this, getMagazineBinding().collapsingToolbar);
        }
    }

    public static void startWithSimple(Activity context, NewsSimple model) {
        Intent i = new Intent(context, MagazineDetailsActivity.class);
        // NewsSimple is wrapped with Parcels here and unwrapped in onInitialize. News is put in
        // directly, so it must itself be Parcelable.
        i.putExtra("EXTRA_EVENT_SIMPLE", Parcels.wrap(model));
        context.startActivity(i);
    }

    public static void startWithNews(Activity context, News news) {
        Intent i = new Intent(context, MagazineDetailsActivity.class);
        i.putExtra("EXTRA_EVENT", news);
        // Started for a result with request code 201, so the starting activity gets that code back
        // in onActivityResult.
        context.startActivityForResult(i, 201);
    }

    @Override
    protected int getFlavourColorRes() {
        return R.color.primary;
    }

    @Override
    protected void updateTitle() {
        getMagazineBinding().toolbarTitle.setText(contentTitle);
    }

    @Override
    protected int getActiveColor() {
        // Falls back to the base class colour until the configuration is ready. The same rule
        // applies to the status bar below.
        return !getConfiguration().isReady() ? super.getActiveColor() : getConfiguration().primaryColor;
    }

    @Override
    protected int getStatusBarCollapsedColor() {
        return !getConfiguration().isReady() ? super.getStatusBarCollapsedColor() : getConfiguration().getDarkTint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsByIdEvent(NewsDetailRequest cmd) {
        if (busManager.shouldSkipEvent(cmd)) {
            return;
        }
        if (cmd.value != null) {
            news = cmd.value;
            bindNews(news);
            // ownerMode is set before onSetup(false) so that onSetup takes its full-content branch
            // and fills title, date and header.
            ownerMode = true;
            onSetup(false);
            // The rating control becomes clickable only after the full news has arrived.
            getMagazineBinding().giveRate.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetExerciseEvent(GetExerciseJob.GetExerciseJobRequest cmd) {
        if (busManager.shouldSkipEvent(cmd)) return;
        if (cmd.value != null) {
            exerciseItem = cmd.value;
            // contentTitle is set before onSetup so the title view shows the exercise's title.
            contentTitle = exerciseItem.title;
            setMediaSimple(exerciseItem.media);
            ownerMode = true;
            onSetup(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(NewsListRequest cmd) {
        if (busManager.shouldSkipEvent(cmd)) {
            return;
        }
        if (!EmptyUtils.isEmpty(cmd.value)) {
            for (News item : cmd.value) {
                // The current item is removed while the list is being iterated, and the break
                // stops the loop at once, so the iterator is not advanced again. Only the first
                // match is removed.
                if (item.getId().equals(contentId)) {
                    cmd.value.remove(item);
                    break;
                }
            }

            // The adapter receives the same list, without the current item.
            RecommendedListAdapter adapter = new RecommendedListAdapter(this, cmd.value, dateFormatter);
            getMagazineBinding().recommendedWrapper.setVisibility(View.VISIBLE);
            getMagazineBinding().recommendedList.setVisibility(View.VISIBLE);
            new RecyclerSelector<>(getMagazineBinding().recommendedList, adapter, false, false)
                    .setOnItemClickListener(this::onRecommendedClick);
        }
    }

    private void onRecommendedClick(News news, int position, View view, RecyclerView.ViewHolder selectedView) {
        // Opens the recommended item as a new instance of this screen, started for a result from
        // this one.
        startWithNews(this, news);
    }
}
