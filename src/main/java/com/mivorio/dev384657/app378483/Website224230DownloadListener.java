/*
 * Opens each download the WebView reports with an ACTION_VIEW intent on its URL, letting the
 * system pick the app; user agent, disposition, MIME type and length are ignored.
 */
package com.mivorio.dev384657.app378483;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a link that the WebView of Website224230 cannot show as a page to the system.
 */
public class Website224230DownloadListener implements DownloadListener {

    private final Activity activity;

    public Website224230DownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Throws ActivityNotFoundException when no installed app handles the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
