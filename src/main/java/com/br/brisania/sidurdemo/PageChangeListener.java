/*
 * Keeps the Sidur activity in step with its ViewPager. When a page is selected, it records the
 * 1-based page number and the 0-based index, labels the page from pageNumbers and saves the number
 * as "lastpage". When scrolling settles, it finds the current and neighbouring page views by their
 * index tag. It then keeps their WebViews as the current, previous and next views.
 */
package com.br.brisania.sidurdemo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONException;

final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final com.br.brisania.sidurdemo.Sidur sidur;

    PageChangeListener(Sidur sidurActivity) {
        sidur = sidurActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Position 0 gives startPage 1 and startIndex 0.
        sidur.startPage = position + 1;
        sidur.startIndex = position;
        String strPage = sidur.getResources().getString(R.string.Page) + " ";
        try {
            // Labels longer than 3 characters are shown as they are. Shorter ones get the Page
            // prefix, so "12" shows as the prefix, two spaces and then 12.
            if (sidur.pageNumbers.getString(sidur.viewPager.getCurrentItem()).length() > 3) {
                sidur.pageLabel.setText(sidur.pageNumbers.getString(sidur
                        .viewPager.getCurrentItem()));
            } else {
                sidur.pageLabel.setText(strPage + " " + sidur.pageNumbers.getString
                        (sidur.viewPager.getCurrentItem()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sidur.pagesPrefsEditor.putInt("lastpage", sidur.startPage);
        sidur.pagesPrefsEditor.apply();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Check on which index the ViewPager at this moment exists
            View activeView = sidur.container.findViewWithTag(sidur.startIndex);
            // Page views are tagged with their index. A view not yet created leaves the stored
            // WebView unchanged.
            if (activeView != null) sidur.currentWebView = (WebView) activeView.findViewById(R.id
                    .pagesWebView);
            // These bounds checks keep the neighbour lookups within 0..lastPageIndex.
            if (sidur.startIndex > 0) {
                activeView = sidur.container.findViewWithTag(sidur.startIndex - 1);
                if (activeView != null) sidur.prevWebView = (WebView) activeView.findViewById(R.id
                        .pagesWebView);
            }
            if (sidur.startIndex < sidur.lastPageIndex) {
                activeView = sidur.container.findViewWithTag(sidur.startIndex +
                        1);
                if (activeView != null) sidur.nextWebView = (WebView) activeView.findViewById(R.id
                        .pagesWebView);
            }
        }
    }
}
