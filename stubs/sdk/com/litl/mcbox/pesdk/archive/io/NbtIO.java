// Part of the stand-in for the world library com.litl.mcbox: reads and writes little-endian NBT, the tag
// format of Bedrock's level.dat. Tag payloads are plain Java values: Byte, Short, Integer, Long, Float,
// Double, byte[], String (UTF-8 with a 16-bit length), NbtIO.TagList, a compound as
// LinkedHashMap<String, Object> (order and unknown tags kept), int[] and long[].
package com.litl.mcbox.pesdk.archive.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NbtIO {
    public static final byte TAG_END = 0;
    public static final byte TAG_BYTE = 1;
    public static final byte TAG_SHORT = 2;
    public static final byte TAG_INT = 3;
    public static final byte TAG_LONG = 4;
    public static final byte TAG_FLOAT = 5;
    public static final byte TAG_DOUBLE = 6;
    public static final byte TAG_BYTE_ARRAY = 7;
    public static final byte TAG_STRING = 8;
    public static final byte TAG_LIST = 9;
    public static final byte TAG_COMPOUND = 10;
    public static final byte TAG_INT_ARRAY = 11;
    public static final byte TAG_LONG_ARRAY = 12;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A list tag's payload: its items all have elementType, which an empty list keeps too.
     */
    public static final class TagList extends ArrayList<Object> {
        public final byte elementType;

        public TagList(byte elementType) {
            this.elementType = elementType;
        }
    }

    private NbtIO() {
    }

    public static Object readPayload(DataInput in, byte type) throws IOException {
        switch (type) {
            case TAG_BYTE:
                return in.readByte();
            case TAG_SHORT:
                return readShort(in);
            case TAG_INT:
                return readInt(in);
            case TAG_LONG:
                return Long.reverseBytes(in.readLong());
            case TAG_FLOAT:
                return Float.intBitsToFloat(readInt(in));
            case TAG_DOUBLE:
                return Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
            case TAG_BYTE_ARRAY: {
                byte[] bytes = new byte[readInt(in)];
                in.readFully(bytes);
                return bytes;
            }
            case TAG_STRING:
                return readString(in);
            case TAG_LIST: {
                TagList list = new TagList(in.readByte());
                int count = readInt(in);
                for (int i = 0; i < count; i++) {
                    list.add(readPayload(in, list.elementType));
                }
                return list;
            }
            case TAG_COMPOUND: {
                Map<String, Object> compound = new LinkedHashMap<String, Object>();
                byte childType;
                while ((childType = in.readByte()) != TAG_END) {
                    String name = readString(in);
                    compound.put(name, readPayload(in, childType));
                }
                return compound;
            }
            case TAG_INT_ARRAY: {
                int[] values = new int[readInt(in)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = readInt(in);
                }
                return values;
            }
            case TAG_LONG_ARRAY: {
                long[] values = new long[readInt(in)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = Long.reverseBytes(in.readLong());
                }
                return values;
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }

    @SuppressWarnings("unchecked")
    public static void writePayload(DataOutput out, byte type, Object value) throws IOException {
        switch (type) {
            case TAG_BYTE:
                out.writeByte((Byte) value);
                break;
            case TAG_SHORT:
                out.writeShort(Short.reverseBytes((Short) value));
                break;
            case TAG_INT:
                writeInt(out, (Integer) value);
                break;
            case TAG_LONG:
                out.writeLong(Long.reverseBytes((Long) value));
                break;
            case TAG_FLOAT:
                writeInt(out, Float.floatToRawIntBits((Float) value));
                break;
            case TAG_DOUBLE:
                out.writeLong(Long.reverseBytes(Double.doubleToRawLongBits((Double) value)));
                break;
            case TAG_BYTE_ARRAY: {
                byte[] bytes = (byte[]) value;
                writeInt(out, bytes.length);
                out.write(bytes);
                break;
            }
            case TAG_STRING:
                writeString(out, (String) value);
                break;
            case TAG_LIST: {
                TagList list = (TagList) value;
                out.writeByte(list.elementType);
                writeInt(out, list.size());
                for (Object item : list) {
                    writePayload(out, list.elementType, item);
                }
                break;
            }
            case TAG_COMPOUND:
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    byte childType = typeOf(entry.getValue());
                    out.writeByte(childType);
                    writeString(out, entry.getKey());
                    writePayload(out, childType, entry.getValue());
                }
                out.writeByte(TAG_END);
                break;
            case TAG_INT_ARRAY: {
                int[] values = (int[]) value;
                writeInt(out, values.length);
                for (int v : values) {
                    writeInt(out, v);
                }
                break;
            }
            case TAG_LONG_ARRAY: {
                long[] values = (long[]) value;
                writeInt(out, values.length);
                for (long v : values) {
                    out.writeLong(Long.reverseBytes(v));
                }
                break;
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }

    public static byte typeOf(Object value) {
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Short) return TAG_SHORT;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Float) return TAG_FLOAT;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof byte[]) return TAG_BYTE_ARRAY;
        if (value instanceof String) return TAG_STRING;
        if (value instanceof TagList) return TAG_LIST;
        if (value instanceof Map) return TAG_COMPOUND;
        if (value instanceof int[]) return TAG_INT_ARRAY;
        if (value instanceof long[]) return TAG_LONG_ARRAY;
        throw new IllegalArgumentException("No NBT tag type for " + value);
    }

    public static int readInt(DataInput in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    public static void writeInt(DataOutput out, int value) throws IOException {
        out.writeInt(Integer.reverseBytes(value));
    }

    public static String readString(DataInput in) throws IOException {
        byte[] bytes = new byte[readShort(in) & 0xFFFF];
        in.readFully(bytes);
        return new String(bytes, UTF_8);
    }

    public static void writeString(DataOutput out, String value) throws IOException {
        byte[] bytes = value.getBytes(UTF_8);
        out.writeShort(Short.reverseBytes((short) bytes.length));
        out.write(bytes);
    }

    private static short readShort(DataInput in) throws IOException {
        return Short.reverseBytes(in.readShort());
    }
}
