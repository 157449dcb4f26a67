/*
 * Tests adding the reader's current page to a group in the per-language Sidur.msidur JSON file.
 * The reader is opened at page 5 through the stored last page, and the save screen is opened from
 * its floating button. The file is read back to check what was written. The spinner lists groups
 * in Pos order. The file stays unchanged when the page is already in the group or when there are
 * no groups; a missing file is reported.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

public class SavePagesTest extends AppTest {

    Sidur readerAtPage5() {
        Main main = startMain();
        // The last page is stored before the reader opens, so the reader starts on page 5.
        app.getSharedPreferences(AppGlobals.pagesName, 0).edit().putInt("lastpage", 5).commit();
        byText(main, R.string.label_sidur).performClick();
        return next(main, Sidur.class);
    }

    SavePages openFromFab(Sidur sidur) {
        sidur.findViewById(R.id.fab_pages).performClick();
        return next(sidur, SavePages.class);
    }

    @Test
    public void addPutsThePageIntoTheChosenGroupOnce() throws Exception {
        Sidur sidur = readerAtPage5();
        File file = new File(langDir(), "Sidur.msidur");
        try (FileWriter w = new FileWriter(file)) {
            // Pos sets spinner order: Manha, with Pos 1, comes before Noite, with Pos 2, although
            // it is written second.
            w.write("{\"Noite\":{\"Title\":\"Noite\",\"Pos\":2,\"Pages\":[7]},"
                    + "\"Manha\":{\"Title\":\"Manha\",\"Pos\":1,\"Pages\":[3]}}");
        }
        SavePages save = openFromFab(sidur);
        assertEquals("Sidur", ((TextView) save.findViewById(R.id.textViewSvPageSidurName)).getText().toString());
        Spinner groups = save.findViewById(R.id.spinnerSPGroup);
        assertEquals(2, groups.getCount());
        assertEquals("Manha", groups.getItemAtPosition(0));
        assertEquals("Noite", groups.getItemAtPosition(1));
        // Index 1 is Noite, whose Pages hold 7, so page 5 is appended and gives [7,5].
        groups.setSelection(1);
        save.findViewById(R.id.btSPAdd).performClick();
        assertEquals("PÁGINA 5 adicionada ao grupo NOITE", lastToast());
        assertTrue(save.isFinishing());
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals("[7,5]", new JSONObject(saved).getJSONObject("Noite").getJSONArray("Pages").toString());

        // Adding the same page again is refused with a toast, the screen still finishes, and the
        // file bytes stay the same.
        save = openFromFab(sidur);
        ((Spinner) save.findViewById(R.id.spinnerSPGroup)).setSelection(1);
        save.findViewById(R.id.btSPAdd).performClick();
        assertEquals(save.getString(R.string.PageAlreadyInGroup), lastToast());
        assertTrue(save.isFinishing());
        assertEquals(saved, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        save = openFromFab(sidur);
        // The MySidur button opens that screen; cancel then finishes the save screen.
        save.findViewById(R.id.btMySidur).performClick();
        next(save, MySidur.class);
        save.findViewById(R.id.btSPCancel).performClick();
        assertTrue(save.isFinishing());
    }

    @Test
    public void aSidurWithNoGroupsOpensAndAddLeavesItAsItIs() throws Exception {
        Sidur sidur = readerAtPage5();
        File file = new File(langDir(), "Sidur.msidur");
        Files.write(file.toPath(), "{}".getBytes());
        SavePages save = openFromFab(sidur);
        // With no groups the spinner is empty, and Add neither writes the file nor finishes the
        // screen.
        assertEquals(0, ((Spinner) save.findViewById(R.id.spinnerSPGroup)).getCount());
        save.findViewById(R.id.btSPAdd).performClick();
        assertFalse(save.isFinishing());
        assertEquals("{}", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void aSidurWithARepeatedPosOpensWithTheGroupsItCanOrder() throws Exception {
        Sidur sidur = readerAtPage5();
        Files.write(new File(langDir(), "Sidur.msidur").toPath(), ("{\"Noite\":{\"Title\":\"Noite\",\"Pos\":1,\"Pages\":[7]},"
                + "\"Manha\":{\"Title\":\"Manha\",\"Pos\":1,\"Pages\":[3]}}").getBytes());
        // Two groups share Pos 1 and the spinner shows only one of them, so a repeated Pos gives
        // fewer entries, not an error.
        assertEquals(1, ((Spinner) openFromFab(sidur).findViewById(R.id.spinnerSPGroup)).getCount());
    }

    @Test
    public void missingSidurFileIsReportedAndCloses() {
        Sidur sidur = readerAtPage5();
        SavePages save = openFromFab(sidur);
        // No Sidur.msidur file was written, so the save screen reports an invalid file and closes.
        assertEquals(save.getString(R.string.InvalidSidurFile), lastToast());
        assertTrue(save.isFinishing());
    }
}
