/*
 * Shows one holiday text from the app's bundled HTML assets in a transparent WebView, on a screen
 * with a side navigation drawer. onCreate reads the "page" string from the launching intent and
 * turns it into a numeric choice. From that choice it picks the toolbar title and an asset path
 * under the folder named by AppGlobals.language. The drawer menu items and the header images each
 * start another activity, and the Sidur entries in both also pass the last page read, taken from
 * shared preferences. Back first closes an open drawer, and the close action in the options menu
 * finishes the activity.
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
import android.view.View;
import android.webkit.WebView;

public class PartiesViewer extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set once in onCreate and read only there; it renders the chosen holiday asset.
     */
    WebView webView;
    /**
     * Raw value of the launching intent's "page" extra. It selects the asset in onCreate, and for
     * names without a fixed mapping it also becomes the toolbar title and the file name.
     */
    String page;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every item starts another activity. After any item,
        // drawer.closeDrawer(GravityCompat.START) runs and true is returned, even for an id not
        // listed here.
        switch (id) {
            // Main is opened with isMain set to false, the same extra the header's mini-main image
            // sends.
            case R.id.nav_sidur_digital:
                Intent miniMainIntent = new Intent(PartiesViewer.this, Main.class);
                miniMainIntent.putExtra("isMain", false);
                startActivity(miniMainIntent);
                break;
            case R.id.nav_sidur:
                Intent pagesIntent = new Intent(PartiesViewer.this, Pages.class);
                pagesIntent.putExtra("origin", "sidur");
                // agora verificar qual a ultima pagina lida
                SharedPreferences prefs = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);

                // Reads the page saved under "lastpage" in the AppGlobals.pagesName preferences;
                // with nothing saved yet, the default 1 makes Pages start at its first page.
                int lastPage=(prefs.getInt("lastpage",1));
                pagesIntent.putExtra("startPage",lastPage);
                startActivity(pagesIntent);
                break;

            case R.id.nav_my_sidur:
                startActivity(new Intent(this, MySidur.class));
                break;

            case R.id.nav_songs:
                startActivity(new Intent(this, PlayList.class));
                break;

            case R.id.nav_parties:
                startActivity(new Intent(this, Parties.class));
                break;

            case R.id.nav_calendar:
                startActivity(new Intent(this, CalendarHeb.class));
                break;

            case R.id.nav_dictionary:
                startActivity(new Intent(this,Dictionary.class));
                break;

            case R.id.nav_search:
                startActivity(new Intent(PartiesViewer.this, SearchInPages.class));
                break;

            case R.id.nav_brachot:
                startActivity(new Intent(PartiesViewer.this, Brachot.class));
                break;

            case R.id.nav_open:
                startActivity(new Intent(PartiesViewer.this, Localize.class));
                break;

            case R.id.nav_index:
                startActivity(new Intent(PartiesViewer.this, Index.class));
                break;

            case R.id.nav_hist:
                startActivity(new Intent(PartiesViewer.this, History.class));
                break;

            case R.id.nav_about:
                startActivity(new Intent(PartiesViewer.this, About.class));
                break;
        }

        // The drawer is closed after startActivity, so coming back to this screen shows the
        // holiday text rather than the open menu.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each header image starts one activity, mirroring the drawer items. Unlike
     * onNavigationItemSelected, these clicks never call drawer.closeDrawer(GravityCompat.START).
     */
    @Override
    public final void setupHeaderClicks() {

        // getHeaderView(0) takes the first header of the NavigationView, and every image below is
        // looked up inside it rather than in the activity layout. This must run after
        // setContentView has inflated nav_view.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View hView = navigationView.getHeaderView(0);

        hView.findViewById(R.id.imageViewMiniMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, Main.class);
                i.putExtra("isMain", false);
                startActivity(i);
            }
        });

        hView.findViewById(R.id.imageViewMiniSidur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same extras as the drawer's Sidur item: origin "sidur" and the saved last page,
                // which defaults to 1.
                Intent i = new Intent(PartiesViewer.this, Pages.class);
                i.putExtra("origin", "sidur");
                // agora verificar qual a ultima pagina lida
                SharedPreferences prefs = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);

                int lastPage=(prefs.getInt("lastpage",1));
                i.putExtra("startPage",lastPage);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniMeuSidur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, MySidur.class);

                startActivity(i);
            }
        });

        hView.findViewById(R.id.imageViewMiniIndex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, Index.class);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniSongs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, PlayList.class);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniParties).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, Parties.class);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, History.class);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniBrachots).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PartiesViewer.this, Brachot.class);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PartiesViewer.this, SearchInPages.class);

                startActivity(i);
            }
        });
        hView.findViewById(R.id.imageViewMiniOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PartiesViewer.this, Localize.class);
                startActivity(i);

            }
        });
        hView.findViewById(R.id.imageViewMiniDictionary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PartiesViewer.this, Dictionary.class);
                startActivity(i);

            }
        });
        hView.findViewById(R.id.imageViewMiniCalendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PartiesViewer.this, CalendarHeb.class);
                startActivity(i);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press: with the drawer showing, one press only closes it,
        // and a second press leaves through super.onBackPressed.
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
        setContentView(R.layout.activity_parties_viewer);

        // The launching intent must carry the "page" extra, since the string switch below needs a
        // non-null value.
        page = getIntent().getStringExtra("page");

        webView = (WebView) findViewById(R.id.webPartiesViewer);
        // A transparent background lets the activity layout show behind the HTML page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        //Configura os clicks no cabecalho do menu lateral
        this.setupHeaderClicks();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Clears the title the action bar would otherwise show; the toolbar title is set from the
        // page further down.
        getSupportActionBar().setTitle("");

        if (toolbar != null) {

            // Maps the page name to a number. For example, "R.Hashana" gives 4 and "Hashana" gives
            // 3, and both then load the same Hashana.htm under the title Rosh Hashana. Any other
            // name gives -1.
            int whichPage = -1;
            switch (page) {
                case "Hashana":
                    whichPage=3;
                    break;
                case "Chodesh":
                    whichPage=0;
                    break;
                case "R.Hashana":
                    whichPage=4;
                    break;
                case "R.Chodesh":
                    whichPage=1;
                    break;
                case "YomKipur":
                    whichPage=2;
                    break;
                case "Breads":
                    whichPage=5;
                    break;
                default:
                    whichPage = -1;
                    break;
            }

            switch (whichPage) {
                case 1:
                case 0:
                    toolbar.setTitle("Rosh chodesh");
                    webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/Chodesh.htm");
                    break;
                case 4:
                case 3:
                    toolbar.setTitle("Rosh Hashana");
                    webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/Hashana.htm");
                    break;
                case 2:
                    toolbar.setTitle("Yom Kipur");
                    webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/Yom Kipur.htm");
                    break;
                case 5:
                    // Only this case takes its title from a string resource; the others use fixed
                    // text or the page name.
                    toolbar.setTitle(R.string.breadsfull);
                    webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/Breads.htm");
                    break;
                default:
                    // Fallback for names with no mapping: title and file name both come straight
                    // from page. For example, page "Purim" loads .../parties/Purim.htm under the
                    // title Purim, so such a page needs an asset of exactly that name.
                    toolbar.setTitle(page);
                    webView.loadUrl("file:///android_asset/" + AppGlobals.language + "/parties/" + page + ".htm");
                    break;
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer, and syncState sets its
        // icon to match whether the drawer is open.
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
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean callSuperItemSelected = true;
        int id = item.getItemId();

        // Only the close item is handled here: it finishes the activity and reports the event as
        // consumed, while every other id goes to super.onOptionsItemSelected.
        if (id == R.id.close_parties_viewer) {
            finish();
            callSuperItemSelected = false;
        }

        return (callSuperItemSelected) ? super.onOptionsItemSelected(item) : true;

    }
}
