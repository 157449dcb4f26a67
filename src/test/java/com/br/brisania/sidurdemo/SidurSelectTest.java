/*
 * Tests of SidurSelect, the sidur-name picker that MySidur opens for a result. The names live in
 * the comma-separated sidursList, with one CheckBox per name in sidursLayout. Plus appends a name
 * from a dialog, and minus drops the checked name. Back returns the checked one, which MySidur
 * stores in its "MySidur" preferences before it reloads that sidur's groups.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class SidurSelectTest extends AppTest {

    /**
     * Assumes the layout holds only CheckBoxes, in list order.
     */
    static CheckBox box(SidurSelect select, int i) {
        return (CheckBox) select.sidursLayout.getChildAt(i);
    }

    @Test
    public void addsRemovesAndReturnsTheChosenSidurWhichMySidurStoresAndShows() throws Exception {
        // The list holds "Sidur,Outro" with Sidur current; Outro is then given one group C, so
        // switching to it must show exactly one group.
        MySidur sidur = MySidurTest.openMySidur(this, "Sidur,Outro", "Sidur", MySidurTest.SIDUR);
        MySidurTest.write(this, "Outro", "{\"C\":{\"Title\":\"C\",\"Pos\":1,\"Pages\":[9]}}");
        sidur.sidurNameView.performClick();
        IntentForResult request = shadowOf(sidur).getNextStartedActivityForResult();
        SidurSelect select = start(SidurSelect.class, request.intent);
        assertEquals(2, select.sidursLayout.getChildCount());
        assertTrue(box(select, 0).isChecked());

        select.onOptionsItemSelected(menuItem(select, R.id.action_ss_plus));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Novo");
        // The positive button appends the typed name to the list and adds its box at index 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Novo", box(select, 2).getText().toString());
        assertEquals("Sidur,Outro,Novo", select.sidursList);

        // The minus removes the checked name and checks the first one.
        box(select, 2).performClick();
        // Boxes act as a single choice: checking Novo unchecks Sidur.
        assertFalse(box(select, 0).isChecked());
        select.onOptionsItemSelected(menuItem(select, R.id.action_ss_minus));
        assertEquals("Sidur,Outro", select.sidursList);
        assertEquals(2, select.sidursLayout.getChildCount());
        assertTrue(box(select, 0).isChecked());

        box(select, 1).performClick();
        select.findViewById(R.id.btSSBack).performClick();
        assertTrue(select.isFinishing());
        // Pausing before the result and resuming after keeps the order Android uses, with the
        // result arriving between pause and resume.
        MySidurTest.controller.pause();
        shadowOf(sidur).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        MySidurTest.controller.resume();
        // The chosen name is stored while the list stays as edited; the screen shows Outro's
        // single group C.
        assertEquals("Outro", app.getSharedPreferences("MySidur", 0).getString("sidurname", ""));
        assertEquals("Sidur,Outro", app.getSharedPreferences("MySidur", 0).getString("sidurslist", ""));
        assertEquals("Outro", sidur.sidurNameView.getText().toString());
        assertEquals(1, sidur.groupsContainer.getChildCount());
        assertEquals("C", MySidurTest.title(sidur, 0).getText().toString());
    }

    @Test
    public void theLastNameIsNotRemoved() {
        // Started directly with a one-name list, without MySidur.
        SidurSelect select = start(SidurSelect.class, new Intent(app, SidurSelect.class)
                .putExtra("sidurslist", "Outro").putExtra("sidurname", "Outro"));
        // Minus on the only name leaves it, so the list never empties.
        select.onOptionsItemSelected(menuItem(select, R.id.action_ss_minus));
        assertEquals(1, select.sidursLayout.getChildCount());
        assertEquals("Outro", select.sidursList);
    }
}
