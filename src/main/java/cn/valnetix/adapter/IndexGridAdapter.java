/*
 * Feeds the home grid of IndexInfo tiles, each with an icon loaded through Universal Image Loader,
 * a name and an optional corner marker. Before keeping the caller's list, the constructor pads it
 * to a multiple of four so the last grid row is full. Filler tiles go through the same getView
 * path as real ones.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.IndexInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.d188.valnetix.util.AppInitializer;

import java.util.List;

public class IndexGridAdapter extends BaseAdapter{
	
	private List<IndexInfo> indexList;
	private ImageLoader imageLoader;
	private Context context;
	private DisplayImageOptions displayOptions;
	/**
	 * Used for tiles with no icon URL; built around the no-picture drawable.
	 */
	private DisplayImageOptions fallbackOptions;


	public IndexGridAdapter(Context context,List<IndexInfo> indexList) {
		this.context = context;
		// Pads the passed list in place, so the caller's list grows too.
		padList(indexList);
		this.indexList = indexList;
		imageLoader = ImageLoader.getInstance();
		displayOptions = AppInitializer.getOptions(R.drawable.icon_index_loading);
		fallbackOptions = AppInitializer.getOptions(R.drawable.bg_maingrid_nopic);
	}
	
	/**
	 * Adds 4 - size % 4 filler entries unless the size is already a multiple of four. Example: 5
	 * tiles gives 5 % 4 = 1, so three fillers make 8, while 8 or 0 tiles stay unchanged. All
	 * fillers are one shared IndexInfo instance.
	 */
	private void padList(List<IndexInfo> indexList) {
		IndexInfo indexInfo = new IndexInfo();
		if(indexList.size() % 4 == 1){
			indexList.add(indexInfo);
			indexList.add(indexInfo);
			indexList.add(indexInfo);
		}else if(indexList.size() % 4 == 2){
			indexList.add(indexInfo);
			indexList.add(indexInfo);
		}else if(indexList.size() % 4 == 3){
			indexList.add(indexInfo);
		}
	}

	@Override
	public int getCount() {
		if(indexList != null && indexList.size() > 0){
			return indexList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return indexList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IndexGridHolder indexGridHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_gridview,null);
			indexGridHolder = new IndexGridHolder();
			indexGridHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_main);
			indexGridHolder.nameView = (TextView) convertView.findViewById(R.id.tv_main);
			indexGridHolder.rightTipView = (ImageView) convertView.findViewById(R.id.iv_new_right_tip);
			convertView.setTag(indexGridHolder);
		} else {
			indexGridHolder = (IndexGridHolder) convertView.getTag();
		}
		
		IndexInfo indexInfo = (IndexInfo) getItem(position);
		// A null or empty icon URL is still passed to displayImage, but with the fallback options.
		if (indexInfo.getIcon() != null && !TextUtils.isEmpty(indexInfo.getIcon())) {
			imageLoader.displayImage(indexInfo.getIcon(), indexGridHolder.iconView, displayOptions);
		} else {
			imageLoader.displayImage(indexInfo.getIcon(), indexGridHolder.iconView, fallbackOptions);
		}
		
		// Marker visibility is set in both branches because recycled cells keep their previous
		// state.
		if(indexInfo.isRight_tip()){
			indexGridHolder.rightTipView.setVisibility(View.VISIBLE);
		}else{
			indexGridHolder.rightTipView.setVisibility(View.GONE);
		}
		indexGridHolder.nameView.setText(indexInfo.getName());

		return convertView;
	}

	private class IndexGridHolder {
		ImageView iconView;
		ImageView rightTipView;
		TextView nameView;
	}

}
