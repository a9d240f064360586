// Stand-in for the world library com.litl.mcbox: a Bedrock world's level.dat held as its whole NBT root
// compound, so tags this class knows nothing of are written back unchanged. Read and written by
// io.LevelDataConverter.
package com.litl.mcbox.pesdk.archive;

import java.util.LinkedHashMap;
import java.util.Map;

public class Level {
    public static final int DEFAULT_STORAGE_VERSION = 10;

    private final int storageVersion;
    private final String rootName;
    private final Map<String, Object> tags;

    /**
     * A new, empty level.dat.
     */
    public Level() {
        this(DEFAULT_STORAGE_VERSION, "", new LinkedHashMap<String, Object>());
    }

    public Level(int storageVersion, String rootName, Map<String, Object> tags) {
        this.storageVersion = storageVersion;
        this.rootName = rootName;
        this.tags = tags;
    }

    public int getStorageVersion() {
        return storageVersion;
    }

    public String getRootName() {
        return rootName;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public String getLevelName() {
        Object value = tags.get("LevelName");
        return value instanceof String ? (String) value : null;
    }

    public void setLevelName(String levelName) {
        tags.put("LevelName", levelName);
    }

    public long getLastPlayed() {
        Object value = tags.get("LastPlayed");
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /**
     * Seconds since the epoch, as the game stores it.
     */
    public void setLastPlayed(long lastPlayed) {
        tags.put("LastPlayed", lastPlayed);
    }
}
