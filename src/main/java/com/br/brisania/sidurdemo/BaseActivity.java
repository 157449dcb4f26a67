/*
 * Base for the app's drawer activities. onCreate opens a private SharedPreferences store into a
 * field that subclasses share. setupHeaderClicks gives each mini icon in the navigation header its
 * own listener object built with this activity. miniMainClicks closes the drawer and starts the
 * activity that matches the clicked icon's id. It skips the start when the running activity's
 * simple class name already equals the target's, so tapping the current screen's icon only closes
 * the drawer.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Assigned in onCreate and null before super.onCreate has run, so subclasses must not read it
     * earlier.
     */
    SharedPreferences preferences;

    /**
     * Finds the header through nav_view, so it must be called after setContentView with a layout
     * that holds that view and a header with all twelve icon ids. If any lookup fails,
     * findViewById returns null and the chained call throws.
     */
    public void setupHeaderClicks() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Index 0 is the first header view. The icon ids are searched inside it, not in the
        // activity's content view.
        View headerView = navigationView.getHeaderView(0);
        headerView.findViewById(R.id.imageViewMiniMain).setOnClickListener(new BaseMiniClickListener(this));
        headerView.findViewById(R.id.imageViewMiniSidur).setOnClickListener(new MiniMainClickListener3(this));
        headerView.findViewById(R.id.imageViewMiniMeuSidur).setOnClickListener(new MiniMainClickListener4(this));
        headerView.findViewById(R.id.imageViewMiniIndex).setOnClickListener(new MiniMainClickListener5(this));
        headerView.findViewById(R.id.imageViewMiniSongs).setOnClickListener(new MiniMainClickListener6(this));
        headerView.findViewById(R.id.imageViewMiniParties).setOnClickListener(new MiniMainClickListener7(this));
        headerView.findViewById(R.id.imageViewMiniHistory).setOnClickListener(new MiniMainClickListener8(this));
        headerView.findViewById(R.id.imageViewMiniBrachots).setOnClickListener(new MiniMainClickListener9(this));
        headerView.findViewById(R.id.imageViewMiniSearch).setOnClickListener(new MiniMainClickListener10(this));
        headerView.findViewById(R.id.imageViewMiniOpen).setOnClickListener(new MiniMainClickListener(this));
        headerView.findViewById(R.id.imageViewMiniDictionary).setOnClickListener(new MiniMainClickListener1(this));
        headerView.findViewById(R.id.imageViewMiniCalendar).setOnClickListener(new MiniMainClickListener2(this));


    }

    /**
     * Needs drawer_layout in the current layout. The drawer is closed before the id is examined,
     * so even unknown ids close it. Each case compares this activity's simple class name with the
     * target's literal name: Sidur handling imageViewMiniSidur compares "Sidur" with "Sidur" and
     * starts nothing.
     */
    public void miniMainClicks(View view) {
        // This is the name of the runtime subclass, for example "Brachot" when called from
        // Brachot. Renaming an activity class without changing the matching literal below makes
        // its icon start a new copy of the same screen.
        String activityName = this.getClass().getSimpleName();
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        Intent intent;
        switch (view.getId()) {

            case R.id.imageViewMiniMain:
                if (!activityName.equals("Main")) {

                    intent = new Intent(this, Main.class);
                    // Main is the only target given an extra, and that extra is always false here.
                    intent.putExtra("isMain", false);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniSidur:
                if (!activityName.equals("Sidur")) {

                    intent = new Intent(this, Sidur.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniMeuSidur:
                if (!activityName.equals("MySidur")) {
                    intent = new Intent(this, MySidur.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniIndex:
                if (!activityName.equals("Index")) {

                    intent = new Intent(this, Index.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniParties:
                if (!activityName.equals("Parties")) {

                    intent = new Intent(this, Parties.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniCalendar:
                if (!activityName.equals("CalendarHeb")) {
                    intent = new Intent(this, CalendarHeb.class);
                    this.startActivity(intent);
                }
                break;
            // The literals follow the target class names, not the icon ids: Songs opens PlayList,
            // Open opens Localize and Calendar opens CalendarHeb.
            case R.id.imageViewMiniSongs:
                if (!activityName.equals("PlayList")) {
                    intent = new Intent(this, PlayList.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniOpen:
                if (!activityName.equals("Localize")) {
                    intent = new Intent(this, Localize.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniDictionary:
                if (!activityName.equals("Dictionary")) {

                    intent = new Intent(this, Dictionary.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniSearch:
                if (!activityName.equals("SearchInPages")) {
                    intent = new Intent(this, SearchInPages.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniBrachots:
                if (!activityName.equals("Brachot")) {

                    intent = new Intent(this, Brachot.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.imageViewMiniHistory:
                if (!activityName.equals("History")) {
                    intent = new Intent(this, History.class);
                    this.startActivity(intent);
                }
                break;
            // Any other id only closes the drawer.
            default:
                break;
        }
    }

    /**
     * The store is opened under the same name that Brachot's drawer handler uses to read lastpage,
     * so both see the same values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that read preferences depend on this running before
        // their own onCreate body continues.
        preferences = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);

    }
}
