// Stand-in for the app's backend data and its queries (map lists, types and sorts, detail with
// recommendations, comments with score statistics, likes, download counts, map packages): the data
// BackendServer answers from, loaded from data.json beside it; counts and likes change as requests come.
package com.mivelin.mcpemaster4map.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;
import com.mivelin.mcpemaster4map.home.bean.McResources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Every public method is synchronized on the catalogue, because like and download change the
 * in-memory likers and downloads maps that count() reads. count() adds those maps to the stored
 * totals, so sorting by likes or downloads and the statDl and statLight objects both show changes
 * made since loading. List answers get code 200 and "ok" from ok(), while detail and comments
 * return a bare result, and detail returns null for an unknown id. Times are read and written in
 * UTC, and page() treats a page below 1 as page 1: size 20 and page 2 give items 20 to 39. zip()
 * builds a new world archive each time it is called.
 */
final class Catalogue {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final JsonObject data;
    private final List<JsonObject> maps = new ArrayList<>();
    private final Map<Integer, Integer> downloads = new HashMap<>();
    private final Map<Integer, Set<String>> likers = new HashMap<>();

    Catalogue() {
        data = new JsonParser().parse(new InputStreamReader(
                Catalogue.class.getResourceAsStream("data.json"), UTF_8)).getAsJsonObject();
        for (JsonElement map : data.getAsJsonArray("maps")) {
            maps.add(map.getAsJsonObject());
        }
    }

    /** The newest maps, 20 a page, grouped by publishing day (UTC), newest first. */
    synchronized JsonObject newest(int page) {
        List<JsonObject> sorted = sorted(maps, "published");
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject map : page(sorted, 20, page)) {
            String day = format("yyyy-MM-dd", published(map));
            if (!days.containsKey(day)) {
                days.put(day, new JsonArray());
            }
            days.get(day).add(entity(map));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("timestamp", day.getKey());
            group.addProperty("type", 1);
            group.add("dataItems", day.getValue());
            groups.add(group);
        }
        JsonObject answer = ok();
        answer.add("allData", groups);
        return answer;
    }

    /**
     * Maps of one type (all when typeId is empty) whose title holds search, in the given sort's
     * order (newest without one), published within the date's days before the newest map.
     */
    synchronized JsonObject byCondition(String typeId, String search, int size, int page, int sortId, int dateId) {
        JsonObject sort = find("sorts", "id", sortId);
        JsonObject date = find("dates", "id", dateId);
        long from = date == null ? Long.MIN_VALUE
                : dayStart(published(sorted(maps, "published").get(0))) - (date.get("days").getAsInt() - 1) * DAY;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject map : maps) {
            if ((typeId.isEmpty() || typeId.equals(map.get("typeId").getAsString()))
                    && map.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))
                    && published(map) >= from) {
                chosen.add(map);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject map : page(sorted(chosen, sort == null ? "published" : sort.get("by").getAsString()), size, page)) {
            items.add(entity(map));
        }
        JsonObject answer = ok();
        answer.add("dataItems", items);
        return answer;
    }

    /** The types of a base type with their map counts, and the sorts and dates as attribute items. */
    synchronized JsonObject types(int baseTypeId) {
        JsonArray types = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("types")) {
            if (element.getAsJsonObject().get("baseTypeId").getAsInt() != baseTypeId) {
                continue;
            }
            JsonObject type = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                type.add(field.getKey(), field.getValue());
            }
            int count = 0;
            for (JsonObject map : maps) {
                count += map.get("typeId").equals(type.get("id")) ? 1 : 0;
            }
            type.addProperty("totalCount", count);
            type.addProperty("typeOrder", types.size() + 1);
            type.addProperty("level", 1);
            type.addProperty("enable", 1);
            types.add(type);
        }
        if (types.size() > 0) {
            for (String kind : new String[]{"sorts", "dates"}) {
                for (JsonElement element : data.getAsJsonArray(kind)) {
                    JsonObject item = new JsonObject();
                    item.add("attributeId", element.getAsJsonObject().get("id"));
                    item.addProperty("attributeCode", kind.substring(0, kind.length() - 1));
                    item.add("attributeName", element.getAsJsonObject().get("name"));
                    item.addProperty("baseTypeId", baseTypeId);
                    items.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.add("types", types);
        JsonObject answer = ok();
        answer.add("result", result);
        return answer;
    }

    /** A map's detail result (resources and up to 2 recommendations), or null for an unknown id. */
    synchronized JsonObject detail(int id) {
        JsonObject map = find("maps", "id", id);
        if (map == null) {
            return null;
        }
        JsonObject resources = entity(map);
        List<JsonObject> comments = comments(id);
        resources.addProperty("commentCount", comments.size());
        resources.addProperty("ratingCount", comments.size());
        resources.addProperty("scoreCount", comments.size());
        resources.addProperty("ratingScore", stars(comments));
        StringBuilder versions = new StringBuilder();
        for (JsonElement version : resources.getAsJsonArray("versions")) {
            versions.append(versions.length() == 0 ? "" : ",").append(version.getAsJsonObject().get("attributeName").getAsString());
        }
        resources.addProperty("gameVersions", versions.toString());
        JsonArray recommend = new JsonArray();
        if (map.has("recommend")) {
            for (JsonElement other : map.getAsJsonArray("recommend")) {
                JsonObject recommended = find("maps", "id", other.getAsInt());
                if (recommended != null && recommend.size() < 2) {
                    recommend.add(entity(recommended));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("resources", resources);
        result.add("recommend", recommend);
        return result;
    }

    /** One page of a map's comments, newest first, with the score statistics of all of them. */
    synchronized JsonObject comments(int objId, int index, int pageSize, String userId) {
        List<JsonObject> all = comments(objId);
        JsonArray page = new JsonArray();
        for (int i = Math.max(index, 0); i < all.size() && i < index + pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("objectId", String.valueOf(objId));
        statistics.addProperty("totalCount", all.size());
        statistics.addProperty("score", stars(all));
        String[] names = {"One", "Two", "Three", "Four", "Five"};
        for (int star = 1; star <= 5; star++) {
            int count = 0;
            for (JsonObject comment : all) {
                count += score(comment) / 2 == star ? 1 : 0;
            }
            statistics.addProperty("score" + names[star - 1] + "Percent",
                    all.isEmpty() ? 0f : Math.round(count * 1000f / all.size()) / 10f);
        }
        int own = 0;
        for (JsonObject comment : all) {
            if (comment.get("commentUserId").getAsString().equals(userId)) {
                own = score(comment);
                statistics.addProperty("scoreTime", format("yyyy/MM/dd", time("yyyy-MM-dd HH:mm:ss", comment.get("createTime").getAsString())));
            }
        }
        statistics.addProperty("scorePoint", own);
        JsonObject result = new JsonObject();
        result.add("comments", page);
        result.add("statistics", statistics);
        return result;
    }

    synchronized boolean exists(int id) {
        return find("maps", "id", id) != null;
    }

    synchronized boolean liked(String device, int id) {
        return likers.containsKey(id) && likers.get(id).contains(device);
    }

    /** False when this device has liked the map before. */
    synchronized boolean like(String device, int id) {
        if (!likers.containsKey(id)) {
            likers.put(id, new HashSet<String>());
        }
        return likers.get(id).add(device);
    }

    synchronized void download(int id) {
        downloads.put(id, downloads.containsKey(id) ? downloads.get(id) + 1 : 1);
    }

    /**
     * The zipped world of the map whose package address (as McResources.getAddress() gives it, or
     * its IDC copy) is url; null when no map has it.
     */
    synchronized byte[] zip(String url, String cdnHost, String idcHost) throws IOException {
        for (JsonObject map : maps) {
            McResources resource = new McResources();
            resource.setAddress(map.get("address").getAsString());
            if (url.equals(resource.getAddress()) || url.equals(resource.getAddress().replace(cdnHost, idcHost))) {
                return world(map.get("title").getAsString(), published(map));
            }
        }
        return null;
    }

    synchronized JsonObject markets() {
        JsonObject answer = new JsonObject();
        answer.add("markets", data.getAsJsonArray("markets"));
        return answer;
    }

    private static byte[] world(String title, long lastPlayed) throws IOException {
        Level level = new Level();
        level.setLevelName(title);
        level.setLastPlayed(lastPlayed / 1000);
        File levelDat = File.createTempFile("level", ".dat");
        LevelDataConverter.write(level, levelDat);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(title + "/"));
        zip.putNextEntry(new ZipEntry(title + "/level.dat"));
        zip.write(Files.readAllBytes(levelDat.toPath()));
        zip.putNextEntry(new ZipEntry(title + "/levelname.txt"));
        zip.write(title.getBytes(UTF_8));
        zip.close();
        levelDat.delete();
        return bytes.toByteArray();
    }

    /** A map as the list and detail beans read it. */
    private JsonObject entity(JsonObject map) {
        JsonObject entity = new JsonObject();
        for (String field : new String[]{"id", "title", "typeId", "objectSize", "coverImage", "description",
                "address", "authorUserName", "authorUserId"}) {
            entity.add(field, map.get(field));
        }
        int id = map.get("id").getAsInt();
        JsonObject type = find("types", "id", map.get("typeId").getAsInt());
        entity.add("typeName", type.get("typeName"));
        entity.add("baseTypeId", type.get("baseTypeId"));
        JsonObject mcType = new JsonObject();
        mcType.add("typeName", type.get("typeName"));
        entity.add("mcType", mcType);
        entity.addProperty("publishTime", published(map));
        entity.addProperty("createTime", published(map));
        entity.add("statDl", stat(id, count(map, "downloads")));
        entity.add("statLight", stat(id, count(map, "likes")));
        JsonArray images = new JsonArray();
        for (JsonElement picture : map.getAsJsonArray("pictures")) {
            JsonObject image = new JsonObject();
            image.addProperty("resourcesImageId", id * 10 + images.size() + 1);
            image.addProperty("resourcesId", id);
            for (String url : new String[]{"imageUrl", "smallImageUrl", "bigImageUrl"}) {
                image.add(url, picture);
            }
            image.add("title", map.get("title"));
            image.addProperty("width", BackendServer.PICTURE_WIDTH);
            image.addProperty("height", BackendServer.PICTURE_HEIGHT);
            images.add(image);
        }
        entity.add("resourcesImages", images);
        JsonArray versions = new JsonArray();
        for (JsonElement version : map.getAsJsonArray("versions")) {
            versions.add(find("versions", "attributeId", version.getAsInt()));
        }
        entity.add("versions", versions);
        return entity;
    }

    private static JsonObject stat(int id, long total) {
        JsonObject stat = new JsonObject();
        stat.addProperty("objectId", id);
        stat.addProperty("objectType", 100);
        stat.addProperty("totalCount", total);
        return stat;
    }

    private List<JsonObject> sorted(List<JsonObject> list, String by) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Comparator<JsonObject> order = Comparator.comparingLong(map -> by.equals("published") ? published(map) : count(map, by));
        Collections.sort(sorted, order.thenComparingLong(Catalogue::published).reversed());
        return sorted;
    }

    /** The map's downloads or likes: data.json's count and those since. */
    private long count(JsonObject map, String which) {
        int id = map.get("id").getAsInt();
        long since = which.equals("likes") ? (likers.containsKey(id) ? likers.get(id).size() : 0)
                : (downloads.containsKey(id) ? downloads.get(id) : 0);
        return map.get(which).getAsLong() + since;
    }

    private static <T> List<T> page(List<T> list, int size, int page) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= list.size() ? Collections.<T>emptyList() : list.subList(from, Math.min(from + size, list.size()));
    }

    private List<JsonObject> comments(int objId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement comment : data.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("objId").getAsInt() == objId) {
                found.add(comment.getAsJsonObject());
            }
        }
        Collections.sort(found, (a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return found;
    }

    /** The mean score in stars (a score is out of 10), to one decimal. */
    private static float stars(List<JsonObject> comments) {
        float sum = 0;
        for (JsonObject comment : comments) {
            sum += score(comment);
        }
        return comments.isEmpty() ? 0f : Math.round(sum * 5 / comments.size()) / 10f;
    }

    private static int score(JsonObject comment) {
        return Integer.parseInt(comment.get("commentScore").getAsString());
    }

    private JsonObject find(String list, String key, int value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static long published(JsonObject map) {
        return time("yyyy-MM-dd HH:mm", map.get("published").getAsString());
    }

    private static long dayStart(long time) {
        return time - time % DAY;
    }

    private static long time(String pattern, String text) {
        try {
            return utc(pattern).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(String pattern, long time) {
        return utc(pattern).format(time);
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        return answer;
    }
}
