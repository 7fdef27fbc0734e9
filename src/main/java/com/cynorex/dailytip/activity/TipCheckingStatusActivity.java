/*
 * Shows the review status of each CheckTopic passed in the intent, in a window sized to 90% of the
 * screen. Each row shows the topic name and a status label and colour chosen from the numeric
 * status code. The OK button and the back key both close the screen with the same fade transition.
 * The menu key is consumed and does nothing.
 */
package com.cynorex.dailytip.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.CheckTopic;
import com.cynorex.dailytip.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子审核状态的页面
 * 
 *
 */
public class TipCheckingStatusActivity extends BaseActivity {
	
	private static final String TAG = "TipCheckingStatusActivity";
	
	private LinearLayout mLinearLayout;
	private ListView lv_tip_checking_column;
	private MyAdapter myAdapter;
	private List<CheckTopic> checkTopics;
	private Button btn_tip_checking_column_ok;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tip_checking_status);
	}


	@Override
	public void dealLogicBeforeInitView() {
		// Expects the checkTopics extra; if it is absent the list is null and getCount throws
		// NullPointerException.
		checkTopics = (ArrayList<CheckTopic>) getIntent().getSerializableExtra("checkTopics");
	}

	@Override
	public void initView() {
		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
		lv_tip_checking_column = (ListView) findViewById(R.id.lv_tip_checking_column);
		btn_tip_checking_column_ok = (Button) findViewById(R.id.btn_tip_checking_column_ok);
		lv_tip_checking_column.setDividerHeight(0);
		
		//窗口大小为屏幕的90%
		int width = (int) (getScreenWidth()*0.9);
		// On a 1080x1920 screen this gives 972x1728. Writing the sizes into the window's
		// attributes makes the activity show smaller than full screen.
		int height = (int) (getScreenHeight()*0.9);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = height;
		getWindow().setAttributes(params);
	}

	@Override
	public void dealLogicAfterInitView() {
		myAdapter = new MyAdapter();
		lv_tip_checking_column.setAdapter(myAdapter);
	}

	@Override
	public void initEventListener() {
		btn_tip_checking_column_ok.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_tip_checking_column_ok:
			finish();
			// Called right after finish so the fade replaces the default exit animation; onKeyDown
			// repeats the same pair for the back key.
			overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
			break;
		default:
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true so the back and menu branches report the key as handled; the empty menu
		// branch swallows that key, and only other keys reach the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	
	/**
	 * Binds checkTopics directly, and getItemId is just the position.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return checkTopics.size();
		}

		@Override
		public Object getItem(int position) {
			return checkTopics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(TipCheckingStatusActivity.this, R.layout.layout_tip_checking_column_item, null);
				holder.tv_checking_column_name = (TextView) convertView.findViewById(R.id.tv_checking_column_name);
				holder.tv_checking_column_status = (TextView) convertView.findViewById(R.id.tv_checking_column_status);
				holder.view_sep_line = convertView.findViewById(R.id.view_sep_line);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv_checking_column_name.setText(checkTopics.get(position).topicName);
			// Only codes 2, 4 and 8 set the label. Any other code leaves the status text and
			// colour as a recycled row last had them.
			switch (checkTopics.get(position).status) {
			case 2://审核不通过
				holder.tv_checking_column_status.setText("审核不通过");
				holder.tv_checking_column_status.setTextColor(Color.RED);
				break;
			case 4://待审核
				holder.tv_checking_column_status.setText("等待审核");
				holder.tv_checking_column_status.setTextColor(getResources().getColor(R.color.yellow));
				break;
			case 8://审核通过
				holder.tv_checking_column_status.setText("审核通过");
				holder.tv_checking_column_status.setTextColor(Color.GREEN);
				break;
			default:
				break;
			}
			
			// Only the last row gets new separator layout params: full width, with a height that
			// wraps its content. For example, with five topics that is index 4.
			if(position == checkTopics.size()-1){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.view_sep_line.setLayoutParams(params);
			}
			
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_checking_column_name;
			TextView tv_checking_column_status;
			View view_sep_line;
		}
		
	}

}
