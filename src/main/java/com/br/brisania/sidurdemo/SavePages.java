/*
 * Loads a stored personal sidur, a JSON file chosen by the "sidurname" extra, and fills a spinner
 * with its group titles, ordered by each group's Pos. It also keeps the "page" extra, with a
 * default of 1. The spinner position is saved in preferences on each selection. It is reset to 0
 * whenever a different sidur is opened than the one stored as "sidurcurrent". The Add and Cancel
 * buttons are handed this activity through AddToGroupClickListener and FinishClickListener. The
 * static helpers check for or add an int id in a JSONArray, adding it only when it is absent.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavePages extends android.support.v7.app.AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Button mySidurButton;
    LinearLayout mainLayout;
    TextView sidurNameView;
    String sidurName;
    /**
     * The page number from the "page" extra, or 1 when the extra is absent.
     */
    int page;
    ArrayAdapter adapter;
    /**
     * Stays null when the file cannot be parsed, and then the spinner gets no adapter.
     */
    JSONObject sidurJson;
    /**
     * Scratch holder for the group being checked while titles are built.
     */
    JSONObject groupJson;
    JSONArray pagesArray;
    JSONArray namesArray;
    Spinner groupSpinner;
    List titles;

    private String sidurCurrent;

    /**
     * Reads the whole file in one call, with the buffer sized by available(), and decodes it as
     * UTF-8. On an IOException, such as a missing file, it prints the trace and returns null.
     */
    private static String readFileText(final String filePath) {
        String fileString = null;
        try {
            @SuppressWarnings("resource") InputStream is = new FileInputStream(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();

            // byte buffer into a string
            fileString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }

    /**
     * Scans the array for the id and appends it at the end only if it is not found. The array
     * passed in is changed and returned. Example: [3, 5] with 5 stays [3, 5], and with 7 becomes
     * [3, 5, 7]. An element that cannot be read as an int throws JSONException.
     */
    public static JSONArray addIfAbsent(int id, JSONArray ja) throws JSONException {
        boolean exists = false;
        for (int i = 0; i < ja.length(); i++) {
            if (ja.getInt(i) == id) {
                exists = true;
                break;
            }
        }
        if (!exists)
            ja.put(id);
        return ja;
    }

    // true if the array holds the given id; a null array holds nothing
    static boolean containsId(int id, JSONArray ja) throws JSONException {
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                if (ja.getInt(i) == id) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savepages);

        page = getIntent().getIntExtra("page",1);
        sidurNameView = (TextView) findViewById(R.id.textViewSvPageSidurName);
        mainLayout = (LinearLayout) findViewById(R.id.SPMainLayout);

        // A tap on the empty layout hides the soft keyboard, if some view has focus.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close keyboard if the user click outside edit-text
                View v = getCurrentFocus();
                if(v!=null)
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        prefs = getSharedPreferences(AppGlobals.savePagesName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        sidurName = getIntent().getStringExtra("sidurname");

        sidurCurrent = prefs.getString("sidurcurrent","qwertyuiopsdfghnjmklzxcvbnm127890425678904875");
        // Opening a different sidur than the last one restarts the spinner at its first group. The
        // same sidur keeps its saved position.
        if(!sidurName.equals(sidurCurrent)) {
            prefsEditor.putInt("spinnerPos", 0);
            prefsEditor.putString("sidurcurrent", sidurName);
            prefsEditor.apply();
        }

        sidurNameView.setText(sidurName);
        mySidurButton = (Button) findViewById(R.id.btMySidur);

        mySidurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(SavePages.this,MySidur.class);
                startActivity(intent);
            }
        });

        try {
            // The file path is <external storage>/Android/data/<package>/<language>/<sidur
            // name>.msidur.
            String json = readFileText(Environment.getExternalStorageDirectory() + "/Android/data/"+ getPackageName() +"/" + AppGlobals.language + "/"+sidurName + ".msidur");
            sidurJson = new JSONObject(json);
        } catch (JSONException e) {
            // Text that is not valid JSON leaves sidurJson null; the screen stays open but the
            // spinner is not filled.
            sidurJson = null;
        } catch (NullPointerException e) {
            sidurJson = null;
            Main.toastHelper.showMessage(getString(R.string.InvalidSidurFile));
            // finish does not end onCreate; the rest still runs, and with sidurJson null the
            // spinner setup is skipped.
            finish();
        }

        findViewById(R.id.btSPAdd).setOnClickListener(new AddToGroupClickListener(this));
        findViewById(R.id.btSPCancel).setOnClickListener(new FinishClickListener(this));
        groupSpinner = (Spinner) findViewById(R.id.spinnerSPGroup);
        groupSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved on every selection, so the next visit to the same sidur restores it below.
                prefsEditor.putInt("spinnerPos", groupSpinner.getSelectedItemPosition());
                prefsEditor.apply();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // create array of spinner
        titles = new ArrayList();
        int pos = 1;
        if(sidurJson != null) {
            namesArray = sidurJson.names();
            // Builds titles in Pos order. Each pass looks for the entry whose Pos equals pos,
            // appends its Title, then moves pos on. For example, entries with Pos 2, 3, 1 give the
            // titles for 1, 2, 3. A pos with no entry adds nothing, and a JSONException likewise
            // only skips that pos. Positions stop at the number of entries, the last one valid.
            while (namesArray != null && titles.size() < namesArray.length() && pos <= namesArray.length()) {
                try {
                    for (int i = 0; i < namesArray.length(); i++) {
                        groupJson = sidurJson.getJSONObject((String) namesArray.get(i));
                        if (groupJson.getInt("Pos") == pos) {
                            titles.add(groupJson.getString("Title"));
                            break;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                pos++;
            }

            //Создается адаптер
            adapter = new ArrayAdapter(this, R.layout.spinner_custom, titles);
            adapter.setDropDownViewResource(R.layout.spinner_custom);
            //Устанавливается адаптер в спинер
            groupSpinner.setAdapter(adapter);
            // Restores the saved position, which is 0 right after a change of sidur.
            groupSpinner.setSelection(prefs.getInt("spinnerPos", 0));

        }
    } // end on create

}
