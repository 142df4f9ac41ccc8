/*
 * Robolectric tests start the rootcanalsurgery activity as the launcher would, then check the web
 * page overlay that the game opens through openWebview on the shared instance. Helpers build the
 * activity from the package's launch intent, open the page and run pending main-looper work, press
 * back, and click buttons of the newest alert dialog. Each test starts a fresh activity. The exit
 * test swaps the JVM security manager so that an exit call surfaces as an exception.
 */
package com.bribedor.rootcanalsurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.google.ads.AdView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class rootcanalsurgeryTest {

    /**
     * Fails early if the launch intent does not name this activity, so every test starts it the
     * way the device would; setup() carries it through create, start and resume and makes it
     * visible.
     */
    static rootcanalsurgery start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(rootcanalsurgery.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(rootcanalsurgery.class, launch).setup().get();
    }

    /** Starts the game and opens the page as its native code does. */
    static rootcanalsurgery openPage() {
        rootcanalsurgery activity = start();
        rootcanalsurgery.getInstance().openWebview();
        // Runs work posted to the main thread, so it has finished before the tests read the page
        // and its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static boolean pressBack(rootcanalsurgery activity) {
        // Returns whether the activity consumed the key; only the down event is sent, with no
        // matching up.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static void click(int button) {
        // Acts on whichever dialog was shown last, so callers must have just opened one; with none
        // shown, the null dialog makes this line throw.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startJoinsOverlayAndBanner() {
        rootcanalsurgery activity = start();
        assertSame(activity, rootcanalsurgery.getInstance());
        // Expects the game layout as the first child of the content view and a banner holder as
        // the second, with the AdView as that holder's first child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.m_topLayout, content.getChildAt(0));
        assertEquals(AdView.class, ((ViewGroup) content.getChildAt(1)).getChildAt(0).getClass());
    }

    @Test
    public void pageShowsOverTheGameOnce() {
        rootcanalsurgery activity = openPage();
        assertEquals("http://studio.example/AndroidApps.aspx", shadowOf(activity.m_webView).getLastLoadedUrl());
        assertTrue(activity.m_webView.getSettings().getJavaScriptEnabled());
        // Positive sizes show the overlay has been laid out, not just added.
        assertTrue(activity.m_imageView.getWidth() > 0 && activity.m_imageView.getHeight() > 0);
        assertTrue(activity.m_backButton.getWidth() > 0 && activity.m_backButton.getHeight() > 0);
        // A second open must not stack another overlay, so the top layout keeps one child.
        activity.openWebview();
        assertEquals(1, activity.m_topLayout.getChildCount());
    }

    @Test
    public void linksLoadInPlaceButTelIsSwallowed() {
        rootcanalsurgery activity = openPage();
        WebViewClient client = activity.m_webView.getWebViewClient();
        // The client returns true for both links. The plain link is loaded into the same view,
        // while the tel link leaves the last loaded URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(activity.m_webView, "http://studio.example/app"));
        assertEquals("http://studio.example/app", shadowOf(activity.m_webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(activity.m_webView, "tel:5550100"));
        assertEquals("http://studio.example/app", shadowOf(activity.m_webView).getLastLoadedUrl());
    }

    @Test
    public void closeButtonAsksAndNoGoesBackToTheGame() {
        rootcanalsurgery activity = openPage();
        activity.m_backButton.performClick();
        assertEquals("Are you sure you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // No closes only the page: the flag clears, the overlay is removed and the activity keeps
        // running, after which the page can open again.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.m_webcheck);
        assertEquals(0, activity.m_topLayout.getChildCount());
        assertFalse(activity.isFinishing());
        activity.openWebview();
        assertEquals(1, activity.m_topLayout.getChildCount());
    }

    @Test
    public void backKeyAsksOnceOverThePageAndYesExits() {
        rootcanalsurgery activity = start();
        // Without the page, back is not consumed and no dialog appears.
        assertFalse(pressBack(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.openWebview();
        // Two presses over the page must still show only one dialog.
        pressBack(activity);
        pressBack(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Turns any exit call into a SecurityException carrying its status, so the JVM running the
        // tests survives it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(DialogInterface.BUTTON_POSITIVE);
            fail("Yes did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Runs even when an assertion fails, so later tests run without this manager.
            System.setSecurityManager(null);
        }
        // Finishing must happen before the exit call, because the thrown exception stops the click
        // handler at that point.
        assertTrue(activity.isFinishing());
    }
}
