/*
 * Process-wide static state shared by the activities: page, group and item positions, editing and
 * playback flags, preference file names, localized thank-you and update texts, plus helpers for
 * pixel conversion and creating folders on external storage. Every field is a mutable static with
 * no synchronization, so readers see the last write from any class. Values return to these
 * initializers only when the process starts again.
 */
package com.br.brisania.sidurdemo;

import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

public final class AppGlobals {

public static int pageIndex = 0;
public static int groupIndex = 0;
public static int itemIndex = 0;
public static int pageLimit = 63;
/**
 * -1 lies outside every valid list position, unlike the other indexes that start at 0.
 */
public static int selectedIndex = -1;
public static long delayMs = 2000;
public static boolean loaded = false;
public static boolean changed = false;
public static boolean editing = false;
public static long timestamp;
public static int statusBarHeight;
public static int actionBarSize;
public static boolean appRunning = false;
public static int pageNumber;
public static int currentSongIndex;
public static int currentSong;
public static boolean useExternalPlayer = false;
public static boolean pausedByUser = false;
public static boolean playerStopped = false;
public static boolean flagI = false;
/**
 * Empty until set; LanguageDialogListener2 writes pt, en, es or iw here, and PagesPagerAdapter
 * uses it as the asset folder in page URLs.
 */
public static String keyValue = "";
public static String language = "";
public static String mainActivityName = "Main";
public static String mainActivityAlias = "Main";
public static String pagesOptionsName = "PagesOptions";
public static String playlistName = "Playlist";
public static String playerName = "Player";
public static String pagesName = "Pages";
/**
 * SharedPreferences file that SavePagesClickListener reads the stored sidurname from.
 */
public static String sidurPrefsName = "MySidur";
public static String savePagesName = "SavePages";
public static String globalPrefsName = "Global";
public static String globalPrefsAlias = "Global";
/**
 * Localized texts come in Pt, En and Es variants picked by suffix; no iw variant is defined here.
 */
public static String thankYouTitlePt = "Obrigado!";
public static String thankYouTitleEn = "Thank you!";
public static String thankYouTitleEs = "Gracias!";
public static String thankYouTextPt = "Agradecemos muito por comprar o " +
        "Sidur Digital.\nEstamos trabalhando para deixa-lo ainda melhor.\n" +
        "Qualquer problema que encontrar nos informe nos comentários da " +
        "Playstore ou em nosso email.\nShalom!\n";
public static String thankYouTextEn = "Thank you very much for purchasing " +
        "Sidur Digital. \nWe're working to make it even better.\nAny issues " +
        "you find let us know in Playstore comments or in our email.\n" +
        "Shalom!\n";
public static String thankYouTextEs = "Agradecemos por la compra de Sidur " +
        "Digital.\nEstamos trabajando para dejar-lo todavía mejor.\n" +
        "Cualquier problema que encuentre en nuestros informes sobre Playstore " +
        "o nuestro correo electrónico.\nShalom!\n";
public static String updatesTitlePt = "Atualizações:";
public static String updatesTitleEn = "Updates:";
public static String updatesTitleEs = "Actualizaciones:";
public static String updatesTextPt = "Fevereiro de 2017\nVárias correções " +
        "de erros de digitação.\nCorrigido erro ao deletar arquivos .msidur.\n";
public static String updatesTextEn = "February 2017\nMultiple fixes of typos." +
        "\nFixed error while deleting .msidur files.\n";
public static String updatesTextEs = "Febrero 2017\nVarias correcciones de " +
        "errores tipográficos.\nCorregido el error al borrar archivos .msidur.\n";
public static String sidurNameDefault = "";
public static String emptyText = "";

/**
 * Uses the system Resources rather than an activity's, so the values come from the default display
 * metrics, in pixels.
 */
public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
}

public static int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
}

/**
 * Multiplies by density and truncates toward zero; at density 1.5, 10 dp gives 15 px and 7 dp
 * gives 10 (10.5 truncated).
 */
public static int dpToPx(int dp) {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    return (int)((dp * displayMetrics.density));
}

/**
 * Divides by density and truncates, so round trips can lose a unit; at density 1.5, dpToPx(7) is
 * 10 and pxToDp(10) is 6.
 */
public static int pxToDp(int px) {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    return (int)((px / displayMetrics.density));
}

/**
 * Resolves name under the external storage root. It returns true if that path already exists or
 * mkdirs creates it with any missing parents, and false when creation fails.
 */
public static boolean createDirectory(String name) {
    boolean result = false;
    File dir = new File(Environment.getExternalStorageDirectory(), name);
    if (dir.exists()) {
        // already exists
        result = true;
    }
    else if (dir.mkdirs()) {
        // success
        result = true;
    }
    return result;
}

}
