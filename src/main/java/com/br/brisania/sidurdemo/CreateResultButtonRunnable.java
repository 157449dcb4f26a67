/*
 * Builds a square result button for one matching page on the UI thread and keeps it in
 * searchButtonView, where a later runnable adds it to the row. Clicking the button goes to the
 * page through the search activity.
 */
package com.br.brisania.sidurdemo;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

final class CreateResultButtonRunnable implements Runnable {

    final SearchPagesTask task;
    final int current;

    CreateResultButtonRunnable(SearchPagesTask searchPagesTask, int   current) {
        this.task = searchPagesTask;
        this.current = current;
    }

    @Override
    public final void run() {
        int buttonTextSize;
        task.search.searchButtonView = new Button(task.search.getApplicationContext());
        task.search.searchButtonView.setText(String.valueOf(current));
        task.search.searchButtonView.setTextColor(Color.BLACK);
        // Text shrinks by 2 per digit: page 7 gives 18 - 2 = 16, and page 123 gives 18 - 6 = 12.
        buttonTextSize = (18 - (String.valueOf(current).length() * 2));
        task.search.searchButtonView.setTextSize(buttonTextSize);
        task.search.searchButtonView.setGravity(Gravity.CENTER);
        task.search.searchButtonView.setBackgroundResource(R.mipmap.bt_stone);
        // Width and height both come from buttonSize in dp, converted to pixels.
        task.search.searchButtonView.setLayoutParams(new LinearLayout.LayoutParams(com.br.brisania.sidurdemo.AppGlobals.dpToPx
                (task.search.buttonSize), com.br.brisania.sidurdemo.AppGlobals.dpToPx(task.search.buttonSize)));
        // The id is 10000 plus the page number, for example 10012 for page 12.
        task.search.searchButtonView.setId(10000 + current);
        task.search.searchButtonView.setOnClickListener(new ResultButtonClickListener(this));
    }
}
