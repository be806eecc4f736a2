/*
 * Shows images grouped under section titles, one header and one grid row per map key, and lets the
 * user pick up to 9 image paths across all sections. Section index N is resolved by copying the
 * map's keys into a list and taking entry N, in both the header and the grid row. Every grid gets
 * its own AlbumGridAdapter and click listener, but they all share the single selectedPaths list.
 * Each tap updates that list and then the selection bar and count text held in static fields of
 * AlbumFragment.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.view.fragment.AlbumFragment;
import com.calvovio.view.ui.CustomGridView;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumAdapter extends SectionedAdapter {
    /**
     * Keys are section titles and each value is the images for that section; the map's iteration
     * order decides section order.
     */
    private Map<String, List<ImageFile>> data;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Selected image paths shared by every section's grid, so a selection survives view recycling
     * and re-binding.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();

    public AlbumAdapter(Context context, Map<String, List<ImageFile>> data) {
        this.data = data;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedPaths.clear();
    }

    /**
     * Only swaps the reference; no views are refreshed here.
     */
    public void setData(Map<String, List<ImageFile>> data) {
        this.data = data;
    }

    /**
     * No child object is exposed; getChildView reads the map directly.
     */
    @Override
    public Object getChild(int section, int position) {
        return null;
    }

    @Override
    public long getChildId(int section, int position) {
        return 0;
    }

    // 小组数量，即title个数
    @Override
    public int getSectionCount() {
        return data.size();
    }

    // 每个title下的段数，一般为1
    @Override
    public int getItemCountInSection(int section) {
        // Each section holds exactly one child, a grid with all of that section's images.
        return 1;
    }

    // 每组对应的listview的item
    @Override
    public View getChildView(int section, int position, View convertView,
                             ViewGroup parent) {
        GridHolder holder = null;
        // The key list is rebuilt on every call, so the header and the grid for one section index
        // match only while the map's order stays the same between calls.
        List mList = new LinkedList<String>(data.keySet());
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.album_view_item, parent, false);
            holder = new GridHolder();
            holder.gridView = (CustomGridView) convertView
                    .findViewById(R.id.mgrid_view);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        List<ImageFile> alItems = data.get(mList.get(section));

        // A new grid adapter is built on every bind and reads the shared selectedPaths, so
        // selection marks stay correct when a recycled row shows another section.
        AlbumGridAdapter adapter = new AlbumGridAdapter(context, alItems, selectedPaths);
        holder.gridView.setAdapter(adapter);

        holder.gridView
                .setOnItemClickListener(new AlbumItemClickListener(alItems,
                        context));

        return convertView;

    }

    class AlbumItemClickListener implements AdapterView.OnItemClickListener {

        private List<ImageFile> alItems;
        private Context context;

        public AlbumItemClickListener(List<ImageFile> alItems, Context context) {
            this.alItems = alItems;
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ImageView selectView = (ImageView) view
                    .findViewById(R.id.select_view);

            // Toggles the tapped path, with a cap of 9. Example: with 9 already selected, tapping
            // an unselected image only shows a toast, while tapping a selected one removes it and
            // shows the unselected icon.
            if (selectedPaths.size() != 0) {
                if (!selectedPaths.contains(alItems.get(position).getPath())) // 当前图片没选中
                {
                    if (selectedPaths.size() < 9) {
                        selectedPaths.add(alItems.get(position).getPath()); // 选中图片路径放进缓存
                        selectView.setImageResource(R.drawable.ic_selected_img);
                    } else {
                        Toast.makeText(context, "你已经选择9张图片了哦", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    selectedPaths.remove(alItems.get(position).getPath());
                    selectView.setImageResource(R.drawable.ic_unselected_img);
                }
            } else {
                // An empty list is below the cap, so the path is added without a duplicate or size
                // check.
                selectView.setImageResource(R.drawable.ic_selected_img);
                selectedPaths.add(alItems.get(position).getPath()); // 选中图片路径放进缓存
            }
            // Runs after every tap, so the selection bar is hidden exactly when nothing is
            // selected.
            if (selectedPaths.size() == 0) {
                AlbumFragment.selectedLayout.setVisibility(View.GONE);
            } else {
                AlbumFragment.selectedLayout.setVisibility(View.VISIBLE);
                // The quantity drives both the plural form and the number shown, e.g. 3 selected
                // gives the resource's form for 3, filled in with 3.
                String str = context.getResources().getQuantityString(
                        R.plurals.number_of_items_selected,
                        selectedPaths.size(), selectedPaths.size());
                AlbumFragment.selectedCountText.setText(str);
            }

        }

    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;

        List mList = new LinkedList<String>(data.keySet());
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.album_view_item_head,
                    parent, false);
            holder = new HeaderHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.date_title);

            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        List<ImageFile> alItems = data.get(mList.get(section));
        // The header text is the map key itself.
        holder.dateText.setText(mList.get(section).toString());

        return convertView;
    }

    class HeaderHolder {
        TextView dateText;
    }

    class GridHolder {
        CustomGridView gridView;
    }

}
