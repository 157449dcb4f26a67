package com.br.brisania.sidurdemo;

import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.be;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;

final class PagesPagerAdapter extends be {

final Sidur sidur;
// CONSTRUCTORS

PagesPagerAdapter(Sidur sidur) {
    super();
    this.sidur = sidur;
}
// OVERRIDES

@Override
public final int a() {
    return sidur.lastIndex + 1;
}

@Override
public final boolean a(View arg0, Object arg1) {
    return arg0 == arg1;
}

@Override
public final int b() {
    return -2;
}

@Override
public final Object a(ViewGroup container, int position) {
    String pageFile = null;
    if (sidur.rootContainer == null) {
        sidur.rootContainer = container;
    }
    View view = sidur.inflater.inflate(R.layout.viewpager,
            null);
    WebView webView = (WebView) view.findViewById(R.id.pagesWebView);
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.getSettings().setJavaScriptEnabled(true);
    try {
        String s = sidur.pagesArray.getString(position);
        if (s.length() > 3) {
            pageFile = "file:///"
                    + Environment.getExternalStorageDirectory()
                    + "/Android/data/" + sidur.getPackageName()
                    + "/htms/" + s + ".htm";
        } else
            pageFile = "file:///android_asset/" + AppGlobals.language
                    + "/pg" + sidur.pagesArray.getString(position)
                    + ".htm";
    } catch (JSONException e1) {
        e1.printStackTrace();
    }
    webView.setWebChromeClient(new WebChromeClient());
    // Binds Javascript code to Android code within the HTML file
    webView.addJavascriptInterface(
            new AndroidJsInterface(Sidur.getAppContext()),
            "Android");
    webView.loadUrl(pageFile);

    if (sidur.firstLoad) {
        sidur.firstLoad = false;
        webView.setWebViewClient(new FindOnPageWebViewClient(this, webView));
    }

    if (position > sidur.viewPager.getCurrentItem()) {
        sidur.nextWebView = webView;
        sidur.nextWebView.setTag(position);
        sidur.rootContainer.addView(view);
    }
    if (position == sidur.viewPager.getCurrentItem()) {
        sidur.currentWebView = webView;
        sidur.currentWebView.setTag(position);
        sidur.rootContainer.addView(view);
    }
    if (position < sidur.viewPager.getCurrentItem()) {
        sidur.prevWebView = webView;
        sidur.prevWebView.setTag(position);
        sidur.rootContainer.addView(view);
    }

    return view;
}
@Override
public final void a(ViewGroup container, Object object) {
    sidur.rootContainer.removeView((View) object);
}
}
