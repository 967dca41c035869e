/*
 * Builds portal links from their parts. Each page method of Urls fixes the page name and which
 * parts it passes, then forwards them to build. build writes base, language, page, project, path
 * and query in that order and leaves out empty parts. join merges two path parts for the pages
 * that take both. The user links instead append to baseUrl by plain concatenation, and Urls keeps
 * no state, so a link depends only on its arguments.
 */
package webutils;

import static app.ui.EmptyUtils.isEmpty;

/**
 * The web utils API: builds the links into the member portal that the app opens in a web view
 * (shop, training, booking, appointments, courses, account, ...). Each link is the portal base,
 * the language (with the country where given), the portal page, the project path and the item,
 * then the user's token and, for custom apps, the custom flag.
 */
public class RequestItem {

    public final Urls urls = new Urls();

    public static class Urls {

        /**
         * Used only by the user links below; every page link takes its base as an argument.
         */
        public String baseUrl() {
            return "https://www.portal.example";
        }

        public String shopUrl(String base, String lang, String projectPath, String token) {
            return build(base, lang, null, "shop", projectPath, null, token, null);
        }

        public String productUrl(String base, String lang, String projectPath, String token) {
            return build(base, lang, null, "shop", projectPath, "product", token, null);
        }

        public String trainingUrl(String base, String lang, String id, String token, Boolean custom) {
            return build(base, lang, null, "online-training", null, id, token, custom);
        }

        /**
         * Same page as trainingUrl with build/ before the id, e.g. id 7 ends the path in
         * online-training-android/build/7.
         */
        public String buildTrainingUrl(String base, String lang, String id, String token, Boolean custom) {
            return build(base, lang, null, "online-training", null, "build/" + id, token, custom);
        }

        public String dashboardUrl(String base, String lang, String token) {
            return build(base, lang, null, "dashboard", null, null, token, null);
        }

        public String homeUrl(String base, String lang, String token) {
            return build(base, lang, null, "home", null, null, token, null);
        }

        public String profileUrl(String base, String lang, String token) {
            return build(base, lang, null, "profile", null, null, token, null);
        }

        /**
         * The path is id then params through join: id 5 and params x give 5/x, an empty params
         * gives 5 and an empty id gives x; project comes before both.
         */
        public String bookingUrl(String base, String lang, String id, String token, String project, String params) {
            return build(base, lang, null, "booking", project, join(id, params), token, null);
        }

        public String appointmentUrl(String base, String lang, String projectPath, String token, String params) {
            return build(base, lang, null, "online-appointments", projectPath, params, token, null);
        }

        public String ticketUrl(String base, String lang, String projectPath, String token, Boolean custom) {
            return build(base, lang, null, "tickets", projectPath, null, token, custom);
        }

        /**
         * No token is passed, so the query holds at most custom=1, and query itself goes into the
         * path after the project, not after a question mark.
         */
        public String challengeUrl(String base, String lang, String projectPath, String query, Boolean custom) {
            return build(base, lang, null, "challenge", projectPath, query, null, custom);
        }

        public String liveUrl(String base, String lang, String id, String token, Boolean custom) {
            return build(base, lang, null, "live", null, id, token, custom);
        }

        public String exerciseVideoUrl(String base, String lang, String videoTitle, String token, Boolean custom) {
            return build(base, lang, null, "exercise-video", null, videoTitle, token, custom);
        }

        /**
         * Neither token nor custom flag is passed, so the link ends after the project.
         */
        public String projectUrl(String base, String lang, String project) {
            return build(base, lang, null, "project", project, null, null, null);
        }

        /**
         * From here on country is passed, so lang becomes lang-country when both are set; a
         * country without lang is left out along with it.
         */
        public String legacyUrl(String base, String lang, String country, String project, String token, Boolean custom) {
            return build(base, lang, country, "studio", project, null, token, custom);
        }

        public String videoUrl(String base, String lang, String country, String project, String token, Boolean custom) {
            return build(base, lang, country, "videos", project, null, token, custom);
        }

        public String streamUrl(String base, String lang, String country, String project, String token, Boolean custom) {
            return build(base, lang, country, "stream", project, null, token, custom);
        }

        public String nutritionUrl(String base, String lang, String country, String project, String token, Boolean custom) {
            return build(base, lang, country, "nutrition", project, null, token, custom);
        }

        public String accountUrl(String base, String lang, String country, String project, String token, Boolean custom) {
            return build(base, lang, country, "account", project, null, token, custom);
        }

        public String courseUrl(String base, String lang, String country, String project, String courseId, String token, Boolean custom) {
            return build(base, lang, country, "courses", project, courseId, token, custom);
        }

        public String programUrl(String base, String lang, String country, String project, String id, String token, Boolean custom) {
            return build(base, lang, country, "programs", project, id, token, custom);
        }

        public String nutritionDetailUrl(String base, String lang, String country, String project, String nutritionId, String token, Boolean custom) {
            return build(base, lang, country, "nutrition", project, nutritionId, token, custom);
        }

        /**
         * Lesson after course through join, e.g. course c2 and lesson l3 give the path c2/l3.
         */
        public String courseDetailUrl(String base, String lang, String country, String project, String courseId, String lessonId, String token, Boolean custom) {
            return build(base, lang, country, "courses", project, join(courseId, lessonId), token, custom);
        }

        public String reportUrl(String base, String lang, String country, String reportId, String token, Boolean custom) {
            return build(base, lang, country, "reports", null, reportId, token, custom);
        }

        /**
         * The caller names the page; build appends -android to it as it does to the fixed names.
         */
        public String sectionUrl(String base, String lang, String country, String token, Boolean custom, String section) {
            return build(base, lang, country, section, null, null, token, custom);
        }

        /**
         * Plain concatenation: no language, page suffix or token, and a null userId is written as
         * null in the path.
         */
        public String userCoursesUrl(String userId) {
            return baseUrl() + "/user/" + userId + "/courses";
        }

        public String userDetailsUrl(String userId) {
            return baseUrl() + "/user/" + userId;
        }

        public String userSettingsUrl(String userId) {
            return baseUrl() + "/user/" + userId + "/settings";
        }

        /**
         * base/lang[-country]/page-android[/project][/path][?token=..][&custom=1]; empty parts are
         * left out.
         */
        private static String build(String base, String lang, String country, String page, String project,
                                    String path, String token, Boolean custom) {
            // base is written as given; a null base makes the StringBuilder constructor throw
            // NullPointerException.
            StringBuilder url = new StringBuilder(base);
            if (!isEmpty(lang)) {
                url.append('/').append(lang);
                if (!isEmpty(country)) {
                    url.append('-').append(country);
                }
            }
            // page and the -android suffix are always written, every other part only when set;
            // e.g. base B, lang de, country at, page courses, project p1, path c2/l3, token t and
            // custom true give B/de-at/courses-android/p1/c2/l3?token=t&custom=1.
            url.append('/').append(page).append("-android");
            if (!isEmpty(project)) {
                url.append('/').append(project);
            }
            if (!isEmpty(path)) {
                url.append('/').append(path);
            }
            // The first query parameter takes ?, any later one &; without a token, custom comes
            // out as ?custom=1.
            char separator = '?';
            if (!isEmpty(token)) {
                url.append(separator).append("token=").append(token);
                separator = '&';
            }
            // A null custom counts as false.
            if (Boolean.TRUE.equals(custom)) {
                url.append(separator).append("custom=1");
            }
            return url.toString();
        }

        /**
         * Returns first when second is empty, second when only first is empty, else first/second;
         * when both are empty it returns first, which build then leaves out.
         */
        private static String join(String first, String second) {
            if (isEmpty(second)) {
                return first;
            }
            return isEmpty(first) ? second : first + "/" + second;
        }
    }
}
