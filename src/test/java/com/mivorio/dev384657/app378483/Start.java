/*
 * Asks the package manager for this package's MAIN and LAUNCHER activities and drives each one
 * that passes the name filter through Robolectric's full start-up. It then reads the URL that its
 * webView1 last loaded, strips the asset prefix, and prints the title, class name, URL and the
 * asset's text. The counter only guards against a filter that matched nothing, which fails the
 * test.
 */
package com.mivorio.dev384657.app378483;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Starts the app with Robolectric as its host: every launcher screen of the manifest, or the one
 * named by the property "screen", with the property "page" as its NAVIGATION_PAGE extra, and
 * prints what each screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "");
        String page = System.getProperty("page", "");
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        int started = 0;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            String name = info.activityInfo.name;
            // Compares against the class name's last segment, so screen=Website224230 picks only
            // that class; an empty value keeps every launcher.
            if (!screen.isEmpty() && !name.endsWith("." + screen)) {
                continue;
            }
            Intent intent = new Intent(launcher).setClassName(app, name)
                    .putExtra("com.mivorio.dev384657.app378483.NAVIGATION_PAGE", page);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            WebView webView = (WebView) activity.findViewById(R.id.webView1);
            String url = shadowOf(webView).getLastLoadedUrl();
            System.out.println("== " + activity.getTitle() + " (" + name + ")");
            System.out.println("loaded: " + url);
            try (InputStream in = activity.getAssets().open(url.substring(ASSET_PREFIX.length()))) {
                // The \A delimiter makes the whole stream one token; an empty asset makes next()
                // throw NoSuchElementException.
                System.out.println(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            started++;
        }
        assertTrue("no launcher screen named '" + screen + "'", started > 0);
    }
}
