/*
 * Builds the web addresses the app opens in web views and browsers, and sets up those web views
 * and mail intents. Most static builders fill a template's {lang}, {country}, {project}, {token}
 * and {params} placeholders through resolveAllPlaceholders, and resolveWithParams and the other
 * static wrappers fix some of its arguments. The instance methods rely on the fields that
 * AndroidInjectionHelper fills in the constructor. They pass the token from tokenProvider, the
 * language from languageCode and the session values from requestParts to the url builders of the
 * lazily provided RequestItem. These values are fetched at each call and are not stored in this
 * class.
 */
package app.feed2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import webutils.RequestItem;
import app.auth.AuthDataStore;
import app.auth.UserProvider;
import app.core.LocaleManager;
import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import logging.Logger;
import dagger.Lazy;
import app.session.UserSession;
import app.ui.EmptyUtils;
import de.lorletec.AppConfig;
import de.lorletec.LorleTecApp;
import de.lorletec.core.api.RequestParams;

import java.lang.reflect.Method;
import java.util.Collections;

public class WebUrls {
    LocaleManager localeManager;
    AuthDataStore tokenProvider;
    Lazy<RequestItem> apiProvider;
    UserSession userSession;
    ThemeColors themeColors;
    UserProvider userProvider;

    /**
     * The injection helper sets the fields from the context. Instance methods read tokenProvider,
     * apiProvider, userSession and userProvider, so they need an object made through this
     * constructor.
     */
    public WebUrls(Context context) {
        AndroidInjectionHelper.injectContext(this, context);
    }

    public static String rtmpUrl(String streamId, String project, String authToken) {
        String url;
        if (!EmptyUtils.isEmpty(project)) {
            switch (project) {
                case "prj::80555e54-d9db-4e81-a62c-e5cd85687675":
                    url = String.format("rtmp://%s:1935/%s/%s?token=%s", "broadcast.example", "channel-a", streamId, authToken);
                    break;
                case "prj::150e3fb0-b752-46f1-bd76-86908a429027":
                    url = String.format("rtmp://%s:1935/%s/%s?token=%s", "broadcast.example", "channel-b", streamId, authToken);
                    break;
                case "prj::01f61104-4bde-431a-9c59-3a7e592cef22":
                    url = String.format("rtmp://%s:1935/%s/%s?token=%s", "broadcast.example", "channel-c", streamId, authToken);
                    break;
                default:
                    url = String.format("rtmp://%s:1935/%s/%s?token=%s", "broadcast.example", "channel-c", streamId, authToken);
                    break;
            }
        } else {
            url = String.format("rtmp://%s:1935/%s/%s?token=%s", "broadcast.example", "channel-c", streamId, authToken);
        }
        return url;
    }

    /**
     * Falls back to "de" when AppUtils reports no language, so this helper never fills {lang} with
     * an empty value.
     */
    private static String languageCode() {
        String lang = AppUtils.getLanguage();
        if (EmptyUtils.isEmpty(lang)) {
            lang = "de";
        }
        return lang;
    }

    /**
     * The touch listener in setupWebView returns this value: true for move events consumes them so
     * the web view does not scroll, while taps and other actions pass through.
     */
    private static boolean isMoveAction(View v, MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_MOVE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings configureWebSettings(WebView webView, WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setJavaScriptEnabled(true);
        enableMixedContent(settings);
        settings.setCacheMode(2);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        return settings;
    }

    /**
     * Same pattern as languageCode, with "de" as the fallback country.
     */
    private static String countryCode() {
        String country = AppUtils.getCountry();
        if (EmptyUtils.isEmpty(country)) {
            country = "de";
        }
        return country;
    }

    /**
     * On API 21 and up this calls setMixedContentMode directly. Below that it looks the method up
     * by reflection, and any exception, such as NoSuchMethodException on a platform without it, is
     * swallowed and leaves the settings unchanged.
     */
    public static void enableMixedContent(WebSettings webSettings) {
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(2);
        } else {

            try {
                Method method = WebSettings.class.getMethod("setMixedContentMode", Integer.TYPE);
                if (method != null) {
                    method.invoke(webSettings, 2);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Both extra arguments are null, so only {lang} is filled while {token} and {params} are
     * removed; see resolveUrl.
     */
    public static String localizeUrl(final String url) {
        return resolveUrl(url, null, null);
    }

    /**
     * In fullscreen mode the fragment is wrapped in a page that links the asset stylesheet, scales
     * images to the view width and removes body margin and padding. The stylesheet address serves
     * as base url so relative asset links resolve. Otherwise the markup is loaded unwrapped with
     * no base url.
     */
    public static void loadHtml(WebView webView, String html, boolean fullscreen, int backgroundColor) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(backgroundColor);
        if (fullscreen) {
            webView.loadDataWithBaseURL("file:///android_asset/style.css", "<html><head><style>img {max-width: 100%;height: auto;}</style>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style.css\" /></head><body style=\"margin:0 0 0 0; padding:0 0 0 0;\">" + html + "</body></html>", "text/html; charset=utf-8", "utf-8", "");
        } else {
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", "");
        }
    }

    private String optionalParam() {
        return EmptyUtils.isEmpty("") ? null : "";
    }

    public static String resolveUrl(String url, String appointmentParams, String token) {
        String lang = AppUtils.getLanguage();

        if ("en".equals(lang)) {
            lang = null;
        } else if (EmptyUtils.isEmpty(lang)) {
            lang = LorleTecApp.getLanguageCode();
            if (EmptyUtils.isEmpty(lang)) {
                lang = "de";
            }
        }
        url = !EmptyUtils.isEmpty(lang) ? url.replace("/{lang}/", "/" + lang + "/") : url.replace("/{lang}/", "/");
        // Without a token the placeholder and its query key are removed, so a template ending in
        // "?token={token}" loses that query entirely, while "&token=" after an earlier parameter
        // loses only that key.
        if (!EmptyUtils.isEmpty(token)) {
            url = url.replace("{token}", token);
        } else {
            url = url.replace("{token}", "").replace("?token=", "").replace("&token=", "");
        }

        // Null params leave no trace; any other value, even an empty one, is added after a slash
        // as a path segment.
        url = appointmentParams == null ? url.replace("{params}", "") : url.replace("{params}", "/" + appointmentParams);

        // The flag comes after every other replacement and uses & when the url already has a
        // query.
        if (AppConfig.IS_CUSTOM) {
            url = url.contains("?") ? url + "&isCustom=true" : url + "?isCustom=true";
        }

        return url;
    }

    public static String resolveAllPlaceholders(String url, String project, String settings, String token, boolean custom) {
        if (url.contains("{lang}")) {
            url = url.replace("{lang}", languageCode());
        }

        if (url.contains("{country}")) {
            url = url.replace("{country}", countryCode());
        }

        if (url.contains("{project}")) {
            url = project == null ? url.replace("{project}", "") : url.replace("{project}", "/" + project);
        }

        if (url.contains("{token}")) {
            if (!EmptyUtils.isEmpty(token)) {
                url = url.replace("{token}", token);
            } else {
                url = url.replace("{token}", "").replace("?token=", "").replace("&token=", "");
            }
        }

        if (url.contains("{params}")) {
            url = settings == null ? url.replace("{params}", "") : url.replace("{params}", "/" + settings);
        }

        // isCustom is added only when the caller asks for it and AppConfig.IS_CUSTOM is set.
        if (custom && AppConfig.IS_CUSTOM) {
            url = url.contains("?") ? url + "&isCustom=true" : url + "?isCustom=true";
        }

        return url;
    }

    /**
     * The EMAIL extra takes a String array, so the single recipient is wrapped in one. A null cc
     * is stored as a null CC extra rather than being left out.
     */
    public static Intent createEmailIntent(String email, String subject, String text, String cc) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", Collections.singletonList(email).toArray(new String[0]));
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.CC", cc == null ? null : new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }

    public static void openWebsite(Activity activity, String url) {
        try {
            if (!EmptyUtils.isEmpty(url)) {
                if (!url.toLowerCase().startsWith("http")) {
                    url = "http://" + url;
                }

                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        } catch (Exception e) {
            Logger.d(e, "Error occurred while accessing website url.");
        }

    }

    /**
     * A mail to the recipients (comma separated, as a mailto link gives them) with subject, text
     * and copies filled in; null values stay out.
     */
    public static Intent emailIntent(String to, String subject, String body, String cc) {
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("plain/text");
        if (to != null) emailIntent.putExtra("android.intent.extra.EMAIL", to.split(","));
        if (cc != null) emailIntent.putExtra("android.intent.extra.CC", cc.split(","));
        if (subject != null) emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
        if (body != null) emailIntent.putExtra("android.intent.extra.TEXT", body);
        return emailIntent;
    }

    /**
     * Shows a chooser with an empty title for a mail to the single given address, with no subject
     * or text.
     */
    public static void sendEmail(Activity activity, String email) {
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("plain/text");
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
        activity.startActivity(Intent.createChooser(emailIntent, ""));
    }

    /**
     * Turns off scroll bars and scrolling and consumes move gestures, then loads webUrl as HTML
     * markup inside the fullscreen wrapper of loadHtml rather than navigating to it. A null view
     * is ignored.
     */
    public static void setupWebView(WebView webView, String webUrl, int backgroundColor) {
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollContainer(false);
            webView.setOnTouchListener((v, event) -> isMoveAction(v, event));
            loadHtml(webView, webUrl, true, backgroundColor);
        }

    }

    /**
     * subscribeUrl, callFormUrl and emailFormUrl put the project path into the {params} segment,
     * so "p" with token "t" yields ".../studio-android/p/form/subscribe?token=t" with language and
     * country filled in.
     */
    public static String subscribeUrl(String projectPath, String token) {
        return resolveWithParams("https://www.portal.example/{lang}-{country}/studio-android{params}/form/subscribe?token={token}", projectPath, token);
    }

    public static String callFormUrl(String projectPath, String token) {
        return resolveWithParams("https://www.portal.example/{lang}-{country}/studio-android{params}/form/call?token={token}", projectPath, token);
    }

    public static String emailFormUrl(String projectPath, String token) {
        return resolveWithParams("https://www.portal.example/{lang}-{country}/studio-android{params}/form/email?token={token}", projectPath, token);
    }

    /**
     * AppConfig.USE_PROJECT_PARAMS decides whether a project segment fills {params`}`; without it,
     * urlWithToken removes {params}.
     */
    public static String onlineTrainingUrl(String projectPath, String slug, String token) {
        String result = AppConfig.USE_PROJECT_PARAMS ?
                (!EmptyUtils.isEmpty("") ?
                        resolveWithParams("https://www.portal.example/{lang}-{country}/online-training-android{params}/online-training/{catRefId}/{postId}?token={token}", "", token) :
                        resolveWithParams("https://www.portal.example/{lang}-{country}/online-training-android{params}/online-training/{catRefId}/{postId}?token={token}", "prj::01f61104-4bde-431a-9c59-3a7e592cef22", token)) :
                urlWithToken("https://www.portal.example/{lang}-{country}/online-training-android{params}/online-training/{catRefId}/{postId}?token={token}", token);

        // The two ids are inserted after placeholder resolution and without encoding. Neither may
        // be null, because String.replace rejects a null replacement.
        return result.replace("{catRefId}", projectPath).replace("{postId}", slug);
    }

    public static String eaTrainingUrl(String slug, String token) {
        // Here the first argument goes into {project}, not {params}, so slug "s" gives
        // ".../online-training-ea-android/s?token=..." with the token filled in.
        return resolveAllPlaceholders("https://www.portal.example/{lang}/online-training-ea-android{project}?token={token}", slug, null, token, true);
    }

    public static String vcFormUrl(String projectPath, String token) {
        // projectPath fills {params}, as it also does in appointmentsUrl.
        return resolveAllPlaceholders("https://www.portal.example/{lang}/vc-android{params}/form?token={token}", null, projectPath, token, true);
    }

    public static String appointmentsUrl(String projectPath, String token) {
        // Without a token only "&token=" is removed, so the query becomes "?step=2&os=android".
        return resolveAllPlaceholders("https://www.portal.example/{lang}/online-appointments/mobile/appointments{params}?step=2&token={token}&os=android", null, projectPath, token, true);
    }

    // The trial training sign-up of a project (or of the studio a custom app names), in lang (else the app's).
    public String getTrialTrainingUrl(String project, String lang) {
        // withLang fills {lang} before resolveAllPlaceholders runs, so an explicit lang wins over
        // languageCode, while an empty lang leaves the placeholder for the fallback. The same
        // holds for the POI and membership variants below.
        return resolveAllPlaceholders(withLang("https://www.portal.example/{lang}/trial-training-android{project}?token={token}", lang), project, null, tokenProvider.getToken(), true);
    }

    public String getPoiTrialTrainingUrl(String projectId, String lang) {
        return resolveAllPlaceholders(withLang("https://www.portal.example/{lang}/poi-trial-training-android{project}?token={token}", lang), projectId, null, tokenProvider.getToken(), true);
    }

    // The online membership sign-up and the payment of a membership, for a project, in lang (else the app's).
    public String membershipUrl(String project, String lang) {
        return resolveAllPlaceholders(withLang("https://www.portal.example/{lang}/membership-android{project}?token={token}", lang), project, null, tokenProvider.getToken(), true);
    }

    // The project a membership widget link names (the path segment after "online-membership-widget"), else null.
    public String membershipPath(String widgetUrl) {
        java.util.List<String> segments = Uri.parse(widgetUrl).getPathSegments();
        int i = segments.indexOf("online-membership-widget");
        return i >= 0 && i + 1 < segments.size() ? segments.get(i + 1) : null;
    }

    public String membershipPaymentUrl(String project, String lang) {
        // Same template as membershipUrl, with "/payment" after the project segment.
        return resolveAllPlaceholders(withLang("https://www.portal.example/{lang}/membership-android{project}/payment?token={token}", lang), project, null, tokenProvider.getToken(), true);
    }

    // The member's own membership pages: its open fees, its payment history, and suspending or cancelling the membership of that id.
    public String getOpenFeesUrl() {
        return resolveAllPlaceholders("https://www.portal.example/{lang}/membership-android/open-fees?token={token}", null, null, tokenProvider.getToken(), true);
    }

    public String getPaymentHistoryUrl() {
        return resolveAllPlaceholders("https://www.portal.example/{lang}/membership-android/payment-history?token={token}", null, null, tokenProvider.getToken(), true);
    }

    public String getSuspendMembershipUrl(String membershipId) {
        // membershipId is concatenated into the path unencoded before resolution; a null id
        // becomes the text "null". The cancel url is built the same way.
        return resolveAllPlaceholders("https://www.portal.example/{lang}/membership-android/" + membershipId + "/suspend?token={token}", null, null, tokenProvider.getToken(), true);
    }

    public String getCancelMembershipUrl(String membershipId) {
        return resolveAllPlaceholders("https://www.portal.example/{lang}/membership-android/" + membershipId + "/cancel?token={token}", null, null, tokenProvider.getToken(), true);
    }

    private static String withLang(String url, String lang) {
        return EmptyUtils.isEmpty(lang) ? url : url.replace("{lang}", lang);
    }

    /**
     * Fills language and country and removes {token} and {params}, because resolveWithParams gets
     * null for both.
     */
    public static String withDefaults(String url) {
        return resolveWithParams(url, null, null);
    }

    public String withOsParam(String url) {
        if (url.contains("os=android")) {
            return url;
        } else {
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            return url.contains("?") ? url + "&os=android" : url + "?os=android";
        }
    }

    /**
     * Drops one trailing slash and appends the current token unencoded, whether or not the url
     * already carries one; a null token is appended as the text "null".
     */
    public String withTokenParam(String url) {
        String token = tokenProvider.getToken();
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        return url.contains("?") ? url + "&token=" + token : url + "?token=" + token;
    }

    /**
     * Yields true in custom apps and null, not false, otherwise.
     */
    private Boolean customFlag() {
        return AppConfig.IS_CUSTOM ? true : null;
    }

    /**
     * Collects the shared builder arguments by index: 0 the base url, 1 the language with the "de"
     * fallback, 2 the session's country, 3 its project, 4 the current token. RequestParams is
     * built anew from userSession on each call.
     */
    private String[] requestParts() {
        RequestParams params = new RequestParams(4, userSession);
        return new String[]{"https://www.portal.example", languageCode(), params.country, params.project, tokenProvider.getToken()};
    }

    public static String workoutUrl(String projectPath, String workoutId) {
        return projectPath + "#!/wkt/" + workoutId;
    }

    public String appointmentUrl(String id) {
        // id takes the project path position of appointmentUrlFor, so an empty id yields null.
        return appointmentUrlFor(id, languageCode());
    }

    public String shopUrl(String projectPath) {
        return apiProvider.get().urls.shopUrl("https://www.portal.example", languageCode(), projectPath, tokenProvider.getToken());
    }

    // The shop of the session's shop project (RequestParams.SHOP), for members and with vouchers.
    public String shopUrl() {
        // The session project from requestParts goes through shopUrl(String), which reads language
        // and token again.
        return shopUrl(requestParts()[3]);
    }

    public String memberShopUrl() {
        String[] p = requestParts();
        // Section urls take base, language, country and token from requestParts and differ only in
        // the trailing section path; the project at index 3 is not passed.
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "shop/member");
    }

    public String voucherShopUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "shop/voucher");
    }

    // The bookings of the session's project: the member's own, the public ones, and eSolution's.
    public String memberBookingsUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "bookings/member");
    }

    public String bookingsUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "bookings");
    }

    public String esolutionBookingsUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "bookings/esolution");
    }

    // Shop pages the deep links open: a category, the studio's shop, a product.
    public String shopCategoryUrl(String categoryId) {
        String[] p = requestParts();
        // categoryId is appended to the section path unencoded, as are the cart and product ids
        // below.
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "shop/category/" + categoryId);
    }

    public String shopGymUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "shop/gym");
    }

    // The shop cart a QR code's redirect names.
    public String cartUrl(String cartId) {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "shop/cart/" + cartId);
    }

    public String shopProductUrl(String productId) {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "shop/product/" + productId);
    }

    public String trainingUrl(String id, String query) {
        // query fills the builder's second position, which trainingUrlForLang fills with
        // languageCode.
        return apiProvider.get().urls.trainingUrl("https://www.portal.example", query, id, tokenProvider.getToken(), customFlag());
    }

    public String dashboardUrl() {
        return apiProvider.get().urls.dashboardUrl("https://www.portal.example", languageCode(), tokenProvider.getToken());
    }

    public String bookingUrl(String id, String project, String query) {
        // An empty id returns null before any provider is touched. A null query falls back to
        // languageCode, while any other query, even an empty one, is passed on as the language.
        if (EmptyUtils.isEmpty(id)) {
            return null;
        } else {
            String lang = query == null ? languageCode() : query;
            return apiProvider.get().urls.bookingUrl("https://www.portal.example", lang, id, tokenProvider.getToken(), project, optionalParam());
        }
    }

    @Deprecated
    public String legacyUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.legacyUrl(p[0], p[1], p[2], p[3], p[4], customFlag());
    }

    public String trainingUrlForLang(String id) {
        return this.trainingUrl(id, languageCode());
    }

    public static String exerciseUrl(String id, String project, String exerciseId, String token) {
        // project fills the {project} segment, and the two ids fill their placeholders after
        // resolution; null ids make String.replace throw.
        return resolveAllPlaceholders("https://www.portal.example/{lang}/online-training-el-android{project}/online-training/{catRefId}/{exercId}?token={token}", project, null, token, true).replace("{catRefId}", id).replace("{exercId}", exerciseId);
    }

    public String appointmentUrlFor(String projectPath, String language) {
        // Same null and language rules as bookingUrl, keyed on projectPath.
        if (EmptyUtils.isEmpty(projectPath)) {
            return null;
        } else {
            String lang = language == null ? languageCode() : language;
            return apiProvider.get().urls.appointmentUrl("https://www.portal.example", lang, projectPath, tokenProvider.getToken(), optionalParam());
        }
    }

    public String buildTrainingUrl(String id, String language) {
        return apiProvider.get().urls.buildTrainingUrl("https://www.portal.example", language, id, tokenProvider.getToken(), customFlag());
    }

    public String trainingUrlFor(String programName) {
        return buildTrainingUrl(programName, languageCode());
    }

    public String productUrl(String projectPath) {
        return apiProvider.get().urls.productUrl("https://www.portal.example", languageCode(), projectPath, tokenProvider.getToken());
    }

    public String courseUrl(String courseId) {
        String[] p = requestParts();
        return apiProvider.get().urls.courseUrl(p[0], p[1], p[2], p[3], courseId, p[4], customFlag());
    }

    public String helpUrl() {
        // helpUrl, supportUrl and feedbackUrl all return the builder's base url.
        return apiProvider.get().urls.baseUrl();
    }

    public String reportUrl(String reportId) {
        String[] p = requestParts();
        return apiProvider.get().urls.reportUrl(p[0], p[1], p[2], reportId, p[4], customFlag());
    }

    public String ordersUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.sectionUrl(p[0], p[1], p[2], p[4], customFlag(), "orders");
    }

    public static String exerciseUrlEa(String id, String locale, String tabId, String title) {
        // locale fills the {project} segment and title fills the {token} value, while id and tabId
        // fill {catRefId} and {exercId} after resolution.
        return resolveAllPlaceholders("https://www.portal.example/{lang}/online-training-ea-android{project}/online-training/{catRefId}/{exercId}?token={token}", locale, null, title, true).replace("{catRefId}", id).replace("{exercId}", tabId);
    }

    public String supportUrl() {
        return apiProvider.get().urls.baseUrl();
    }

    public String feedbackUrl() {
        return apiProvider.get().urls.baseUrl();
    }

    public static String urlWithToken(String projectPath, String options) {
        // projectPath serves as the template and options as the token; {params} is always removed.
        return resolveWithParams(projectPath, null, options);
    }

    public Bundle webViewBundle() {
        Bundle b = new Bundle();
        b.putBoolean("KEY_IGNORE_SSL", true);
        b.putBoolean("KEY_IGNORE_BACK", true);
        b.putBoolean("KEY_NO_JS_INTERFACE", true);
        return b;
    }

    public String homeUrl() {
        return apiProvider.get().urls.homeUrl("https://www.portal.example", languageCode(), tokenProvider.getToken());
    }

    public String courseDetailUrl(String courseId, String lessonId) {
        String[] p = requestParts();
        return apiProvider.get().urls.courseDetailUrl(p[0], p[1], p[2], p[3], courseId, lessonId, p[4], customFlag());
    }

    public String programUrl(String id) {
        String[] p = requestParts();
        return apiProvider.get().urls.programUrl(p[0], p[1], p[2], p[3], id, p[4], customFlag());
    }

    public String profileUrl() {
        return apiProvider.get().urls.profileUrl("https://www.portal.example", languageCode(), tokenProvider.getToken());
    }

    public String liveUrl(String id, String token) {
        return apiProvider.get().urls.liveUrl("https://www.portal.example", languageCode(), id, token, customFlag());
    }

    public String videoUrl() {
        String url = "";
        if (EmptyUtils.isEmpty("")) {
            String[] p = requestParts();
            url = apiProvider.get().urls.videoUrl(p[0], p[1], p[2], p[3], p[4], customFlag());
        }
        return url;
    }

    public String streamUrl() {
        String url = "";
        if (EmptyUtils.isEmpty("")) {
            String[] p = requestParts();
            url = apiProvider.get().urls.streamUrl(p[0], p[1], p[2], p[3], p[4], customFlag());
        }
        return url;
    }

    public String exerciseVideoUrl(String videoTitle) {
        return apiProvider.get().urls.exerciseVideoUrl("https://www.portal.example", languageCode(), videoTitle, tokenProvider.getToken(), customFlag());
    }

    public String nutritionDetailUrl(String nutritionId) {
        String[] p = requestParts();
        return apiProvider.get().urls.nutritionDetailUrl(p[0], p[1], p[2], p[3], nutritionId, p[4], customFlag());
    }

    public String nutritionUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.nutritionUrl(p[0], p[1], p[2], p[3], p[4], customFlag());
    }

    public String challengeUrl(String projectPath, String query) {
        return apiProvider.get().urls.challengeUrl("https://www.portal.example", languageCode(), projectPath, query, customFlag());
    }

    public String accountUrl() {
        String[] p = requestParts();
        return apiProvider.get().urls.accountUrl(p[0], p[1], p[2], p[3], p[4], customFlag());
    }

    public String defaultProjectUrl() {
        // Uses the same fixed project id that rtmpUrl maps to channel-c.
        return apiProvider.get().urls.projectUrl("https://www.portal.example", languageCode(), "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
    }

    public String ticketUrl(String projectPath) {
        return apiProvider.get().urls.ticketUrl("https://www.portal.example", languageCode(), projectPath, tokenProvider.getToken(), customFlag());
    }

    public String userCoursesUrl() {
        // These three user urls take only the user id from userProvider; no language or token is
        // added here.
        return apiProvider.get().urls.userCoursesUrl(userProvider.getUserId());
    }

    public String userDetailsUrl() {
        return apiProvider.get().urls.userDetailsUrl(userProvider.getUserId());
    }

    public String userSettingsUrl() {
        return apiProvider.get().urls.userSettingsUrl(userProvider.getUserId());
    }

    public static String careServiceUrl(String projectPath, String token) {
        return resolveWithParams("https://assist.example/{lang}/wg{params}?token={token}&removeNavi=true", projectPath, token);
    }

    public static String careServiceStartUrl(String projectPath, String token) {
        // Same rules as careServiceUrl on the same host, with startAP=1 added after removeNavi.
        return resolveWithParams("https://assist.example/{lang}/wg{params}?token={token}&removeNavi=true&startAP=1", projectPath, token);
    }

    /**
     * The second argument goes to the settings position of resolveAllPlaceholders and becomes the
     * {params} segment; project stays null and the custom flag is requested.
     */
    public static String resolveWithParams(String url, String emailParams, String token) {
        return resolveAllPlaceholders(url, null, emailParams, token, true);
    }
}
