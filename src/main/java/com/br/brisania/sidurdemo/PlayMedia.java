/*
 * Plays one song from the app's song list through a MediaPlayer kept in PlayerHolder, so the same
 * player is reused each time this screen opens. It also shows that song's lyrics page from the app
 * assets. onCreate reads the stored last song, play mode and repeat flag from the player
 * preferences and takes the song index from AppGlobals.currentSongIndex. It then loads the song
 * file into the player only when needed, shows the total time and starts a progress updater that
 * runs every 100 ms. The buttons and the seek bar act on the shared player and on the same
 * preference editor. The navigation drawer opens the app's other screens.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlayMedia extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener{

    SeekBar seekBar;
    WebView lyricsView;
    Button buttonPlayPause;
    private Button buttonStop;
    Button buttonRepeat;
    TextView textCurrentTime;
    private TextView totalTimeText;
    TextView textSongName;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    File songFile;
    /**
     * Static, so every instance of this screen sees the same field; onCreate points it at
     * PlayerHolder.mediaPlayer before any listener uses it.
     */
    static MediaPlayer player;
    private Button buttonFF, buttonFB, buttonNext, buttonPrev, buttonMode;
    String lyricsUrl;
    /**
     * lastSong is the index stored under "lastsong"; playMode is 1 for one song and 2 for all
     * songs, as set by setPlayMode.
     */
    int lastSong, playMode;
    /**
     * The play button starts playback only while isPrepared is true; it begins false.
     */
    boolean isPrepared=false, repeat, playOne, playAll;
    /**
     * Set to the current song whenever mode 2 is chosen.
     */
    int playAllStart;
    double playedDuration = 0;
    double totalDuration = 0;
    /**
     * Created on the thread that builds the activity, so the posted progress updates run on that
     * thread's looper.
     */
    Handler handler = new Handler();
    int forwardSeekStep = 5000;
    int rewindSeekStep = 5000;
    /**
     * Indexes songNames and songDownloadLinks, and also names the lyrics file.
     */
    int currentSong = 0;
    String[] songNames, songDownloadLinks;

    /**
     * The seek bar max is the duration in milliseconds, so player positions can be used as
     * progress directly. For example, 185000 ms gives 3 minutes and 185 - 180 = 5 seconds, shown
     * as "3:05".
     */
    void updateDuration(MediaPlayer mediaPlayer) {
        totalDuration=mediaPlayer.getDuration();
        seekBar.setMax((int)totalDuration);
        totalTimeText.setText(String.format(Locale.US,"%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes((long)totalDuration),
                TimeUnit.MILLISECONDS.toSeconds((long)totalDuration)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)totalDuration))
        ));
    }

    /**
     * Reposts itself every 100 ms until it is removed; the stop button and onDestroy remove it, and
     * the play button posts it again.
     */
    private Runnable progressUpdater = new ProgressUpdateRunnable(this);

    /**
     * Stores the mode and its two flags, then updates the mode button, so prefsEditor and
     * buttonMode must already be set; onCreate assigns both before its first call. A value above 2
     * wraps to 1, so the mode button cycles 1, 2, 1: a stored 2 plus one gives 3, which becomes 1.
     * A value of 0 or below matches no case, so the flags keep their old values but the value is
     * still saved.
     */
    final void setPlayMode(int mode) {
        if (mode>2)    mode=1;
        playMode=mode;
        switch (playMode) {
            case 1:
                buttonMode.setBackgroundResource(R.mipmap.player_play_one);
                playOne=true;playAll=false;
                break;
            case 2:
                buttonMode.setBackgroundResource(R.mipmap.player_play_all);
                playOne=false;playAll=true;
                playAllStart=currentSong;
                break;
        }
        prefsEditor.putInt("playMode",mode);
        prefsEditor.putBoolean("play_one",playOne);
        prefsEditor.putBoolean("play_all",playAll);
        // commit writes synchronously, so the next read of "playMode" by the mode button sees the
        // new value.
        prefsEditor.commit();
    }

    /**
     * Each drawer item opens its screen on top of this one without finishing it. The drawer is
     * then closed, and the method returns true so the item is shown as selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_sidur_digital) {
            Intent maindigital = new Intent(this,Main.class);
            maindigital.putExtra("isMain",false);
            startActivity(maindigital);
        } else if (id == R.id.nav_sidur) {
            // The sidur item reopens Pages at the page stored under "lastpage", or page 1 if
            // nothing is stored.
            SharedPreferences pagesPrefs = getSharedPreferences(AppGlobals.pagesName, Context.MODE_PRIVATE);
            int lastPage = pagesPrefs.getInt("lastpage",1);
            Intent pages = new Intent(this,Pages.class);
            pages.putExtra("origin","sidur");
            pages.putExtra("startPage",lastPage);
            startActivity(pages);
        } else if (id == R.id.nav_my_sidur) {
            Intent mysidur = new Intent(this, MySidur.class);
            startActivity(mysidur);
        } else if (id == R.id.nav_songs) {
            Intent songs = new Intent(this, PlayList.class);
            startActivity(songs);
        } else if (id == R.id.nav_parties) {
            Intent parties = new Intent(this, Parties.class);
            startActivity(parties);
        } else if (id == R.id.nav_calendar) {
            Intent calendar = new Intent(this, CalendarHeb.class);
            startActivity(calendar);
        } else if (id == R.id.nav_dictionary) {
            Intent dictionary = new Intent(this, Dictionary.class);
            startActivity(dictionary);
        } else if (id == R.id.nav_search) {
            Intent search = new Intent(this,SearchInPages.class);
            startActivity(search);
        } else if (id == R.id.nav_brachot) {
            Intent brachot = new Intent(this, Brachot.class);
            startActivity(brachot);
        } else if (id == R.id.nav_open) {
            Intent open = new Intent(this, Localize.class);
            startActivity(open);
        } else if (id == R.id.nav_index) {
            Intent index = new Intent(this, Index.class);
            startActivity(index);
        } else if (id == R.id.nav_hist) {
            Intent historyIntent = new Intent(this,History.class);
            startActivity(historyIntent);
        } else if (id == R.id.nav_about) {
            Intent about = new Intent(this, About.class);
            startActivity(about);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * A first back press only closes an open drawer; the screen is left only when the drawer is
     * already closed.
     */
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
        setContentView(R.layout.activity_play_media);

        setupHeaderClicks();

        prefs = getSharedPreferences(AppGlobals.playerName, Context.MODE_PRIVATE);
        // If nothing is stored, 999 is used, so the song is reloaded for any index other than 999.
        lastSong = prefs.getInt("lastsong",999);
        currentSong = AppGlobals.currentSongIndex;
        Toolbar msToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(msToolbar);

        prefsEditor = prefs.edit();

        songNames = getResources().getStringArray(R.array.songNames);
        songDownloadLinks = getResources().getStringArray(R.array.songDownloadsLinks);

        buttonFF = (Button) findViewById(R.id.buttonFF);
        buttonStop = (Button) findViewById(R.id.buttonPlayerStop);
        buttonPlayPause = (Button) findViewById(R.id.buttonPlayerPlayPause);
        buttonFB = (Button) findViewById(R.id.buttonFB);
        buttonNext = (Button) findViewById(R.id.buttonPlayerNext);
        buttonPrev = (Button) findViewById(R.id.buttonPlayerPrev);
        buttonMode = (Button) findViewById(R.id.buttonPlayerMode);
        buttonRepeat = (Button) findViewById(R.id.buttonPlayerRepeat);
        playMode = prefs.getInt("playMode",1);
        // Restores the saved mode and sets its button icon. It also writes the mode and flags
        // back.
        setPlayMode(playMode);
        repeat = prefs.getBoolean("repeat",false);

        if(repeat){
            buttonRepeat.setBackgroundResource(R.mipmap.player_repeat);
        }else{
            buttonRepeat.setBackgroundResource(R.mipmap.player_repeat_none);
        }

        // These reread the flags that setPlayMode has just committed, so for modes 1 and 2 they
        // match its choice.
        playOne = prefs.getBoolean("play_one",false);
        playAll = prefs.getBoolean("play_all",true);

        lyricsView=(WebView) findViewById(R.id.webViewx);
        // For example, song index 3 loads lyrics/3.htm from the folder of the current language
        // inside the assets.
        lyricsUrl = "file:///android_asset/" + AppGlobals.language + "/lyrics/" + currentSong + ".htm";
        lyricsView.loadUrl(lyricsUrl);
        lyricsView.setBackgroundColor(Color.TRANSPARENT); // Sets the background color for this view.

        textCurrentTime = (TextView) findViewById(R.id.textSongTime);
        totalTimeText = (TextView) findViewById(R.id.textSongTotalTime);
        textSongName = (TextView) findViewById(R.id.textSongName);
        textSongName.setText(songNames[currentSong]);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Milonga.ttf");

        textSongName.setTypeface(myTypeface);

        // A name longer than 12 characters gets the smaller text size: a 13-character name is
        // shown at 14 sp, and a 12-character name at 18 sp.
        if(songNames[currentSong].length() > 12){
            textSongName.setTextSize(14);
        }else{
            textSongName.setTextSize(18);
        }

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The player seeks only when the thumb is released, not on each progress change while
        // dragging.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {}

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(seekBar.getProgress());
            }
        });

        // The player is created once and kept in PlayerHolder, so playback survives when this
        // screen closes and reopens.
        if(PlayerHolder.mediaPlayer==null){
            PlayerHolder.mediaPlayer = new MediaPlayer();
        }
        player = PlayerHolder.mediaPlayer;

        // The listeners are set again on every create, so the callbacks go to the newest instance
        // of this screen.
        player.setOnCompletionListener(new MediaCompletionHandler(this));
        player.setOnErrorListener(new MediaErrorListener(this));
        player.setOnPreparedListener(new MediaPreparedListener(this));

        try {
            // Songs are expected on external storage as Music/<song name>.mp3, named after their
            // entry in songNames.
            songFile = new File(Environment.getExternalStorageDirectory() + "/Music/" + songNames[currentSong] + ".mp3");


            // The player is reset and reloaded only when the chosen song differs from the one
            // stored as lastsong. For the same song it is left alone if it is playing or
            // AppGlobals.flagI is set, so reopening the screen does not restart the track.
            if (currentSong != lastSong) {
                // Stored now and saved by the apply below, so reopening with the same song takes
                // the branch that does not reset the player.
                prefsEditor.putInt("lastsong", currentSong);

                // reset returns the player to the idle state that setDataSource needs. If the file
                // is missing, the player stays reset with no source.
                player.reset();
                if (songFile.exists()) {
                    player.setDataSource(PlayMedia.this, Uri.parse(songFile.toString()));
                    // prepare is synchronous, so the song is loaded before onCreate goes on to
                    // read its duration.
                    player.prepare();
                }
            } else {
                if (player.isPlaying()) buttonPlayPause.setBackgroundResource(R.mipmap.player_pause);
                else if (AppGlobals.flagI) buttonPlayPause.setBackgroundResource(R.mipmap.player_play);
                else {
                    player.reset();
                    if (songFile.exists()) {
                        player.setDataSource(PlayMedia.this, Uri.parse(songFile.toString()));
                        player.prepare();
                    }
                }
            }
            prefsEditor.apply();

        } catch (IOException ex) {
                ex.printStackTrace();
        }

        // Reads the duration after loading, so the seek bar range and total time match the song
        // now in the player.
        updateDuration(player);
        handler.postDelayed(progressUpdater,100);
        buttonStop.setEnabled(true);
        seekBar.setClickable(false);

        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If the song file is missing, the play button sends the user to the song list
                // with this index instead, and closes this screen.
                if(songFile.isFile()){
                    if(!player.isPlaying() && isPrepared){
                        player.start();
                        buttonPlayPause.setBackgroundResource(R.mipmap.player_pause);
                        // The updater is removed before it is posted again, so repeated taps never
                        // leave two update chains running.
                        handler.removeCallbacks(progressUpdater);
                        handler.postDelayed(progressUpdater,100);
                    }

                }else{
                    Intent mediaDownload = new Intent(PlayMedia.this, PlayList.class);
                    mediaDownload.putExtra("songIndex",currentSong);
                    startActivity(mediaDownload);
                    finish();
                }
            }
        });

        // Pauses rather than stops, so the position is kept and play resumes from there. The
        // updater is halted until play is pressed again.
        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(player.isPlaying()){
                    handler.removeCallbacks(progressUpdater);
                    player.pause();
                    buttonPlayPause.setBackgroundResource(R.mipmap.player_play);
                }
            }
        });

        buttonRepeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The current state is taken from preferences, not the field, then flipped, shown
                // and saved back.
                repeat=prefs.getBoolean("repeat",false);
                if(repeat==false){
                    buttonRepeat.setBackgroundResource(R.mipmap.player_repeat);
                    repeat=true;
                    Main.toastHelper.showMessageAt(getString(R.string.RepeatOn), Gravity.NO_GRAVITY,0);
                }else{
                    buttonRepeat.setBackgroundResource(R.mipmap.player_repeat_none);
                    repeat=false;
                    Main.toastHelper.showMessageAt(getString(R.string.RepeatOff),Gravity.NO_GRAVITY,0);
                }
                prefsEditor.putBoolean("repeat", repeat);
            prefsEditor.apply();
            }
        });

        buttonMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The mode moves to the stored mode plus one, so a stored 2 becomes 3 and
                // setPlayMode wraps it to 1.
                setPlayMode(prefs.getInt("playMode",1)+1);
            }
        });

        buttonNext.setOnClickListener(new NextTrackClickListener(this));
        buttonPrev.setOnClickListener(new PreviousTrackClickListener(this));
        buttonFF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(player.isPlaying()) {
                    // Jumps 20 000 ms ahead, and only while playing: a position of 30 000 ms
                    // becomes 50 000 ms.
                    player.seekTo(player.getCurrentPosition() + (1000 * 20));
                }
            }
        });
        buttonFB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(player.isPlaying()) {
                    // Jumps 10 000 ms back, and only while playing: a position of 30 000 ms
                    // becomes 20 000 ms.
                    player.seekTo(player.getCurrentPosition() + (1000 * -10));
                }
            }
        });

        /********* Navigation Drawer ************/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, msToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is open.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle pb) {
        super.onSaveInstanceState(savedInstanceState, pb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the updater is removed, so it stops touching this screen's views; the shared player
        // is left as it is.
        handler.removeCallbacks(progressUpdater);

    }
}
