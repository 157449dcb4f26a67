/*
 * Tests the song list screen against song files on emulated external storage and a local song
 * server. Rows are black or grey by whether the song is stored and within the demo. Taps open the
 * in-app player, hand the file to an external player, or ask to download. Long presses ask to
 * delete. The static helpers are shared with PlayMediaTest, so both start from the same cleared
 * player state and storage layout. Downloads run as an AsyncTask on a real background thread, so
 * tests poll until the task finishes.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.Closeable;
import java.io.File;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayListTest extends AppTest {

    /** As on a device, the public Music folder is <external storage>/Music; the player looks there. */
    @Before
    public void deviceMusicFolderAndNoPlayer() {
        songsSetup();
    }

    /**
     * Clears the static player fields, the global song index and the flag, so no player or
     * selection carries over from an earlier test.
     */
    static void songsSetup() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        PlayerHolder.mediaPlayer = null;
        PlayMedia.player = null;
        AppGlobals.currentSongIndex = 0;
        AppGlobals.flagI = false;
    }

    /**
     * Song numbers index the songNames array directly, so song n uses entry n.
     */
    static String name(int n) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.songNames)[n];
    }

    /**
     * The file name is the song's display name plus .mp3 in the Music folder, the same place the
     * list screen checks for a song.
     */
    static File song(int n) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name(n) + ".mp3");
    }

    /** Puts song n on storage, and tells the shadow player (the device's decoder) it lasts 3 minutes. */
    static File store(int n) throws Exception {
        File file = song(n);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("song " + n).getBytes());
        // PlayMediaTest reads this 180000 ms duration back as a 3:00 total and a seek bar maximum
        // of 180000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return file;
    }

    static TextView title(PlayList list, int n) {
        // Each title view is tagged with its song's name, so a lookup by tag finds the row without
        // relying on its position.
        return list.playListLayout.findViewWithTag(name(n));
    }

    static View number(PlayList list, int n) {
        // The number view is the first child of the title's row; tests tap and long-press both the
        // number and the title.
        return ((ViewGroup) title(list, n).getParent()).getChildAt(0);
    }

    static String dialogTitle() {
        // Reads the title of the current AppCompat alert; for the download prompt this is the
        // song's name.
        return ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static Closeable songServer(String folder) throws Exception {
        // The server class is loaded by name and built with port 8089 and the folder it serves. It
        // is returned as Closeable so try-with-resources stops it at the end of each test.
        return (Closeable) Class.forName("SongServer").getConstructor(int.class, String.class).newInstance(8089, folder);
    }

    /** Lets the download run on its background thread until its result is on screen. */
    static void awaitDownload(PlayList list) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds in all. Each sleep is followed by idling
        // the main looper so the task's progress and result callbacks run on the test thread.
        for (int i = 0; i < 500 && list.downloadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, list.downloadTask.getStatus());
    }

    @Test
    public void listsSongsBlackWhenOnStorageGreyOtherwiseAndBeyondTheDemo() throws Exception {
        // Songs 2 and 5 are both stored, yet only song 2 turns black: song 5 is beyond the demo,
        // so its row stays grey even though its file exists.
        store(2);
        store(5);
        PlayList list = startFromMain(PlayList.class);
        // Six rows, one for each song number from 1 to 6.
        assertEquals(6, list.playListLayout.getChildCount());
        for (int n = 1; n <= 6; n++) {
            assertEquals(String.valueOf(n), ((TextView) number(list, n)).getText().toString());
            assertEquals(name(n), title(list, n).getText().toString());
            assertEquals(n == 2 ? Color.BLACK : Color.GRAY, title(list, n).getCurrentTextColor());
        }
    }

    @Test
    public void externalPlayerBoxIsStoredAndHandsTheSongToAViewIntent() throws Exception {
        File file = store(2);
        PlayList list = startFromMain(PlayList.class);
        list.playerCheckBox.performClick();
        // The screen is started again to show that the checkbox choice was stored, not just kept
        // in the view.
        list = start(PlayList.class, new Intent(app, PlayList.class));
        assertTrue(((CheckBox) list.findViewById(R.id.checkBoxPlayer)).isChecked());
        title(list, 2).performClick();
        // With the external player chosen, tapping a stored song sends a view intent carrying an
        // audio type and the file's Uri, instead of opening PlayMedia.
        Intent view = nextIntent(list);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        assertEquals(Uri.fromFile(file), view.getData());
    }

    @Test
    public void freeSongOnStorageOpensThePlayerAndAMissingOneAsksToDownload() throws Exception {
        store(1);
        PlayList list = startFromMain(PlayList.class);
        // Song 1 is stored, so a tap opens PlayMedia with 1 as the songindex extra and also
        // records 1 as the current song.
        number(list, 1).performClick();
        Intent play = nextIntent(list);
        assertEquals(PlayMedia.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("songindex", 0));
        assertEquals(1, AppGlobals.currentSongIndex);
        // Song 3 is not stored, so the tap shows a prompt titled with its name. Declining sends no
        // intent and leaves no file.
        title(list, 3).performClick();
        assertEquals(name(3), dialogTitle());
        assertTrue(message().startsWith(list.getString(R.string.askDownloadSong)));
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertNull(nextIntent(list));
        assertFalse(song(3).exists());
    }

    @Test
    public void downloadFetchesTheSongFromTheServerWithProgress() throws Exception {
        PlayList list = startFromMain(PlayList.class);
        // The server serves files named by song number from stubs/songs, so song 3 must arrive
        // byte for byte equal to 3.mp3.
        try (Closeable server = songServer("stubs/songs")) {
            number(list, 3).performClick();
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            awaitDownload(list);
        }
        // The progress dialog is the latest dialog shown; after the download it is dismissed and
        // stands at 100.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/songs/3.mp3")), Files.readAllBytes(song(3).toPath()));
        assertEquals(list.getString(R.string.fileDownloaded), lastToast());
        assertEquals(Color.BLACK, title(list, 3).getCurrentTextColor());
        // No temporary file may remain beside the song after a successful download.
        assertFalse(new File(song(3).getParentFile(), "tmpFile.mp3").exists());
        // Once stored, the same title opens the player instead of the download prompt.
        title(list, 3).performClick();
        assertEquals(PlayMedia.class.getName(), nextIntent(list).getComponent().getClassName());
    }

    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        PlayList list = startFromMain(PlayList.class);
        File partial = new File(song(2).getParentFile(), "tmpFile.mp3");
        // The semaphore starts with no permits, so the download blocks while connecting until the
        // test releases it after pressing cancel.
        Semaphore connecting = new Semaphore(0);
        ResponseCache.setDefault(new ResponseCache() { // holds the download while it connects
            // The URL connection asks the default ResponseCache before fetching. Returning null
            // once the permit is released lets the real request go ahead.
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                connecting.acquireUninterruptibly();
                return null;
            }

            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        try (Closeable server = songServer("stubs/songs")) {
            title(list, 2).performClick();
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Cancel is pressed while the task is still held at connect, so the task is already
            // cancelled when it first writes.
            idle();
            connecting.release();
            // The partial file is awaited to show that writing began after the cancel; the check
            // after awaitDownload shows it is removed when the task ends.
            for (int i = 0; i < 500 && !partial.exists(); i++) Thread.sleep(10);
            assertTrue(partial.exists());
            awaitDownload(list);
        } finally {
            // The default cache is cleared in finally so the blocking cache cannot stall later
            // tests.
            ResponseCache.setDefault(null);
        }
        assertFalse(partial.exists());
        assertFalse(song(2).exists());
        assertEquals(Color.GRAY, title(list, 2).getCurrentTextColor());
        assertNull(lastToast());
        // The wake lock must be released on the cancel path as well.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void failedDownloadShowsTheErrorAndLeavesNoFile() throws Exception {
        PlayList list = startFromMain(PlayList.class);
        // No server is running for this first attempt, so the download cannot connect and reports
        // the download error.
        title(list, 1).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDownload(list);
        assertEquals(list.getString(R.string.downloadError), lastToast());
        // The second attempt has a server, but it serves an empty folder, so the song is missing
        // there too.
        File empty = Files.createTempDirectory("nosongs").toFile();
        try (Closeable server = songServer(empty.getPath())) {
            list = start(PlayList.class, new Intent(app, PlayList.class));
            title(list, 1).performClick();
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            awaitDownload(list);
        }
        // Exactly two toasts, one for each failed attempt.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(list.getString(R.string.downloadError), lastToast());
        assertFalse(song(1).exists());
        assertEquals(Color.GRAY, title(list, 1).getCurrentTextColor());
    }

    @Test
    public void longPressAsksAndDeletesTheSongFile() throws Exception {
        File file = store(2);
        PlayList list = startFromMain(PlayList.class);
        // A long press on the title asks before deleting and declining keeps the file. A long
        // press on the number answered yes deletes it and greys the row.
        title(list, 2).performLongClick();
        assertEquals(list.getString(R.string.dialogDeleteSongFile), message());
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        number(list, 2).performLongClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(Color.GRAY, title(list, 2).getCurrentTextColor());
    }
}
