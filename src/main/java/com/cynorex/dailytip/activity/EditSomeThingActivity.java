/*
 * Edits one of five profile or column fields on a single screen, chosen by the actionTarget intent
 * extra. initViews uses that value to set the title, the input's maximum length and the current
 * text. That text comes from the passed UserInfoResponse for nickname and organization, or from
 * the passed Column for the three column fields. The finish button sends values 1 and 2 to the
 * presenter's user-info update and 3 to 5 to its column update. The finishActivity overloads post
 * a change event and then close the page. The screen reuses the reply layout.
 */
package com.cynorex.dailytip.activity;

import android.view.View;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IEidtSomethingView;
import com.cynorex.dailytip.model.events.SelfColumnChangeEvent;
import com.cynorex.dailytip.model.events.UserInfoChangeEvent;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.presenter.EditSomethingPresenter;
import com.cynorex.dailytip.wedget.HintEditText;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 
 * @description 编辑个人信息页面（昵称、所在机构、专栏名、专栏签名、专栏简介）
 */
@EActivity(R.layout.activity_edit_reply)
public class EditSomeThingActivity extends BaseActivity implements IEidtSomethingView {

	private static final String TAG = EditSomeThingActivity.class.getSimpleName();
	@ViewById(R.id.mHintEditText) HintEditText mHintEditText;
	@ViewById(R.id.tvCommonTitleBarRight) TextView tvFinishAndPost;
	@ViewById(R.id.tvCommonTitleBarTitle) TextView tvBarTitle;
	
	//来自哪个页面 1：昵称，2：所在机构，3：专栏名，4：专栏签名，5：专栏简介
	private int fromPage;
	
	private UserInfoResponse userinfo;
	
	private Column column;
	
	@StringRes(R.string.connect_server_failed) String connectServerFailed;
	
	private EditSomethingPresenter presenter ;
	
	public EditSomeThingActivity(){
		presenter = new EditSomethingPresenter(this);
	}
	
	@AfterViews
	protected void initViews(){
		// Each case reads only the object it needs, so values 1 and 2 need the userInfo extra and
		// values 3 to 5 need the column extra.
		fromPage = getIntent().getIntExtra("actionTarget", -1);//-1表示没有从以上5个页面进入
		userinfo = (UserInfoResponse) getIntent().getSerializableExtra("userInfo");
		column = (Column) getIntent().getSerializableExtra("column");
		
		tvFinishAndPost.setVisibility(View.VISIBLE);
		tvFinishAndPost.setText("完成");
		
		// Length limits per field are nickname 30, organization 100, column name 10, signature 30
		// and description 300; -1 or any other value leaves the title and the field untouched.
		switch (fromPage) {
		case 1:
			tvBarTitle.setText("编辑昵称");
			mHintEditText.setMaxLength(30);
			mHintEditText.setText(userinfo.userBaseInfo.nickname);
			break;
		case 2:
			tvBarTitle.setText("编辑所在机构");
			mHintEditText.setMaxLength(100);
			mHintEditText.setText(userinfo.userExternalInfo.company);
			break;
		case 3:
			tvBarTitle.setText("专栏名称");
			mHintEditText.setMaxLength(10);
			mHintEditText.setText(column.getName());
			break;
		case 4:
			tvBarTitle.setText("专栏签名");
			mHintEditText.setMaxLength(30);
			mHintEditText.setText(column.getSignature());
			break;
		case 5:
			tvBarTitle.setText("专栏简介");
			mHintEditText.setMaxLength(300);
			mHintEditText.setText(column.getDescription());
			break;

		default:
			break;
		}
		
	}
	
	@Click(R.id.back)
	protected void goback(){
		finish();
	}
	
	/**
	 * 完成
	 */
	@Click(R.id.tvCommonTitleBarRight)
	protected void modifyInfo(){
		// Any value outside 1 to 5, including the default -1, makes the finish button do nothing.
		switch (fromPage) {
		case 1:
		case 2:
			presenter.updateUserInfo(userinfo,fromPage);
			break;
		case 3:
		case 4:
		case 5:
			presenter.updateColunInfo(column, fromPage);		
			break;
		}
	}
	
	@Override
	public UserInfoResponse getUserInfo() {
		return userinfo;
	}
	
	@Override
	public Column getColumn() {
		return column;
	}
	
	@Override
	public String getEditContent() {
		return mHintEditText.getText();
	}
	
	@Override
	public void showWriteSomething() {
		showShortToast("写点什么吧");
	}
	
	@Override
	public void modifySuccess() {
		showShortToast("修改成功");
	}
	
	@Override
	public void modifyFailure() {
		showShortToast("修改失败，请稍后重试");
	}
	
	@Override
	public void connectServerFailed() {
		showShortToast(connectServerFailed);
	}
	
	@Override
	public void finishActivity(int fromPage,Column column) {
		// Subscribers on the default EventBus receive the column object handed in by the caller,
		// and the page closes after the post.
		EventBus.getDefault().post(new SelfColumnChangeEvent(column));
		finish();
	}
	
	@Override
	public void finishActivity(int fromPage, UserInfoResponse userinfo) {
		// Same pattern for user info: post a UserInfoChangeEvent carrying the given object, then
		// close.
		EventBus.getDefault().post(new UserInfoChangeEvent(userinfo));
		finish();
	}
}
