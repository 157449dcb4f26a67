/*
 * Checks the language screen. The Spain and Brazil buttons set AppGlobals.language, store it under
 * "lang" in Main's preferences, toast the language name and bold its label. Only Portuguese has
 * the dictionary. A restarted Main shows Spanish strings after Spain. USA and Israel only show a
 * message, change no language and store nothing.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;

public class LangsTest extends AppTest {

    /**
     * True only when the label's typeface style is exactly bold; the chosen language is marked
     * this way.
     */
    private static boolean bold(Langs langs, int label) {
        return ((TextView) langs.findViewById(label)).getTypeface().getStyle() == Typeface.BOLD;
    }

    /**
     * Reads the language saved under "lang"; null means no button has stored one.
     */
    private String storedLang() {
        return app.getSharedPreferences(AppGlobals.mainActivityName, 0).getString("lang", null);
    }

    @Test
    public void brazilAndSpainSwitchTheLanguageAndOnlyPortugueseHasTheDictionary() {
        Main main = startMain();
        byText(main, R.string.idiomas).performClick();
        Langs langs = next(main, Langs.class);
        // Portuguese is the default before any button is pressed.
        assertTrue(bold(langs, R.id.txtBrazil));
        langs.findViewById(R.id.buttonSpain).performClick();
        assertEquals("es", AppGlobals.language);
        assertEquals("es", storedLang());
        assertEquals(langs.getString(R.string.Spanish), lastToast());
        assertTrue(bold(langs, R.id.txtSpain));
        assertFalse(bold(langs, R.id.txtBrazil));
        // With Spanish set, Dictionary only shows the unavailable toast and starts no screen.
        byText(main, R.string.Dictionary).performClick();
        assertEquals(main.getString(R.string.unavailable), lastToast());
        assertNull(nextIntent(main));
        langs.findViewById(R.id.buttonBrazil).performClick();
        assertEquals("pt", AppGlobals.language);
        assertEquals("pt", storedLang());
        assertEquals(langs.getString(R.string.Portuguese), lastToast());
        assertTrue(bold(langs, R.id.txtBrazil));
        assertFalse(bold(langs, R.id.txtSpain));
        // Back on Portuguese, Dictionary starts again.
        byText(main, R.string.Dictionary).performClick();
        next(main, Dictionary.class);
    }

    @Test
    public void spainMakesMainSpanishAfterARestartAndBrazilBringsPortugueseBack() {
        Main main = startMain();
        byText(main, R.string.idiomas).performClick();
        next(main, Langs.class).findViewById(R.id.buttonSpain).performClick();
        // A new Main takes the stored Spanish, so its dictionary label and drawer titles are in
        // Spanish.
        main = startMain();
        byText(main, "Diccionario").performClick();
        assertEquals("No disponible en este idioma", lastToast());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Acerca de", drawer.getMenu().findItem(R.id.nav_about).getTitle());
        byText(main, R.string.idiomas).performClick();
        next(main, Langs.class).findViewById(R.id.buttonBrazil).performClick();
        // A fresh Main after Brazil has the Portuguese dictionary label again.
        byText(startMain(), "Dicionário");
    }

    @Test
    public void usaAndIsraelOnlyShowTheirMessages() {
        Main main = startMain();
        byText(main, R.string.idiomas).performClick();
        Langs langs = next(main, Langs.class);
        // USA and Israel each show their message, and afterwards the language is still pt, nothing
        // is stored and Brazil stays bold.
        langs.findViewById(R.id.buttonUSA).performClick();
        assertEquals(langs.getString(R.string.Wait), lastToast());
        langs.findViewById(R.id.buttonIsrael).performClick();
        assertEquals(langs.getString(R.string.soon), lastToast());
        assertEquals("pt", AppGlobals.language);
        assertNull(storedLang());
        assertTrue(bold(langs, R.id.txtBrazil));
    }
}
