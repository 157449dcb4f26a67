/*
 * Shows the bundled HTML asset named by the "page" extra in a transparent WebView with JavaScript
 * on; for example, extra "intro" loads intro.htm from the app's assets.
 */
package com.br.brisania.sidurdemo;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DemoPage extends android.support.v7.app.AppCompatActivity {

    String pageName;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_page);

        pageName = getIntent().getStringExtra("page");

        webView = (WebView) findViewById(R.id.webViewDemo);

        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A missing extra leaves pageName null, and the concatenation then requests "null.htm".
        webView.loadUrl("file:///android_asset/" + pageName + ".htm");
    }

}
