/*
 * Builds a table-of-contents screen from a JSON array read from the asset folder of the current
 * language (AppGlobals.language). Each entry becomes one horizontal row in the LLIndex container.
 * An entry with a single key becomes a centred heading. Any other entry becomes a numbered stone
 * button and a label, plus a music-note button when it has more than two keys. Tapping the button
 * or the label opens Pages at that entry's btNum, using a view id offset by 10000 that onClick
 * removes again. A navigation drawer starts the app's other screens, and the options menu and the
 * back key close the drawer or the screen.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Index extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    LinearLayout container;
    TextView entryLabel;
    Button entryButton;
    /**
     * Parsed contents of index.json; each element is one row of the index, in display order.
     */
    JSONArray indexArray;
    /**
     * Entry being turned into a row in the current loop pass; it is overwritten on each iteration.
     */
    JSONObject currentEntry;
    ImageButton musicButton;

    /**
     * Reads a whole asset into a String: it sizes the buffer from available(), fills it with a
     * single read and decodes the bytes as UTF-8. On an IOException it prints the trace and
     * returns null.
     */
    private String readAssetText(String filename) {
        InputStream is = null;
        try {
            is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer,"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        setupHeaderClicks();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.Index);

        container = (LinearLayout) findViewById(R.id.LLIndex);

        try {
            // The asset path is prefixed by the language code, so "pt" reads "pt/index.json".
            indexArray = new JSONArray(readAssetText(AppGlobals.language + "/index.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i=0; i < indexArray.length(); i++) {
            try {
                currentEntry = indexArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LinearLayout entryLayout = new LinearLayout(this);
            // An entry with exactly one key is a section title; only its "txt" value is shown, at
            // 26sp in the Milonga font.
            if (currentEntry.length() == 1) {
                entryLabel = new TextView(this);
                try {
                    entryLabel.setText(currentEntry.getString("txt"));
                    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Milonga.ttf");
                    entryLabel.setTypeface(tf);
                    entryLabel.setTextSize(26);
                } catch (JSONException e) {
                e.printStackTrace();
                }
                entryLayout.setGravity(Gravity.CENTER);
                entryLayout.addView(entryLabel);
            } else {
                entryLayout.setGravity(Gravity.CENTER_VERTICAL);
                entryButton = new Button(this);
                entryButton.setBackgroundResource(R.mipmap.bt_stone);
                // The button is a fixed 40dp square, converted to pixels by AppGlobals.dpToPx.
                entryButton.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.dpToPx(40), AppGlobals.dpToPx(40)));
                entryButton.setTextSize(12);
                try {
                    // btNum is read both as a string for the caption and as an int for the id, so
                    // it must hold a numeric value.
                    entryButton.setText(currentEntry.getString("btNum"));
                    // Adding 10000 lets onClick recover the page. For example, btNum 37 gives id
                    // 10037, and onClick turns that back into page 37.
                    entryButton.setId(currentEntry.getInt("btNum") + 10000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                entryButton.setOnClickListener(this);
                entryLayout.addView(entryButton);

                entryLabel = new TextView(this);
                Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Milonga.ttf");
                entryLabel.setTypeface(tf);
                entryLabel.setTextSize(18);
                try {
                    entryLabel.setText(currentEntry.getString("txt"));
                    // The label receives the same id as its button, so tapping the text opens the
                    // same page as tapping the number.
                    entryLabel.setId(currentEntry.getInt("btNum") + 10000);
                } catch (JSONException e) {
                e.printStackTrace();
                }
                entryLabel.setOnClickListener(this);
                entryLayout.addView(entryLabel);

                // Only entries with more than two keys (beyond txt and btNum) get a music button.
                if (currentEntry.length() > 2) {
                    musicButton = new ImageButton(this);
                    musicButton.setBackgroundResource(R.mipmap.musicnote);
                    // Width is 22dp; height is 22dp converted to pixels plus 6 raw pixels.
                    musicButton.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.dpToPx(22), AppGlobals.dpToPx(22)+6));
                    // The listener receives i, the entry's position in indexArray, not its btNum.
                    musicButton.setOnClickListener(new SongClickListener(this,i));
                    entryLayout.addView(musicButton);
                }
            }
            container.addView(entryLayout);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's home icon; syncState afterwards makes the icon match
        // the drawer's current open or closed state.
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
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The close_index action ends this screen and returns to whatever started it.
        if (id == R.id.close_index) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back key first; only a closed drawer lets back leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The screen ends itself right after its state is saved through this persistable-bundle
        // variant.
        finish();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        if (id == R.id.nav_sidur_digital) {
            intent = new Intent(this, Main.class);
            intent.putExtra("isMain",false);
            startActivity(intent);

        } else if (id == R.id.nav_sidur) {
            intent = new Intent(this, Pages.class);
            intent.putExtra("origin","sidur");
            // The sidur item resumes at the "lastpage" stored in the pagesName preferences, or at
            // page 1 if none is stored.
            SharedPreferences pagesPreferences = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
            int startPage = pagesPreferences.getInt("lastpage", 1);
            intent.putExtra("startPage",startPage);

            startActivity(intent);
        } else if (id == R.id.nav_my_sidur) {
            startActivity(new Intent(this, MySidur.class));

        } else if (id == R.id.nav_songs) {
            startActivity(new Intent(this, PlayList.class));

        } else if (id == R.id.nav_parties) {
            startActivity(new Intent(this, Parties.class));

        } else if (id == R.id.nav_calendar) {
            startActivity(new Intent(this, CalendarHeb.class));

        } else if (id == R.id.nav_dictionary) {
            startActivity(new Intent(this, Dictionary.class));

        } else if (id == R.id.nav_search) {
            startActivity(new Intent(this, SearchInPages.class));

        } else if (id == R.id.nav_brachot) {
            startActivity(new Intent(this, Brachot.class));

        } else if (id == R.id.nav_open) {
            startActivity(new Intent(this, Localize.class));

        } else if (id == R.id.nav_index) {
            // Already on the index screen

        } else if (id == R.id.nav_hist) {
            startActivity(new Intent(this, History.class));

        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, About.class));

        }

        // The drawer is closed for every item, including nav_index, and true marks the selection
        // as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reverses the 10000 offset set in onCreate; for example, id 10012 requests page 12 of
        // Pages.
        int requestedPage = id - 10000;
        Intent intent = new Intent(this, Pages.class);
        intent.putExtra("startPage",requestedPage);
        startActivity(intent);
   }

}
