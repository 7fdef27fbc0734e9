/*
 * Creates or edits a local note tied to a tip, without going through a presenter. The tip id and
 * an optional existing Shouzha come from intent extras, and a passed note's content fills the
 * field. On save, blank text only shows a toast. Otherwise the existing note is updated, or a new
 * one is built and saved, both through ShouzhaCache. A result code tells the caller which of the
 * two happened, and an event is posted on the default EventBus.
 */
package com.cynorex.dailytip.activity;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.db.utils.ShouzhaCache;
import com.cynorex.dailytip.model.events.HandnoteChangeEvent;
import com.cynorex.dailytip.utils.StringUtils;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Shouzha;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * @description 编辑手札
 */
@EActivity(R.layout.activity_edit_handnote)
public class EditHandNoteActivity extends BaseActivity {

	private static final String TAG = EditHandNoteActivity.class.getSimpleName();

	@ViewById(R.id.tvCommonTitleBarTitle) TextView tvTitle;
	@ViewById(R.id.tvCommonTitleBarRight) TextView tvFinishEdit;
	@ViewById(R.id.etHandNote) EditText etHandNote;
	
	@SystemService InputMethodManager imm;
	
	private long tipId;//手札对应的tipId
	
	private Shouzha handNote;//手札bean对象
	
	private static final int RESULT_UPDATE = 200;
	private static final int RESULT_EDIT = 300;
	
	@AfterViews
	protected void initViews(){
		tipId = getIntent().getLongExtra("tipId", 0);
		// Null when no note was passed, which makes this a create session rather than an edit.
		handNote = (Shouzha) getIntent().getSerializableExtra("handNote");
		
		tvTitle.setText("编辑手札");
		tvFinishEdit.setText("完成");
		tvFinishEdit.setVisibility(View.VISIBLE);
		
		if(handNote != null){
			etHandNote.setText(handNote.getContent());
		}
		
		etHandNote.setFocusable(true);
		etHandNote.setFocusableInTouchMode(true);
		etHandNote.requestFocus();
		etHandNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(etHandNote.getWindowToken(), 0);
				}
			}
		});
		// Select-all on focus means prefilled note text is selected when the field regains focus,
		// so typing replaces it.
		etHandNote.setSelectAllOnFocus(true);
		
	}
	
	@Click(R.id.back)
	protected void goback(){
		finish();
	}
	
	@Click(R.id.tvCommonTitleBarRight)
	protected void saveHandNote(){
		// Trimmed before the blank check, so whitespace-only text is rejected and saved content
		// has no leading or trailing spaces.
		String content = etHandNote.getText().toString().trim();
		if(StringUtils.isBlank(content)){
			showShortToast("请写点东西吧！");
		}else {
			if(handNote != null){//修改（存入数据库，返回结果code=200）
				handNote.setContent(content);
				Log.e(TAG, "update---TipId:"+handNote.getTipId());
				ShouzhaCache.updateShouzha(this, handNote);
				setResult(RESULT_UPDATE);
				// finish() only schedules the close and does not return from this method, so the
				// change event after the branches is still posted in both cases.
				finish();
			}else{//新建（存入数据库，返回结果code=300）
				handNote = new Shouzha();
				handNote.setContent(content);
				handNote.setTipId(tipId);
				Log.e(TAG, "save----TipId:"+handNote.getTipId());
				// The creation time is in milliseconds since the epoch; tipId here is 0 if the
				// extra was absent.
				handNote.setCreateTime(System.currentTimeMillis());
				
				ShouzhaCache.saveShouzha(this, handNote);
				setResult(RESULT_EDIT);
				finish();
				
			}
			//发布事件，通知手札有变化
			EventBus.getDefault().post(new HandnoteChangeEvent(true));
			
		}
	}
	
	
	
}
