/*
 * Shows the basic-information screen for one tip passed in the launching Intent: title,
 * description, a five-star rating, learn and recommend counts, a column avatar and notes about the
 * article. It also offers "read full text" and "not interested" buttons. The hooks need this
 * order: dealLogicBeforeInitView fills isLogin, userId, from and tip; initView uses from and
 * isLogin to decide which buttons show; dealLogicAfterInitView fills the views from tip. Reading
 * the full text posts user action 4, appends the tip to the user's learned cache and broadcasts
 * refreshLearnedTipList and refreshTipList. Not interested posts action 5 and, on errCode "0",
 * broadcasts refreshTipList and closes the screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.view.RoundImageView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.util.List;

import org.apache.http.Header;

/**
 * 帖子文章详情页的基础信息页面
 */
public class BasicMessageActivity extends BaseActivity {
	private TextView basic_title;
	private TextView basic_discreption;
	private TextView basic_yixue;
	private RoundImageView basic_head_photo;
	private TextView basic_column_name;
	private TextView basic_author_describe;
	private ImageView basic_xingxing1;
	private ImageView basic_xingxing2;
	private ImageView basic_xingxing3;
	private ImageView basic_xingxing4;
	private ImageView basic_xingxing5;
	private TextView basic_beizhu;
	private Button basic_yueduquanwen;
	private Button basic_buganxingqu;
	/**
	 * Read from ConfigSPUtil with a default of true, so a missing preference is treated as logged
	 * in.
	 */
	private boolean isLogin;
	/**
	 * Comes from the "tip" Intent extra and is dereferenced by every hook and handler without a
	 * null check, so the caller must supply it.
	 */
	private Tip tip;
	/**
	 * Only the value "TopicClassList" changes the layout; any other value, or none, leaves both
	 * buttons shown.
	 */
	private String from;
	private Button register_title_btn_left;
	protected static final String TAG = "BasicMessageActivity";
	/**
	 * Keys the learned-tip cache in requestReadDetails; it stays null when no userId preference
	 * has been stored.
	 */
	private String userId;//当前登录用户Id

	/**
	 * @方法说明:发送不感兴趣
	 */
	private void requestUnInterested() {
		TipAPI mTipAPI = new TipAPI(this);
		// Action code 5 marks the tip as not interesting; the whole response body goes to
		// processUnInterested, which decides whether to close.
		mTipAPI.createUserAction(tip.getId(), 5,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// new String(byte[]) decodes with the platform default charset before the
						// JSON is parsed.
						String result = new String(arg2);
						processUnInterested(result);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						// On failure only a toast is shown; the screen stays open so the user can
						// retry.
						showToast(R.string.post_action_failed);
					}
				});
	}

	/**
	 * @方法说明:发送阅读全文
	 */
	private void requestReadDetails() {
		TipAPI mTipAPI = new TipAPI(this);
		// Action code 4 records the read. onClickEvent opens the detail screen right after calling
		// this, without waiting for the response.
		mTipAPI.createUserAction(tip.getId(), 4,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// 发送刷新学过列表的广播
						Intent learnedIntent = new Intent();
						learnedIntent.setAction("refreshLearnedTipList");
						Log.e(TAG, "请求文章详情页（阅读全文按钮）发送了广播");
						// Read, change and write back: the cached list for this user gets the tip
						// appended with flagRead set to 1. It is then persisted before the
						// broadcast goes out, so receivers see the updated list.
						List<Tip> tips = CacheUtil.getLearnedCache(userId).read();
						// Setting flagRead on the shared tip also sends later taps on this screen
						// down the already-read branch of onClickEvent, which skips the request.
						tip.setFlagRead(1);
						tips.add(tip);
						CacheUtil.getLearnedCache(userId).write(tips);
						sendBroadcast(learnedIntent);
						Intent freshTipIntent = new Intent();
						freshTipIntent.setAction("refreshTipList");
						// A second broadcast also refreshes the main tip list, using the same
						// action as sendBroadCast.
						sendBroadcast(freshTipIntent);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						// The read is not recorded on failure, and the tip stays unread in the
						// cache.
						showToast(R.string.not_have_network);
					}
				});
	}

	/**
	 * @方法说明:不感兴趣的相应操作
	 */
	private void processUnInterested(String result) {
		BaseResponse responseBean = GsonUtil.jsonToBean(result,
				BaseResponse.class);
		// Only errCode "0" counts as success; any other code leaves the screen open with no
		// message.
		if (responseBean.errCode.equals("0")) {
			showToast("跳过成功");
			sendBroadCast();
			finish();
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_basic_message);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", true);
		userId = ConfigSPUtil.getStringData("userId", null);
		from = getIntent().getStringExtra("from");
		// The Intent must carry a Serializable Tip under "tip"; the cast fails for any other type.
		tip = (Tip)getIntent().getSerializableExtra("tip");
	}

	@Override
	public void initView() {
		TextView title_text = (TextView)findViewById(R.id.title_text);
		register_title_btn_left = (Button)findViewById(R.id.register_title_btn_left);
		title_text.setText("基础信息");
		basic_title = (TextView)findViewById(R.id.basic_title);
		basic_discreption = (TextView)findViewById(R.id.basic_discreption);
		basic_yixue = (TextView)findViewById(R.id.basic_yixue);
		basic_head_photo = (RoundImageView)findViewById(R.id.basic_head_photo);
		basic_column_name = (TextView)findViewById(R.id.basic_author_name);
		basic_author_describe = (TextView)findViewById(R.id.basic_author_describe);
		basic_xingxing1 = (ImageView)findViewById(R.id.basic_xingxing1);
		basic_xingxing2 = (ImageView)findViewById(R.id.basic_xingxing2);
		basic_xingxing3 = (ImageView)findViewById(R.id.basic_xingxing3);
		basic_xingxing4 = (ImageView)findViewById(R.id.basic_xingxing4);
		basic_xingxing5 = (ImageView)findViewById(R.id.basic_xingxing5);
		basic_beizhu = (TextView)findViewById(R.id.basic_beizhu);
		basic_yueduquanwen = (Button)findViewById(R.id.basic_yueduquanwen);
		basic_buganxingqu = (Button)findViewById(R.id.basic_buganxingqu);

		// Topic posts get only the read button, widened to the full screen width; the login check
		// below can hide the same button independently.
		if (!StringUtil.isNullOrEmpty(from) && from.equals("TopicClassList")) {// 专题类的帖子
																			  // 只有阅读全文按钮
			basic_yueduquanwen.setWidth(this.getScreenWidth());
			basic_buganxingqu.setVisibility(View.GONE);
		}

		if (!isLogin) {// 未登录只有阅读全文按钮
			basic_yueduquanwen.setWidth(getScreenWidth());
			basic_buganxingqu.setVisibility(View.GONE);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		basic_title.setText(tip.getTitle());
		basic_discreption.setText(tip.getDescription());
		// Buckets use upper bounds in steps of 2. For example, 5.0 passes the <= 6 test and gives
		// 3 yellow and 2 gray stars, and 7.5 gives 4 yellow. A value above 10 matches no branch,
		// so the stars keep the backgrounds from the layout.
		double rateSum = tip.getStarRate();
		if (rateSum <= 0) {// 0 全灰
			basic_xingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing5.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 2) {// 2 1黄4灰
			basic_xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing5.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 4) {// 4 2黄3灰
			basic_xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing5.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 6) {// 6 3黄2灰
			basic_xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			basic_xingxing5.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 8) {// 8 4黄1灰
			basic_xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing4.setBackgroundResource(R.drawable.xingxing_huang);
			basic_xingxing5.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 10) {// 10 5红
			basic_xingxing1.setBackgroundResource(R.drawable.xingxing_hong);
			basic_xingxing2.setBackgroundResource(R.drawable.xingxing_hong);
			basic_xingxing3.setBackgroundResource(R.drawable.xingxing_hong);
			basic_xingxing4.setBackgroundResource(R.drawable.xingxing_hong);
			basic_xingxing5.setBackgroundResource(R.drawable.xingxing_hong);
		}
		basic_yixue.setText(tip.getLearnCount() + "人已学 | "
				+ tip.getPraiseCount() + "人推荐");
		// With no icon URL, a fallback image is picked from the last character of the id's string
		// form. For example, id 1234 ends in "4" and gets img4. A last character that is not a
		// digit matches no branch, and the view keeps its layout image.
		if (tip.getColumnIconUrl() != null) {
			ImageUtils.display(getApplicationContext(), basic_head_photo,
					tip.getColumnIconUrl());
		} else {// 专栏头像地址为空时
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("0")) {
				basic_head_photo.setImageResource(R.drawable.img0);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("1")) {
				basic_head_photo.setImageResource(R.drawable.img1);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("2")) {
				basic_head_photo.setImageResource(R.drawable.img2);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("3")) {
				basic_head_photo.setImageResource(R.drawable.img3);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("4")) {
				basic_head_photo.setImageResource(R.drawable.img4);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("5")) {
				basic_head_photo.setImageResource(R.drawable.img5);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("6")) {
				basic_head_photo.setImageResource(R.drawable.img6);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("7")) {
				basic_head_photo.setImageResource(R.drawable.img7);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("8")) {
				basic_head_photo.setImageResource(R.drawable.img8);
			}
			if ((tip.getId() + "").substring((tip.getId() + "").length() - 1)
					.equals("9")) {
				basic_head_photo.setImageResource(R.drawable.img9);
			}
		}
		basic_column_name.setText(tip.getColumnName());
		basic_author_describe.setText(tip.getColumnSignature());
		// Each present field adds one labelled line, with the remark last and no trailing newline.
		// If none is present, the notes view is set to empty text.
		StringBuffer beizhuSB = new StringBuffer();
		if (StringUtil.isNotNull(tip.getAuthorInfo())) {
			beizhuSB.append("文章作者简介：" + tip.getAuthorInfo() + "\n");
		}
		if (StringUtil.isNotNull(tip.getArticleSource())) {
			beizhuSB.append("文章来源：" + tip.getArticleSource() + "\n");
		}
		if (StringUtil.isNotNull(tip.getArticleRemark())) {
			beizhuSB.append("文章备注：" + tip.getArticleRemark());
		}
		basic_beizhu.setText(beizhuSB.toString());
	}

	@Override
	public void initEventListener() {
		// The superclass setup runs first, then this activity registers itself as the click
		// listener; clicks arrive in onClickEvent.
		super.initEventListener();
		register_title_btn_left.setOnClickListener(this);
		basic_yueduquanwen.setOnClickListener(this);
		basic_buganxingqu.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			// The title bar's left button just closes this screen.
			case R.id.register_title_btn_left : {
				finish();
			}
				break;
			case R.id.basic_yueduquanwen : {
				/* 阅读全文
				 *         1.未登录或已点过阅读全文（学过该文章） 直接进入TipDetialsActivity 不发送学习请求
				 *         2.未阅读过 判断有无网络
				 *                    1.无网络 提示
				 *                    2.有网络
				 *                              1.用户VIP状态过期 弹出提示
				 *                              2.用户VIP状态正常 发送请求 进入TipDetialsActivity
				 */
				if (isLogin == false) { // 未登陆
					Intent intent = new Intent(this, TipDetialsActivity.class);
					intent.putExtra("id", tip.getId() + "");
					startActivity(intent);
				} else {// 登陆
					// A null flagRead counts as unread, so the request path still runs.
					if (tip.getFlagRead() != null && (tip.getFlagRead() == 1)) {
						Intent intent = new Intent(this,
								TipDetialsActivity.class);
						intent.putExtra("id", tip.getId() + "");
						startActivity(intent);
					} else {
						// Without a network connection the user gets a toast and nothing is
						// opened.
						if (!AppUtils.isNetWork(getApplicationContext())) {
							showToast(R.string.not_have_network);
						} else {
							// softApplication is inherited from BaseActivity; userInfo is
							// dereferenced here, so a logged-in session must have one.
							UserInfo userInfo = softApplication.getUserInfo();
							if (userInfo.isVipDead) {
								AlertView vipAlert = AppUtils
										.createAlertDialog(
												this,
												"提示",
												"您的帐号会员资格已到期，无法阅读新文章，分享APP到微博或朋友圈可以续期，现在分享？",
												new String[] { "分享" },
												new OnItemClickListener() {
													@Override
													public void onItemClick(
															Object o,
															int position) {
														// -1 为取消
														if (position != -1) {
															// Any position other than -1 opens ShareActivity
															// with no extras.
															AppUtils.doIntent(
																	BasicMessageActivity.this,
																	ShareActivity.class,
																	null);
														}
													}
												});
								vipAlert.show();
							} else {// 会员资格正常
								// The read is posted and the detail screen opens at once, so a
								// failure toast from requestReadDetails may appear after
								// navigation. The detail screen receives the id as a string.
								requestReadDetails();
								Intent intent = new Intent(this,
										TipDetialsActivity.class);
								intent.putExtra("id", tip.getId() + "");
								startActivity(intent);
							}
						}
					}
				}
			}
				break;
			case R.id.basic_buganxingqu : {
				// 不感兴趣 判断是否登入 1 返回
				// 2判断有无网络1无网络提示 2有网络跳过
				if (isLogin == false) {
					// Signed-out users just leave the screen; no action is posted.
					finish();
				} else {
					if (AppUtils.isNetWork(getApplicationContext())) {
						// The screen closes only after the server confirms, inside
						// processUnInterested.
						requestUnInterested();
					} else {
						showToast(R.string.not_have_network);
					}
				}
			}
				break;
			default :
				break;
		}
	}

	/**
	 * @方法说明:发送刷新列表广播
	 */
	private void sendBroadCast() {
		// Sends the same refreshTipList action as requestReadDetails, so listeners refresh the tip
		// list after a skip.
		Intent mIntent = new Intent();
		mIntent.setAction("refreshTipList");
		sendBroadcast(mIntent);
	}
}
