/*
 * Shows short toasts through one shared instance made on the first getInstance call. Later calls
 * return that instance and ignore their context argument. Every toast shown is stored in the
 * static lastToast.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastHelper {

Context context;
static Toast lastToast = null;
// CONSTRUCTORS
private ToastHelper(Context ctx) {
    this.context = ctx;
}

public static ToastHelper getInstance(Context ctx) {
    if (instance == null) {
        instance = new ToastHelper(ctx);
    }
    return instance;
}

public final void showMessageRes(int resourceId) {
    String message = context.getResources().getString(resourceId);
    lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    TextView tv = (TextView) lastToast.getView().findViewById(android.R.id.message);
    // Centres the text inside the toast as well as the toast on screen; if no message view is
    // found, only the toast is positioned.
    if (tv != null)  tv.setGravity(Gravity.CENTER);
    lastToast.setGravity(Gravity.CENTER, 0, 0);
    lastToast.show();
}

public final void showMessage(String message) {
    lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    TextView tv = (TextView) lastToast.getView().findViewById(android.R.id.message);
    if (tv != null)  tv.setGravity(Gravity.CENTER);
    lastToast.setGravity(Gravity.CENTER, 0, 0);
    lastToast.show();
}

public final void showMessageAt(String message, int gravity, int yOffset) {
    // Only this method cancels the previous toast, so quick calls replace each other. The other
    // two show new toasts without cancelling the last one.
    if (lastToast != null) {
        lastToast.cancel();
    }
    lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    lastToast.setGravity(gravity, 0, yOffset);
    lastToast.show();
}

private static ToastHelper instance;

}
