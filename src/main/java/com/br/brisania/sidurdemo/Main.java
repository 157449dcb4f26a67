package com.br.brisania.sidurdemo;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
{
	/**
	 * Returns the position of the day in the month's "Days" array, or -1 when there are no events,
	 * the month key is missing or the day is absent. It also leaves dayJson and daysArray set to
	 * that month, and onCreate reads "Icons" from dayJson afterwards, so this call must come
	 * first. For example, month 2 with Days [3,15,20] and day 15 gives 1.
	 */
	private int findDayIndex(int monthIndex, int day)
	{
		int index = -1;
		if(eventsJson != null)
		{
			try
			{
				// Month keys are zero-based because callers pass Calendar.MONTH, so January is
				// "0".
				dayJson = eventsJson.getJSONObject(String.valueOf(monthIndex));
				daysArray = dayJson.getJSONArray("Days");
				for(int i = 0; i < daysArray.length(); i++)
				{
					// The first matching entry wins if a day is listed twice.
					if(daysArray.getInt(i) == day)
					{
						index = i;
						break;
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return index;
	}
	
	private String readAssetText(String strFileName)
	{
		String str = null;
		try
		{
			final InputStream stream = getAssets().open(strFileName);

			final byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();

			str = new String(bytes, "UTF-8");
		}
		catch (final IOException ignored){}
		
		// Null when the asset cannot be opened. onCreate catches the resulting
		// NullPointerException and leaves eventsJson null.
		return str;
	}
	
	/**
	 * Both streams are closed after a successful copy. Errors are only printed, so the caller
	 * cannot tell whether the file was written.
	 */
	private static void copyStreamToFile(InputStream stream, File outputFile)
	{
	    try
	    {
	        OutputStream output = new FileOutputStream(outputFile);
	        byte[] buffer = new byte[1024];

	        int size = 0;

	        while ((size = stream.read(buffer)) > 0)
	        {
	            output.write(buffer, 0, size);
	        }

	        output.close();
	        stream.close();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	// Copies style.css into the folder of AppGlobals.language, set by Main or a reader's
	// language dialog.
	static void copyStyle(Context context, boolean update)
	{
		try
		{
			// Create the language folder on external storage
			AppGlobals.createDirectory("Android/data/" + context.getPackageName() + "/" + AppGlobals.language);
			
			File outputFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/" + AppGlobals.language + "/style.css");
			// A file that does not exist reports length 0, so it is copied on first run and again
			// on update (Main: after every version increase).
			if(outputFile.length() == 0 || update)
			{
				InputStream stream = context.getAssets().open("style.css");
				copyStreamToFile(stream, outputFile);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			Toast.makeText(context, context.getString(R.string.IOException_opening) + "style.css", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The target file is overwritten. Both streams are closed after a successful copy, and
	 * failures are only logged.
	 */
	private static void copyStreamToPath(InputStream in, String targetPath)
	{
		try
		{
			OutputStream out = new FileOutputStream(new File(targetPath));
			byte[] buf = new byte[1024];
			int len;

			while ((len = in.read(buf)) != -1)
			{
				out.write(buf, 0, len);
			}

			out.close();
			in.close();
		}
		catch (Exception e)
		{
			Log.e("Main", "InputStreamToFile exception: " + e.getMessage());
		}
	}
	
	/**
	 * The trailing separator stops a sibling such as ".../pkgX" from matching ".../pkg", and the
	 * folder itself does not count as inside. Canonical paths resolve "..", so "app/../other/a" is
	 * rejected. Returns false if a path cannot be resolved.
	 */
	private static boolean isInsideFolder(File folder, File file)
	{
		try
		{
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	private static boolean hasPermissions(Context context, String... permissions)
	{
		// Before Marshmallow, permissions are granted at install time, and a null context is also
		// treated as granted.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null)
		{
			for(String permission : permissions)
			{
				if(permission == null)
				{
					throw new IllegalArgumentException("permission is null");
				}
				if(context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns 0 if the package is not found. Stored "appversion" also defaults to 0, so no update
	 * is detected in that case.
	 */
	private int getVersionCode()
	{
		int pCode = 0;
		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			pCode = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e){}
		return pCode;
	}
	
	/**************************************************** Variable declaration ****************************************************/

	private String thankYouTitle;
	private String thankYouText;
	private String dialogTitle;
	private String dialogMessage;
	
	    /*************************** Shared Preferences Items ***************************/
	
	// Shared preferences element to store general information of the Main activity
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor prefsEditor;
	
	// Shared preferences element to store information about Sidur options
	SharedPreferences settingsPrefs;
	SharedPreferences.Editor settingsEditor;
	
	// Shared preferences element to store information about Sidur pages
	SharedPreferences sidurPrefs;
	
	// Shared preferences element to store the My Sidur list of items
	SharedPreferences sidursListPrefs;
	SharedPreferences.Editor sidursListEditor;
	String sidursList;
	
	    /********************************************************************************/
	
	
	    /************************************** Variables **************************************/
	
	Calendar cal;
	
	JSONObject eventsJson;
	JSONObject dayJson;
	JSONArray daysArray;
	JSONArray iconsArray;
	
	// The current app version code to check if there was an update
	int versionCode;
	// Used to know if the user wants to add a My Sidur page
	String action;
	
	    /***************************************************************************************/
	
	
	    /****************************************** Widgets ***************************************/
	
	// The main menu To redirect to the Parties calendar
	RelativeLayout partiesLayout;
	TextView weekdayText;
	TextView dayNumberText;
	
	    /******************************************************************************************/
	
	
	    /******************************* Internal event dispatcher ********************************/
	
	// Just to call goto methods without cluttering too much code
	public void goSidur(View v){ startActivity(new Intent(this, Sidur.class)); }
	public void goMSidur(View v){ startActivity(new Intent(this, MySidur.class)); }
	public void goParties(View v){ startActivity(new Intent(this, CalendarHeb.class)); }
	public void goCalLunar(View v){ startActivity(new Intent(this, Parties.class)); }
	public void goSearch(View v){ startActivity(new Intent(this, SearchInPages.class)); }
	public void goIndex(View v){ startActivity(new Intent(this, Index.class)); }
	/**
	 * Only Portuguese opens the dictionary; every other language shows the unavailable message.
	 * With no saved "lang", the system language decides.
	 */
	public void goDicio(View v)
	{
		boolean shouldStartActivity = false;
		switch(prefs.getString("lang", Locale.getDefault().getLanguage()))
		{
			case "pt":
				shouldStartActivity = true;
				break;
			case "es":
				shouldStartActivity = false;
				ToastHelper.getInstance(this).showMessage(getString(R.string.unavailable));
				break;
			default:
				shouldStartActivity = false;
				ToastHelper.getInstance(this).showMessage(getString(R.string.unavailable));
		}
		
		if (shouldStartActivity)
		{
			startActivity(new Intent(this, Dictionary.class));
		}
	}
	
	public void goHistory(View v){ startActivity(new Intent(this, History.class)); }
	public void goBrachot(View v) { startActivity(new Intent(this, Brachot.class)); }
	public void goLocalize(View v){ startActivity(new Intent(this, Localize.class)); }
	public void goLangs(View v){ startActivity(new Intent(this, Langs.class)); }
	
	public void goMusic(View v)
	{
		startActivity(new Intent(this, PlayList.class));
	}
	
	/**
	 * The market scheme needs a store app installed. Without one, ActivityNotFoundException is
	 * thrown and the web page is opened instead.
	 */
	public void goBuy(View v)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.br.brisania.sidur")));
		}
		catch(ActivityNotFoundException e)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.br.brisania.sidur")));
		}
	}
	
	    /*******************************************************************************************/
	
	
	
	/****************************************************** OnBackPressed Method *****************************************************/
	
	// Closes the drawer if it is open; on the main screen the back button has to be pressed twice to exit,
	// otherwise the activity is finished.
	@Override
	public void onBackPressed()
	{
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Close the nav drawer when it's open.
		if(drawerLayout.isDrawerOpen(GravityCompat.START))
		{
			drawerLayout.closeDrawer(GravityCompat.START);
		}
		else
		{
			// A missing extra counts as the main screen.
			boolean isMain = getIntent().getBooleanExtra("isMain", true);

			if(isMain)
			{
				// Back exits only when pressed again within AppGlobals.delayMs of the prompt. The
				// timestamp is static, so it survives recreation of this activity.
				if(AppGlobals.timestamp + AppGlobals.delayMs > System.currentTimeMillis())
				{
					// Cancel the last toast for the case it is still being displayed
					ToastHelper.getInstance(getApplicationContext());
					ToastHelper.lastToast.cancel();

					// The user wants to close the app (pressing back twice); the flag is set again in "onResume"
					AppGlobals.appRunning = false;

					super.onBackPressed();
				}
				else
				{
					// Show message to inform the user that back has to be pressed again to exit the app
					toastHelper.showMessageAt(getString(R.string.PressAgainExit), Gravity.BOTTOM, 75);
					AppGlobals.timestamp = System.currentTimeMillis();
				}
			}
			else
			{
				finish();
				super.onBackPressed();
			}
		}
	}
	
	/*************************** used toast object ***************************/
	public static ToastHelper toastHelper;
	/*************************************************************************/

	
	/************************************************************ onCreate method ************************************************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Preferences must be read before setContentView so the saved locale applies to the
		// inflated layout. The default here is "pt".
		prefs = getSharedPreferences(AppGlobals.mainActivityName, MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// Before creating the view, read the previously selected language and set the according resources
		Locale lcl = new Locale(prefs.getString("lang", "pt"));
		Locale.setDefault(lcl);
		Configuration config = new Configuration();
		config.locale = lcl;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		setContentView(R.layout.activity_main);
		// Set the toast object to its correspondent variable
		toastHelper = ToastHelper.getInstance(this);

		String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE};
		//Permissions
		if(!hasPermissions(this, permissions))
		{
			// Request code 200 is the one checked in onRequestPermissionsResult.
			android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 200);
		}
		// Set the language that has to be used to retrieve the corresponding items, etc.
		String lang = prefs.getString("lang", Locale.getDefault().getLanguage());
		// This is a substring test on "pt,es". Anything else, including "en", becomes "pt".
		if("pt,es".contains(lang))
		{
			AppGlobals.language = lang;
		}
		else
		{
			AppGlobals.language = "pt";
		}
		
		// Dialog messages and titles referred to updates
		switch(AppGlobals.language)
		{
			case "pt":
				AppGlobals.language = "pt";
				thankYouTitle = AppGlobals.thankYouTitlePt;
				thankYouText = AppGlobals.thankYouTextPt;
				dialogTitle = AppGlobals.updatesTitlePt;
				dialogMessage = AppGlobals.updatesTextPt;
				break;
			case "en":
				AppGlobals.language = "en";
				thankYouTitle = AppGlobals.thankYouTitleEn;
				thankYouText = AppGlobals.thankYouTextEn;
				dialogTitle = AppGlobals.updatesTitleEn;
				dialogMessage = AppGlobals.updatesTextEn;
				break;
			case "es":
				AppGlobals.language = "es";
				thankYouTitle = AppGlobals.thankYouTitleEs;
				thankYouText = AppGlobals.thankYouTextEs;
				dialogTitle = AppGlobals.updatesTitleEs;
				dialogMessage = AppGlobals.updatesTextEs;
				break;
			default:
				break;
		}
		
		action = savedInstanceState == null ? getIntent().getAction() : null;
		
		ToastHelper.getInstance(this);
		// Gets the value of status_bar height ID
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist.
		if(id > 0)
		{
			// Gets the status bar height
			AppGlobals.statusBarHeight = getResources().getDimensionPixelSize(id);
		}
		else
		{
			AppGlobals.statusBarHeight = 0;
		}
		
		// Getting the actionBar height
		TypedArray array = obtainStyledAttributes(R.style.AppTheme, new int[] {	R.attr.actionBarSize });
		// The dimension in pixels is truncated to an int.
		AppGlobals.actionBarSize = (int)array.getDimension(0, 0); // Assigning the corresponding value of the "actionBarSize" property to this variable
		array.recycle( );
		
    	    /*************************** "Only for 1st Run" Settings and details ***************************/
		//Access the "Main" SharedPreference file to get information
		prefs = getSharedPreferences(AppGlobals.mainActivityName, MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// SharedPreferences used to store information about Sidur settings options
		settingsPrefs = getSharedPreferences(AppGlobals.pagesOptionsName, MODE_PRIVATE);
		settingsEditor = settingsPrefs.edit();

		// SharedPreferences used to store information about Sidur pages
		sidurPrefs = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);
		
		int appversion = prefs.getInt("appversion", 0);
		
		// Getting current app version number
		versionCode = getVersionCode();

		copyStyle(this, versionCode > appversion);
		// Sidur option settings are reset after an update. "appversion" is only written in
		// onResume, so this comparison still sees the old value.
		if(versionCode > appversion)
		{
			prefsEditor.apply();
			settingsEditor.clear();
			settingsEditor.apply();
		}

    	    /***************************** onCreate Code ******************************/
    	
    	// The parties RelativeLayout in Main layout
    	partiesLayout = (RelativeLayout) findViewById(R.id.layoutButtonParties);
    	
    	// Set an OnClickListener on the layout leading to the calendar activity
    	partiesLayout.setOnClickListener(new MainPartiesClickListener(this));
    	
    	cal = Calendar.getInstance();
    	// DAY_OF_WEEK runs from 1 (Sunday) to 7 and indexes getShortWeekdays directly, whose
    	// element 0 is empty.
    	String weekday = new DateFormatSymbols().getShortWeekdays()[cal.get(Calendar.DAY_OF_WEEK)].toUpperCase();
    	weekdayText = (TextView) findViewById(R.id.conteinedmes);
    	dayNumberText = (TextView) findViewById(R.id.conteinedNum);
    	weekdayText.setText(weekday);
    	dayNumberText.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

		try
		{
			// The asset name is the four-digit year followed by "events.json". With no asset for
			// the year, eventsJson stays null and no event icon is shown.
			eventsJson = new JSONObject(readAssetText(String.valueOf(cal.get(Calendar.YEAR)) + "events.json"));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}catch (NullPointerException e)
		{
			eventsJson = null;
		}

		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		int currentMonth = cal.get(Calendar.MONTH);

		int dayIndex = findDayIndex(currentMonth, currentDay);
		boolean dayHasEvent = eventsJson != null & dayIndex >= 0;

		if(dayHasEvent)
		{
			try
			{
				// "Icons" runs parallel to "Days" in the month found by findDayIndex. With Days
				// [3,15], Icons [a,b] and day 15, icon "b" is used.
				iconsArray = dayJson.getJSONArray("Icons");
				String iconName = iconsArray.getString(dayIndex);
				int resID = getResources().getIdentifier(iconName , "mipmap", getPackageName());
				// Child views are removed so the event image stands alone as the background.
				partiesLayout.removeAllViews();
				partiesLayout.setBackgroundResource(resID);
			}catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	
    	    //**************************************** Drawer Menu ******************************************
    	
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.app_name);

		
		//******************************************* Navigation Drawer ********************************************
		
		// Create the drawer item
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		// Set the drawer layout toggle
		android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();

		// Find our drawer view
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		// Setup drawer view
		navigationView.setNavigationItemSelectedListener(this);

    		//***********************************************************************************************
		
		setupHeaderClicks(); // OnClick listeners to the drawer header links
    }

    
    /********************************************* Menu *********************************************/
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    { 
    	// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
		super.onNewIntent(intent);
		toastHelper.showMessage("x");
    }
    
    // Handle menu options clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		boolean ret = true;
		// Handle item selection
		int itemId = item.getItemId();
		if (itemId == R.id.close_main)
		{
			finish();
		}
		else
		{
			ret = super.onOptionsItemSelected(item);
		}
	    return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		int appversion = prefs.getInt("appversion", 0);
		if (requestCode == 200)
		{
			// The sum is zero only when every permission was granted
			int resultsSum = 0;
			// An empty grantResults array, as delivered when the request is interrupted, also sums
			// to 0 and is handled as granted.
			for (int result : grantResults)
			{
				resultsSum += result;
			}
			if (resultsSum == 0)
			{
				try
				{
					versionCode = getVersionCode();
					AppGlobals.createDirectory("Android/data/" + getPackageName() + "/" + AppGlobals.language);
					File outputFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/" + AppGlobals.language + "/style.css");
					// This repeats the onCreate copy once storage access is granted.
					if(outputFile.length() == 0 || versionCode > appversion)
					{
						copyStreamToFile(getAssets().open("style.css"), outputFile);
						if(versionCode > appversion)
						{
							prefsEditor.apply();
							settingsEditor.clear();
							settingsEditor.apply();
						}
					}
				}
				catch(IOException e)
				{
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.IOException_opening) + "style.css", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				toastHelper.showMessage(getString(R.string.FailPermission));
				// Denial closes the activity.
				finish();
			}
		}
    }
    
    
    
    /********************** Listener handling for the Navigation Drawer in this activity ***********************/
    
    // Handle navigation view item clicks here.
    @Override
    public final boolean onNavigationItemSelected(MenuItem item)
    {
		int id = item.getItemId();
		if (id == R.id.nav_about)
		{
			startActivity(new Intent(this, About.class));
		} else if (id == R.id.nav_shop) {
			toastHelper.showMessage(getString(R.string.soon));
		}

		// Close the nav drawer
		((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
		return true;
    }
    
    
    
    /******************************************************** onResume method********************************************************/
    
    // A file with a ".msidur" extension may be opened with this app; it is copied to the app folder and added to the My Sidur list.
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	// action is read in onCreate on a fresh start only and cleared here, so the launching
    	// intent's file is imported once, not again when the user comes back or the screen turns.
    	if(action != null)
    	{
    		action = null;
	    	// Reads the received msidur file and copies it to the app folder
	    	Intent intent = getIntent();
	    	if(intent.getAction().compareTo(Intent.ACTION_VIEW) == 0)
	    	{
	    		String scheme = intent.getScheme();
				ContentResolver resolver = getContentResolver();
				
				if(scheme.compareTo(ContentResolver.SCHEME_FILE) == 0)
				{
					Uri uri = intent.getData();
					String name = uri.getLastPathSegment();
					// "Shabat.msidur" splits into ["Shabat","msidur"]. The first part becomes the
					// My Sidur identifier, and "a.b.msidur" is rejected because its second part is
					// "b".
					String[] splitName = name.split("\\.");
					File appFolder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/" + AppGlobals.language);
					// The target path is built from the received name, so it must resolve inside
					// the app folder before anything is written.
					if(splitName.length > 1 && splitName[1].equals("msidur") && isInsideFolder(appFolder, new File(appFolder, name)))
					{
						InputStream stream = null;
						try
						{
							stream = resolver.openInputStream(uri);
							copyStreamToPath(stream, appFolder + "/" + name);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						// List with identifiers of the Sidur links included under the My Sidur section
						sidursListPrefs = getSharedPreferences(AppGlobals.sidurPrefsName, MODE_PRIVATE);
						sidursListEditor = sidursListPrefs.edit();
						// Comma separated identifiers of the Sidur links
						sidursList = sidursListPrefs.getString("sidurslist", "Sidur");
						if(stream != null && !java.util.Arrays.asList(sidursList.split(",")).contains(splitName[0]))
						{
							sidursList = sidursList + "," + splitName[0];
							sidursListEditor.putString("sidurslist", sidursList);
							sidursListEditor.apply();
							Toast.makeText(this, (splitName[0] + " " + getString(R.string.added)), Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
                        toastHelper.showMessage(getString(R.string.FileNotValid));
					}
				}
	    	}
	    	// Mark the app as running
	    	AppGlobals.appRunning = true;
    	}
    	else
    	{
    		AppGlobals.appRunning = true;
    	}
    	
    	int appversion = prefs.getInt("appversion", 0);
    	// The update dialog appears once per version increase, because the new code is stored
    	// right after it is shown.
    	if(appversion < versionCode)
    	{
	    	// Build the updates dialog with the custom dialog theme
	        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppTheme_CustomDialogx);
            builder.setTitle(dialogTitle);
            builder.setMessage(dialogMessage);
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.Close), new DismissDialogClickListener(this));
	    	
	    	// Creates the dialog and displays it
            builder.create().show();
	    	
	    	// This is the only place "appversion" is written, so the style.css refresh and the
	    	// settings reset in onCreate happen before it on the same launch.
	    	prefs.edit().putInt("appversion", versionCode).apply();
	    	
	    	prefs.edit().putBoolean("firstrun", false). apply();
    	}
    }
}
