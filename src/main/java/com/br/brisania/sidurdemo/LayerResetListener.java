package com.br.brisania.sidurdemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayerResetListener extends AnimatorListenerAdapter
{
	final DynamicGridView gridView;
	final View view;
  
	LayerResetListener(DynamicGridView gridView, View view)
	{
		this.gridView = gridView;
		this.view = view;
	}
 
	public final void onAnimationEnd(Animator animator)
	{
		// This drops the layer the view used during the
		// animation, once the animation ends.
		this.view.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
