/*
 * Keeps Pages in step with its ViewPager. Each selection updates the page indices and the
 * page-number label and, for the "sidur" origin, stores the page as the last one read. Once
 * scrolling stops, it looks up the WebViews of the current page and its neighbours by their view
 * tags.
 */
package com.br.brisania.sidurdemo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONException;

final class PagesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Pages pages;

    PagesPageChangeListener(Pages pages) {
        this.pages = pages;
    }

    // Page selected
    @Override
    public final void onPageSelected(int position) {
        // startPage is 1-based and startIndex 0-based: position 0 gives page 1.
        this.pages.startPage = position + 1;
        this.pages.startIndex = position;
        String page = this.pages.getResources().getString(R.string.Page) + " ";
        // A null origin becomes an empty string, so the equals check below cannot fail on null.
        if (this.pages.origin == null) {
            this.pages.origin = "";
        }
        try {
            // Labels longer than three characters are shown on their own; shorter ones, such as
            // "12", get the Page string and two spaces in front.
            if (this.pages.pageLabels.getString(this.pages.viewPager.getCurrentItem()).length() > 3) {
                this.pages.pageNumberView.setText(this.pages.pageLabels.getString(this.pages.viewPager.getCurrentItem()));
            } else {
                this.pages.pageNumberView.setText(page + " " + this.pages.pageLabels.getString(this.pages.viewPager.getCurrentItem()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the "sidur" origin records lastpage, as the 1-based startPage; apply writes it in
        // the background.
        if (this.pages.origin.equals("sidur")) {
            this.pages.lastPagePrefsEditor.putInt("lastpage", this.pages.startPage);
            this.pages.lastPagePrefsEditor.apply();
        }
    }

    // Scroll state changed; when idle, pick up the web views of the current and adjacent pages
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Pages are tagged with their index; a page not built yet gives null, and the previous
            // WebView field is kept.
            View current = this.pages.rootContainer.findViewWithTag(this.pages.startIndex);
            if (current != null) {
                this.pages.currentWebView = (WebView) current.findViewById(R.id.pagesWebView);
            }
            if (this.pages.startIndex > 0) {
                View previous = this.pages.rootContainer.findViewWithTag(this.pages.startIndex - 1);
                if (previous != null) {
                    this.pages.prevWebView = (WebView) previous.findViewById(R.id.pagesWebView);
                }
            }
            // Neighbours are looked up only within 0 to lastIndex.
            if (this.pages.startIndex < this.pages.lastIndex) {
                View next = this.pages.rootContainer.findViewWithTag(this.pages.startIndex + 1);
                if (next != null) {
                    this.pages.nextWebView = (WebView) next.findViewById(R.id.pagesWebView);
                }
            }
        }
    }
}
