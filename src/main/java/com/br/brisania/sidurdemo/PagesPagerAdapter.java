/*
 * Builds one WebView page per entry of Sidur.pageNumbers for the Sidur ViewPager. Short page
 * numbers load bundled assets from the current language folder, and longer ones load files under
 * the app's external data folder. Each new WebView goes into Sidur's prev, current or next slot by
 * comparing its position with the current item. A pending highlight request attaches the
 * find-on-page client to one page.
 */
package com.br.brisania.sidurdemo;

import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;

final class PagesPagerAdapter extends PagerAdapter {

final Sidur sidur;
// CONSTRUCTORS

PagesPagerAdapter(Sidur sidur) {
    super();
    this.sidur = sidur;
}
// OVERRIDES

@Override
public final int getCount() {
    // lastPageIndex is inclusive, so a value of 9 gives 10 pages.
    return sidur.lastPageIndex + 1;
}

@Override
public final boolean isViewFromObject(View view, Object object) {
    return view == object;
}

@Override
public final int getItemPosition(Object object) {
    // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a changed page list
    // or language reloads.
    return POSITION_NONE;
}

@Override
public final Object instantiateItem(ViewGroup container, int position) {
    String pageFile = null;
    // The first container seen is kept, and destroyItem removes views from this stored container,
    // not the one passed in.
    if (sidur.container == null) {
        sidur.container = container;
    }
    View view = sidur.inflater.inflate(R.layout.viewpager,
            null);
    WebView webView = (WebView) view.findViewById(R.id.pagesWebView);
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.getSettings().setJavaScriptEnabled(true);
    try {
        String pageNumber = sidur.pageNumbers.getString(position);
        // Length picks the source: "12" or "123" load assets/<language>/pg12.htm or pg123.htm,
        // while "1234" loads htms/1234.htm from external storage.
        if (pageNumber.length() > 3) {
            // A page from shared storage, which other apps can write, runs no script.
            webView.getSettings().setJavaScriptEnabled(false);
            pageFile = "file:///"
                    + Environment.getExternalStorageDirectory()
                    + "/Android/data/" + sidur.getPackageName()
                    + "/htms/" + pageNumber + ".htm";
        } else
            pageFile = "file:///android_asset/" + AppGlobals.language
                    + "/pg" + sidur.pageNumbers.getString(position)
                    + ".htm";
    } catch (JSONException e1) {
        // If reading the entry throws, the trace is printed and pageFile is still null when
        // loadUrl runs.
        e1.printStackTrace();
    }
    webView.setWebChromeClient(new WebChromeClient());
    // Binds Javascript code to Android code within the HTML file
    webView.addJavascriptInterface(
            new AndroidJsInterface(Sidur.getInstance()),
            "Android");
    webView.loadUrl(pageFile);

    // highlight is cleared on use, so only the next page built gets the find client, and it
    // highlights once that page has loaded.
    if (sidur.highlight) {
        sidur.highlight = false;
        webView.setWebViewClient(new FindOnPageWebViewClient(this, webView));
    }

    // Exactly one branch runs. Each tags the WebView with its position and adds the page to the
    // stored container.
    if (position > sidur.viewPager.getCurrentItem()) {
        sidur.nextWebView = webView;
        sidur.nextWebView.setTag(position);
        sidur.container.addView(view);
    }
    if (position == sidur.viewPager.getCurrentItem()) {
        sidur.currentWebView = webView;
        sidur.currentWebView.setTag(position);
        sidur.container.addView(view);
    }
    if (position < sidur.viewPager.getCurrentItem()) {
        sidur.prevWebView = webView;
        sidur.prevWebView.setTag(position);
        sidur.container.addView(view);
    }

    return view;
}
@Override
public final void destroyItem(ViewGroup container, int position, Object object) {
    sidur.container.removeView((View) object);
}
}
