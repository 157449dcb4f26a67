/*
 * Flips the repeat flag read by the completion handler and swaps the repeat icon. The flag is
 * stored as "repeat", and the new state is toasted once the player has been prepared.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.Toast;

final class RepeatToggleClickListener implements View.OnClickListener {
    final PlayMedia media;

    RepeatToggleClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onClick(View view) {
        if (media.repeat) {
            media.buttonRepeat.setBackgroundResource(R.mipmap.player_repeat_none);
            media.repeat = false;
        } else {
            media.buttonRepeat.setBackgroundResource(R.mipmap.player_repeat);
            media.repeat = true;
        }

        // Save Repeat State
        media.prefsEditor.putBoolean("repeat", media.repeat);
        // commit writes the flag before returning, so it is saved before the toast shows.
        media.prefsEditor.commit();

        // Toast
        if (media.isPrepared) {
            if (media.repeat) {
                Toast.makeText(media, "Repeat", Toast.LENGTH_SHORT).show();
            }
            if (!media.repeat) {
                Toast.makeText(media, "No repeat", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
