/*
 * Skips to the next track on a click. It stops and resets PlayMedia.player, advances the song
 * index with a wrap from the last entry to 1, and searches forward for an mp3 in the Music folder.
 * When one is found, it loads and prepares the file in PlayerHolder.mediaPlayer, updates the
 * title, lyrics and duration, and saves the index as "lastsong". Playback is not started here.
 */
package com.br.brisania.sidurdemo;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class NextTrackClickListener implements View.OnClickListener {
    final PlayMedia media;

    NextTrackClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onClick(View view) {
        PlayMedia.player.stop();
        PlayMedia.player.reset();

        // With 5 names, index 4 becomes 5, which equals the length and wraps to 1; this wrap never
        // chooses index 0.
        if (media.currentSong < media.songNames.length) {
            media.currentSong++;
            if (media.currentSong == media.songNames.length) {
                media.currentSong = 1;
            }
        }

        try {
            media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                    "Music" + "/" + media.songNames[media.currentSong] + ".mp3");
            int first = media.currentSong;
            // On an early return, the player stays stopped and reset, and the old title and lyrics
            // remain shown.
            while (!media.songFile.exists()) {
                media.currentSong++;
                if (media.currentSong == media.songNames.length) {
                    media.currentSong = 1;
                }
                // Back at the first song tried: no mp3 is on storage, so none is loaded.
                if (media.currentSong == first) return;
                media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                        "Music" + "/" + media.songNames[media.currentSong] + ".mp3");
            }
            // Always true here, because the loop ends only on an existing file or by returning.
            if (media.songFile.exists()) {
                PlayerHolder.mediaPlayer.reset();
                PlayerHolder.mediaPlayer.setDataSource(media.getApplicationContext(), Uri.parse
                        (media.songFile.toString()));
                media.textSongName.setText(media.songNames[media.currentSong]);
                // Titles longer than 12 characters drop from size 18 to 14.
                if (media.songNames[media.currentSong].length() > 12) {media.textSongName.setTextSize(14);} else {media.textSongName.setTextSize(18);}
                PlayerHolder.mediaPlayer.prepare();
                // Lyrics are chosen by index: song 3 loads <language>/lyrics/3.htm from the
                // assets.
                media.lyricsUrl = "file:///android_asset/" +
                        AppGlobals.language + "/lyrics/" + media.currentSong
                        + ".htm";

                media.lyricsView.loadUrl(media.lyricsUrl);

                media.prefsEditor.putInt("lastsong", media.currentSong);

                media.updateDuration(PlayerHolder.mediaPlayer);
                // apply queues the saved index for writing in the background instead of blocking
                // the click.
                media.prefsEditor.apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
