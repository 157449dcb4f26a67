package com.br.brisania.sidurdemo;

import android.view.View;

final class PlayListItemClickListener implements View.OnClickListener {

	final PlayList playList;
	final int index;

	PlayListItemClickListener(PlayList playList, int index) {
		this.playList = playList;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// only the first four songs are available in this version
		if (index < 4) {
			playList.playOrDownloadSong(index);
		} else {
			android.support.v7.a.ad dialogBuilder = new android.support.v7.a.ad(playList);
			dialogBuilder.a(playList.getString(R.string.onlyInFullVersion));
			dialogBuilder.b(playList.getString(R.string.WantBuyFull));
			dialogBuilder.a(playList.getString(R.string.optionYes), new BuyFullVersionListener(this));
			dialogBuilder.b(playList.getString(R.string.OptionNo), new FullVersionDismissListener(this));
			dialogBuilder.a().show();
		}
	}
}
