package com.br.brisania.sidurdemo;

import android.view.View;

import org.json.JSONException;

final class SidurSaveClickListener implements View.OnClickListener {
    final MySidurManager manager;

    SidurSaveClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onClick(View v) {
        try {
            // Saving requires a non-empty pagesListView; otherwise only a hint toast is shown and
            // nothing is saved.
            if (this.manager.pagesListView.getText().toString().length() > 0) {
                MySidurManager.addPages(this.manager);
            } else {
                Main.toastHelper.showMessage(this.manager.getString(R.string.SelectPagesFirst));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
