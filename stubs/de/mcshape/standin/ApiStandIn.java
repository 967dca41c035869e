package de.mcshape.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import activity.ActivityCategory;
import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;
import de.lorletec.core.api.ApiFactory;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Stand-in for the studio platform's REST API, the server behind https://backend.example that the
 * Retrofit interfaces in de.lorletec.core.api.interfaces and api.client call (built by
 * de.lorletec.core.api.ApiModule, tokens sent by app.api.AuthInterceptor). That server can't be
 * had here, so runs and tests start this one in-process on a free loopback port and point the app
 * at it with the system property {@link #BASE_URL_PROPERTY}.
 * <p>
 * It holds only what clients send. POST appends the body to the collection at its path (an "_id",
 * the "created" and "updated" times and the signed-in member's profile as "owner" are given when it has none), PUT and PATCH replace or merge the document at a path (a PATCH
 * that sends a JSON Patch list applies each op at its path; an item changed gets a new "updated" time), DELETE removes it (on a collection the
 * member's own items, answered {"deleted": count}), a data export a member asks for starts "open", and GET answers
 * from what it holds: an item by id, a document put at that path, or
 * the collection, filtered by query parameters that name a field of the items (a dotted name one inside them, a list
 * matching when one of its items does; a value list, a range (its bounds "$gt:", "$gte:", "$lt:", "$lte:", ">", ">=", "<"
 * or "<=", joined by "," or "+"), $true, $false, $null or $exists, "-" for not;
 * an item without the field holds no value, so only $null and a "-" of a value, $true or $exists match it; NOT_FILTERS
 * filter nothing, and isLivestream, dist, gender and has_avatar (whether a profile holds media.thumb) narrow, and sort
 * orders, by what the items hold under another name;
 * a typed term (q or search) keeps the items where a field that searchTerms names, dotted likewise,
 * holds it, ignoring case, or where the route names none, a name the app shows ({@link #SHOWN}); page, limit and
 * count=true or count=1 as the app sends them; a stream or a conversation's messages newest first unless a sort is sent), in the form the app reads there (its Retrofit interfaces' GET routes):
 * a list, their number, or one object (the newest, null when none). Answers come in the app's envelope (app.api.response:
 * "status", "code", "message", "errors", and the payload under "data" and, for
 * DeprecatedApiResponse, "response"); check-in answers come bare, as the app reads them.
 * <p>
 * auth/register keeps the username and password it is sent and auth/login checks them (a wrong
 * password gets 400 with the message the app shows); both hand out a token, which the app then
 * sends as x-access-token. A password change (PUT api/user/{token}/password) gives the token's account the new password
 * when the old one sent is its password; a wrong one gets 400 likewise. A request that sends a token it did not
 * hand out, and any write outside auth/ without a token, gets 401. The @-mention search (api/text-search) answers the
 * profiles and gyms whose username or title holds the typed text (to onlyFriends=1 only the member's friends among the
 * profiles). A member's friends are the profiles held that she follows and that follow her too; the new chat lists them
 * (api/conversation/friends). A member registered is held among the profiles, one
 * list under api/profile and api/profiles; "me" in a path names the profile of the token's member. The body checks
 * (api/bodyscale) answered are the member's own, and a measurement she posts (api/bodymeasurement) keeps her profile's
 * body_measurement.{measurement_type} at the value of her newest of that type. The conversations are one list under api/conversations, where the new chat
 * posts them, and api/conversation; a member lists those among whose members she is, and leaves one
 * (GET api/conversation/{id}/leave) by being taken out of its members. A conversation started has
 * its starter among its members and holds each member's
 * info on it (api/cfo): not muted until the mute menu patches it, its unread_count the others' messages after her
 * last_read_at, which its markRead sets (answered with it); listed with=info, each conversation comes with it, as the
 * messages screen reads it.
 * A profile's blocks
 * (api/profile/{id}/blocking) are kept as the block calls answer and list them. A follow is kept where the app's Follow
 * posts it (api/profile/{id}/followers, taken back by its DELETE); a profile's followers and following list the profiles
 * held that follow it and that it follows, and a profile answered carries their ids and numbers. An activity posted on an object
 * (api/{type}/{id}/comment, rate, attend, rsvp) is kept where the app reads its list
 * (comments, ratings, attends, rsvps)
 * and, as an activity of that type on its target, among all activities, one list under api/acts and api/act that holds
 * a member's own posts too, with their profile as target; an object answered carries the
 * number of comments and likes held on it (act_cmn_count, act_lke_count), and to includeFlags=true the member's own flags
 * (isLiked, isRated, isShared, isWatched: whether a like, rate, share or watched mark of theirs is held on it);
 * a member's own post on their profile (status, workout, meal ...) is an activity of that type, listed in the profile's
 * stream (api/profile/{id}/stream, its Posts) unless it holds exclude_from_timeline true; an activity a member posts
 * that holds media.photo is listed among her
 * photos (api/profile/{id}/photos), one that holds media.photo or media.video among her medias (api/profile/{id}/medias). An activity (its id
 * "act::...") is also listed in the streams its show_target names (the global stream and, for it, the personal streams
 * of its owner's followers, a gym's, the project of a gym's) and is one wherever it is listed:
 * api/activity/{id} finds it, its PATCH changes it there (and moves it when show_target changes) and its DELETE takes it
 * out of every list. An answer to include holds under "references", for each name an item holds an id (or ids) under
 * (owner, target, members, poi ...), the item (items) held under that id wherever it is listed; to include=last_message,
 * a conversation's newest message.
 * An activity on a member's item (a comment, like, share or rate), a follow of a member (api/profile/{id}/followers)
 * and a post or comment that mentions one (relations.profiles, where a post or comment that names held profiles after
 * "@" in its text, body_str, by id or username, carries them) is filed in that member's personal stream unless it is
 * their own,
 * and taken out when taken back; to notifications=true a personal stream lists only such notes, and exclude leaves out
 * an owner's items ("own": the member's).
 * <p>
 * Beside the API it serves the media cloud's stand-in ({@link MediaCloudStandIn}), where the app uploads images and
 * videos before it hands them to the API: a new avatar or progress photo becomes the profile's media of that name (thumb,
 * body_after, body_before), a video the member's video.
 */
public final class ApiStandIn implements Closeable {

    /** System property that de.lorletec.core.api.ApiModule reads for the base URL. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static final String TOKEN_HEADER = "x-access-token";
    /** The creation time of a stored item, as the app's dates read it (ISO 8601 in UTC with milliseconds). */
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /**
     * Query parameters that name no field of the items, so they filter nothing here: the answer's form, page and includes,
     * the app's options, a text search, what the interceptor adds, and exclude and notifications, which leave out an
     * owner's items and keep a personal stream's notes (asked).
     * So do the scopes the stand-in has no use for (a tenant, the facilities, languages, target groups, the content of a
     * product) and the options no screen narrows by (favourites, another city or country, an area, a check-in's device).
     */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "envelope", "page", "limit", "count", "select", "include", "detach", "sort", "exclude",
            "includeFlags", "project", "shortLifeTokens", "searchTerms", "search", "q", "includeFlagsOn", "includeRoutine", "includeTickets",
            "includeWaitingList", "includeMusic", "includeMediaUrls", "targetModel", "full", "flat", "with", "dailyGroup", "notifications",
            "excludeCF", "interval_date_min", "skipAgeCheck", "regexFind",
            "teenant", "includeFacitlity", "filterProject", "languages", "targetGroup", "targetQuery", "includeFNCF", "includeFNVT",
            "is_vt", "is_cf", "onlyVT", "excludeVT", "onlyCF", "onlyFNCF", "onlyFNVT", "include_children", "includeDepartment",
            "includeEmpty", "hideCategoryStatus", "interval_date_max", "interval_date_start", "interval_date_end", "pls_cnt.wod",
            "images_limit", "isFavorited", "is_favorited", "orCity", "orCountry", "area", "app_device", "kiosk_device", "link"));

    /** A mention in a text: "@" and a name (a profile's id "prf::..." or username), up to its last letter or digit. */
    private static final Pattern MENTION = Pattern.compile("@([\\w.:-]*\\w)");

    /** A bound of a range as the app sends it: "$gt:", "$gte:", "$lt:", "$lte:", ">", ">=", "<" or "<=", then the value. */
    private static final Pattern BOUND = Pattern.compile("(\\$[gl]te?:|[<>]=?)(.*)");

    /** The fields the app shows as an item's name in its lists (a gym's, a stream's or an article's title, a member's names), where a typed term is looked for when a route names no searchTerms. */
    private static final String SHOWN = "title,username,first_name,last_name";

    /** The list names under which the platform shows the activities of a type posted on an object (ActivityCategory's pairs) -> that type. */
    private static final Map<String, String> LISTED_AS = Map.of("comments", "comment", "ratings", "rate", "attends", "attend", "rsvps", "rsvp");
    /** The activities counted on the object they are posted on -> the count field the app reads there. */
    private static final Map<String, String> COUNTED = Map.of("comment", "act_cmn_count", "like", "act_lke_count");
    /** A member's own activities on an object -> the flag the app reads there when it asks includeFlags=true. */
    private static final Map<String, String> FLAGGED = Map.of("like", "isLiked", "rate", "isRated", "share", "isShared", "watched", "isWatched");

    /** The app's GET routes (path, with {name} for one segment, and the query it names) -> the payload type it reads there. */
    private static final Map<String, Class<?>> READS = reads();

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Collection path -> items by id, in the order they came. */
    private final Map<String, Map<String, JsonElement>> collections = new HashMap<>();
    /** Path -> document put there with PUT or PATCH. */
    private final Map<String, JsonElement> documents = new HashMap<>();
    /** Username -> registered account (with its password). */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Token -> username. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The time last given to a stored item, in milliseconds. */
    private long lastTime;

    private ApiStandIn(HttpServer server) {
        this.server = server;
        server.createContext("/", this::dispatch);
        MediaCloudStandIn mediaCloud = new MediaCloudStandIn(this);
        server.createContext("/v1_1/", mediaCloud::upload);
        server.createContext("/media/", mediaCloud::deliver);
        server.start();
    }

    /** Starts a stand-in on a free port of the loopback address. */
    public static ApiStandIn start() throws IOException {
        return new ApiStandIn(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    /** Base URL of this stand-in, ending in "/" as Retrofit wants it. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Sets {@link #BASE_URL_PROPERTY}, so the app's API factory built after this call talks to this stand-in, and the
     * media cloud's upload server and delivery host, so the app's uploads go to the media cloud stand-in served beside it
     * and its pictures come from there.
     */
    public ApiStandIn pointAppHere() {
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        System.setProperty(MediaCloudStandIn.UPLOAD_URL_PROPERTY, baseUrl().substring(0, baseUrl().length() - 1));
        System.setProperty(MediaCloudStandIn.CDN_URL_PROPERTY, baseUrl() + "media");
        return this;
    }

    @Override
    public void close() {
        if (baseUrl().equals(System.getProperty(BASE_URL_PROPERTY))) {
            System.clearProperty(BASE_URL_PROPERTY);
            System.clearProperty(MediaCloudStandIn.UPLOAD_URL_PROPERTY);
            System.clearProperty(MediaCloudStandIn.CDN_URL_PROPERTY);
        }
        server.stop(0);
    }

    /** The one dispatcher: sorts a request by method and by the shape of its path. */
    private void dispatch(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = trimSlashes(uri.getRawPath());
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String method = ex.getRequestMethod();
            JsonElement body = readBody(ex);
            String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            synchronized (this) {
                // what is posted as a comment, rate, ... on an object is read from its list (comments, ratings, ...): one collection;
                // "me" names the profile of the token's member
                String[] parts = path.split("/");
                for (int i = 2; i < parts.length; i++) parts[i] = parts[i].equals("me") && tokens.containsKey(token) ? profileOf(token) : LISTED_AS.getOrDefault(parts[i], parts[i]);
                path = String.join("/", parts);
                boolean auth = path.startsWith("auth/");
                if (token != null && !token.isEmpty() && !tokens.containsKey(token)
                        || (token == null || token.isEmpty()) && !auth && !method.equals("GET")) {
                    send(ex, 401, error(401, "Unauthorized", null));
                } else if (auth && method.equals("POST") && (path.endsWith("register") || path.endsWith("login")
                        || path.endsWith("refresh-token"))) {
                    authenticate(ex, path, body, token);
                } else if (method.equals("POST") && path.equals("api/media/upload") || method.matches("POST|PUT") && path.matches("api/profile/[^/]+/media/[^/]+")) {
                    fileMedia(ex, path, body, token);
                } else if ((method.equals("PUT") || method.equals("DELETE")) && path.matches("api/profile/[^/]+/blocking/[^/]+")) {
                    block(ex, method, path);
                } else if (method.equals("GET") && path.equals("api/text-search")) {
                    send(ex, 200, envelope(200, textSearch(query, token)));
                } else if (method.equals("POST") && path.matches("api/conversations?/[^/]+/markRead")) {
                    // the member has read a conversation up to now: answered with her info on it
                    String member = profileOf(token);
                    markRead(parts[2], member);
                    send(ex, 200, envelope(200, info(parts[2], member)));
                } else if (method.equals("GET") && path.matches("api/conversations?/[^/]+/leave")) {
                    // the member leaves a conversation: she is taken out of its members (so no longer lists it)
                    JsonElement left = collection("api/conversations").get(parts[2]);
                    if (left != null) left.getAsJsonObject().getAsJsonArray("members").remove(new JsonPrimitive(profileOf(token)));
                    send(ex, 200, envelope(200, new JsonObject()));
                } else {
                    if ((method.equals("POST") || method.equals("DELETE")) && path.matches("api/poi/[^/]+/favorite")) {
                        favorite(method, path, token);
                    }
                    store(ex, method, path, query, body, token);
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    /** register, login (also admin/luci logins) and refresh-token: checks credentials, hands out tokens. */
    private void authenticate(HttpExchange ex, String path, JsonElement body, String token) throws IOException {
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String username = string(in, "username");
        String password = string(in, "password");
        JsonObject account;
        if (path.endsWith("refresh-token")) {
            if (token == null) {
                send(ex, 401, error(401, "Unauthorized", null));
                return;
            }
            account = accounts.get(tokens.remove(token));
        } else if (path.endsWith("register")) {
            if (username == null || password == null) {
                send(ex, 400, error(400, "username and password are required", username == null ? "username" : "password"));
                return;
            }
            if (accounts.containsKey(username)) {
                send(ex, 400, error(400, "Username already exists", "username"));
                return;
            }
            String email = string(in, "email");
            for (JsonObject other : accounts.values()) {
                if (email != null && email.equalsIgnoreCase(string(other, "email"))) {
                    send(ex, 400, error(400, "Email already exists", "email"));
                    return;
                }
            }
            account = register(in, username);
        } else {
            account = username == null ? null : accounts.get(username);
            if (account == null || !string(account, "password").equals(password)) {
                // not 401: the app hides 401 answers to a login and logs the user out on them
                send(ex, 400, error(400, "Wrong username or password", "password"));
                return;
            }
        }
        String newToken = UUID.randomUUID().toString();
        tokens.put(newToken, string(account, "username"));
        String userId = string(account, "_id");
        String profileId = string(account, "profileId");
        JsonObject login = new JsonObject();
        login.addProperty("token", newToken);
        login.addProperty("authentication", newToken);
        login.addProperty("refreshToken", UUID.randomUUID().toString());
        login.addProperty("confirmed", true);
        login.addProperty("userId", userId);
        login.addProperty("profileId", profileId);
        login.add("user", collection("api/user").get(userId));
        login.add("profile", collection("api/profile").get(profileId));
        send(ex, 200, envelope(200, login));
    }

    /** Keeps the account and files its user and profile under api/user and api/profile. */
    private JsonObject register(JsonObject in, String username) {
        JsonObject account = in.deepCopy();
        String userId = "usr::" + UUID.randomUUID();
        String profileId = "prf::" + UUID.randomUUID();
        account.addProperty("_id", userId);
        account.addProperty("profileId", profileId);
        accounts.put(username, account);

        JsonObject user = in.deepCopy();
        user.remove("password");
        user.addProperty("_id", userId);
        user.addProperty("profile", profileId);
        collection("api/user").put(userId, user);

        JsonObject profile = in.has("profile") && in.get("profile").isJsonObject()
                ? in.getAsJsonObject("profile").deepCopy() : new JsonObject();
        for (String key : new String[]{"username", "email", "first_name", "last_name", "salutation", "projectId"}) {
            if (in.has(key)) profile.add(key, in.get(key));
        }
        profile.addProperty("_id", profileId);
        profile.addProperty("user", userId);
        collection("api/profile").put(profileId, profile);
        return account;
    }

    /**
     * Media the app hands on after uploading them to the media cloud. A profile's media sent (POST or PUT) to
     * api/profile/{id}/media/{name} (a new avatar as thumb, a progress photo as body_after or body_before) becomes that
     * profile's "media.{name}", and the profile's media (thumb, body_after, body_before ...) is answered;
     * a media sent to api/media/upload ({"media": ...}) is kept with an id and answered, and a video is
     * listed among the sender's videos (api/profile/{profileId}/videos) as an activity that holds it under "media.video".
     */
    private void fileMedia(HttpExchange ex, String path, JsonElement body, String token) throws IOException {
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String[] named = path.split("/");
        if (named[1].equals("profile")) {
            JsonElement profile = collection("api/profile").get(named[2]);
            JsonObject p = profile != null ? profile.getAsJsonObject() : new JsonObject();
            JsonObject media = p.has("media") ? p.getAsJsonObject("media") : new JsonObject();
            media.add(named[4], in);
            p.add("media", media);
            documents.put(path, media);
            send(ex, 200, envelope(200, media));
            return;
        }
        JsonObject media = in.has("media") && in.get("media").isJsonObject() ? in.getAsJsonObject("media") : in;
        media.addProperty("_id", UUID.randomUUID().toString());
        media.addProperty("created", now());
        collection("api/media").put(string(media, "_id"), media);
        if ("video".equals(string(media, "type"))) {
            String profileId = profileOf(token);
            JsonObject activity = new JsonObject();
            activity.addProperty("_id", UUID.randomUUID().toString());
            activity.addProperty("created", string(media, "created"));
            activity.addProperty("profile", profileId);
            JsonObject holder = new JsonObject();
            holder.add("video", media);
            activity.add("media", holder);
            collection("api/profile/" + profileId + "/videos").put(string(activity, "_id"), activity);
        }
        send(ex, 201, envelope(201, media));
    }

    /**
     * A member's photos (api/profile/{id}/photos: her profile's header counts them, her Photos screen lists them) and medias
     * (api/profile/{id}/medias: her Gallery): an activity she posts (a post with the picture or video the upload service
     * uploaded) is listed among her photos when it holds media.photo, and among her medias when it holds media.photo or
     * media.video.
     */
    private void fileMedias(String id, JsonObject activity) {
        boolean photo = !held(activity, "media.photo").isEmpty(), video = !held(activity, "media.video").isEmpty();
        for (String owner : held(activity, "owner")) {
            if (photo) collection("api/profile/" + owner + "/photos").put(id, activity);
            if (photo || video) collection("api/profile/" + owner + "/medias").put(id, activity);
        }
    }

    /**
     * A block (PUT api/profile/{id}/blocking/{blockedId}) or its end (DELETE): the blocked profile is listed under
     * api/profile/{id}/blocking and its id kept in the blocker's "blocking"; answered with the blocker, {"blocker": profile}.
     */
    private void block(HttpExchange ex, String method, String path) throws IOException {
        String[] ids = path.split("/");
        JsonElement blocker = collection("api/profile").get(ids[2]);
        JsonElement blocked = collection("api/profile").get(ids[4]);
        if (blocker == null || blocked == null) {
            send(ex, 404, error(404, "Not found: " + path, null));
            return;
        }
        JsonObject p = blocker.getAsJsonObject();
        JsonArray blocking = p.has("blocking") ? p.getAsJsonArray("blocking") : new JsonArray();
        blocking.remove(new JsonPrimitive(ids[4]));
        if (method.equals("PUT")) {
            blocking.add(ids[4]);
            collection("api/profile/" + ids[2] + "/blocking").put(ids[4], blocked);
        } else {
            collection("api/profile/" + ids[2] + "/blocking").remove(ids[4]);
        }
        p.add("blocking", blocking);
        JsonObject answer = new JsonObject();
        answer.add("blocker", p);
        send(ex, 200, envelope(200, answer));
    }

    /**
     * The @-mention search (api/text-search?autosuggest=...): the held profiles and gyms (target_type profile, poi) whose
     * username or title holds the typed text, ignoring case, at most limit, each as the app reads a hit (AutoSuggest): its
     * type, the id of what it names (refId) and its name (a gym's title, a profile's username); to onlyFriends=1 (the
     * composer's "@") the profiles only among the member's {@link #friends}.
     */
    private JsonArray textSearch(Map<String, String> query, String token) {
        String typed = query.getOrDefault("autosuggest", "").toLowerCase(Locale.ROOT);
        int limit = number(query.get("limit"), 0);
        JsonArray hits = new JsonArray();
        for (String type : query.getOrDefault("target_type", "poi,profile").split(",")) {
            String field = type.equals("poi") ? "title" : "username";
            boolean friends = type.equals("profile") && "1".equals(query.get("onlyFriends"));
            for (JsonElement held : (friends ? friends(token) : collection("api/" + type)).values()) {
                String name = held.isJsonObject() ? string(held.getAsJsonObject(), field) : null;
                if (name == null || !name.toLowerCase(Locale.ROOT).contains(typed) || limit > 0 && hits.size() == limit) continue;
                JsonObject hit = new JsonObject();
                hit.add("_id", held.getAsJsonObject().get("_id"));
                hit.add("refId", held.getAsJsonObject().get("_id"));
                hit.addProperty("type", type);
                hit.addProperty(field, name);
                hits.add(hit);
            }
        }
        return hits;
    }

    /**
     * A member's star on a gym (POST api/poi/{id}/favorite) or its end (DELETE): the gym as held is kept in, or taken
     * from, the member's profile under "references.favorites_pois", where the app reads the favourites (include=favorites.pois).
     */
    private void favorite(String method, String path, String token) {
        String id = path.split("/")[2];
        JsonObject profile = collection("api/profile").get(profileOf(token)).getAsJsonObject();
        JsonObject references = profile.has("references") ? profile.getAsJsonObject("references") : new JsonObject();
        JsonArray pois = references.has("favorites_pois") ? references.getAsJsonArray("favorites_pois") : new JsonArray();
        for (int i = pois.size() - 1; i >= 0; i--) {
            if (id.equals(string(pois.get(i).getAsJsonObject(), "_id"))) pois.remove(i);
        }
        if (method.equals("POST")) {
            JsonElement poi = collection("api/poi").get(id);
            JsonObject unknown = new JsonObject();
            unknown.addProperty("_id", id);
            pois.add(poi != null ? poi : unknown);
        }
        references.add("favorites_pois", pois);
        profile.add("references", references);
    }

    /** Everything else: the in-memory store, by method and by whether the path ends in an id. */
    private void store(HttpExchange ex, String method, String path, Map<String, String> query, JsonElement body, String token)
            throws IOException {
        int cut = path.lastIndexOf('/');
        String parent = cut < 0 ? "" : path.substring(0, cut);
        String last = path.substring(cut + 1);
        boolean itemPath = cut > 0 && isId(parent, last);
        switch (method) {
            case "GET": {
                JsonElement found = itemPath ? collection(parent).get(last) : documents.get(path);
                if (found == null && itemPath) found = documents.get(path);
                if (found == null && parent.equals("api/activity")) found = activity(last);
                if (found == null && !itemPath) {
                    // a stream and a conversation's messages come newest first, as the platform's
                    if (path.matches(".*[/-]stream|api/conversation/[^/]+/messages")) query.putIfAbsent("sort", "-created");
                    found = list(asked(path, query, token), query, read(path, query));
                    if (path.equals("api/conversations") && Arrays.asList(query.getOrDefault("with", "").split(",")).contains("info")) {
                        found = withInfo(found, token);
                    }
                }
                if (found == null) {
                    send(ex, 404, error(404, "Not found: " + path, null));
                } else {
                    count(found);
                    send(ex, 200, bare(path) ? found : envelope(200, withReferences(withFlags(found, query.get("includeFlags"), token), query.get("include"))));
                }
                return;
            }
            case "POST": {
                if (itemPath && collection(parent).containsKey(last)) {
                    send(ex, 200, envelope(200, merge(collection(parent), last, body)));
                    return;
                }
                JsonElement item = body == null ? new JsonObject() : body;
                // an activity (a post, comment, like ...) gets an id as the platform names them, "act::...", by which the app
                // follows a comment to the post it is on (GetActivityByIdJob)
                boolean isActivity = item.isJsonObject() && Arrays.stream(ActivityCategory.values()).anyMatch(c -> c.getKey().equals(last));
                String id = item.isJsonObject() ? string(item.getAsJsonObject(), "_id") : null;
                if (id == null) {
                    id = (isActivity ? "act::" : "") + UUID.randomUUID();
                    if (item.isJsonObject()) item.getAsJsonObject().addProperty("_id", id);
                }
                if (item.isJsonObject() && !item.getAsJsonObject().has("created")) {
                    item.getAsJsonObject().addProperty("created", now());
                }
                if (item.isJsonObject() && !item.getAsJsonObject().has("updated")) {
                    item.getAsJsonObject().add("updated", item.getAsJsonObject().get("created"));
                }
                String owner = profileOf(token);
                if (item.isJsonObject() && owner != null && !item.getAsJsonObject().has("owner")) {
                    item.getAsJsonObject().addProperty("owner", owner);
                }
                // a member's own post is on their profile's list of its type, by either name (the import posts to api/{id}/workout)
                boolean own = isActivity && collection(path) == collection("api/profile/" + owner + "/" + last);
                if (own) {
                    // a member's own post (status, workout, meal ...) is an activity of that type, listed in their profile's
                    // stream (its Posts)
                    if (!item.getAsJsonObject().has("activity_type")) item.getAsJsonObject().addProperty("activity_type", last);
                    // with their profile as its target among all activities (api/acts), where the import looks up what it imported
                    item.getAsJsonObject().addProperty("target", owner);
                    collection("api/acts").put(id, item);
                    collection("api/profile/" + owner + "/stream").put(id, item);
                }
                String[] on = path.split("/");
                if (isActivity && on.length == 4 && !own) {
                    // an activity on an object (a comment, like, rate ... on api/{type}/{id}) is one of that type with the object
                    // as its target (its id as target_id, as the app reads it), among all activities (api/acts), where the app asks for comments
                    for (String field : new String[]{"type", "activity_type"}) {
                        if (!item.getAsJsonObject().has(field)) item.getAsJsonObject().addProperty(field, last);
                    }
                    item.getAsJsonObject().addProperty("target", on[2]);
                    item.getAsJsonObject().addProperty("target_id", on[2]);
                    collection("api/acts").put(id, item);
                }
                boolean follow = item.isJsonObject() && path.matches("api/profile/[^/]+/followers");
                if (follow) {
                    // a follow of a member is an activity of that type with the member's profile as its target
                    item.getAsJsonObject().addProperty("activity_type", "follow");
                    item.getAsJsonObject().addProperty("target", on[2]);
                }
                if (isActivity) file(id, item.getAsJsonObject());
                if (isActivity) fileMedias(id, item.getAsJsonObject()); // and among her photos and medias when it holds one
                if (isActivity || follow) note(id, item.getAsJsonObject());
                if (path.endsWith("data-export") && item.isJsonObject() && !item.getAsJsonObject().has("status")) {
                    // a data export the member asks for waits as "open" until the platform has prepared it
                    item.getAsJsonObject().addProperty("status", "open");
                }
                if (path.matches("api/conversations?") && item.isJsonObject()) {
                    // a conversation started has its starter among its members, and holds each member's info on it (api/cfo), not muted
                    JsonArray members = item.getAsJsonObject().has("members") ? item.getAsJsonObject().getAsJsonArray("members") : new JsonArray();
                    for (String starter : held(item, "owner")) if (!held(members, "").contains(starter)) members.add(starter);
                    item.getAsJsonObject().add("members", members);
                    for (String member : held(members, "")) {
                        JsonObject info = new JsonObject();
                        info.addProperty("_id", "cfo::" + UUID.randomUUID());
                        info.addProperty("conversation", id);
                        info.addProperty("owner", member);
                        info.addProperty("muted", false);
                        collection("api/cfo").put(string(info, "_id"), info);
                    }
                }
                collection(path).put(id, item);
                if (path.equals("api/bodymeasurement")) {
                    // her profile's body_measurement, where the app reads height, weight and fat, holds her newest (by date) of each type
                    String type = string(item.getAsJsonObject(), "measurement_type");
                    JsonObject profile = collection("api/profile").get(owner).getAsJsonObject();
                    if (!profile.has("body_measurement")) profile.add("body_measurement", new JsonObject());
                    JsonElement newest = list(collection(path), Map.of("owner", owner, "measurement_type", type, "sort", "-date", "limit", "1"), Object.class);
                    profile.getAsJsonObject("body_measurement").add(type, newest.getAsJsonArray().get(0).getAsJsonObject().get("value"));
                }
                send(ex, 201, envelope(201, item));
                return;
            }
            case "PUT":
            case "PATCH": {
                JsonElement result;
                if (method.equals("PUT") && path.matches("api/user/[^/]+/password")) {
                    // a password change: the account of the token takes the new password when the old one sent is its password
                    JsonObject account = accounts.get(tokens.get(token)), in = body.getAsJsonObject();
                    if (!string(account, "password").equals(string(in, "oldPassword"))) {
                        send(ex, 400, error(400, "Wrong password", "oldPassword"));
                        return;
                    }
                    account.addProperty("password", string(in, "password"));
                }
                if (method.equals("PATCH") && isPatchList(body)) {
                    JsonElement held = itemPath ? collection(parent).get(last) : documents.get(path);
                    if (held == null && parent.equals("api/activity")) held = activity(last); // its PATCH changes it where it is listed
                    JsonObject target = held != null && held.isJsonObject() ? held.getAsJsonObject() : new JsonObject();
                    String shownIn = String.valueOf(target.get("show_target"));
                    applyPatches(target, body.getAsJsonArray());
                    if (itemPath) target.addProperty("updated", now());
                    if (parent.equals("api/profile")) homeStudio(target);
                    if (parent.equals("api/activity") && !shownIn.equals(String.valueOf(target.get("show_target")))) {
                        file(last, target); // moved to the streams its show_target names now
                    }
                    if (parent.equals("api/activity")) note(last, target); // a member it mentions now is told of it too
                    if (target != held) { // a new document is kept at its path; one held is changed where it is, not copied
                        if (itemPath) collection(parent).put(last, target); else documents.put(path, target);
                    }
                    send(ex, 200, envelope(200, target));
                    return;
                }
                if (itemPath && collection(parent).containsKey(last)) {
                    if (method.equals("PUT")) collection(parent).remove(last);
                    result = merge(collection(parent), last, body);
                } else {
                    JsonElement old = method.equals("PATCH") ? documents.get(path) : null;
                    result = old != null && old.isJsonObject() && body != null && body.isJsonObject()
                            ? mergeInto(old.getAsJsonObject(), body.getAsJsonObject())
                            : body == null ? JsonNull.INSTANCE : body;
                    documents.put(path, result);
                }
                send(ex, 200, envelope(200, result));
                return;
            }
            case "DELETE": {
                JsonElement removed = itemPath ? collection(parent).remove(last) : documents.remove(path);
                if (parent.equals("api/activity")) {
                    // an activity is one wherever it is listed (the member's posts, the streams): its DELETE takes it out of each
                    for (Map<String, JsonElement> items : collections.values()) if (items.containsKey(last)) removed = items.remove(last);
                }
                if (removed == null && !itemPath && collections.containsKey(path)) {
                    // the member takes back their own (a rate, like, attend, rsvp on an object), the others' stay;
                    // answered as an object, as the app reads every answer's "data" (ApiResponse<Void> too)
                    JsonPrimitive member = new JsonPrimitive(profileOf(token));
                    int held = collection(path).size();
                    for (String id : new ArrayList<>(collection(path).keySet())) {
                        JsonElement item = collection(path).get(id);
                        if (!item.isJsonObject() || !member.equals(item.getAsJsonObject().get("owner"))) continue;
                        collection(path).remove(id);
                        collection("api/acts").remove(id); // also from among all activities, where it is one on its target
                        for (String told : concerned(item)) collection("api/profile/" + told + "/personal-stream").remove(id); // and the notes of it
                    }
                    JsonObject deleted = new JsonObject();
                    deleted.addProperty("deleted", held - collection(path).size());
                    removed = deleted;
                }
                if (removed == null) {
                    send(ex, 404, error(404, "Not found: " + path, null));
                } else {
                    send(ex, 200, envelope(200, removed));
                }
                return;
            }
            default:
                send(ex, 405, error(405, "Method not allowed: " + method, null));
        }
    }

    /** The answer to includeFlags=true with the member's own flags (FLAGGED) on each object: whether a like, rate, share or watched mark of theirs is held on it. */
    private JsonElement withFlags(JsonElement answer, String includeFlags, String token) {
        if (!"true".equals(includeFlags)) return answer;
        String member = profileOf(token);
        JsonElement out = answer.deepCopy();
        for (JsonElement item : out.isJsonArray() ? out.getAsJsonArray() : List.of(out)) {
            if (!item.isJsonObject() || !item.getAsJsonObject().has("_id")) continue;
            JsonObject object = item.getAsJsonObject();
            for (Map.Entry<String, String> flag : FLAGGED.entrySet()) {
                boolean own = false;
                for (Map.Entry<String, Map<String, JsonElement>> list : collections.entrySet()) {
                    if (!list.getKey().endsWith("/" + string(object, "_id") + "/" + flag.getKey())) continue;
                    own |= list.getValue().values().stream().anyMatch(mark -> held(mark, "owner").contains(member));
                }
                object.addProperty(flag.getValue(), own);
            }
        }
        return out;
    }

    /**
     * The counts the app reads on the objects of an answer (COUNTED): the comments and likes held on each (api/{type}/{id}/comment, like);
     * on a profile, the ids of the members who follow it and whom it follows, and their numbers (followers, cnt_followers, follows, cnt_follows).
     */
    private void count(JsonElement answer) {
        Iterable<JsonElement> items = answer.isJsonArray() ? answer.getAsJsonArray() : List.of(answer);
        for (JsonElement item : items) {
            if (!item.isJsonObject() || !item.getAsJsonObject().has("_id")) continue;
            JsonObject object = item.getAsJsonObject();
            for (Map.Entry<String, String> counted : COUNTED.entrySet()) {
                int held = 0;
                for (Map.Entry<String, Map<String, JsonElement>> list : collections.entrySet()) {
                    if (list.getKey().endsWith("/" + string(object, "_id") + "/" + counted.getKey())) held += list.getValue().size();
                }
                if (held > 0 || object.has(counted.getValue())) object.addProperty(counted.getValue(), held);
            }
            for (boolean followers : collection("api/profile").containsKey(string(object, "_id")) ? new boolean[]{true, false} : new boolean[0]) {
                Set<String> members = follows(string(object, "_id"), followers).keySet();
                object.add(followers ? "followers" : "follows", gson.toJsonTree(members));
                object.addProperty(followers ? "cnt_followers" : "cnt_follows", members.size());
            }
        }
    }

    /**
     * The profiles held that follow a member (followers) or that the member follows, as the follows held name them: the
     * owner of a follow under api/profile/{id}/followers, where the app's Follow posts it, follows that profile.
     */
    private Map<String, JsonElement> follows(String member, boolean followers) {
        Map<String, JsonElement> profiles = collection("api/profile"), found = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, JsonElement>> list : collections.entrySet()) {
            String followed = list.getKey().replaceFirst("^api/profile/([^/]+)/followers$", "$1");
            for (JsonElement follow : followed.equals(list.getKey()) ? List.<JsonElement>of() : list.getValue().values()) {
                for (String follower : held(follow, "owner")) {
                    String other = followers ? follower : followed;
                    if ((followers ? followed : follower).equals(member) && profiles.containsKey(other)) found.put(other, profiles.get(other));
                }
            }
        }
        return found;
    }

    /** The profile id of the member whose token it is; null for no token. */
    private String profileOf(String token) {
        return token == null ? null : string(accounts.get(tokens.get(token)), "profileId");
    }

    /** A member's friends (the member of the token): the profiles held that she follows and that follow her too. */
    private Map<String, JsonElement> friends(String token) {
        String member = profileOf(token);
        Map<String, JsonElement> friends = follows(member, false);
        friends.keySet().retainAll(follows(member, true).keySet());
        return friends;
    }

    /**
     * The answer with what the app asks for with include and each item names by id under its "references", as the platform
     * answers it: for a name the item holds an id (or a list of ids) under, the item held under that id, wherever it is
     * listed (a list of those; in a list with=info, of each entry's conversation), and for last_message a conversation's
     * newest message.
     */
    private JsonElement withReferences(JsonElement answer, String include) {
        if (include == null || !answer.isJsonArray() && !answer.isJsonObject()) return answer;
        if (answer.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : answer.getAsJsonArray()) out.add(withReferences(item, include));
            return out;
        }
        JsonObject item = answer.getAsJsonObject().deepCopy();
        if (item.has("conversation")) item.add("conversation", withReferences(item.get("conversation"), include));
        JsonObject references = item.has("references") ? item.getAsJsonObject("references") : new JsonObject();
        for (String name : include.split(",")) {
            JsonArray found = new JsonArray();
            for (String id : held(item, name)) {
                JsonElement one = activity(id);
                if (one != null) found.add(one);
            }
            if (name.equals("last_message") && item.has("_id")) { // a conversation's newest message
                collection("api/conversation/" + string(item, "_id") + "/messages").values().stream()
                        .reduce((a, b) -> string(b.getAsJsonObject(), "created").compareTo(string(a.getAsJsonObject(), "created")) > 0 ? b : a)
                        .ifPresent(found::add);
            }
            if (found.size() > 0) references.add(name, item.get(name) instanceof JsonArray ? found : found.get(0));
        }
        if (references.size() > 0) item.add("references", references);
        return item;
    }

    /** The conversations listed as the messages screen reads them with=info: each with the member's info on it ({@link #info}). */
    private JsonElement withInfo(JsonElement conversations, String token) {
        String member = profileOf(token);
        JsonArray entries = new JsonArray();
        for (JsonElement conversation : conversations.getAsJsonArray()) {
            JsonObject entry = new JsonObject();
            entry.add("conversation", conversation);
            entry.add("info", info(string(conversation.getAsJsonObject(), "_id"), member));
            entries.add(entry);
        }
        return entries;
    }

    /** The member's info on a conversation held at api/cfo, as the app reads it: its unread_count the others' messages after her last_read_at; null where none is held. */
    private JsonObject info(String conversation, String member) {
        for (JsonElement held : collection("api/cfo").values()) {
            if (!held(held, "conversation").contains(conversation) || !held(held, "owner").contains(member)) continue;
            JsonObject info = held.getAsJsonObject().deepCopy();
            String read = string(info, "last_read_at");
            info.addProperty("unread_count", collection("api/conversations/" + conversation + "/messages").values().stream()
                    .filter(message -> !held(message, "owner").contains(member) && (read == null || held(message, "created").stream().anyMatch(at -> at.compareTo(read) > 0)))
                    .count());
            return info;
        }
        return null;
    }

    /** The member has read a conversation up to now: her info on it takes now as its last_read_at. */
    private void markRead(String conversation, String member) {
        for (JsonElement held : collection("api/cfo").values()) {
            if (held(held, "conversation").contains(conversation) && held(held, "owner").contains(member)) held.getAsJsonObject().addProperty("last_read_at", now());
        }
    }

    /**
     * The items of the list at a path that the member asks for (a profile's followers and following: the profiles held
     * that follow it and that it follows, {@link #follows}; the new chat's friends: the member's {@link #friends}; the
     * conversations: those among whose members she is): without
     * those of the owners exclude names ("own", the member, or a profile's id) and, to notifications=true on a personal
     * stream, only the notes, the activities that concern its member; of a profile's stream, those not excluded from the
     * timeline (exclude_from_timeline true); of the body checks (api/bodyscale) the member's own.
     */
    private Map<String, JsonElement> asked(String path, Map<String, String> query, String token) {
        Set<String> excluded = new HashSet<>(Arrays.asList(query.getOrDefault("exclude", "").split(",")));
        if (excluded.remove("own") && token != null) excluded.add(profileOf(token));
        String[] parts = path.split("/");
        Map<String, JsonElement> items = new LinkedHashMap<>(path.matches("api/profile/[^/]+/follow(ers|ing)")
                ? follows(parts[2], parts[3].equals("followers")) : path.equals("api/conversation/friends") ? friends(token) : collection(path));
        items.values().removeIf(item -> held(item, "owner").stream().anyMatch(excluded::contains)
                || path.matches("api/conversations?") && !held(item, "members").contains(profileOf(token))
                || path.equals("api/bodyscale") && !held(item, "owner").contains(profileOf(token))
                || path.matches("api/profile/[^/]+/stream") && held(item, "exclude_from_timeline").contains("true")
                || "true".equals(query.get("notifications")) && !concerned(item).contains(parts[parts.length - 2]));
        return items;
    }

    /** The items of a collection that match the filters, in the order sort asks, as a page, or their number for count=true or where the app reads a number, or the newest where it reads one object. */
    private JsonElement list(Map<String, JsonElement> items, Map<String, String> query, Class<?> read) {
        List<JsonElement> matching = new ArrayList<>();
        Map<String, String> filters = new HashMap<>(query);
        filters.keySet().removeIf(NOT_FILTERS::contains);
        // loc is the point that dist (km) is measured from; a dist without it narrows nothing
        String dist = filters.remove("dist");
        if (filters.remove("loc") != null && dist != null) filters.put("dist", "<=" + dist);
        String term = query.getOrDefault("q", query.get("search"));
        String fields = query.getOrDefault("searchTerms", "").isEmpty() ? SHOWN : query.get("searchTerms");
        for (JsonElement item : items.values()) {
            if (matches(item, filters, query) && holds(item, term, fields)) matching.add(item);
        }
        String sort = query.getOrDefault("sort", "");
        String field = sort.replaceFirst("^-", "");
        // sort=field goes up by what the items hold for it, as a filter reads it, sort=-field down; items without it keep
        // their order, last
        if (!field.isEmpty()) matching.sort((a, b) -> {
            List<String> x = held(a, field, query), y = held(b, field, query);
            if (x.isEmpty() || y.isEmpty()) return (x.isEmpty() ? 1 : 0) - (y.isEmpty() ? 1 : 0);
            int c = compare(x.get(0), y.get(0));
            return sort.startsWith("-") ? -c : c;
        });
        if ("true".equals(query.get("count")) || "1".equals(query.get("count")) || Number.class.isAssignableFrom(read)) {
            return new JsonPrimitive(matching.size());
        }
        if (read != Object.class && !read.isArray() && !Collection.class.isAssignableFrom(read) && !JsonElement.class.isAssignableFrom(read)) {
            return matching.isEmpty() ? JsonNull.INSTANCE : matching.get(matching.size() - 1);
        }
        // limit=0 asks for all, as the platform's queries take it (the music lists send page=0&limit=0)
        int limit = number(query.get("limit"), 0) > 0 ? number(query.get("limit"), 0) : matching.size();
        int page = Math.max(1, number(query.get("page"), 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < matching.size() && i < page * limit; i++) {
            out.add(matching.get(i));
        }
        return out;
    }

    /**
     * What the app reads at a GET path: the type of the route that names the most of its segments (its {name}s
     * matching ids, and no query parameter the request lacks); Object (a list) where none or two such routes read differently.
     */
    private Class<?> read(String path, Map<String, String> query) {
        Class<?> read = Object.class;
        int most = -1;
        for (Map.Entry<String, Class<?>> route : READS.entrySet()) {
            String[] parts = route.getKey().split("\\?", 2);
            String[] want = parts[0].split("/");
            String[] have = path.split("/");
            int literals = 0;
            boolean same = want.length == have.length && (parts.length == 1 || query.keySet().containsAll(parseQuery(parts[1]).keySet()));
            for (int i = 0; same && i < want.length; i++) {
                if (want[i].startsWith("{")) {
                    same = isId(String.join("/", Arrays.copyOf(have, i)), have[i]);
                } else {
                    same = want[i].equals(have[i]);
                    literals++;
                }
            }
            if (!same || literals < most) continue;
            read = literals == most && read != route.getValue() ? Object.class : route.getValue();
            most = literals;
        }
        return read;
    }

    /** The GET routes of the Retrofit interfaces that the app's ApiFactory creates, each with the payload type read there. */
    private static Map<String, Class<?>> reads() {
        Map<String, Class<?>> reads = new LinkedHashMap<>();
        for (Method create : ApiFactory.class.getMethods()) {
            for (Method call : create.getReturnType().isInterface() ? create.getReturnType().getMethods() : new Method[0]) {
                GET get = call.getAnnotation(GET.class);
                if (get == null || get.value().isEmpty()) continue;
                Type type = call.getGenericReturnType();
                while (type instanceof ParameterizedType && Arrays.asList(Call.class, ApiResponse.class, DeprecatedApiResponse.class)
                        .contains(((ParameterizedType) type).getRawType())) {
                    type = ((ParameterizedType) type).getActualTypeArguments()[0];
                }
                if (type instanceof ParameterizedType) type = ((ParameterizedType) type).getRawType();
                reads.put(get.value().replaceFirst("^/", ""), type instanceof Class ? (Class<?>) type : Object.class);
            }
        }
        return reads;
    }

    /** Whether one of the fields (dotted names, joined by ",") holds the typed term, ignoring case; any item when none is typed. */
    private static boolean holds(JsonElement item, String term, String fields) {
        if (term == null || !item.isJsonObject()) return true;
        for (String field : fields.split(",")) {
            if (held(item, field).stream().anyMatch(h -> h.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)))) return true;
        }
        return false;
    }

    private boolean matches(JsonElement item, Map<String, String> filters, Map<String, String> query) {
        if (!item.isJsonObject()) return true;
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            if (!wanted(held(item, filter.getKey(), query), filter.getValue())) return false;
        }
        return true;
    }

    /**
     * What an item holds for a query parameter: the field of that name, or, for what a screen narrows or sorts by under another
     * name, what it holds for that: for isLivestream (the livestreams' timetable) whether a livestream of the course is
     * held, for dist (the gyms) its distance in km from the point that loc names, "lat,lng" as it holds its own loc, and
     * for gender (the member search, Train together) the gender a profile's settings hold, where the app writes it, and for
     * has_avatar (the search tab's Members list) whether a profile holds media.thumb, its avatar.
     */
    private List<String> held(JsonElement item, String parameter, Map<String, String> query) {
        List<String> values = new ArrayList<>();
        if (parameter.equals("isLivestream")) {
            List<String> course = held(item, "_id");
            values.add(String.valueOf(collection("api/livestream").values().stream().anyMatch(stream -> held(stream, "course").stream().anyMatch(course::contains))));
        } else if (parameter.equals("dist")) {
            List<String> at = held(item, "loc");
            String[] from = query.get("loc").split(",");
            if (at.size() == 2 && from.length == 2) values.add(String.valueOf(km(Double.parseDouble(from[0]), Double.parseDouble(from[1]),
                    Double.parseDouble(at.get(0)), Double.parseDouble(at.get(1)))));
        } else if (parameter.equals("gender")) {
            values.addAll(held(item, "settings.gender"));
        } else if (parameter.equals("has_avatar")) {
            values.add(String.valueOf(!held(item, "media.thumb").isEmpty()));
        } else {
            values.addAll(held(item, parameter));
        }
        return values;
    }

    /** The distance in km between two points on the earth (latitude, longitude in degrees). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * Whether what an item holds at a field is what the filter asks, as the app sends it ("-" asks for anything else): one of
     * the values, or one value within all bounds of the range ("," and "+" join them).
     */
    private static boolean wanted(List<String> held, String want) {
        if (want.startsWith("-")) return !wanted(held, want.substring(1));
        List<String> bounds = new ArrayList<>();
        for (String one : want.split(",")) {
            if (Arrays.stream(one.split("\\+")).allMatch(bound -> BOUND.matcher(bound).matches())) {
                bounds.addAll(Arrays.asList(one.split("\\+")));
            } else if (one.equals("$null") ? held.isEmpty() : one.equals("$exists") ? !held.isEmpty()
                    : held.contains(one.replaceFirst("^\\$(true|false)$", "$1"))) return true;
        }
        return !bounds.isEmpty() && held.stream().anyMatch(h -> bounds.stream().allMatch(bound -> within(h, bound)));
    }

    /** Whether a value is within a bound, in the order {@link #compare} gives them. */
    private static boolean within(String value, String bound) {
        Matcher m = BOUND.matcher(bound);
        m.matches();
        int c = compare(value, m.group(2));
        return c == 0 ? m.group(1).endsWith("e:") || m.group(1).endsWith("=") : c > 0 == (m.group(1).startsWith("$g") || m.group(1).startsWith(">"));
    }

    /** The order of two values: numbers compare as numbers, other values (ISO dates, true and false) as text. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** The values an item holds at a field, a dotted name followed into the objects it holds, a list giving those of its items. */
    private static List<String> held(JsonElement at, String field) {
        List<String> values = new ArrayList<>();
        if (at == null || at.isJsonNull()) return values;
        if (at.isJsonArray()) {
            at.getAsJsonArray().forEach(each -> values.addAll(held(each, field)));
        } else if (field.isEmpty()) {
            values.add(at.isJsonPrimitive() ? at.getAsString() : at.getAsJsonObject().has("_id")
                    ? at.getAsJsonObject().get("_id").getAsString() : at.toString());
        } else if (at.isJsonObject()) {
            String[] name = field.split("\\.", 2);
            values.addAll(held(at.getAsJsonObject().get(name[0]), name.length > 1 ? name[1] : ""));
        }
        return values;
    }

    /** Check-in answers, which the app reads bare (api.client.BeaconCheckinApi), not in its envelope. */
    private static boolean bare(String path) {
        return path.startsWith("api/profile/beaconcheckin/") || path.matches("api/courseroom/[^/]+/attend");
    }

    /** The last path segment is an id when the collection above holds it or it looks like the platform's ids. */
    private boolean isId(String parent, String last) {
        return collection(parent).containsKey(last) || last.contains("::")
                || last.matches("[0-9]+|[0-9a-fA-F]{24}|[0-9a-fA-F-]{36}");
    }

    private JsonElement merge(Map<String, JsonElement> items, String id, JsonElement body) {
        JsonElement old = items.get(id);
        JsonElement result;
        if (old != null && old.isJsonObject() && body != null && body.isJsonObject()) {
            result = mergeInto(old.getAsJsonObject(), body.getAsJsonObject());
        } else {
            result = body == null ? new JsonObject() : body;
            if (result.isJsonObject()) result.getAsJsonObject().addProperty("_id", id);
        }
        if (result.isJsonObject()) result.getAsJsonObject().addProperty("updated", now());
        items.put(id, result);
        return result;
    }

    /** An activity (or any item held, such as what one targets) by its id, wherever it is listed (the member's posts, the streams, all activities); null where none is. */
    private JsonElement activity(String id) {
        for (Map<String, JsonElement> items : collections.values()) if (items.containsKey(id)) return items.get(id);
        return null;
    }

    /**
     * Files an activity in the streams its show_target names, as the app sends it (WOYM.createShowTarget), and takes it
     * out of those it no longer names: the global stream and the personal streams of its owner's followers (the owners of
     * the follows held under api/profile/{owner}/followers) for global_stream true, a gym's stream for poi_stream (the gym's
     * id) and, for project_stream (a gym's id too), the stream of the project that gym, as held, belongs to.
     */
    private void file(String id, JsonObject activity) {
        Set<String> timelines = new HashSet<>();
        for (String owner : held(activity, "owner")) {
            for (JsonElement follow : collection("api/profile/" + owner + "/followers").values()) {
                for (String follower : held(follow, "owner")) timelines.add("api/profile/" + follower + "/personal-stream");
            }
        }
        Set<String> streams = new HashSet<>();
        if (held(activity, "show_target.global_stream").contains("true")) {
            streams.add("api/profile/global-stream");
            streams.addAll(timelines);
        }
        for (String gym : held(activity, "show_target.poi_stream")) streams.add("api/poi/" + gym + "/stream");
        for (String gym : held(activity, "show_target.project_stream")) {
            for (String project : held(collection("api/poi").get(gym), "project")) streams.add("api/project/" + project + "/stream");
        }
        for (Map.Entry<String, Map<String, JsonElement>> list : collections.entrySet()) {
            if (list.getKey().matches("api/profile/global-stream|api/(poi|project)/[^/]+/stream")
                    || timelines.contains(list.getKey())) list.getValue().remove(id);
        }
        for (String stream : streams) collection(stream).put(id, activity);
    }

    /**
     * Files an activity in the personal streams of the members it concerns, where the app reads their notifications; the
     * held profiles its text (body_str) names after "@" (their username, as the composers write a mention picked, or id)
     * join its relations.profiles first.
     */
    private void note(String id, JsonObject activity) {
        Set<String> named = new LinkedHashSet<>(held(activity, "relations.profiles"));
        for (Matcher mention = MENTION.matcher(String.join(" ", held(activity, "body_str"))); mention.find(); ) {
            for (JsonElement profile : collection("api/profile").values()) {
                if (held(profile, "_id").contains(mention.group(1)) || held(profile, "username").contains(mention.group(1))) named.addAll(held(profile, "_id"));
            }
        }
        if (!named.isEmpty()) {
            if (!(activity.get("relations") instanceof JsonObject)) activity.add("relations", new JsonObject());
            activity.getAsJsonObject("relations").add("profiles", gson.toJsonTree(named));
        }
        for (String member : concerned(activity)) collection("api/profile/" + member + "/personal-stream").put(id, activity);
    }

    /**
     * The members an activity concerns, whom the platform tells of it: the owner of the item it targets (a comment, like,
     * share or rate on it), the member it targets (a follow) and the members it mentions (relations.profiles), never its
     * own owner.
     */
    private Set<String> concerned(JsonElement activity) {
        Set<String> members = new HashSet<>(held(activity, "relations.profiles"));
        for (String target : held(activity, "target")) {
            if (collection("api/profile").containsKey(target)) members.add(target); else members.addAll(held(activity(target), "owner"));
        }
        members.removeAll(held(activity, "owner"));
        return members;
    }

    /** The home studio a member picks (settings.studio) is the profile's "poi" too, as the platform keeps it: the studio whose settings a sign-in loads. */
    private static void homeStudio(JsonObject profile) {
        JsonElement settings = profile.get("settings");
        JsonElement studio = settings != null && settings.isJsonObject() ? settings.getAsJsonObject().get("studio") : null;
        if (studio != null && studio.isJsonObject() && studio.getAsJsonObject().has("_id")) profile.add("poi", studio.getAsJsonObject().get("_id"));
    }

    /** A JSON Patch list as the app sends its changes (PatchModel: op, path, value). */
    private static boolean isPatchList(JsonElement body) {
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) return false;
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("op") || !e.getAsJsonObject().has("path")) return false;
        }
        return true;
    }

    /**
     * Applies each change at its path ("settings/hometown": objects on the way are made); a number
     * (or "-") steps into a list, where "add" inserts (appends); "remove" drops it.
     */
    private static void applyPatches(JsonObject target, JsonArray patches) {
        for (JsonElement e : patches) {
            JsonObject change = e.getAsJsonObject();
            String[] keys = string(change, "path").replaceFirst("^/", "").split("/");
            JsonElement at = target;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = child(at, keys[i]);
                if (next == null || !next.isJsonObject() && !next.isJsonArray()) {
                    next = keys[i + 1].matches("[0-9]+|-") ? new JsonArray() : new JsonObject();
                    set(at, keys[i], next, false);
                }
                at = next;
            }
            String last = keys[keys.length - 1];
            if ("remove".equals(string(change, "op"))) {
                if (at.isJsonArray()) at.getAsJsonArray().remove(Integer.parseInt(last));
                else at.getAsJsonObject().remove(last);
            } else {
                set(at, last, change.has("value") ? change.get("value") : JsonNull.INSTANCE, "add".equals(string(change, "op")));
            }
        }
    }

    private static JsonElement child(JsonElement at, String key) {
        if (at.isJsonObject()) return at.getAsJsonObject().get(key);
        int index = key.equals("-") ? -1 : Integer.parseInt(key);
        return index >= 0 && index < at.getAsJsonArray().size() ? at.getAsJsonArray().get(index) : null;
    }

    private static void set(JsonElement at, String key, JsonElement value, boolean insert) {
        if (at.isJsonObject()) {
            at.getAsJsonObject().add(key, value);
            return;
        }
        JsonArray list = at.getAsJsonArray();
        int index = key.equals("-") ? list.size() : Integer.parseInt(key);
        if (index >= list.size()) {
            list.add(value);
        } else if (insert) {
            // JsonArray has no insert: the items from the index move one place on
            list.add(value);
            for (int i = list.size() - 1; i > index; i--) list.set(i, list.get(i - 1));
            list.set(index, value);
        } else {
            list.set(index, value);
        }
    }

    private static JsonObject mergeInto(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            target.add(e.getKey(), e.getValue());
        }
        return target;
    }

    private Map<String, JsonElement> collection(String path) {
        // the profiles are one list whether a route names them api/profile or api/profiles (sign-up files a member under
        // the first, the member search and the training partners read the second)
        path = path.replaceFirst("^api/profiles(?=/|$)", "api/profile");
        // all activities are one list whether a route names it api/acts or api/act
        path = path.replaceFirst("^api/act(?=/|$)", "api/acts");
        // the conversations are one list whether a route names them api/conversations (the new chat posts there, the
        // messages screen lists them) or api/conversation (a conversation by its id, its messages)
        path = path.replaceFirst("^api/conversation(?=/|$)", "api/conversations");
        // a profile's list is one whether a route names it api/{id}/... or api/profile/{id}/... (the app's routes use both)
        String[] parts = path.split("/", 3);
        if (parts.length == 3 && collection("api/profile").containsKey(parts[1])) path = "api/profile/" + parts[1] + "/" + parts[2];
        return collections.computeIfAbsent(path, p -> new LinkedHashMap<>());
    }

    /** The app's envelope: ApiResponse reads "data", DeprecatedApiResponse reads "response". */
    private static JsonObject envelope(int status, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("code", status);
        out.add("data", payload);
        out.add("response", payload);
        return out;
    }

    /** An error envelope with one entry in "errors", as app.api.response.ApiError reads it. */
    private static JsonObject error(int status, String message, String field) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("code", status);
        out.addProperty("message", message);
        JsonObject entry = new JsonObject();
        entry.addProperty("code", status);
        entry.addProperty("message", message);
        if (field != null) {
            entry.addProperty("field", field);
            entry.addProperty("path", field);
        }
        JsonArray errors = new JsonArray();
        errors.add(entry);
        out.add("errors", errors);
        return out;
    }

    void send(HttpExchange ex, int status, JsonElement answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** JSON bodies are parsed; any other body (a form, an upload) is kept as its text. */
    private static JsonElement readBody(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (bytes.length == 0) return null;
        String text = new String(bytes, StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return new JsonPrimitive(text);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String trimSlashes(String path) {
        String p = URLDecoder.decode(path, StandardCharsets.UTF_8);
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Now, as the time given to a stored item ("created", "updated"): each later than the one before. */
    private String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return CREATED.format(Instant.ofEpochMilli(lastTime));
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
