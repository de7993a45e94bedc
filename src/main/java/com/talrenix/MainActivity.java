/*
 * Opening screen whose flag taps launch the tabbed screen and record a language index that the
 * tabbed screen reads in its own onCreate. A tap on the header text shows or hides the flag strip
 * and its arrows, with the flag field tracking which state is on screen. The two emergency buttons
 * only open a notice through showDialog. Launching and returning each play a paired slide
 * animation, so the transition runs in reverse when the tabbed screen closes.
 */
package com.talrenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrenix.utils.SessionManager;

/**
 * Language picker screen. Tapping a flag opens MainTabFragment and stores that flag's language index,
 * 0 (English) to 4 (Russian), through SessionManager.
 */
public class MainActivity extends Activity {

	LinearLayout flag_LL;
	TextView select_lang_TV;
	/**
	 * 0 while the flag strip and arrows are hidden, 1 while they show; each header tap flips it
	 * and swaps the arrow icon to match.
	 */
	int flag = 0;
	SessionManager session;

	ImageView scrollLeft,scrollRight;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NO TITLE BAR
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		flag_LL = (LinearLayout) findViewById(R.id.flag_LL);
		select_lang_TV = (TextView) findViewById(R.id.select_lang_TV);

		scrollLeft = (ImageView) findViewById(R.id.btn_left);
		scrollRight = (ImageView) findViewById(R.id.btn_right);
		
		session = new SessionManager(MainActivity.this);

		// Toggles the language flag strip and its scroll arrows
		select_lang_TV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(flag==0)
				{
					flag_LL.setVisibility(View.VISIBLE);
					scrollLeft.setVisibility(View.VISIBLE);
					scrollRight.setVisibility(View.VISIBLE);
					flag = 1;
					select_lang_TV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down_red, 0, 0, 0);

				}
				else
				{
					flag_LL.setVisibility(View.GONE);
					scrollLeft.setVisibility(View.GONE);
					scrollRight.setVisibility(View.GONE);
					flag = 0;
					select_lang_TV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up_red, 0, 0, 0);

				}
			}
		});

		Button emergncy_eng_btn = (Button) findViewById(R.id.emergncy_eng_btn);
		emergncy_eng_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog("Alert", "Currently this functionality not available");
			}
		});
		Button emergncy_rusiyan_btn = (Button) findViewById(R.id.emergncy_rusiyan_btn);
		emergncy_rusiyan_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog("\u0442\u0440\u0435\u0432\u043E\u0433\u0430","\u0412 \u043D\u0430\u0441\u0442\u043E\u044F\u0449\u0435\u0435 " +
						"\u0432\u0440\u0435\u043C\u044F \u044D\u0442\u0430 \u0444\u0443\u043D\u043A\u0446\u0438\u044F \u043D\u0435 " +
						"\u0434\u043E\u0441\u0442\u0443\u043F\u043D\u0430");
			}
		});
		ImageView flag1 = (ImageView) findViewById(R.id.flag1);
		flag1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivityForResult only queues the launch, so the new activity is created
				// after this handler returns and the index stored on the next line is already
				// saved when MainTabFragment.onCreate reads it.
				goToNextScreen();
				session.setLanguageSession(0);
			}
		});
		ImageView flag2 = (ImageView) findViewById(R.id.flag2);
		flag2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNextScreen();
				session.setLanguageSession(1);

			}
		});
		ImageView flag3 = (ImageView) findViewById(R.id.flag3);
		flag3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNextScreen();
				session.setLanguageSession(2);

			}
		});
		ImageView flag4 = (ImageView) findViewById(R.id.flag4);
		flag4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNextScreen();
				session.setLanguageSession(3);

			}
		});
		ImageView flag5 = (ImageView) findViewById(R.id.flag5);
		flag5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNextScreen();
				session.setLanguageSession(4);

			}
		});

	}

	private void goToNextScreen() {

		Intent i = new Intent(MainActivity.this, MainTabFragment.class);
		// onActivityResult does not look at the request code, so 500 only tags this launch.
		startActivityForResult(i, 500);
		// Called straight after the launch so this slide replaces the platform's default
		// transition.
		overridePendingTransition(R.anim.slide_in_right,	R.anim.slide_out_left);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Runs when MainTabFragment finishes, for any request or result code, and plays the mirror
		// of the launch slide: in from the left, out to the right.
		overridePendingTransition(R.anim.slide_in_left,	R.anim.slide_out_right);

	}
	/**
	 * Builds a one-button dialog whose positive button only cancels it, so closing it has no other
	 * effect.
	 */
	void showDialog(String titl,String msg) {
		new AlertDialog.Builder(MainActivity.this)
		.setTitle(titl)
		.setMessage(msg)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).show();
	}
}
