/*
 * Sets an ImageView from a URL and keeps downloaded bitmaps in a static map keyed by URL that
 * every instance shares. A cached URL is shown at once. Otherwise an optional placeholder is
 * chosen from the ky_country string, and a new background thread downloads and decodes the image.
 * That thread then posts back to the UI thread, which stores the bitmap in the map and sets it on
 * the view.
 */
package com.solmera.pay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.ResourceUtils;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片加载工具类
 */
public class ImageLoader {
    /**
     * Public and static, so entries last as long as the process, and nothing here removes them.
     * The map is read on the calling thread and written only inside the UI-thread runnable.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public void loadImage(ImageView imageView, String url, boolean isDefaultResidCurrentCountry) {
        if (bitmapCache.containsKey(url)) {
            imageView.setImageBitmap(null);
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(bitmapCache.get(url));
        } else {
            // A placeholder is set only when asked for. A ky_country value that matches no case
            // leaves the view's image unchanged, and "+852", "+853" and "+886" all share
            // ky_vip_bg.
            if (isDefaultResidCurrentCountry) {
                String code = CommonPartyInit.mContext.getString(ResourceUtils.getStringId("ky_country"));
                switch (code) {
                    case "+86":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_cn"));
                        break;
                    case "+852":
                    case "+853":
                    case "+886":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg"));
                        break;
                    case "+82":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_kr"));
                        break;
                    case "+81":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_jp"));
                        break;
                    case "+66":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_th"));
                        break;
                    case "+971":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_en"));
                        break;
                    case "+94":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_de"));
                        break;
                    case "+84":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_vi"));
                        break;
                    case "+33":
                        imageView.setImageResource(ResourceUtils.getMipmapId("ky_vip_bg_fr"));
                        break;
                }
            }
            // A null or empty URL stops here, so the view keeps whatever placeholder was set
            // above.
            if (url != null && url.length() > 0) {
                final ImageView view = imageView;
                final String urlStr = url;
                // The map is filled only when a download finishes, so two calls for the same URL
                // before then each start their own thread and download.
                new Thread(new Runnable() {
                    public void run() {
                        InputStream is = null;
                        try {
                            URL url = new URL(urlStr);
                            is = url.openStream();
                        } catch (IOException ioe) {
                            // Nothing is cached, so the next load tries the URL again.
                            return;
                        }
                        // decodeStream returns null for data it cannot decode. That null is still
                        // stored, so later calls find the key and set no image without downloading
                        // again.
                        final Bitmap bitmap = BitmapFactory.decodeStream(is);
                        try {
                            is.close();
                        } catch (IOException ioe) {
                        }
                        HttpUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                bitmapCache.put(urlStr, bitmap);
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            }
        }
    }
}
