/*
 * Forwards each click to Favorites.openPage, passing the clicked view itself.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class FavoritesClickListener implements View.OnClickListener {
    final Favorites favorites;

    FavoritesClickListener(Favorites favorites) {
        this.favorites = favorites;
    }

    public final void onClick(View v) {
        this.favorites.openPage(v);
    }
}
