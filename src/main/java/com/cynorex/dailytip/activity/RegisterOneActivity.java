/*
 * First registration step: the user enters a phone number, requests a verification code, and
 * continues once RegisterOnePresenter has checked the code. The presenter reads input through the
 * getters and reports results through the show methods. showMessageIsSendToYou starts a 60-second
 * countdown that locks the request button, and toFillInvitedCodeActivity passes the phone number
 * on. The next-step button is enabled only while the protocol box is ticked and the trimmed phone
 * number is not blank. The agreement text is built from HTML links whose spans are replaced with
 * MyURLSpan, so a tap opens UserProtocolActivity_ instead of the default URLSpan handling.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IRegisterOneView;
import com.cynorex.dailytip.presenter.RegisterOnePresenter;
import com.cynorex.dailytip.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * 先注册用户一步，用户通过手机号请求验证码，然后服务器发送给这个手机一个验证码<br>
 * 用户输入正确的手机号和验证码后，就可以进行下一步了<br>
 * 注册协议与隐私声明的点击，将会打开协议页面进行查看。
 */
@EActivity(R.layout.activity_register1)
public class RegisterOneActivity extends BaseActivity implements
		IRegisterOneView {


	private static final String TAG = RegisterOneActivity.class
			.getSimpleName();

	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvBarTitle;
	@ViewById(R.id.etPhoneNumber)
	EditText tvPhoneNumber;
	@ViewById(R.id.etVerifyCode)
	EditText tvVerifyCode;
	@ViewById(R.id.btnGetVerifyCode)
	Button btnGetVerifyCode;
	@ViewById(R.id.btnNextStep)
	Button btnNextStep;
	@ViewById(R.id.cbReadProtocol)
	CheckBox cbReadProtocol;
	@ViewById(R.id.tvReadProtocol)
	TextView tvReadProtocol;


	private RegisterOnePresenter presenter = new RegisterOnePresenter(
			RegisterOneActivity.this);
	
	// 验证码倒计时，固定时间60S
	private TimeCount time = new TimeCount(60000, 1000);

	@Override
	public boolean isSupportSlide() {
		return false;
	}

	@AfterViews
	protected void initViews() {
		// 设置标题
		tvBarTitle.setText("注册一");
		// The box starts ticked, so the initial button state depends only on the phone field.
		cbReadProtocol.setChecked(true);

		
		// 下一步是否可点击
		if (!(cbReadProtocol.isChecked() && !StringUtils.isBlank(getPhoneNumber()))) {
			// A disabled button is shown by forcing the pressed look together with
			// setClickable(false). The same pair is applied in textChanged, protecolCheckedChanged
			// and onResume.
			btnNextStep.setClickable(false);
			btnNextStep.setPressed(true);
		} else {
			btnNextStep.setClickable(true);
			btnNextStep.setPressed(false);
		}
		
		// 给部分文本添加跳转
		String htmlLinkText = "同意"
				+ "<a href=\"" + "用户服务协议" + "\">用户服务协议</a> "
				+ "和<a href=\"" + "隐私保护声明" +"\">隐私保护声明";
		// Html.fromHtml turns each anchor into a URLSpan whose URL is the href text, here the
		// document titles themselves.
		tvReadProtocol.setText(Html.fromHtml(htmlLinkText));
		// Without LinkMovementMethod the TextView would not route taps to the spans.
		tvReadProtocol.setMovementMethod(LinkMovementMethod
                .getInstance());
		
		CharSequence text = tvReadProtocol.getText();
    	if (text instanceof Spannable) {
    		int end = text.length();
    		Spannable sp = (Spannable) tvReadProtocol.getText();
    		URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
    		// The text is copied and stripped of every span, including any non-link styling. A
    		// MyURLSpan is then added over the exact range of each original URLSpan, so the links
    		// keep their positions but change their click behaviour.
    		SpannableStringBuilder style = new SpannableStringBuilder(text);
    		style.clearSpans();
    		for (URLSpan url : urls) {
    			MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
    			style.setSpan(myURLSpan, sp.getSpanStart(url),
    					sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		}
    		tvReadProtocol.setText(style);
    		
    	}
	}

	/**
	 * 返回
	 */
	@Click(R.id.back)
	protected void goback() {
		finish();
	}

	/**
	 * 根据手机号是否为空和服务协议是否同意判断下一步是否可以点击
	 */
	@TextChange(R.id.etPhoneNumber)
	protected void textChanged() {
		// Uses the trimmed phone text, so a field of only spaces still counts as blank and keeps
		// the button disabled.
		if (!(cbReadProtocol.isChecked() && !StringUtils.isBlank(getPhoneNumber()))) {
			btnNextStep.setClickable(false);
			btnNextStep.setPressed(true);
		} else {
			btnNextStep.setClickable(true);
			btnNextStep.setPressed(false);
		}
	}

	/**
	 * 当服务条款的选中状态改变了，根据手机是否为空和服务协议是否同意重新设置下一步是否可点击
	 */
	@CheckedChange(R.id.cbReadProtocol)
	protected void protecolCheckedChanged(CompoundButton hello,
			boolean isChecked) {
		
		// Uses the new checked value from the callback, not a reread of the box, so unticking
		// disables the button even when a phone number is present.
		if ((isChecked && !StringUtils.isBlank(getPhoneNumber()))) {
			btnNextStep.setClickable(true);
			btnNextStep.setPressed(false);
		} else {
			btnNextStep.setClickable(false);
			btnNextStep.setPressed(true);
		}
	}

	/**
	 * 申请验证码
	 */
	@Click(R.id.btnGetVerifyCode)
	protected void getVerifyCodeFromServer() {
		// 申请验证码
		presenter.getVerifyCode();
	}

	/**
	 * 进行下一步
	 */
	@Click(R.id.btnNextStep)
	protected void nextStep() {
		// 检查验证码是否正确，正确，进行下一步
		presenter.checkVerifyCode();

	}

	/**
	 * Trimmed so surrounding spaces neither enable the button nor reach the presenter.
	 */
	@Override
	public String getPhoneNumber() {
		// 获得输入框输入的手机号
		return tvPhoneNumber.getText().toString().trim();
	}

	@Override
	public String getVerifyCode() {
		// 获得输入框中输入的验证码
		return tvVerifyCode.getText().toString().trim();
	}

	@Override
	public void clearPhoneNumber() {
		// 清空电话号
		tvPhoneNumber.setText("");
		// Focus moves back to the cleared field so the user can retype at once.
		tvPhoneNumber.requestFocus();
	}

	@Override
	public void clearVerifyCode() {
		// 清空验证码
		tvVerifyCode.setText("");
		tvVerifyCode.requestFocus();
	}

	@Override
	public void toFillInvitedCodeActivity() {
		// The phone number is read at the moment of navigation and sent as the "phoneNumber"
		// extra; this page is not finished and stays on the back stack.
		String phoneNumber = getPhoneNumber();
		Intent intent = new Intent(RegisterOneActivity.this,
				FillInvitedCodeActivity_.class);
		intent.putExtra("phoneNumber", phoneNumber);
		startActivity(intent);
	}

	@Override
	public void showPhoneNumberIsNull() {
		showShortToast("手机号不能为空");
	}

	@Override
	public void showVerifyCodeIsNull() {
		showShortToast("验证码不能为空");
	}

	@Override
	public void showIsNotAPhoneNumber() {
		showShortToast("手机号不正确");
	}

	@Override
	public void showIsNotAVerifyCode() {
		showShortToast("验证码不正确");
	}

	@Override
	public void showIsAlreadyRegisted() {
		showShortToast("此号码已被注册");
	}

	/**
	 * The countdown starts only when the presenter reports that the code was sent, so a failed
	 * request leaves the button usable.
	 */
	@Override
	public void showMessageIsSendToYou() {
		// 验证码已发送，开始倒计时
		time.start();
		showShortToast("验证码已发送，请注意查收");
	}

	@Override
	public void onResume() {
		super.onResume();

		// 根据服务协议是否同意和手机号是否为空重新设置下一步是否可点击
		if (cbReadProtocol.isChecked() && !StringUtils.isBlank(getPhoneNumber())) {
			btnNextStep.setClickable(true);
			btnNextStep.setPressed(false);
		} else {
			btnNextStep.setClickable(false);
			btnNextStep.setPressed(true);
		}
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast("网络连接失败，请稍后再试");
	}

	/**
	 * 验证码发送后，生效60秒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// Restores the label, clickability and green background once the 60 seconds run out.
			btnGetVerifyCode.setText("点击获取验证码");
			btnGetVerifyCode.setClickable(true);// 重新获得点击
			btnGetVerifyCode.setBackgroundResource(R.drawable.title_green_bg);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick disables the button again and grays it. Integer division shows whole
			// seconds: 42,300 ms left displays 42.
			btnGetVerifyCode.setClickable(false);
			btnGetVerifyCode.setBackgroundResource(R.drawable.huise_bg);
			btnGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
	
	/**
	 * ClickableSpan点击事件需要跳转的URL
	 *
	 */
	private class MyURLSpan extends ClickableSpan{
		
		private String mUrl;
		
		MyURLSpan(String url) {
			// Keeps the href text from the parsed link; it is passed on as the "url" extra and not
			// opened directly.
			mUrl = url;
		}

		/**
		 * 打开相应的连接
		 */
		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(RegisterOneActivity.this, UserProtocolActivity_.class);
			intent.putExtra("url", mUrl);
			startActivity(intent);
		}
	}
}
