/*
 * Forwards each click, with its view, to Pages.nextPage.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PagesNextClickListener implements View.OnClickListener {
    final Pages pages;

    PagesNextClickListener(Pages pages) {
        this.pages = pages;
    }

    public final void onClick(View v) {
        this.pages.nextPage(v);
    }
}
