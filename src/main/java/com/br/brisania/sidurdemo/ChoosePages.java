/*
 * onCreate nests a GridLayout in the ScrollView and gives every page button a PageSelectListener
 * built with this activity. chosenPages starts as an empty JSON array, and whatever it holds when
 * the send item is picked is what the caller receives.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Grid of numbered buttons, one per page from 1 to AppGlobals.pageLimit. "Send" returns
 * chosenPages as a JSON string in the "jsResult" extra with RESULT_OK.
 */
public class ChoosePages extends android.support.v7.app.AppCompatActivity {

    int columnCount = 1;
    GridLayout pageGrid;
    ScrollView scrollView;
    JSONArray chosenPages;
    String selectedPages = "";
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pages);

        try {
            chosenPages = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        scrollView = (ScrollView) findViewById(R.id.scrollViewChoosePages);
        int screenWidth = AppGlobals.getScreenWidth();
        int screenWidthInDP = AppGlobals.pxToDp(screenWidth);
        // One column per 48 dp of screen width, matching the button size: a 360 dp wide screen
        // gives 7 columns.
        columnCount = screenWidthInDP / 48;

        inflater = getLayoutInflater();
        pageGrid = (GridLayout) inflater.inflate(R.layout.button_grid, null);

        pageGrid.setColumnCount(columnCount);
        scrollView.addView(pageGrid);

        for (int counter = 1; counter <= AppGlobals.pageLimit; counter++) {

            Button pageButton = new Button(this);
            pageButton.setText(String.valueOf(counter));
            pageButton.setTextColor(Color.BLACK);
            pageButton.setGravity(Gravity.CENTER);
            pageButton.setTextSize(13);
            pageButton.setBackgroundResource(R.mipmap.bt_stone);
            pageButton.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.dpToPx(48), AppGlobals.dpToPx(48)));
            // The id is the page number plus 9000, so page 1 gets id 9001.
            pageButton.setId(counter + 9000);
            pageButton.setOnClickListener(new PageSelectListener(this));
            pageGrid.addView(pageButton);
        }

        scrollView.scrollBy(0, 1000);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.choose_pages, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean result = true;

        if (id == R.id.close_choose_pages) {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            finish();
        } else if (id == R.id.action_send) {
            Intent intent = new Intent();
            // Sent as JSON text, which is "[]" when the array holds nothing.
            intent.putExtra("jsResult",  chosenPages.toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
