/*
 * A page-number keypad that opens Pages at a typed page. The user enters up to three digits with
 * the keypad buttons. The go button also serves as the display: it is hidden while the entry is
 * empty, shows the typed number, and goToEnteredPage opens Pages for any value from 1 to 392. The
 * back key deletes one digit at a time and closes the drawer or the screen only when nothing is
 * typed. An options-menu action switches the labels of keys 1–9 between digits and Hebrew letters,
 * and the choice is kept in the "Localize" preferences. The drawer starts the app's other screens.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Localize extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Digits typed so far as text; never longer than three characters because insertNum caps it.
     */
    String enteredNumber = "";
    int lastDigit = 0;
    Button numberDisplay;
    /**
     * True while keys 1–9 show Hebrew letters; it starts from the stored "pt" flag and is flipped
     * by toggleAlphabet.
     */
    boolean hebrewMode = false;
    SharedPreferences localizePrefs;
    SharedPreferences.Editor preferencesEditor;
    Button button0;Button button1;Button button2;Button button3;Button button4;
    Button button5;Button button6;Button button7;Button button8;Button button9;
    Button goButton;
    TextView clearText;
    Menu menu;

    // Switches the keypad labels between digits and Hebrew letters
    private void toggleAlphabet() {
        // menu is only set in onCreateOptionsMenu, so this method must not run before the menu
        // exists.
        MenuItem item = menu.findItem(R.id.action_idioma);
        if (hebrewMode) {
            ((Button)findViewById(R.id.btn1)).setText("1");
            ((Button)findViewById(R.id.btn2)).setText("2");
            ((Button)findViewById(R.id.btn3)).setText("3");
            ((Button)findViewById(R.id.btn4)).setText("4");
            ((Button)findViewById(R.id.btn5)).setText("5");
            ((Button)findViewById(R.id.btn6)).setText("6");
            ((Button)findViewById(R.id.btn7)).setText("7");
            ((Button)findViewById(R.id.btn8)).setText("8");
            ((Button)findViewById(R.id.btn9)).setText("9");
            // The stored "pt" value is the inverse of the new mode. The next launch loads it and
            // onCreateOptionsMenu toggles once, so the same alphabet comes back. For example,
            // switching to digits stores true; on relaunch hebrewMode starts true and the toggle
            // shows digits again.
            preferencesEditor.putBoolean("pt", true);
            preferencesEditor.commit();
            // The menu item's title shows the alphabet the next tap will switch to.
            item.setTitle("א");
            hebrewMode = false;
        } else {
            ((Button)findViewById(R.id.btn1)).setText("א");
            ((Button)findViewById(R.id.btn2)).setText("ב");
            ((Button)findViewById(R.id.btn3)).setText("ג");
            ((Button)findViewById(R.id.btn4)).setText("ד");
            ((Button)findViewById(R.id.btn5)).setText("ה");
            ((Button)findViewById(R.id.btn6)).setText("ו");
            ((Button)findViewById(R.id.btn7)).setText("ז");
            ((Button)findViewById(R.id.btn8)).setText("ח");
            ((Button)findViewById(R.id.btn9)).setText("ט");
            preferencesEditor.putBoolean("pt", false);
            preferencesEditor.commit();
            item.setTitle("1");
            hebrewMode = true;
        }
    }


    // Here process the entered number and load the correct page
    public final void goToEnteredPage() {
        // An empty entry is ignored, so Integer.parseInt never sees an empty string.
        if (enteredNumber.length()>0) {
            // The parsed value is stored in AppGlobals.pageNumber even when it falls outside the
            // accepted range.
            AppGlobals.pageNumber = Integer.parseInt(enteredNumber);
            // Only 1 to 392 inclusive opens a page. For example, "45" opens page 45, while "0" or
            // "400" does nothing and leaves the typed digits in place.
            if (AppGlobals.pageNumber > 0 && AppGlobals.pageNumber <= 392) {
                Intent intent = new Intent(this, Pages.class);
                intent.putExtra("startPage", Integer.parseInt(enteredNumber));
                startActivity(intent);
                // After a successful jump the entry is cleared and both the display and the clear
                // control are hidden again.
                enteredNumber = "";
                numberDisplay.setText("");
                numberDisplay.setVisibility(View.INVISIBLE);
                clearText.setVisibility(View.INVISIBLE);
            }
        }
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
            // Resumes the sidur at the "lastpage" stored in the pagesName preferences, or at page
            // 1 if none is stored.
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
            // Already on the localize screen

        } else if (id == R.id.nav_index) {
            startActivity(new Intent(this, Index.class));

        } else if (id == R.id.nav_hist) {
            startActivity(new Intent(this, History.class));

        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, About.class));

        }

        // The drawer is closed for every item, including nav_open, and true marks the selection as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localize);
        setupHeaderClicks();

        button1 = (Button) findViewById(R.id.btn1);
        button2 = (Button) findViewById(R.id.btn2);
        button3 = (Button) findViewById(R.id.btn3);
        button4 = (Button) findViewById(R.id.btn4);
        button5 = (Button) findViewById(R.id.btn5);
        button6 = (Button) findViewById(R.id.btn6);
        button7 = (Button) findViewById(R.id.btn7);
        button8 = (Button) findViewById(R.id.btn8);
        button9 = (Button) findViewById(R.id.btn9);
        button0 = (Button) findViewById(R.id.btn0);
        goButton = (Button) findViewById(R.id.btnGo);
        // The clear text view starts hidden and only appears once a digit has been entered.
        clearText = (TextView) findViewById(R.id.textviewClear);

        button1.setOnClickListener(new LocalizeDigitButtonOneClickListener(this));
        button2.setOnClickListener(new LocalizeDigitButtonTwoClickListener(this));
        button3.setOnClickListener(new LocalizeDigitButtonThreeClickListener(this));
        button4.setOnClickListener(new LocalizeFourClickListener(this));
        button5.setOnClickListener(new LocalizeFiveClickListener(this));
        button6.setOnClickListener(new LocalizeSixClickListener(this));
        button7.setOnClickListener(new LocalizeSevenClickListener(this));
        button8.setOnClickListener(new LocalizeEightClickListener(this));
        button9.setOnClickListener(new LocalizeNineClickListener(this));
        button0.setOnClickListener(new LocalizeZeroClickListener(this));
        goButton.setOnClickListener(new LocalizeReloadClickListener(this));
        clearText.setOnClickListener(new LocalizeBackspaceClickListener(this));

        localizePrefs = getSharedPreferences("Localize", MODE_PRIVATE);
        preferencesEditor = localizePrefs.edit();
        // Loads the inverse of the mode to show, because onCreateOptionsMenu toggles it once more.
        this.hebrewMode = localizePrefs.getBoolean("pt", false);

        // numberDisplay is the same btnGo view as goButton, so the go button itself shows the
        // typed number.
        numberDisplay = (Button) findViewById(R.id.btnGo);
        numberDisplay.setVisibility(View.INVISIBLE);
        clearText.setVisibility(View.INVISIBLE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.pg_Localize_title);

        toolbar.setOnClickListener(new LocalizeRefreshClickListener(this));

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
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.localize, menu);
        // This single toggle applies the saved alphabet to the keypad, relying on the inverted
        // value loaded in onCreate.
        toggleAlphabet();
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (enteredNumber.length() == 0) {
            numberDisplay.setVisibility(View.INVISIBLE);
            clearText.setVisibility(View.INVISIBLE);
            super.onBackPressed();
        } else {
            // Otherwise back removes the last digit, so "123" becomes "12"; the display stays
            // visible even when the entry becomes empty.
            enteredNumber = enteredNumber.substring(0, enteredNumber.length() - 1);
            numberDisplay.setText(enteredNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_idioma switches the keypad alphabet and close_localize ends the screen; other
        // items go to the default handling.
        if (id == R.id.action_idioma) {
            toggleAlphabet();
            return true;
        }
        if (id == R.id.close_localize) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Derives the digit from the resource entry name of the pressed view by dropping its first
     * three characters, so "btn7" gives 7. The view's id must therefore belong to a resource named
     * like btnN.
     */
    public void insertNum(View view) {
        int intId = view.getId();
        String buttonName = getResources().getResourceEntryName(intId);
        lastDigit = Integer.parseInt(buttonName.substring(3));
        // A fourth digit is ignored, which keeps the entry at most 999 before goToEnteredPage
        // checks the range.
        if (enteredNumber.length()<3) {
            enteredNumber = enteredNumber + lastDigit;
            numberDisplay.setVisibility(View.VISIBLE);
            clearText.setVisibility(View.VISIBLE);
            numberDisplay.setText(enteredNumber);
        }
    }

}
