/*
 * Loads a saved sidur file as JSON and lists its groups' titles in a DynamicGridView, ordered by
 * each group's Pos value. The user can then rearrange the titles and send them back. The file path
 * is built from the sidurname extra and AppGlobals.language. If no groups can be read, a message
 * is shown and the activity closes. The send action returns the titles in adapter order as a JSON
 * array string under jsResult, with RESULT_OK.
 */
package com.br.brisania.sidurdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SidurGroupOrder extends android.support.v7.app.AppCompatActivity {
	
	JSONObject sidurJson;
	DynamicGridView groupsGrid;
	private String sidurName;
	private JSONArray groupNames;
	JSONArray resultArray;
	
	/**
	 * Reads the whole file with one read into a buffer sized by available(); if opening or reading
	 * throws IOException, "{}" is returned.
	 */
	private static String readFile(String path) {
	     InputStream is;
	     byte[] buffer;
	     String resultJson = "{}";
	 
	     try {
	         is = new FileInputStream(path);
	         int size = is.available();
	         buffer = new byte[size];
	         is.read(buffer);
	         is.close();
	 
	         resultJson = new String(buffer, "UTF-8");
	     } catch (IOException e) {
	         e.printStackTrace();
	     }

	     return resultJson;
	}
	
	/**
	 * Scans groups in names() order and returns the first whose Pos equals position. With no match
	 * it returns the last group scanned, and it returns null only when the object has no keys. A
	 * group without a numeric Pos makes getInt throw JSONException.
	 */
	private static JSONObject findGroupByPosition(int position, JSONObject sidurJson) 
			throws JSONException {
		
		JSONObject currentObj = null;
		JSONArray groups = sidurJson.names();
		
		for(int i=0; i < sidurJson.length(); i++) {
			currentObj = sidurJson.getJSONObject(groups.getString(i));
			if (currentObj.getInt("Pos") == position) break;
		}
		
		return currentObj;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sidur_group_order);
		
		sidurName = getIntent().getStringExtra("sidurname");
		try {
			// The file lives in the language folder under the app's folder in external storage and
			// is named sidurname plus ".msidur".
			String sidFullPath = android.os.Environment.getExternalStorageDirectory() + "/Android/data/" + 
					SidurGroupOrder.this.getPackageName() + "/" + AppGlobals.language + "/" + sidurName + ".msidur";
			
			sidurJson = new JSONObject(readFile(sidFullPath));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException npe) {
			sidurJson = null;
		}		
		
		// names() is null for an empty object, so a missing file, read as "{}", takes the message
		// branch, as does a JSONException that leaves sidurJson unset.
		groupNames = sidurJson != null ? sidurJson.names() : null;
		if (groupNames != null) {
			
			groupsGrid = (DynamicGridView) findViewById(R.id.dynamic_grid_groups);
			ArrayList<String> groupValues = new ArrayList<String>();
			JSONObject groupItem;
			// Positions run from 1 to the group count, so groups with Pos 2, 1 and 3 list their
			// titles as Pos 1, 2, 3. A JSONException skips only that position.
			for(int i=1; i <= groupNames.length(); i++) {
				try {
					groupItem = findGroupByPosition(i, sidurJson);
					groupValues.add(groupItem.getString("Title"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// The adapter receives its own copy of the title list.
			groupsGrid.setAdapter(new GroupPreviewAdapter(this, this, 
					new ArrayList<String>(groupValues)));
			groupsGrid.setOnItemClickListener(new GroupOrderItemClickListener(this));
			groupsGrid.setOnItemLongClickListener(new GroupOrderItemLongClickListener(this));
			groupsGrid.setOnDropListener(new GroupOrderCallback(this));
		} else {
			Main.toastHelper.showMessage(getString(R.string.FileNotValid));
			finish(); // there is no grid to order or send
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.sidur_group_order, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retorno = true;
		
		switch(item.getItemId()) {
		
		case R.id.close_group_order:
			finish();
			break;
			
		case R.id.action_send:
			
			try {
				// A new array on each send, so titles from an earlier send are not carried over.
				resultArray = new JSONArray("[]");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			// Titles are collected in the adapter's order, which is the order the user arranged,
			// groups scrolled out of view included.
			for(int x = 0; x < groupsGrid.getAdapter().getCount(); x++) {
				String currentGroupTitle = groupsGrid.getAdapter().getItem(x).toString();
				resultArray.put(currentGroupTitle);
			}
			
			Intent result = new Intent();
			result.putExtra("jsResult", resultArray.toString());
			setResult(Activity.RESULT_OK, result);
			finish();
			
			break;			

			default:
				retorno = super.onOptionsItemSelected(item);
				break;
		}				
		return retorno;
	}	

}
