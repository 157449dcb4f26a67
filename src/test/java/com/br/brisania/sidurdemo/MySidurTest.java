/*
 * Opens My Sidur from Main's button under Robolectric, with a sidur file and preferences written
 * beforehand, then checks what the screen builds from them. It checks group titles and page
 * buttons in Pos order, the exported page array and title pages, and what clicks, long presses and
 * menu items do. openMySidur and the file helpers are static so the manager tests can reuse them
 * to set up the same state.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MySidurTest extends AppTest {

    /**
     * The groups are stored with B first, so the display order can only come from Pos.
     */
    static final String SIDUR = "{\"B\":{\"Title\":\"B\",\"Pos\":2,\"Pages\":[5,7]},"
            + "\"A\":{\"Title\":\"A\",\"Pos\":1,\"Pages\":[3]}}";

    /**
     * Holds the controller of the My Sidur opened last; each openMySidur call replaces it.
     */
    static ActivityController<MySidur> controller;

    /** Stores the sidur `name` and the list, then opens My Sidur with Main's button. */
    static MySidur openMySidur(AppTest test, String list, String name, String json) throws Exception {
        // Main starts first, and the sidur file and the MySidur preferences are written before the
        // button is pressed, so My Sidur finds them when it is created.
        Main main = test.startMain();
        write(test, name, json);
        test.app.getSharedPreferences("MySidur", 0).edit().putString("sidurname", name)
                .putString("sidurslist", list).commit();
        byText(main, R.string.MySidur).performClick();
        Intent intent = nextIntent(main);
        // The button must target MySidur; the activity is then built from that same intent.
        assertEquals(MySidur.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MySidur.class, intent).setup();
        return controller.get();
    }

    static void write(AppTest test, String name, String json) throws Exception {
        test.langDir().mkdirs();
        // Writes the file as name.msidur in UTF-8 inside langDir(), the same place sidurFile reads
        // it back from.
        Files.write(new File(test.langDir(), name + ".msidur").toPath(), json.getBytes("UTF-8"));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static JSONObject sidurFile(AppTest test, String name) throws Exception {
        return new JSONObject(read(new File(test.langDir(), name + ".msidur")));
    }

    /** The title view of group n (display order) and its grid of page buttons. */
    static TextView title(MySidur sidur, int n) {
        // Each child of groupsContainer is one group's LinearLayout: its title is found by id, and
        // grid takes the page grid at child index 1.
        return (TextView) ((LinearLayout) sidur.groupsContainer.getChildAt(n)).findViewById(R.id.textViewGroupTitle);
    }

    static GridLayout grid(MySidur sidur, int n) {
        return (GridLayout) ((LinearLayout) sidur.groupsContainer.getChildAt(n)).getChildAt(1);
    }

    @Test
    public void opensFromMainShowsGroupsInPosOrderExportsAndOpensPages() throws Exception {
        MySidur sidur = openMySidur(this, "Teste", "Teste", SIDUR);
        assertEquals("A", title(sidur, 0).getText().toString());
        assertEquals("B", title(sidur, 1).getText().toString());
        assertEquals("3", ((TextView) grid(sidur, 0).getChildAt(0)).getText().toString());
        assertEquals("7", ((TextView) grid(sidur, 1).getChildAt(1)).getText().toString());
        // The groups are flattened in Pos order into one array of titles and pages held as
        // strings, here A, 3, B, 5, 7.
        assertEquals("[\"A\",\"3\",\"B\",\"5\",\"7\"]", read(new File(langDir(), "ArrayMySidur.json")));
        // Each group gets a title page in htms, beside the language folder, that points at the pt
        // style sheet under the app's data folder.
        String titlePage = read(new File(langDir().getParentFile(), "htms/B.htm"));
        assertTrue(titlePage.contains("<p class=HeadTitle>B</p>"));
        assertTrue(titlePage.contains("/Android/data/" + app.getPackageName() + "/pt/style.css\""));

        // Clicking page 5 of group B opens Pages with origin mysidur, showing that page.
        grid(sidur, 1).getChildAt(0).performClick();
        Pages pages = next(sidur, Pages.class);
        assertEquals("mysidur", pages.getIntent().getStringExtra("origin"));
        assertEquals("5", pages.pageLabels.getString(pages.viewPager.getCurrentItem()));
        // B sits at index 2 of the exported array, and clicking its title asks for startPage 3.
        title(sidur, 1).performClick();
        assertEquals(3, nextIntent(sidur).getIntExtra("startPage", 0));
    }

    @Test
    public void longPressesRemoveThePressedPagesFromGroupAndFile() throws Exception {
        MySidur sidur = openMySidur(this, "Teste", "Teste",
                "{\"A\":{\"Title\":\"A\",\"Pos\":1,\"Pages\":[3,5,7,9]}}");
        GridLayout grid = grid(sidur, 0);
        // Removing 3 leaves [5,7,9], so child 1 becomes the button for 7.
        grid.getChildAt(0).performLongClick();
        // The second press in the same group must remove the page pressed, 7, not the one at the
        // button's old place.
        grid.getChildAt(1).performLongClick();
        // Both removals are saved to the file, and the grid drops their buttons, leaving 5 and 9.
        assertEquals("[5,9]", sidurFile(this, "Teste").getJSONObject("A").getJSONArray("Pages").toString());
        assertEquals(2, grid.getChildCount());
        assertEquals("9", ((TextView) grid.getChildAt(1)).getText().toString());
    }

    @Test
    public void shareSendsTheSidurFileAndCloseFinishes() throws Exception {
        MySidur sidur = openMySidur(this, "Teste", "Teste", SIDUR);
        sidur.onOptionsItemSelected(menuItem(sidur, R.id.action_mysidur_send));
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, and its stream points
        // to a file equal to the stored JSON.
        Intent send = nextIntent(sidur).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(SIDUR, read(new File(stream.getPath())));

        // The close item finishes the activity.
        sidur.onOptionsItemSelected(menuItem(sidur, R.id.close_my_sidur));
        assertTrue(sidur.isFinishing());
    }
}
