/*
 * Checks the reader's options screen. Spinner positions are restored from the PagesOptions
 * preferences. Applying or previewing writes the changed rules into style.css in the language
 * folder, stores the new positions and reloads the open reader's WebView. Tests reach the options
 * from Sidur or Pages, as a user does, so the reload can be checked on that reader, and they read
 * the sheet back as text to match whole rule blocks.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PagesOptionsTest extends AppTest {

    /**
     * KEYS[i] is the preference key behind spinner SPINNERS[i]: both arrays hold 13 entries in the
     * same order, and the first test relies on that pairing.
     */
    static final String[] KEYS = {"ParagraphNtvFont", "ParagraphNtvFontSize", "ParagraphNtvFontAlign",
        "ParagraphTransFont", "ParagraphTransFontSize", "ParagraphTransFontAlign", "ParagraphExpFont",
        "ParagraphExpFontSize", "ParagraphExpFontAlign", "TitleFont", "TitleFontSize", "FirstLetterFont", "Zoom"};
    static final int[] SPINNERS = {R.id.spNtvFont, R.id.spNtvFontSize, R.id.spNtvAlign, R.id.spTransFont,
        R.id.spTransFontSize, R.id.spTransAlign, R.id.spExpFont, R.id.spExpFontSize, R.id.spExpAlign,
        R.id.spTitleFont, R.id.spTitleFontSize, R.id.spFirstLetterFont, R.id.spZoom};

    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the store the options screen restores its positions
     * from.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("PagesOptions", 0);
    }

    /**
     * Reads the sheet from disk on each call, so checks see what the last apply wrote.
     */
    String css() throws Exception {
        return new String(Files.readAllBytes(new File(langDir(), "style.css").toPath()), StandardCharsets.UTF_8);
    }

    static void select(PagesOptions options, int id, int pos) {
        ((Spinner) options.findViewById(id)).setSelection(pos);
    }

    @Test
    public void applyRestoresPositionsRewritesChangedRulesAndReloadsTheReader() throws Exception {
        Main main = startMain();
        // Every key is set to position 1 and the first-letter box is checked, so opening the
        // screen must restore exactly these.
        SharedPreferences.Editor stored = prefs().edit().putBoolean("chkFirstLetterIgnore", true);
        for (int i = 0; i < KEYS.length; i++) stored.putInt(KEYS[i], 1);
        stored.commit();
        byText(main, R.string.label_sidur).performClick();
        Sidur sidur = next(main, Sidur.class);
        byText(sidur, R.string.label_options).performClick();
        PagesOptions options = next(sidur, PagesOptions.class);
        for (int id : SPINNERS) assertEquals(1, ((Spinner) options.findViewById(id)).getSelectedItemPosition());
        assertTrue(((CheckBox) options.findViewById(R.id.chkFirstLetterIgnore)).isChecked());

        // Only these spinners move away from 1; the rest stay put and must keep their rules.
        select(options, R.id.spNtvFont, 2);
        select(options, R.id.spNtvFontSize, 3);
        select(options, R.id.spNtvAlign, 2);
        select(options, R.id.spTitleFontSize, 2);
        select(options, R.id.spFirstLetterFont, 2);
        select(options, R.id.spZoom, 5);
        options.onOptionsItemSelected(menuItem(options, R.id.optionsApplyClose));

        String css = css();
        // Position 2 of the native font writes a font-face rule whose url lies under the app's
        // asset fonts.
        assertTrue(css.contains("@font-face/*ParagraphNtv*/\n{\nfont-family:ParagraphNtv;\n"
                + "src:url(\"file:///android_asset/fonts/Vidaloka-Regular.ttf\");;\n}"));
        for (String p : new String[] {"p.ParagraphNtv", "p.ContParagraphNtv"}) {
            // Size and alignment land in both the paragraph rule and the continued-paragraph rule:
            // size position 3 is written as 24 and alignment position 2 as justify.
            assertTrue(css.contains(p + "\n{\nfont-family:ParagraphNtv,serif;\nfont-size:24;\ntext-align:justify;\n"));
        }
        // One title-size position sets both the title and the subtitle, here 28 and 24.
        assertTrue(css.contains("p.ParagraphTitle\n{\nfont-family:TitleFont,serif;\nfont-size:28;\n"));
        assertTrue(css.contains("p.ParagraphSubTitle\n{\nfont-family:TitleFont,serif;\nfont-size:24;\n"));
        // Zoom position 5 is written as 150%.
        assertTrue(css.contains("body\n{\nzoom:150%;\n"));
        // Unchanged positions and the ignored first letter leave their rules as they were.
        assertTrue(css.contains("p.ParagraphTrans\n{\nfont-family:ParagraphTrans,serif;\nfont-size:16px;\n"));
        assertTrue(css.contains("@font-face/*FirstLetter*/\n{\nfont-family:FirstLetter;\n"
                + "src:url(\"file:///android_asset/fonts/Milonga.ttf\");\n}"));

        // Size and zoom store their new positions, while FirstLetterFont keeps 1 although its
        // spinner moved to 2, because the ignore box is checked.
        assertEquals(3, prefs().getInt("ParagraphNtvFontSize", 0));
        assertEquals(5, prefs().getInt("Zoom", 0));
        assertEquals(1, prefs().getInt("FirstLetterFont", 0));
        // Apply reloads the reader that opened the options and then finishes the options screen.
        assertTrue(shadowOf(sidur.currentWebView).getReloadInvocations() > 0);
        assertTrue(options.isFinishing());
    }

    @Test
    public void withoutAStyleSheetApplySaysItCouldNotWriteIt() throws Exception {
        startMain();
        // With no sheet to rewrite, apply reports the failure through the toast checked below.
        new File(langDir(), "style.css").delete();
        PagesOptions options = start(PagesOptions.class, new Intent(app, PagesOptions.class));
        select(options, R.id.spZoom, 1);
        options.onOptionsItemSelected(menuItem(options, R.id.optionsApplyClose));
        assertEquals("IOException closing style.css", lastToast());
    }

    @Test
    public void everyFontTheOptionsChooseShipsInTheAssets() throws Exception {
        Main main = startMain();
        byText(main, R.string.label_sidur).performClick();
        Sidur sidur = next(main, Sidur.class);
        // Each pass sets all five font spinners to one position and hands every asset url the
        // sheet names to asset, so all three positions get checked. Each pass picks a different
        // position from the pass before, since unchanged positions leave their rules alone.
        for (int pos : new int[] {1, 2, 0}) {
            byText(sidur, R.string.label_options).performClick();
            PagesOptions options = next(sidur, PagesOptions.class);
            for (int id : new int[] {R.id.spNtvFont, R.id.spTransFont, R.id.spExpFont, R.id.spTitleFont,
                    R.id.spFirstLetterFont}) select(options, id, pos);
            options.onOptionsItemSelected(menuItem(options, R.id.optionsApplyClose));
            // The pattern stops at the closing quote, so group 1 is the asset path alone.
            Matcher url = Pattern.compile("file:///android_asset/([^\"]+)").matcher(css());
            while (url.find()) asset(url.group(1));
        }
    }

    @Test
    public void previewAppliesThenShowsTheModelPage() throws Exception {
        startMain();
        // This Pages instance, opened directly at startPage 4, is the reader the preview must
        // reload.
        Pages pages = start(Pages.class, new Intent(app, Pages.class).putExtra("startPage", 4));
        byText(pages, R.string.label_options).performClick();
        PagesOptions options = next(pages, PagesOptions.class);
        select(options, R.id.spZoom, 1);
        // Preview writes the sheet and preferences as apply does, with zoom position 1 written as
        // 80%. It reloads the reader but keeps the options open and starts ExampleHtm on the pt
        // model page.
        options.onOptionsItemSelected(menuItem(options, R.id.optionsPreview));
        assertTrue(css().contains("body\n{\nzoom:80%;\n"));
        assertEquals(1, prefs().getInt("Zoom", 0));
        assertTrue(shadowOf(pages.currentWebView).getReloadInvocations() > 0);
        assertFalse(options.isFinishing());
        ExampleHtm example = next(options, ExampleHtm.class);
        WebView model = example.findViewById(R.id.webViewExample);
        assertEquals("file:///android_asset/pt/pgModel.htm", shadowOf(model).getLastLoadedUrl());
    }
}
