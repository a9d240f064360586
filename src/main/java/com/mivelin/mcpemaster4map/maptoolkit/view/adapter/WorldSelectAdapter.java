/*
 * Feeds a list of installed worlds, binding each row according to the current ItemStatus mode. In
 * NORMAL and ALTER mode, and in BACKUP, which reuses ALTER, a row shows name, type, cover and a
 * bought, paying or unknown status taken from resourceMap by world id. In DELETE and EXPORT mode
 * it shows a check mark and keeps the host's select-all box in step. Delete selections live in
 * selectedFolders, keyed by world name with the folder path as value, and deleteSelectedFiles
 * removes those folders; export selections live in selectedItems, keyed by row position. One
 * listener, shared by all rows, handles clicks.
 */
package com.mivelin.mcpemaster4map.maptoolkit.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.view.widget.CustomTextButton;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.mivelin.mcpemaster4map.maptoolkit.activity.MapToolkitFrameLayout;
import com.mivelin.mcpemaster4map.maptoolkit.utils.FileUtil;
import com.litl.mcbox.pesdk.archive.WorldItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 世界列表 删除地图或者修改地图
 * 
 */
public class WorldSelectAdapter extends BaseAdapter {

	@SuppressLint("SimpleDateFormat")
	private Activity activity = null;
	/**
	 * The host layout; getView tells it whether every row is selected, and activity is taken from
	 * it once at construction.
	 */
	private MapToolkitFrameLayout frameLayout = null;
	private List<WorldItem> worlds = null;
	private View.OnClickListener clickListener;
	private ItemStatus status;
	private Typeface typeface;
	/**
	 * Cover, type and bought state per world id; worlds without an entry show as unknown or
	 * paying.
	 */
	private Map<Integer, McResources> resourceMap = new HashMap<>();

    /**
     * Only stored and returned here; getView derives the select-all box from the selection counts
     * instead.
     */
    private boolean selectAll;


    /**
     * Leaves worlds and status null; getCount reports 0 until setWorlds or updateWorlds supplies a
     * list, and a null status makes getView call bindBlank.
     */
    public WorldSelectAdapter(@NonNull MapToolkitFrameLayout parentView) {
		frameLayout = parentView;
		activity = frameLayout.getActivity();
	}

	public WorldSelectAdapter(@NonNull MapToolkitFrameLayout parentView, List<WorldItem> list) {
		frameLayout = parentView;
		worlds = list;
		activity = frameLayout.getActivity();
	}

	public WorldSelectAdapter(@NonNull MapToolkitFrameLayout parentView, List<WorldItem> list, ItemStatus pStatus, Typeface pTypeface) {
		frameLayout = parentView;
		worlds = list;
		activity = frameLayout.getActivity();
		status = pStatus;
		typeface = pTypeface;
	}

	/**
	 * Must be set before rows are first created: createViewHolder attaches the listener once, so
	 * views inflated earlier keep the old one.
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}


	public void setStatus(ItemStatus status) {
		this.status = status;
	}

	public void addSelection(String pName, String pFolderPath) {
		selectedFolders.put(pName, pFolderPath);
	}

	public void setWorlds(List<WorldItem> worlds) {
		this.worlds = worlds;
	}

	public void setResourceMap(Map<Integer, McResources> resourceMap) {
		this.resourceMap = resourceMap;
	}

	public void setSelectAll(boolean value){
        this.selectAll = value;
    }

	public boolean isSelectAll(){
        return this.selectAll;
    }

	public boolean isSelected(String pName) {
		return selectedFolders.containsKey(pName);
	}

	public ItemStatus getStatus() {
		return status;
	}

	/**
	 * Selections are keyed by world name, so two worlds sharing a name share one entry.
	 */
	public void toggleSelection(String pName, String pFolderPath) {
		if (selectedFolders.containsKey(pName)) {
			selectedFolders.remove(pName);
		} else {
			selectedFolders.put(pName, pFolderPath);
		}
	}

	/**
	 * A null or empty list is ignored, so this cannot empty the adapter. The previous list is
	 * cleared in place, so any other holder of that same object sees it empty.
	 */
	public void updateWorlds(List<WorldItem> mWorlds) {
		if (mWorlds != null && mWorlds.size() > 0) {
			if (worlds != null) {
				worlds.clear();
				worlds = null;
			}
			worlds = mWorlds;
		}
	}

	public List<WorldItem> getWorlds() {
		return worlds;
	}


	@Override
	public int getCount() {
		return worlds == null ? 0 : worlds.size();
	}

	/**
	 * Adds only names not yet present, so existing entries keep their paths.
	 */
	public void selectAllFolders() {
		for (WorldItem world : worlds) {
			if (!isSelected(world.getName())) {
				addSelection(world.getName(), world.getFolder().getAbsolutePath());
			}
		}
	}

	public int getSelectedCount() {
		return selectedFolders.size();
	}

	public void clearSelection() {
		selectedFolders.clear();
	}

	public void clearExportSelection(){
		selectedItems.clear();
	}



	@Override
	public Object getItem(int position) {
		return worlds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Cached in the row view's tag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView cover;
		TextView nameText;
		TextView typeText;
		TextView altText;
		TextView sizeText;
		ImageView checkBox;
		TextView statusText;
		CustomTextButton actionButton;
		final WorldSelectAdapter adapter;

		ViewHolder(WorldSelectAdapter pAdapter) {
			adapter = pAdapter;
		}
	}

	private void bindBlank(ViewHolder holder) {

	}

	/**
	 * Used in BACKUP mode: hides the extra widgets and binds the row's own world as ALTER mode
	 * does; getView then sets the name.
	 */
	private void bindBackupItem(ViewHolder holder, WorldItem pWorld) {
		bindAlterItem(holder, pWorld);
	}

	/**
	 * 修改状态
	 * 
	 * @param holder
	 * @param pWorld
	 */
	private void bindAlterItem(ViewHolder holder, WorldItem pWorld) {
		holder.altText.setVisibility(View.GONE);
		holder.sizeText.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.GONE);

		if (pWorld != null) {
			holder.nameText.setText(pWorld.getName());
			holder.sizeText.setText(pWorld.getSize());
			// Looked up by world id; a hit shows the bought state, and a miss resets cover and
			// type so a recycled row keeps none of another world's data.
			McResources changeMapResources = resourceMap.get(pWorld.getId());
			if(changeMapResources != null){
				Picasso.with(activity).load(changeMapResources.getCoverImage()).into(holder.cover);
				holder.typeText.setText(changeMapResources.getTypeName());
				holder.statusText.setText(activity.getResources().getString(R.string.world_item_status_bought));
				holder.statusText.setTextColor(activity.getResources().getColor(R.color.green_light));
			}else{
				holder.cover.setImageResource(R.drawable.cartoon_aider);
				holder.statusText.setText(activity.getResources().getString(R.string.world_item_status_unknown));
				holder.statusText.setTextColor(Color.RED);
				holder.typeText.setText("");
			}
		}
	}

	/**
	 * 显示勾选框（删除地图、导出地图）
	 * 
	 * @param holder
	 * @param checked
	 */
	private void bindCheckBox(ViewHolder holder, boolean checked) {
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.sizeText.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		holder.altText.setVisibility(View.GONE);
		holder.checkBox.setBackgroundResource(checked ? R.drawable.ic_export_select : R.drawable.ic_export_unselect);
	}

	/**
	 * 状态正常
	 * 
	 * @param holder
	 * @param pWorld
	 */
	private void bindNormalItem(ViewHolder holder, WorldItem pWorld) {
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.sizeText.setVisibility(View.VISIBLE);
		holder.checkBox.setVisibility(View.GONE);
		holder.altText.setVisibility(View.GONE);
		holder.nameText.setText(pWorld.getName());
		holder.sizeText.setText(pWorld.getSize());
		McResources changeMapResources = resourceMap.get(pWorld.getId());
		if(changeMapResources != null){
			Picasso.with(activity).load(changeMapResources.getCoverImage()).into(holder.cover);
			holder.typeText.setText(changeMapResources.getTypeName());
			holder.statusText.setText(activity.getResources().getString(R.string.world_item_status_bought));
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.green_light));
		}else{
			// Without resources, a name with the "T_" temporary prefix shows as paying rather than
			// unknown.
			if(pWorld.getName().startsWith("T_")){
				holder.statusText.setText(activity.getResources().getString(R.string.world_item_status_paying));
			}else{
				holder.statusText.setText(activity.getResources().getString(R.string.world_item_status_unknown));
			}
			holder.cover.setImageResource(R.drawable.cartoon_aider);
			holder.statusText.setTextColor(Color.RED);
			holder.typeText.setText("");
		}
	}

	public ViewHolder createViewHolder(int position, View convertView) {
		ViewHolder holder = new ViewHolder(this);
		holder.cover = (ImageView) convertView.findViewById(R.id.items_local_cover);
		holder.nameText = (TextView) convertView.findViewById(R.id.items_installed_name_text);
		holder.typeText = (TextView) convertView.findViewById(R.id.items_installed_type_text);
		holder.statusText = (TextView) convertView.findViewById(R.id.items_local_status_text);
		holder.checkBox = (ImageView) convertView.findViewById(R.id.items_local_action_img);
		holder.sizeText = (TextView) convertView.findViewById(R.id.world_name_size_tv);
		holder.actionButton = (CustomTextButton) convertView.findViewById(R.id.items_local_action_btn);
		// The action button and extra text get fixed ids so the shared click listener can tell
		// which was pressed; the row position comes from the tag getView sets.
		holder.actionButton.setId(R.id.btn_handle);
		holder.actionButton.setOnClickListener(clickListener);
		holder.actionButton.setTypeface(typeface);
		holder.altText = (TextView) convertView.findViewById(R.id.items_local_action_text);
		holder.altText.setId(R.id.choice_layout);
		holder.altText.setOnClickListener(clickListener);
		holder.altText.setTypeface(typeface);
		return holder;
	}


	Map<String, String> selectedFolders = new HashMap<String, String>();
	Map<Integer, WorldItem> selectedItems = new HashMap<Integer, WorldItem>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_installed_world, parent, false);
			holder = createViewHolder(position, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Re-tagged on every bind because recycled views move between positions.
		holder.actionButton.setTag(position);
		holder.altText.setTag(position);
		final WorldItem world = worlds.get(position);
		if (world != null) {
			if (status == ItemStatus.NORMAL) { // 状态正常
				bindNormalItem(holder, world);
			} else if (status == ItemStatus.ALTER) {
				bindAlterItem(holder, world);
			} else if (status == ItemStatus.DELETE) {// 删除地图
				boolean isSelected = selectedFolders.containsKey(world.getName());
				bindCheckBox(holder, isSelected);
				// With 3 worlds and 3 names selected, 3 >= 3 checks the select-all box; with 2
				// selected it is cleared.
				frameLayout.setCbSelectAllStatus(selectedFolders.size() >= getCount()); //利用地图数量与选中地图数量的关系决定当前全选按钮的显示状态
			} else if (status == ItemStatus.EXPORT){ //导出地图
				boolean isSelected = selectedItems.containsKey(position);
				bindCheckBox(holder, isSelected);
				frameLayout.setCbSelectAllStatus(selectedItems.size() >= getCount());
			}else if (status == ItemStatus.BACKUP){ // 备份地图
				bindBackupItem(holder, world);
			}else {
				bindBlank(holder);
			}
			// Runs after every binder, so the display name replaces the plain name that the NORMAL
			// and ALTER binders set.
			holder.nameText.setText(world.getShowName());
		}
		return convertView;
	}

	/**
	 * 删除选中的文件夹
	 */
	public void deleteSelectedFiles() {
		// Failures are printed and skipped; the whole selection is cleared afterwards either way,
		// and worlds is not changed, so deleted folders stay listed until a new list is set.
		for (String name : selectedFolders.keySet()) {
			String path = selectedFolders.get(name);
			File fileToDelete = new File(path);
			if (fileToDelete.exists()) {
				try {
					FileUtil.deleteRecursively(fileToDelete);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		selectedFolders.clear();
	}

	public Map<Integer, McResources> getResourceMap() {
		return resourceMap;
	}

	/**
	 * CLEAN has no binder of its own and reaches bindBlank, which changes nothing on the row.
	 */
	public enum ItemStatus {
		CLEAN, NORMAL, DELETE, ALTER, EXPORT, BACKUP
	}
}
