/*
 * Shows the dictionary's index screen: a grid of letter buttons and a final "1" button that opens
 * the numbers page. onCreate builds the buttons from A to Z, leaving out K, W and Y and keeping
 * each other letter with a one-in-three random chance. It packs them into horizontal rows sized to
 * the screen width. A click turns the button id back into a page key such as "pgA" or "pg0" and
 * starts DictionaryViewer with it. The navigation drawer starts the app's other screens, and the
 * back key closes the drawer before leaving.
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Random;

public class Dictionary extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Last page key built by onClick, such as "pgA", sent to DictionaryViewer as the "page" extra.
     */
    String selectedPage;
    /**
     * Replaced in onCreate by how many 48dp buttons fit across the screen.
     */
    int buttonsPerRow = 1;
    LinearLayout buttonContainer;
    /**
     * Row being filled. It carries over between loop passes so several buttons can share one row.
     */
    LinearLayout currentRow;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Every branch below starts a screen, except the dictionary item, since this screen is
        // already showing.
        final int id = item.getItemId();

        if (id == R.id.nav_sidur_digital) {
            final Intent intent = new Intent(this, Main.class);
            intent.putExtra("isMain", false);
            startActivity(intent);
        } else if (id == R.id.nav_sidur) {
            final Intent intent = new Intent(this, Pages.class);
            intent.putExtra("origin", "sidur");
            final SharedPreferences pagesSet = this.getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
            // Falls back to page 1 when no last page has been stored.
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
            // Don't need to do anything but load it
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
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, About.class));
        }

        // Runs after every item, including ones that match no branch, so the drawer always closes
        // and the item counts as handled.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Only a second press reaches the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Undoes the 9000 offset from onCreate. Letter buttons give their character code (A gives
        // 65) and the number button gives 0.
        final int id = view.getId() - 9000;

        if (id == 0) {
            selectedPage = "pg0";
        } else {
            // The code is cast to a char, so 65 becomes "pgA". This key must match the asset file
            // names DictionaryViewer loads.
            selectedPage = "pg" + String.valueOf((char) id);
        }

        final Intent intent = new Intent(this, DictionaryViewer.class);
        intent.putExtra("page", selectedPage);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        buttonContainer = (LinearLayout) findViewById(R.id.LLMainDict);
        // Width is taken in dp so it can be divided by the 48dp button size. For example, 360dp
        // gives 7 buttons per row.
        final int screenWidth = AppGlobals.pxToDp(AppGlobals.getScreenWidth());
        buttonsPerRow = screenWidth / 48;
        int counter = 0;

        for (int i = 1; i <= 26; i++) {

            // Skips i = 11, 23 and 25, which are K, W and Y once 64 is added.
            if ((i != 11) && (i != 23) && (i != 25)) {
                // nextInt(3) + 1 gives 1 to 3, and only 1 passes the check below. Each letter is
                // kept about one time in three, and the set changes on each creation.
                final int number = new Random().nextInt(3) + 1;
                if (number < 2) {
                    // Counts only the buttons kept, so rows fill without gaps left by skipped
                    // letters.
                    counter++;

                    final Button button = new Button(this);
                    // Adding 64 turns 1–26 into character codes 65–90, that is A to Z.
                    button.setText(String.valueOf((char) (i + 64)));
                    button.setTextColor(Color.BLACK);
                    button.setGravity(Gravity.CENTER);
                    button.setTextSize(20);
                    button.setBackgroundResource(R.mipmap.bt_stone);
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppGlobals.dpToPx(48), AppGlobals.dpToPx(48));
                    button.setLayoutParams(lp);
                    // The 9000 offset keeps letter ids apart from the number button's 9000, and
                    // onClick subtracts it back out.
                    button.setId(i + 64 + 9000);
                    button.setOnClickListener(this);

                    // Opens a row for the first button and after each full row. With 7 per row,
                    // new rows start at counts 1, 8 and 15.
                    if ((counter == 1) || (counter % buttonsPerRow == 1)) {
                        currentRow = new LinearLayout(this);
                        currentRow.setOrientation(LinearLayout.HORIZONTAL);
                        currentRow.setGravity(Gravity.CENTER);
                        buttonContainer.addView(currentRow);
                    }
                    currentRow.addView(button);
                }
            }
        }

        // Add the number button
        final Button button = new Button(this);
        button.setText("1");
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(20);
        button.setBackgroundResource(R.mipmap.bt_stone);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppGlobals.dpToPx(48), AppGlobals.dpToPx(48));
        button.setLayoutParams(lp);
        // An id of 9000 makes onClick compute 0, which selects "pg0".
        button.setId(9000);
        button.setOnClickListener(this);
        // The number button always gets its own row below the letters, however full the last
        // letter row is.
        currentRow = new LinearLayout(this);
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        currentRow.setGravity(Gravity.CENTER);
        currentRow.addView(button);
        buttonContainer.addView(currentRow);

        // Toolbar and Drawer
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.Dictionary);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this,
                drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dictionary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.close_dictionary) {
            // The close item ends this screen. Other items go to the default handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
