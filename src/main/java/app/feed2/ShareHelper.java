/*
 * Builds and launches Android share flows for app content. shareContent and shareWithMedia build a
 * plain-text ACTION_SEND intent. When an image URL is known, they download it through Glide first
 * and attach it as a FileProvider URI. startChooser then opens the system chooser with request
 * code 213. When targets are enabled, startShareWithTargets adds in-app entries for a timeline
 * post (WOYM) and for Facebook. onShareResult reads the result of request 213 and records a share.
 * The class also builds web URLs from the project's route templates, and an invite message with
 * store links.
 */
package app.feed2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.ShareOnFacebookActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import org.greenrobot.eventbus.EventBus;
import app.image.SimpleRequestListener;
import jobqueue.JobQueue;
import logging.Logger;
import org.parceler.Parcels;
import app.session.UserSession;
import activity.ActivityCategory;
import types.ActivityType2;
import app.ui.ViewUtils;
import app.ui.EmptyUtils;
import app.ui.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Sets shareMode on the WOYM object passed in, then wraps it with Parceler. The LabeledIntent
     * makes it show in the chooser as its own labelled entry.
     */
    private static Intent createWoymIntent(Context ctx, WOYM woymSuggestion) {
        woymSuggestion.shareMode = true;
        Intent target = new Intent(ctx, WOYMActivity.class);
        target.setType("text/plain");
        target.putExtra("EXTRA_WOYM", Parcels.wrap(woymSuggestion));
        Intent intent = new LabeledIntent(target,
                "com.example.shareapp",
                ctx.getString(R.string.share_on_timeline), R.mipmap.ic_launcher);
        return intent;
    }

    /**
     * Chooses EXTRA_URL. For models other than POI or news, a non-empty description wins.
     * Otherwise the body is used, or the description when the body is empty. Example: isPoiOrNews
     * true with body "x" gives "x".
     */
    private static Intent createFacebookIntent(Context ctx, String title, String body, String description, boolean modelIsPoiOrNews) {
        final Intent target = new Intent(ctx, ShareOnFacebookActivity.class);
        target.setType("text/plain");
        target.putExtra("EXTRA_TITLE", title);

        if (!modelIsPoiOrNews && !EmptyUtils.isEmpty(description)) {
            target.putExtra("EXTRA_URL", description);
        } else if (EmptyUtils.isEmpty(body)) {
            target.putExtra("EXTRA_URL", description);
        } else {
            target.putExtra("EXTRA_URL", body);
        }

        return new LabeledIntent(target,
                "com.example.shareapp",
                "Share on Facebook", R.mipmap.ic_facebook_mipmap);
    }

    /**
     * Prefers the activity; otherwise it uses the fragment's context, which is null once the
     * fragment has detached.
     */
    private static Context resolveContext(Activity activity, Fragment fragment) {
        if (activity == null && fragment == null) {
            return null;
        }
        return activity == null ? fragment.getContext() : activity;
    }


    /**
     * Builds up to three sections, web, iOS and Android, each shaped "Label:\nurl\n", and joins
     * them in that order.
     */
    public static String buildShareMessage(Activity activity, UserSession userSession) {
        String webUrl = AppLinks.getWebUrl(activity);
        // The web URL gets its label only when it is non-empty.
        if(!EmptyUtils.isEmpty(webUrl)) {
            webUrl = String.format("Web:\n%s\n", webUrl);
        }

        String storeUrlIOS = null;
        // Links stored in app preferences are read only when storeShareEnabled; otherwise, or when
        // nothing is stored, the link is built from the app id.
        if (AppConfig.storeShareEnabled) {
            storeUrlIOS = userSession.getAppPreferences().getString("SHARE_ITUNES", null);
            if (!EmptyUtils.isEmpty(storeUrlIOS)) {
                storeUrlIOS = String.format("iOS:\n%s\n", storeUrlIOS);
            }
        }
        // With no stored iOS link, a store link is built from the iOS app id; when that id is
        // empty, the value is left as it is.
        if (EmptyUtils.isEmpty(storeUrlIOS)) {
            //generate new appstore link
            storeUrlIOS = AppLinks.getIosAppId(activity);
            if (!EmptyUtils.isEmpty(storeUrlIOS)) {
                storeUrlIOS = String.format("iOS:\nhttps://itunes.apple.com/app/%s\n", storeUrlIOS);
            }
        }

        String storeUrlGplay = null;
        if (AppConfig.storeShareEnabled) {
            storeUrlGplay = userSession.getAppPreferences().getString("SHARE_GPLAY", null);
        }
        // The Android fallback is the Play Store details page for the fixed package id.
        if (EmptyUtils.isEmpty(storeUrlGplay)) {
            //generate new appstore link
            storeUrlGplay = String.format("Android:\nhttps://play.google.com/store/apps/details?id=%s\n", "com.example.shareapp");
        } else {
            storeUrlGplay = String.format("Android:\n%s\n", storeUrlGplay);
        }

        return String.format("%s%s%s", webUrl, storeUrlIOS, storeUrlGplay);
    }

    /**
     * A null activity passes null ids, which forces the fallback URL in buildAttendEventUrl.
     */
    public static String buildActivityUrl(ProjectData project, UserActivity activity, Resources resources) {
        return buildAttendEventUrl(project, activity == null?null:activity.getId(), activity == null?null:activity.getTargetId(), resources);
    }

    /**
     * Falls back to the resource web URL when the project, an id or a route part is missing.
     * Otherwise it appends the route with its placeholders filled; for example, route
     * "/e/{eventId}/a/{activityId}" with event "7" and activity "9" gives the base plus
     * "/e/7/a/9".
     */
    public static String buildAttendEventUrl(ProjectData project, String activityId, String eventId, Resources resources) {
        return project == null || eventId == null || activityId == null ||
                EmptyUtils.isEmpty(project.webBaseUrl) ||
                EmptyUtils.isEmpty(project.webRouteAttendEvent)
                ? AppLinks.getWebUrlFromResources(resources)
                : project.webBaseUrl + project.webRouteAttendEvent
                .replace("{eventId}", eventId)
                .replace("{activityId}", activityId);
    }

    /**
     * A Poi fills {poiId}, {refId} and {city}; any other model fills only {poiId}. When the
     * project or its base or route is empty, the resource web URL is used.
     */
    public static String buildPoiUrl(ProjectData project, BaseModel model, Resources resources) {
        return project == null ||
                EmptyUtils.isEmpty(project.webBaseUrl) ||
                EmptyUtils.isEmpty(project.webRoutePoi)
                ? AppLinks.getWebUrlFromResources(resources)
                : model instanceof Poi
                ? project.webBaseUrl + project.webRoutePoi
                .replace("{poiId}", model.getId())
                .replace("{refId}", ((Poi) model).refId)
                .replace("{city}", ((Poi) model).getCity())
                : project.webBaseUrl + project.webRoutePoi
                .replace("{poiId}", model.getId());
    }

    /**
     * @return 0 if the result is not from a share, 1 after recording a share, 2 or 4 for a custom
     * result, 3 when a timeline post was started
     */
    public static int onShareResult(Activity activity, EventBus eventBus, int requestCode,
                                    final Intent data, ActivityType2 activityType,
                                    final String sourceId, String contentType, JobQueue jobQueue) {

        // 213 is the request code that both startChooser and startShareWithTargets use.
        if (requestCode != 213) {
            return 0;
        }
        if (data != null) {
            if (data.hasExtra("EXTRA_CUSTOM_RESULT")) {
                // A custom result maps true to 2 and false to 4.
                return data.getBooleanExtra("EXTRA_CUSTOM_RESULT", false) ?
                        2 : 4;
            }
            // The timeline entry returns its WOYM, which starts the post creation. If it can't be
            // unwrapped, the method returns 0 and records nothing.
            if (data.hasExtra("EXTRA_WOYM")) {
                WOYM woym = Parcels.unwrap(data.getParcelableExtra("EXTRA_WOYM"));
                if (woym == null) {
                    return 0;
                }
                woym.startCreating(activity, jobQueue, eventBus, null);
                return 3;
            }
        }
        // Any other result for request 213, including one with no data, queues a SHARE record for
        // the source and returns 1.
        jobQueue.addJob(new SaveActivityJob(activityType, sourceId, ActivityCategory.SHARE, contentType));
        return 1;
    }

    public static void shareWithMedia(Activity activity, Fragment fragment, final boolean withTargets,
                               final String title, final String body, String subtitle,
                               String description, final BaseModel model, final WOYM woymSuggestion,
                               final String ownerId, MediaContainer mediaContainer,
                               final ActivityType2 activityType, String ownerName, String ownerAvatar) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // The subject is set only for a non-empty title.
        if (!EmptyUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        boolean bodyNotEmpty = !EmptyUtils.isEmpty(body);
        boolean sumNotEmpty = !EmptyUtils.isEmpty(subtitle);

        // When both exist, the body and the subtitle are joined with a blank line between them.
        if (bodyNotEmpty && sumNotEmpty) {
            intent.putExtra(Intent.EXTRA_TEXT, body + "\n\n" + subtitle);
        } else if (bodyNotEmpty) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        } else if (sumNotEmpty) {
            intent.putExtra(Intent.EXTRA_TEXT, subtitle);
        }

        // With no description, an image URL is taken from the media: the thumb first, then the
        // target, then the container's own image.
        if (EmptyUtils.isEmpty(description) && mediaContainer != null) {
            if (mediaContainer.getThumb() != null) {
                description = ImageUrls.getMediaUrl(mediaContainer.getThumb(), null);
            } else if (mediaContainer.getTarget() != null) {
                description = ImageUrls.getMediaUrl(mediaContainer.getTarget(), null);
            } else {
                description = ImageUrls.getImageUrl(mediaContainer, null);
            }
        }

        // Any non-empty description is treated as an image URL. The chooser opens only after Glide
        // reports the downloaded file ready.
        if (!EmptyUtils.isEmpty(description)) {
            final Context context = activity == null ? fragment.getContext() : activity;
            // No activity and a detached fragment leave no context, so the share ends here.
            if (context == null) {
                return;
            }

            // description was reassigned above, so the anonymous listener captures this
            // effectively final copy.
            String finalDescription = description;
            SimpleRequestListener<File> listener = new SimpleRequestListener<File>() {
                @Override
                public boolean onResourceReady(File resource, Object meta) {
                    // The fragment can detach while the image loads; without its context the
                    // share ends here, as above.
                    if (activity == null && fragment.getContext() == null) {
                        return super.onResourceReady(resource, meta);
                    }
                    File f = resource;
                    if (f != null && resource.exists()) {
                        // The file is copied to the cache so that FileProvider can serve it. If
                        // the copy fails, the share goes out as text only.
                        f = FileUtils.copyToCache(context, resource);
                        if (f != null) {
                            Uri uri = FileProvider.getUriForFile(context, ViewUtils.getFileProviderAuthority(context), f);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Attaching the image switches the MIME type from text/plain to
                            // image/png.
                            intent.setType("image/png");
                        }
                    }

                    startChooser(activity, fragment, withTargets, intent, title, body, subtitle, finalDescription, model,
                            woymSuggestion, ownerId, activityType, ownerName, ownerAvatar);
                    return super.onResourceReady(f, meta);
                }
            };
            // preload only downloads the file into Glide's cache; the listener above then
            // continues the share.
            Glide.with(context).asFile().load(description)
                    .listener(listener).preload();
        } else {
            // With no image to fetch, the chooser opens at once with the text intent.
            startChooser(activity, fragment, withTargets, intent, title, body, subtitle, description, model,
                    woymSuggestion, ownerId, activityType, ownerName, ownerAvatar);
        }
    }

    /**
     * The same as shareWithMedia, with no WOYM suggestion, so a timeline entry is built from the
     * content when targets are enabled.
     */
    public static void shareContent(Activity activity, Fragment fragment, final boolean withTargets,
                               final String title, final String body, String subtitle,
                               String description, final BaseModel model, final String ownerId,
                               MediaContainer mediaContainer, final ActivityType2 activityType, String ownerName, String ownerAvatar) {
        shareWithMedia(activity, fragment, withTargets, title, body, subtitle, description,
                model, null, ownerId, mediaContainer, activityType, ownerName, ownerAvatar);
    }

    private static void startChooser(Activity activity, Fragment fragment, boolean withTargets,
                                     Intent intent, String title, String body,
                                     String subtitle, String description, BaseModel model,
                                     WOYM woymSuggestion, String ownerId, ActivityType2 activityType,
                                     String ownerName, String ownerAvatar) {
        // Falls back to the literal "Share" when neither an activity nor a fragment is given.
        String shareTitle = "Share";
        if (activity != null) {
            shareTitle = activity.getString(R.string.share);
        } else if (fragment != null) {
            shareTitle = fragment.getString(R.string.share);
        }
        Intent shareIntent = Intent.createChooser(intent, shareTitle);
        // setFlags replaces any existing flags with the read grant for the attached URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android Q on, with an activity, read access to the attached image is granted
        // explicitly to every package that resolves the chooser intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != null) {
            Uri uri = intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (uri != null) {
                    activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        }
        // Extra targets need both the caller's flag and the app-wide switch; otherwise the plain
        // chooser starts. A missing handler is only logged.
        if (withTargets && BaseLorleTecApp.isShareTargetsEnabled()) {
            startShareWithTargets(activity, fragment, shareIntent, subtitle, activityType,
                    model, woymSuggestion, ownerId, title, body, description, ownerName, ownerAvatar);
        } else {
            try {
                if (fragment != null) {
                    fragment.startActivityForResult(shareIntent, 213);
                } else if (activity != null) {
                    activity.startActivityForResult(shareIntent, 213);
                }
            } catch (ActivityNotFoundException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Takes the default text and image from the model. The first matching type wins: Poi, then
     * News, then BaseTitleMediaModel; for these, a given title overrides the model title.
     */
    private static void startShareWithTargets(Activity activity, Fragment fragment, Intent intent,
                                              String subtitle, ActivityType2 contentType,
                                              BaseModel model, WOYM woymSuggestion, String sourceId,
                                              String title, String body, String image,
                                              String ownerName, String ownerAvatar) {
        String defaultText;
        boolean isPoiOrNews;
        Media media = null;
        if (model instanceof Poi) {
            defaultText = EmptyUtils.isEmpty(title) ? ((Poi) model).getTitle() : title;
            MediaContainer container = ((Poi) model).getMedia();
            media = container == null ? null : container.getHeaderOrThumbMedia();
            isPoiOrNews = true;
        } else if (model instanceof News) {
            defaultText = EmptyUtils.isEmpty(title) ? ((News) model).getTitle() : title;
            MediaContainer container = ((News) model).getMedia();
            media = container == null ? null : container.getHeaderOrThumbMedia();
            isPoiOrNews = true;
        }else if (model instanceof BaseTitleMediaModel) {
            defaultText = EmptyUtils.isEmpty(title) ? ((BaseTitleMediaModel) model).getTitle() : title;
            MediaContainer container = ((BaseTitleMediaModel) model).getMedia();
            media = container == null ? null : container.getHeaderOrThumbMedia();
            isPoiOrNews = true;
        } else {
            // Other models prefer the body, fall back to the title, and count as not POI or news
            // for the Facebook URL choice.
            defaultText = EmptyUtils.isEmpty(body) ? title : body;
            isPoiOrNews = false;
        }
        // With no content type given, it is derived from the model.
        if (contentType == null) {
            contentType = ApiRequestUtils.activityTypeOf(model);
        }
        // Media from the model replaces the image URL that was passed in.
        if (media != null) {
            image = media.getImageUrl();
        }

        Context context = resolveContext(activity, fragment);

        List<Intent> intents = new ArrayList<>();
        if (woymSuggestion != null) {
            intents.add(createWoymIntent(context, woymSuggestion));
        } else {
            // Builds a fresh timeline post: type 0, at most one image, timeline 0, in share mode.
            // Its activityId is the ownerId that shareWithMedia passed along.
            WOYM woym = new WOYM();
            woym.type = 0;
            if (!EmptyUtils.isEmpty(image)) {
                woym.images = new ArrayList<>();
                Image woymImage = new Image();
                woymImage.url = image;
                woym.images.add(woymImage);
            }
            woym.timelines = new ArrayList<>();
            woym.timelines.add(0);
            woym.activityId = sourceId;
            woym.shareActivityType = contentType;
            woym.shareMode = true;
            woym.text = defaultText;
            intents.add(createWoymIntent(context, woym));
        }
        // add facebook at the end
        intents.add(createFacebookIntent(context, defaultText, subtitle, image, isPoiOrNews));


        // EXTRA_INITIAL_INTENTS lists the timeline and Facebook entries ahead of the system
        // targets. Starting with code 213 routes the result to onShareResult.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
        // Unlike startChooser, this prefers the activity over the fragment to start the chooser.
        if (activity != null) {
            activity.startActivityForResult(intent, 213);
        } else {
            fragment.startActivityForResult(intent, 213);
        }
    }
}
