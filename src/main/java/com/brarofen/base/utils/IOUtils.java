package com.brarofen.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class IOUtils {

    private static final int BUFFER_SIZE = 8192;

    private IOUtils() {
    }

    /**
     * Closes quietly; null and a failing close are ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do once the stream is being dropped
        }
    }

    /**
     * Copies the whole stream into {@code file}, replacing its content, and closes both.
     */
    public static void write(InputStream in, File file) throws IOException {
        write(in, true, new FileOutputStream(file), true);
    }

    /**
     * Copies {@code in} to {@code out} until the end of the input and flushes {@code out}. Each
     * stream is closed afterwards only when its flag says so, also when the copy fails.
     */
    public static void write(InputStream in, boolean closeIn, OutputStream out, boolean closeOut)
            throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            if (closeIn) {
                close(in);
            }
            if (closeOut) {
                close(out);
            }
        }
    }

    /**
     * Skips exactly {@code count} bytes unless the stream ends first, reading where skip() moves
     * less.
     *
     * @return bytes actually skipped
     */
    public static long skip(InputStream in, long count) throws IOException {
        long remaining = count;
        byte[] buffer = null;
        while (remaining > 0) {
            long skipped = in.skip(remaining);
            if (skipped <= 0) {
                if (buffer == null) {
                    buffer = new byte[BUFFER_SIZE];
                }
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read == -1) {
                    break;
                }
                skipped = read;
            }
            remaining -= skipped;
        }
        return count - remaining;
    }

    /**
     * A deep copy made by serializing and reading back; null when the object (or something it
     * holds) can't be serialized.
     */
    public static Object copySerializable(Serializable object) {
        if (object == null) {
            return null;
        }
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
            close(in);
        }
    }
}
