/*
 * Opens Brachot from Main's button and checks its index. The index has seven rows; the fourth
 * row's label is checked, and the second row holds three entries. Its first entry opens Pages on
 * asset pg10.htm, and an entry of the last row requests startPage 12. The close_index menu item
 * finishes the screen.
 */
package com.br.brisania.sidurdemo;

import static com.br.brisania.sidurdemo.SidurTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class BrachotTest extends AppTest {

    @Test
    public void rowsOpenTheirPage() {
        Main main = startMain();
        byText(main, R.string.brachot).performClick();
        Brachot brachot = next(main, Brachot.class);
        ViewGroup rows = brachot.findViewById(R.id.LLIndex);
        // Seven rows, each a ViewGroup whose first child holds the row's label.
        assertEquals(7, rows.getChildCount());
        assertEquals("Dia a dia", ((TextView) ((ViewGroup) rows.getChildAt(3)).getChildAt(0)).getText().toString());

        ViewGroup kidush = (ViewGroup) rows.getChildAt(1);
        assertEquals(3, kidush.getChildCount());
        kidush.getChildAt(0).performClick();
        assertTrue(url(next(brachot, Pages.class).viewPager).endsWith("android_asset/pt/pg10.htm"));
        ((ViewGroup) rows.getChildAt(6)).getChildAt(1).performClick();
        // Only the intent extra is checked; the screen itself is not opened.
        assertEquals(12, nextIntent(brachot).getIntExtra("startPage", 0));

        // The close item ends the activity itself rather than starting another screen.
        brachot.onOptionsItemSelected(menuItem(brachot, R.id.close_index));
        assertTrue(brachot.isFinishing());
    }
}
