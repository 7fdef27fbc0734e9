/*
 * Shows the tips of one column, whose id arrives as the "columnId" intent extra, in a single
 * container that switches between a public-tips and a private-tips fragment. Each tab press swaps
 * the two buttons' backgrounds to mark the active tab and replaces the container with a newly
 * built fragment carrying that id. The public fragment is shown on creation, and the left title
 * button closes the screen.
 */
package com.cynorex.dailytip.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.fragment.PrivateTipsFragment;
import com.cynorex.dailytip.fragment.PublicTipsFragment;

/**
 * @Description 专栏tips发布的私密、公开tip
 */
public class MyColumnTipsActivity extends FragmentActivity {
	private Button title_btn_left;
	private Button bt_public_tips;
	private Button bt_private_tips;
	private PublicTipsFragment publicFragment;
	private PrivateTipsFragment privayFragment;
	private String columnId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_column_tips);
		
		title_btn_left = (Button) this.findViewById(R.id.title_btn_left);
		bt_public_tips = (Button) this.findViewById(R.id.bt_public_tips);
		bt_private_tips = (Button) this.findViewById(R.id.bt_private_tips);
		// This background pair is the same one the public-tab click applies, so the screen opens
		// looking as if the public tab is selected.
		bt_public_tips.setBackgroundResource(R.drawable.public_tips2);
		bt_private_tips.setBackgroundResource(R.drawable.private_tips1);
		// 初始进来的是公开的按钮
		columnId = getIntent().getStringExtra("columnId");
		
		title_btn_left.setOnClickListener(clickLis);
		bt_public_tips.setOnClickListener(clickLis);
		bt_private_tips.setOnClickListener(clickLis);
		
		// The id is assigned straight onto the new fragment's field before the commit; it is null
		// if the launching intent carried no "columnId" extra.
		publicFragment = new PublicTipsFragment();
		publicFragment.columnId = columnId;
		// replace rather than add keeps exactly one fragment in fl_mycolumn_tips, tagged "PUBLIC"
		// here as in the public-tab handler.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_mycolumn_tips, publicFragment, "PUBLIC")
				.commit();
	}

	private View.OnClickListener clickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_btn_left:
				MyColumnTipsActivity.this.finish();

				break;
			case R.id.bt_public_tips:
				bt_public_tips.setBackgroundResource(R.drawable.public_tips2);
				bt_private_tips.setBackgroundResource(R.drawable.private_tips1);
				// A fresh fragment is built on every press, even when that tab is already showing,
				// so its content is rebuilt rather than kept.
				publicFragment = new PublicTipsFragment();
				publicFragment.columnId = columnId;
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fl_mycolumn_tips, publicFragment, "PUBLIC")
						.commit();
				break;
			case R.id.bt_private_tips:
				bt_public_tips.setBackgroundResource(R.drawable.public_tips1);
				bt_private_tips.setBackgroundResource(R.drawable.private_tips2);
				privayFragment = new PrivateTipsFragment();
				privayFragment.columnId = columnId;
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fl_mycolumn_tips, privayFragment,
								"PRIVACY").commit();
				break;

			}
		}
	};

}
