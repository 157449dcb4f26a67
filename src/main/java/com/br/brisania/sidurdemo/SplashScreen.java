/*
 * Splash activity that fades in its layout and posts a SplashRunnable to run after 3000 ms. Back
 * and splashCancel both remove that pending runnable, then open Main and finish. Removing it first
 * stops the timed runnable from firing after the user has already moved on.
 */
package com.br.brisania.sidurdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class SplashScreen extends Activity {

	android.os.Handler handler;
	Runnable splashRunnable;
	
	@Override
	public void onBackPressed() {
		handler.removeCallbacks(splashRunnable);
		startActivity(new Intent(this, Main.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		Animation pageFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		// reset and clearAnimation make the fade start from its beginning on the layout.
		pageFadeInAnimation.reset();
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.splash);
		rl.clearAnimation();
		rl.startAnimation(pageFadeInAnimation);
		
		handler = new android.os.Handler();
		splashRunnable = new SplashRunnable(this);
		handler.postDelayed(splashRunnable, 3000);		
	}
	
	public void splashCancel(View view) {
		handler.removeCallbacks(splashRunnable);
		startActivity(new Intent(this, Main.class));
		finish();	
	}

}
