/*
 * Steps back one track on a click. It stops and resets PlayMedia.player, moves the index down with
 * a wrap from 1 to the last entry, and searches backwards for an mp3 in the Music folder. A file
 * that exists is loaded and prepared on the same player, and the title, lyrics, duration and saved
 * "lastsong" index are updated. Playback is not started here.
 */
package com.br.brisania.sidurdemo;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class PreviousTrackClickListener implements View.OnClickListener {
    final PlayMedia media;

    PreviousTrackClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onClick(View view) {
         PlayMedia.player.stop();
         PlayMedia.player.reset();

        // Index 1 or below wraps to the last entry: with 5 names, 1 becomes 4. Index 0 is skipped.
        if (media.currentSong <= 1) {
            media.currentSong = media.songNames.length - 1;
        } else {
            media.currentSong--;
        }
        try {
            media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                    "Music" + "/" + media.songNames[media.currentSong] + ".mp3");
            int first = media.currentSong;
            while (!media.songFile.exists()) {
                media.currentSong--;
                // Wrapping at 0 keeps the backward search within 1..length - 1, the same range as
                // the forward wrap.
                if (media.currentSong == 0) {
                    // Wrap around to the last valid song index
                    media.currentSong = media.songNames.length - 1;
                }
                // Back at the first song tried: no mp3 is on storage, so none is loaded.
                if (media.currentSong == first) return;
                media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                        "Music" + "/" + media.songNames[media.currentSong] + ".mp3");
            }
             // Reached only with an existing file, since the loop either finds one or returns.
             PlayMedia.player.setDataSource(media.getApplicationContext(), Uri
                    .parse(media.songFile.toString()));
             PlayMedia.player.prepare();

            media.prefsEditor.putInt("lastsong", media.currentSong);

            media.textSongName.setText(media.songNames[media.currentSong]);
            // Titles longer than 12 characters get size 14 instead of 18.
            if (media.songNames[media.currentSong].length() > 12) {media.textSongName.setTextSize(14);} else {media.textSongName.setTextSize(18);}
            media.lyricsUrl = "file:///android_asset/" +
                    AppGlobals.language + "/lyrics/" + media.currentSong
                    + ".htm";

            media.lyricsView.loadUrl(media.lyricsUrl);
            media.updateDuration(PlayMedia.player);
            // Queues the new lastsong value for a background write.
            media.prefsEditor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
