/*
 * Edits the user's own column: the screen shows the column's icon, name, signature and
 * description, and opens other screens to change them. The Column arrives as the serializable
 * extra "column". initViews registers this activity with EventBus and then calls
 * presenter.getColumn(), and the presenter drives the screen through the IModifySelfColumnView
 * methods. Tapping the icon offers camera or album through an action sheet handled by the
 * presenter, and activity results go back to the presenter. Tapping a text row opens
 * EditSomeThingActivity with the column and a target code, and each SelfColumnChangeEvent replaces
 * and redraws the column until onDestroy unregisters.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IModifySelfColumnView;
import com.cynorex.dailytip.model.events.SelfColumnChangeEvent;
import com.cynorex.dailytip.presenter.ModifySelfColumnPresenter;
import com.cynorex.dailytip.utils.IOSAlertUtil;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_update_selfcolumn)
public class ModifySelfColumnActivity extends BaseActivity implements IModifySelfColumnView {

    @ViewById(R.id.tvColumnName)
    TextView tvColumnName;

    @ViewById(R.id.tvColumnSignature)
    TextView tvColumnSignature;

    @ViewById(R.id.tvColumnDescription)
    TextView tvColumnDescription;

    @ViewById(R.id.ivColumnIcon)
    CircleImageView ivColumnIcon;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Replaced whenever a SelfColumnChangeEvent arrives, so getColumn and any edit screen opened
     * later see the latest values.
     */
    private Column column;      //由Intent传递过来的

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    private ModifySelfColumnPresenter presenter = new ModifySelfColumnPresenter(this);
    private AlertView takeAvatarDialog;

    @AfterViews
    protected void initViews() {
        //注册EventBus
        EventBus.getDefault().register(this);
        tvBarTitle.setText("修改专栏信息");
        column = (Column) getIntent().getSerializableExtra("column");
        options = Options.getListOptions();
        presenter.getColumn();
    }

    @Click(R.id.ivColumnIcon)
    protected void showGetAvatarDialog() {
        // Positions follow the array order, so 0 is the camera and 1 is the album; any other
        // position does nothing.
        takeAvatarDialog = IOSAlertUtil.createActionSheetDialog(this, "上传专栏图标", new String[]{"相机", "相册"},
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0)
                            presenter.getAvatarFromCamera();
                        if (position == 1)
                            presenter.getAvatarFromAlbum();
                    }
                }).setCancelable(true);
        takeAvatarDialog.show();
    }

    @Click({R.id.rlColumnNameZone, R.id.rlColumnSignatureZone, R.id.rlColumnDescriptionZone})
    protected void modifyColumnName(View view) {
        // Every edit screen receives the same column; only the "actionTarget" code differs with
        // the tapped row.
        Intent intent = new Intent(this, EditSomeThingActivity_.class);
        intent.putExtra("column", column);
        switch (view.getId()) {
            case R.id.rlColumnNameZone:
                intent.putExtra("actionTarget", 3);//修改专栏名称
                break;
            case R.id.rlColumnSignatureZone:
                intent.putExtra("actionTarget", 4);//修改专栏签名
                break;
            case R.id.rlColumnDescriptionZone:
                intent.putExtra("actionTarget", 5);//修改专栏描述
                break;
        }
        startActivity(intent);
    }

    @Click(R.id.ivCommonTitlebarBack)
    protected void goback() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Column getColumn() {
        return column;
    }

    @Override
    public void setColumn(Column column) {
        // A blank icon URL, signature or description leaves whatever the view already shows, while
        // the name is always written.
        if (!StringUtils.isBlank(column.getIconUrl()))
            imageLoader.displayImage(column.getIconUrl(), ivColumnIcon, options);
        tvColumnName.setText(column.getName());
        if (!StringUtils.isBlank(column.getSignature()))
            tvColumnSignature.setText(column.getSignature());
        if (!StringUtils.isBlank(column.getDescription()))
            tvColumnDescription.setText(column.getDescription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the presenter first, including results from the camera and album
        // picks; super runs afterwards.
        presenter.processResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus calls this on the main thread for each posted SelfColumnChangeEvent, so the views
     * can be updated directly.
     */
    public void onEventMainThread(SelfColumnChangeEvent columnChangeEvent) {
        column = columnChangeEvent.getColumn();
        setColumn(column);
    }

    @Override
    public void showMakeSureSDCardIsMounted() {
        showShortToast("请确认是否已经插入SD卡");
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast(connectServerFailed);
    }

    /**
     * Pairs with the register call in initViews; without it, EventBus would keep this activity
     * registered and keep delivering events to it after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
