/*
 * Records a page chosen by tapping a view: the page number comes from the view's id, is appended
 * to the shared ChoosePages string and JSON array, and the full array is then shown in a centred
 * toast that replaces any earlier one.
 */
package com.br.brisania.sidurdemo;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

final class PageSelectListener implements View.OnClickListener
{
	final ChoosePages pages;

	PageSelectListener(ChoosePages choosePages) {
		this.pages = choosePages;
	}

	public final void onClick(View view)
	{
        // Views carry ids offset by 9000, so id 9012 gives page 12.
        int page = view.getId() - 9000;
        // Each page is added with a trailing dash, so pages 3 then 12 give "3-12-"; a repeated tap
        // adds the page again.
        pages.selectedPages = pages.selectedPages + String.valueOf(page) + "-";
        pages.chosenPages.put(page);

        int[] pageNumbers = new int[pages.chosenPages.length()];
        for (int j = 0;j < pages.chosenPages.length(); j++) {
            try {
                pageNumbers[j] = pages.chosenPages.getInt(j);
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }

        ToastHelper toastHelper = Main.toastHelper;
        String text = pages.chosenPages.toString();
        // Replace any toast that is still showing
        if (ToastHelper.lastToast != null) {
            ToastHelper.lastToast.cancel();
        }
        TextView messageView = (TextView) (ToastHelper.lastToast = Toast.makeText(toastHelper.context, text, Toast.LENGTH_SHORT)).getView().findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(Gravity.CENTER);
        }
        ToastHelper.lastToast.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.lastToast.show();
	}
}
