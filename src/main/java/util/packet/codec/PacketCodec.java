package util.packet.codec;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.protocol.codec.ImByteReader;
import socket.message.parse.index.ParseMethodIndex;
import socket.message.parse.index.ParseMethodInfo;
import socket.packet.field.LengthLimitedString;
import struct.codec.annotation.StructField;

/**
 * Packs and unpacks the socket structs. Layout: fields one after the other with no padding, numbers
 * little-endian (int 4 bytes, long 8), strings in fixed NUL-padded slots (see ImByteReader).
 * decode uses the app's parse-method index (the generated ModelParseUtil methods) when it lists the
 * class, else the {@link StructField} annotations of the class.
 */
public final class PacketCodec {

    private static final String INDEX_CLASS = "com.zalveren.miaolive.ParserRegistry";
    private static ParseMethodIndex index;

    private PacketCodec() {
    }

    /**
     * Concatenates the arguments in order: Integer 4 bytes, Long 8 bytes, byte[] as is, a
     * LengthLimitedString as its fixed slot, any other object by its StructField fields.
     */
    public static byte[] encode(Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object arg : args) {
            write(out, arg, 0);
        }
        return out.toByteArray();
    }

    /**
     * Returns null when the bytes can't be turned into the class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T decode(byte[] bytes, Class<T> cls) {
        try {
            ParseMethodInfo info = getIndex() == null ? null : getIndex().getParseMethod(cls);
            if (info != null) {
                Method method = info.getUtilClass().getMethod(info.getMethodName(), byte[].class);
                return (T) method.invoke(null, (Object) bytes);
            }
            T model = cls.getDeclaredConstructor().newInstance();
            int offset = 0;
            for (Field field : structFields(cls)) {
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(model, ImByteReader.readInt(bytes, offset));
                    offset += 4;
                } else if (type == long.class || type == Long.class) {
                    field.set(model, ImByteReader.readLong(bytes, offset));
                    offset += 8;
                } else {
                    int length = field.getAnnotation(StructField.class).length();
                    field.set(model, ImByteReader.readString(bytes, offset, length));
                    offset += length;
                }
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits the bytes into records of size bytes each and decodes every whole record.
     */
    public static <T> List<T> decodeList(byte[] bytes, int size, Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (int offset = 0; bytes != null && size > 0 && offset + size <= bytes.length; offset += size) {
            byte[] record = new byte[size];
            System.arraycopy(bytes, offset, record, 0, size);
            T item = decode(record, cls);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private static void write(ByteArrayOutputStream out, Object value, int length) {
        if (value instanceof Integer) {
            writeNumber(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            writeNumber(out, (Long) value, 8);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof LengthLimitedString) {
            byte[] bytes = ((LengthLimitedString) value).toBytes();
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof String || value == null) {
            // A String field of a struct: its slot length comes from the annotation.
            write(out, new LengthLimitedString((String) value, length), 0);
        } else {
            try {
                for (Field field : structFields(value.getClass())) {
                    Object fieldValue = field.get(value);
                    if (fieldValue == null && field.getType() == Integer.class) {
                        fieldValue = 0;
                    } else if (fieldValue == null && field.getType() == Long.class) {
                        fieldValue = 0L;
                    }
                    write(out, fieldValue, field.getAnnotation(StructField.class).length());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static void writeNumber(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >> (8 * i)) & 0xFF);
        }
    }

    /**
     * The annotated fields of the class and its superclasses, in index order.
     */
    private static List<Field> structFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(StructField.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        Collections.sort(fields, (a, b) -> Integer.compare(a.getAnnotation(StructField.class).index(),
                b.getAnnotation(StructField.class).index()));
        return fields;
    }

    private static synchronized ParseMethodIndex getIndex() {
        if (index == null) {
            try {
                index = (ParseMethodIndex) Class.forName(INDEX_CLASS).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        return index;
    }
}
