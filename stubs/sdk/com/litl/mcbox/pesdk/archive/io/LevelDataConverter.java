// Stand-in for the world library com.litl.mcbox: reads and writes Bedrock's level.dat, an 8-byte header
// (storage version and payload length, both little-endian int32) followed by a little-endian NBT root compound.
package com.litl.mcbox.pesdk.archive.io;

import com.litl.mcbox.pesdk.archive.Level;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public final class LevelDataConverter {

    private LevelDataConverter() {
    }

    /**
     * Returns null when the file does not exist.
     */
    @SuppressWarnings("unchecked")
    public static Level read(File levelDat) throws IOException {
        if (!levelDat.isFile()) {
            return null;
        }
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(levelDat)));
        try {
            int storageVersion = NbtIO.readInt(in);
            NbtIO.readInt(in);
            byte rootType = in.readByte();
            if (rootType != NbtIO.TAG_COMPOUND) {
                throw new IOException("level.dat root is not a compound: " + rootType);
            }
            String rootName = NbtIO.readString(in);
            Map<String, Object> tags = (Map<String, Object>) NbtIO.readPayload(in, NbtIO.TAG_COMPOUND);
            return new Level(storageVersion, rootName, tags);
        } finally {
            in.close();
        }
    }

    public static void write(Level level, File levelDat) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(payload);
        body.writeByte(NbtIO.TAG_COMPOUND);
        NbtIO.writeString(body, level.getRootName());
        NbtIO.writePayload(body, NbtIO.TAG_COMPOUND, level.getTags());
        body.flush();

        DataOutputStream out = new DataOutputStream(new FileOutputStream(levelDat));
        try {
            NbtIO.writeInt(out, level.getStorageVersion());
            NbtIO.writeInt(out, payload.size());
            payload.writeTo(out);
        } finally {
            out.close();
        }
    }
}
