/*
 * Lets the user pick fonts, font sizes, alignment, a first-letter font and a zoom level for the
 * reading pages, and turns those picks into edits of the language's style.css on external storage.
 * onCreate restores each widget from the "PagesOptions" preferences and loads style.css into
 * cssLines. When a menu action is chosen, applyStyles compares each widget with its stored value
 * and patches cssLines through replaceCssRule for those that differ. It then writes the lines
 * back, commits the new values and reloads the open Pages and Sidur web views so they show the new
 * styles.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class PagesOptions extends android.support.v7.app.AppCompatActivity {
	SharedPreferences prefs;
	/**
	 * One editor is shared by every check in applyStyles; its puts stay pending until the commit
	 * after style.css has been written.
	 */
	SharedPreferences.Editor prefsEditor;
	Spinner ntvFontSpinner;
	Spinner ntvFontSizeSpinner;
	Spinner ntvAlignSpinner;
	Spinner transFontSpinner;
	Spinner transFontSizeSpinner;
	Spinner transAlignSpinner;
	Spinner expFontSpinner;
	Spinner expFontSizeSpinner;
	Spinner expAlignSpinner;
	Spinner titleFontSpinner;
	Spinner titleFontSizeSpinner;
	Spinner firstLetterFontSpinner;
	CheckBox firstLetterIgnoreCheckBox;
	Spinner zoomSpinner;
	/**
	 * Lines of style.css as split in onCreate, with the trailing "null" line as the last element;
	 * stays null if the file could not be read.
	 */
	public String[] cssLines;

	/**
	 * Reads the whole file into one string, adding a "\n" after each line.
	 */
	private static String readFile(String absolutePath) throws IOException {
		FileInputStream fs;
		fs = new FileInputStream(absolutePath);
		String fileData = "";
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		String strLine;
		do {
			strLine = br.readLine();
			fileData = fileData + strLine + "\n";
		} while (strLine != null);
		br.close();
		return fileData;
	}

	// The last entry holds the trailing "null" appended by readFile, so it is not written.
	private static void writeLines(String absolutePath, String[] lines) throws IOException {
		// FileWriter opened with a path alone replaces the file's existing contents instead of
		// appending.
		FileWriter fileWriter = new FileWriter(absolutePath);
		for (int i = 0; i < lines.length - 1; i++) {
			fileWriter.write(lines[i] + "\n");
		}
		fileWriter.close();
	}

	// Replaces the given property inside the block whose body starts two lines after the selector line.
	// Lines that style.css could not give (null) change nothing.
	private static void replaceCssRule(String[] lines, String selector, String rule, String value) {
		// The outer index is shared with the inner scan, so after a block is patched the search
		// resumes just past its closing brace.
		for (int i = 0; lines != null && i < lines.length; i++) {
			boolean found = lines[i].contains(selector);
			// A line counts as the selector only if it contains the selector and is at most one
			// character longer, e.g. "body{" matches "body" but "body p{" does not.
			if (lines[i].length() <= selector.length() + 1 & found) {
				i += 2;
				// Every line up to the next one containing "}" is checked, so a property repeated
				// in the block is replaced each time.
				for (; !lines[i].contains("}"); i++) {
					if (lines[i].contains(rule) && rule.length() > 0) {
						// The whole line is rebuilt, dropping any indentation, e.g. rule
						// "font-size" with value "18" gives "font-size:18;".
						lines[i] = rule + ":" + value + ";";
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		ntvFontSpinner = (Spinner) findViewById(R.id.spNtvFont);
		ntvFontSizeSpinner = (Spinner) findViewById(R.id.spNtvFontSize);
		ntvAlignSpinner = (Spinner) findViewById(R.id.spNtvAlign);
		transFontSpinner = (Spinner) findViewById(R.id.spTransFont);
		transFontSizeSpinner = (Spinner) findViewById(R.id.spTransFontSize);
		transAlignSpinner = (Spinner) findViewById(R.id.spTransAlign);
		expFontSpinner = (Spinner) findViewById(R.id.spExpFont);
		expFontSizeSpinner = (Spinner) findViewById(R.id.spExpFontSize);
		expAlignSpinner = (Spinner) findViewById(R.id.spExpAlign);
		titleFontSpinner = (Spinner) findViewById(R.id.spTitleFont);
		titleFontSizeSpinner = (Spinner) findViewById(R.id.spTitleFontSize);
		firstLetterFontSpinner = (Spinner) findViewById(R.id.spFirstLetterFont);
		firstLetterIgnoreCheckBox = (CheckBox) findViewById(R.id.chkFirstLetterIgnore);
		zoomSpinner = (Spinner) findViewById(R.id.spZoom);
		// Private preferences keep spinner positions, not CSS values; a missing key gives position
		// 0 or an unchecked box.
		prefs = getSharedPreferences("PagesOptions", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		ntvFontSpinner.setSelection(prefs.getInt("ParagraphNtvFont", 0));
		ntvFontSizeSpinner.setSelection(prefs.getInt("ParagraphNtvFontSize", 0));
		ntvAlignSpinner.setSelection(prefs.getInt("ParagraphNtvFontAlign", 0));
		transFontSpinner.setSelection(prefs.getInt("ParagraphTransFont", 0));
		transFontSizeSpinner.setSelection(prefs.getInt("ParagraphTransFontSize", 0));
		transAlignSpinner.setSelection(prefs.getInt("ParagraphTransFontAlign", 0));
		expFontSpinner.setSelection(prefs.getInt("ParagraphExpFont", 0));
		expFontSizeSpinner.setSelection(prefs.getInt("ParagraphExpFontSize", 0));
		expAlignSpinner.setSelection(prefs.getInt("ParagraphExpFontAlign", 0));
		titleFontSpinner.setSelection(prefs.getInt("TitleFont", 0));
		titleFontSizeSpinner.setSelection(prefs.getInt("TitleFontSize", 0));
		firstLetterFontSpinner.setSelection(prefs.getInt("FirstLetterFont", 0));
		firstLetterIgnoreCheckBox.setChecked(prefs.getBoolean("chkFirstLetterIgnore", false));
		zoomSpinner.setSelection(prefs.getInt("Zoom", 0));
		// The user cannot toggle the box; its state comes only from the stored
		// "chkFirstLetterIgnore", which this activity does not write.
		firstLetterIgnoreCheckBox.setClickable(false);
		firstLetterIgnoreCheckBox.setEnabled(false);
		try {
			// Splitting on runs of CR/LF drops blank lines, e.g. "a\n\nb\n" is read as
			// "a\n\nb\nnull\n" and split into a, b, null, so writeLines later writes only a and b.
			cssLines = readFile(Environment.getExternalStorageDirectory() +
					"/Android/data/" + getPackageName() + "/" + AppGlobals.language +
					"/style.css").split("[\\r\\n]+");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only settings whose position differs from the committed preference are rewritten in
	 * style.css. The comparisons read prefs, not the editor, so puts earlier in this method do not
	 * affect later checks.
	 */
	private void applyStyles() {
		if (ntvFontSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphNtvFont", 0)) {
			prefsEditor.putInt("ParagraphNtvFont", ntvFontSpinner.getSelectedItemPosition());
			//@font-face/*ParagraphNtv*/
			switch (ntvFontSpinner.getSelectedItemPosition()) {
				// Only positions 0 to 2 have a font; any other position is stored but leaves
				// style.css as it is.
				case 0:
					replaceCssRule(cssLines, "@font-face/*ParagraphNtv*/", "src",
							"url(\"file:///android_asset/fonts/Milonga.ttf\");");
					break;
				case 1:
					replaceCssRule(cssLines, "@font-face/*ParagraphNtv*/", "src",
							"url(\"file:///android_asset/fonts/verdana.ttf\");");
					break;
				case 2:
					replaceCssRule(cssLines, "@font-face/*ParagraphNtv*/", "src",
							"url(\"file:///android_asset/fonts/Vidaloka-Regular.ttf\");");
					break;
			}
		}
		if (ntvFontSizeSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphNtvFontSize", 0)) {
			// The spinner's item text is used verbatim as the CSS value, so it must already be in
			// the form style.css expects.
			String fontSize = ntvFontSizeSpinner.getSelectedItem().toString();
			prefsEditor.putInt("ParagraphNtvFontSize", ntvFontSizeSpinner.getSelectedItemPosition());
			// Both the first and the continuation paragraph classes get the same size so they stay
			// matched.
			replaceCssRule(cssLines, "p.ParagraphNtv", "font-size", fontSize);
			replaceCssRule(cssLines, "p.ContParagraphNtv", "font-size", fontSize);
		}
		if (ntvAlignSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphNtvFontAlign", 0)) {
			// Positions 0 to 3 map to left, center, justify and right; the position is stored
			// after the CSS is changed.
			switch (ntvAlignSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "p.ParagraphNtv", "text-align", "left");
					replaceCssRule(cssLines, "p.ContParagraphNtv", "text-align", "left");
					break;
				case 1:
					replaceCssRule(cssLines, "p.ParagraphNtv", "text-align", "center");
					replaceCssRule(cssLines, "p.ContParagraphNtv", "text-align", "center");
					break;
				case 2:
					replaceCssRule(cssLines, "p.ParagraphNtv", "text-align", "justify");
					replaceCssRule(cssLines, "p.ContParagraphNtv", "text-align", "justify");
					break;
				case 3:
					replaceCssRule(cssLines, "p.ParagraphNtv", "text-align", "right");
					replaceCssRule(cssLines, "p.ContParagraphNtv", "text-align", "right");
					break;
			}
			prefsEditor.putInt("ParagraphNtvFontAlign", ntvAlignSpinner.getSelectedItemPosition());
		}
		if (transFontSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphTransFont", 0)) {
			prefsEditor.putInt("ParagraphTransFont", transFontSpinner.getSelectedItemPosition());
			//@font-face/*ParagraphTrans*/
			switch (transFontSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "@font-face/*ParagraphTrans*/", "src",
							"url(\"file:///android_asset/fonts/Tulia_regular.otf\");");
					break;
				case 1:
					replaceCssRule(cssLines, "@font-face/*ParagraphTrans*/", "src",
							"url(\"file:///android_asset/fonts/HARNGTON.TTF\");");
					break;
				case 2:
					replaceCssRule(cssLines, "@font-face/*ParagraphTrans*/", "src",
							"url(\"file:///android_asset/fonts/Typography times.ttf\");");
					break;
			}
		}

		if (transFontSizeSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphTransFontSize", 0)) {
			String fontSize = transFontSizeSpinner.getSelectedItem().toString();
			prefsEditor.putInt("ParagraphTransFontSize", transFontSizeSpinner.getSelectedItemPosition());
			replaceCssRule(cssLines, "p.ParagraphTrans", "font-size", fontSize);
			replaceCssRule(cssLines, "p.ContParagraphTrans", "font-size", fontSize);
		}
		if (transAlignSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphTransFontAlign", 0)) {
			switch (transAlignSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "p.ParagraphTrans", "text-align", "left");
					replaceCssRule(cssLines, "p.ContParagraphTrans", "text-align", "left");
					break;
				case 1:
					replaceCssRule(cssLines, "p.ParagraphTrans", "text-align", "center");
					replaceCssRule(cssLines, "p.ContParagraphTrans", "text-align", "center");
					break;
				case 2:
					replaceCssRule(cssLines, "p.ParagraphTrans", "text-align", "justify");
					replaceCssRule(cssLines, "p.ContParagraphTrans", "text-align", "justify");
					break;
				case 3:
					replaceCssRule(cssLines, "p.ParagraphTrans", "text-align", "right");
					replaceCssRule(cssLines, "p.ContParagraphTrans", "text-align", "right");
					break;
			}
			prefsEditor.putInt("ParagraphTransFontAlign", transAlignSpinner.getSelectedItemPosition());
		}
		if (expFontSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphExpFont", 0)) {
			prefsEditor.putInt("ParagraphExpFont", expFontSpinner.getSelectedItemPosition());
			//@font-face/*ParagraphExp*/
			switch (expFontSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "@font-face/*ParagraphExp*/", "src",
							"url(\"file:///android_asset/fonts/PAPYRUS.TTF\");");
					break;
				case 1:
					replaceCssRule(cssLines, "@font-face/*ParagraphExp*/", "src",
							"url(\"file:///android_asset/fonts/Wachinanga-font.ttf\");");
					break;
				case 2:
					replaceCssRule(cssLines, "@font-face/*ParagraphExp*/", "src",
							"url(\"file:///android_asset/fonts/WashingtonText.ttf\");");
					break;
			}
		}
		if (expFontSizeSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphExpFontSize", 0)) {
			String fontSize = expFontSizeSpinner.getSelectedItem().toString();
			prefsEditor.putInt("ParagraphExpFontSize", expFontSizeSpinner.getSelectedItemPosition());
			replaceCssRule(cssLines, "p.ParagraphExp", "font-size", fontSize);
			replaceCssRule(cssLines, "p.ContParagraphExp", "font-size", fontSize);
		}
		if (expAlignSpinner.getSelectedItemPosition() != prefs.getInt("ParagraphExpFontAlign", 0)) {
			switch (expAlignSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "p.ParagraphExp", "text-align", "left");
					replaceCssRule(cssLines, "p.ContParagraphExp", "text-align", "left");
					break;
				case 1:
					replaceCssRule(cssLines, "p.ParagraphExp", "text-align", "center");
					replaceCssRule(cssLines, "p.ContParagraphExp", "text-align", "center");
					break;
				case 2:
					replaceCssRule(cssLines, "p.ParagraphExp", "text-align", "justify");
					replaceCssRule(cssLines, "p.ContParagraphExp", "text-align", "justify");
					break;
				case 3:
					replaceCssRule(cssLines, "p.ParagraphExp", "text-align", "right");
					replaceCssRule(cssLines, "p.ContParagraphExp", "text-align", "right");
					break;
			}
			prefsEditor.putInt("ParagraphExpFontAlign", expAlignSpinner.getSelectedItemPosition());
		}
		if (titleFontSpinner.getSelectedItemPosition() != prefs.getInt("TitleFont", 0)) {
			prefsEditor.putInt("TitleFont", titleFontSpinner.getSelectedItemPosition());
			//@font-face/*TitleFont*/
			switch (titleFontSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "@font-face/*TitleFont*/", "src",
							"url(\"file:///android_asset/fonts/Showboat.ttf\");");
					break;
				case 1:
					replaceCssRule(cssLines, "@font-face/*TitleFont*/", "src",
							"url(\"file:///android_asset/fonts/vtks encantar.ttf\");");
					break;
				case 2:
					replaceCssRule(cssLines, "@font-face/*TitleFont*/", "src",
							"url(\"file:///android_asset/fonts/Top Secret.ttf\");");
					break;
			}
		}
		if (titleFontSizeSpinner.getSelectedItemPosition() != prefs.getInt("TitleFontSize", 0)) {
			String fontSize = titleFontSizeSpinner.getSelectedItem().toString();
			prefsEditor.putInt("TitleFontSize", titleFontSizeSpinner.getSelectedItemPosition());
			replaceCssRule(cssLines, "p.ParagraphTitle", "font-size", fontSize);
			// The title size item must be a plain integer for parseInt; the subtitle is set four
			// smaller, e.g. title "20" gives subtitle "16".
			int subtitleSize = Integer.parseInt(fontSize);
			subtitleSize = subtitleSize - 4;
			replaceCssRule(cssLines, "p.ParagraphSubTitle", "font-size", String.valueOf(subtitleSize));
		}
		// The first-letter and first-word font blocks are changed together, and only when the
		// ignore box is unchecked.
		if (firstLetterFontSpinner.getSelectedItemPosition() != prefs.getInt("FirstLetterFont", 0) && !firstLetterIgnoreCheckBox.isChecked()) {
			prefsEditor.putInt("FirstLetterFont", firstLetterFontSpinner.getSelectedItemPosition());
			//@font-face/*FirstLetter*/
			//@font-face/*FirstWord*/
			switch (firstLetterFontSpinner.getSelectedItemPosition()) {
				case 0:
					replaceCssRule(cssLines, "@font-face/*FirstLetter*/", "src",
							"url(\"file:///android_asset/fonts/Showboat.ttf\");");
					replaceCssRule(cssLines, "@font-face/*FirstWord*/", "src",
							"url(\"file:///android_asset/fonts/Showboat.ttf\");");
					break;
				case 1:
					replaceCssRule(cssLines, "@font-face/*FirstLetter*/", "src",
							"url(\"file:///android_asset/fonts/HARNGTON.TTF\");");
					replaceCssRule(cssLines, "@font-face/*FirstWord*/", "src",
							"url(\"file:///android_asset/fonts/HARNGTON.TTF\");");
					break;
				case 2:
					replaceCssRule(cssLines, "@font-face/*FirstLetter*/", "src",
							"url(\"file:///android_asset/fonts/WashingtonText.ttf\");");
					replaceCssRule(cssLines, "@font-face/*FirstWord*/", "src",
							"url(\"file:///android_asset/fonts/WashingtonText.ttf\");");
					break;
			}
		}
		if (zoomSpinner.getSelectedItemPosition() != prefs.getInt("Zoom", 0)) {
			String zoomPerc = zoomSpinner.getSelectedItem().toString();
			prefsEditor.putInt("Zoom", zoomSpinner.getSelectedItemPosition());
			// The zoom item text is used as the value of the "zoom" property in the block whose
			// selector line is just "body".
			replaceCssRule(cssLines, "body", "zoom", zoomPerc);
		}
		// The commit follows a successful write, so a failed write leaves the stored positions
		// unchanged and the next apply detects the same differences again.
		try {
			writeLines(Environment.getExternalStorageDirectory() +
					"/Android/data/" + getPackageName() + "/" + AppGlobals.language +
					"/style.css", cssLines);
			// commit stores the new positions synchronously, once style.css holds them.
			prefsEditor.commit();
		} catch (Exception e) {
			// Any failure in writing, including a null cssLines after a failed read, lands here
			// and is reported with a toast instead of ending the activity.
			e.printStackTrace();
			Toast.makeText(this, "IOException closing style.css", Toast.LENGTH_SHORT).show();
		}
		// Reloading each non-null web view of the running Pages and Sidur instances makes them
		// read the rewritten style.css.
		if (Pages.getInstance() != null) {
			Pages pages = Pages.getInstance();
			if (pages.currentWebView != null) {
				pages.currentWebView.reload();
			}
			if (pages.prevWebView != null) {
				pages.prevWebView.reload();
			}
			if (pages.nextWebView != null) {
				pages.nextWebView.reload();
			}
		}
		if (Sidur.getInstance() != null) {
			Sidur sidur = Sidur.getInstance();
			if (sidur.currentWebView != null) {
				sidur.currentWebView.reload();
			}
			if (sidur.prevWebView != null) {
				sidur.prevWebView.reload();
			}
			if (sidur.nextWebView != null) {
				sidur.nextWebView.reload();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.options, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		switch (item.getItemId()) {
			// The styles are applied before the preview opens, so the example page reads the
			// updated style.css.
			case R.id.optionsPreview:
				applyStyles();
				startActivity(new Intent(this, ExampleHtm.class));
				break;
			case R.id.optionsApplyClose:
				// The styles are applied and the activity is closed, even if the write failed.
				applyStyles();
				finish();
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}
		return retVal;
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// Only forwards to the superclass; the widget state is restored from preferences in
		// onCreate, not from this bundle.
		super.onSaveInstanceState(outState, outPersistentState);
	}
}
