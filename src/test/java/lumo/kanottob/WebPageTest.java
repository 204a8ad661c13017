/*
 * Tests the vebsaith page. It loads the address given in the WebExtras.URL extra with JavaScript
 * enabled, passes resume, pause and destroy on to its WebView, and drops the view once destroyed.
 * Its back view finishes it. ShadowWebView only records calls, so no page is actually fetched.
 */
package lumo.kanottob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import core.WebExtras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String PAGE = "http://127.0.0.1/privacy";

    @Test
    public void opensTheCallersUrlWithJavaScriptAndItsLifecycleReachesTheWebView() {
        // Put as the callers (splash link, rating fallback) put it.
        Intent intent = new Intent().putExtra(WebExtras.URL, PAGE);
        ActivityController<vebsaith> controller = Robolectric.buildActivity(vebsaith.class, intent).setup();
        vebsaith page = controller.get();
        WebView view = page.webView;
        ShadowWebView shadow = shadowOf(view);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.wasOnResumeCalled());

        controller.pause();
        assertTrue(shadow.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
        // After destroy the activity clears its webView field, as well as destroying the view.
        assertNull(page.webView);
    }

    @Test
    public void backViewClosesThePage() {
        Intent intent = new Intent().putExtra(WebExtras.URL, PAGE);
        vebsaith page = Robolectric.buildActivity(vebsaith.class, intent).setup().get();
        page.findViewById(R.id.web_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTheExtraCreateEndsBeforeAnythingLoads() {
        ActivityController<vebsaith> controller = Robolectric.buildActivity(vebsaith.class, new Intent());
        // The WebView has already been created when create throws, since its shadow can be read
        // afterwards. The throw comes before any load, so no URL has been recorded.
        assertThrows(NullPointerException.class, controller::create);
        assertNull(shadowOf(controller.get().webView).getLastLoadedUrl());
    }
}
