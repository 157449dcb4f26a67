/*
 * Downloads the URL given to execute into a temporary file in the public Music folder, on a
 * background thread, and shows percent progress in the playlist's progress dialog. A partial wake
 * lock is held from onPreExecute until onPostExecute or onCancelled runs. If the player was
 * playing, it is paused during the copy and restarted at the end. On success the temporary file is
 * renamed to playList.songFile and the song's row turns black; otherwise the temporary file is
 * deleted and an error toast is shown.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadMp3Task extends AsyncTask<String, Integer, String> {

	final PlayList playList;
	private Context context;
	private PowerManager.WakeLock wakeLock;

	public DownloadMp3Task(PlayList playList, Context context) {
		this.playList = playList;
		this.context = context;
	}

	@Override
	protected final String doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		// After cancel this runs instead of onPostExecute, so it must release the lock and resume
		// playback itself.
		wakeLock.release();
		playList.cachedFile.delete();
		if (PlayerHolder.mediaPlayer != null && playList.paused) {
			PlayerHolder.mediaPlayer.start();
		}
	}

	@Override
	protected final void onPostExecute(String result) {
		wakeLock.release();
		playList.progressDialog.dismiss();
		// A download whose file cannot take the song's name failed as well.
		if (result != null || !playList.cachedFile.renameTo(playList.songFile)) {
			playList.cachedFile.delete();
			Main.toastHelper.showMessageRes(R.string.downloadError);
		} else {
			Main.toastHelper.showMessageRes(R.string.fileDownloaded);
			((TextView) playList.playListLayout.findViewWithTag(playList.selectedSong))
					.setTextColor(Color.BLACK);
		}
		// paused is true only if downloadFile paused a playing player.
		if (playList.paused) {
			PlayerHolder.mediaPlayer.start();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.acquire();
		playList.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Integer[] values) {
		super.onProgressUpdate(values);
		// values[0] is a percentage, so the bar gets a fixed range of 0 to 100.
		playList.progressDialog.setIndeterminate(false);
		playList.progressDialog.setMax(100);
		playList.progressDialog.setProgress(values[0]);
	}

	// returns null on success or when cancelled, otherwise an error message
	private String downloadFile(String[] params) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			playList.cachedFile =
					new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
							"tmpFile.mp3");
			URL url = new URL(params[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return playList.getString(R.string.serverHttpReturn) + connection.getResponseCode()
						+ " " + connection.getResponseMessage();
			}
			// This is -1 when the length is unknown; progress is then never published and the bar
			// stays indeterminate.
			int fileLength = connection.getContentLength();
			input = connection.getInputStream();
			output = new FileOutputStream(playList.cachedFile);
			playList.paused = PlayerHolder.mediaPlayer != null && PlayerHolder.mediaPlayer.isPlaying();
			if (playList.paused) {
				PlayerHolder.mediaPlayer.pause();
			}
			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				if (isCancelled()) {
					input.close();
					return null;
				}
				total += count;
				if (fileLength > 0) {
					// total is a long, so total*100 cannot overflow; for example, 1048576 of
					// 4194304 bytes gives 25.
					publishProgress((int) (total * 100 / fileLength));
				}
				output.write(data, 0, count);
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a read error, deletes the partial file and
			// returns the exception's text as the error.
			playList.cachedFile.delete();
			return e.toString();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException ignored) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return null;
	}
}
