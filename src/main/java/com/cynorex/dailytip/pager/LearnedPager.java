/*
 * Shows a logged-in user's learned tips in a pull-to-refresh XListView. Pages come from TipAPI,
 * and the accumulated list is mirrored into a per-user cache that is read instead when there is no
 * network. The constructor registers a receiver whose broadcast reruns initData, and onDestroy
 * unregisters it. initView must run before initData, because it injects the views and reads the
 * login flag and userId that initData uses. Refresh reloads the first page through
 * processLearnedData, which replaces tipList, and load-more appends through processMoreLearned;
 * both read and set the shared nextCursor.
 */
package com.cynorex.dailytip.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.BasicMessageActivity;
import com.cynorex.dailytip.activity.LoginActivity_;
import com.cynorex.dailytip.adapter.TipListByTypeAdapter;
import com.cynorex.dailytip.framework.base.BaseFragmentPager;
import com.cynorex.dailytip.framework.base.BasePager;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TiplistByTypeResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class LearnedPager
  extends BaseFragmentPager
  implements XListView.IXListViewListener
{
  private static final String TAG = "LearnedPager";

  private String userId;
  private boolean is_login;
  /**
   * Page size sent as the count on both the first-page and the load-more request, so each request
   * asks for 10 tips.
   */
  int shu = 10;

  @ViewInject(R.id.leanred_xListView)
  private XListView mListView;
  private List<Tip> tipList = new ArrayList();
  /**
   * Passed unchanged to every adapter this pager creates.
   */
  private String is_checked = "no";
  private Handler mHandler;
  /**
   * Server paging cursor. It is reset to "0" before a first-page request, and a value of null,
   * empty or "0" makes load-more stop with a toast.
   */
  private String nextCursor;
  private TipListByTypeAdapter mAdapter;
  /**
   * Last parsed response; each process method overwrites it.
   */
  private TiplistByTypeResponse itemBean;
  /**
   * Kept as a field so that onDestroy can unregister the same instance the constructor registered.
   */
  private MyBroadcastReceiver br;
  @ViewInject(R.id.item_not_hava_data)
  private LinearLayout not_hava_data;
  @ViewInject(R.id.item_not_have_data_img)
  ImageView not_have_data_img;
  @ViewInject(R.id.item_not_have_data_tv)
  private TextView not_have_data_tv;

  public LearnedPager(Context context)
  {
    super(context);
    this.tag = "LearnedPager";
    Log.e(this.tag, "初始化LearnPager");
    // The receiver is registered at construction, not in initView, so it stays registered until
    // onDestroy.
    registerBoradcastReceiver();
  }

  @Override
  public BasePager getCurrentPager() {
    return null;
  }

  @Override
  public View initView() {
    this.view = View.inflate(this.context, R.layout.layout_leanred, null);
    // Fills the @ViewInject fields from the inflated layout; nothing may touch mListView or the
    // empty-state views before this.
    ViewUtils.inject(this, this.view);
    // The login flag defaults to true when the preference is absent, and userId defaults to null.
    this.is_login = ConfigSPUtil.getBooleanData("is_login", true);
    this.userId = ConfigSPUtil.getStringData("userId", null);
    this.mListView.setPullLoadEnable(true);
    // Registers this pager so that pull gestures call onRefresh and onLoadMore.
    this.mListView.setXListViewListener(this);
    this.mListView.setDivider(new ColorDrawable(R.color.gray_qian));
    this.mListView.setDividerHeight(1);
    return this.view;
  }

  @Override
  public void initData() {
    // Logged in: fetch the first page when online, otherwise show the cached list. Guest: show a
    // login prompt instead of the list.
    if (this.is_login) {
      if (AppUtils.isNetWork(this.context)) {
        requestLearnedData(this.shu);
      } else {
        // Offline path. The cached list may be null or empty; then the list is hidden (8 is GONE)
        // and the empty-state view is shown (0 is VISIBLE).
        this.tipList = CacheUtil.getLearnedCache(this.userId).read();
        if ((this.tipList == null) || (this.tipList.isEmpty())) {
          this.mListView.setVisibility(8);
          this.not_hava_data.setVisibility(0);
          this.not_have_data_img.setBackgroundResource(R.drawable.not_have_data);
          this.not_have_data_tv.setText("您还没有学习记录，快去学习吧...");
        }
        // The adapter is created once and reused; later loads pass the new list through refresh.
        if (this.mAdapter == null) {
          this.mAdapter = new TipListByTypeAdapter(this.context, this.tipList, this.is_checked);
          this.mListView.setAdapter(this.mAdapter);
        } else {
          this.mAdapter.refresh(this.tipList);
        }
        Toast.makeText(this.context, R.string.not_have_network, Toast.LENGTH_SHORT).show();
      }
      // onRefresh and onLoadMore post their delayed work to this handler. It is created only in
      // the logged-in branch and replaced on every call.
      this.mHandler = new Handler();

      this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          // Every cached entry is compared, so the read flag is 1 when the clicked tip matches any
          // of them.
          List<Tip> lists = CacheUtil.getLearnedCache(LearnedPager.this.userId).read();
          // position is offset by one because of the list header
          Tip tip2 = LearnedPager.this.tipList.get(position - 1);
          // If the cache is empty, the loop never runs and the tip keeps its old flag. Example:
          // cached ids 3 and 7 with tip 7 clicked sets the flag to 0 and then to 1; with tip 9
          // clicked it ends at 0.
          Iterator<Tip> iterator = lists.iterator();
          while (iterator.hasNext()) {
            Tip tip = iterator.next();
            if (tip.getId() == tip2.getId()) {
              tip2.setFlagRead(1);
              break;
            } else {
              tip2.setFlagRead(0);
            }
          }
          // The tip, with its updated read flag, goes to the detail screen as the serializable
          // extra "tip".
          Intent in = new Intent(LearnedPager.this.context, BasicMessageActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("tip", tip2);
          in.putExtras(bundle);
          LearnedPager.this.context.startActivity(in);
        }
      });
    } else {
      // 4 is INVISIBLE, so the hidden list keeps its layout space while the guest prompt is shown.
      this.mListView.setVisibility(4);
      this.not_hava_data.setVisibility(0);
      this.not_have_data_img.setBackgroundResource(R.drawable.not_have_data);
      this.not_have_data_tv.setText("每日一招，每天优秀一点点\n\n您现在以游客身份访问，点击登录");
      this.not_have_data_tv.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // This cast requires the pager's context to be an Activity.
            AppUtils.doIntent((Activity)LearnedPager.this.context, LoginActivity_.class, null);
          }
        });
    }
  }

  /**
   * Ends both the refresh and the load-more indicators and stamps the refresh time.
   */
  private void onLoad()
  {
    this.mListView.stopRefresh();
    this.mListView.stopLoadMore();
    this.mListView.setRefreshTime();
  }

  @Override
  public void onRefresh()
  {
    // After 2000 ms, the first page is requested again. onLoad runs as soon as the asynchronous
    // request is sent, not when its response arrives.
    this.mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        LearnedPager.this.requestLearnedData(LearnedPager.this.shu);
        LearnedPager.this.onLoad();
      }

    }, 2000L);
  }

  @Override
  public void onLoadMore()
  {
    this.mHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        Log.d(LearnedPager.this.tag, "上拉加载时的nextCursor:" + LearnedPager.this.nextCursor);
        // An absent, empty or "0" cursor means there is no further page. Offline with a valid
        // cursor, nothing is requested.
        if ((LearnedPager.this.nextCursor == null) || ("".equals(LearnedPager.this.nextCursor)) || ("0".equals(LearnedPager.this.nextCursor))) {
          Toast.makeText(LearnedPager.this.context, "没有更多了...", Toast.LENGTH_SHORT).show();
          LearnedPager.this.onLoad();
          return;
        }
        if (AppUtils.isNetWork(LearnedPager.this.context)) {
          LearnedPager.this.requestMoreLearned(LearnedPager.this.nextCursor);
        }

      }
    }, 2000L);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 4 is KEYCODE_BACK. A repeat count of 0 reacts only to the first press, not to auto-repeat.
    // The method returns false either way.
    if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
      finish();
    }

    return false;
  }

  private void requestLearnedData(int count)
  {
    // Resetting the cursor to "0" asks for the first page, with count tips in it.
    this.nextCursor = "0";
    TipAPI tipApi = new TipAPI(this.context);
    tipApi.getLearnedList(this.nextCursor, count, new AsyncHttpResponseHandler()
    {
      @Override
      public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {}

      @Override
      public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
      {
        // The body is decoded with the platform default charset.
        String result = new String(arg2);
        LearnedPager.this.processLearnedData(result);
      }

    });
  }

  private void requestMoreLearned(String cursor)
  {
    TipAPI tipApi = new TipAPI(this.context);
    // The request reads the nextCursor field, the value onLoadMore just checked, rather than the
    // cursor argument.
    tipApi.getLearnedList(this.nextCursor, this.shu, new AsyncHttpResponseHandler()
    {
      @Override
      public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        String result = new String(arg2);
        LearnedPager.this.processMoreLearned(result);
      }

      @Override
      public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
      {
        // A null failure body is logged as an empty string.
        String result = arg2 != null ? new String(arg2) : "";
        Log.d("LearnedPager", "=======获取更多已学列表失败======" + result);
      }

    });
  }

  /**
   * With errCode "0", the cursor advances even when the page is empty. A non-empty page is
   * appended; for example, 10 shown tips plus 10 new ones means all 20 are rewritten to the cache.
   * mAdapter must already exist here.
   */
  protected void processMoreLearned(String result) {
    this.itemBean = GsonUtil.jsonToBean(result, TiplistByTypeResponse.class);
    if (this.itemBean.errCode.equals("0")) {
      this.nextCursor = this.itemBean.nextCursor;
      if ((this.itemBean.data.tipItemList != null) && (!this.itemBean.data.tipItemList.isEmpty())) {
        this.mListView.setVisibility(0);
        this.tipList.addAll(this.itemBean.data.tipItemList);
        CacheUtil.getLearnedCache(this.userId).write(this.tipList);
        this.mAdapter.refresh(this.tipList);
        onLoad();
      }
    }
  }

  private void processLearnedData(String result) {
    // Only errCode "0" changes state; any other code leaves the list, the cursor and the cache as
    // they were.
    this.itemBean = GsonUtil.jsonToBean(result, TiplistByTypeResponse.class);
    if (this.itemBean.errCode.equals("0")) {
      this.mListView.setVisibility(0);
      this.not_hava_data.setVisibility(4);
      // The old list is emptied in place. On a non-empty page the field is then pointed at the
      // response's own list.
      if (this.tipList != null) {
        this.tipList.clear();
      } else {
        this.tipList = new ArrayList();
      }
      this.nextCursor = this.itemBean.nextCursor;
      if ((this.itemBean.data.tipItemList != null) && (!this.itemBean.data.tipItemList.isEmpty())) {
        this.mListView.setVisibility(0);
        this.tipList = this.itemBean.data.tipItemList;
        CacheUtil.getLearnedCache(this.userId).write(this.tipList);
        if (this.mAdapter == null) {
          this.mAdapter = new TipListByTypeAdapter(this.context, this.tipList, this.is_checked);
          this.mListView.setAdapter(this.mAdapter);
        } else {
          this.mAdapter.refresh(this.tipList);
        }
      } else {
        this.mListView.setVisibility(4);
        this.not_hava_data.setVisibility(0);
        this.not_have_data_img.setBackgroundResource(R.drawable.not_have_data);
        this.not_have_data_tv.setText("您还没有学习记录，快去学习吧...");
      }
    }
  }

  public void registerBoradcastReceiver() {
    IntentFilter myIntentFilter = new IntentFilter();
    myIntentFilter.addAction("refreshLearnedTipList");

    // Priority only orders this receiver among others for ordered broadcasts.
    myIntentFilter.setPriority(1000);

    this.br = new MyBroadcastReceiver();

    this.context.registerReceiver(this.br, myIntentFilter);
  }

  @Override
  protected void onDestroy() {
    // Unregisters the instance registered in the constructor before the base cleanup runs.
    this.context.unregisterReceiver(this.br);
    super.onDestroy();
  }

  class MyBroadcastReceiver extends BroadcastReceiver {
    MyBroadcastReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
      // A matching action reruns initData, which reloads from the network or the cache under the
      // current login state.
      if ((intent != null) &&
        (intent.getAction().equals("refreshLearnedTipList"))) {
        Log.e("LearnedPager", "接受到了刷新已学列表的广播");
        LearnedPager.this.initData();
      }
    }
  }

}
