/*
 * Forwards each click, with its view, to Pages.prevPage.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PagesPrevClickListener implements View.OnClickListener {
    final Pages pages;

    PagesPrevClickListener(Pages pages) {
        this.pages = pages;
    }

    public final void onClick(View v) {
        this.pages.prevPage(v);
    }
}
