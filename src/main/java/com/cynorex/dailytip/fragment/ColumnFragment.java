/*
 * Shows the server's column list in a pull-to-refresh XListView and lets a logged-in user open a
 * column or toggle its subscription. onResume calls initData, which shows any cached reply at once
 * and, when online, calls requestAllColumn. Each successful reply is cached and passed to
 * processAllColumn, which refills chooceCloumnList and isCheckedMap and then creates or refreshes
 * the adapter. A checkbox click flips the column's state locally and, when online, calls
 * requestAddTopic or requestDeleteColumn; on errCode "0" these update SubscribeCache and send a
 * "refreshChannel" broadcast. Refresh and load-more re-request two seconds later.
 */
package com.cynorex.dailytip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.ColumnBasicMessageActivity;
import com.cynorex.dailytip.activity.LoginActivity_;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.framework.http.ColumnAPI;
import com.cynorex.dailytip.framework.http.SubscribeAPI;
import com.cynorex.dailytip.responsebean.ColumnResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.view.XListView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ColumnFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Log tag for the column list request and parse logs.
     */
    protected static final String tag = "ColumnFragment";
    private View view;
    /**
     * Filled by ViewUtils.inject in onCreateView; it is null before that call.
     */
    @ViewInject(R.id.column_lv_content)
    private XListView column_lv_content;
    /**
     * Shared by reference with the adapter: processAllColumn clears and refills this same object,
     * so notifyDataSetChanged is enough to show the new rows.
     */
    private List<Column> chooceCloumnList = new ArrayList<Column>();
    /**
     * Created once, on the first successful parse, and null until then.
     */
    private BaseAdapter chooseColumnAdapter;
    /**
     * Created in onCreateView on the main thread; refresh and load-more post their delayed work
     * through it.
     */
    private Handler mHandler;
    /**
     * Read once from ConfigSPUtil in onCreateView and not re-read on resume, so a change in login
     * state is seen only after the view is recreated.
     */
    private boolean isLogin;
    /**
     * The last parsed column list reply, replaced on every processAllColumn call.
     */
    private ColumnResponse columnBean;
    /**
     * Third argument to getAllColumn. It starts at 10 and grows by 10 on each load-more, so the
     * second load-more requests with 30.
     */
    private int shu = 10;
    /**
     * Checked state per column id, written by processAllColumn and by checkbox clicks and read by
     * getView. Entries for ids that drop out of the list are never removed.
     */
    private LongSparseArray<Boolean> isCheckedMap = new LongSparseArray<Boolean>();
    public Subscribe currentChannel;

    /**
     * Holds the last add or delete reply; each callback overwrites it before checking errCode.
     */
    private BaseResponse baseResponse;

    /**
     * When logged in, opens the detail screen of the tapped column; otherwise shows the login
     * prompt.
     */
    private AdapterView.OnItemClickListener itemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            if (isLogin) {
                // Row positions run one ahead of chooceCloumnList, so a tap on position 1 opens
                // the first column.
                Column column = chooceCloumnList.get(position - 1);
                Intent intent = new Intent(getActivity(),
                        ColumnBasicMessageActivity.class);
                Bundle bundle = new Bundle();
                // The Column is passed as a Serializable extra under the key "column".
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            } else {
                showLoginRemind();
            }
        }
    };

    /**
     * Builds and wires the view only; the data load happens later, in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_column, null);

        // Must run before any use of column_lv_content, which stays null until injection.
        ViewUtils.inject(this, view);

        column_lv_content.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        column_lv_content.setPullLoadEnable(true);
        // This fragment receives the list's onRefresh and onLoadMore callbacks.
        column_lv_content.setXListViewListener(this);
        column_lv_content.setOnItemClickListener(itemClickLis);

        mHandler = new Handler();
        isLogin = ConfigSPUtil.getBooleanData("is_login", false);
        return view;
    }

    /**
     * Shows a cancelable alert. Choosing a button opens the login screen and finishes the hosting
     * activity, so this screen is left entirely.
     */
    private void showLoginRemind() {
        AlertView loginAlert = AppUtils.createAlertDialog(getActivity(), "提示",
                "您还没有登录，暂时不能使用本功能，现在登录？", new String[]{"确定"},
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object object, int position) {
                        // Only a position other than -1 starts the login flow.
                        if (position != -1) {
                            AppUtils.doIntent(getActivity(),
                                    LoginActivity_.class, null);
                            getActivity().finish();
                        }
                    }
                });
        loginAlert.setCancelable(true);
        loginAlert.show();
    }

    /**
     * Shows cached data first, so the list is filled while the request runs. Offline, the cache is
     * the only source, and an empty cache gives a no-network toast.
     */
    private void initData() {
        if (AppUtils.isNetWork(getActivity())) {
            // The cache key is the column list URL, the same key requestAllColumn writes under; an
            // empty result means nothing is cached.
            String result = CacheSPUtil
                    .getStringData(getActivity(),
                            "http://api.example/topicTip/v1/column/listByPage", "");

            if (!TextUtils.isEmpty(result)) {
                processAllColumn(result);
            }

            // Runs even when the cache was shown, so fresh data replaces it once the reply
            // arrives.
            requestAllColumn(isLogin, shu);
        } else {
            String result = CacheSPUtil
                    .getStringData(getActivity(),
                            "http://api.example/topicTip/v1/column/listByPage", "");

            if (!TextUtils.isEmpty(result)) {
                processAllColumn(result);
            } else {
                Toast.makeText(getActivity(), R.string.not_have_network,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so each return to this screen re-fetches the list and the
        // subscription states.
        initData();
        super.onResume();
    }

    /**
     * Requests the column list with a first argument fixed at 1 and the given login flag and size.
     * Both callbacks run asynchronously after this method returns.
     */
    private void requestAllColumn(boolean isLogin, int shu) {
        ColumnAPI columnAPI = new ColumnAPI(getActivity());
        columnAPI.getAllColumn(1, isLogin, shu, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String result = new String(responseBody);
                Log.e(tag, "获取所有专栏的结果为：" + result);
                // The raw reply is cached before parsing, so a later initData can show it even
                // offline.
                CacheSPUtil.saveStringData(getActivity(),
                        "http://api.example/topicTip/v1/column/listByPage", result);

                processAllColumn(result);
                // Ends the pull indicators only after the list has been updated.
                onLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Failure only logs; the list, the cache and the indicators are left unchanged,
                // and a null body is logged as an empty string.
                String result = responseBody == null ? "" : new String(responseBody);
                Log.e(tag, "获取所有专栏失败的结果为：" + result);
            }
        });

    }

    /**
     * Parses a column list response, refills the shared list and records each column's
     * subscription flag; the list is cleared only after the errCode check, so an error response
     * leaves it as it was.
     */
    private void processAllColumn(String result) {
        Log.e(tag, "获取所有专栏的结果为：" + result);
        columnBean = GsonUtil.jsonToBean(result, ColumnResponse.class);
        if (columnBean.errCode.equals("0")) {
            chooceCloumnList.clear();
            // Columns are added in server order, and each one's flag is overwritten in
            // isCheckedMap by its id.
            for (int i = 0; i < columnBean.data.columnList.size(); i++) {
                Column column = columnBean.data.columnList.get(i);

                chooceCloumnList.add(column);

                // a status other than 1 means the column is subscribed
                if (column.getSubStatus() != null
                        && column.getSubStatus() != 1) {
                    // For example, subStatus 2 gives true (checked), while null or 1 gives false.
                    isCheckedMap.put(column.getId(), true);

                } else {
                    isCheckedMap.put(column.getId(), false);
                }
            }

            // The adapter is built once over chooceCloumnList with the isLogin value of that
            // moment; later calls only notify it.
            if (chooseColumnAdapter == null) {
                chooseColumnAdapter = new MyColumnContentAdapter(
                        chooceCloumnList, isLogin);
                column_lv_content.setAdapter(chooseColumnAdapter);

            } else {
                chooseColumnAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over the shared column list; each checkbox's state comes from the fragment's
     * isCheckedMap, not from the list.
     */
    class MyColumnContentAdapter extends BaseAdapter {

        List<Column> list;
        /**
         * Copy of the login flag taken at construction; it does not follow later changes to the
         * fragment's field.
         */
        boolean isLogin;

        public MyColumnContentAdapter(List<Column> list, boolean isLogin) {
            this.list = list;
            this.isLogin = isLogin;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Column getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, so the id passed to click listeners is not the
            // column id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call; on reuse it is replaced by the one stored in
            // the view's tag.
            ContentViewHolder contentViewHolder = new ContentViewHolder();
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.topic_content_lv_item, null);
                contentViewHolder.topic_content_img = (ImageView) convertView
                        .findViewById(R.id.topic_content_img);

                contentViewHolder.topic_content_title = (TextView) convertView
                        .findViewById(R.id.topic_content_title);

                contentViewHolder.topic_content_signature = (TextView) convertView
                        .findViewById(R.id.topic_content_signature);

                contentViewHolder.topic_content_cb = (CheckBox) convertView
                        .findViewById(R.id.topic_content_cb);

                // The holder is stored as the tag so that recycled rows skip the findViewById
                // lookups.
                convertView.setTag(contentViewHolder);
            } else {
                contentViewHolder = (ContentViewHolder) convertView.getTag();
            }

            // The checkbox is only ever made visible; when not logged in it keeps the visibility
            // set in the layout.
            if (isLogin) {
                contentViewHolder.topic_content_cb.setVisibility(View.VISIBLE);
            }

            // The state is looked up by column id, so a recycled row shows this column's state,
            // not that of the column it showed before.
            contentViewHolder.topic_content_cb.setChecked(isCheckedMap
                    .get(getItem(position).getId()));
            // A click toggles the subscription state held in the column itself and in
            // isCheckedMap, and sends the change to the server only when online.
            contentViewHolder.topic_content_cb
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The position is captured as final, so the listener acts on the row
                            // it was bound for; each bind replaces the listener.
                            long columnId = getItem(position).getId();
                            System.out.println("是否被订阅。。。。"
                                    + list.get(position).getSubStatus() + "  id 为" + columnId);
                            // Subscribed case: subStatus 2 becomes 1 and the map entry false. A
                            // null status falls through to the else branch and is treated as not
                            // subscribed.
                            if (list.get(position).getSubStatus() != null
                                    && list.get(position).getSubStatus() != 1) {
                                getItem(position).setSubStatus(1);
                                isCheckedMap.put(columnId, false);
                                if (AppUtils.isNetWork(getActivity())) {
                                    Subscribe subscribe = new Subscribe();
                                    subscribe.setId(list.get(position).getId());
                                    subscribe.setName(list.get(position).getName());
                                    // Type 2 matches the 2 passed as the second argument to both
                                    // SubscribeAPI calls.
                                    subscribe.setType(2);
                                    subscribe.setSubStatus(1);
                                    requestDeleteColumn(columnId, subscribe);
                                }

                            } else {
                                // Not-subscribed case: the status becomes 2 and the map entry true
                                // before any request is sent.
                                list.get(position).setSubStatus(2);
                                isCheckedMap.put(columnId, true);

                                Subscribe subscribe = new Subscribe();
                                subscribe.setId(list.get(position).getId());
                                subscribe.setName(list.get(position).getName());
                                subscribe.setType(2);

                                // Offline, only the local state changes; nothing is kept to send
                                // later.
                                if (AppUtils.isNetWork(getActivity())) {
                                    requestAddTopic(columnId, subscribe);
                                }

                            }

                        }
                    });

            // The icon is loaded only when the column has an icon URL.
            if (getItem(position).getIconUrl() != null) {
                ImageUtils.display(getActivity(),
                        contentViewHolder.topic_content_img, getItem(position)
                                .getIconUrl());
            }
            contentViewHolder.topic_content_title.setText(list.get(position).getName());

            contentViewHolder.topic_content_signature.setText(list.get(position)
                    .getSignature());
            return convertView;
        }

        /**
         * Caches a row's four child views.
         */
        class ContentViewHolder {
            ImageView topic_content_img;
            TextView topic_content_title;
            TextView topic_content_signature;
            CheckBox topic_content_cb;

        }
    }

    /**
     * Asks the server to subscribe to the column, passing 2 as the second argument, and shows a
     * progress dialog meanwhile.
     */
    protected void requestAddTopic(long columnId, final Subscribe item) {

        // The progress dialog is dismissed when the request finishes, in success or failure.
        SVProgressHUD.show(getActivity());

        SubscribeAPI subscribeAPI = new SubscribeAPI(getActivity());
        subscribeAPI.addTopicOrColumn(columnId, 2,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        // If the fragment is detached when the reply arrives, getActivity is null
                        // and the callback stops before touching the dialog or any toast.
                        if (getActivity() == null) {
                            return;
                        }
                        SVProgressHUD.dismiss(getActivity());
                        String result = new String(responseBody);
                        Log.i("ColumnFragment", "-----------------" + result);
                        baseResponse = GsonUtil.jsonToBean(result,
                                BaseResponse.class);
                        // Only errCode "0" counts as success: the item is then added to
                        // SubscribeCache and broadcast. Any other code shows no message.
                        if (baseResponse.errCode.equals("0")) {
                            Toast.makeText(getActivity(), "专栏已添加", Toast.LENGTH_SHORT)
                                    .show();
                            SubscribeCache.addSubscribe(getActivity(),item);
                            sendBroadCast(item);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        SVProgressHUD.dismiss(getActivity());
                        Toast.makeText(getActivity(), R.string.not_have_network,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Unsubscribes from the column whose id is passed in, with the same dialog handling and detach
     * check as requestAddTopic.
     */
    protected void requestDeleteColumn(long topicId, final Subscribe item) {

        SVProgressHUD.show(getActivity());
        SubscribeAPI subscribeAPI = new SubscribeAPI(getActivity());
        subscribeAPI.deleteTopicOrColumn(topicId, 2,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (getActivity() == null) {
                            return;
                        }
                        SVProgressHUD.dismiss(getActivity());
                        String result = new String(responseBody);
                        Log.i("ColumnFragment", "--------删除订阅结果---------"
                                + result);
                        baseResponse = GsonUtil.jsonToBean(result,
                                BaseResponse.class);
                        // On errCode "0", the item is removed from SubscribeCache, a toast is
                        // shown and a refreshChannel broadcast is sent.
                        if (baseResponse.errCode.equals("0")) {
                            SubscribeCache.cancleSubscribe(getActivity(),item);
                            Toast.makeText(getActivity(), "专题已取消", Toast.LENGTH_SHORT)
                                    .show();
                            sendBroadCast(currentChannel);

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        SVProgressHUD.dismiss(getActivity());
                        Toast.makeText(getActivity(), R.string.not_have_network,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Sends a "refreshChannel" broadcast through the application's context rather than the
     * activity's, carrying the Subscribe as the "currentChannel" extra.
     */
    private void sendBroadCast(Subscribe channel) {
        Intent mIntent = new Intent();
        mIntent.setAction("refreshChannel");
        mIntent.putExtra("currentChannel",channel);
        SoftApplication.getApp().sendBroadcast(mIntent);
    }

    private void saveChannel() {
    }

    /**
     * Ends both pull indicators and updates the shown refresh time. It runs after each successful
     * reply and at the end of every delayed refresh or load-more task.
     */
    private void onLoad() {
        column_lv_content.stopRefresh();
        column_lv_content.stopLoadMore();
        column_lv_content.setRefreshTime();
    }

    @Override
    public void onRefresh() {
        // Two seconds later, requests the list with the current shu and ends the indicators at
        // once, without waiting for the reply; the reply refreshes the list later through
        // processAllColumn.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                requestAllColumn(isLogin, shu);
                column_lv_content.setAdapter(chooseColumnAdapter);
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Raised before the request, so it grows even if the request fails; the first
                // load-more asks for 20 and the next for 30.
                shu += 10;
                requestAllColumn(isLogin, shu);
                if (chooseColumnAdapter != null) {
                    // Shows the current data now; the reply notifies the adapter again when it
                    // arrives.
                    chooseColumnAdapter.notifyDataSetChanged();
                }
                onLoad();
            }

        }, 2000);
    }

}
