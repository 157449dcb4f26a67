/*
 * Shows one custom sidur and keeps it in sync with disk. The sidur is a JSON object whose values
 * are groups, each with a Title, a 1-based Pos and a Pages array of page numbers, read from
 * <sidurName>.msidur in the app's external data folder for the current language. On every onResume
 * the file is reread, written out as per-group HTML stubs plus a flat ArrayMySidur.json, and
 * rebuilt on screen as one vertical block per group: a title over a grid of page buttons. The
 * static deletePage turns a page button's view ids back into a group position, removes the page
 * from both the grid and the JSON, and rewrites the file. The chosen sidur name is kept in shared
 * preferences and replaced when an activity started with request code 1 returns a result.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current*, group* and page* fields are scratch state shared by exportSidur, renderGroups and
 * deletePage. Each call overwrites them, so their values only hold right after the call that set
 * them.
 */
public class MySidur extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both are loaded from shared preferences with default "Sidur". sidurName picks the .msidur
     * file that onResume reads and deletePage writes.
     */
    String sidursList, sidurName;
    TextView sidurNameView;
    int columnCount = 0;
    /**
     * Offsets added to a group's display index so deletePage can turn a layout id back into a
     * group position.
     */
    final int groupLayoutIdBase = 10000;
    final int gridIdBase = 14000;
    final int buttonIdBase = 16000;

    /**
     * The whole sidur as parsed in onResume. deletePage edits it in place and writes it back, so
     * it must be loaded before any page is deleted.
     */
    JSONObject sidurJson;
    JSONArray groupNames;
    JSONObject currentGroup;
    JSONArray currentPages;

    LinearLayout groupsContainer; // parent

    LinearLayout groupLayout;  // group head and grid
    private LayoutInflater inflater;
    LinearLayout groupHeadView; // group title
    GridLayout pageGrid;
    TextView groupTitleView;

    Button pageButton;

    SharedPreferences prefs;
    /**
     * Kept as a field so onActivityResult can store a newly chosen sidur without opening a new
     * editor.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Reads the whole file into one buffer sized by available() and decodes it as UTF-8. Any
     * IOException, including a missing file, is printed and yields "{}", so a sidur that does not
     * exist yet loads as an empty object and shows no groups.
     */
    private static String readFile(String fileName) {
        String jsonString = "{}";
        try {
            InputStream inputStream = new FileInputStream(fileName);
            int size = inputStream.available();

            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            jsonString = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Linear search over every key for the group whose "Pos" equals pos. When no group matches,
     * the group checked last is returned; only a sidur with no keys gives null.
     */
    static JSONObject findGroupByPosition(int pos, JSONObject sidur) throws JSONException {
        JSONObject group = null;
        JSONArray groupNames = sidur.names();
        for (int n = 0; n < sidur.length(); n++) {
            String groupName = groupNames.getString(n);
            group = sidur.getJSONObject(groupName);
            if (group.getInt("Pos") == pos) {
                break;
            }
        }
        return group;
    }

    // removes the page button from its grid and saves the sidur without that page
    static void deletePage(MySidur sidur, View pageView) throws JSONException {
        // Works through the activity passed in rather than this, so it can be static. pageView
        // must still sit in a grid whose parent is a group layout built by renderGroups.
        View grid = (View) pageView.getParent();
        // The button's place in its grid is the page's index within its own group's "Pages"
        // array; its id keeps the place it had before earlier removals.
        int removedPos = ((GridLayout) grid).indexOfChild(pageView);
        // Both ids are read before the button is removed, while the parent chain is still intact.
        int gridId = grid.getId();
        int groupLayoutId = ((View) grid.getParent()).getId();
        ((GridLayout) sidur.findViewById(gridId)).removeView(pageView);
        // Layout ids are display index plus groupLayoutIdBase, and display index n shows Pos n+1.
        // For example, id 10002 gives 10002 + 1 - 10000 = Pos 3.
        sidur.currentGroup = findGroupByPosition(groupLayoutId + 1 - sidur.groupLayoutIdBase, sidur.sidurJson);
        sidur.currentPages = sidur.currentGroup.getJSONArray("Pages");
        JSONArray oldPages = sidur.currentPages;
        JSONArray newPages = new JSONArray();
        // Copies every page except the one at removedPos. With Pages [4, 9, 12] and removedPos 1
        // the result is [4, 12]. The grid and the array lose the same slot, so later button
        // indexes keep matching array indexes.
        for (int pagePos = 0; pagePos < oldPages.length(); pagePos++) {
            if (pagePos != removedPos) {
                newPages.put(oldPages.getInt(pagePos));
            }
        }
        sidur.currentPages = newPages;
        // currentGroup is an object inside sidurJson, so this put replaces the array within the
        // sidur that is serialized next.
        sidur.currentGroup.put("Pages", sidur.currentPages);
        // The whole sidur is rewritten with an indent of 2, not only the changed group.
        String sidurStr = sidur.sidurJson.toString(2);
        try {
            // Creates the language folder first so the FileWriter can open the file there. An
            // IOException is only logged, after the button has already left the grid.
            new File(Environment.getExternalStorageDirectory() +
                    "/Android/data/" + sidur.getPackageName() + "/" + AppGlobals.language).mkdirs();
            FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory() +
                    "/Android/data/" + sidur.getPackageName() + "/" + AppGlobals.language + "/" +
                    sidur.sidurName + ".msidur");
            fw.write(sidurStr);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
    }

    private void exportSidur(JSONObject sidurJson) throws JSONException {
        int i;
        JSONArray exportPagesArray = new JSONArray();

        groupNames = sidurJson.names();
        // For example, a default locale of en_US becomes "EN-US" for the body's lang attribute.
        String loc = Locale.getDefault().toString().replace("_", "-").toUpperCase();
        // Template with two "Titulo" placeholders, the page title and the paragraph title, that
        // are replaced per group. The stylesheet is style.css in the language folder.
        String header = "<html>\n" +
                "<head>\n" +
                " <title>x</title>\n" +
                "<meta http-equiv=Content-Type content=\"text/html; charset=UTF-8\">\n" +
                "<link rel=\"stylesheet\" href=\"file:///mnt/sdcard/Android/data/" + getPackageName() + "/" +
                AppGlobals.language +
                "/style.css\">\n" +
                "</head>\n" +
                "<body lang=" + loc + ">\n" +
                "<p class=HeadTitle>Titulo</p><br><br><br><br><br><br><br><br>\n" +
                "<p class=ParagraphTitle>\"Titulo\"</p>\n" +
                "</body>\n" +
                "</html>";

        if (groupNames != null) {
            for (i = 0; i < groupNames.length(); i++) {
                // Visits positions 1 through the number of keys, so both outputs follow display
                // order rather than key order.
                currentGroup = findGroupByPosition(i + 1, sidurJson);
                String newHeader = header.replace("Titulo", currentGroup.getString("Title"));
                String groupName = currentGroup.getString("Title");
                try {
                    String target = "Android/data/" + getPackageName() + "/htms";
                    // The group's htm is written only when createDirectory reports the folder as
                    // usable, and it is named after the group's Title.
                    if (AppGlobals.createDirectory(target)) {
                        FileWriter file = new FileWriter(Environment.getExternalStorageDirectory() +
                                "/Android/data/" + getPackageName() + "/htms/" + groupName + ".htm");
                        file.write(newHeader);
                        file.flush();
                        file.close();
                    }
                } catch (IOException e) {
                    Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
                }

                // Builds one flat list in which each title is followed by its pages as strings. A
                // group "A" with Pages [3, 5] and then a group "B" with [7] gives
                // ["A","3","5","B","7"].
                exportPagesArray.put(currentGroup.getString("Title"));

                currentPages = currentGroup.getJSONArray("Pages");
                for (int pagePos = 0; pagePos < currentPages.length(); pagePos++) {
                    exportPagesArray.put(currentPages.getString(pagePos));
                }
            }
        }
        // With no groups this is "[]", which is still written, so the file always reflects the
        // current sidur.
        String jsonArray = exportPagesArray.toString();
        try {
            String target = "Android/data/" + getPackageName() + "/" + AppGlobals.language;
            if (AppGlobals.createDirectory(target)) {
                FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory() +
                        "/Android/data/" + getPackageName() + "/" + AppGlobals.language + "/ArrayMySidur.json");
                fw.write(jsonArray);
                fw.flush();
                fw.close();
            }
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
    }

    /**
     * Rebuilds every group block from sidurJson in Pos order. The id scheme and tags it sets are
     * what deletePage and openPage read back later.
     */
    private void renderGroups() throws JSONException {

        // Clears the previous blocks, because this runs on every resume and would otherwise
        // duplicate them.
        groupsContainer.removeAllViews();
        groupNames = sidurJson.names();
        int n, i, tagNumber = 0;
        // Page buttons are squares of this many dp, and the column count is derived from the same
        // size.
        int BTN_DIMEN = 48; //dp

        Typeface typeface;
        if (groupNames != null) {
            tagNumber = 0;
            for (n = 0; n < groupNames.length(); n++) {
                // tagNumber numbers every tag in display order across all groups. For example, the first
                // title gets 1, its two pages get 2 and 3, and the next title gets 4.
                tagNumber++;
                currentGroup = findGroupByPosition(n + 1, sidurJson); // start from pos 1
                String groupName = currentGroup.getString("Title");
                PageTag groupTag, pageTag;
                // Inflated without a parent and then added to groupLayout, which is attached to
                // the container.
                groupHeadView = (LinearLayout) inflater.inflate(R.layout.ms_group_head, null);
                groupTitleView = (TextView) groupHeadView.findViewById(R.id.textViewGroupTitle);
                typeface = Typeface.createFromAsset(getAssets(), "fonts/Milonga.ttf");
                groupTitleView.setTypeface(typeface);
                groupTitleView.setText(groupName);
                // Title tags carry the group's key and page 0. Page tags carry the page number.
                // Both carry the running tagNumber.
                groupTag = new PageTag(groupNames.getString(n), 0, tagNumber);
                groupTitleView.setTag(groupTag);
                groupTitleView.setOnClickListener(new MySidurPageClickListener(this));
                currentPages = currentGroup.getJSONArray("Pages");

                groupLayout = new LinearLayout(this);
                groupLayout.setOrientation(LinearLayout.VERTICAL);
                // deletePage decodes the layout and grid ids back into positions. Layout
                // ids (from 10000), grid ids (from 14000) and button ids (from 16000) stay apart
                // only while there are fewer than 2000 groups.
                groupLayout.setId(n + groupLayoutIdBase);
                groupLayout.addView(groupHeadView);
                groupsContainer.addView(groupLayout);

                // For example, a screen 360 dp wide divided by 48 gives 7 columns per row.
                int screenWidth = AppGlobals.pxToDp(AppGlobals.getScreenWidth());
                columnCount = screenWidth / BTN_DIMEN;
                pageGrid = (GridLayout) inflater.inflate(R.layout.button_grid, null);
                pageGrid.setColumnCount(columnCount);
                pageGrid.setId(n + gridIdBase);
                groupLayout.addView(pageGrid);

                for (i = 0; i < currentPages.length(); i++) {
                    tagNumber++;
                    pageButton = new Button(this);
                    LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                            AppGlobals.dpToPx(BTN_DIMEN),
                            AppGlobals.dpToPx(BTN_DIMEN));
                    pageButton.setLayoutParams(buttonLayoutParams);
                    pageButton.setBackgroundResource(R.mipmap.bt_stone);
                    pageButton.setGravity(Gravity.CENTER);
                    // The button text is the page number itself.
                    pageButton.setText(currentPages.getString(i));
                    pageButton.setOnClickListener(new MySidurPageTapListener(this));
                    pageTag = new PageTag(groupNames.getString(n), currentPages.getInt(i), tagNumber);
                    pageButton.setTag(pageTag);
                    pageButton.setOnLongClickListener(new MySidurLongClickListener(this));
                    // Button ids restart at buttonIdBase in every group. deletePage locates a page
                    // by its index in the grid, not by this id.
                    pageButton.setId(i + buttonIdBase);
                    pageGrid.addView(pageButton);
                }
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent i;

        // Each drawer entry starts its screen. Only the sidur entry passes extras: the origin and
        // the last page saved under "lastpage", default 1.
        if (id == R.id.nav_sidur_digital) {
            i = new Intent(this, Main.class);
            i.putExtra("isMain", false);
            startActivity(i);
        } else if (id == R.id.nav_sidur) {
            i = new Intent(this, Pages.class);
            i.putExtra("origin", "sidur");
            i.putExtra("startPage", getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE).
                    getInt("lastpage", 1));
            startActivity(i);
        } else if (id == R.id.nav_my_sidur) {

        } else if (id == R.id.nav_songs) {
            i = new Intent(this, PlayList.class);
            startActivity(i);
        } else if (id == R.id.nav_parties) {
            i = new Intent(this, Parties.class);
            startActivity(i);
        } else if (id == R.id.nav_calendar) {
            i = new Intent(this, CalendarHeb.class);
            startActivity(i);
        } else if (id == R.id.nav_dictionary) {
            i = new Intent(this, Dictionary.class);
            startActivity(i);
        } else if (id == R.id.nav_search) {
            i = new Intent(this, SearchInPages.class);
            startActivity(i);
        } else if (id == R.id.nav_brachot) {
            i = new Intent(this, Brachot.class);
            startActivity(i);
        } else if (id == R.id.nav_open) {
            i = new Intent(this, Localize.class);
            startActivity(i);
        } else if (id == R.id.nav_index) {
            i = new Intent(this, Index.class);
            startActivity(i);
        } else if (id == R.id.nav_hist) {
            i = new Intent(this, History.class);
            startActivity(i);
        } else if (id == R.id.nav_about) {
            i = new Intent(this, About.class);
            startActivity(i);
        }

        // Runs for every item, including unmatched ids, and the event is always reported as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 1 and RESULT_OK carries the chosen sidur name and list. They
        // are saved so onCreate restores them, and onResume, which runs after this callback, loads
        // the new file.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                sidurName = data.getStringExtra("sidurname");
                sidursList = data.getStringExtra("sidurslist");
                prefsEditor.putString("sidurname", sidurName);
                prefsEditor.putString("sidurslist", sidursList);
                prefsEditor.apply();
                sidurNameView.setText(sidurName);
            }
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first; only a closed drawer lets the activity go
        // back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sidur);

        sidurNameView = (TextView)findViewById(R.id.textViewSidurName);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Milonga.ttf");
        sidurNameView.setTypeface(typeface);
        groupsContainer = (LinearLayout) findViewById(R.id.LLMySidur);
        sidurNameView.setOnClickListener(new SidurSelectClickListener(this));
        setupHeaderClicks();

        // Fills sidursList and sidurName before onResume needs sidurName to build the file path.
        prefs = getSharedPreferences(AppGlobals.sidurPrefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        sidursList = prefs.getString("sidurslist", "Sidur");
        sidurName = prefs.getString("sidurname", "Sidur");
        sidurNameView.setText(sidurName);

        // renderGroups depends on this inflater, and it is ready because onCreate always runs
        // before onResume.
        inflater = getLayoutInflater();

        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.MySidur);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mysidur, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.close_my_sidur) {
            finish();
        } else if (id == R.id.action_manager) {
            // The manager receives the current name. Its changes appear on return because onResume
            // rereads the file.
            Intent it = new Intent(getApplicationContext(), MySidurManager.class);
            it.putExtra("sidurname", sidurName);
            startActivity(it);
        } else if (id == R.id.action_mysidur_send) {
            // Shares the current .msidur file as a stream through a chooser, granting read access
            // to the file Uri.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra
                    (Intent.EXTRA_STREAM,
                            Uri.fromFile(
                                    new File(Environment.getExternalStorageDirectory() +
                                            "/Android/data/" + getPackageName() + "/" + AppGlobals.language + "/" +
                                            sidurName + ".msidur")));
            i.putExtra(Intent.EXTRA_EMAIL, "");
            i.putExtra(Intent.EXTRA_SUBJECT, "Sidur " + sidurName);
            i.putExtra(Intent.EXTRA_TEXT, "");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(i, "Select"));
        } else {
            // Items not matched above go to the default handling; matched items report true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rereads the file every time the activity comes back, so edits made elsewhere show
            // up. The export runs before the render, and both overwrite the shared scratch fields.
            // Only JSONException is caught here, since a read failure has already become "{}".
            sidurJson = new JSONObject(readFile(
                    Environment.getExternalStorageDirectory() +
                            "/Android/data/" + getPackageName() + "/" + AppGlobals.language + "/" +
                            sidurName + ".msidur"));
            exportSidur(sidurJson); // export page array and group htms
            renderGroups();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a view whose tag is a PageTag set by renderGroups and opens Pages with origin
     * "mysidur". It passes the tag's group, page and startPage, plus the tag itself under "tst".
     */
    public void openPage(View v) {
        PageTag pgTag = (PageTag) v.getTag();
        Intent it = new Intent(MySidur.this, Pages.class);
        it.putExtra("origin", "mysidur");
        it.putExtra("group", pgTag.group);
        it.putExtra("page", pgTag.page);
        it.putExtra("tst", pgTag);
        it.putExtra("startPage", pgTag.startPage);
        startActivity(it);
    }
}
