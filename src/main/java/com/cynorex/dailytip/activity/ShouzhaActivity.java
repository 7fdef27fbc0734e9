/*
 * Lists the Shouzha records saved for one tip. It reads them all at once from ShouzhaCache, using
 * the tip ID passed in the intent, and lets the user add, open or delete them. Adding a record and
 * tapping a row both start EditShouZhaActivity for a result, and either result reloads the whole
 * list from the cache. The title's right button toggles a selection mode: is_checked tells getView
 * whether to show row checkboxes, ticks collect rows into deleteList, and leaving the mode deletes
 * those rows from the cache and from shouzhaList. Pull refresh and load more only close their
 * indicators after a delay.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.db.util.ShouzhaCache;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.view.XListView;

import de.greenrobot.daoexample.Shouzha;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子手札列表的页面
 * 
 *
 */
public class ShouzhaActivity extends BaseActivity implements XListView.IXListViewListener{

	private Button my_center_title_btn_left;
	private TextView my_center_title_btn_right,my_center_title_text;
	/**
	 * REQUEST_EDIT and REQUEST_UPDATE lead to the same reload in onActivityResult.
	 */
	private static final int REQUEST_EDIT = 12;
	private static final int REQUEST_UPDATE = 13;
	private Button btn_addshouzha;//新增手札
	private XListView mListView;
	private MyAdapter myAdapter;
	private List<Shouzha> shouzhaList;
	private Handler mHandler = new Handler();
	/**
	 * Starts empty, so until the right button is first pressed neither branch in getView runs and
	 * each checkbox keeps the visibility its layout gives it.
	 */
	private String is_checked = "";//用来判断item里面的checkbox是否显示("yes"显示,"no"隐藏)
	private String tipId;//帖子的ID
	/**
	 * deleteShouzha takes these out of shouzhaList with removeAll, which matches by equals.
	 */
	private List<Shouzha> deleteList = new ArrayList<Shouzha>();//需要删除的数据列表
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_shouzha);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login",false);
		// Long.parseLong below throws NumberFormatException if this extra is missing or is not a
		// decimal number; the same holds in onActivityResult.
		tipId = getIntent().getStringExtra("tipId");//进这个页面一定会有一个tipId参数
		shouzhaList = new ArrayList<Shouzha>();//不分页，在数据库直接拿出全部
		// Replaces the empty list built on the line above.
		shouzhaList = ShouzhaCache.getShouzhasByTipId(this, Long.parseLong(tipId));
		System.out.println("shouzhaList:"+shouzhaList.toString());
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		btn_addshouzha = (Button) findViewById(R.id.btn_addshouzha);
		mListView = (XListView) findViewById(R.id.techan_xListView);
		my_center_title_btn_right = (TextView) findViewById(R.id.my_center_title_btn_right);
		my_center_title_btn_right.setVisibility(View.VISIBLE);
		my_center_title_btn_right.setText("编辑");
		my_center_title_text.setText("手札");
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		my_center_title_btn_right.setOnClickListener(this);
		btn_addshouzha.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		myAdapter = new MyAdapter();
		mListView.setAdapter(myAdapter);
		mListView.setPullLoadEnable(true);
		// Refresh and load-more callbacks come back to onRefresh and onLoadMore below.
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Shouzha bean = new Shouzha();
				// Click positions run one ahead of shouzhaList indices, so a tap at position 1
				// opens the item at index 0.
				bean = shouzhaList.get(position-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("editShouZha", bean);
				// The raw click position, not the list index, is sent as a String.
				bundle.putSerializable("position", position+"");
				AppUtils.doIntentForResult(ShouzhaActivity.this,EditShouZhaActivity.class,bundle,REQUEST_UPDATE);
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_addshouzha://新增
			Bundle bd = new Bundle();//把帖子的ID传过去
			bd.putString("tipId", tipId);
			AppUtils.doIntentForResult(this, EditShouZhaActivity.class, bd, REQUEST_EDIT);
			break;
		case R.id.my_center_title_btn_left:
			finish();
			break;
		case R.id.my_center_title_btn_right://点击右边按钮，切换编辑、删除状态
			// The button's own label holds the mode: 编辑 means browsing, 删除 means selection mode is
			// on.
			if(my_center_title_btn_right.getText().equals("编辑")){
				my_center_title_btn_right.setText("删除");
				my_center_title_btn_right.setTextColor(Color.parseColor("#FF0000"));
				is_checked = "yes";
				myAdapter.notifyDataSetChanged();
			}else if(my_center_title_btn_right.getText().equals("删除")){
				my_center_title_btn_right.setText("编辑");
				my_center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
				is_checked = "no";
				// Deletion runs as selection mode ends and before the adapter refresh, so the
				// removed rows disappear in the same redraw that hides the checkboxes.
				deleteShouzha(shouzhaList);
				myAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 删除手札
	 * @param list
	 */
	private void deleteShouzha(List<Shouzha> list) {
		// With nothing ticked, neither the cache nor the list is touched.
		if(deleteList.size() != 0){
			ShouzhaCache.deleteShouzhaList(this,deleteList);
			shouzhaList.removeAll(deleteList);//更新Shouzha列表，去掉要删除的Shouzha
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads whatever resultCode is, so a cancelled edit also rereads the cache. Swapping the
		// field is enough for notifyDataSetChanged, because the adapter reads shouzhaList on each
		// call.
		if(requestCode == REQUEST_EDIT){
			shouzhaList = ShouzhaCache.getShouzhasByTipId(this, Long.parseLong(tipId));//重新获取数据
			myAdapter.notifyDataSetChanged();
		}
		if(requestCode == REQUEST_UPDATE){
			shouzhaList = ShouzhaCache.getShouzhasByTipId(this, Long.parseLong(tipId));//重新获取数据
			myAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Every method reads the outer shouzhaList field, so replacing that field changes what the
	 * list shows.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return shouzhaList.size();
		}

		@Override
		public Shouzha getItem(int position) {
			return shouzhaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.layout_shouzha_item, null);
				holder.tv_shouzha_content = (TextView) convertView.findViewById(R.id.tv_shouzha_content);
				holder.tv_shouzha_createtime = (TextView) convertView.findViewById(R.id.tv_shouzha_createtime);
				holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(is_checked.equals("yes")){//可以选择
				holder.cb_select.setVisibility(View.VISIBLE);
				// Each bind in delete mode shows whether this row is in deleteList. The listener
				// from the view's previous row is taken off first, so it can't untick that row.
				holder.cb_select.setOnCheckedChangeListener(null);
				holder.cb_select.setChecked(deleteList.contains(getItem(position)));
				// The background is set here to match the restored state, because the listener
				// that normally swaps it is detached at this point.
				holder.cb_select.setBackgroundResource(holder.cb_select.isChecked() ? R.drawable.cb_checked_bg : R.drawable.cb_not_checked_bg);
			}else if(is_checked.equals("no")){//不可以选择
				holder.cb_select.setVisibility(View.GONE);
			}
			
			//checkBox的多选
			holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A new listener is attached on each bind, holding this call's position, so a
					// tick acts on the row now shown. For example, ticking row 3 adds getItem(3)
					// to deleteList and unticking removes it. It is attached in browse mode too,
					// though the box is then hidden.
					if(isChecked){
						buttonView.setBackgroundResource(R.drawable.cb_checked_bg);
						deleteList.add(getItem(position));
					}else{
						buttonView.setBackgroundResource(R.drawable.cb_not_checked_bg);
						deleteList.remove(getItem(position));
					}
				}
			});
			holder.tv_shouzha_content.setText(shouzhaList.get(position).getContent());
			holder.tv_shouzha_createtime.setText(AppUtils.formatDate(shouzhaList.get(position).getCreateTime().longValue()));
			
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_shouzha_content;
			public TextView tv_shouzha_createtime;
			public CheckBox cb_select;
		}

	}

	/**
	 * Ends both the pull-refresh and load-more indicators and stamps the refresh time; no data is
	 * fetched.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh() {
		// After one second only the indicators close; the list keeps the data loaded in
		// dealLogicBeforeInitView or onActivityResult.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 1000);
	}
	
	@Override
	protected void onDestroy() {
		mHandler = null;
		super.onDestroy();
	}

}
