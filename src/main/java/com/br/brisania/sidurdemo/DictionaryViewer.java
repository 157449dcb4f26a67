/*
 * Shows one dictionary page in a WebView, chosen by the "page" key passed by the Dictionary
 * screen, such as "pgA" or "pg0". onCreate loads the matching HTML file from the app's assets for
 * the current language and sets the toolbar title from the same key. The drawer routes to the
 * app's other screens as on the index screen, and a menu item closes this viewer.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class DictionaryViewer extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    WebView webView;
    /**
     * Key received from the intent. It is the HTML file name without its extension, and is also
     * used for the title.
     */
    String page;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.nav_sidur_digital) {
            final Intent intent = new Intent(this, Main.class);
            intent.putExtra("isMain", false);
            startActivity(intent);
        } else if (id == R.id.nav_sidur) {
            final Intent intent = new Intent(this, Pages.class);
            intent.putExtra("origin", "sidur");
            final SharedPreferences pagesSet = this.getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
            final int lastPage = pagesSet.getInt("lastpage", 1);
            intent.putExtra("startPage", lastPage);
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
            // Unlike the index screen, this branch starts a new Dictionary screen, since the
            // viewer is a different screen.
            startActivity(new Intent(this, Dictionary.class));
        } else if (id == R.id.nav_search) {
            startActivity(new Intent(this, SearchInPages.class));
        } else if (id == R.id.nav_brachot) {
            startActivity(new Intent(this, Brachot.class));
        } else if (id == R.id.nav_open) {
            startActivity(new Intent(this, Localize.class));
        } else if (id == R.id.nav_index) {
            startActivity(new Intent(this, Index.class));
        } else if (id == R.id.nav_hist) {
            startActivity(new Intent(this, History.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, About.class));
        }

        // This runs after every item.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_viewer);

        // The key comes from the "page" extra set by Dictionary's onClick.
        page = getIntent().getStringExtra("page");
        // Toolbar and Drawer
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Cleared here and set below, once the page key is known.
        getSupportActionBar().setTitle("");

        //  This is the WebView
        webView = (WebView) findViewById(R.id.webDictionaryViewer);
        // A transparent background lets the layout behind show through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/dictionary/" + page + ".htm");
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Only the numbers key "pg0" holds a zero. Letter keys from "pgA" to "pgZ" never do.
        if (page.contains("0")) {
            actionBar.setTitle(getString(R.string.numbers));
        } else {
            // Drops the "pg" prefix, so "pgA" gives the letter title followed by "A".
            actionBar.setTitle(getString(R.string.letter) + " " + page.substring(2));
        }


        // Toolbar and Drawer
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this,
                drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current state.
        toggle.syncState();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dictionary_viewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.close_dictionary_viewer) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
