/*
 * Shows a page in a WebView with JavaScript enabled, loading the URL passed in the launching
 * intent. The lifecycle overrides forward pause and resume to the WebView, then destroy it and
 * null the field so later callbacks skip it.
 */
package lumo.kanottob;

import base.BaseActivity;
import extras.IntentExtras;
import app.ui.dialog.ClickDispatcher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.Objects;

public class vebsaith extends BaseActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        findViewById(R.id.web_back).setOnClickListener(new ClickDispatcher(7, this));

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // requireNonNull throws NullPointerException during onCreate when the IntentExtras.URL
        // extra is absent, so every launcher must supply it.
        webView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra(IntentExtras.URL)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public final void onDestroy() {
        // Any exception from destroy is swallowed so that super.onDestroy() still runs.
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

}
