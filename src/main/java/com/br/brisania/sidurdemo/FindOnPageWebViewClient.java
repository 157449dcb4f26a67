/*
 * Highlights every match of Sidur.highlightWord once a page finishes loading. It first calls
 * WebView's setFindIsUp(true) through reflection, printing the stack trace and going on if that
 * method is absent or the call fails. It then searches with the blocking findAll below Jelly Bean,
 * or with findAllAsync from Jelly Bean on.
 */
package com.br.brisania.sidurdemo;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class FindOnPageWebViewClient extends WebViewClient {

final PagesPagerAdapter pagesAdapter;
final WebView webView;
// CONSTRUCTORS

FindOnPageWebViewClient(PagesPagerAdapter pagesAdapter, WebView webView) {
    super();
    this.pagesAdapter = pagesAdapter;
    this.webView = webView;
}
// OVERRIDES
@Override
public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    Method m;
    try {
        m = WebView.class.getMethod("setFindIsUp", boolean.class);
        m.invoke(webView, true);
    } catch (NoSuchMethodException e) {
        e.printStackTrace();
    } catch (InvocationTargetException e) {
        e.printStackTrace();
    } catch (IllegalAccessException e) {
        e.printStackTrace();
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        webView.findAll(pagesAdapter.sidur.highlightWord);
    } else {
        webView.findAllAsync(pagesAdapter.sidur.highlightWord);
    }
}
}
