/*
 * Shows a list of holiday buttons with a navigation drawer and toolbar. Each button opens
 * PartiesViewer and passes its own resource entry name as the "page" extra, so the layout ids
 * double as page keys. Drawer items start the app's other screens, and the drawer closes after any
 * choice. The Back key first closes an open drawer, and the menu's close item finishes the
 * activity.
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

public class Parties extends BaseActivity
		implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
	Button shavuotButton;
	Button pessachButton;
	Button breadsButton;
	Button yomKipurButton;
	Button sukotButton;
	Button hashanaButton;
	Button shabatButton;
	Button purimButton;
	Button chanukahButton;
	Button chodeshButton;
	/**
	 * Set from the resource entry name of the last button clicked, just before it is sent to
	 * PartiesViewer.
	 */
	String clickedPage;

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.nav_sidur_digital) {
			// Main is started with "isMain" false.
			startActivity(new Intent(this, Main.class).putExtra("isMain", false));
		} else if (id == R.id.nav_sidur) {
			// The reading screen reopens at the stored "lastpage", or at page 1 if none has been
			// saved under AppGlobals.pagesName.
			SharedPreferences lastpagePref = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
			startActivity(new Intent(this, Pages.class)
					.putExtra("origin", "sidur")
					.putExtra("startPage", lastpagePref.getInt("lastpage", 1)));
		} else if (id == R.id.nav_my_sidur) {
			startActivity(new Intent(this, MySidur.class));
		} else if (id == R.id.nav_songs) {
			startActivity(new Intent(this, PlayList.class));
		} else if (id == R.id.nav_parties) {
			// Already on this screen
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

		// The drawer is closed after every item, including the one for this screen, which starts
		// nothing.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer takes the Back key; only when it is closed does Back leave the activity.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		// The view's id is turned into its resource name, e.g. a click on R.id.Shavuot sends
		// "Shavuot", so each button needs an id declared in resources.
		clickedPage = getResources().getResourceEntryName(view.getId());
		startActivity(new Intent(this, PartiesViewer.class).putExtra("page", clickedPage));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parties);
		shavuotButton = (Button) findViewById(R.id.Shavuot);
		pessachButton = (Button) findViewById(R.id.Pessach);
		breadsButton = (Button) findViewById(R.id.Breads);
		yomKipurButton = (Button) findViewById(R.id.YomKipur);
		sukotButton = (Button) findViewById(R.id.Sukot);
		hashanaButton = (Button) findViewById(R.id.Hashana);
		shabatButton = (Button) findViewById(R.id.Shabat);
		purimButton = (Button) findViewById(R.id.Purim);
		chanukahButton = (Button) findViewById(R.id.Chanukah);
		chodeshButton = (Button) findViewById(R.id.Chodesh);
		shavuotButton.setOnClickListener(this);
		pessachButton.setOnClickListener(this);
		breadsButton.setOnClickListener(this);
		yomKipurButton.setOnClickListener(this);
		sukotButton.setOnClickListener(this);
		hashanaButton.setOnClickListener(this);
		shabatButton.setOnClickListener(this);
		purimButton.setOnClickListener(this);
		chanukahButton.setOnClickListener(this);
		chodeshButton.setOnClickListener(this);
		setupHeaderClicks();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.Partie);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle links the toolbar's drawer icon to the drawer; syncState sets the icon to
		// match whether the drawer is open.
		android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.parties, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		// Only the close item is handled here; all other items go to the superclass.
		if (item.getItemId() == R.id.close_parties) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
