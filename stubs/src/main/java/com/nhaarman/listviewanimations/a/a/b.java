// Stand-in for ListViewAnimations' swing-in adapter (short name a.a.b): wraps an adapter and slides each newly shown item up into its list.
package com.nhaarman.listviewanimations.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class b extends BaseAdapter {

    private final BaseAdapter adapter;
    private long durationMillis = 300L;
    private AbsListView listView;
    /** The last position that slid in; items up to it show at once. */
    private int lastAnimatedPosition = -1;

    public b(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** How long an item takes to slide in, in milliseconds. */
    public void a(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /** The list whose height the items slide in from. */
    public void a(AbsListView listView) {
        this.listView = listView;
    }

    /** The wrapped adapter. */
    public BaseAdapter b() {
        return adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // A recycled view may still be sliding in for the position it showed before.
            convertView.animate().cancel();
            convertView.setTranslationY(0f);
        }
        View view = adapter.getView(position, convertView, parent);
        if (listView != null && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(listView.getHeight());
            view.animate().translationY(0f).setDuration(durationMillis).start();
        }
        return view;
    }
}
