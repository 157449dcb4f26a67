/*
 * Lists favorite sidur pages as a grid of 48dp page-number buttons and opens a tapped page in
 * Pages. onCreate parses the JSON list into root, reading favorites.fav in the app's folder on
 * external storage or, when that file is absent, the bundled MeuSidur2.msidur asset. onResume
 * rebuilds the grid from root's Favorites.Pages array each time the screen returns, giving each
 * button the id page + favoriteIdBase. removeFavorite reverses that id, drops the page from root
 * and from the grid, and writes root back to favorites.fav.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.AtomicFile;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favorites extends android.support.v7.app.AppCompatActivity {
    JSONObject root;
    JSONObject favoritesSection;
    JSONArray pageNumbers;

    ScrollView scrollView;
    GridLayout pageGrid;
    Button pageButton;

    private LayoutInflater layoutInflater;

    int columnCount = 0;
    final int idBaseFirst = 10000;
    final int idBaseSecond = 12000;
    final int idBaseThird = 14000;
    /**
     * Button ids are page + 16000, so page 37 becomes id 16037; removeFavorite subtracts the base
     * again to find the page.
     */
    final int favoriteIdBase = 16000;

    /**
     * Reads an asset into a UTF-8 string; on IOException it prints the trace and returns null.
     */
    private String readAssetText(String inFileName) {
        String fileContent = null;
        try {
            InputStream inputStream = getAssets().open(inFileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            fileContent = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent;
    }

    // Remove the page of the given button from the favorites and save the list
    void removeFavorite(View view) throws JSONException {
        // Works on root's current array, so it must run after onCreate has set root; a missing
        // Favorites or Pages key throws JSONException to the caller.
        int id = view.getId();
        favoritesSection = root.getJSONObject("Favorites");
        pageNumbers = favoritesSection.getJSONArray("Pages");
        int page = id - favoriteIdBase;
        JSONArray oldPages = pageNumbers;
        // Copies every entry that differs from the page, so all duplicates go too: Pages [3, 37,
        // 12, 37] with page 37 becomes [3, 12].
        JSONArray keptPages = new JSONArray();
        for (int i = 0; i < oldPages.length(); i++) {
            if (oldPages.getInt(i) != page) {
                keptPages.put(oldPages.getInt(i));
            }
        }
        pageNumbers = keptPages;
        favoritesSection.put("Pages", pageNumbers);
        pageGrid.removeView(view);
        String content = root.toString();
        try {
            // Creates the folder so FileWriter can create the file; a failed write is only logged,
            // so the list and grid still change on screen even when nothing is saved.
            new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName()).mkdirs();
            FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + getPackageName() + "/favorites.fav");
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        try {
            // The list removeFavorite saved, else the bundled one. If parsing fails, root stays
            // null.
            File saved = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + getPackageName() + "/favorites.fav");
            // This is the same path removeFavorite writes, so removals carry over to the next
            // launch.
            root = new JSONObject(saved.exists() ? new String(new AtomicFile(saved).readFully(), "UTF-8")
                    : readAssetText("MeuSidur2.msidur"));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        scrollView = (ScrollView) findViewById(R.id.mainFavoritesLayout);
        layoutInflater = getLayoutInflater();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Removes the grid built on the previous resume so that grids don't pile up in the
            // ScrollView.
            scrollView.removeView(pageGrid);
            pageGrid = null;

            favoritesSection = root.getJSONObject("Favorites");
            pageNumbers = favoritesSection.getJSONArray("Pages");

            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Gives one column per 48dp of screen width, truncated: a width that AppGlobals.pxToDp
            // reports as 360 gives 360 / 48 = 7 columns.
            columnCount = AppGlobals.pxToDp(metrics.widthPixels) / 48;

            pageGrid = (GridLayout) layoutInflater.inflate(R.layout.button_grid, null);

            pageGrid.setColumnCount(columnCount);
            scrollView.addView(pageGrid);

            for (int i = 0; i < pageNumbers.length(); i++) {
                pageButton = new Button(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppGlobals.dpToPx(48), AppGlobals.dpToPx(48));
                pageButton.setLayoutParams(params);
                pageButton.setBackgroundResource(R.mipmap.bt_stone);
                pageButton.setGravity(Gravity.CENTER);
                // The text is the page number, which openPage parses back with Integer.parseInt.
                pageButton.setText(pageNumbers.getString(i));
                pageButton.setOnClickListener(new FavoritesClickListener(this));
                pageButton.setOnLongClickListener(new FavoritesLongClickListener(this));

                pageButton.setId(pageNumbers.getInt(i) + favoriteIdBase);
                pageGrid.addView(pageButton);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Open the clicked page
    public void openPage(View view) {
        // Expects a Button whose text is an integer; anything else throws ClassCastException or
        // NumberFormatException.
        Button targetButton = (Button) view;
        CharSequence pageText = targetButton.getText();

        Intent viewPages = new Intent(Favorites.this, Pages.class);
        viewPages.putExtra("origin", "favorites");
        viewPages.putExtra("startPage", Integer.parseInt((String)pageText));
        startActivity(viewPages);
    }
}
