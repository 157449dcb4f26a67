/*
 * Supplies the ViewPager with one WebView page for each entry of pages.pageLabels, up to
 * lastIndex. A page's label selects either a bundled asset in the current language folder or a
 * saved htm file under the app's external data folder. Each built view is added to the kept
 * container and recorded as Pages' previous, current or next WebView, relative to the pager's
 * current item. A one-time highlight flag attaches the find client to the next page built.
 */
package com.br.brisania.sidurdemo;

import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;

final class PageAdapter extends android.support.v4.view.PagerAdapter {

	final Pages pages;

	PageAdapter(Pages pages) {
		this.pages = pages;
	}

	@Override
	public final int getCount() {
		// lastIndex is the last page index, so the count is one more; for example, lastIndex 9
		// gives 10 pages.
		return pages.lastIndex + 1;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		String url = null;
		// The first container passed in is kept and used for every later add and remove.
		if (pages.rootContainer == null) {
			pages.rootContainer = container;
		}
		View layout = pages.inflater.inflate(R.layout.viewpager, null);
		WebView hebrewTextWebView = (WebView) layout.findViewById(R.id.pagesWebView);
		hebrewTextWebView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = hebrewTextWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		String pgCode;
		try {
			pgCode = pages.pageLabels.getString(position);

			// longer labels are pages saved on external storage, short ones are bundled assets
			if (pgCode.length() > 3) {
				// A page from shared storage, which other apps can write, runs no script.
				webSettings.setJavaScriptEnabled(false);
				url = "file:///" + Environment.getExternalStorageDirectory() + "/Android/data/" + pages.getPackageName()
						+ "/htms/" + pgCode + ".htm";
			} else {
				url = "file:///android_asset/" + AppGlobals.language + "/pg" + pages.pageLabels.getString(position) + ".htm";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		hebrewTextWebView.setWebChromeClient(new WebChromeClient());
		// Every page gets a JavaScript bridge named "Android", bound to the Pages instance.
		hebrewTextWebView.addJavascriptInterface(new AndroidJsInterface(Pages.getInstance()), "Android");

		hebrewTextWebView.loadUrl(url);
		// highlight is cleared at once, so only the first page created after it is set gets the
		// find client.
		if (pages.highlight) {
			pages.highlight = false;
			hebrewTextWebView.setWebViewClient(new FindWebViewClient(this, hebrewTextWebView));
		}
		// Each WebView is tagged with its position, and exactly one of the three branches runs for
		// it.
		if (position > pages.viewPager.getCurrentItem()) {
			pages.nextWebView = hebrewTextWebView;
			pages.nextWebView.setTag(position);
			pages.rootContainer.addView(layout);
		}
		if (position == pages.viewPager.getCurrentItem()) {
			pages.currentWebView = hebrewTextWebView;
			pages.currentWebView.setTag(position);
			pages.rootContainer.addView(layout);
		}
		if (position < pages.viewPager.getCurrentItem()) {
			pages.prevWebView = hebrewTextWebView;
			pages.prevWebView.setTag(position);
			pages.rootContainer.addView(layout);
		}
		return layout;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the layout returned by instantiateItem, so it is removed from the kept
		// container.
		pages.rootContainer.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// no fixed position, so every page is rebuilt on refresh
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
