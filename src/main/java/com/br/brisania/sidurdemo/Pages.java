/*
 * Pages through sidur pages in a ViewPager and shows the current page's label in pageNumberView.
 * onCreate picks the label array from the "origin" extra and sets lastIndex to its last index. The
 * "startPage" extra, counted from 1, picks the first item shown. The previous and next buttons,
 * and the page-change listener, update the label with the same rule. A navigation drawer starts
 * the app's other screens. The static instance, set in onCreate, gives other classes access to the
 * activity.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pager over sidur pages. With origin "mysidur", the labels come from ArrayMySidur.json. Any other
 * origin labels pages 1..AppGlobals.pageLimit.
 */
public class Pages extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    LayoutInflater inflater;
    ViewPager viewPager;
    ViewGroup rootContainer;
    SharedPreferences prefs;
    TextView pageNumberView;
    WebView nextWebView, prevWebView, currentWebView;
    FloatingActionButton pagesFab;
	/**
	 * lastIndex is the highest label index; startPage counts from 1, while pager items count from
	 * 0.
	 */
	int lastIndex, startPage, startIndex;
    boolean highlight;
    String wordToHighlight;
    SharedPreferences pagesPrefs;
    SharedPreferences.Editor mainPrefsEditor;
    AutoRepeatButton prevPageButton, nextPageButton;
    JSONArray pageLabels;
    SharedPreferences lastPagePrefs;
    SharedPreferences.Editor lastPagePrefsEditor;
    String origin = "";
    /**
     * Set in onCreate to the most recently created Pages activity.
     */
    private static Pages instance;
    private PageAdapter pagerAdapter;

    /**
     * Returns null until some Pages activity has run onCreate.
     */
    public static Pages getInstance(){
        return instance;
    }

    /**
     * Returns "" when the file cannot be read.
     */
    private static String readFile(String filePath) {

        String content = "";
        try {
            InputStream myInputStream = new FileInputStream(filePath);
            // The buffer is sized by available() and filled by one read.
            byte[] buffer = new byte[myInputStream.available()];
            myInputStream.read(buffer);
            myInputStream.close();
            content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Starts the activity that matches the chosen drawer item, then calls
     * drawer.closeDrawer(GravityCompat.START) and returns true for every item. "nav_sidur" reopens
     * this activity at the "lastpage" value in the pagesName preferences, default 1.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_sidur_digital) {
            // Handle the Main action
            Intent sidurIntent = new Intent(Pages.this, Main.class);
            // isMain false is passed to Main when it is opened from this drawer.
            sidurIntent.putExtra("isMain", false);
            startActivity(sidurIntent);
        } else if (id == R.id.nav_sidur) {
            Intent pagesIntent = new Intent(this, Pages.class);
            pagesIntent.putExtra("origin", "sidur");
            pagesIntent.putExtra("startPage", getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE).getInt("lastpage", 1));
            startActivity(pagesIntent);
        } else if (id == R.id.nav_my_sidur) {
            Intent mySidur = new Intent(this, MySidur.class);
            startActivity(mySidur);
        } else if (id == R.id.nav_songs) {
            Intent playListIntent = new Intent(this, PlayList.class);
            startActivity(playListIntent);
        } else if (id == R.id.nav_parties) {
            Intent partiesIntent = new Intent(this, Parties.class);
            startActivity(partiesIntent);
        } else if( id == R.id.nav_calendar) {
            Intent calendarIntent = new Intent(this, CalendarHeb.class);
            startActivity(calendarIntent);
        }
        if(id == R.id.nav_dictionary){
            Intent dictionaryIntent = new Intent(this, Dictionary.class);
            startActivity(dictionaryIntent);
        }
        if(id == R.id.nav_search){
            Intent searchIntent = new Intent(this, SearchInPages.class);
            startActivity(searchIntent);
        }
        if (id == R.id.nav_brachot){
            Intent bracIntent = new Intent(this, Brachot.class);
            startActivity(bracIntent);
        }
        if(id == R.id.nav_open) {
            startActivity(new Intent(this, Localize.class));
        }
        if (id == R.id.nav_index){
            Intent indexIntent = new Intent(this, Index.class);
            startActivity(indexIntent);
        }
        if(id == R.id.nav_hist) {
            Intent histIntent = new Intent(this, History.class);
            startActivity(histIntent);
        }
        if(id == R.id.nav_about) {
            Intent aboutIntent = new Intent(this, About.class);
            startActivity(aboutIntent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Moves forward one item while the current index is at most lastIndex. It then shows the new
     * label as is when it is longer than 3 characters. Otherwise it adds the R.string.Page text
     * and a space in front, so label 12 (2 characters) gets the prefix.
     */
    public void nextPage(View view) {
        if(viewPager.getCurrentItem() <= lastIndex ) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            String pagePreffix = getResources().getString(R.string.Page);
            try {
                if (pageLabels.getString(viewPager.getCurrentItem()).length() > 3)
                    pageNumberView.setText(pageLabels.getString(viewPager.getCurrentItem()));
                else
                    pageNumberView.setText(pagePreffix + " " + pageLabels.getString(viewPager.getCurrentItem()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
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
	protected void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pages);
		prefs = getSharedPreferences(AppGlobals.mainActivityName, MODE_PRIVATE);
		mainPrefsEditor = prefs.edit();
		lastPagePrefs = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
        lastPagePrefsEditor = lastPagePrefs.edit();
        prevPageButton = (AutoRepeatButton) findViewById(R.id.btPrevPage);
        prevPageButton.setOnClickListener(new PagesPrevClickListener(this));
        nextPageButton = (AutoRepeatButton) findViewById(R.id.btNextPage);
        nextPageButton.setOnClickListener(new PagesNextClickListener(this));
        instance = this;

        // A null origin becomes "" because a switch on a null String throws NullPointerException.
        origin = getIntent().getStringExtra("origin");
        if(origin == null)
            origin = "";
        pagesFab = (FloatingActionButton) findViewById(R.id.fab_pages);
        switch (origin){
            case "mysidur": {
                String pageLabelsData = readFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/" + AppGlobals.language + "/ArrayMySidur.json");
                // The floating button is hidden for "mysidur" and only wired to
                // SaveSidurClickListener in the default case.
                pagesFab.setVisibility(View.GONE);
                try {
                    pageLabels = new JSONArray(pageLabelsData);
                } catch (JSONException e){
                    e.printStackTrace();
                    pageLabels = new JSONArray(); // a missing or broken file gives no pages
                }
                // An empty or unreadable label file gives lastIndex -1.
                lastIndex = pageLabels.length() - 1;
                break;
            }
            default:
                lastIndex = AppGlobals.pageLimit - 1;
                pageLabels = new JSONArray();
                // Labels run from 1 to pageLimit; for example, pageLimit 3 gives [1,2,3] and
                // lastIndex 2.
                for (int i = 0; i <= lastIndex; i++)
                    pageLabels.put(i+1);
                pagesFab.setOnClickListener(new SaveSidurClickListener(this));
                break;
        }
        // The extras are read only when there is no saved state.
        if(savedInstanceState == null) {
            startPage = getIntent().getIntExtra("startPage", 1);
            highlight = getIntent().getBooleanExtra("highlight", false);
            wordToHighlight = getIntent().getStringExtra("wordtohighlight");
        }
		pageNumberView = (TextView) findViewById(R.id.textViewPagina);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageNumberView.setOnClickListener(new PagesSaveClickListener(this));
		inflater = getLayoutInflater();

        pagerAdapter = new PageAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // startPage counts from 1, so page 5 opens pager item 4.
        viewPager.setCurrentItem(startPage - 1, false);
		viewPager.addOnPageChangeListener(new PagesPageChangeListener(this));

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        startPage = savedInstanceState.getInt("startPage");
        highlight = savedInstanceState.getBoolean("highlight");
        wordToHighlight = savedInstanceState.getString("wordtohighlight");
    }
    @Override
    protected void onResume() {
        super.onResume();
        origin = getIntent().getStringExtra("origin");
        String pagePreffix = getResources().getString(R.string.Page) + " ";
        try {
            if (pageLabels.getString(viewPager.getCurrentItem()).length() > 3)
                pageNumberView.setText(pageLabels.getString(viewPager.getCurrentItem()));
            else
                pageNumberView.setText(pagePreffix + " " + pageLabels.getString(viewPager.getCurrentItem()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("startPage", startPage);
        outState.putBoolean("highlight", highlight);
        outState.putString("wordtohighlight", wordToHighlight);
    }

    /**
     * Steps back one item unless the first one is shown, then updates the label with the same rule
     * as nextPage.
     */
    public void prevPage(View v) {
        if(viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            String pagePreffix = getResources().getString(R.string.Page);
            try {
                if (pageLabels.getString(viewPager.getCurrentItem()).length() > 3)
                    pageNumberView.setText(pageLabels.getString(viewPager.getCurrentItem()));
                else
                    pageNumberView.setText(pagePreffix + " " + pageLabels.getString(viewPager.getCurrentItem()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	public void quitPages(View v) {
		finish();
	}
    /**
     * Offers four language names in a dialog; LanguageDialogListener receives the same array, so
     * it can tell which entry was chosen.
     */
    public void txtLanguageOptions(View v) {
        String[] langNames = new String[] {"Portugu\u00eas",
                "English",
                "Espa\u00f1ol",
                "\u05e2\u05d1\u05e8\u05d9\u200e"};

        android.support.v7.app.AlertDialog.Builder langSelectAD = new android.support.v7.app.AlertDialog.Builder(this);
        langSelectAD.setTitle(getString(R.string.chooseLanguage));
        langSelectAD.setItems(langNames, new LanguageDialogListener(this, langNames));
        langSelectAD.create().show();
    }
    public void txtOptions(View v) {
        Intent options = new Intent(Pages.this, PagesOptions.class);
        startActivity(options);
    }
}
