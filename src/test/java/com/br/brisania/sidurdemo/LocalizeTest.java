/*
 * Checks the Localize keypad. The digit keys build a page number on the Go button. Go opens that
 * page in Pages only when the number is in range. Clear and back each remove the last digit, and
 * back on an empty entry finishes the screen. A toolbar tap starts a screen with startPage. The
 * letters-or-digits key choice is kept across openings.
 */
package com.br.brisania.sidurdemo;

import static com.br.brisania.sidurdemo.SidurTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

public class LocalizeTest extends AppTest {

    Localize open(Main main) {
        byText(main, R.string.pg_Localize_title).performClick();
        return next(main, Localize.class);
    }

    static void press(Localize localize, int... ids) {
        for (int id : ids) localize.findViewById(id).performClick();
    }

    /**
     * The number typed so far is read from the Go button's label.
     */
    static String shown(Localize localize) {
        return ((Button) localize.findViewById(R.id.btnGo)).getText().toString();
    }

    @Test
    public void keysBuildThePageAndGoOpensItInRange() {
        Main main = startMain();
        Localize localize = open(main);
        // Go stays hidden until a digit is typed.
        assertEquals(View.INVISIBLE, localize.findViewById(R.id.btnGo).getVisibility());
        press(localize, R.id.btn4, R.id.btn2);
        assertEquals("42", shown(localize));
        // Clear removes only the 2 of "42". 0 and 9 then make "409", and the 3 is not added.
        press(localize, R.id.textviewClear, R.id.btn0, R.id.btn9, R.id.btn3);
        assertEquals("409", shown(localize));
        press(localize, R.id.btnGo);
        // Page 409 is out of range, so Go starts nothing.
        assertNull(nextIntent(localize));
        localize.onBackPressed();
        // Back drops the last digit, so "409" becomes "40".
        assertEquals("40", shown(localize));
        press(localize, R.id.btnGo);
        assertTrue(url(next(localize, Pages.class).viewPager).endsWith("android_asset/pt/pg40.htm"));
        // After Go opens a page the entry is empty, so Go and Clear are hidden again.
        assertEquals(View.INVISIBLE, localize.findViewById(R.id.btnGo).getVisibility());
        assertEquals(View.INVISIBLE, localize.findViewById(R.id.textviewClear).getVisibility());

        press(localize, R.id.btn0);
        // Tapping the toolbar with "0" typed starts nothing, while "7" starts a screen with
        // startPage 7.
        localize.findViewById(R.id.toolbar).performClick();
        assertNull(nextIntent(localize));
        press(localize, R.id.textviewClear, R.id.btn7);
        localize.findViewById(R.id.toolbar).performClick();
        assertEquals(7, nextIntent(localize).getIntExtra("startPage", 0));

        // With nothing typed, back finishes the screen.
        localize.onBackPressed();
        assertTrue(localize.isFinishing());
    }

    @Test
    public void alphabetChoiceIsKeptAcrossOpenings() {
        Main main = startMain();
        Localize localize = open(main);
        // Keys start out as Hebrew letters, and action_idioma switches them to digits.
        assertEquals("א", ((Button) localize.findViewById(R.id.btn1)).getText().toString());
        localize.onOptionsItemSelected(menuItem(localize, R.id.action_idioma));
        assertEquals("1", ((Button) localize.findViewById(R.id.btn1)).getText().toString());
        // A new opening keeps digits, and switching back to letters is kept for the next one too.
        localize = open(main);
        assertEquals("9", ((Button) localize.findViewById(R.id.btn9)).getText().toString());
        localize.onOptionsItemSelected(menuItem(localize, R.id.action_idioma));
        assertEquals("ט", ((Button) localize.findViewById(R.id.btn9)).getText().toString());
        assertEquals("ט", ((Button) open(main).findViewById(R.id.btn9)).getText().toString());
    }
}
