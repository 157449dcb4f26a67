/*
 * Adds only a constructor that takes its Activity from a PlayListFullVersionClickListener's
 * playList.
 */
package com.br.brisania.sidurdemo;

/**
 * The Yes of PlayListFullVersionClickListener's dialog; it opens the store page like
 * BuyFullVersionListener.
 */
final class BuyFullVersionListener2 extends BuyFullVersionListener {

	BuyFullVersionListener2(PlayListFullVersionClickListener parent) {
		super(parent.playList);
	}
}
