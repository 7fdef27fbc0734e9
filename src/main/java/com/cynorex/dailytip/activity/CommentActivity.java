/*
 * Lets the user rate a tip with one to five stars and write a short comment, then posts both to
 * the server. Tapping a star sets rate to twice the star count. The submit button reads the tip id
 * from the launching intent and reads the text. Only when the network is up and the text is
 * non-empty does it send tipId, content and rate through TipAPI. The reply is parsed into a
 * BaseResponse: an errCode of "0" closes the screen, and anything else shows a retry message.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CustomLengthFilter;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 详情页评论界面
 */
@SuppressLint("ShowToast")
public class CommentActivity extends BaseActivity {

	private static final String TAG = "CommentActivity";
	private Button my_center_title_btn_left;
	private TextView my_center_title_text;
	private TextView my_center_title_btn_right;
	private TextView comment_title;
	private EditText comment_content;
	private ImageView img_one, img_two, img_three, img_four, img_five;
	/**
	 * Parsed from the "tipId" string extra only when submit is pressed, so each tap parses it
	 * again; Integer.parseInt throws NumberFormatException if that extra is missing or not a
	 * number.
	 */
	private int tipId;
	/**
	 * Text sent to the server, refreshed on each submit; if the UTF-8 conversion throws, it keeps
	 * its previous value, which is null before the first submit.
	 */
	private String content;
	/**
	 * Score sent with the comment, always twice the selected star count; the starting value 4
	 * matches two stars and is what gets sent if no star is tapped.
	 */
	private int rate = 4;
	private InputMethodManager imm;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void dealLogicBeforeInitView() {
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void initView() {
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_btn_right = (TextView) findViewById(R.id.my_center_title_btn_right);
		comment_title = (TextView) findViewById(R.id.comment_title);
		comment_content = (EditText) findViewById(R.id.comment_content);
		// setFilters replaces the whole filter array, so CustomLengthFilter(100) becomes the
		// field's only input filter.
		comment_content.setFilters(new InputFilter[] { new CustomLengthFilter(100) });// 限制输入个数
		comment_content.setFocusable(true);
		comment_content.setFocusableInTouchMode(true);
		comment_content.requestFocus();
		// When the field gains focus the soft keyboard is toggled; when it loses focus the
		// keyboard is hidden using the field's window token.
		comment_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {  
				    imm.toggleSoftInput(0, 2);  
				}else{
					imm.hideSoftInputFromWindow(comment_content.getWindowToken(), 0);
				}
			}
		});
		// Text already in the field is selected when it gains focus, so typing replaces it.
		comment_content.setSelectAllOnFocus(true);
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);
		img_three = (ImageView) findViewById(R.id.img_three);
		img_four = (ImageView) findViewById(R.id.img_four);
		img_five = (ImageView) findViewById(R.id.img_five);
	}

	@Override
	public void dealLogicAfterInitView() {
		my_center_title_text.setText("我的评论");
		my_center_title_btn_right.setText("提交");
		// Heading comes from the "title" extra; if that extra is absent getStringExtra returns
		// null and the view shows no text.
		comment_title.setText(getIntent().getStringExtra("title"));
		my_center_title_btn_right.setVisibility(View.VISIBLE);// 提交按钮可视化
	}

	@Override
	public void initEventListener() {
		super.initEventListener();
		img_one.setOnClickListener(this);
		img_two.setOnClickListener(this);
		img_three.setOnClickListener(this);
		img_four.setOnClickListener(this);
		img_five.setOnClickListener(this);
		my_center_title_btn_left.setOnClickListener(this);
		my_center_title_btn_right.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// Each star case repaints all five images, yellow up to the tapped star and grey after it,
		// so the display matches rate; tapping the third star, for example, sets rate to 6 and
		// lights stars one to three.
		case R.id.img_one:// 1颗星
			rate = 2;
			img_one.setBackgroundResource(R.drawable.xingxing_huang);
			img_two.setBackgroundResource(R.drawable.xingxing_hui);
			img_three.setBackgroundResource(R.drawable.xingxing_hui);
			img_four.setBackgroundResource(R.drawable.xingxing_hui);
			img_five.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.img_two:// 2颗星
			rate = 4;
			img_one.setBackgroundResource(R.drawable.xingxing_huang);
			img_two.setBackgroundResource(R.drawable.xingxing_huang);
			img_three.setBackgroundResource(R.drawable.xingxing_hui);
			img_four.setBackgroundResource(R.drawable.xingxing_hui);
			img_five.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.img_three:// 3颗星
			rate = 6;
			img_one.setBackgroundResource(R.drawable.xingxing_huang);
			img_two.setBackgroundResource(R.drawable.xingxing_huang);
			img_three.setBackgroundResource(R.drawable.xingxing_huang);
			img_four.setBackgroundResource(R.drawable.xingxing_hui);
			img_five.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.img_four:// 4颗星
			rate = 8;
			img_one.setBackgroundResource(R.drawable.xingxing_huang);
			img_two.setBackgroundResource(R.drawable.xingxing_huang);
			img_three.setBackgroundResource(R.drawable.xingxing_huang);
			img_four.setBackgroundResource(R.drawable.xingxing_huang);
			img_five.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.img_five:// 5颗星
			rate = 10;
			img_one.setBackgroundResource(R.drawable.xingxing_huang);
			img_two.setBackgroundResource(R.drawable.xingxing_huang);
			img_three.setBackgroundResource(R.drawable.xingxing_huang);
			img_four.setBackgroundResource(R.drawable.xingxing_huang);
			img_five.setBackgroundResource(R.drawable.xingxing_huang);
			break;
		case R.id.my_center_title_btn_left:
			this.finish();
			break;
		case R.id.my_center_title_btn_right:// 提交按钮点击事件
			tipId = Integer.parseInt(getIntent().getStringExtra("tipId"));
			String comment = comment_content.getText().toString();
			try {// 转码
				// Encodes with the platform default charset and decodes the bytes as UTF-8; where
				// the default is UTF-8, as on Android, the text comes back unchanged.
				content = new String(comment.getBytes(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 判断联网状态
			if (AppUtils.isNetWork(this.getApplicationContext())) {
				// An empty comment stops here with a prompt; with no network the request is never
				// built.
				if (StringUtil.isNullOrEmpty(content)) {
					showToast("写点什么吧！");
				} else {
					requestDetialComment();
				}
			} else {
				showToast(R.string.not_have_network);
			}
			break;
		default:
			break;
		}
	}

	// 网络请求数据
	private void requestDetialComment() {
		// Sends the current tipId, content and rate, with rate turned into a string by
		// concatenation, so 8 becomes "8"; the reply arrives later on the handler, and the screen
		// stays open until processDetialComment finishes it.
		TipAPI mTipAPI = new TipAPI(this);

		mTipAPI.createUserComment(tipId, content, rate + "", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset before being handed on as
				// JSON.
				String result = new String(responseBody);
				processDetialComment(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});

	}

	// 数据处理
	private void processDetialComment(String result) {
		// The JSON is mapped to BaseResponse, and only its errCode is checked: "0" means the
		// comment was accepted.
		BaseResponse bean = GsonUtil.jsonToBean(result, BaseResponse.class);
		Log.d(TAG, "提交评论的结果文本。。。。。。" + result);
		// 判断请求是否成功
		if (bean.errCode.equals("0")) {
			showToast("评论成功");
			finish();// 活动销毁
		} else {
			showToast("评论失败，请您稍后重试！");
		}
	}

}
