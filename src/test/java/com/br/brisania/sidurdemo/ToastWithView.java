/*
 * Robolectric shadow of Toast.makeText: it builds the toast as Robolectric does, then sets as its
 * view a TextView with id android.R.id.message and the same text.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's text toasts have no view, while the app (target SDK 23) gets the system's one with
 * its android.R.id.message text, which ToastHelper centres.
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        // Without this view, a lookup of android.R.id.message on the toast has nothing to find.
        toast.setView(message);
        return toast;
    }
}
