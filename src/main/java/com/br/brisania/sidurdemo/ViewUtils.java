/*
 * Gives half of a view's laid-out width or height as a float, computed from its edge coordinates.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

public final class ViewUtils
{
    public static float getHalfWidth(View view)
    {
        // Float division, so a width of 7 gives 3.5.
        return Math.abs((view.getRight() - view.getLeft()) / 2f);
    }

    public static float getHalfHeight(View view)
    {
        return Math.abs((view.getBottom() - view.getTop()) / 2f);
    }
}
