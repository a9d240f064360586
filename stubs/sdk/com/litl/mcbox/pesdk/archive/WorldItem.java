// Stand-in for the world library com.litl.mcbox: one world folder under games/com.mojang/minecraftWorlds.
// The show name comes from the folder's levelname.txt, else level.dat's LevelName, else the folder name.
package com.litl.mcbox.pesdk.archive;

import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WorldItem {
    private final File folder;
    private final String size;
    private final int id;
    private final String showName;

    public WorldItem(File folder) {
        this(folder, "");
    }

    public WorldItem(File folder, String size) {
        this(folder, size, -1);
    }

    /**
     * @param id the resource id of a downloaded world, -1 if none
     */
    public WorldItem(File folder, String size, int id) {
        this.folder = folder;
        this.size = size;
        this.id = id;
        this.showName = readShowName(folder);
    }

    public File getFolder() {
        return folder;
    }

    public String getName() {
        return folder.getName();
    }

    public String getTrueName() {
        return folder.getName();
    }

    public String getShowName() {
        return showName;
    }

    /**
     * The same key the app builds for a world folder: the folder name without '-', '#', the folder's mtime.
     */
    public String getMapKey() {
        return folder.getName().replace("-", "") + "#" + folder.lastModified();
    }

    public int getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    private static String readShowName(File folder) {
        try {
            File levelNameFile = new File(folder, "levelname.txt");
            if (levelNameFile.isFile()) {
                String name = readText(levelNameFile).trim();
                if (name.length() > 0) {
                    return name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            Level level = LevelDataConverter.read(new File(folder, "level.dat"));
            if (level != null && level.getLevelName() != null && level.getLevelName().length() > 0) {
                return level.getLevelName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folder.getName();
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
