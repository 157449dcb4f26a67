/*
 * Shows the layout activity_about as a plain screen, with no logic beyond inflating it in
 * onCreate.
 */
package com.br.brisania.sidurdemo;

import android.os.Bundle;

/**
 * Information screen opened by the drawers' nav_about item.
 */
public class About extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
