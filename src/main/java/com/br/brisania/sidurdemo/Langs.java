/*
 * Lets the user pick the app language and marks the current choice by enlarging it. onCreate must
 * run first, because it loads the shared preferences and their editor from
 * AppGlobals.mainActivityName, wires the four flag buttons to their listeners and highlights the
 * stored "lang" value. When no value is stored, it highlights the device locale's language
 * instead. setLanguage maps a code ("pt", "en", "es", "iw") to a slot and changes anything only if
 * that code differs from AppGlobals.language. It then updates the global, writes "lang", shows a
 * toast and re-runs highlightSelected. highlightSelected first resets the views and then bolds one
 * label.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class Langs extends android.support.v7.app.AppCompatActivity {

    Context context;
    RelativeLayout layout;
    /**
     * Preferences file named by AppGlobals.mainActivityName; its "lang" entry holds the chosen
     * code.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    TextView portugueseLabel;
    TextView spanishLabel;
    TextView englishLabel;
    TextView hebrewLabel;

    /**
     * Restyles every TextView child of layout from index 1 onward (Buttons count, as Button
     * extends TextView) to the default face at 16sp. It then sets the chosen language's label to
     * bold at 22sp. A code outside the four keeps index -1, so every label is left plain.
     */
    private void highlightSelected(String lang) {
        int languageIndex = -1;
        // The loop starts at 1, so the child at index 0 keeps its style.
        for (int i = 1; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.DEFAULT);
                ((TextView) view).setTextSize(16);
            }
        }
        switch (lang) {
            case "pt":
                languageIndex = 0;
                break;
            case "en":
                languageIndex = 1;
                break;
            case "es":
                languageIndex = 2;
                break;
            case "iw":
                languageIndex = 3;
                break;
        }
        switch (languageIndex) {
            case 0:
                portugueseLabel.setTypeface(Typeface.DEFAULT_BOLD);
                portugueseLabel.setTextSize(22);
                break;
            case 1:
                englishLabel.setTypeface(Typeface.DEFAULT_BOLD);
                englishLabel.setTextSize(22);
                break;
            case 2:
                spanishLabel.setTypeface(Typeface.DEFAULT_BOLD);
                spanishLabel.setTextSize(22);
                break;
            case 3:
                hebrewLabel.setTypeface(Typeface.DEFAULT_BOLD);
                hebrewLabel.setTextSize(22);
                break;
        }
    }

    public final void setLanguage(String language) {

        final String[] langs = {"Português", "English", "Español", "\u05e2\u05d1\u05e8\u05d9\u200e"};

        int languageIndex = -1;
        // Same code-to-slot mapping as highlightSelected; an unknown code leaves -1 and no case
        // below runs.
        switch (language) {
            case "pt":
                languageIndex = 0;
                break;
            case "en":
                languageIndex = 1;
                break;
            case "es":
                languageIndex = 2;
                break;
            case "iw":
                languageIndex = 3;
                break;
        }

        switch (languageIndex) {
            case 0:
                // Choosing the language that is already active does nothing, so no toast appears
                // and the highlight stays as it is.
                if (!AppGlobals.language.equals("pt")) {
                    AppGlobals.language = "pt";
                    preferencesEditor.putString("lang", "pt");
                    ToastHelper.getInstance(this).showMessage(getString(R.string.Portuguese));
                    highlightSelected("pt");
                }
                break;
            case 1:
                if (!AppGlobals.language.equals("en")) {
                    AppGlobals.language = "en";
                    preferencesEditor.putString("lang", "en");
                    ToastHelper.getInstance(this).showMessage(getString(R.string.English));
                    highlightSelected("en");
                }
                break;
            case 2:
                if (!AppGlobals.language.equals("es")) {
                    AppGlobals.language = "es";
                    preferencesEditor.putString("lang", "es");
                    highlightSelected("es");
                    ToastHelper.getInstance(this).showMessage(getString(R.string.Spanish));
                }
                break;
            case 3:
                if (!AppGlobals.language.equals("iw")) {
                    AppGlobals.language = "iw";
                    preferencesEditor.putString("lang", "iw");
                    highlightSelected("iw");
                    ToastHelper.getInstance(this).showMessage(getString(R.string.Hebrew));
                }
                break;
        }
        // commit runs on every call, even when nothing was put, and writes the "lang" change
        // synchronously.
        preferencesEditor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_langs);
        context = this;
        preferences = getSharedPreferences(AppGlobals.mainActivityName, MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(R.string.idiomas);
        layout = (RelativeLayout) findViewById(R.id.RLMain);

        portugueseLabel = (TextView) findViewById(R.id.txtBrazil);
        spanishLabel = (TextView) findViewById(R.id.txtSpain);
        englishLabel = (TextView) findViewById(R.id.txtUSA);
        hebrewLabel = (TextView) findViewById(R.id.txtIsrael);

        Button buttonBrazil = (Button) findViewById(R.id.buttonBrazil);
        buttonBrazil.setOnClickListener(new PtLangClickListener(this));

        Button buttonSpain = (Button) findViewById(R.id.buttonSpain);
        buttonSpain.setOnClickListener(new EsLangClickListener(this));

        Button buttonUSA = (Button) findViewById(R.id.buttonUSA);
        buttonUSA.setOnClickListener(new WaitClickListener(this));

        Button buttonIsrael = (Button) findViewById(R.id.buttonIsrael);
        buttonIsrael.setOnClickListener(new ComingSoonClickListener(this));

        // Falls back to the device locale's language code when "lang" was never stored; only the
        // four handled codes get highlighted.
        String currentLang = this.preferences.getString("lang", Locale.getDefault().getLanguage());

        highlightSelected(currentLang);
    }

}
