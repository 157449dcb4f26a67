/*
 * Drives the My Sidur manager screen under Robolectric. openManager writes a sidur file named
 * Teste, opens My Sidur and then opens the manager from its menu. Each test then presses the
 * manager's buttons or sends touch events to its page grid. Every step is checked in three places:
 * the toast shown after each press, the manager's group list, spinner and grid, and the .msidur
 * file read back through saved().
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class MySidurManagerTest extends AppTest {

    /**
     * Holds two groups whose Pos values, 1 and 2, set their order; a test replaces "Pos":2 to make
     * the two positions clash.
     */
    static final String GROUPS = "{\"Manha\":{\"Title\":\"Manha\",\"Pos\":1,\"Pages\":[3]},"
            + "\"Tarde\":{\"Title\":\"Tarde\",\"Pos\":2,\"Pages\":[5,7]}}";

    /** Opens the manager from My Sidur's menu for the sidur "Teste" holding `json`. */
    static MySidurManager openManager(AppTest test, String json) throws Exception {
        // A finger on the screen puts a phone's windows in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Both the list and the name are "Teste", so the file that saved() reads is the one the
        // manager edits.
        MySidur sidur = MySidurTest.openMySidur(test, "Teste", "Teste", json);
        sidur.onOptionsItemSelected(menuItem(sidur, R.id.action_manager));
        // next(sidur, MySidurManager.class) returns the manager that this menu action started, so
        // the test works on that same instance.
        MySidurManager manager = next(sidur, MySidurManager.class);
        // The short idle lets work queued by the new manager run before a test reads its lists.
        idleFor(100);
        return manager;
    }

    /** Presses cell `from` long, drags it in small steps onto cell `to` and lets it go. */
    static void drag(DynamicGridView grid, int from, int to) {
        // The cell centres come from layout bounds, so both cells must already be laid-out
        // children; from and to are child indexes passed to getChildAt, not adapter positions.
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        float ax = (a.getLeft() + a.getRight()) / 2f, ay = (a.getTop() + a.getBottom()) / 2f;
        float bx = (b.getLeft() + b.getRight()) / 2f, by = (b.getTop() + b.getBottom()) / 2f;
        // Every event shares this down time, so the grid sees one gesture from press to release.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, ax, ay, 0));
        // Holding for 800 ms exceeds Android's default long-press timeout of 500 ms, so the press
        // becomes a long press before any move arrives.
        idleFor(800);
        // Twelve moves walk the straight line from a to b: step i sits i/12 of the way along, so i
        // = 6 is the midpoint and i = 12 lands on b's centre.
        for (int i = 1; i <= 12; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, ax + (bx - ax) * i / 12, ay + (by - ay) * i / 12, 0));
            idleFor(20);
        }
        // The release comes at b's centre, the same point as the last move, so the drop lands over
        // cell to.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bx, by, 0));
        // The long idle gives the drop time to settle and be saved before callers read the adapter
        // or the file.
        idleFor(1000);
    }

    /**
     * Reads Teste.msidur from disk on each call, so assertions see what the manager last wrote.
     */
    JSONObject saved() throws Exception {
        return MySidurTest.sidurFile(this, "Teste");
    }

    /**
     * Types name into the shared name field, clicks button and checks the toast. For clear and
     * remove the empty name only resets the field, because those buttons act on the group selected
     * in the spinner.
     */
    void press(MySidurManager manager, int button, String name, int toast) {
        ((TextView) manager.findViewById(R.id.txtSMCreateGroup)).setText(name);
        manager.findViewById(button).performClick();
        assertEquals(manager.getString(toast), lastToast());
    }

    @Test
    public void aBrokenFileOpensWithNoGroupsAndARepeatedPosWithTheOnesItCanOrder() throws Exception {
        // An empty file gives an empty group list. With both groups at Pos 1 only one group is
        // listed, so the clash drops a group instead of failing the open.
        assertEquals("[]", openManager(this, "").groupList.toString());
        assertEquals(1, openManager(this, GROUPS.replace("\"Pos\":2", "\"Pos\":1")).groupList.size());
    }

    @Test
    public void createsRenamesClearsAndRemovesGroupsWithTheirChecks() throws Exception {
        MySidurManager manager = openManager(this, GROUPS);
        assertEquals("[Manha, Tarde]", manager.groupList.toString());

        // "Noi" has three letters and is refused as too short, "Tarde" clashes with an existing
        // group, and "Grupo" repeated nine times is 45 characters and is refused as invalid.
        press(manager, R.id.btSMCreateGroup, "Noi", R.string.NameTooShort);
        press(manager, R.id.btSMCreateGroup, "Tarde", R.string.GroupAlreadyExists);
        press(manager, R.id.btSMCreateGroup, "Grupo".repeat(9), R.string.InsertValidGroup);
        press(manager, R.id.btSMCreateGroup, "Noite", R.string.GroupCreated);
        assertEquals("[Manha, Tarde, Noite]", manager.groupList.toString());
        // The new group is appended and selected at spinner index 2, and it is saved with Pos 3,
        // one past the two groups already there.
        assertEquals(2, manager.groupSpinner.getSelectedItemPosition());
        assertEquals(3, saved().getJSONObject("Noite").getInt("Pos"));

        press(manager, R.id.btSMRenameGroup, "Noi", R.string.NameTooShort);
        press(manager, R.id.btSMRenameGroup, "Manha", R.string.GroupAlreadyExists);
        // Renaming keeps the Pos of 3 under the new key and drops the old key from the file.
        press(manager, R.id.btSMRenameGroup, "Noturno", R.string.GroupRenamed);
        assertFalse(saved().has("Noite"));
        assertEquals(3, saved().getJSONObject("Noturno").getInt("Pos"));

        // Selecting Tarde decides which group the clear acts on; idle lets the spinner's selection
        // reach the manager.
        manager.groupSpinner.setSelection(1);
        idle();
        press(manager, R.id.btSMClearGroup, "", R.string.GroupClear);
        // Clearing empties the Pages array but keeps the group itself.
        assertEquals(0, saved().getJSONObject("Tarde").getJSONArray("Pages").length());

        manager.groupSpinner.setSelection(0);
        idle();
        press(manager, R.id.btSMRemoveGroup, "", R.string.GroupRemoved);
        // Removing Manha, which held Pos 1, renumbers the others: Tarde goes from 2 to 1 and
        // Noturno from 3 to 2, so positions stay 1..n with no gap.
        assertEquals("[Tarde, Noturno]", manager.groupList.toString());
        assertEquals(1, saved().getJSONObject("Tarde").getInt("Pos"));
        assertEquals(2, saved().getJSONObject("Noturno").getInt("Pos"));
        assertFalse(saved().has("Manha"));
    }

    @Test
    public void chosenPagesAreMergedIntoTheGroupOrTheChoiceIsCanceled() throws Exception {
        MySidurManager manager = openManager(this, GROUPS);
        // With no pages chosen yet, Add Pages only shows a hint.
        press(manager, R.id.btSMAddPages, "", R.string.SelectPagesFirst);

        manager.findViewById(R.id.btSMSelectPages).performClick();
        // The manager's request is handed to a real ChoosePages instance, and that activity's
        // result code and intent are fed back by hand through receiveResult.
        IntentForResult request = shadowOf(manager).getNextStartedActivityForResult();
        ChoosePages choose = start(ChoosePages.class, request.intent);
        choose.findViewById(9009).performClick();
        choose.findViewById(9003).performClick();
        choose.onOptionsItemSelected(menuItem(choose, R.id.action_send));
        shadowOf(manager).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The chosen pages are shown in the order they were tapped.
        assertEquals("[9,3]", manager.pagesListView.getText().toString());
        manager.findViewById(R.id.btSMAddPages).performClick();
        idle();
        // Manha already held 3, so merging [9,3] adds only 9 and the group ends as [3,9]; the grid
        // then shows both pages.
        assertEquals("[3,9]", saved().getJSONObject("Manha").getJSONArray("Pages").toString());
        assertEquals(2, manager.pageGrid.getAdapter().getCount());

        manager.findViewById(R.id.btSMSelectPages).performClick();
        request = shadowOf(manager).getNextStartedActivityForResult();
        choose = start(ChoosePages.class, request.intent);
        choose.onOptionsItemSelected(menuItem(choose, R.id.close_choose_pages));
        // Closing the chooser returns no intent, and the manager answers with the Canceled toast.
        shadowOf(manager).receiveResult(request.intent, shadowOf(choose).getResultCode(), null);
        assertEquals(manager.getString(R.string.Canceled), lastToast());
    }

    @Test
    public void aTapHintsAndADragMovesThePageAndSavesTheWholeGroup() throws Exception {
        // Builds "1,2,...,30", so Manha has thirty pages and the grid holds many more cells than
        // the drag touches.
        StringBuilder pages = new StringBuilder("1");
        for (int i = 2; i <= 30; i++) {
            pages.append(',').append(i);
        }
        MySidurManager manager = openManager(this, "{\"Manha\":{\"Title\":\"Manha\",\"Pos\":1,\"Pages\":[" + pages + "]},"
                + "\"Tarde\":{\"Title\":\"Tarde\",\"Pos\":2,\"Pages\":[5]}}");
        // A refused name must not change the group that the drag below saves into.
        press(manager, R.id.btSMCreateGroup, "Tarde", R.string.GroupAlreadyExists);
        DynamicGridView grid = manager.pageGrid;
        long down = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a plain tap, far under the long-press
        // time, and the grid answers it with the press-and-hold hint.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 80, 24, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 80, 24, 0));
        idleFor(200);
        assertEquals(manager.getString(R.string.PressAndHold), lastToast());

        // Dragging cell 0 onto cell 2 moves page 1 to index 2 and shifts pages 2 and 3 one place
        // to the left.
        drag(grid, 0, 2);
        assertEquals("2", grid.getAdapter().getItem(0));
        assertEquals("1", grid.getAdapter().getItem(2));
        // The whole group is written back with its pages as strings. pages.substring(6) drops
        // "1,2,3," and leaves "4,...,30", and the regex quotes each number, so the expected array
        // is ["2","3","1","4",...,"30"].
        assertEquals("[\"2\",\"3\",\"1\"," + pages.substring(6).replaceAll("(\\d+)", "\"$1\"") + "]",
                saved().getJSONObject("Manha").getJSONArray("Pages").toString());
        // After the drop the grid has left edit mode.
        assertFalse(grid.editMode);
    }
}
