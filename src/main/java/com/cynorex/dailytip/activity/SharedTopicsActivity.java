/*
 * Shows the topics a tip has been shared to in a dialog-sized window, using the sharedTopics
 * intent extra. The OK button and the back key both close the window with a centered fade
 * animation.
 */
package com.cynorex.dailytip.activity;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.SharedTopicsAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.utils.BaseTools;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @describe: 查看Tip已经分享的专题列表
 *
 */
@EActivity(R.layout.activity_shared_topics)
public class SharedTopicsActivity extends BaseActivity {

    @ViewById(R.id.lvSharedTopics)
    ListView lvSharedTopics;

    @ViewById(R.id.mLinearLayout)
    LinearLayout mLinearLyout;

    private ArrayList<SharedTopic> sharedTopics = new ArrayList<>();
    private SharedTopicsAdapter topicsAdapter = new SharedTopicsAdapter(this);

    @AfterViews
    protected void initViews() {
        sharedTopics = (ArrayList<SharedTopic>) getIntent().getSerializableExtra("sharedTopics");
        lvSharedTopics.setDividerHeight(0);
        int linearLayoutWidth = (int) (BaseTools.getWindowsWidth(this) * 0.9);
        // The height is also derived from the screen width, so the window is square: a 1080 px
        // wide screen gives 972 by 972.
        int linearLayoutHeight = (int) (BaseTools.getWindowsWidth(this) * 0.9);
        //Here to change pop window width and height
        WindowManager.LayoutParams linearParams = getWindow().getAttributes();
        linearParams.width = linearLayoutWidth;
        linearParams.height = linearLayoutHeight;
        getWindow().setAttributes(linearParams);

        lvSharedTopics.setAdapter(topicsAdapter);
        topicsAdapter.setSharedTopics(sharedTopics);
    }

    @Click(R.id.btnOk)
    protected void btnOkClick(){
        finishActivity();
    }

    private void finishActivity() {
        finish();
        // Called right after finish so the exit uses the fade animations instead of the default
        // transition.
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is consumed here so that it closes the window with the same animation as the OK
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return flag;
        }
        // The menu key is swallowed: flag stays true and nothing else happens, while every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
