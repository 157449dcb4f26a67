/*
 * Shows one check box for each name in the comma-separated sidurslist extra, with the box matching
 * the sidurname extra checked at start. The user can add a name through a dialog or remove checked
 * names from both the layout and sidursList. The remove action ends by checking the first
 * remaining box. uncheckAllSidurs is static and clears every box of the activity it is given.
 */
package com.br.brisania.sidurdemo;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SidurSelect extends android.support.v7.app.AppCompatActivity {

	CheckBox currentCheckBox;
	LinearLayout sidursLayout;
	android.support.v7.app.AlertDialog.Builder dialogBuilder;
	String sidurName;
	String sidursList;
	Button backButton;
	
	// Unchecks every sidur check box
	static void uncheckAllSidurs(SidurSelect select) {
		// The loop uses the currentCheckBox field as its variable, so afterwards the field holds
		// the last box.
		for (int i = 0; i < select.sidursLayout.getChildCount(); i++) {
			select.currentCheckBox = (CheckBox) select.sidursLayout.getChildAt(i);
			select.currentCheckBox.setChecked(false);
		}
	}
	
	/**
	 * With one box or none, the list is left as it is; the first box is then checked in every
	 * case.
	 */
	private void removeCheckedSidurs() {
		if (sidursLayout.getChildCount() > 1) {
			String[] sidursToSplit;
			String newList = "";
			for(int i=0; i < sidursLayout.getChildCount(); i++) {
				currentCheckBox = (CheckBox) sidursLayout.getChildAt(i);
				if (currentCheckBox.isChecked()) {
					// For each checked box, every name not equal to its text is appended with a
					// trailing comma; for "A,B,C" with B checked, newList becomes "A,C,".
					sidursToSplit = sidursList.split(",");
                    for(int s=0; s < sidursToSplit.length; s++) 
                        if (!currentCheckBox.getText().toString().equals(sidursToSplit[s])) newList += sidursToSplit[s] + ",";
                    sidursLayout.removeView(currentCheckBox);
				}
			}
			
			// Collapses doubled commas and trims a leading or trailing comma, so "A,C," becomes
			// "A,C".
			newList = newList.replace(",,", ",");
            if (newList.charAt(newList.length()-1) == ',') 
                newList = newList.substring(0, newList.length()-1);
            if (newList.charAt(0) == ',')
                newList = newList.substring(1, newList.length());
			
			sidursList = newList;
		}
		
		// Check the first item
		currentCheckBox = (CheckBox) sidursLayout.getChildAt(0);
		currentCheckBox.setChecked(true);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sidur_select);
		
		sidursList = getIntent().getStringExtra("sidurslist");
		sidurName = getIntent().getStringExtra("sidurname");
		dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
		sidursLayout = (LinearLayout) findViewById(R.id.llSidurs);
		// "A,B" splits into A and B; each becomes a box, and the one equal to sidurName starts
		// checked.
		String[] sidursToSplit = sidursList.split(",");
		for (int i=0; i < sidursToSplit.length; i++) {
			currentCheckBox = new CheckBox(this);
			currentCheckBox.setText(sidursToSplit[i]);
			if (sidurName.equals(sidursToSplit[i])) currentCheckBox.setChecked(true);
			currentCheckBox.setOnClickListener(new SidurSelectCheckListener(this));
			sidursLayout.addView(currentCheckBox);
		}		
		
		backButton = (Button) findViewById(R.id.btSSBack);
		backButton.setOnClickListener(new SidurSelectDoneListener(this));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sidurselect, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retorno = true;
		
		switch(item.getItemId()) {
			
		case R.id.action_ss_plus:
			
			// A one-element array lets the dialog listener write the entered name back into a
			// final reference.
			final String[] newSidurName = {""};
			dialogBuilder.setTitle(getString(R.string.SidurName));
			EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			// Use the input field as the dialog's custom view
			dialogBuilder.setView(input);
			dialogBuilder.setPositiveButton("OK", new AddSidurNameListener(this, newSidurName, input));
			dialogBuilder.setNegativeButton(getString(R.string.Cancel), new CancelDialogListener(this));
			dialogBuilder.create().show();
			
			break;
			
		case R.id.action_ss_minus:
			removeCheckedSidurs();
			break;
			
		case R.id.close_sselect:
			finish();
			break;
			
		default:
			retorno = super.onOptionsItemSelected(item);
			break;
		}
		
		return retorno;
	}

}
