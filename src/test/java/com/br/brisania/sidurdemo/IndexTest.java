/*
 * Checks the Index screen, opened from Main. It has fifteen rows, and the first is a heading. In a
 * numbered row, the first button opens the page in Pages, the second starts a screen with
 * startPage set to that page, and the image button opens the song list, which asks to download the
 * song.
 */
package com.br.brisania.sidurdemo;

import static com.br.brisania.sidurdemo.SidurTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;

public class IndexTest extends AppTest {

    @Test
    public void rowsOpenTheirPageOrSongAndCloseFinishes() {
        Main main = startMain();
        byText(main, R.string.Index).performClick();
        Index index = next(main, Index.class);
        ViewGroup rows = index.findViewById(R.id.LLIndex);
        // Fifteen rows, and row 0 is a single text heading.
        assertEquals(15, rows.getChildCount());
        ViewGroup heading = (ViewGroup) rows.getChildAt(0);
        assertEquals(1, heading.getChildCount());
        assertEquals("Manhã", ((TextView) heading.getChildAt(0)).getText().toString());

        // Row 10 has two buttons: the first shows page "12" and opens it, and the second sends 12
        // as startPage.
        ViewGroup row = (ViewGroup) rows.getChildAt(10);
        assertEquals("12", ((Button) row.getChildAt(0)).getText().toString());
        assertEquals(2, row.getChildCount());
        row.getChildAt(0).performClick();
        assertTrue(url(next(index, Pages.class).viewPager).endsWith("android_asset/pt/pg12.htm"));
        row.getChildAt(1).performClick();
        // The second button's intent carries the page as the int extra startPage, which reads 0
        // when the extra is missing.
        assertEquals(12, nextIntent(index).getIntExtra("startPage", 0));

        ((ImageButton) ((ViewGroup) rows.getChildAt(1)).getChildAt(2)).performClick();
        next(index, PlayList.class);
        assertEquals(PlayListTest.name(1), PlayListTest.dialogTitle());
        assertTrue(PlayListTest.message().startsWith(index.getString(R.string.askDownloadSong)));

        index.onOptionsItemSelected(menuItem(index, R.id.close_index));
        assertTrue(index.isFinishing());
    }
}
