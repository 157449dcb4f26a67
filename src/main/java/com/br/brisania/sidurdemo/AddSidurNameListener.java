/*
 * Handles the confirm button of the dialog that adds a sidur name. It copies the typed text into
 * the caller's one-element array, scans the SidurSelect checkbox column for an identical label,
 * and only when none matches adds a new checkbox. That checkbox gets single-choice click handling,
 * and the name is appended to the comma-joined sidursList.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

final class AddSidurNameListener implements DialogInterface.OnClickListener {

final SidurSelect select;
final String[] newSidurName;
final EditText input;
// CONSTRUCTORS

AddSidurNameListener(SidurSelect select, String[] newSidurName, EditText edit) {
    this.select = select;
    this.newSidurName = newSidurName;
    input = edit;
}
// OVERRIDES
@Override
public final void onClick(DialogInterface dialog, int which) {
    // add new sidur name to the list of checkboxes
    newSidurName[0] = input.getText().toString();
    // count tallies checkboxes whose label differs from the new name, so it equals the child count
    // only when there is no duplicate; e.g. 3 boxes and no match give 3, and a box is added. The
    // loop reuses currentCheckBox as its cursor, leaving it on the last child.
    int count = 0;
    for (int i = 0; i < select.sidursLayout
            .getChildCount(); i++) {
        select.currentCheckBox = (CheckBox) select.sidursLayout
                .getChildAt(i);
        if (!newSidurName[0].equals(select.currentCheckBox.getText()
                .toString())) {
            count++;
        }
    }
    // create a new checkbox
    if (count == select.sidursLayout
            .getChildCount()) {
        select.currentCheckBox = new CheckBox(select);
        select.currentCheckBox.setText(newSidurName[0]);
        select.currentCheckBox
                .setOnClickListener(new NewCheckboxClickListener(this));
        // The name is appended after a comma, so an empty sidursList becomes ",name".
        select.sidursList = select.sidursList + "," + newSidurName[0];
        select.sidursLayout
                .addView(select.currentCheckBox);
    }
}
}
