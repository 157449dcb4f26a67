/*
 * Deletes a page on long press through the static MySidur.deletePage, given the owning MySidur and
 * the pressed view; a JSONException is only printed.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

import org.json.JSONException;

final class MySidurLongClickListener implements View.OnLongClickListener {
    final MySidur mySidur;

    MySidurLongClickListener(MySidur mySidur) {
        this.mySidur = mySidur;
    }

    public final boolean onLongClick(View view) {
        try {
            MySidur.deletePage(this.mySidur, view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
