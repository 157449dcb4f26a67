/*
 * One static MediaPlayer reachable from any class; it is null until something assigns it.
 */
package com.br.brisania.sidurdemo;

import android.media.MediaPlayer;

public final class PlayerHolder {

public static MediaPlayer mediaPlayer;

}
