/*
 * After a drop, rebuilds the current group's page list from the grid's on-screen order and writes
 * all groups back: edit mode stops, currentPages is replaced by the button labels, stored under
 * the group's "Pages" key, and groupsJson is saved as indented text.
 */
package com.br.brisania.sidurdemo;

import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;

final class MySidurManagerSaveListener implements SavePagesListener {
    final MySidurManager manager;

    MySidurManagerSaveListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    @Override
    public final void onDrop() {
        this.manager.pageGrid.stopEditMode();
        try {
            this.manager.currentPages = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Child order is display order, so the saved array follows the order the drag left behind.
        for (int i = 0; i < this.manager.pageGrid.getChildCount(); i++) {
            String page = ((Button) ((LinearLayout) this.manager.pageGrid.getChildAt(i)).findViewById(R.id.btSMGroupPreviewPage)).getText().toString();
            this.manager.currentPages.put(page);
        }
        try {
            this.manager.currentGroup.putOpt("Pages", this.manager.currentPages);
            this.manager.saveGroups(this.manager.groupsJson.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
