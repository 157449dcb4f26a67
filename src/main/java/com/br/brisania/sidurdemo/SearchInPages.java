/*
 * Searches the app's pages for a typed word. It runs the search on a SearchPagesTask and indexes
 * the pages first with a PageIndexTask when the per-language string bank has nothing under key
 * "0". runSearch lowercases the query and strips its accents and non-ASCII characters. A word
 * found in the per-language trash bank is refused with a message. A query shorter than three
 * characters, or the same as the last one searched, gets a hint instead of a search. Otherwise the
 * earlier results are cleared and a new task starts. Result buttons call goPages, which opens
 * Pages at the page encoded in the button id and highlights the query. The navigation drawer opens
 * the app's other screens.
 */
package com.br.brisania.sidurdemo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.Normalizer;

public class SearchInPages extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * Three preference files: the main alias prefs, and a string bank and trash bank named per
     * language.
     */
    SharedPreferences prefs, stringBank, trashBank;
    SharedPreferences.Editor prefsEditor, stringBankEditor, trashBankEditor;
    int resultCount;
    int buttonsPerRow = 5;
    EditText searchField;
    Button searchButton;
    boolean matchFound;
    LinearLayout resultsLayout;
    LinearLayout resultsRow;
    Button searchButtonView;
    ProgressDialog searchDialog, indexDialog;
    PageIndexTask indexingTask;
    SearchPagesTask searchTask;
    boolean isDestroyed=false;
    String query;
    /**
     * The query of the last search started; the same query again is refused until the text
     * changes.
     */
    String lastQuery="";
    int queryLength;
    public int searchId;
    public String word;
    /**
     * Queries shorter than this get the too-short message and no search.
     */
    public int minQueryLength=3;
    /**
     * Read from AppGlobals.pageLimit once, when the activity is constructed.
     */
    public int pageCount = AppGlobals.pageLimit;
    int buttonSize=50, matchCount=0;

    /**
     * Counts matches that do not overlap, moving past each one: "aaaa" with "aa" finds index 0,
     * moves to 2, finds 2, moves to 4, and returns 2. The needle must be non-empty, because the
     * index only moves forward by its length.
     */
    public static int countOccurrences(String haystack, String needle) {
        int count = 0;
        int lastIndex = 0;
        while ((lastIndex = haystack.indexOf(needle,lastIndex)) != -1) {
            count ++;
            lastIndex += needle.length();
        }
        return count;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_sidur_digital) {
            Intent maindigital = new Intent(this,Main.class);
            maindigital.putExtra("isMain",false);
            startActivity(maindigital);
        } else if (id == R.id.nav_sidur) {
            SharedPreferences pagesPrefs = getSharedPreferences(AppGlobals.pagesName, Context.MODE_PRIVATE);
            int lastPage = pagesPrefs.getInt("lastpage",1);
            Intent pages = new Intent(this,Pages.class);
            pages.putExtra("origin","sidur");
            pages.putExtra("startPage",lastPage);
            startActivity(pages);
        } else if (id == R.id.nav_my_sidur) {
            Intent mysidur = new Intent(this, MySidur.class);
            startActivity(mysidur);
        }  else if (id == R.id.nav_songs) {
            Intent songs = new Intent(this,PlayList.class);
            startActivity(songs);
        } else if (id == R.id.nav_parties) {
            Intent parties = new Intent(this, Parties.class);
            startActivity(parties);
        } else if (id == R.id.nav_calendar) {
            Intent calendar = new Intent(this, CalendarHeb.class);
            startActivity(calendar);
        } else if (id == R.id.nav_dictionary) {
            Intent dictionary = new Intent(this, Dictionary.class);
            startActivity(dictionary);
        } else if (id == R.id.nav_search) {
        } else if (id == R.id.nav_brachot) {
            Intent brachot = new Intent(this, Brachot.class);
            startActivity(brachot);
        } else if (id == R.id.nav_open) {
            Intent open = new Intent(this, Localize.class);
            startActivity(open);
        } else if (id == R.id.nav_index) {
            Intent index = new Intent(this, Index.class);
            startActivity(index);
        } else if (id == R.id.nav_hist) {
            Intent historyIntent = new Intent(this,History.class);
            startActivity(historyIntent);
        } else if (id == R.id.nav_about) {
            Intent thisIntent = new Intent(this, About.class);
            startActivity(thisIntent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public final void runSearch() {
        boolean match=false;
        boolean isQueryValid, isQueryMin;
        matchFound=false;
        resultCount=0;
        searchId=1;
        // Lowercases the text, splits accented letters into base letters and marks, then drops
        // everything outside ASCII. For example, "Café" becomes "cafe". Letters from non-Latin
        // scripts are removed entirely, so such a query can end up empty.
        query = searchField.getText().toString().toLowerCase();
        query = Normalizer.normalize(query, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        word = query;
        // The trash bank keeps a comma-separated list of words for each first letter. An exact
        // match shows WordNotFind and starts no search. An empty query has no list.
        String[] trashWords = word.isEmpty() ? new String[0] : trashBank.getString(word.substring(0,1),"").split(",");
        for(int ix=0; ix<trashWords.length; ix++){
            if(word.equals(trashWords[ix])){
                match=true;
            }
        }

        if(match){
            Main.toastHelper.showMessage(getString(R.string.WordNotFind));
        } else {

            // The soft keyboard stays hidden whenever the word is not refused by the trash bank.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // True only when the text differs from the last search that was started.
            isQueryValid = !lastQuery.equals(query);

            isQueryMin = query.length() >= minQueryLength;
            if (isQueryMin & isQueryValid) {
                // Stored before the task starts, so pressing Enter again with the same text is
                // refused.
                lastQuery = query;
                resultsLayout = (LinearLayout) findViewById(R.id.LLResults);
                if (resultsLayout != null) {
                    for (int i = 0; i < resultsLayout.getChildCount(); i++) {
                        View sv = resultsLayout.getChildAt(i);
                        if (sv.getClass() == LinearLayout.class) {
                            LinearLayout row = (LinearLayout) sv;
                            for (int ix = 0; ix < row.getChildCount(); ix++) {
                                // Clears each row of result buttons before the whole results
                                // layout is emptied below.
                                row.removeAllViews();
                            }
                        }
                    }
                }
                if (resultsLayout != null) {
                    resultsLayout.removeAllViews();
                }
                searchDialog = new ProgressDialog(this, R.style.TransTheme);
                searchDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                searchDialog.setIndeterminate(true);
                // The dialog cannot be dismissed with back.
                searchDialog.setCancelable(false);
                searchTask = new SearchPagesTask(this);
                // The task receives searchId 1 and the page count taken from AppGlobals.
                searchTask.execute(searchId, pageCount);
            } else {
                // Only one message fires: the too-short text, or, for a query of full length equal
                // to the last one, the change-word hint with the field refocused. An empty first
                // query, for example, gets only the too-short text.
                if (query.length() < minQueryLength) {
                    Main.toastHelper.showMessageAt(getString(R.string.Wordistooshort), Gravity.NO_GRAVITY, 0);
                }
                if (lastQuery.equals(query) & isQueryMin) {
                    Main.toastHelper.showMessageAt(getString(R.string.search_change_word), Gravity.NO_GRAVITY, 0);
                    searchField.requestFocusFromTouch();
                }
            }
        }

    }

    /**
     * Result buttons carry 10000 plus the page number as their view id, so id 10042 opens page 42.
     * The query goes along so Pages can highlight it.
     */
    public void goPages(View view){
        int pageNumber = view.getId()-10000;
        Intent pages = new Intent(getApplicationContext(),Pages.class);
        pages.putExtra("origin","search");
        pages.putExtra("startPage",pageNumber);
        pages.putExtra("highlight",true);
        pages.putExtra("wordtohighlight",query);
        startActivity(pages);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_in_pages);

        setupHeaderClicks();

        prefs = getSharedPreferences(AppGlobals.mainActivityAlias, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        stringBank = getSharedPreferences("StringBank"+AppGlobals.language, Context.MODE_PRIVATE);
        stringBankEditor = stringBank.edit();

        trashBank = getSharedPreferences("TrashBank"+AppGlobals.language, Context.MODE_PRIVATE);
        trashBankEditor = trashBank.edit();
        searchField = (EditText) findViewById(R.id.editTextSearch);
        searchField.setFocusableInTouchMode(true);
        searchField.requestFocus();
        searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or the D-pad center, on key down, runs the search and consumes the key.
                // Every other key falls through so typing works.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            runSearch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        searchButton = (Button) findViewById(R.id.buttonSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runSearch();
            }
        });

        Toolbar msToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(msToolbar);

        /********* Navigation Drawer ************/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, msToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // An empty string bank under key "0" means the pages were never indexed, so indexing
        // starts with a dialog that cannot be cancelled.
        if(stringBank.getString("0","").equals("")) {
            indexDialog = new ProgressDialog(this, R.style.AppTheme_CustomProgress);
            indexDialog.setTitle(getString(R.string.dialog_first_indexing));
            indexDialog.setMessage(getString(R.string.dialog_indexing_text1) + getString(R.string.dialog_indexing_text2) + getString(R.string.dialog_indexing_text3));
            indexDialog.setIndeterminate(true);
            indexDialog.setCancelable(false);
            indexingTask = new PageIndexTask(this);
            indexingTask.execute(0, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen destroyed and cancels a running search, interrupting its thread if
        // needed.
        isDestroyed=true;
        if(searchTask != null){
            searchTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.close_search) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle pb) {
        super.onSaveInstanceState(savedInstanceState, pb);
    }

}
