/*
 * Edits the groups of one named sidur. The groups are kept in a JSON object whose values hold
 * "Title", "Pos" and "Pages". onCreate loads the .msidur file into groupsJson and fills the
 * spinner through refreshGroups. The static helpers are called from listener classes that are
 * given the activity; each changes groupsJson in place, rebuilds the spinner and writes the whole
 * object back through saveGroups. The code looks groups up by the spinner's title as a key, so
 * create, rename and reorder keep each key equal to its group's "Title". The fields currentGroup,
 * currentPages and groupNames are overwritten by most helpers and only hold until the next call.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySidurManager extends android.support.v7.app.AppCompatActivity {

	/**
	 * sidurName is the base name of the <sidurName>.msidur file that is read and written;
	 * groupTitle is set by showGroupPreview.
	 */
	String sidurName, groupTitle;
	TextView sidurNameView, groupTitleView;
	private Button addPagesButton;
	/**
	 * Appends pageNumber only when no element equals it, and returns the same array object, since
	 * newList is just another reference to list. For example, [3,5] with 5 stays [3,5], and with 7
	 * it becomes [3,5,7]. It throws JSONException when an element cannot be read as an int.
	 */
	static JSONArray addUnique(int pageNumber, JSONArray list) throws JSONException {
		JSONArray newList = list;
		boolean isUnique = true;
		for(int i = 0; i < newList.length(); i++) {
			if(newList.getInt(i) == pageNumber) {
				isUnique = false;
				break;
			}
		}
		if(isUnique)
			newList.put(pageNumber);
		return newList;
	}
	/**
	 * Rebuilds groupPreview for the selected group: a header with the title, then a grid of page
	 * labels whose listeners are given the activity. If the lookup throws, the title and pages
	 * already held in the fields are shown instead.
	 */
	static void showGroupPreview(MySidurManager manager) {
		manager.groupPreview.removeAllViews();
		String selectedGroup = manager.groupSpinner.getSelectedItem().toString();
		int groupPosition = 0;
		try {
			manager.currentGroup = manager.groupsJson.getJSONObject(selectedGroup);
			manager.groupTitle = manager.currentGroup.getString("Title");
			groupPosition = manager.currentGroup.getInt("Pos");
			manager.currentPages = manager.currentGroup.getJSONArray("Pages");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		manager.groupHeader = (LinearLayout) manager.inflater.inflate(R.layout.ms_group_head, null);
		manager.groupTitleView = (TextView) manager.groupHeader.findViewById(R.id.textViewGroupTitle);
		manager.groupTitleView.setText(manager.groupTitle);
		manager.currentContainer = manager.groupPreview;
		manager.currentContainer.addView(manager.groupHeader);
		// One column for every 48dp of screen width
		manager.columnCount = AppGlobals.pxToDp(AppGlobals.getScreenWidth()) / 48;
		ArrayList<String> pageList = new ArrayList<String>();
		if(manager.currentPages != null) {
			int pageCount = manager.currentPages.length();
			for(int i = 0; i < pageCount; i++) {
				try {
					// toString lets both numbers and strings in "Pages" become text labels.
					pageList.add(manager.currentPages.get(i).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Ceiling of pages over columns. For example, 15 pages with 7 columns leaves a remainder
		// of 1, so 15 / 7 + 1 gives 3 rows.
		int rowCount = pageList.size() % manager.columnCount > 0 ? pageList.size() / manager.columnCount + 1 : pageList.size() / manager.columnCount;
		manager.pageGrid = (DynamicGridView) manager.inflater.inflate(R.layout.button_grid_din, null);
		manager.pageGrid.setNumColumns(manager.columnCount);
		// View id derived from the group position
		manager.pageGrid.setId(groupPosition + 10000);
		// The height holds one row more than needed: 3 rows give (3 + 1) * 48 dp.
		manager.pageGrid.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.getScreenWidth(), AppGlobals.dpToPx((rowCount + 1) * 48)));
		// The adapter receives its own copy of the label list.
		manager.pageGrid.setAdapter(new PreviewAdapter(manager, new ArrayList<String>(pageList), manager.columnCount));
		manager.pageGrid.setOnDropListener(new MySidurManagerSaveListener(manager));
		manager.pageGrid.setOnDragListener(new MySidurManagerDelegate(manager));
		manager.pageGrid.setOnItemLongClickListener(new MySidurManagerItemLongClickListener(manager));
		manager.pageGrid.setOnItemClickListener(new MySidurManagerItemClickListener(manager));
		manager.currentContainer.addView(manager.pageGrid);
	}
	/**
	 * Checks run in order: longer than 3 characters, no group with that title, at most 40
	 * characters, so only names of 4 to 40 characters are created. The new group takes Pos equal
	 * to the key count plus 1, so it goes last. With 2 groups it gets Pos 3, and the spinner
	 * selects index 2, because refreshGroups lists titles in Pos order.
	 */
	static void createGroup(MySidurManager manager) throws JSONException {
		int newPosition = 1;
		TextView groupNameView = (TextView) manager.findViewById(R.id.txtSMCreateGroup);
		String groupName = groupNameView.getText().toString();
		if(groupName.length() > 3) {
			if(!manager.groupExists(groupName)) {
				if(!groupName.equals("") && groupName.length() <= 40) {
					manager.groupNames = manager.groupsJson.names();
					JSONObject newGroup = new JSONObject("{}");
					if(manager.groupNames != null)
						newPosition = manager.groupNames.length() + 1;
					newGroup.put("Title", groupName);
					newGroup.put("Pos", newPosition);
					newGroup.put("Pages", new JSONArray("[]"));
					manager.groupsJson.put(groupName, newGroup);
					manager.refreshGroups();
					manager.groupSpinner.setSelection(newPosition - 1);
					manager.saveGroups(manager.groupsJson.toString());
					groupNameView.setText("");
					Main.toastHelper.showMessage(manager.getString(R.string.GroupCreated));
				}
				else
					Main.toastHelper.showMessage(manager.getString(R.string.InsertValidGroup));
			}
			else
				Main.toastHelper.showMessage(manager.getString(R.string.GroupAlreadyExists));
		}
		else
			Main.toastHelper.showMessage(manager.getString(R.string.NameTooShort));
	}
	/**
	 * A null list counts as not containing the page.
	 */
	static boolean containsPage(int pageNumber, JSONArray list) throws JSONException {
		boolean contains = false;
		if(list != null) {
			for(int i = 0; i < list.length(); i++) {
				if(list.getInt(i) == pageNumber) {
					contains = true;
					break;
				}
			}
		}
		else
			contains = false;
		return contains;
	}
	JSONArray groupNames, currentPages;
	JSONObject groupsJson, currentGroup;
	ArrayAdapter groupAdapter;
	TextView pagesListView;
	Spinner groupSpinner;
	List groupList;
	LinearLayout groupPreview, currentContainer, groupHeader;
	DynamicGridView pageGrid;
	int columnCount = 0, page;
	Button selectPagesButton, createGroupButton, removeGroupButton, 
		   clearGroupButton, renameGroupButton, organizeGroupsButton;
	LayoutInflater inflater;

	
	/**
	 * Compares against the "Title" values, not the keys. It overwrites the groupNames field as a
	 * side effect.
	 */
	final boolean groupExists (String groupName) throws JSONException {
		groupNames = groupsJson.names();
		boolean exists = false;
		if(groupNames != null) {
			for(int i = 0; i < groupNames.length(); i++) {
				if(groupsJson.getJSONObject((String) groupNames.get(i)).get("Title").equals(groupName)) {
					exists = true;
					break;
				}
			}
		}
		else
			exists = false;
		return exists;
	}
	/**
	 * Reads the whole file in a single read sized by available() and decodes it as UTF-8. On
	 * IOException it returns "{}", so a missing file opens as a sidur with no groups.
	 */
	private static String readFile(String filePath) {
		
        String content = null;
        try {
            InputStream myInputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[myInputStream.available()];
            myInputStream.read(buffer);
            myInputStream.close();
            content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            content = "{}";
        }
		return content;
    }
	/**
	 * Removes the selected group, then lowers the Pos of every later group by one to keep
	 * positions 1..n without gaps, which refreshGroups needs to list them all. For example,
	 * removing Pos 2 from positions 1, 2, 3 turns 3 into 2. Nothing happens when the spinner has
	 * no selection.
	 */
	static void removeGroup(MySidurManager manager) throws JSONException {
		Object selectedItem = manager.groupSpinner.getSelectedItem();
		if(selectedItem != null) {
			String groupName = selectedItem.toString();
			manager.currentGroup = manager.groupsJson.getJSONObject(groupName);
			int removedPosition = manager.currentGroup.getInt("Pos");
			manager.groupsJson.remove(groupName);
			manager.groupNames = manager.groupsJson.names();
			if(manager.groupNames != null) {
				// Close the gap left by the removed group
				for(int i = 0; i < manager.groupNames.length(); i++) {
					manager.currentGroup = manager.groupsJson.getJSONObject((String) manager.groupNames.get(i));
					int position = manager.currentGroup.getInt("Pos");
					if(removedPosition < position) {
						manager.currentGroup.put("Pos", position - 1);
						// The group is put back under its title, which is the same key as long as
						// keys and titles match.
						manager.groupsJson.put(manager.currentGroup.getString("Title"), manager.currentGroup);
					}
				}
			}
			manager.saveGroups(manager.groupsJson.toString());
			Main.toastHelper.showMessage(manager.getString(R.string.GroupRemoved));
			manager.groupNames = manager.groupsJson.names();
			// With no groups left, the preview is emptied here, since refreshGroups only resets
			// the spinner.
			if(manager.groupNames == null)
				manager.groupPreview.removeAllViews();
			manager.refreshGroups();
			manager.saveGroups(manager.groupsJson.toString());
		}
	}
	/**
	 * Replaces the selected group's pages with an empty array, then reselects index Pos - 1 after
	 * refreshGroups installs a new adapter.
	 */
	static void clearGroup(MySidurManager manager) throws JSONException {
		Object selectedItem = manager.groupSpinner.getSelectedItem();
		if(selectedItem != null) {
			String groupName = selectedItem.toString();
			manager.currentGroup = manager.groupsJson.getJSONObject(groupName);
			int selectedPosition = manager.currentGroup.getInt("Pos") - 1;
			manager.currentPages = new JSONArray("[]");
			manager.currentGroup.put("Pages", manager.currentPages);
			Main.toastHelper.showMessage(manager.getString(R.string.GroupClear));
			manager.refreshGroups();
			manager.groupSpinner.setSelection(selectedPosition);
			manager.saveGroups(manager.groupsJson.toString());
		}
	}
	/**
	 * Rebuilds the spinner list ordered by "Pos". Each pass of the outer loop looks for the next
	 * position, starting at 1. The loop ends once there are as many titles as keys or the position
	 * passes n, the number of keys, so only groups whose "Pos" lies in 1..n are listed.
	 */
	final void refreshGroups() {

		groupList = null;
		groupList = new ArrayList<String>();
		groupNames = groupsJson.names();
		if(groupNames != null) {			
				// Add the group titles ordered by their "Pos" value
				int actualSidurCount = 0, currentPosition = actualSidurCount + 1;
				while(groupList.size() < groupNames.length() && currentPosition <= groupNames.length()) {
					try {
						for(int i = 0; i < groupNames.length(); i++) {
							// currentGroup is left pointing at the last group examined.
							currentGroup = groupsJson.getJSONObject((String) groupNames.get(i));
							if(currentGroup.getInt("Pos") == currentPosition) {
								groupList.add(currentGroup.getString("Title"));
								break;
							}
						}
					}
					catch (JSONException e) { e.printStackTrace(); }
					// For example, with two keys at Pos 1 and Pos 3, pass one lists the first,
					// pass two finds nothing, and position 3 exceeds n = 2, so the second group is
					// not listed.
					actualSidurCount++;
					currentPosition = actualSidurCount + 1;
				}
			// Both branches install a fresh adapter, so the spinner always shows the current
			// groupList, empty when there are no groups.
			groupAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_custom2, groupList);
			groupAdapter.setDropDownViewResource(R.layout.spinner_custom);
			groupSpinner.setAdapter(groupAdapter);
		}
		else {
			groupAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_custom2, groupList);
			groupAdapter.setDropDownViewResource(R.layout.spinner_custom);
			groupSpinner.setAdapter(groupAdapter);
		}
	
	}
	/**
	 * Moves the selected group to a new key and sets its Title, keeping Pos so the spinner can
	 * reselect index Pos - 1. The group is put under the new name before the old key is removed,
	 * and groupExists has already ruled out a clash with the new name. Names of 3 or fewer
	 * characters, or with no selection, change nothing.
	 */
	static void renameGroup(MySidurManager manager) throws JSONException {
		TextView groupNameView = (TextView) manager.findViewById(R.id.txtSMCreateGroup);
		String groupName = groupNameView.getText().toString();
		if(groupName.length() > 3) {
			Object selectedItem = manager.groupSpinner.getSelectedItem();
			if(!manager.groupExists(groupName)) {
				if(selectedItem != null) {
					if(!groupName.equals("")) {
						String oldName = selectedItem.toString();
						manager.currentGroup = manager.groupsJson.getJSONObject(oldName);
						int selectedPosition = manager.currentGroup.getInt("Pos") - 1;
						manager.currentGroup.put("Title", groupName);
						manager.groupsJson.put(groupName, manager.currentGroup);
						manager.groupsJson.remove(oldName);
						Main.toastHelper.showMessage(manager.getString(R.string.GroupRenamed));
						manager.refreshGroups();
						manager.groupSpinner.setSelection(selectedPosition);
						groupNameView.setText("");
						manager.saveGroups(manager.groupsJson.toString());
					}
					else
						Main.toastHelper.showMessage(manager.getString(R.string.InsertValidGroup));
				}
			}
			else
				Main.toastHelper.showMessage(manager.getString(R.string.GroupAlreadyExists));
		}
		else
			Main.toastHelper.showMessage(manager.getString(R.string.NameTooShort));
	}
	/**
	 * Parses pagesListView's text, filled by onActivityResult request 1, as a JSON array, and adds
	 * each page the group lacks. For example, chosen [2,5] added to [5] gives [5,2]. Text that is
	 * not a JSON array throws JSONException to the caller. The selection index is taken before
	 * refreshGroups so it can be restored afterwards.
	 */
	static void addPages(MySidurManager manager) throws JSONException {
		Object selectedItem = manager.groupSpinner.getSelectedItem();
		int selectedPosition = manager.groupSpinner.getSelectedItemPosition();
		if(selectedItem != null) {
			String groupName = selectedItem.toString();
			if(!groupName.equals("")) {
				manager.currentGroup = manager.groupsJson.getJSONObject(groupName);
				manager.currentPages = manager.currentGroup.getJSONArray("Pages");
				JSONArray chosenPages = new JSONArray(manager.pagesListView.getText().toString());
				for(int i = 0; i < chosenPages.length(); i++) {
					if(!containsPage(chosenPages.getInt(i), manager.currentPages))
						manager.currentPages = addUnique(chosenPages.getInt(i), manager.currentPages);
				}
				manager.currentGroup.put("Pages", manager.currentPages);
				// toString(2) writes the file indented by two spaces; other helpers write it
				// compact, and both forms read back the same.
				manager.saveGroups(manager.groupsJson.toString(2));
				manager.refreshGroups();
				manager.groupSpinner.setSelection(selectedPosition);
			}
		}
	}
	/**
	 * Creates the <external storage>/Android/data/<package>/<language> folder and overwrites
	 * <sidurName>.msidur with the given text, the same path onCreate reads. Write errors are only
	 * logged.
	 */
	public final void saveGroups(String groups) {
		
		try {
			new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/" + AppGlobals.language).mkdirs();
			FileWriter myFW = new FileWriter(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/" + 
			                        AppGlobals.language + "/" + sidurName + ".msidur");
			myFW.write(groups);
			myFW.flush();
			myFW.close();
		}
		catch (IOException ioe) {
			Log.e("TAG", "Error in Writing: " + ioe.getLocalizedMessage());
		}	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Choose Pages
		if(requestCode == 1) {
			if(resultCode == RESULT_OK) {
				
				String returnedPages = data.getStringExtra("jsResult");
				pagesListView.setText(returnedPages);
			}
			if(resultCode == RESULT_CANCELED)
				Main.toastHelper.showMessage(getString(R.string.Canceled));
		}
		// Reorder groups
		if(requestCode == 2) {
            JSONObject reorderedGroups = null;
			JSONArray orderedTitles = null;
			if(resultCode == RESULT_OK) {
				String returnedResult = data.getStringExtra("jsResult");
				try { orderedTitles = new JSONArray(returnedResult); } catch (JSONException e) { e.printStackTrace(); }
				try { reorderedGroups = new JSONObject("{}"); } catch (JSONException e) { e.printStackTrace(); }
				// Only titles in the returned list reach reorderedGroups, and a title with no
				// matching key is skipped by the catch. Either way, such groups are left out of
				// the new groupsJson.
				for(int j = 0; j < orderedTitles.length(); j++) {
                    try {
						currentGroup = groupsJson.getJSONObject(orderedTitles.getString(j));
						currentGroup.put("Pos", j + 1);
						reorderedGroups.put(orderedTitles.getString(j), currentGroup);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
                groupsJson = reorderedGroups;
                try {
					saveGroups(groupsJson.toString(2));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				refreshGroups();
			}
			if(resultCode == RESULT_CANCELED) {
				Main.toastHelper.showMessage(getString(R.string.Canceled));
			}
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sidur_manager);
		
		page = getIntent().getIntExtra("page", 1);
		sidurName = getIntent().getStringExtra("sidurname");
		inflater = getLayoutInflater();
		sidurNameView = (TextView) findViewById(R.id.textViewSMSidurName);
		groupPreview = (LinearLayout) findViewById(R.id.LLSMgroupPreview);
		pagesListView = (TextView) findViewById(R.id.txtSMListPages);
		groupSpinner = (Spinner) findViewById(R.id.spinnerSMGroups);
		createGroupButton = (Button) findViewById(R.id.btSMCreateGroup);
		removeGroupButton = (Button) findViewById(R.id.btSMRemoveGroup);
		clearGroupButton = (Button) findViewById(R.id.btSMClearGroup);
		renameGroupButton = (Button) findViewById(R.id.btSMRenameGroup);	
		organizeGroupsButton = (Button) findViewById(R.id.btSMOrganizeGroups);
		selectPagesButton = (Button) findViewById(R.id.btSMSelectPages);
		addPagesButton = (Button) findViewById(R.id.btSMAddPages);
		sidurNameView.setText(sidurName);
		groupSpinner.setOnItemSelectedListener(new MySidurManagerItemSelectedListener(this));
		createGroupButton.setOnClickListener(new MySidurManagerActionOneClickListener(this));
		removeGroupButton.setOnClickListener(new MySidurManagerActionTwoClickListener(this));
		clearGroupButton.setOnClickListener(new MySidurManagerActionThreeClickListener(this));
		renameGroupButton.setOnClickListener(new MySidurManagerActionFourClickListener(this));
		organizeGroupsButton.setOnClickListener(new SidurGroupOrderClickListener(this));
		selectPagesButton.setOnClickListener(new ChoosePagesClickListener(this));
		addPagesButton.setOnClickListener(new SidurSaveClickListener(this));

		try {
			groupsJson = new JSONObject(readFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/" + 
								AppGlobals.language + "/" + sidurName + ".msidur"));
		} catch (JSONException e) {
			e.printStackTrace();
			groupsJson = new JSONObject(); // a broken file opens with no groups, as a missing one
		}
		// refreshGroups fills the spinner from groupsJson.
		groupNames = groupsJson.names();
		refreshGroups();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sidur_manager, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.close_sm) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			try {
				currentPages = new JSONArray("[]");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for(int i = 0; i < pageGrid.getChildCount(); i++) {
				Button pageButton = (Button) ((LinearLayout) pageGrid.getChildAt(i)).findViewById(R.id.btSMGroupPreviewPage);
				currentPages.put(pageButton.getText().toString());
			}
			try {
				currentGroup.putOpt("Pages", currentPages);
				saveGroups(groupsJson.toString(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
