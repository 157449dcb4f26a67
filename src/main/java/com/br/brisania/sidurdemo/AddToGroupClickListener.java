package com.br.brisania.sidurdemo;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;

/**
 * Adds the current page to the group chosen in the spinner and saves all groups to external
 * storage.
 */
final class AddToGroupClickListener implements View.OnClickListener {
    final com.br.brisania.sidurdemo.SavePages pages;

    AddToGroupClickListener(com.br.brisania.sidurdemo.SavePages savePages) {
        pages = savePages;
    }

    @Override
    public final void onClick(View view) {    // Add Page to group
        if (pages.groupSpinner.getSelectedItem() == null)
            return;    // no group to choose: nothing to add to, as in the manager
        final String groupName = pages.groupSpinner.getSelectedItem().toString();
        try {
            // Throws JSONException if the group or its "Pages" array is missing, and the catch
            // below only logs it.
            pages.groupJson = pages.sidurJson.getJSONObject(groupName);
            pages.pagesArray = pages.groupJson.getJSONArray("Pages");
            if (com.br.brisania.sidurdemo.SavePages.containsId(pages.page, pages.pagesArray)) {
                // The array DOES contain the element
                com.br.brisania.sidurdemo.Main.toastHelper.showMessageRes(R.string.PageAlreadyInGroup);
            } else {
                // The array does not contain the element
                pages.pagesArray = com.br.brisania.sidurdemo.SavePages.addIfAbsent(pages.page, pages.pagesArray);
                // Stores the returned array under "Pages" so that sidurJson holds it before it is
                // serialised.
                pages.groupJson.put("Pages", pages.pagesArray);

                // Write the groups JSON to external storage
                String json = pages.sidurJson.toString();
                try {
                    new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                            + pages.getPackageName()).mkdirs();
                    // The whole sidurJson, not just this group, is written to
                    // <package>/<language>/<fileName>.msidur under Android/data.
                    FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory()
                            + "/Android/data/" + pages.getPackageName() + "/"
                            + com.br.brisania.sidurdemo.AppGlobals.language + "/" + pages.sidurName
                            + ".msidur");
                    writer.write(json);
                    writer.flush();
                    writer.close();
                    // Builds a message such as "PAGE 12", then the addedtogroup text, then the
                    // group name in capitals, once the page is saved.
                    com.br.brisania.sidurdemo.Main.toastHelper.showMessage(pages.getString(R.string.page).toUpperCase() + " " + String.valueOf
                            (pages.page) + pages.getString(R.string.addedtogroup) +
                            groupName.toUpperCase());
                } catch (IOException e) {
                    Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The screen closes in every case, including a duplicate page or a JSON error.
        pages.finish();
    }
}
