/*
 * Gives a checkbox added through the add-name dialog single-choice behaviour. A tap clears all
 * sidur boxes, then checks the tapped one and records it as currentCheckBox.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.CheckBox;

final class NewCheckboxClickListener implements View.OnClickListener {

final AddSidurNameListener listener;
// CONSTRUCTORS

NewCheckboxClickListener(AddSidurNameListener listener) {
    this.listener = listener;
}
// OVERRIDES
@Override
public final void onClick(View view) {
    SidurSelect.uncheckAllSidurs(listener.select);
    listener.select.currentCheckBox = (CheckBox) view;
    listener.select.currentCheckBox.setChecked(true);
}
}
