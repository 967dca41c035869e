package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger;

/**
 * Files of the app: its storage folders, new and temporary files there, reading content URIs, and
 * the ids the media URLs carry in their file names.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do: the stream is finished with
        }
    }

    /**
     * The app's folder of the given type (Environment.DIRECTORY_PICTURES, ..., or null for the
     * top one) on external storage, or its internal files folder when there is none.
     */
    public static File getStorageDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** A file of the app with a fixed name, e.g. the stored QR code. */
    public static File getFile(Context context, String name) {
        return new File(getStorageDir(context, null), name);
    }

    /** A new empty JPEG file in the folder of the given type. */
    public static File createFile(Context context, String prefix, String type) throws IOException {
        return File.createTempFile(prefix, ".jpg", getStorageDir(context, type));
    }

    /** Like createFile, in the cache's copy of that folder, removed when the app exits. */
    public static File createTempFile(Context context, String prefix, String type) throws IOException {
        File dir = new File(context.getCacheDir(), type == null ? "tmp" : type);
        if (!dir.exists()) dir.mkdirs();
        File f = File.createTempFile(prefix, ".jpg", dir);
        f.deleteOnExit();
        return f;
    }

    /** name + suffix in the folder of the given type, numbered when it exists; null on failure. */
    public static File createUniqueFile(Context context, String name, String suffix, String type) {
        File dir = getStorageDir(context, type);
        File f = new File(dir, name + suffix);
        for (int i = 1; f.exists(); i++) {
            f = new File(dir, name + "_" + i + suffix);
        }
        try {
            return f.createNewFile() ? f : null;
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /** A copy of the file in the cache folder (shared through the FileProvider); null on failure. */
    public static File copyToCache(Context context, File source) {
        File target = new File(context.getCacheDir(), source.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static InputStream openStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    /** The size in bytes of the content behind the URI, 0 when it isn't known. */
    public static long getSize(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
        if (c == null) return 0;
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The last path segment of a URL, without its query: ".../v12/abc.jpg?x=1" gives "abc.jpg". */
    public static String toFileName(String url) {
        if (EmptyUtils.isEmpty(url)) return "";
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The image id a media URL names: its file name without the extension ("" for none). */
    public static String extractImageId(String url) {
        String name = toFileName(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
