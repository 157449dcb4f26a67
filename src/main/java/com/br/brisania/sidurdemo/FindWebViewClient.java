/*
 * Highlights every occurrence of the Pages search word in the given WebView once a page finishes
 * loading. It first calls the hidden setFindIsUp method through reflection, where lookup failures
 * are only logged, and then runs the find.
 */
package com.br.brisania.sidurdemo;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;

final class FindWebViewClient extends WebViewClient {

	final PageAdapter adapter;
	final WebView webView;

	FindWebViewClient(PageAdapter adapter, WebView webView) {
		this.adapter = adapter;
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// hidden API that makes the find matches visible
		try {
			WebView.class.getMethod("setFindIsUp", Boolean.TYPE).invoke(webView, true);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		// findAllAsync exists only from Jelly Bean on, so older devices use the blocking findAll.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			webView.findAll(adapter.pages.wordToHighlight);
		} else {
			webView.findAllAsync(adapter.pages.wordToHighlight);
		}
	}
}
