/*
 * Builds a list of blessings from a per-language JSON asset and sends taps on it to the Pages
 * screen. onCreate reads AppGlobals.language + "/brachot.json" through readAsset, parses it as an
 * array and adds one horizontal row per object to the LLIndex container. An object with one key
 * becomes a centered heading. Other objects become a numbered stone button and a label that share
 * the view id btNum + 10000, plus a music icon when the object has more than two keys. onClick
 * subtracts that offset to get the start page, while the drawer handler and the inherited
 * setupHeaderClicks lead to the other screens.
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

public class Brachot extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    LinearLayout indexLayout;
    Button numberButton;
    ImageButton musicButton;
    JSONArray items;
    JSONObject currentItem;
    TextView textView;


    /**
     * Sizes the buffer from available(), fills it with a single read and decodes the bytes as
     * UTF-8. If opening or reading throws IOException, it prints the trace and returns null.
     */
    private String readAsset(String assetName){
        String json = null;
        try {
            InputStream is = getAssets().open(assetName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Starts the activity for the chosen drawer item, then closes the drawer whatever was picked.
     * Returning true marks the item as handled and selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        Intent intent;

        int id = item.getItemId();
        if (id == R.id.nav_sidur_digital) {
            intent = new Intent(this, Main.class);
            intent.putExtra("isMain", false);
            startActivity(intent);
        } else if (id == R.id.nav_sidur) {
            // The Sidur entry opens Pages rather than a Sidur screen, tags it with origin "sidur"
            // and resumes at the stored lastpage, or at page 1 when nothing is stored.
            intent = new Intent(this, Pages.class);
            intent.putExtra("origin", "sidur");
            SharedPreferences preferences = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
            intent.putExtra("startPage", preferences.getInt("lastpage", 1));
            startActivity(intent);
        } else if (id == R.id.nav_my_sidur) {
            intent = new Intent(this, MySidur.class);
            startActivity(intent);
        } else if (id == R.id.nav_songs) {
            intent = new Intent(this, PlayList.class);
            startActivity(intent);
        } else if (id == R.id.nav_parties) {
            intent = new Intent(this, Parties.class);
            startActivity(intent);
        } else if (id == R.id.nav_calendar) {
            intent = new Intent(this, CalendarHeb.class);
            startActivity(intent);
        } else if (id == R.id.nav_dictionary) {
            intent = new Intent(this, Dictionary.class);
            startActivity(intent);
        } else if (id == R.id.nav_search) {
            intent = new Intent(this, SearchInPages.class);
            startActivity(intent);
        } else if (id == R.id.nav_brachot) {
            // just close drawer
        } else if (id == R.id.nav_open) {
            intent = new Intent(this, Localize.class);
            startActivity(intent);

        } else if (id == R.id.nav_index) {

            intent = new Intent(this, Index.class);
            startActivity(intent);

        } else if (id == R.id.nav_hist) {

            intent = new Intent(this, History.class);
            startActivity(intent);

        } else if (id == R.id.nav_about) {

            intent = new Intent(this, About.class);
            startActivity(intent);
        }

        // This is reached for every branch, including nav_brachot and unmatched ids, so the drawer
        // always closes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Row buttons and labels carry btNum + 10000 as their view id, so subtracting recovers the
        // page: a row with btNum 37 has id 10037 and opens Pages at startPage 37. Unlike the
        // drawer's Sidur entry, no origin extra is sent.
        int btNum = view.getId() - 10000;
        Intent intent = new Intent(this, Pages.class);
        intent.putExtra("startPage", btNum);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the index screen's layout, and the rows are added to its LLIndex container.
        setContentView(R.layout.activity_index);
        setupHeaderClicks();

        indexLayout = (LinearLayout) findViewById(R.id.LLIndex);
        try {
            items = new JSONArray(readAsset(AppGlobals.language + "/brachot.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < items.length(); i++) {
            try {
                currentItem = items.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LinearLayout linearLayout = new LinearLayout(this);

            // An object with exactly one key is treated as a section heading and only its txt
            // value is shown. Any other object is a numbered entry read from txt and btNum.
            if (currentItem.length() == 1) {

                textView = new TextView(this);

                try {
                    textView.setText(currentItem.getString("txt"));
                    // The font is loaded from the assets again for every row that needs it.
                    Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Milonga.ttf");
                    textView.setTypeface(myTypeface);
                    textView.setTextSize(26);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.addView(textView);
            } else {
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                numberButton = new Button(this);
                numberButton.setBackgroundResource(R.mipmap.bt_stone);
                // The button is a 50 dp square, converted to pixels by AppGlobals.dpToPx.
                numberButton.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.dpToPx(50), AppGlobals.dpToPx(50)));
                numberButton.setTextSize(12);
                try {
                    numberButton.setText(currentItem.getString("btNum"));
                    // The offset keeps these ids apart from the small page numbers and matches the
                    // subtraction in onClick.
                    numberButton.setId(currentItem.getInt("btNum") + 10000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                numberButton.setOnClickListener(this);
                linearLayout.addView(numberButton);
                textView = new TextView(this);
                Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Milonga.ttf");
                textView.setTypeface(myTypeface);
                textView.setTextSize(18);

                try {
                    textView.setText(currentItem.getString("txt"));
                    // The label gets the same id as its button, so tapping either one opens the
                    // same page through onClick.
                    textView.setId(currentItem.getInt("btNum") + 10000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                textView.setOnClickListener(this);

                linearLayout.addView(textView);
                // Any third key, whatever its name, adds a music-note icon to the row.
                if (currentItem.length() > 2) {
                    musicButton = new ImageButton(this);
                    musicButton.setBackgroundResource(R.mipmap.musicnote);
                    // The height is 6 raw pixels more than the 22 dp width, because the 6 is added
                    // after the conversion.
                    musicButton.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.dpToPx(22), 6 + AppGlobals.dpToPx(22)));
                    linearLayout.addView(musicButton);
                }
            }
            indexLayout.addView(linearLayout);
        }

        // The toolbar and drawer are set up after the rows are built. The toggle is registered as
        // a drawer listener and synced so the toolbar icon matches the drawer's current state.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.brachot);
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
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // close_index from the index menu finishes this screen, and any other item falls back to
        // the default handling.
        if (id == R.id.close_index) {
            this.finish();
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }

    /**
     * This persistable-bundle overload saves state and then finishes the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        this.finish();
    }
}
