/*
 * Activity that only sets the activity_tests layout when it is created.
 */
package com.br.brisania.sidurdemo;

import android.os.Bundle;

public class Tests extends android.support.v7.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tests);
	}

}
