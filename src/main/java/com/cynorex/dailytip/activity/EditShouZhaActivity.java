/*
 * Writes the text of a Shouzha entry for a tip. It either edits an entry passed in under
 * "editShouZha" or creates a new one tied to the "tipId" extra. An existing entry's text is filled
 * in after the views are built. Saving trims the text and refuses an empty result. It then updates
 * or inserts through ShouzhaCache and finishes with a result code that tells the caller which of
 * the two happened.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.db.util.ShouzhaCache;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.StringUtil;

import de.greenrobot.daoexample.Shouzha;

/**
 * 处理手札，包括新建和编辑
 */
public class EditShouZhaActivity extends BaseActivity {

	private static final String TAG = EditShouZhaActivity.class.getSimpleName();
	/**
	 * Result codes: 12 after a new entry is saved, 13 after an existing one is updated.
	 */
	private static final int RESULT_EDIT = 12;
	private static final int RESULT_UPDATE = 13;
	private InputMethodManager imm;
	private TextView tv_cancel, tv_title, tv_reply;
	private EditText et_threadContent;
	/**
	 * Non-null means edit mode; it is set from the intent, or replaced by a fresh object when a
	 * new entry is saved.
	 */
	private Shouzha shouZhaBean;
	/**
	 * Kept as a string and parsed with Long.parseLong only when a new entry is saved, so a missing
	 * or non-numeric extra fails only on that path.
	 */
	private String tipId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_replycomment);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		tipId = getIntent().getStringExtra("tipId");
		shouZhaBean = (Shouzha) getIntent().getSerializableExtra("editShouZha");
	}

	@Override
	public void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		et_threadContent = (EditText) findViewById(R.id.et_threadContent);
		et_threadContent.setHint("好记性不如烂笔头，快写下您的学习心得吧...");
		et_threadContent.setFocusable(true);
		et_threadContent.setFocusableInTouchMode(true);
		et_threadContent.requestFocus();
		et_threadContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.toggleSoftInput(0, 2);
				} else {
					imm.hideSoftInputFromWindow(et_threadContent.getWindowToken(), 0);
				}
			}
		});
		et_threadContent.setSelectAllOnFocus(true);
		tv_cancel.setText("取消");
		tv_title.setText("手札");
		tv_reply.setText("保存");
	}

	@Override
	public void initEventListener() {
		tv_cancel.setOnClickListener(this);
		tv_reply.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// 判断是否是编辑手札
		if (shouZhaBean != null) {
			et_threadContent.setText(shouZhaBean.getContent());
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:// 取消
			this.finish();
			break;
		case R.id.tv_reply:// 保存
			String content = et_threadContent.getText().toString().trim();
			// Trimming first means text made only of whitespace counts as empty and keeps the
			// screen open with a prompt.
			if (StringUtil.isNullOrEmpty(content)) {
				showToast("请写点东西吧！");
			} else {
				// The update replaces only the content; the entry keeps its id, tip id and
				// creation time.
				if (shouZhaBean != null) {
					shouZhaBean.setContent(content);
					Log.e(TAG, "update---TipId:" + shouZhaBean.getTipId() + "\t id=" + shouZhaBean.getId());
					ShouzhaCache.updateShouzha(this, shouZhaBean);// 更新
					setResult(RESULT_UPDATE);
					finish();// 活动销毁
				} else {
					shouZhaBean = new Shouzha();
					shouZhaBean.setContent(content);
					shouZhaBean.setTipId(Long.parseLong(tipId));
					Log.e(TAG, "save----TipId:" + shouZhaBean.getTipId() + "\t id=" + shouZhaBean.getId());
					// Creation time is stored as milliseconds since the epoch.
					shouZhaBean.setCreateTime(System.currentTimeMillis());
					ShouzhaCache.saveShouzha(this, shouZhaBean);// 保存新建手札
					setResult(RESULT_EDIT);
					finish();// 活动销毁
				}
			}
			break;
		}
	}

}
