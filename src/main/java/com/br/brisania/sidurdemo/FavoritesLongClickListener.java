/*
 * Removes a favorite on long press by passing the pressed view to Favorites.removeFavorite; a
 * JSONException from it is only printed.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

import org.json.JSONException;

final class FavoritesLongClickListener implements View.OnLongClickListener {
    final Favorites favorites;

    FavoritesLongClickListener(Favorites favorites) {
        this.favorites = favorites;
    }

    public final boolean onLongClick(View view) {
        try {
            this.favorites.removeFavorite(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
