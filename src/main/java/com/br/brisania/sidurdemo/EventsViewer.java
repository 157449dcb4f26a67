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

public class EventsViewer extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    WebView webView;
    /**
     * Starts as the "page" extra, and for some names onCreate overwrites it with a shared asset
     * name; the toolbar title is taken from the value before the overwrite.
     */
    String pageName;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();
        // Each branch starts its screen on top of this one without finishing this activity, so
        // back returns here.
        if (id == R.id.nav_sidur_digital) {
            Intent sidurDigital = new Intent(EventsViewer.this, Main.class);
            sidurDigital.putExtra("isMain", false);
            startActivity(sidurDigital);
        } else if (id == R.id.nav_sidur) {
            Intent viewPages = new Intent(EventsViewer.this, Pages.class);
            viewPages.putExtra("origin", "sidur");
            // The sidur item resumes at the page stored under "lastpage" in the
            // AppGlobals.pagesName preferences, or at page 1 when none was stored.
            SharedPreferences pageStore = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
            int showLast = pageStore.getInt("lastpage", 1);
            viewPages.putExtra("startPage", showLast);
            startActivity(viewPages);
        } else if (id == R.id.nav_my_sidur) {
            Intent viewMySidur = new Intent(EventsViewer.this, MySidur.class);
            startActivity(viewMySidur);
        } else if (id == R.id.nav_songs) {
            Intent viewPlaylist = new Intent(EventsViewer.this, PlayList.class);
            startActivity(viewPlaylist);
        } else if (id == R.id.nav_parties) {
            Intent viewParties = new Intent(EventsViewer.this, Parties.class);
            startActivity(viewParties);
        } else if (id == R.id.nav_calendar) {
            Intent startCalendar = new Intent(EventsViewer.this, CalendarHeb.class);
            startActivity(startCalendar);
        } else if (id == R.id.nav_dictionary) {
            Intent startDict = new Intent(EventsViewer.this, Dictionary.class);
            startActivity(startDict);
        } else if (id == R.id.nav_search) {
            Intent startSearchTool = new Intent(EventsViewer.this, SearchInPages.class);
            startActivity(startSearchTool);
        } else if (id == R.id.nav_brachot) {
            Intent viewBrachot = new Intent(EventsViewer.this, Brachot.class);
            startActivity(viewBrachot);
        } else if (id == R.id.nav_open) {
            Intent viewLocalize = new Intent(EventsViewer.this, Localize.class);
            startActivity(viewLocalize);
        } else if (id == R.id.nav_index) {
            Intent viewIndex = new Intent(EventsViewer.this, Index.class);
            startActivity(viewIndex);
        } else if (id == R.id.nav_hist) {
            Intent startHistory = new Intent(EventsViewer.this, History.class);
            startActivity(startHistory);
        } else if (id == R.id.nav_about) {
            Intent startAbout = new Intent(EventsViewer.this, About.class);
            startActivity(startAbout);
        }

        // Every item ends here, and the item is always reported as handled.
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
        setContentView(R.layout.activity_events_viewer);

        Intent startIntent = getIntent();
        // The "page" extra is required: getStringExtra returns null when it is missing, and the
        // String switch below throws NullPointerException on null.
        pageName = startIntent.getStringExtra("page");
        webView = (WebView) findViewById(R.id.webEventsViewer);
        webView.setBackgroundColor(Color.TRANSPARENT);

        //Set custom Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the action bar title; the real title is set on the toolbar below, once the page
        // name is known.
        getSupportActionBar().setTitle("");

        // loadUrl sits inside this check, so the WebView only gets a page when the layout has a
        // toolbar.
        if (toolbar != null) {
            switch (pageName) {
                // The short and full keys share one file: "R.Hashana" and "Hashana" both show
                // "Rosh Hashana" and load Hashana.htm.
                case "R.Hashana":
                case "Hashana":
                    toolbar.setTitle("Rosh Hashana");
                    pageName = "Hashana";
                    break;
                case "R.Chodesh":
                case "Chodesh":
                    toolbar.setTitle("Rosh chodesh");
                    pageName = "Chodesh";
                    break;
                case "Yom Kipur":
                    toolbar.setTitle("Yom Kipur");
                    break;
                case "Sukot":
                    toolbar.setTitle("Sukot");
                    break;
                case "Breads":
                    // The title comes from a string resource; pageName stays "Breads", so
                    // Breads.htm is loaded.
                    toolbar.setTitle(R.string.breadsfull);
                    break;
                // Every name in this group keeps its own name as the title but loads one shared
                // file: "Noach" is shown as the title and Torah.htm is loaded.
                case "Bereshit":
                case "Noach":
                case "Lech-Lecha":
                case "Vayera":
                case "Chaye Sara":
                case "Toledot":
                case "Vayetse":
                case "Vayishlach":
                case "Vayeshev":
                case "J.Guedalya":
                case "Mikets":
                case "Vayigash":
                case "Vaychi":
                case "Shemot":
                case "Vaera":
                case "Bo":
                case "Beshalach":
                case "Yitro":
                case "Mishpatim":
                case "Teruma":
                case "Tetsave":
                case "Ki Tissa":
                case "Vayak'hel":
                case "Pecude":
                case "Vayicra":
                case "Tsav":
                case "Zachor":
                case "Shemini":
                case "Tazria":
                case "Metsora":
                case "Tazria-Metsora":
                case "Achare":
                case "Corach":
                case "Kedoshim":
                case "Achare-Kedoshim":
                case "Emor":
                case "Behar":
                case "Bechucotai":
                case "Behar-Bechucotai":
                case "Bamidbar":
                case "Nasso":
                case "Behaalotecha":
                case "Shelach":
                case "Chucat":
                case "Balac":
                case "Pinechas":
                case "Matot-Mass'e":
                case "Devarim":
                case "Vaetchanan":
                case "Ekev":
                case "Ree":
                case "Shofetim":
                case "Ki Tetse":
                case "Ki Tavo":
                case "Nitsavim":
                case "Haazinu":
                case "Vayelech":
                case "Jej.Esther":
                case "Simchat Tora":
                    toolbar.setTitle(pageName);
                    pageName = "Torah";
                    break;
                // An unlisted name is used unchanged as both title and file name, so it needs a
                // matching .htm file in the language's parties folder.
                default:
                    toolbar.setTitle(pageName);
                    break;
            }
            webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/" + pageName + ".htm");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer; syncState makes the icon match whether
        // the drawer is open.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Routes drawer item taps to onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.parties_viewer, menu);
        // Returning true makes the inflated parties_viewer menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean returnVal = true;

        int id = item.getItemId();
        // The close item ends this screen and returns to the one below it; every other id gets the
        // superclass's answer.
        if (id == R.id.close_parties_viewer) {
            finish();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }
}
