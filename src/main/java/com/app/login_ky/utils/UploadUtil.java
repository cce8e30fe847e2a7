/*
 * Fetches images over HttpURLConnection on background threads and hands the decoded Bitmaps to the
 * main thread. VIP images go through a file cache under the app's files directory, written to a
 * temporary file and then renamed into place. It also copies a picked content Uri into the cache
 * directory as a file and checks that file against the upload size limit. Network and file errors
 * in the loaders and the Uri copy are printed and end in a null result or an unchanged view.
 */
package com.app.login_ky.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.commom_ky.CommonPartyInit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image helpers: remote icons into ImageViews, the local cache of the VIP images, and the files
 * of picked images for upload.
 */
public class UploadUtil {

    // Largest picture a ticket may upload.
    private static final long MAX_UPLOAD_SIZE = 5 * 1024 * 1024;

    /**
     * Shared by all instances; the worker threads post to it because the ImageView may only be
     * changed on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Loads the image at url into the view, off the main thread. */
    public void getImageViewInputStream(final ImageView imageView, final String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Each call starts a new thread; a failed or non-200 download leaves the view as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows a VIP image from the local cache, downloading (and caching) it when it is not there.
     * isBackground: the full-size background, set as the view's background rather than its image.
     */
    public void getImageViewVip(final ImageView imageView, final String url, final boolean isBackground) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A cached file that exists but fails to decode is treated like a miss and
                // downloaded again over it.
                File file = cacheFile(url);
                Bitmap bitmap = null;
                if (file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                if (bitmap == null) {
                    // The blocking download runs on this worker thread, then the same file is
                    // checked again, so a failed download just leaves bitmap null.
                    cacheImageViewVip(url);
                    if (file != null && file.exists()) {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isBackground) {
                                imageView.setBackground(new android.graphics.drawable.BitmapDrawable(imageView.getResources(), result));
                            } else {
                                imageView.setImageBitmap(result);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /** Downloads url into the local cache (blocking). */
    public void cacheImageViewVip(String url) {
        // A null cache file (empty url or no CommonPartyInit.mContext) means there is nowhere to
        // write, so nothing is downloaded.
        File file = cacheFile(url);
        if (file == null) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            // Writing to a .tmp sibling first means a download cut off midway never leaves a
            // partial file under the cache name for getImageViewVip to decode.
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                copy(in, out);
            }
            // If the rename fails, the temporary file is deleted rather than left behind.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies a picked content Uri into the app's cache so it can be uploaded as a file. Null when
     * it cannot be read.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        if (uri == null || context == null) {
            return null;
        }
        // A file: Uri already names a path, so it is wrapped in a File without copying.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        // Any scheme other than file or content, such as http, yields null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // Only the display name is read from the query; a failed or empty query is printed and the
        // name falls back below.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            // The fallback name is the current time in milliseconds with a .jpg ending, whatever
            // the real type of the content.
            name = System.currentTimeMillis() + ".jpg";
        }
        // new File(name).getName() keeps only the last path segment, so a display name such as
        // "a/b.png" is written as b.png inside the cache directory; a later pick with the same
        // name overwrites the earlier copy.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when the picture is small enough to upload. */
    public static boolean getFileSize(File file) {
        // Inclusive limit: a file of exactly 5 * 1024 * 1024 = 5242880 bytes passes, and one byte
        // more fails.
        return file.length() <= MAX_UPLOAD_SIZE;
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not a decodable image, which the
                // caller treats like a failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // The cache file of url: files/vip_cache/<hash of the url>.
    private static File cacheFile(String url) {
        if (TextUtils.isEmpty(url) || CommonPartyInit.mContext == null) {
            return null;
        }
        File dir = new File(CommonPartyInit.mContext.getFilesDir(), "vip_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name is the url's hashCode in hex plus its length; for "abc" the hash 96354 gives
        // "17862_3". A negative hash prints as eight hex digits, since toHexString treats the int
        // as unsigned.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here, because the
        // callers' try-with-resources close them.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
