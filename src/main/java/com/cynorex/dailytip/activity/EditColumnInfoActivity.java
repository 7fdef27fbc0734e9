/*
 * Edits one text field of a column, chosen by the "action" extra: its name, signature or
 * description. The edited value is handed back to the caller as an activity result.
 * dealLogicBeforeInitView reads the column and the action from the intent, and it must run before
 * initView, which fills in the title, current value, hint and rule text for that action.
 * dealLogicAfterInitView installs a length filter for each action. The confirm button trims the
 * text, stores it on the column, returns it under a key and result code tied to the action, and
 * closes the screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.utils.CustomLengthFilter;

import de.greenrobot.daoexample.Column;

public class EditColumnInfoActivity extends BaseActivity {
    private static final String TAG = "EditColumnInfoActivity";
    /**
     * These codes go to setResult instead of the standard result constants: 10 comes with extra
     * "columnName", 20 with "columnSign" and 30 with "columnDesc", so the caller must compare
     * against these values.
     */
    private static final int RESULT_MODIFY_COLUMN_NAME = 10;
    private static final int RESULT_MODIFY_COLUMN_SIGNATURE = 20;
    private static final int RESULT_MODIFY_COLUMN_DESCRIPTION = 30;
    private Button my_center_title_btn_left;
    private TextView my_center_title_text;
    private TextView my_center_title_btn_right;
    private EditText et_column_info;
    private TextView tv_column_info_rules;
    /**
     * Column passed in under the "column" extra; initView reads its current value, so a null
     * column combined with a matching action throws NullPointerException.
     */
    private Column column;
    /**
     * Expected to be "modify_column_name", "modify_column_signature" or
     * "modify_column_description"; any other value, or null, leaves the title, text and filter
     * unset and makes the confirm button do nothing.
     */
    private String action;
    private InputMethodManager imm;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_column_info);
    }

    @Override
    public void dealLogicBeforeInitView() {
        column = (Column) getIntent().getSerializableExtra("column");
        action = (String) getIntent().getSerializableExtra("action");
        imm = (InputMethodManager) EditColumnInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void initView() {
        my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
        my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
        my_center_title_btn_right = (TextView) findViewById(R.id.my_center_title_btn_right);
        et_column_info = (EditText) findViewById(R.id.et_column_info);
        tv_column_info_rules = (TextView) findViewById(R.id.tv_column_info_rules);

        // The three checks are separate ifs, but the action strings all differ, so at most one
        // branch runs.
        if (action != null && action.equals("modify_column_name")) {
            my_center_title_text.setText("专栏名称");
            et_column_info.setText(column.getName());
            et_column_info.setHint("请输入专栏名称...");
            tv_column_info_rules.setText("专栏名称不能超过10个字");
        }
        if (action != null && action.equals("modify_column_signature")) {
            my_center_title_text.setText("专栏签名");
            et_column_info.setText(column.getSignature());
            et_column_info.setHint("请输入专栏签名...");
            tv_column_info_rules.setText("专栏签名不能超过30个字");
        }
        if (action != null && action.equals("modify_column_description")) {
            my_center_title_text.setText("专栏简介");
            et_column_info.setText(column.getDescription());
            et_column_info.setHint("请输入专栏简介...");
            tv_column_info_rules.setText("专栏简介不能超过300个字");
        }
        // The confirm button is shown for every action, including an unrecognised one.
        my_center_title_btn_right.setVisibility(View.VISIBLE);
        my_center_title_btn_right.setText("确定");

        et_column_info.setFocusable(true);
        et_column_info.setFocusableInTouchMode(true);
        et_column_info.requestFocus();
        // Gaining focus toggles the soft keyboard and losing it hides the keyboard, so the
        // keyboard follows the single edit field.
        et_column_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    imm.toggleSoftInput(0, 2);
                }else{
                    imm.hideSoftInputFromWindow(et_column_info.getWindowToken(), 0);
                }
            }
        });
        et_column_info.setSelectAllOnFocus(true);
    }

    @Override
    public void initEventListener() {
        my_center_title_btn_left.setOnClickListener(this);
        my_center_title_btn_right.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        if (action != null && action.equals("modify_column_name")) {
            // Installs the length filter for the chosen action: 20 for the name, 60 for the
            // signature and 600 for the description.
            et_column_info.setFilters(new InputFilter[]{new CustomLengthFilter(20)});
            my_center_title_text.setText("专栏名称");
        }
        if (action != null && action.equals("modify_column_signature")) {
            my_center_title_text.setText("专栏签名");
            et_column_info.setFilters(new InputFilter[]{new CustomLengthFilter(60)});
        }
        if (action != null && action.equals("modify_column_description")) {
            my_center_title_text.setText("专栏简介");
            et_column_info.setFilters(new InputFilter[]{new CustomLengthFilter(600)});
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.my_center_title_btn_left:
                EditColumnInfoActivity.this.finish();
                break;
            case R.id.my_center_title_btn_right:
                // Each branch swaps in a new filter, trims the text, writes it into the column,
                // returns it through the result intent and finishes; nothing checks for empty
                // input, so an all-space entry comes back as an empty string.
                if (action != null && action.equals("modify_column_name")) {
                    et_column_info.setFilters(new InputFilter[]{new CustomLengthFilter(10)});
                    my_center_title_text.setText("专栏名称");
                    column.setName(et_column_info.getText().toString().trim());
                    Log.e(TAG, "column.name is " + column.getName());
                    Intent nameIntent = new Intent();
                    nameIntent.putExtra("columnName", column.getName());
                    // Result code 10 tells the caller that the "columnName" extra holds the new
                    // name.
                    EditColumnInfoActivity.this.setResult(RESULT_MODIFY_COLUMN_NAME, nameIntent);
                    finish();
                }
                if (action != null && action.equals("modify_column_signature")) {
                    my_center_title_text.setText("专栏签名");
                    et_column_info.setFilters(new InputFilter[]{new CustomLengthFilter(30)});
                    column.setSignature(et_column_info.getText().toString().trim());
                    Intent signatureIntent = new Intent();
                    signatureIntent.putExtra("columnSign", column.getSignature());
                    // Result code 20 pairs with the "columnSign" extra.
                    EditColumnInfoActivity.this.setResult(RESULT_MODIFY_COLUMN_SIGNATURE, signatureIntent);
                    finish();
                }
                if (action != null && action.equals("modify_column_description")) {
                    my_center_title_text.setText("专栏简介");
                    et_column_info.setFilters(new InputFilter[]{new CustomLengthFilter(300)});
                    column.setDescription(et_column_info.getText().toString().trim());
                    Intent descIntent = new Intent();
                    descIntent.putExtra("columnDesc", column.getDescription());
                    // Result code 30 pairs with the "columnDesc" extra.
                    EditColumnInfoActivity.this.setResult(RESULT_MODIFY_COLUMN_DESCRIPTION, descIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
