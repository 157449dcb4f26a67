package com.br.brisania.sidurdemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayerResetListener extends AnimatorListenerAdapter
{
	final DynamicGridView gridView;
	final View view;
  
	LayerResetListener(DynamicGridView paramDynamicGridView, View paramView)
	{
		this.gridView = paramDynamicGridView;
		this.view = paramView;
	}
 
	public final void onAnimationEnd(Animator paramAnimator)
	{
		// Layer type 0 is LAYER_TYPE_NONE. This drops the layer the view used during the
		// animation, once the animation ends.
		this.view.setLayerType(0, null);
	}
}
