/*
 * Stand-in for the broadcaster's content server, which can't be reached here: the REST API at the
 * service URL (JSON under .../mobapp2/, push registration XML under .../mobapp/) that
 * org.pritetix.api.RfeRestInterface and RfeXmlRestInterface call, plus the article pages, images
 * and media files its answers link to. Every answer is computed from the request and the small
 * data set in DataSet. The app is pointed at it with -Drfe.service.url=<baseUrl()>.
 */
package contentserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Stand-in content server: a local HTTP server answering the app's REST calls from DataSet. */
public final class ContentServer {

    /** The system property app/resources2/ServiceCache reads for the service URL. */
    public static final String URL_PROPERTY = "rfe.service.url";

    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;
    /** Scheduled episodes get ids SCHEDULED + epochDay % 10000 * 10 + slot (audio 0-4, video 5-9). */
    private static final int SCHEDULED = 600_000;
    private static final int ON_AIR = 900_000;
    /** A live stream has no end: it plays for an hour. */
    private static final int LIVE_SECONDS = 3600;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data = JsonParser.parseString(DataSet.JSON).getAsJsonObject();
    private final int siteId = data.get("siteId").getAsInt();
    /** Data times count from the hour the server started, so answers (and ETags) stay put. */
    private final long start = System.currentTimeMillis() / HOUR * HOUR;
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    private final byte[] clip = Base64.getMimeDecoder().decode(DataSet.CLIP_MP4_BASE64);
    private final String root;
    private volatile String recommendedVersion;
    private static int firstFreePort;

    private ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        InetSocketAddress address = server.getAddress();
        root = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /**
     * Starts a server on the given local port (0 = a free one). The app keeps its service URL for the whole process
     * (and Robolectric keeps the app's classes from one test class to the next), so servers started on port 0 all
     * take the port the first one got, once it is free again.
     */
    public static synchronized ContentServer start(int port) throws IOException {
        if (port != 0) {
            return new ContentServer(port);
        }
        ContentServer server;
        try {
            server = new ContentServer(firstFreePort);
        } catch (BindException e) {
            server = new ContentServer(0);
        }
        if (firstFreePort == 0) {
            firstFreePort = server.server.getAddress().getPort();
        }
        return server;
    }

    /** The URL to give the app as its service URL; the push calls go to the same with mobapp/. */
    public String baseUrl() {
        return root + "mobapp2/";
    }

    /** Device keys registered for push, with their service codes. */
    public Map<String, String> registrations() {
        return registrations;
    }

    /** Makes config recommend this app version (phone and TV) in place of the data set's. */
    public void recommendVersion(String version) {
        recommendedVersion = version;
    }

    /** Lets a test change the data set (DataSet's JSON); the answers that follow are computed from the changed data. */
    public void editData(Consumer<JsonObject> edit) {
        edit.accept(data);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server on the port given as first argument (default: a free one) and prints its URL. */
    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // Only the path picks the answer, and the HTTP method is checked for push alone, so
            // GET, POST or any other method gets the same JSON.
            if (path.startsWith("/mobapp2/")) {
                sendJson(ex, answer(path.substring("/mobapp2/".length()), q));
            } else if (path.startsWith("/mobapp/push.svc/")) {
                push(ex, path.substring("/mobapp/push.svc/".length()), q);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.matches("/media/v\\d+-\\d+s\\.mp4")) {
                // The length comes from the URL: /media/v7-90s.mp4 gets the clip retimed to 90 s.
                // The number after v is not read, so any id with the same length gets the same
                // bytes.
                send(ex, 200, "video/mp4", clip(Integer.parseInt(path.replaceAll(".*-(\\d+)s\\..*", "$1"))));
            } else if (path.matches("/media/a\\d+-\\d+s\\.wav")) {
                sendSilence(ex, Integer.parseInt(path.replaceAll(".*-(\\d+)s\\..*", "$1")));
            } else if (path.matches("/media/live\\d+\\.wav")) {
                sendSilence(ex, LIVE_SECONDS);
            } else if (path.matches("/media/live\\d+\\.mp4")) {
                send(ex, 200, "video/mp4", clip(LIVE_SECONDS));
            } else if (path.startsWith("/media/") && path.endsWith(".mp4")) {
                send(ex, 200, "video/mp4", clip);
            } else if (path.startsWith("/media/") && path.endsWith(".wav")) {
                sendSilence(ex, 1);
            } else if (path.matches("/(a|asim)/\\d+\\.html")) {
                // All the digits of the path form the id, so /a/1001.html and /asim/1001.html both
                // give article 1001's page.
                JsonObject a = byId("articles", Integer.parseInt(path.replaceAll("\\D", "")));
                send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", a == null ? notFound() : page(a));
            } else {
                send(ex, 404, "text/plain", notFound());
            }
        } catch (NumberFormatException | ParseException e) {
            send(ex, 400, "text/plain", ("Bad request: " + e.getMessage()).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer of one endpoint, or null for an unknown endpoint or id. */
    private JsonElement answer(String endpoint, Map<String, String> q) throws ParseException {
        // mediadata only decides whether videos and galleries are added. liveblogs never get them,
        // and topstories with a widgetid always does.
        boolean media = "true".equals(q.get("mediadata"));
        switch (endpoint) {
            case "config": return config();
            case "breakingnews": return articles(a -> a.has("breaking"), media);
            case "topstories":
                return q.containsKey("widgetid") ? widget(q.get("widgetid"), true) : articles(a -> a.has("top"), media);
            case "mostpopular": return mostPopular(q.get("type"), media);
            case "widget": return widget(q.get("widgetid"), media);
            case "liveblogs": return articles(a -> str(a, "type").contains("l"), false);
            case "articlezones": return zones("articleZones", q);
            case "audiozones": return zones("audioZones", q);
            case "videozones": return zones("videoZones", q);
            case "articles":
                // A missing zoneid makes parseInt throw NumberFormatException, which handle
                // answers with 400; an unknown zone gives 404.
                int zone = Integer.parseInt(q.get("zoneid"));
                return byId("articleZones", zone) == null ? null : articles(a -> num(a, "zone") == zone, media);
            case "articledetail":
                JsonObject a = byId("articles", Integer.parseInt(q.get("articleid")));
                return a == null ? null : "128".equals(q.get("html")) ? nativeDetail(a) : detail(a);
            case "audioclips": return clips(false, q);
            case "videoclips": return clips(true, q);
            case "audioscheduler": return sorted(scheduled(false, day(q), DAY), false);
            case "videoscheduler": return sorted(scheduled(true, day(q), DAY), false);
            case "live": return live();
            case "homescreen": return homeScreen(q);
            case "search": return search(q);
            default: return null;
        }
    }

    // ---- articles

    private JsonArray articles(Predicate<JsonObject> filter, boolean media) {
        JsonArray list = new JsonArray();
        each("articles").stream().filter(filter).sorted(Comparator.comparingInt(a -> num(a, "hoursAgo")))
                .forEach(a -> list.add(article(a, media)));
        return list;
    }

    private JsonArray mostPopular(String type, boolean media) {
        JsonArray list = new JsonArray();
        each("articles").stream().filter(a -> type == null || type.isEmpty() || str(a, "type").equals(type))
                .sorted(Comparator.comparingInt(a -> -num(a, "views"))).limit(10)
                .forEach(a -> list.add(article(a, media)));
        return list;
    }

    private JsonArray widget(String widgetId, boolean media) {
        JsonElement ids = data.getAsJsonObject("widgets").get(String.valueOf(Integer.parseInt(widgetId)));
        if (ids == null) return null;
        JsonArray list = new JsonArray();
        ids.getAsJsonArray().forEach(id -> list.add(article(byId("articles", id.getAsInt()), media)));
        return list;
    }

    private JsonObject article(JsonObject a, boolean media) {
        int id = num(a, "id");
        String type = str(a, "type");
        JsonObject o = obj("id", id, "siteId", siteId, "zone", num(a, "zone"),
                "zoneTitle", str(byId("articleZones", num(a, "zone")), "name"),
                "title", str(a, "title"), "introduction", str(a, "introduction"), "twitter", str(a, "title"),
                "type", type, "contenttype", a.has("contenttype") ? str(a, "contenttype")
                        : type.equals("p") ? "PhotoGallery" : type.equals("v") ? "Video" : type.equals("l") ? "LiveBlog" : "Article",
                "pubDate", date(start - num(a, "hoursAgo") * HOUR), "lastUpdated", date(start - num(a, "hoursAgo") * HOUR / 2),
                "url", root + "a/" + id + ".html", "image", root + "img/a" + id + ".jpg", "live", a.has("live"));
        JsonArray authors = new JsonArray();
        if (a.has("authors")) {
            a.getAsJsonArray("authors").forEach(i -> {
                JsonObject author = byId("authors", i.getAsInt()).deepCopy();
                author.addProperty("image", root + "img/u" + i.getAsInt() + ".jpg");
                authors.add(author);
            });
        }
        o.add("authors", authors);
        if (media) {
            o.add("videos", blockMedia(a, "video:"));
            o.add("galleries", blockMedia(a, "gallery:"));
        }
        return o;
    }

    /** The media that the article's blocks with the given prefix name. */
    private JsonArray blockMedia(JsonObject a, String prefix) {
        JsonArray list = new JsonArray();
        for (JsonElement b : a.getAsJsonArray("blocks")) {
            if (!b.getAsString().startsWith(prefix)) continue;
            int id = Integer.parseInt(b.getAsString().substring(prefix.length()));
            list.add(prefix.equals("gallery:") ? gallery(id) : clip(byId(prefix.equals("video:") ? "videos" : "audios", id),
                    prefix.equals("video:")));
        }
        return list;
    }

    private JsonObject withRelated(JsonObject a, JsonObject o) {
        JsonArray related = new JsonArray();
        each("articles").stream().filter(r -> num(r, "zone") == num(a, "zone") && num(r, "id") != num(a, "id"))
                .limit(3).forEach(r -> related.add(article(r, false)));
        o.add("relatedStories", related);
        return o;
    }

    /** articledetail: the Article with its text as HTML in "content". */
    private JsonObject detail(JsonObject a) {
        StringBuilder html = new StringBuilder(paragraphs(a));
        for (JsonElement b : a.getAsJsonArray("blocks")) {
            if (b.getAsString().equals("image")) html.append("<p><img src=\"").append(root).append("img/a").append(num(a, "id")).append("-1.jpg\"/></p>");
        }
        JsonObject o = article(a, true);
        o.addProperty("content", html.toString());
        return withRelated(a, o);
    }

    /** articledetail?html=128: the ArticleDetail with its text as native blocks in "contentJson". */
    private JsonObject nativeDetail(JsonObject a) {
        int id = num(a, "id");
        JsonObject o = article(a, true);
        o.remove("contenttype");
        o.addProperty("imageCaption", str(a, "introduction"));
        o.addProperty("imageMediaType", a.has("video") ? "v" : a.has("gallery") ? "p" : "");
        o.addProperty("imageMediaId", a.has("video") ? num(a, "video") : a.has("gallery") ? num(a, "gallery") : 0);
        JsonArray blocks = new JsonArray();
        blocks.add(obj("objectType", "Html", "itemType", "Builder", "objectIdentifier", id + "-0", "html", paragraphs(a)));
        for (JsonElement e : a.getAsJsonArray("blocks")) {
            String[] b = e.getAsString().split(":");
            switch (b[0]) {
                case "image":
                    String link = root + "img/a" + id + "-1.jpg";
                    blocks.add(obj("objectType", "Media", "itemType", "Image",
                            "objectIdentifier", obj("Link", link, "CropParams", "", "IsSmallSize", false,
                                    "IsContentWarning", false, "Ratio", "Original", "ImagePosition", ""),
                            "itemData", obj("Type", "Image", "id", id * 10 + 1, "title", str(a, "title"), "url", link)));
                    break;
                case "video":
                    blocks.add(obj("objectType", "Media", "itemType", "Video", "objectIdentifier", Integer.parseInt(b[1]),
                            "html", "", "itemData", clip(byId("videos", Integer.parseInt(b[1])), true)));
                    break;
                case "audio":
                    blocks.add(obj("objectType", "Media", "itemType", "Audio",
                            "objectIdentifier", obj("AudioItemIdentifier", b[1], "AudioType", 0),
                            "html", "", "itemData", clip(byId("audios", Integer.parseInt(b[1])), false)));
                    break;
                case "gallery":
                    blocks.add(obj("objectType", "Media", "itemType", "Gallery", "objectIdentifier", Integer.parseInt(b[1]),
                            "itemData", gallery(Integer.parseInt(b[1]))));
                    break;
                case "youtube":
                    // Every youtube block gets this same embed, and every telegram block below
                    // gets the same source link, whatever the article.
                    blocks.add(obj("objectType", "Embed", "itemType", "ExternalMedia", "itemSubType", "Youtube",
                            "html", "<iframe width=\"560\" height=\"315\" src=\"https://www.youtube.com/embed/example\"></iframe>"));
                    break;
                case "telegram":
                    blocks.add(obj("objectType", "Embed", "itemType", "Infographics", "itemSubType", "Telegram Share Link",
                            "html", "", "objectIdentifier", id * 10 + 2, "source", "https://t.me/newsdesk_example/1",
                            "itemData", obj("UrlParameters", "", "Width", "100%", "Height", "400", "Caption", "")));
                    break;
                default:
                    throw new IllegalStateException("Unknown block " + e);
            }
        }
        o.add("contentJson", blocks);
        o.add("audios", blockMedia(a, "audio:"));
        return withRelated(a, o);
    }

    private JsonObject gallery(int id) {
        JsonObject g = byId("galleries", id);
        JsonArray photos = new JsonArray();
        // Photo ids are id*100+i, so gallery 3 with 4 photos gives 300 to 303. They stay distinct
        // across galleries only below 100 photos each.
        for (int i = 0; i < num(g, "photos"); i++) {
            photos.add(obj("id", id * 100 + i, "title", str(g, "title") + " " + (i + 1),
                    "url", root + "img/g" + id + "-" + i + ".jpg", "order", i));
        }
        JsonObject o = obj("id", id, "title", str(g, "title"), "introduction", str(g, "introduction"),
                "pubDate", date(start - num(g, "hoursAgo") * HOUR));
        o.add("photos", photos);
        return o;
    }

    private JsonObject homeScreen(Map<String, String> q) {
        // zoneid takes ids split by | or comma, so 3|5,8 gives zones 3, 5 and 8 in that order.
        // Each zone is cut to countperzone articles, or to 5 when it is absent.
        int count = q.containsKey("countperzone") ? Integer.parseInt(q.get("countperzone")) : 5;
        JsonArray zones = new JsonArray();
        if ("true".equals(q.get("addbreakingnews"))) zones.add(special("BreakingNews", articles(a -> a.has("breaking"), true), count));
        if ("true".equals(q.get("addtopstory"))) zones.add(special("TopStory", articles(a -> a.has("top"), true), count));
        if (q.containsKey("addextrawidget")) {
            JsonArray widget = widget(q.get("addextrawidget"), true);
            if (widget == null) return null;
            zones.add(special("Widget", widget, count));
        }
        List<Integer> ids = new ArrayList<>();
        if (q.containsKey("zoneid")) {
            for (String s : q.get("zoneid").split("[|,]")) if (!s.isEmpty()) ids.add(Integer.parseInt(s));
        } else {
            each("articleZones").forEach(z -> ids.add(num(z, "id")));
        }
        for (int id : ids) {
            JsonObject z = byId("articleZones", id);
            if (z == null) continue; // special categories and zones this data set lacks
            JsonObject entry = special(str(z, "name"), articles(a -> num(a, "zone") == id, true), count);
            entry.addProperty("zoneid", id);
            zones.add(entry);
        }
        JsonObject o = new JsonObject();
        o.add("zones", zones);
        return o;
    }

    private static JsonObject special(String title, JsonArray articles, int count) {
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(count, articles.size()); i++) first.add(articles.get(i));
        JsonObject o = obj("zoneid", 0, "zoneTitle", title);
        o.add("articles", first);
        return o;
    }

    /**
     * search: q in the title, introduction or text; contenttype a mask of ArticleModel.FilterType bits. Its audio bits
     * (FilterType.AUDIO) add the audio clips whose title, introduction or show name has q, each as an article of type b.
     */
    private JsonArray search(Map<String, String> q) {
        // An empty or missing q matches no article and no clip, so the answer is an empty array.
        String term = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        int mask = q.containsKey("contenttype") ? Integer.parseInt(q.get("contenttype")) : 0;
        JsonArray list = articles(a -> !term.isEmpty()
                && (str(a, "title") + " " + str(a, "introduction") + " " + a.get("body")).toLowerCase(Locale.ROOT).contains(term)
                && (mask == 0 || (mask & typeBit(a)) != 0), "true".equals(q.get("mediadata")));
        if ((mask & 0x4C000000) == 0) return list;
        each("audios").stream().map(c -> clip(c, false)).filter(c -> !term.isEmpty()
                && (str(c, "title") + " " + str(c, "introduction") + " " + str(c, "zoneTitle")).toLowerCase(Locale.ROOT).contains(term))
                .sorted(Comparator.comparingLong(c -> -parseDate(str(c, "pubDate")))).forEach(c -> {
                    c.addProperty("type", "b");
                    list.add(c);
                });
        return list;
    }

    private static int typeBit(JsonObject a) {
        String type = str(a, "type");
        if (a.has("contenttype") && str(a, "contenttype").equals("Infographics")) return 0x200000;
        return type.contains("l") ? 0x8000 : type.contains("p") ? 0x10000 : type.contains("v") ? 0x800000 : 0x1;
    }

    private static String paragraphs(JsonObject a) {
        StringBuilder html = new StringBuilder();
        a.getAsJsonArray("body").forEach(p -> html.append("<p>").append(p.getAsString()).append("</p>"));
        return html.toString();
    }

    private byte[] page(JsonObject a) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body><h1>"
                + str(a, "title") + "</h1><p><b>" + str(a, "introduction") + "</b></p>" + paragraphs(a) + "</body></html>").getBytes(UTF_8);
    }

    // ---- zones, config

    private JsonArray zones(String key, Map<String, String> q) {
        boolean programOnly = "1".equals(q.get("programonly"));
        JsonArray list = new JsonArray();
        for (JsonObject z : each(key)) {
            if (programOnly && !(z.has("programPage") && z.get("programPage").getAsBoolean())) continue;
            list.add(obj("id", num(z, "id"), "name", str(z, "name"), "description", str(z, "description"),
                    "icon", root + "img/z" + num(z, "id") + ".jpg", "squareIcon", root + "img/z" + num(z, "id") + "s.jpg",
                    "programPage", z.has("programPage") && z.get("programPage").getAsBoolean()));
        }
        return list;
    }

    private JsonObject config() {
        JsonObject o = data.getAsJsonObject("config").deepCopy();
        o.addProperty("bestPracticesUrl", root + "a/1001.html");
        o.getAsJsonObject("customJson").addProperty("newsCastImage", root + "img/newscast.jpg");
        if (recommendedVersion != null) {
            JsonObject update = o.getAsJsonObject("customJson").getAsJsonObject("recommendedUpdate");
            update.getAsJsonObject("android").addProperty("version", recommendedVersion);
            update.getAsJsonObject("androidTv").addProperty("version", recommendedVersion);
        }
        for (String kind : new String[] {"audio", "video"}) {
            JsonArray streams = new JsonArray();
            for (JsonObject s : each(data.getAsJsonObject("streams"), kind)) {
                streams.add(obj("tubeId", num(s, "id"), "is24", s.get("is24").getAsBoolean(), "url", streamUrl(s, kind.equals("video")),
                        "title", str(s, "title"), "description", str(s, "introduction"),
                        "image", obj("Type", "Image", "id", num(s, "id"), "url", root + "img/s" + num(s, "id") + ".jpg")));
            }
            o.add(kind + "LiveStreams", streams);
        }
        return o;
    }

    // ---- audio and video

    /** Audio or video clips: by audioid, else by zoneid (all videos without one) and the day of utcdatetime. */
    private JsonArray clips(boolean video, Map<String, String> q) throws ParseException {
        List<JsonObject> found = new ArrayList<>();
        if (q.containsKey("audioid")) {
            int id = Integer.parseInt(q.get("audioid"));
            each("audios").stream().filter(c -> num(c, "id") == id).forEach(c -> found.add(clip(c, false)));
            // An audioid also matches scheduled audio episodes that start from 7 days before start
            // to 8 days after it. Outside that window and the data set it gives 404.
            scheduled(false, start - 7 * DAY, 15 * DAY).stream().filter(c -> num(c, "id") == id).forEach(found::add);
            return found.isEmpty() ? null : sorted(found, false);
        }
        String key = video ? "videos" : "audios";
        int zone = q.containsKey("zoneid") ? Integer.parseInt(q.get("zoneid")) : -1;
        if (zone != -1 && byId(video ? "videoZones" : "audioZones", zone) == null) return null;
        each(key).stream().filter(c -> zone == -1 || num(c, "zone") == zone).forEach(c -> found.add(clip(c, video)));
        if (q.containsKey("utcdatetime")) {
            long from = day(q);
            // day keeps the hour and minute, so the window is 24 hours from that minute. A
            // utcdatetime ending in -1200 keeps clips from 12:00 UTC to 12:00 the next day.
            found.removeIf(c -> !within(c, from, DAY));
            scheduled(video, from, DAY).stream().filter(c -> zone == -1 || num(c, "zone") == zone).forEach(found::add);
        }
        return sorted(found, true);
    }

    private JsonObject clip(JsonObject c, boolean video) {
        return media(num(c, "id"), num(c, "zone"), str(c, "title"), str(c, "introduction"), start - num(c, "hoursAgo") * HOUR,
                num(c, "duration"), 0, video, video ? num(c, "width") : 0, video ? num(c, "height") : 0);
    }

    private JsonObject media(int id, int zone, String title, String intro, long pubDate, int duration, int tube,
                             boolean video, int width, int height) {
        String showTitle = str(byId(video ? "videoZones" : "audioZones", zone), "name");
        JsonObject o = obj("id", id, "siteId", siteId, "title", title, "introduction", intro,
                "url", root + "media/" + (video ? "v" : "a") + id + "-" + duration + "s" + (video ? ".mp4" : ".wav"), "pubDate", date(pubDate),
                "zone", zone, "zoneTitle", showTitle, "image", root + "img/m" + id + ".jpg", "duration", duration, "tubeId", tube);
        if (video) {
            o.addProperty("width", width);
            o.addProperty("height", height);
        }
        return o;
    }

    /** The schedule's episodes that start within [from, from + length). */
    private List<JsonObject> scheduled(boolean video, long from, long length) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> slots = each(data.getAsJsonObject("schedule"), video ? "video" : "audio");
        for (long day = Math.floorDiv(from, DAY); day * DAY < from + length; day++) {
            for (int i = 0; i < slots.size(); i++) {
                JsonObject s = slots.get(i);
                String[] at = str(s, "at").split(":");
                // day * DAY is midnight UTC, so "at" is a UTC time of day: "06:30" adds 390
                // minutes, which is 23,400,000 ms.
                long time = day * DAY + (Integer.parseInt(at[0]) * 60L + Integer.parseInt(at[1])) * 60_000L;
                if (time < from || time >= from + length) continue;
                int id = SCHEDULED + (int) (day % 10000) * 10 + (video ? 5 : 0) + i;
                list.add(media(id, num(s, "zone"), str(s, "title"), str(s, "title") + ", " + str(s, "at") + " UTC", time,
                        num(s, "minutes") * 60, num(s, "tube"), video, 1920, 1080));
            }
        }
        return list;
    }

    /** live: the streams with yesterday's to tomorrow's episodes (UTC), one video on air now, and the live blogs. */
    private JsonObject live() {
        long today = Math.floorDiv(System.currentTimeMillis(), DAY) * DAY;
        JsonObject o = new JsonObject();
        for (boolean video : new boolean[] {false, true}) {
            List<JsonObject> episodes = scheduled(video, today - DAY, 3 * DAY);
            if (video) {
                JsonObject s = data.getAsJsonObject("schedule").getAsJsonObject("onAir");
                // The on-air video starts at the current whole hour and lasts an hour. Its id is
                // ON_AIR plus the hours since the epoch modulo 100,000, so it changes each hour.
                long hour = System.currentTimeMillis() / HOUR;
                episodes.add(media(ON_AIR + (int) (hour % 100_000), num(s, "zone"), str(s, "title"), str(s, "introduction"),
                        hour * HOUR, 3600, num(s, "tube"), true, 1920, 1080));
            }
            JsonArray streams = new JsonArray();
            for (JsonObject s : each(data.getAsJsonObject("streams"), video ? "video" : "audio")) {
                JsonArray list = new JsonArray();
                episodes.stream().filter(e -> num(e, "tubeId") == num(s, "id")).forEach(e -> {
                    e.addProperty("type", video ? "v" : "b");
                    list.add(e);
                });
                JsonObject stream = obj("id", num(s, "id"), "is24", s.get("is24").getAsBoolean(), "url", streamUrl(s, video),
                        "title", str(s, "title"), "introduction", str(s, "introduction"), "image", root + "img/s" + num(s, "id") + ".jpg");
                stream.add("episodes", list);
                streams.add(stream);
            }
            o.add(video ? "videoLiveStreams" : "audioLiveStreams", streams);
        }
        o.add("liveBlogs", articles(a -> str(a, "type").contains("l"), false));
        return o;
    }

    private String streamUrl(JsonObject stream, boolean video) {
        return root + "media/live" + num(stream, "id") + (video ? ".mp4" : ".wav");
    }

    private static JsonArray sorted(List<JsonObject> media, boolean newestFirst) {
        media.sort(Comparator.comparingLong(m -> parseDate(str(m, "pubDate"))));
        if (newestFirst) java.util.Collections.reverse(media);
        JsonArray list = new JsonArray();
        media.forEach(list::add);
        return list;
    }

    private static boolean within(JsonObject media, long from, long length) {
        long time = parseDate(str(media, "pubDate"));
        return time >= from && time < from + length;
    }

    /** The time of utcdatetime (yyyyMMdd-HHmm, UTC), or the start of today (UTC) without one. */
    private static long day(Map<String, String> q) throws ParseException {
        if (!q.containsKey("utcdatetime")) return Math.floorDiv(System.currentTimeMillis(), DAY) * DAY;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(q.get("utcdatetime")).getTime();
    }

    // ---- push registration (XML)

    private void push(HttpExchange ex, String action, Map<String, String> q) throws IOException {
        String key = q.get("DeviceKey");
        if (!ex.getRequestMethod().equals("POST") || !(action.equals("register") || action.equals("unregister"))) {
            send(ex, 404, "text/plain", notFound());
            return;
        }
        if (key == null || q.get("ServiceCode") == null || q.get("Platform") == null || q.get("Secret") == null) {
            send(ex, 400, "text/plain", "DeviceKey, ServiceCode, Platform and Secret are required".getBytes(UTF_8));
            return;
        }
        // The secret must be the MD5 hex, in either case, of Platform, an underscore and
        // DeviceKey, for example of "1_abc" for Platform 1 and key abc. A wrong secret still gets
        // 200 with Failure and changes nothing.
        boolean valid = md5(q.get("Platform") + "_" + key).equalsIgnoreCase(q.get("Secret"));
        if (valid && action.equals("register")) registrations.put(key, q.get("ServiceCode"));
        if (valid && action.equals("unregister")) registrations.remove(key);
        send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><RegistrationResponse><Status>"
                + (valid ? "Success" : "Failure") + "</Status></RegistrationResponse>").getBytes(UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    /** Sends the answer with an ETag; 304 without a body when If-None-Match equals it; 404 for null. */
    private static void sendJson(HttpExchange ex, JsonElement answer) throws IOException {
        if (answer == null) {
            send(ex, 404, "text/plain", notFound());
            return;
        }
        byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(UTF_8);
        CRC32 crc = new CRC32();
        crc.update(body);
        // The tag is the body's CRC-32 in hex followed by its length, such as "1f2e3d4c-512" for
        // 512 bytes, so the same bytes always give the same tag.
        String etag = "\"" + Long.toHexString(crc.getValue()) + "-" + body.length + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        // Only a header equal to this one tag gives 304. A list of tags or *, which HTTP also
        // allows, gets the full 200 answer.
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] notFound() {
        return "Not found".getBytes(UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty name is dropped, and a repeated name keeps its last
            // value, so a=1&a=2&b gives only a=2. Values are form-decoded, so + becomes a space.
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    // ---- media files

    /**
     * A solid PNG, its colour taken from the name, for any image URL: of the size a resized name asks for (_w<width>,
     * _h<height>; one alone keeps 16:9), else a small 16x9 one.
     */
    private static byte[] png(String name) throws IOException {
        // The colour depends only on the path before its first underscore, so every size of one
        // image shares it. For example, /img/a5_w320.jpg gives 320x180, and the bytes are PNG
        // whatever the extension.
        int rgb = 0x404040 + (name.replaceAll("_.*", "").hashCode() & 0x7f7f7f);
        int w = name.matches(".*_w\\d+.*") ? Integer.parseInt(name.replaceAll(".*_w(\\d+).*", "$1")) : 0;
        int h = name.matches(".*_h\\d+.*") ? Integer.parseInt(name.replaceAll(".*_h(\\d+).*", "$1")) : 0;
        if (w == 0 && h == 0) w = 16;
        w = Math.max(1, w > 0 ? w : h * 16 / 9);
        h = Math.max(1, h > 0 ? h : w * 9 / 16);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes(UTF_8));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** The committed clip made the given seconds long: its two frames each last half of it. */
    private byte[] clip(int seconds) {
        String boxes = new String(clip, java.nio.charset.StandardCharsets.ISO_8859_1);
        ByteBuffer mp4 = ByteBuffer.wrap(clip.clone());
        // Each offset counts from the box's four-letter type and fits only version-0 boxes with
        // 32-bit fields, taking the first match of each type. A movie time scale of 1000 and 90 s
        // give a duration of 90000.
        int movie = mp4.getInt(boxes.indexOf("mvhd") + 16), media = mp4.getInt(boxes.indexOf("mdhd") + 16);
        // The duration fields of mvhd, tkhd and elst (movie time scale), mdhd and the one stts entry's delta (media's).
        return mp4.putInt(boxes.indexOf("mvhd") + 20, movie * seconds).putInt(boxes.indexOf("tkhd") + 24, movie * seconds)
                .putInt(boxes.indexOf("elst") + 12, movie * seconds).putInt(boxes.indexOf("mdhd") + 20, media * seconds)
                .putInt(boxes.indexOf("stts") + 16, media * seconds / 2).array();
    }

    /** Silence of the given length as a 4 kHz, 8-bit mono PCM WAV, written as it goes (hours of it run to tens of MB). */
    private static void sendSilence(HttpExchange ex, int seconds) throws IOException {
        // The WAV holds 4000 one-byte samples a second, so 3600 s makes 14,400,000 data bytes
        // after the 44-byte header. The full length is declared before any byte is written.
        int rate = 4000, size = rate * seconds;
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, 44 + size);
        OutputStream out = ex.getResponseBody();
        out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(UTF_8)).putInt(36 + size).put("WAVEfmt ".getBytes(UTF_8))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(UTF_8)).putInt(size).array());
        byte[] second = new byte[rate];
        Arrays.fill(second, (byte) 0x80); // 8-bit PCM is unsigned: 128 is the silent level
        for (int i = 0; i < seconds; i++) out.write(second);
    }

    // ---- data helpers

    private List<JsonObject> each(String key) {
        return each(data, key);
    }

    private static List<JsonObject> each(JsonObject parent, String key) {
        List<JsonObject> list = new ArrayList<>();
        parent.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject byId(String key, int id) {
        return each(key).stream().filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) ? "" : o.get(key).getAsString();
    }

    /** A JSON object from name/value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) pairs[i], (Boolean) v);
            else o.addProperty((String) pairs[i], (String) v);
        }
        return o;
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** A date as the app's Gson reads it. */
    private static String date(long millis) {
        return dateFormat().format(new java.util.Date(millis));
    }

    private static long parseDate(String text) {
        try {
            return dateFormat().parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
