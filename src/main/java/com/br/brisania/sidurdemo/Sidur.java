/*
 * Pages through AppGlobals.pageLimit pages in a ViewPager, with a page label, previous and next
 * buttons, a navigation drawer to other screens and a language chooser. onCreate builds
 * pageNumbers with one entry per pager index and opens the page stored under lastpage. It then
 * wires the listeners and records itself for getInstance. nextPage, prevPage and onResume rebuild
 * the label the same way from the pager's current index. Highlight settings come from the
 * launching intent and are carried across recreation through the saved instance state.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import org.json.JSONArray;
import org.json.JSONException;

public class Sidur extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

	AutoRepeatButton nextButton;
	AutoRepeatButton prevButton;
	TextView pageLabel;
	ViewGroup container;
	int pageCount;
	/**
	 * 1-based page the pager opens on in onCreate.
	 */
	int startPage;
	/**
	 * Highest valid pager index, pageLimit minus one.
	 */
	int lastPageIndex;
	int startIndex;
	private PagesPagerAdapter pagesAdapter;
	ViewPager viewPager;
	
	android.support.design.widget.FloatingActionButton fabPages;
	
	SharedPreferences mainPrefs;
	SharedPreferences.Editor mainPrefsEditor;
	
	SharedPreferences pagesPrefs;
	SharedPreferences.Editor pagesPrefsEditor;
	
	SharedPreferences prefs;
	/**
	 * 
	 * Pages Web views 
	 */
	WebView nextWebView;
	WebView prevWebView;
	WebView currentWebView;
	// Highlights helper 
	boolean highlight;
	String highlightWord;
	
	/**
	 * Assigned in onCreate to the most recently created Sidur; null until one is created.
	 */
	private static Sidur instance;
	
	LayoutInflater inflater;

	/**
	 * Display value for each pager index; index i holds the number i+1.
	 */
	JSONArray pageNumbers;
	
	public static Sidur getInstance() {
		return instance;
	}
	
	/**
	 * Each matched drawer item launches its screen, and an unmatched id launches nothing. In every
	 * case the drawer is closed and true reports the selection as handled.
	 */
	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		if (id == R.id.nav_sidur_digital) {
			Intent mainIntent = new Intent(this, Main.class);
			mainIntent.putExtra("isMain", false);
			startActivity(mainIntent);
		} else if (id == R.id.nav_sidur) {
			startActivity(new Intent(this, Sidur.class));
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
			startActivity(new Intent(this, Index.class));
		} else if (id == R.id.nav_hist) {
			startActivity(new Intent(this, History.class));
		} else if (id == R.id.nav_about) {
			startActivity(new Intent(this, About.class));
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		
		return true;
	}
	
	public void nextPage(View view) {
		
		if (viewPager.getCurrentItem() > lastPageIndex) return;
		
		// Smooth-scrolls to the next index; the label below reads the pager's current item right
		// after this call.
		viewPager.setCurrentItem(viewPager.getCurrentItem()+1, true);

		String standardPage = getResources().getString(R.string.Page);
		try {
			
			// For example, index 4 holds 5, one character, so the label reads the localized Page
			// word, a space and 5; values longer than three characters are shown alone.
			if (pageNumbers.getString(viewPager.getCurrentItem()).length() > 3) {
				pageLabel.setText(pageNumbers.getString(viewPager.getCurrentItem()));
			}
			else {
				pageLabel.setText(standardPage + " " + pageNumbers.getString(viewPager.getCurrentItem()));
			}			
			
		} catch (JSONException e) {
			e.printStackTrace();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pages);
		
		// Two separate preference files, main-activity settings and page settings, each with an
		// editor kept as a field.
		mainPrefs = getSharedPreferences(AppGlobals.mainActivityName, MODE_PRIVATE); 
		mainPrefsEditor = mainPrefs.edit();
		
		pagesPrefs = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
		pagesPrefsEditor = pagesPrefs.edit();
		
		setupHeaderClicks();
		
		fabPages = (FloatingActionButton) findViewById(R.id.fab_pages);
		// Page numbers are 1-based and indices 0-based; with pageLimit 300, indices 0..299 hold
		// 1..300.
		lastPageIndex = AppGlobals.pageLimit-1;
		
		pageNumbers = new JSONArray();
		for(int i=0; i <= lastPageIndex; i++) {
			// Entries are stored as numbers; getString later returns them as decimal strings such
			// as "1".
			pageNumbers.put(i+1);
		}
	
		fabPages.setOnClickListener(new SavePagesClickListener(this));

        // Page and highlight values are read from preferences and the intent only on a fresh
        // start; on recreation onRestoreInstanceState sets them instead.
        if (savedInstanceState == null) {
			// Restore last opened page
	        startPage = pagesPrefs.getInt("lastpage", 1);
	        highlight = getIntent().getBooleanExtra("highlight", false);
			highlightWord = getIntent().getStringExtra("wordtohighlight");		
		}
		
        pageLabel = (TextView)findViewById(R.id.textViewPagina);
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        pageLabel.setOnClickListener(new NoOpClickListener(this));
        

        prevButton = (AutoRepeatButton) findViewById(R.id.btPrevPage);
        prevButton.setOnClickListener(new PrevPageClickListener(this));

        nextButton = (AutoRepeatButton) findViewById(R.id.btNextPage);
        nextButton.setOnClickListener(new NextPageClickListener(this));

        instance = this;       
        
        inflater = this.getLayoutInflater();
        pagesAdapter = new PagesPagerAdapter(this);
        viewPager.setAdapter(pagesAdapter);
        
        // The pager is 0-based and startPage is 1-based, so page 1 opens index 0; the page-change
        // listener is attached after this jump, so the jump does not reach it.
        viewPager.setCurrentItem(startPage - 1, false);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	/**
	 * The new intent replaces the old one and the activity restarts, so the fresh onCreate reads
	 * highlight extras from the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    setIntent(intent);
	    finish();
	    startActivity(getIntent());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the keys written by onSaveInstanceState; missing keys give 0, false and null.
		startPage = savedInstanceState.getInt("startPage");
		highlight = savedInstanceState.getBoolean("highlight");
		highlightWord = savedInstanceState.getString("wordtohighlight");
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();

		// The label is refreshed on every resume from the current pager index, with the same
		// length rule as nextPage.
		String standardPage = getResources().getString(R.string.Page);
		try {
			
			if (pageNumbers.getString(viewPager.getCurrentItem()).length() > 3) {
				pageLabel.setText(pageNumbers.getString(viewPager.getCurrentItem()));
			}
			else {
				pageLabel.setText(standardPage + " " + pageNumbers.getString(viewPager.getCurrentItem()));
			}			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("startPage", startPage);
		outState.putBoolean("highlight", highlight);
		outState.putString("wordtohighlight", highlightWord);
	}
	
	// Moves pages by clicking previous or next button
	public void prevPage(View view) {
		
		// At index 0 nothing happens, and the label is not touched either.
		if (viewPager.getCurrentItem() > 0) {
			
			viewPager.setCurrentItem(viewPager.getCurrentItem()-1, true);

			String standardPage = getResources().getString(R.string.Page);
			try {
				
				if (pageNumbers.getString(viewPager.getCurrentItem()).length() > 3) {
					pageLabel.setText(pageNumbers.getString(viewPager.getCurrentItem()));
				}
				else {
					pageLabel.setText(standardPage + " " + pageNumbers.getString(viewPager.getCurrentItem()));
				}			
				
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
		}		
	}

	// Back button click event		
	public void quitPages(View view) {
		finish();
	}

	// Choose the language to be desplayed into the Sidur
	public void txtLanguageOptions(View view) {
	
		final String[] languageNames = 
				new String[] {"Portugu\u00eas", "English", "Espa\u00f1ol", "\u05e2\u05d1\u05e8\u05d9\u200e"};
		
		android.support.v7.app.AlertDialog.Builder languageAlert = new android.support.v7.app.AlertDialog.Builder(this);
		languageAlert.setTitle(getString(R.string.chooseLanguage));
		// The listener gets this same array, so a tapped position indexes the names in the order
		// shown.
		languageAlert.setItems(languageNames, new LanguageDialogListener2(this, languageNames));
		languageAlert.create().show();
	}
	
	// Open the pages options screen
	public void txtOptions(View view) {
		
		Intent optionsIntent = new Intent(this, PagesOptions.class);
		startActivity(optionsIntent);
	}

	

}
