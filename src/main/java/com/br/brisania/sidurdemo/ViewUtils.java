package com.br.brisania.sidurdemo;

import android.view.View;

public final class ViewUtils
{
    public static float getHalfWidth(View paramView)
    {
        // Float division, so a width of 7 gives 3.5.
        return Math.abs((paramView.getRight() - paramView.getLeft()) / 2f);
    }

    public static float getHalfHeight(View paramView)
    {
        return Math.abs((paramView.getBottom() - paramView.getTop()) / 2f);
    }
}
