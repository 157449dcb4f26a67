/*
 * Runs the static MySidurManager.createGroup for the owning manager on any click; a JSONException
 * from it is printed, and nothing else happens.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

import org.json.JSONException;

final class MySidurManagerActionOneClickListener implements View.OnClickListener {
    final MySidurManager manager;

    MySidurManagerActionOneClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onClick(View v) {
        try {
            MySidurManager.createGroup(this.manager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
