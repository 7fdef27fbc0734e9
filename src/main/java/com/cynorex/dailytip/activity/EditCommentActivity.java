/*
 * Lets the user write a comment on one tip and rate it with five stars before submitting it. The
 * tip's id and title come from intent extras in initViews. Star taps update starRate and the star
 * images, and the submit button passes tipId to a presenter that was given this activity as its
 * view. Through the view interface the presenter can read the text and the rate, and it answers
 * through the show methods and finishActivity, each of which only shows a toast or closes the
 * page.
 */
package com.cynorex.dailytip.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IEditCommentView;
import com.cynorex.dailytip.presenter.EditCommentPresenter;
import com.cynorex.dailytip.wedget.HintEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 
 * @description 写评论
 */
@EActivity(R.layout.activity_edit_comment)
public class EditCommentActivity extends BaseActivity implements IEditCommentView {

	private static final String TAG = EditCommentActivity.class.getSimpleName();

	@ViewById(R.id.tvCommonTitleBarRight) TextView tvBarPost;
	@ViewById(R.id.tvCommonTitleBarTitle) TextView tvBarTitle;
	@ViewById(R.id.hetCommentContent) HintEditText hetCommentContent;
	@ViewById(R.id.tvTipTitle) TextView tvTipTitle;

	@ViewById(R.id.ivXingxing1) ImageView ivXingxing1;
	@ViewById(R.id.ivXingxing2) ImageView ivXingxing2;
	@ViewById(R.id.ivXingxing3) ImageView ivXingxing3;
	@ViewById(R.id.ivXingxing4) ImageView ivXingxing4;
	@ViewById(R.id.ivXingxing5) ImageView ivXingxing5;
	
	@SystemService InputMethodManager imm;
	
	private long tipId;//tipId
	
	private String tipTitle;//tip标题
	
	//评论的星数(2-10)
	private int starRate = 8;
	
	private EditCommentPresenter presenter;
	
	@StringRes(R.string.connect_server_failed) String connectServerFailed ;
	
	public EditCommentActivity() {
		// Created in the constructor, so it exists before the annotated view fields are injected;
		// those fields are only filled by the time initViews runs.
		presenter = new EditCommentPresenter(this);
	}
	
	@Override
	public boolean isSupportSlide() {
		return false;
	}
	
	
	@AfterViews
	protected void initViews(){
		// A missing extra leaves tipId at 0, and that value is what the submit button later passes
		// on.
		tipId = getIntent().getLongExtra("tipId", 0);
		tipTitle = getIntent().getStringExtra("tipTitle");
		
		tvBarPost.setVisibility(View.VISIBLE);
		tvBarPost.setText("提交");
		tvBarTitle.setText("编辑评论");
		
		// tipTitle is null when the extra is absent, and the header is set from it as it is.
		tvTipTitle.setText(tipTitle);
		
		//打开键盘
		hetCommentContent.focusEditText(imm);
	}
	
	/**
	 * 关闭页面
	 */
	@Click(R.id.back)
	protected void goback(){
		finish();
	}
	
	/**
	 * 星星点击事件
	 */
	@Click({R.id.ivXingxing1,R.id.ivXingxing2,R.id.ivXingxing3,R.id.ivXingxing4,R.id.ivXingxing5})
	protected void starClick(View ivXingxing){
		// Each star maps to twice its position, so the rate runs from 2 to 10 in steps of 2. For
		// example, tapping the third star sets 6, paints stars one to three with xingxing_huang
		// and stars four and five with xingxing_hui. All five images are reset on every tap, so
		// choosing a lower rating also greys out the higher stars.
		switch (ivXingxing.getId()) {
		case R.id.ivXingxing1:
			starRate = 2;
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.ivXingxing2:
			starRate = 4;
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.ivXingxing3:
			starRate = 6;
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.ivXingxing4:
			starRate = 8;
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
			break;
		case R.id.ivXingxing5:
			starRate = 10;
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing5.setBackgroundResource(R.drawable.xingxing_huang);
			break;
		}
	}
	
	@Override
	public String getCommentContent() {
		return hetCommentContent.getText();
	}
	
	@Override
	public int getCommentStarRate() {
		// Returns the value last set in starClick, or the initial 8 if no star has been tapped.
		return starRate;
	}
	
	/**
	 * 提交评论
	 */
	@Click(R.id.tvCommonTitleBarRight)
	protected void postComment(){
		// Only the tip id is passed here; the presenter holds this activity as its view and can
		// read the text and rate through getCommentContent and getCommentStarRate.
		presenter.postStarComment(tipId);
	}
	
	@Override
	public void showPostCommentSuccess() {
		showShortToast("评论成功！");
	}
	
	@Override
	public void showPostCommentFailure() {
		showShortToast("评论失败，请稍后重试！");
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);
	}

	@Override
	public void showWriteSomething() {
		showShortToast("写点什么吧！");
	}

	@Override
	public void finishActivity() {
		// Exposed through the view interface so the presenter can close the page once it is done.
		finish();
	}


}
