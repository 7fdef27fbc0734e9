/*
 * Hosts the main screen: a frame that shows one of four fragments keyed by LeftMenu, with a left
 * and a right sliding menu around it. After injection the activity registers with EventBus. After
 * its views are bound it reads an optional Subscribe extra and builds both menus. It then either
 * asks HomePresenter for the user's subscriptions (when logged in) or builds the fragments at
 * once. switchPager swaps the shown fragment and remembers the current menu, and EventBus events
 * delivered on the main thread refresh VIP info, the tip list, user info, subscriptions or the
 * unread-message count.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.base.BaseFragment;
import com.cynorex.dailytip.constants.LeftMenu;
import com.cynorex.dailytip.fragment.CoupPagerFragment;
import com.cynorex.dailytip.fragment.FeedBackPagerFragment;
import com.cynorex.dailytip.fragment.HotPagerFragment;
import com.cynorex.dailytip.fragment.StudiedTipsFragment;
import com.cynorex.dailytip.initview.LeftView;
import com.cynorex.dailytip.initview.LeftView_;
import com.cynorex.dailytip.initview.RightView;
import com.cynorex.dailytip.initview.RightView_;
import com.cynorex.dailytip.initview.SlidingMenuView;
import com.cynorex.dailytip.iview.IHomeView;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.MessageChangeEvent;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.model.events.TipListChangeEvent;
import com.cynorex.dailytip.model.events.UserInfoChangeEvent;
import com.cynorex.dailytip.model.events.VipInfoChangeEvent;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.presenter.HomePresenter;
import com.cynorex.dailytip.wedget.slidingmenu.SlidingMenu;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements IHomeView {

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Time in milliseconds of the last back press that did not exit. It starts at 0, so the first
     * press can never pass the 3000 ms check.
     */
    private double back_pressed;

    /**
     * Filled only by initPagerData. switchPager and getCurrentFragmentPager read from it, so they
     * depend on it having run first.
     */
    Map<LeftMenu, BaseFragment> fragmentMap = new HashMap<>();

    /**
     * Set by switchPager and null before the first switch. The TipListChangeEvent handler compares
     * it against COUP before touching the current fragment.
     */
    private LeftMenu currentMenu;
    private Subscribe subscribe;// 用于当用户没有订阅任何内容时跳转来这里，这里订阅了的内容

    @ViewById(R.id.title_recent)
    TextView tvBarTitle;

    @ViewById(R.id.top_head)
    protected ImageView top_head;// 左目录

    @ViewById(R.id.top_more)
    protected ImageView top_more;// 右目录
    /**
     * Built in initSlidingMenu, not injected by a view id. It is shared by both click handlers and
     * onBackPressed.
     */
    protected SlidingMenu side_drawer;// 侧滑目录
    @ViewById(R.id.frameLayoutHome)
    FrameLayout frameLayoutHome;
    protected LeftView mLeftView;
    protected RightView mRightView;

    private List<String> titleList = new ArrayList<>();
    private HomePresenter presenter = new HomePresenter(this);

    @Override
    public boolean isSupportSlide()
    {
        return false;
    }

    /**
     * Runs before the views are bound. This registration lets the onEventMainThread handlers below
     * receive events, and it is paired with the unregister call in onDestroy.
     */
    @AfterInject
    protected void init()
    {
        EventBus.getDefault().register(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @AfterViews
    protected void initViews()
    {
        // The extra may be absent; subscribe then stays null and the pager fragments get no
        // arguments.
        subscribe = (Subscribe) getIntent().getSerializableExtra("subscribe");
        Log.e(TAG, "subscribe========" + subscribe);
        initTitleList();
        // Must run before initPagerData, because switchPager calls mLeftView.swithButtonBg and
        // mLeftView is created here.
        initSlidingMenu();
        // On the logged-in branch this method builds no fragments itself; only the logged-out
        // branch calls initPagerData directly.
        if (App_.getInstance().getAccount().isLogin)
        {
            // 获取用户订阅
            presenter.getUserSubscribes();
        } else
        {
            initPagerData();
        }

    }

    @Override
    public void initPagerData()
    {
        // Each call creates fresh fragments and overwrites the four map entries, then shows COUP.
        // Only the COUP and HOT fragments get the subscribe bundle, and both receive the same
        // Bundle instance.
        CoupPagerFragment coupPagerFragment = new CoupPagerFragment();
        HotPagerFragment hotPagerFragment = new HotPagerFragment();
        if (subscribe != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("subscribe", subscribe);
            coupPagerFragment.setArguments(bundle);
            hotPagerFragment.setArguments(bundle);
        }
        fragmentMap.put(LeftMenu.COUP, coupPagerFragment);
        fragmentMap.put(LeftMenu.LEARN, new StudiedTipsFragment());
        fragmentMap.put(LeftMenu.HOT, hotPagerFragment);
        fragmentMap.put(LeftMenu.FEEDBACK, new FeedBackPagerFragment());
        switchPager(LeftMenu.COUP);
    }

    /**
     * replace removes whatever fragment sits in frameLayoutHome, so only one page is visible at a
     * time. Nothing is added to the back stack, and commit schedules the change rather than
     * applying it immediately.
     */
    private void addFragmentToStack(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Log.e(TAG, "ft=====" + ft);
        Log.e(TAG, "fragment=====" + fragment);
        ft.replace(R.id.frameLayoutHome, fragment);
        ft.commit();
    }

    /**
     * Updates the title, the current menu, the shown fragment and the left menu button state in
     * one step. The map must already hold an entry for leftMenu, and mLeftView must already exist.
     */
    public void switchPager(LeftMenu leftMenu)
    {
        tvBarTitle.setText(leftMenu.getTitle());
        currentMenu = leftMenu;
        Fragment baseFragmentPager = fragmentMap.get(leftMenu);
        addFragmentToStack(baseFragmentPager);
        // 修改标题栏按钮状态
        mLeftView.swithButtonBg(leftMenu);
    }

    private void initTitleList()
    {
        // Clearing first keeps the list at exactly four titles if this method runs more than once.
        titleList.clear();
        titleList.add("每日一招");
        titleList.add("已学");
        titleList.add("热门");
        titleList.add("意见反馈");
    }

    private void initSlidingMenu()
    {
        mLeftView = LeftView_.build(HomeActivity.this);
        mRightView = RightView_.build(HomeActivity.this);
        side_drawer = SlidingMenuView.instance().initSlidingMenuView(this,
                mLeftView, mRightView);
    }

    /**
     * Returns null until initPagerData has filled the map and switchPager has set currentMenu.
     */
    public BaseFragment getCurrentFragmentPager()
    {
        return fragmentMap.get(currentMenu);
    }

    @Click(R.id.top_head)
    protected void onMenu(View view)
    {
        // Toggles the left menu: closes it when it is open, opens it otherwise.
        if (side_drawer.isMenuShowing())
        {
            side_drawer.showContent();
        } else
        {
            side_drawer.showMenu();
        }
    }

    @Click(R.id.top_more)
    protected void onSendenryMenu(View view)
    {
        // Same toggle as onMenu, but for the secondary (right) menu.
        if (side_drawer.isSecondaryMenuShowing())
        {
            side_drawer.showContent();
        } else
        {
            side_drawer.showSecondaryMenu();
        }
    }

    public void onEventMainThread(VipInfoChangeEvent vipInfoChangeEvent)
    {
        // VIP info is refetched through the right view's presenter only when the event reports a
        // change.
        if (vipInfoChangeEvent.isChanged())
        {
            mRightView.getPresenter().getVipInfo();// 更新vip信息
        }
    }

    public void onEventMainThread(TipListChangeEvent vipInfoChangeEvent)
    {
        // Only the COUP page reacts to tip-list changes. On other pages the event is ignored, so
        // their lists are not refreshed here.
        if (vipInfoChangeEvent.isChanged() && currentMenu == LeftMenu.COUP)
        {
            // 更新TipList信息
            getCurrentFragmentPager().getCurrentPager().onRefresh();
        }
    }

    public void onEventMainThread(UserInfoChangeEvent userInfoChangeEvent)
    {
        // 接收到用户信息改变的事件之后，设置用户信息
        UserInfoResponse userInfoResponse = userInfoChangeEvent.getResponse();
        mRightView.setUserInfo(userInfoResponse);
    }

    public void onEventMainThread(SubscribeChangeEvent changeEvent)
    {
        // Re-requests subscriptions, the same call that initViews makes for a logged-in user.
        if (changeEvent.isChanged())
        {

            // 获取用户订阅
            presenter.getUserSubscribes();

        }
    }

    public void onEventMainThread(MessageChangeEvent changeEvent)
    {
        if (changeEvent.isChanged())
        {
            Log.e(TAG, "消息数目有变化");
            // 获取未读消息数目
            mRightView.getPresenter().getUnreadMessageCount();

        }
    }

    /**
     * requestCode, resultCode and data are passed unchanged to the right view's presenter, which
     * handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 在HomeActivity 接收到从相册或相机返回来的结果
        mRightView.getPresenter().processResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Dismissing the avatar alert does not end the method, so the same press also goes through
        // the menu and exit checks below.
        if (mRightView.getAvatarAlert() != null
                && mRightView.getAvatarAlert().isShowing())
        {
            mRightView.getAvatarAlert().dismiss();
        }
        // Only the primary menu is checked here; when it is open, the press just closes it.
        if (side_drawer.isMenuShowing())
        {
            side_drawer.showContent();
        } else
        {
            System.out.println(isShow());
            // If isShow() reports true, the press dismisses the progress dialog instead of
            // counting toward exit.
            if (isShow())
            {
                dismissProgressDialog();
            } else
            {
                // Example: a press at 10000 ms shows the toast and stores 10000. A press at 12000
                // gives 13000 > 12000, so the app quits. A press at 14000 instead gives 13000 >
                // 14000 false, shows the toast again and stores 14000.
                if (back_pressed + 3000 > System.currentTimeMillis())
                {
                    finish();
                    super.onBackPressed();
                    App_.getApp().quit();
                    // Ends the whole process after finishing the activity and calling the app's
                    // quit.
                    System.exit(0);
                } else
                {
                    showCustomToast(getString(R.string.press_again_exit));
                }
                back_pressed = System.currentTimeMillis();
            }
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
