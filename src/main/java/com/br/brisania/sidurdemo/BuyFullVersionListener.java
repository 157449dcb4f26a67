/*
 * Handles the Yes button of a dialog by opening the full version's store page through an
 * ACTION_VIEW intent on a market: URI. If no installed app handles that URI, it opens the same
 * page as a web URL instead. Both constructors end up holding the Activity that starts the intent.
 */
package com.br.brisania.sidurdemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The Yes of the "only in the full version" dialog: opens the full version's store page, as
 * Main.goBuy does, falling back to the web page when no store app is installed.
 */
class BuyFullVersionListener implements DialogInterface.OnClickListener {

	/**
	 * The activity used to start the store intent; it may be the parent listener's playList.
	 */
	final Activity activity;

	/**
	 * Takes the Activity from the parent's playList field, so it needs a parent whose playList is
	 * already set.
	 */
	BuyFullVersionListener(PlayListItemClickListener parent) {
		this(parent.playList);
	}

	BuyFullVersionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// ActivityNotFoundException means no app handles the market: scheme; the catch then
		// retries with the web address.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.br.brisania.sidur")));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.br.brisania.sidur")));
		}
	}
}
