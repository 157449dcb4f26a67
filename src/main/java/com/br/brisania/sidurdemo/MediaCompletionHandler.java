/*
 * Decides what the player does when a track ends, using the repeat, playOne and playAll flags of
 * PlayMedia. Repeating one track restarts it, and repeating all loads the next mp3 found in the
 * Music folder. Without repeat, a single track rewinds and shows the play icon. Play all advances
 * until it returns to playAllStart, then rewinds and clears that marker. The chosen index is saved
 * as "lastsong", and all preference edits are committed at the end.
 */
package com.br.brisania.sidurdemo;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

final class MediaCompletionHandler implements MediaPlayer.OnCompletionListener {
    final PlayMedia media;

    MediaCompletionHandler(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        if (media.repeat) {
            if (media.playOne) {
                if (media.isPrepared) {
                    Toast.makeText(media, "play one repeat", Toast.LENGTH_SHORT).show();
                }
                mediaPlayer.start();
                AppGlobals.currentSong = media.currentSong;
            }
            if (media.playAll) {
                if (media.isPrepared) {
                    Toast.makeText(media, "play all repeat", Toast.LENGTH_SHORT).show();
                }
                // The index advances only when the player is not playing. Reaching
                // songNames.length wraps to 1, so this wrap never lands on index 0.
                if (media.currentSong < media.songNames.length) {
                    if (!mediaPlayer.isPlaying()) {
                        media.currentSong++;
                        if (media.currentSong == media.songNames.length) {
                            media.currentSong = 1;
                        }
                    }
                }
                try {
                    media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                            "Music" + "/" + media.songNames[media.currentSong] + ".mp3");

                    // Skips entries whose mp3 is not in the music folder, using the same wrap
                    // rule, and stops back at the first one tried when none is there.
                    int first = media.currentSong;
                    while (!media.songFile.exists()) {
                        media.currentSong++;
                        if (media.currentSong == media.songNames.length) {
                            media.currentSong = 1;
                        }
                        // After one full lap the search gives up rather than looping forever.
                        if (media.currentSong == first) break;
                        media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                                "Music" + "/" + media.songNames[media.currentSong] + ".mp3");
                    }
                    // False only when the lap found no file. Then nothing is loaded, and the
                    // player stays as it was after completion.
                    if (media.songFile.exists()) {
                        media.prefsEditor.putInt("lastsong", media.currentSong);

                        // reset returns the player to idle so that setDataSource is accepted.
                        // prepare must follow before playback.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(media.getApplicationContext(), Uri.parse(media.songFile.toString()));
                        media.textSongName.setText(media.songNames[media.currentSong]);
                        // Names longer than 12 characters get text size 14 instead of 18.
                        if (media.songNames[media.currentSong].length() > 12) {media.textSongName.setTextSize(14);} else {media.textSongName.setTextSize(18);}
                        mediaPlayer.prepare();

                        media.lyricsUrl = "file:///android_asset/" +
                                AppGlobals.language + "/lyrics/" + media.currentSong
                                + ".htm";

                        media.lyricsView.loadUrl(media.lyricsUrl);
                        media.updateDuration(mediaPlayer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Checked after the repeat branch rather than as an else. The repeat branch never changes
        // repeat, so only one of the two branches runs.
        if (!media.repeat) {
            if (media.playOne) {
                if (media.isPrepared) {
                    Toast.makeText(media, "play one no repeat", Toast.LENGTH_SHORT).show();
                }
                // Rewinds to the start without playing and shows the play icon.
                mediaPlayer.seekTo(0);
                media.buttonPlayPause.setBackgroundResource(R.mipmap.player_play);
            }
            if (media.playAll) {
                if (media.isPrepared) {
                    Toast.makeText(media, "Playing all no repeat", Toast.LENGTH_SHORT).show();
                }

                // Unlike the repeat branch, the index advances whatever the player state.
                media.currentSong++;
                if (media.currentSong == media.songNames.length) {
                    media.currentSong = 1;
                }
                // Skips entries whose mp3 is not in the music folder, and stops back at the first
                // one tried when none is there, as the repeat branch does.
                int first = media.currentSong;
                while (!new File(Environment.getExternalStorageDirectory() + "/" +
                        "Music" + "/" + media.songNames[media.currentSong] + ".mp3").exists()) {
                    media.currentSong++;
                    if (media.currentSong == media.songNames.length) {
                        media.currentSong = 1;
                    }
                    if (media.currentSong == first) break;
                }
                // Reaching the index in playAllStart ends the pass. The player rewinds and shows
                // the play icon, and the marker becomes -1, which no index produced by this wrap
                // equals.
                if (media.currentSong != media.playAllStart) {
                    try {
                        media.songFile = new File(Environment.getExternalStorageDirectory() + "/" +
                                "Music" + "/" + media.songNames[media.currentSong] + ".mp3");
                        // The index is saved and the player reset even if the lap found no file.
                        media.prefsEditor.putInt("lastsong", media.currentSong);
                        mediaPlayer.reset();
                        if (media.songFile.exists()) {
                            mediaPlayer.setDataSource(media.getApplicationContext(),
                                    Uri.parse(media.songFile.toString()));
                            media.textSongName.setText(media.songNames[media.currentSong]);
                            mediaPlayer.prepare();
                            // Playback starts straight after the synchronous prepare, and
                            // AppGlobals.currentSong records the playing index.
                            mediaPlayer.start();
                            AppGlobals.currentSong = media.currentSong;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The lyrics page is loaded even when no mp3 was found.
                    media.lyricsUrl = "file:///android_asset/" +
                            AppGlobals.language + "/lyrics/" + media.currentSong
                            + ".htm";

                    media.lyricsView.loadUrl(media.lyricsUrl);
                    media.updateDuration(mediaPlayer);
                } else {
                    mediaPlayer.seekTo(0);
                    media.buttonPlayPause.setBackgroundResource(R.mipmap.player_play);
                    media.playAllStart = -1;
                }
            }
        }
        // A single synchronous commit writes any lastsong change put in either branch.
        media.prefsEditor.commit();
    }
}
