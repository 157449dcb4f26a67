package com.br.brisania.sidurdemo;

import android.view.View;

public final class ViewUtils
{
    public static float getHalfWidth(View paramView)
    {
        // Integer division runs before the float conversion, so a width of 7 gives 3.0, not 3.5.
        return Math.abs((paramView.getRight() - paramView.getLeft()) / 2);
    }

    public static float getHalfHeight(View paramView)
    {
        return Math.abs((paramView.getBottom() - paramView.getTop()) / 2);
    }
}
