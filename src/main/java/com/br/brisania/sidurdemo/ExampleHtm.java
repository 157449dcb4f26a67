package com.br.brisania.sidurdemo;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class ExampleHtm extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_htm);

        WebView exWebView = (WebView) findViewById(R.id.webViewExample);
        exWebView.setBackgroundColor(Color.TRANSPARENT);
        StringBuilder sb = new StringBuilder();
        sb.append("file:///android_asset/");
        sb.append(AppGlobals.language + "/pgModel.htm");
        exWebView.loadUrl(sb.toString());
    }
}
