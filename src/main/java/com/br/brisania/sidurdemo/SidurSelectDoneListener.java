/*
 * Finishes SidurSelect with RESULT_OK, returning the checked sidur's name and the comma-joined
 * list of all names as the sidurname and sidurslist extras.
 */
package com.br.brisania.sidurdemo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

final class SidurSelectDoneListener implements View.OnClickListener {

final SidurSelect select;
// CONSTRUCTORS

SidurSelectDoneListener(SidurSelect select) {
    this.select = select;
}
// OVERRIDES
@Override
public final void onClick(View v) {
    // retrieve selected sidur name
    for (int i = 0; i < select.sidursLayout.getChildCount(); i++) {
        select.currentCheckBox = (CheckBox) select.sidursLayout
                .getChildAt(i);
        if (select.currentCheckBox.isChecked()) {
            select.sidurName = select.currentCheckBox.getText().toString();
        }
    }
    // return the selected sidur name and the
    // whole list
    Intent retIntent = new Intent();
    retIntent.putExtra("sidurname", select.sidurName);
    retIntent.putExtra("sidurslist", select.sidursList);
    select.setResult(Activity.RESULT_OK, retIntent);
    // terminate this activity
    select.finish();
}
}
