/*
 * Backs a list of tips drawn by TipItemView rows and routes taps to detail screens. The adapter
 * owns its list: refresh copies the given items in, appendList adds unseen ones and clear empties
 * it. Each bind attaches a new click listener tied to the row's position. A tap on the tip area
 * opens the tip's basic-info screen. A tap on the column area opens the column's topic screen for
 * a logged-in account and the tip screen otherwise.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.activity.TipBasicInfoActivity_;
import com.cynorex.dailytip.activity.TopicBasicInfoActivity_;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.view.TipItemView;
import com.cynorex.dailytip.view.TipItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class TipAdapter extends BaseAdapter {
    private static final String TAG = TipAdapter.class.getSimpleName();
    public List<TipListItem> lists = new ArrayList<TipListItem>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    protected DisplayImageOptions options;

    public TipAdapter(Context context) {
        this.context = context;
        options = Options.getListOptions();
    }

    /**
     * Copies the items into the adapter's own list, so the caller's list is left untouched; the
     * argument must not be null, since addAll needs a collection.
     */
    public void refresh(List<TipListItem> list) {
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void appendList(List<TipListItem> list) {
        if (list != null && list.size() > 0) {
            for (TipListItem item : list) {
                Log.e(TAG, "this.lists是否包含item" + lists.contains(item));
                // Duplicates are decided by TipListItem equality; e.g. appending [B, C] to [A, B]
                // gives [A, B, C].
                if (!lists.contains(item)) {
                    lists.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public TipListItem getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TipItemView tipItemView;


        if (view == null) {
            tipItemView = TipItemView_.build(context);
        } else {
            tipItemView = (TipItemView) view;
        }
        tipItemView.setTipData(lists.get(position));
        // The listener is replaced on every bind, so a recycled view always acts on the position
        // it now shows, not the one it was first built for.
        tipItemView.setOnTipItemClickListener(new TipItemView.OnTipItemClickListener() {
            @Override
            public void onTipZoneClicked() {
                Intent intent = new Intent(context, TipBasicInfoActivity_.class);
                // The whole TipListItem goes in as the extra, so putExtra only accepts it as a
                // Serializable or Parcelable type.
                intent.putExtra("tipBasicInfo", lists.get(position));
                context.startActivity(intent);

            }

            @Override
            public void onColumnZoneClicked() {
                // Login state is read at tap time, not bind time, so logging in after the list was
                // drawn takes effect on the next tap.
                boolean isLogin = App_.getApp().getAccount().isLogin;
                if (isLogin) {
                    Intent intent = new Intent(context, TopicBasicInfoActivity_.class);
                    intent.putExtra("columnId", lists.get(position).getColumnId());
                    context.startActivity(intent);
                } else {
                    // With no login, the column tap falls back to the same tip screen as
                    // onTipZoneClicked.
                    Intent intent = new Intent(context, TipBasicInfoActivity_.class);
                    intent.putExtra("tipBasicInfo", lists.get(position));
                    context.startActivity(intent);
                }
            }
        });

        return tipItemView;
    }
}
