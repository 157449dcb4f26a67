/*
 * Shows the bundled HSidur.htm page for the current language in a transparent WebView, under a
 * toolbar titled from R.string.History and a navigation drawer whose items open the app's other
 * screens. onCreate builds the layout, calls setupHeaderClicks from BaseActivity, loads the page
 * and wires up the drawer toggle and item listener. onNavigationItemSelected launches the activity
 * that matches the tapped item and then closes the drawer.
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

public class History extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    WebView webView;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();
        // Each branch opens its screen on top of this one without finishing History.
        if (id == R.id.nav_sidur_digital) {
            Intent sidurDigital = new Intent(History.this, Main.class);
            sidurDigital.putExtra("isMain", false);
            startActivity(sidurDigital);
        } else if (id == R.id.nav_sidur) {
            Intent viewPages = new Intent(History.this, Pages.class);
            viewPages.putExtra("origin", "sidur");
            // Resumes the sidur at the page saved under "lastpage", or at page 1 if none was
            // saved.
            SharedPreferences pageStore = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
            int lastPage = pageStore.getInt("lastpage", 1);
            viewPages.putExtra("startPage", lastPage);
            startActivity(viewPages);
        } else if (id == R.id.nav_my_sidur) {
            Intent viewMySidur = new Intent(History.this, MySidur.class);
            startActivity(viewMySidur);
        } else if (id == R.id.nav_songs) {
            Intent viewPlaylist = new Intent(History.this, PlayList.class);
            startActivity(viewPlaylist);
        } else if (id == R.id.nav_parties) {
            Intent viewParties = new Intent(History.this, Parties.class);
            startActivity(viewParties);
        } else if (id == R.id.nav_calendar) {
            Intent startCalendar = new Intent(History.this, CalendarHeb.class);
            startActivity(startCalendar);
        } else if (id == R.id.nav_dictionary) {
            Intent startDict = new Intent(History.this, Dictionary.class);
            startActivity(startDict);
        } else if (id == R.id.nav_search) {
            Intent startSearchTool = new Intent(History.this, SearchInPages.class);
            startActivity(startSearchTool);
        } else if (id == R.id.nav_brachot) {
            Intent viewBrachot = new Intent(History.this, Brachot.class);
            startActivity(viewBrachot);
        } else if (id == R.id.nav_open) {
            Intent viewLocalize = new Intent(History.this, Localize.class);
            startActivity(viewLocalize);
        } else if (id == R.id.nav_index) {
            Intent viewIndex = new Intent(History.this, Index.class);
            startActivity(viewIndex);
        } else if (id == R.id.nav_hist) {


        } else if (id == R.id.nav_about) {
            Intent startAbout = new Intent(History.this, About.class);
            startActivity(startAbout);
        }

        // The History item has an empty branch because this screen already shows it; like every
        // other item, it only closes the drawer here and counts as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When drawer.isDrawerOpen(GravityCompat.START) holds, the back press goes only to
        // drawer.closeDrawer(GravityCompat.START) and the activity stays open; otherwise the
        // default back behaviour runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, which look up views of
        // activity_history.
        setContentView(R.layout.activity_history);
        setupHeaderClicks();

        webView = (WebView) findViewById(R.id.webPartiesViewer);
        // Fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/HSidur.htm");

        //Set custom Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The empty action bar title is replaced by the History string on the next line.
        getSupportActionBar().setTitle("");
        toolbar.setTitle(getString(R.string.History));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Connects the toolbar's drawer icon to the drawer; syncState draws the icon in the
        // drawer's current state.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Sends drawer taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history, menu);
        // Returning true makes the inflated history menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean returnVal = true;
        int id = item.getItemId();

        // The close item finishes History and returns to the previous screen; other ids fall
        // through to the superclass result.
        if (id == R.id.close_history) {
            finish();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }
}
