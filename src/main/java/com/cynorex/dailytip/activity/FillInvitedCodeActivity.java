/*
 * Collects an invitation code, and the "from" intent extra picks between two flows: the
 * "fromMyInfoPage" origin, or any other value including none, which is treated as registration.
 * Button clicks go to FillInvitedCodePresenter, which reads the code through getInvitedCode and
 * answers through the show* and to* callbacks below. On the registration path the code, or nothing
 * when the user skips, is sent on to RegisterTwoActivity_ together with the phone number. On the
 * info-page path toAccountInfoActivity only closes this screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IFillInvitedCodeView;
import com.cynorex.dailytip.presenter.FillInvitedCodePresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 填写邀请码
 */

@EActivity(R.layout.activity_fill_invitedcode)
public class FillInvitedCodeActivity extends BaseActivity implements IFillInvitedCodeView {

    private static final String TAG = FillInvitedCodeActivity.class.getSimpleName();

    @ViewById(R.id.btnSkipFillInvitedCode)
    Button btnSkipThisStep;

    @ViewById(R.id.btnOkNext)
    Button btnOkNext;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    @ViewById(R.id.etInvitedCode)
    EditText etInvitedCode;

    private String phoneNumber;
    private String from;
    private FillInvitedCodePresenter presenter = new FillInvitedCodePresenter(this);

    @AfterViews
    protected void initViews() {
        // Absent extras leave from and phoneNumber null; a null from takes the registration
        // branches below.
        from = getIntent().getStringExtra("from");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        tvBarTitle.setText("填写邀请码");
//        从注册流程跳入到本页面 才需要跳过这一步的选项可以跳过
        if (from != null && "fromMyInfoPage".equals(from)) {
            btnSkipThisStep.setVisibility(View.GONE);
        } else {
            btnSkipThisStep.setVisibility(View.VISIBLE);
        }

    }

    @Click(R.id.tvCommonTitleBarLeft)
    protected void goback() {
        finish();
    }

    @Click(R.id.btnOkNext)
    protected void okNextStep() {
//        从我的资料页面跳转而来
        if (from != null && "fromMyInfoPage".equals(from)) {
            // For an existing account the presenter adds a relationship rather than checking the
            // code for registration.
            presenter.addRelationShip();
        } else {
            presenter.checkInvitedCode();
        }
    }

    @Click(R.id.btnSkipFillInvitedCode)
    protected void skipThisStep() {
       // Passing true leaves out the inviteCode extra; this activity is not finished, so it stays
       // on the back stack.
       toRegisterTwoActivity(true);
    }


    @Override
    public String getInvitedCode() {
        // Trimming turns whitespace-only input into "", so the presenter sees it as empty.
        return etInvitedCode.getText().toString().trim();
    }

    @Override
    public void clearInvitedCode() {
        etInvitedCode.setText("");
        etInvitedCode.requestFocus();
    }

    @Override
    public void showInvitedCodeIsNull() {
        showShortToast("邀请码不能为空！");
    }

    @Override
    public void showIsNotAInvitedCode() {
        showShortToast("邀请码格式不正确！");
    }

    @Override
    public void showInvitedCodeNotExist() {
        showShortToast("邀请码不存在，请填写正确的邀请码！");
    }

    @Override
    public void showAddRelationShipFailed() {
        showShortToast("操作失败，请稍后重试！");
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast("网络连接失败，请稍后重试！");
    }

    @Override
    public void toRegisterTwoActivity(boolean isSkip) {
        Intent intent = new Intent(this,RegisterTwoActivity_.class);
//        如果是跳过此步 则不携带邀请码信息
        if (!isSkip) {
            String inviteCode = getInvitedCode();
            intent.putExtra("inviteCode",inviteCode);
        }
        // The phone number is forwarded even when it is null.
        intent.putExtra("phoneNumber",phoneNumber);
        startActivity(intent);
    }

    @Override
    public void toAccountInfoActivity() {
        // No new screen is started; finishing returns to the activity that opened this one.
        finish();
    }

    @Override
    public boolean isSupportSlide() {
        return  false;
    }
}
