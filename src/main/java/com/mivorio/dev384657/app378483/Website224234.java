/*
 * Displays one WebView page inside a SherlockActivity and routes lifecycle events to the ad,
 * analytics, action bar, cookie sync and WebView pause/resume helpers. onCreate prepares the
 * WebView with the nested view and chrome clients and chooses the starting page.
 * onSaveInstanceState keeps WebView history for a recreated onCreate to restore. The nested view
 * client and onCreateOptionsMenu cooperate through showProgressOnMenu and refreshItem, so the
 * spinner on the refresh item is correct whichever happens first. onResume and onPause rely on the
 * CookieSyncManager instance that onCreate creates.
 */
package com.mivorio.dev384657.app378483;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shows one web page in a WebView. The page comes from saved state if present, otherwise from the
 * NAVIGATION_PAGE intent extra, otherwise from a string resource.
 */
public class Website224234 extends SherlockActivity {

    WebView webView;
    /**
     * -1 stands for no theme yet. onCreate asks ActionBarHelper once, and onStart reapplies the
     * result every time the screen starts.
     */
    int actionBarTheme = -1;
    private int actionBarIndex = -1;

    boolean unusedFlag = false;
    boolean showProgressOnMenu = false;
    /**
     * False here, so the geolocation setting in onCreate is never switched on.
     */
    boolean geolocationEnabled = false;
    /**
     * Feeds four WebView settings in onCreate: built-in zoom controls, zoom support, overview mode
     * and wide viewport. All four follow this single value.
     */
    private boolean zoomEnabled = true;

    /**
     * Static, so all instances of this activity share the same resolver.
     */
    private static IconResolver iconResolver = new IconResolver();

    // Calls a no-argument WebView method by reflection, ignoring it where the platform lacks it
    private void callWebViewMethod(String method) {
        // Does nothing while no WebView has been assigned.
        if (webView != null) {
            try {
                // The lookup matches only a public method with no parameters. Catching
                // InvocationTargetException means a failure inside the WebView method is silently
                // ignored.
                Method m = WebView.class.getMethod(method);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Remains null until onCreateOptionsMenu, so the progress helpers guard against null.
     */
    private MenuItem refreshItem;

    /**
     * Shows the indeterminate progress layout in the refresh item's place; skipped before the menu
     * exists.
     */
    protected final void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }


    /**
     * Removing the action view brings back the normal refresh icon.
     */
    protected final void hideProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(null);
    }


    @Override
    public void onBackPressed() {
       	// The ad helper gets the back press ahead of the default handling, which may finish the
       	// activity.
       	AdManager.handleBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

                // The content view must be set before the WebView and content layout are looked up
                // below.
                setContentView(R.layout.website224234);
        
    		Analytics.init(this);

        // Only a still unset theme, marked -1, is fetched; an existing value is kept.
        if (actionBarTheme == -1) {
            actionBarTheme = ActionBarHelper.getActionBarTheme(this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false,
                    iconResolver.resolve(this, "button_grid"));
            ActionBarHelper.applyTheme(actionBar, actionBarTheme);
        }
  
        // Needed before onResume and onPause call CookieSyncManager.getInstance, which throws when
        // no instance exists.
        CookieSyncManager.createInstance(this);

                webView = (WebView)findViewById(R.id.webView1);

                webView.setWebChromeClient(new Website224234ChromeClient());

                if (geolocationEnabled)
                    webView.getSettings().setGeolocationEnabled(true);

                webView.setWebViewClient(new Website224234ViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setLightTouchEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
                // Places WebView databases in a folder under the app data directory: "/data/data/"
                // + package name + "/databases/".
                String databasePath = "/data/data/" + getPackageName() + "/databases/";
                webView.getSettings().setDatabasePath(databasePath);

                webView.getSettings().setDomStorageEnabled(true);

                // setPluginState first appears in API level 8; below that it is skipped.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    webView.getSettings().setPluginState(  WebSettings.PluginState.ON );
                }

                webView.getSettings().setBuiltInZoomControls(zoomEnabled);
                webView.getSettings().setSupportZoom(zoomEnabled);
                webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
                webView.getSettings().setUseWideViewPort(zoomEnabled);

                webView.setDownloadListener(new Website224234DownloadListener(this));

                   // getStringExtra replaces this value and returns null for a missing extra,
                   // hence the null test below.
                   String url = "";
                        Intent intent = this.getIntent();
                        if (intent != null) {
                            url = intent.getStringExtra("com.mivorio.dev384657.app378483.NAVIGATION_PAGE");
                        }

                        if (savedInstanceState == null && url != null && !url.equals("")) {
                            webView.loadUrl("file:///android_asset/Website224234" + url);
                        } else {
                            // Saved history wins over the extra, so a recreated screen keeps the
                            // user's place.
                            if( savedInstanceState != null)
                                webView.restoreState(savedInstanceState);
                            else
                                webView.loadUrl(getString(R.string.Website224234_webview_content));
                        }

        LinearLayout contentView = (LinearLayout)findViewById(R.id.contentLayout);
        // Ad setup uses the content layout once the WebView is ready.
        AdManager.setupAds(this, contentView, AdPosition.NONE, false);
        StartupHelper.handleCreate(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only id 0 is created by DialogFactory; other ids defer to the default, which may return
        // null.
        switch (id) {
            case 0:
                dialog = DialogFactory.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.addCommonMenuItems(inflater, menu);

        // Kept so that the view client can later switch the spinner on or off.
        refreshItem = menu.findItem(R.id.refresh);

        // If loading started before the menu was built, only the flag was set; this puts the
        // spinner on the new item.
        if (showProgressOnMenu)
            showProgress();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        AdManager.handleDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history first and reaches default handling only once no
        // earlier page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Reloads the page and returns true, even when the WebView is null.
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                // Other items try ActionBarHelper, then the superclass; handled is false only if
                // both refuse.
                if(!ActionBarHelper.handleOptionsItem(this, item))
                	if(!super.onOptionsItemSelected(item))
                		handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // Ads pause ahead of super.onPause; the WebView pause and the cookie sync stop run after
        // it.
        AdManager.pause();
        	AdManager.handlePause(this);
        super.onPause();
                callWebViewMethod("onPause");
                CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // DialogFactory re-prepares dialog 0 before each showing; other ids receive only the
        // default preparation.
        switch (id) {
          case 0:
            DialogFactory.prepareDialog(dialog);
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
                // The reverse of onPause: the WebView and cookie sync resume after super.onResume,
                // then the ad helper runs.
                callWebViewMethod("onResume");
                CookieSyncManager.getInstance().startSync();
    	AdManager.handleResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
                // Stores the WebView history, which onCreate reads back before any page extra.
                super.onSaveInstanceState(outState);
                webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.handleStart(this);
        // Applies the saved theme again on each start.
        ActionBarHelper.updateTheme(getSupportActionBar(), actionBarTheme);
	    // Starts the analytics session that onStop ends.
	    Analytics.startSession(this, "Website");
    }

    @Override
    protected void onStop() {
        super.onStop();
		AdManager.stop();
        Analytics.endSession(this);
    }

    /** Shows the spinner on the refresh item while a page loads. */
    private class Website224234ViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Tells onCreateOptionsMenu to restore the spinner if the menu is rebuilt while
            // loading.
            showProgressOnMenu = true;
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Reset so that any later menu shows the plain refresh icon.
            showProgressOnMenu = false;
            hideProgress();
        }
    }

    /**
     * Empty, so each chrome callback keeps WebChromeClient's default behaviour.
     */
    private class Website224234ChromeClient extends WebChromeClient {
    }

}
