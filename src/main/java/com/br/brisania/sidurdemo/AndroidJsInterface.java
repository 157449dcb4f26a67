/*
 * Holds the Context passed in; PagesPagerAdapter registers one instance per page WebView under the
 * name Android.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;

public final class AndroidJsInterface extends android.support.v7.app.AppCompatActivity {

Context context;
// CONSTRUCTORS

AndroidJsInterface(Context context) {
    super();
    this.context = context;
}
}
