/*
 * Tests the player screen PlayMedia, reached by tapping a stored song's number in the song list.
 * It checks the shown name and lyrics page, the shared static MediaPlayer, the seek and play
 * controls, and next and previous over the stored songs. It also checks end-of-track behaviour
 * under the stored repeat and mode settings and the fallback to the download prompt.
 * PlayListTest's helpers reset storage and player state before each test. Robolectric's
 * ShadowMediaPlayer advances playback only as the test idles the looper, so positions move by
 * exactly the idled time.
 */
package com.br.brisania.sidurdemo;

import static com.br.brisania.sidurdemo.PlayListTest.awaitDownload;
import static com.br.brisania.sidurdemo.PlayListTest.dialogTitle;
import static com.br.brisania.sidurdemo.PlayListTest.message;
import static com.br.brisania.sidurdemo.PlayListTest.name;
import static com.br.brisania.sidurdemo.PlayListTest.number;
import static com.br.brisania.sidurdemo.PlayListTest.song;
import static com.br.brisania.sidurdemo.PlayListTest.songServer;
import static com.br.brisania.sidurdemo.PlayListTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import java.io.Closeable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayMediaTest extends AppTest {

    @Before
    public void songs() {
        PlayListTest.songsSetup();
        startMain();
    }

    /** Taps song n in the song list and opens the player it starts. */
    private PlayMedia play(int n) {
        // A fresh PlayList is started on every call, so play can be called again after an earlier
        // list or player screen was left.
        PlayList list = start(PlayList.class, new Intent(app, PlayList.class));
        number(list, n).performClick();
        return next(list, PlayMedia.class);
    }

    private static void assertPlaying(PlayMedia media, int n) {
        assertEquals(name(n), media.textSongName.getText().toString());
        // The lyrics page is the asset in the current language's lyrics folder named by song
        // number; song 2 loads lyrics/2.htm.
        assertEquals("file:///android_asset/" + AppGlobals.language + "/lyrics/" + n + ".htm",
                shadowOf(media.lyricsView).getLastLoadedUrl());
        // The data source must be this song's file on storage, which shows the player was moved
        // onto the new song.
        assertEquals(DataSource.toDataSource(song(n).getPath()), shadowOf(PlayMedia.player).getDataSource());
        assertTrue(PlayMedia.player.isPlaying());
    }

    private static void tap(PlayMedia media, int id) {
        media.findViewById(id).performClick();
        // Idling after the click lets work the click posted run before the test reads any state.
        idle();
    }

    @Test
    public void showsTheSongAndItsLyricsAndPlaysOnTheSharedPlayer() throws Exception {
        store(2);
        PlayMedia media = play(2);
        assertPlaying(media, 2);
        // The screen plays on the instance kept in PlayerHolder, so a later screen finds the same
        // player.
        assertSame(PlayerHolder.mediaPlayer, PlayMedia.player);
        assertEquals(180000, media.seekBar.getMax());
        assertEquals("3:00", ((TextView) media.findViewById(R.id.textSongTotalTime)).getText().toString());
        // 5.5 s of idle time shows as 0:05, so the elapsed clock shows whole seconds in m:ss form.
        idleFor(5500);
        assertEquals("0:05", media.textCurrentTime.getText().toString());
        int position = PlayMedia.player.getCurrentPosition();
        MediaPlayer player = PlayMedia.player;
        // Opening the song that is already playing keeps the same player, and its position does
        // not go back.
        assertPlaying(play(2), 2);
        assertSame(player, PlayMedia.player);
        assertTrue(player.getCurrentPosition() >= position);
    }

    @Test
    public void pausePlaySeekButtonsAndSeekBarMoveThePlayer() throws Exception {
        store(1);
        PlayMedia media = play(1);
        MediaPlayer player = PlayMedia.player;
        int start = player.getCurrentPosition();
        idleFor(30000);
        // Each idled millisecond moves the shadow player by one, so 30 s of idle time moves it
        // exactly 30000.
        assertEquals(start + 30000, player.getCurrentPosition());
        tap(media, R.id.buttonFF);
        // Forward adds 20000 ms (30000 to 50000) and back takes off 10000 (50000 to 40000).
        assertEquals(start + 50000, player.getCurrentPosition());
        tap(media, R.id.buttonFB);
        assertEquals(start + 40000, player.getCurrentPosition());
        // Stop pauses: the position stays at 40000 through 5 s of idle time and the button shows
        // the play icon.
        tap(media, R.id.buttonPlayerStop);
        idleFor(5000);
        assertFalse(player.isPlaying());
        assertEquals(start + 40000, player.getCurrentPosition());
        assertEquals(R.mipmap.player_play, shadowOf(media.buttonPlayPause.getBackground()).getCreatedFromResId());
        tap(media, R.id.buttonPlayerPlayPause);
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.player_pause, shadowOf(media.buttonPlayPause.getBackground()).getCreatedFromResId());
        media.seekBar.setProgress(120000);
        // The seek is made when tracking stops, so the test calls the listener's
        // onStopTrackingTouch itself after setting the progress to 120000.
        shadowOf(media.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(media.seekBar);
        idle();
        assertEquals(120000, player.getCurrentPosition());
        idleFor(1000);
        // After a second of playback the bar follows the player's position to within 100 ms.
        assertEquals(player.getCurrentPosition(), media.seekBar.getProgress(), 100);
        // An error with what code 1 shows the error text followed by the code and a space.
        shadowOf(player).invokeErrorListener(1, 0);
        assertEquals(media.getString(R.string.errorInMediaPlayer) + "1 ", lastToast());
    }

    @Test
    public void nextAndPreviousGoOverTheSongsOnStorage() throws Exception {
        store(1);
        store(3);
        PlayMedia media = play(1);
        // Only songs 1 and 3 are stored, so next skips song 2 and wraps from 3 back to 1, and
        // previous wraps the other way.
        tap(media, R.id.buttonPlayerNext);
        assertPlaying(media, 3);
        tap(media, R.id.buttonPlayerNext);
        assertPlaying(media, 1);
        tap(media, R.id.buttonPlayerPrev);
        assertPlaying(media, 3);
        tap(media, R.id.buttonPlayerPrev);
        assertPlaying(media, 1);
    }

    @Test
    public void endOfTrackFollowsTheStoredRepeatAndModeSettings() throws Exception {
        store(1);
        store(3);
        PlayMedia media = play(1);
        MediaPlayer player = PlayMedia.player;
        idleFor(181000); // play one, no repeat: stops at the start of the song
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        // The repeat button toggles repeat on and confirms it with a toast.
        tap(media, R.id.buttonPlayerRepeat);
        assertEquals(media.getString(R.string.RepeatOn), lastToast());
        tap(media, R.id.buttonPlayerPlayPause);
        idleFor(181000); // play one, repeat: the same song again
        assertPlaying(media, 1);
        // Mode switches to play all, so the next track end moves on to another stored song.
        tap(media, R.id.buttonPlayerMode);
        idleFor(181000); // play all, repeat: the next song on storage
        assertPlaying(media, 3);
        media = play(3); // a new player screen reads the stored settings
        // Repeat was left on, so this tap turns it off.
        tap(media, R.id.buttonPlayerRepeat);
        assertEquals(media.getString(R.string.RepeatOff), lastToast());
        idleFor(181000); // play all, no repeat: on to the next song on storage
        assertPlaying(media, 1);
        idleFor(181000); // and a stop when back at the song it started from
        assertFalse(player.isPlaying());
    }

    @Test
    public void withNoSongOnStorageTheTrackEndNextPreviousAndReopeningLoadNothing() throws Exception {
        store(1);
        PlayMedia media = play(1);
        tap(media, R.id.buttonPlayerMode); // play all
        MediaPlayer player = PlayMedia.player;
        // EMULATE makes calls in a wrong state act as on a device instead of throwing, so the
        // steps below can run on a player whose file is gone.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device
        assertTrue(song(1).delete());
        // The track ends after its file was deleted; the track end, next and previous must all
        // leave the player stopped.
        idleFor(181000);
        tap(media, R.id.buttonPlayerNext);
        tap(media, R.id.buttonPlayerPrev);
        assertFalse(player.isPlaying());
        for (int n = 2; n >= 1; n--) { // the song stored last (the one the track end moved to), then another
            AppGlobals.currentSongIndex = n;
            // Reopening the player on a song that is not stored still shows that song's name.
            assertEquals(name(n), start(PlayMedia.class, new Intent(app, PlayMedia.class)).textSongName.getText().toString());
        }
        assertFalse(player.isPlaying());
    }

    @Test
    public void playingASongNoLongerOnStorageOpensTheDownloadScreen() throws Exception {
        store(2);
        PlayMedia media = play(2);
        tap(media, R.id.buttonPlayerStop);
        ((NavigationView) media.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageViewMiniSongs).performClick();
        // The song list is opened from the navigation header, and the stopped song's file is
        // deleted there with a long press.
        PlayList list = next(media, PlayList.class);
        number(list, 2).performLongClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(song(2).exists());
        // Play on a deleted song opens the song list with the download prompt for that song, and
        // the player screen finishes.
        tap(media, R.id.buttonPlayerPlayPause);
        next(media, PlayList.class);
        assertEquals(name(2), dialogTitle());
        assertTrue(message().startsWith(media.getString(R.string.askDownloadSong)));
        assertTrue(media.isFinishing());
    }

    @Test
    public void aDownloadResumesOnlyASongThatItPaused() throws Exception {
        store(1);
        PlayList list = start(PlayList.class, new Intent(app, PlayList.class));
        try (Closeable server = songServer("stubs/songs")) {
            for (int n = 2; n <= 3; n++) { // song 1 plays while song 2 downloads; the user pauses it before song 3
                number(list, 1).performClick();
                PlayMedia media = next(list, PlayMedia.class);
                if (n == 3) tap(media, R.id.buttonPlayerStop);
                media.onBackPressed();
                number(list, n).performClick();
                pressDialog(DialogInterface.BUTTON_POSITIVE);
                awaitDownload(list);
                // The download resumes playback only when it was what paused the song: playing
                // again after song 2, still paused after song 3, which the user had stopped.
                assertEquals(n == 2, PlayMedia.player.isPlaying());
            }
        }
    }
}
