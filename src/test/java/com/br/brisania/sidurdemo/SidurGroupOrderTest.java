/*
 * Robolectric tests of the group-order screen that MySidurManager opens for a result. openOrder
 * builds a sidur of twelve groups, each with Pos i and the single page i, opens the manager on it
 * and clicks its organize button. It keeps the manager and the started request in the fields, then
 * starts SidurGroupOrder from that request's intent. The tests reorder the grid by touch, finish
 * with send or close, and hand the result back to the manager themselves. They then check the Pos
 * values saved in the sidur file "Teste".
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class SidurGroupOrderTest extends AppTest {

    /**
     * Set by openOrder, or directly by a test that builds its own manager; closeCancels needs both
     * fields from openOrder before it can pass a result back.
     */
    MySidurManager manager;
    IntentForResult request;

    /** Opens the group order from a manager of 12 groups, more than the screen shows at once. */
    SidurGroupOrder openOrder() throws Exception {
        JSONObject groups = new JSONObject();
        // Twelve rows are more than the grid shows at once, which the first test checks and the
        // scrolling test relies on.
        for (int i = 1; i <= 12; i++) {
            groups.put("Grupo " + i, new JSONObject().put("Title", "Grupo " + i).put("Pos", i).put("Pages", new JSONArray().put(i)));
        }
        manager = MySidurManagerTest.openManager(this, groups.toString());
        manager.findViewById(R.id.btSMOrganizeGroups).performClick();
        request = shadowOf(manager).getNextStartedActivityForResult();
        SidurGroupOrder order = start(SidurGroupOrder.class, request.intent);
        idleFor(100);
        return order;
    }

    @Test
    public void aDragReordersTheGroupsAndSendRewritesEveryPos() throws Exception {
        SidurGroupOrder order = openOrder();
        DynamicGridView grid = order.groupsGrid;
        assertTrue(grid.getLastVisiblePosition() < 11);
        long down = SystemClock.uptimeMillis();
        // Up follows down after 50 ms, too short to lift a group, so the screen answers with the
        // PressAndHold toast instead of starting a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 40, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 40, 0));
        idleFor(200);
        assertEquals(order.getString(R.string.PressAndHold), lastToast());

        // Moving item 0 onto position 1 swaps the first two, giving Grupo 2, Grupo 1, Grupo 3 …
        // Grupo 12.
        MySidurManagerTest.drag(grid, 0, 1);
        assertEquals("Grupo 2", grid.getAdapter().getItem(0));
        order.onOptionsItemSelected(menuItem(order, R.id.action_send));
        assertTrue(order.isFinishing());
        // The result is handed to the manager here because the test delivers it itself; the
        // manager then writes the file.
        shadowOf(manager).receiveResult(request.intent, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        JSONObject saved = MySidurTest.sidurFile(this, "Teste");
        // Twelve keys means no group was lost or duplicated; Pos follows the new order: Grupo 2
        // becomes 1, Grupo 1 becomes 2, and Grupo 12 keeps 12.
        assertEquals(12, saved.length());
        assertEquals(1, saved.getJSONObject("Grupo 2").getInt("Pos"));
        assertEquals(2, saved.getJSONObject("Grupo 1").getInt("Pos"));
        assertEquals(12, saved.getJSONObject("Grupo 12").getInt("Pos"));
        assertEquals("Grupo 2", manager.groupList.get(0));
    }

    @Test
    public void aGroupHeldAtTheBottomEdgeScrollsTheListAndGoesToTheEnd() throws Exception {
        DynamicGridView grid = openOrder().groupsGrid;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 30, 0));
        // Holding 800 ms on the first row lifts it for dragging.
        idleFor(800);
        // The finger moves in 20 px steps from 50 down and is capped at height − 10, so it reaches
        // the bottom edge and stays there while the list scrolls.
        for (int i = 1; i <= 30; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 100, Math.min(30 + i * 20, grid.getHeight() - 10), 0));
            idleFor(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 100, grid.getHeight() - 10, 0));
        idleFor(1000);
        // The list scrolled, and the dropped group landed at index 11 at the end, which shifted
        // Grupo 12 up to 10.
        assertTrue(grid.getFirstVisiblePosition() > 0);
        assertEquals("Grupo 1", grid.getAdapter().getItem(11));
        assertEquals("Grupo 12", grid.getAdapter().getItem(10));
    }

    @Test
    public void aSidurWithNoGroupsIsRefusedAndTheScreenCloses() throws Exception {
        // A sidur of "{}" has no groups: the screen shows FileNotValid and finishes on start.
        manager = MySidurManagerTest.openManager(this, "{}");
        manager.findViewById(R.id.btSMOrganizeGroups).performClick();
        SidurGroupOrder order = start(SidurGroupOrder.class, shadowOf(manager).getNextStartedActivityForResult().intent);
        assertEquals(order.getString(R.string.FileNotValid), lastToast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void closeCancels() throws Exception {
        SidurGroupOrder order = openOrder();
        order.onOptionsItemSelected(menuItem(order, R.id.close_group_order));
        // Close sends no intent, so the manager only toasts Canceled and the file keeps Pos 1 for
        // Grupo 1.
        shadowOf(manager).receiveResult(request.intent, shadowOf(order).getResultCode(), null);
        assertEquals(order.getString(R.string.Canceled), lastToast());
        assertEquals(1, MySidurTest.sidurFile(this, "Teste").getJSONObject("Grupo 1").getInt("Pos"));
    }
}
