/*
 * Runs the static MySidurManager.renameGroup for the owning manager on any click; a JSONException
 * from it is printed, and nothing else happens.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

import org.json.JSONException;

final class MySidurManagerActionFourClickListener implements View.OnClickListener {
    final MySidurManager manager;

    MySidurManagerActionFourClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onClick(View v) {
        try {
            MySidurManager.renameGroup(this.manager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
