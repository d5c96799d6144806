/*
 * Runs every test once for each of the four screen classes, building the screen with Robolectric
 * from an intent that carries the page extra. Helpers reach into it: the ShadowWebView of webView1
 * for loads, history and listeners, and reflection for the private refresh item and the bar's
 * background. ShadowDialog and ShadowLog check the message dialog and the analytics log, and each
 * test starts with fresh preferences, as a first start.
 */
package com.mivorio.dev384657.app378483;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

/** Tests each of the four screens the same way. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebsiteScreenTest {

    /**
     * Must match the key the screens read; Start uses the same literal.
     */
    private static final String NAVIGATION_PAGE = "com.mivorio.dev384657.app378483.NAVIGATION_PAGE";

    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each one-element array is the constructor's argument; {0} puts the class in the report.
        return Arrays.asList(new Object[][] {{Website224228.class}, {Website224230.class},
                {Website224234.class}, {Website224236.class}});
    }

    private final Class<? extends SherlockActivity> screen;

    public WebsiteScreenTest(Class<? extends SherlockActivity> screen) {
        this.screen = screen;
    }

    private String assetUrl(String page) {
        return "file:///android_asset/" + screen.getSimpleName() + page;
    }

    /**
     * Only builds the controller; nothing runs until setup or a lifecycle call. A null page still
     * adds the key, with a null value.
     */
    private ActivityController<? extends SherlockActivity> open(String page) {
        Intent intent = new Intent().putExtra(NAVIGATION_PAGE, page);
        return Robolectric.buildActivity(screen, intent);
    }

    private static WebView webView(SherlockActivity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    /**
     * getDeclaredField searches only the screen's own class, so each screen must declare
     * refreshItem itself or this throws NoSuchFieldException.
     */
    private static MenuItem refreshItem(SherlockActivity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("refreshItem");
        field.setAccessible(true);
        return (MenuItem) field.get(activity);
    }

    /**
     * Reads the private mBackground of the platform's action_bar_container view, which must hold a
     * ColorDrawable or the cast fails.
     */
    private static int barColor(SherlockActivity activity) throws Exception {
        View bar = activity.getWindow().getDecorView().findViewById(
                Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        Field field = bar.getClass().getDeclaredField("mBackground");
        field.setAccessible(true);
        return ((ColorDrawable) field.get(bar)).getColor();
    }

    @Test
    public void opensItsDefaultPage() throws Exception {
        SherlockActivity activity = open(null).setup().get();
        WebView webView = webView(activity);
        assertEquals(assetUrl("/index.html"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // Throws IOException, failing the test, if the screen's folder has no index.html asset.
        activity.getAssets().open(screen.getSimpleName() + "/index.html").close();
    }

    @Test
    public void pageExtraLoadsThatPageAndEmptyExtraFallsBack() {
        // The extra is appended to the screen's folder; an empty one falls back to index.html as
        // null does.
        assertEquals(assetUrl("/other.html"),
                shadowOf(webView(open("/other.html").setup().get())).getLastLoadedUrl());
        assertEquals(assetUrl("/index.html"),
                shadowOf(webView(open("").setup().get())).getLastLoadedUrl());
    }

    @Test
    public void recreationKeepsHistory() {
        for (String page : new String[] {null, "/index.html"}) {
            ActivityController<? extends SherlockActivity> controller = open(page).setup();
            shadowOf(webView(controller.get())).pushEntryToHistory(assetUrl("/index.html"));
            shadowOf(webView(controller.get())).pushEntryToHistory(assetUrl("/other.html"));
            // recreate rebuilds the activity from its saved state, with and without the extra; the
            // second entry must stay current with one behind it, so the screen has to restore the
            // WebView's history.
            WebView restored = webView(controller.recreate().get());
            assertTrue(restored.canGoBack());
            assertEquals(assetUrl("/other.html"),
                    restored.copyBackForwardList().getCurrentItem().getUrl());
        }
    }

    @Test
    public void refreshReloads() {
        SherlockActivity activity = open(null).setup().get();
        // clickMenuItem returns the screen's onOptionsItemSelected result; one click must give
        // exactly one reload.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
    }

    @Test
    public void refreshTurnsIntoSpinnerWhileLoading() throws Exception {
        SherlockActivity activity = open(null).setup().get();
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        client.onPageStarted(webView(activity), assetUrl("/index.html"), null);
        // Between onPageStarted and onPageFinished, which are called by hand here, the refresh
        // item's action view is a ProgressBar; afterwards it is null.
        assertTrue(refreshItem(activity).getActionView() instanceof ProgressBar);
        client.onPageFinished(webView(activity), assetUrl("/index.html"));
        assertNull(refreshItem(activity).getActionView());
    }

    @Test
    public void loadBeforeMenuShowsSpinnerOnceMenuIsMade() throws Exception {
        // Only create has run, so the load starts before the menu and its refresh item exist; the
        // screen must apply the loading state once they do.
        ActivityController<? extends SherlockActivity> controller = open(null).create();
        WebView webView = webView(controller.get());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, assetUrl("/index.html"), null);
        controller.start().postCreate(null).resume().visible();
        assertTrue(refreshItem(controller.get()).getActionView() instanceof ProgressBar);
    }

    @Test
    public void backGoesBackThenCloses() {
        SherlockActivity activity = open(null).setup().get();
        ShadowWebView webView = shadowOf(webView(activity));
        // With history, back calls goBack once and keeps the screen; without it, goBack is not
        // called again and the activity finishes.
        webView.setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        pressBack(activity);
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(SherlockActivity activity) {
        // Sends key-down and key-up, so the test holds whichever event the screen acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void downloadsAreHandedToTheSystem() {
        SherlockActivity activity = open(null).setup().get();
        ShadowWebView webView = shadowOf(webView(activity));
        webView.getDownloadListener().onDownloadStart("http://localhost/a.zip", "", "", "", 1);
        webView.getDownloadListener().onDownloadStart("http://localhost/b.pdf", "", "", "", 1);
        // getNextStartedActivity returns the latest start first, so the URLs are checked in
        // reverse order.
        for (String url : new String[] {"http://localhost/b.pdf", "http://localhost/a.zip"}) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(url), started.getData());
        }
    }

    @Test
    public void messageOnFirstStartOnlyAndOnAbout() {
        SherlockActivity activity = open(null).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_message), shadowOf(dialog).getMessage());
        dialog.dismiss();

        // Preferences last for the whole test, so another screen finds the flag set: the latest
        // dialog is still the dismissed one.
        Robolectric.buildActivity(Website224230.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());

        // About shows the message again even though the flag is set.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void itemThatIsNotAboutIsLeftToTheActivity() {
        SherlockActivity activity = open(null).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        // An id that is not About is reported unhandled, and no dialog reappears.
        assertFalse(shadowOf(activity).clickMenuItem(R.id.contentLayout));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void actionBarHasGridIconAndAppColour() throws Exception {
        ActivityController<? extends SherlockActivity> controller = open(null).create();
        int color = controller.get().getResources().getColor(R.color.action_bar);
        assertEquals(color, barColor(controller.get()));
        // Overwrites the bar with colour 0, so the next check passes only if start reapplies the
        // app colour.
        controller.get().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0));
        controller.start();
        assertEquals(color, barColor(controller.get()));
        ImageView icon = (ImageView) controller.get().getWindow().getDecorView()
                .findViewById(android.R.id.home);
        assertEquals(R.drawable.button_grid, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lifecyclePausesWebViewAndEndsAnalyticsSession() {
        ActivityController<? extends SherlockActivity> controller = open(null).setup();
        ShadowWebView webView = shadowOf(webView(controller.get()));
        assertTrue(webView.wasOnResumeCalled());
        controller.pause().stop();
        assertTrue(webView.wasOnPauseCalled());
        // The Analytics stub logs one start, named Website for every screen, and one end by the
        // time the screen stops.
        assertEquals(Arrays.asList("session start: Website", "session end"),
                Arrays.asList(ShadowLog.getLogsForTag("Analytics").stream()
                        .map(log -> log.msg).toArray()));
    }
}
