/*
 * Lists the songs named in a resource array as rows of a numbered button and a title, and plays,
 * downloads or deletes a song's MP3 in the public Music folder. Each row's button and title pass
 * this activity and the song index to their listener objects, and playOrDownloadSong and
 * confirmDeleteSong act on a song by that same index. A checkbox, restored from the "extPlayer"
 * preference, chooses between an outside audio app and the in-app PlayMedia screen. A song missing
 * from storage leads to a download prompt instead. A "song" or "songIndex" extra on the launching
 * intent opens that song at once, and the drawer menu moves to the other screens.
 */
package com.br.brisania.sidurdemo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class PlayList extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Song titles from R.array.songNames. An index into it is the song number shown on each
     * button, and index 0 never gets a row.
     */
    String[] songNames;
    /**
     * Read from R.array.songDownloadsLinks in onCreate; like the other fields without a modifier,
     * it has package access.
     */
    String[] downloadLinks;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;
    DownloadMp3Task downloadTask;
    /**
     * Checked means songs open in an outside app through ACTION_VIEW; unchecked means the in-app
     * PlayMedia activity.
     */
    CheckBox playerCheckBox;

    LinearLayout playListLayout;
    /**
     * Set by playOrDownloadSong, together with selectedSong, to the file of the last song chosen.
     */
    File songFile;
    File cachedFile;
    String selectedSong;
    private BroadcastReceiver receiver;

    boolean paused = false;

    /**
     * Static, taking the PlayList to work on as an argument. It builds the same Music/<name>.mp3
     * path as playOrDownloadSong and only asks: the file and index go to DeleteFileListener on
     * Yes, so the dialog itself does nothing to storage.
     */
    static void confirmDeleteSong(PlayList list, int songIndex) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                list.songNames[songIndex] + ".mp3");
        android.support.v7.app.AlertDialog.Builder deleteDialog = new android.support.v7.app.AlertDialog.Builder(list, R.style.AppTheme_CustomDialogx);
        deleteDialog.setTitle(list.songNames[songIndex]);
        // alert icon on the dialog
        deleteDialog.setIcon(android.R.drawable.ic_dialog_alert);
        deleteDialog.setMessage(list.getString(R.string.dialogDeleteSongFile));
        deleteDialog.setPositiveButton(list.getString(R.string.optionYes), new DeleteFileListener(list, file, songIndex));
        deleteDialog.setNegativeButton(list.getString(R.string.OptionNo), new PlayListDismissListener2(list));
        deleteDialog.create().show();
    }

    /**
     * Chooses by whether songNames[songIndex].mp3 exists in the public Music folder: present means
     * play, absent means ask to download. songIndex must lie within songNames, or the array access
     * throws.
     */
    public final void playOrDownloadSong(int songIndex) {

        selectedSong = songNames[songIndex];

        songFile = new File(Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), selectedSong + ".mp3");

        // mkdirs creates the Music folder if needed, and its result is ignored, so an existing
        // folder causes no problem.
        File destinationDir = new File(Environment.getExternalStorageDirectory(), "Music");
        destinationDir.mkdirs();

        if (songFile.exists()) {
            //Play file

            if (playerCheckBox.isChecked()) {

                // Before the file is handed to another app, any in-app player held in PlayerHolder
                // is stopped, released and cleared. This keeps the two from playing at once and
                // makes a later in-app start build a new player.
                if (PlayerHolder.mediaPlayer != null) {
                    PlayerHolder.mediaPlayer.stop();
                    PlayerHolder.mediaPlayer.release();
                    PlayerHolder.mediaPlayer = null;
                }

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(songFile), "audio/*");
                startActivity(intent);
            } else {
                // In-app playback gets the title and index as extras, and the same index also goes
                // to AppGlobals.currentSongIndex before the activity starts.
                Intent playerIntent = new Intent(PlayList.this, PlayMedia.class);
                playerIntent.putExtra("songname", selectedSong);
                playerIntent.putExtra("songindex", songIndex);
                AppGlobals.currentSongIndex=songIndex;
                startActivity(playerIntent);
            }
        } else {
            // Download file
            //Abrir confirmacao de download
            android.support.v7.app.AlertDialog.Builder downloadDialog = new android.support.v7.app.AlertDialog.Builder(PlayList.this, R.style.AppTheme_CustomDialogx);
            downloadDialog.setTitle(selectedSong);
            downloadDialog.setMessage(getString(R.string.askDownloadSong) + "\n" + getString(R.string.WIFISuggestion));
            // The download starts only from the Yes button, whose listener gets this activity, the
            // title and the index; No goes to PlayListDismissListener.
            downloadDialog.setPositiveButton(getString(R.string.optionYes), new DownloadConfirmListener(this, selectedSong, songIndex));

            downloadDialog.setNegativeButton(getString(R.string.OptionNo), new PlayListDismissListener(this));

            downloadDialog.create().show();

        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_sidur_digital:
                Intent miniMainIntent = new Intent(PlayList.this, Main.class);
                miniMainIntent.putExtra("isMain", false);
                startActivity(miniMainIntent);
                break;
            case R.id.nav_sidur:
                Intent pagesIntent = new Intent(PlayList.this, Pages.class);
                pagesIntent.putExtra("origin", "sidur");
                // agora verificar qual a ultima pagina lida
                SharedPreferences pagesPrefs = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE);

                // The default 1 applies when no last page has been saved.
                int lastPage=(pagesPrefs.getInt("lastpage",1));
                pagesIntent.putExtra("startPage",lastPage);
                startActivity(pagesIntent);
                break;

            case R.id.nav_my_sidur:
                startActivity(new Intent(this, MySidur.class));
                break;

            // This screen is already showing, so nothing starts and the drawer simply closes
            // below.
            case R.id.nav_songs:
                //none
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
                startActivity(new Intent(PlayList.this, SearchInPages.class));
                break;

            case R.id.nav_brachot:
                startActivity(new Intent(PlayList.this, Brachot.class));
                break;

            case R.id.nav_open:
                startActivity(new Intent(PlayList.this, Localize.class));
                break;

            case R.id.nav_index:
                startActivity(new Intent(PlayList.this, Index.class));
                break;

            case R.id.nav_hist:
                startActivity(new Intent(PlayList.this, History.class));
                break;

            case R.id.nav_about:
                startActivity(new Intent(PlayList.this, About.class));
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);

        playListLayout = (LinearLayout) findViewById(R.id.LLMainPlayList);
        playerCheckBox = (CheckBox) findViewById(R.id.checkBoxPlayer);

        // Checkbox taps go to ExternalPlayerCheckListener, which gets this activity.
        playerCheckBox.setOnClickListener(new ExternalPlayerCheckListener(this));

        downloadLinks = getResources().getStringArray(R.array.songDownloadsLinks);

        // Playlist preferences live in the file named by AppGlobals.playlistName. The "extPlayer"
        // flag read below defaults to false, so on first run songs use the in-app player.
        prefs = getSharedPreferences(AppGlobals.playlistName, MODE_PRIVATE);
        prefsEditor = prefs.edit();

        //Verifica se ja tem uma configuracao
        playerCheckBox.setChecked(prefs.getBoolean("extPlayer", false));

        songNames = getResources().getStringArray(R.array.songNames);

        //Lista as musicas com click e longclick
        for (int songIndex = 1; songIndex < songNames.length; songIndex++) {
            // The loop starts at 1, so songNames[0] gets no row and button numbers match array
            // indexes: the row for index 2 shows button "2".
            File songFile = new File(Environment.
                    getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), songNames[songIndex] + ".mp3");

            Button btn = new Button(this);
            btn.setText(String.valueOf(songIndex));
            btn.setBackgroundResource(R.mipmap.bt_stone);
            // Buttons are a fixed 50 dp square, converted to pixels by AppGlobals.dpToPx.
            btn.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.dpToPx(50), AppGlobals.dpToPx(50)));

            btn.setOnClickListener(new PlayListItemClickListener(this,songIndex));
            btn.setOnLongClickListener(new PlayListLongClickListener(this,songIndex));

            TextView txt = new TextView(this);
            txt.setText(songNames[songIndex]);
            // The title text is also kept as the view's tag.
            txt.setTag(songNames[songIndex]);
            txt.setTextSize(20);
            Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Milonga.ttf");
            txt.setTypeface(tf);

            // Grey marks a song not yet on storage, black one that is already there.
            if (!songFile.exists()) {
                txt.setTextColor(Color.GRAY);
            } else {
                txt.setTextColor(Color.BLACK);
            }

            // This runs after the storage check and overrides it: rows 4 and up are grey even when
            // the file exists, so a downloaded song 5 still shows grey.
            if (songIndex>3){
                txt.setTextColor(Color.GRAY);
            }
            txt.setBackgroundColor(Color.TRANSPARENT);
            // Title taps and long taps use listener classes different from the button's, each
            // given this activity and the row index.
            txt.setOnClickListener(new PlayListFullVersionClickListener(this,songIndex));
            txt.setOnLongClickListener(new PlayListLongClickListener2(this,songIndex));


            LinearLayout songRow = new LinearLayout(this);
            songRow.setOrientation(LinearLayout.HORIZONTAL);
            songRow.setGravity(Gravity.CENTER_VERTICAL);
            songRow.addView(btn);
            songRow.addView(txt);

            // Rows are appended in index order, so the list reads 1, 2, 3 and so on from top to
            // bottom.
            playListLayout.addView(songRow);

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.Songs);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        setupHeaderClicks();

        // A song link (Index's "song", the player's "songIndex") acts as a tap on that song's
        // number button; both count from 1, as the list does.
        int linkedSong = getIntent().getIntExtra("song", getIntent().getIntExtra("songIndex", 0));
        // getIntExtra falls back twice: "song" wins when present, else "songIndex", else 0. For
        // example, an intent with only songIndex 7 gives 7. Zero or a negative value opens
        // nothing, so a normal start only shows the list.
        if (linkedSong > 0) {
            // The listener is run directly with a null view, since no button was actually tapped.
            new PlayListItemClickListener(this, linkedSong).onClick(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.playlist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean callSuperItemSelected = true;
        int id = item.getItemId();

        // The close item finishes the activity and returns true without calling super; other ids
        // go to the superclass.
        if (id == R.id.close_playlist) {
            finish();
            callSuperItemSelected = false;
        }

        return (callSuperItemSelected) ? super.onOptionsItemSelected(item) : true;

    }//end onOptionsItemSelected

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onPause() {

        super.onPause();

        // receiver is reset to null after unregistering, so a later onPause does not unregister it
        // a second time.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
