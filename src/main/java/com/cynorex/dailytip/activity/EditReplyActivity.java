/*
 * Composes a new post or a follow-up on a tip and sends it through a presenter that holds this
 * activity as its view. The tip id and an optional replyUserId come from the intent, and the title
 * shows which kind of message is being written. The presenter can read the id, the target user and
 * the text through the getters. It reports back through the toast methods, or closes the page with
 * finishActity.
 */
package com.cynorex.dailytip.activity;

import android.view.View;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IEditReplyView;
import com.cynorex.dailytip.presenter.EditReplyPresenter;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.wedget.HintEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 
 * @description 编辑回复
 */
@EActivity(R.layout.activity_edit_reply)
public class EditReplyActivity extends BaseActivity implements IEditReplyView{

	private static final String TAG = EditReplyActivity.class.getSimpleName();
	@ViewById(R.id.back) TextView tvGoBack;
	@ViewById(R.id.tvCommonTitleBarLeft) TextView tvCancell;
	@ViewById(R.id.tvCommonTitleBarRight) TextView tvPostComment;
	@ViewById(R.id.tvCommonTitleBarTitle) TextView tvTitle;
	@ViewById(R.id.mHintEditText) HintEditText mHintEditText;
	
	private long tipId;//回复的tipId
	
	private String replyUserId;//回复其他楼层为空(发一个新的评论，如果是二级回复必须传)
	
	@StringRes(R.string.connect_server_failed) String connectServerFailed;
	
	private EditReplyPresenter presenter ;
	
	public EditReplyActivity() {
		presenter = new EditReplyPresenter(this);
	}
	
	@AfterViews
	protected void initViews(){
		tipId = getIntent().getLongExtra("tipId", 0);
		replyUserId = getIntent().getStringExtra("replyUserId");
		
		// The title bar swaps the back button for a text cancel button, which closes the page
		// through finishActity.
		tvCancell.setVisibility(View.VISIBLE);
		tvCancell.setText("取消");
		tvGoBack.setVisibility(View.GONE);
		tvPostComment.setVisibility(View.VISIBLE);
		
		// The title depends only on replyUserId: a blank value gives the new-post title, and any
		// other value gives the follow-up title.
		if(StringUtils.isBlank(replyUserId)){
			tvTitle.setText("发帖");
		}else {
			tvTitle.setText("跟帖");
		}
		
		tvPostComment.setText("发送");
	}
	
	@Click(R.id.back)
	protected void goback(){
		finish();
	}
	
	@Click(R.id.tvCommonTitleBarLeft)
	protected void cancell(){
		finishActity();
	}
	
	@Click(R.id.tvCommonTitleBarRight)
	protected void postComment(){
		presenter.postReply();
	}

	@Override
	public long getTipId() {
		return tipId;
	}
	
	@Override
	public String getReplyUserId() {
		// Null when the page was opened without a replyUserId extra, that is, for a new post.
		return replyUserId;
	}
	
	@Override
	public String getReplyContent() {
		return mHintEditText.getText();
	}
	
	@Override
	public void showReplySuccess() {
		showShortToast("发送成功");
	}
	
	@Override
	public void showReplyFailure() {
		showShortToast("发送失败，请稍后重试！");
	}
	
	@Override
	public void connectServerFailed() {
		showShortToast(connectServerFailed);
	}
	
	@Override
	public void showWriteSomething() {
		showShortToast("写点什么吧！");
	}
	
	@Override
	public void finishActity() {
		finish();
	}
	
}
