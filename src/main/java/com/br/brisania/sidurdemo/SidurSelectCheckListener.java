/*
 * Gives the listed sidur checkboxes single-choice behaviour: a tap unchecks every box, then checks
 * the tapped one and stores it as currentCheckBox.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.CheckBox;

final class SidurSelectCheckListener implements View.OnClickListener {

final SidurSelect select;
// CONSTRUCTORS

SidurSelectCheckListener(SidurSelect select) {
    this.select = select;
}
// OVERRIDES
@Override
public final void onClick(View v) {
    SidurSelect.uncheckAllSidurs(select);
    select.currentCheckBox = (CheckBox) v;
    select.currentCheckBox.setChecked(true);
}
}
