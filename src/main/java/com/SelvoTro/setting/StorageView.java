/*
 * Builds a storage summary inside a caller-supplied LinearLayout, with one white card per disk and
 * one row per used partition on that disk. For each disk it scans every partition list and draws
 * the partitions of any list whose device name equals the disk's name. Each partition row is laid
 * out left to right: the total size, a CustomProgressBar gauge driven by used and total space, and
 * the available size. showProgressBarStyle is a separate helper that restyles a standard
 * ProgressBar's fill layer with a clipped gradient.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

import rry.wfd.activities.R;

public class StorageView
{
	/**
	 * Used only for localized string lookup through Strings.getString; every child view is created
	 * from the target layout's own context instead.
	 */
	private Context mContext;

	public StorageView(Context context)
	{
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public void createDiskView(LinearLayout layout,
							   DiskInfoList diskInfoList, List<DiskPartInfoList> listDiskPartInfoLists) {

		// Clearing first means a repeated call replaces the previous cards instead of appending a
		// second set.
		layout.removeAllViews();
		// This single LayoutParams instance is reused for every disk card and every partition row,
		// so the margins set inside the partition loop land on that same shared object.
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 遍历硬盘
		for (int i = 0; i < diskInfoList.getmListDiskInfo().size(); i++) {
			// The disk card is added to the layout before its partitions are scanned, so a disk
			// with no matching or used partitions still shows its title.
			final DiskInfo diskInfo = diskInfoList.getmListDiskInfo().get(i);

			LinearLayout layoutDisk = new LinearLayout(layout.getContext());
			layoutDisk.setLayoutParams(params);
			layoutDisk.setOrientation(LinearLayout.VERTICAL);
			layoutDisk.setBackgroundColor(Color.WHITE);

			TextView tvTitle = new TextView(layout.getContext());
			tvTitle.setTextColor(Color.BLACK);
			// The card title comes from the disk's getNickySecond value.
			setTextView(tvTitle,
					diskInfo.getNickySecond());

			layoutDisk.addView(tvTitle);
			layout.addView(layoutDisk);

			// 遍历所有分区
			for (int j = 0; j < listDiskPartInfoLists.size(); j++) {
				DiskPartInfoList diskPartInfoList = listDiskPartInfoLists.get(j);

				// A null partition list or disk ends the whole method, not just this disk, so any
				// cards already added stay and later disks are never drawn.
				if (diskPartInfoList == null || diskInfo == null) {
					return;
				}

				// Partition lists are matched to disks by getDevName equal to getDiskName; all
				// lists are scanned for each disk, so two matching lists would both be drawn under
				// it.
				if (diskPartInfoList.getDevName().equals(diskInfo.getDiskName())) {
					//同一个硬盘
					for (int k = 0; k < diskPartInfoList.getListDiskPartInfo().size(); k++) {
						final DiskPartInfo diskPartInfo = diskPartInfoList.getListDiskPartInfo().get(k);

						// Partitions not marked used get no row at all.
						if (diskPartInfo.isUsed()) {
							LayoutParams paramspart = new LayoutParams(
									LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

							// Weight 1 on each of the three wrap-content columns splits leftover
							// width equally between total, gauge and available.
							paramspart.weight = 1;
							paramspart.gravity = Gravity.CENTER;

							LinearLayout layoutPart = new LinearLayout(
									layout.getContext());
							layoutPart.setOrientation(LinearLayout.HORIZONTAL);

							// Margins are 15 dip on the left, top and right and 0 at the bottom,
							// each passed through dip2px.
							params.setMargins(AppSrceenInfo.getInstance()
											.dip2px(15), AppSrceenInfo.getInstance()
											.dip2px(15), AppSrceenInfo.getInstance()
											.dip2px(15),
									0);

							layoutPart.setLayoutParams(params);

							LinearLayout layoutCenterpb = new LinearLayout(
									layout.getContext());
							layoutCenterpb.setOrientation(LinearLayout.VERTICAL);
							layoutCenterpb.setGravity(Gravity.CENTER);

							CustomProgressBar pbPart = new CustomProgressBar(
									layout.getContext());
							// The gauge is a 125 by 125 dip square.
							pbPart.setLayoutParams(new ViewGroup.LayoutParams(
									AppSrceenInfo.getInstance()
											.dip2px(125),
									AppSrceenInfo.getInstance()
											.dip2px(125)));

							pbPart.setPointStroke(AppSrceenInfo.getInstance()
											.dip2px(8), AppSrceenInfo.getInstance()
											.dip2px(3));

							// The gauge receives used (getUnFree) and total space, and derives its
							// sweep from these two values.
							pbPart.setPointSweepAngle(diskPartInfo.getUnFree(), diskPartInfo.getTotal());

							pbPart.setViewSize(AppSrceenInfo.getInstance()
											.dip2px(108), AppSrceenInfo.getInstance()
											.dip2px(108));

							// Seven geometry values for the gauge's drawing rectangle and inner
							// elements, forwarded in dip2px form as given.
							pbPart.setRectFSize(AppSrceenInfo.getInstance()
											.dip2px(19), AppSrceenInfo.getInstance()
											.dip2px(19),
									AppSrceenInfo.getInstance().dip2px(89),
									AppSrceenInfo.getInstance().dip2px(89),
									AppSrceenInfo.getInstance().dip2px(33),
									AppSrceenInfo.getInstance().dip2px(54),
									AppSrceenInfo.getInstance().dip2px(16));

							TextView tvPartName = new TextView(
									layout.getContext());

							setTextView(tvPartName,
									diskInfo.getVendor());

							tvPartName.setLayoutParams(new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));

							tvPartName.setTextColor(Color.BLACK);

							layoutCenterpb.addView(pbPart);

							LinearLayout layoutPartAv = new LinearLayout(
									layout.getContext());
							layoutPartAv.setGravity(Gravity.CENTER);
							layoutPartAv.setOrientation(LinearLayout.HORIZONTAL);

							TextView tvPartAvTitle = new TextView(
									layout.getContext());
							setTextView(tvPartAvTitle,
									getDiskName(diskPartInfo.getPath())
											+ ": ");
							tvPartAvTitle.setTextColor(Color.BLACK);

							TextView tvPartAvSize = new TextView(
									layout.getContext());
							// Shows the localized available label, a line break, then the free
							// size; the number is turned into a string by concatenation with ""
							// before FormetkbTo formats it.
							setTextView(
									tvPartAvSize,
									Strings.getString(R.string.Settings_Label_Content_Available, mContext)
											+ "\n"
											+ UtilTools
											.FormetkbTo(""
													+ diskPartInfo
													.getFree()));

							tvPartAvSize.setTextColor(Color.BLACK);
							tvPartAvSize.setGravity(Gravity.CENTER);

							layoutPartAv.addView(tvPartAvSize);

							LinearLayout layoutPartTotal = new LinearLayout(
									layout.getContext());
							layoutPartTotal.setGravity(Gravity.CENTER);
							layoutPartTotal.setOrientation(LinearLayout.VERTICAL);

							TextView tvPartTotalTitle = new TextView(
									layout.getContext());
							tvPartTotalTitle.setGravity(Gravity.CENTER);
							setTextView(tvPartTotalTitle,
									getDiskName(diskPartInfo.getPath()));
							tvPartTotalTitle.setTextColor(Color.BLACK);

							TextView tvPartTotalSize = new TextView(
									layout.getContext());
							tvPartTotalSize.setGravity(Gravity.CENTER);
							// The total column shows the partition name above the formatted total
							// size, in the same form as the free size.
							setTextView(
									tvPartTotalSize,

									UtilTools.FormetkbTo(""+ diskPartInfo
													.getTotal()));

							tvPartTotalSize.setTextColor(Color.BLACK);

							layoutPartTotal.addView(tvPartTotalTitle);
							layoutPartTotal.addView(tvPartTotalSize);

							// The order of these three addView calls fixes the left-to-right order
							// of the columns.
							layoutPart.addView(layoutPartTotal, paramspart);
							layoutPart.addView(layoutCenterpb, paramspart);
							layoutPart.addView(layoutPartAv, paramspart);

							layoutDisk.addView(layoutPart, params);
						}
					}
				}

			}
		}
	}

	/**
	 * 设置当前 textview
	 *
	 * @param view
	 * @param str
	 */
	@SuppressWarnings("deprecation")
	private void setTextView(TextView view, String str) {
		// Central point through which every label in this view gets its text.
		view.setText(str);
	}

	/**
	 * 获取全路径的名字
	 *
	 * @param name
	 * @return
	 */
	private String getDiskName(String name) {
		// Partition labels come from UtilTools.getFileName applied to the partition path, not from
		// the full path.
		return UtilTools.getFileName(name);
	}

	/**
	 * 显示进度条的样式
	 *
	 * @param pb
	 */
	public void showProgressBarStyle(Context context, ProgressBar pb) {

		// The bar's progress drawable must be a LayerDrawable, and its progress layer a
		// ClipDrawable, or the casts below throw ClassCastException.
		LayerDrawable pd = (LayerDrawable) pb.getProgressDrawable();
		Drawable[] outDrawables = new Drawable[pd.getNumberOfLayers()];
		// Layers are rebuilt in their original index order so the background, progress and
		// secondary-progress stacking is kept.
		for (int i = 0; i < pd.getNumberOfLayers(); i++) {
			int id = pd.getId(i);
			switch (id) {
				case android.R.id.background:
					outDrawables[i] = pd.getDrawable(i);// 使用原来的背景
					break;
				case android.R.id.progress:
					// The fill is a top-to-bottom gradient from opaque red to an opaque grey.
					GradientDrawable mDrawable = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.parseColor("#FF0000"),
							Color.parseColor("#ff747674") });
					mDrawable.setGradientCenter(0.0f, 0.75f);
					// 60 times sqrt(5) gives a radius of about 134.16.
					mDrawable.setGradientRadius((float) (60 * (Math.sqrt(5.0))));// 渐变半径
					mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
					// Eight values give an x and y radius of 5 for each of the four corners.
					mDrawable
							.setCornerRadii(new float[] { 5, 5, 5, 5, 5, 5, 5, 5 });

					ClipDrawable oidDrawable = (ClipDrawable) pd.getDrawable(i);
					ClipDrawable proDrawable = new ClipDrawable(mDrawable,
							Gravity.LEFT, ClipDrawable.HORIZONTAL);
					// Copying the old clip level keeps the current progress visible instead of
					// resetting the fill to empty.
					proDrawable.setLevel(oidDrawable.getLevel());
					outDrawables[i] = proDrawable;
					break;
				case android.R.id.secondaryProgress:
					outDrawables[i] = pd.getDrawable(i);// 使用原来的背景
					break;
				default:
					break;
			}
		}
		LayerDrawable newpd = new LayerDrawable(outDrawables);
		// Wrapping the layers in a new LayerDrawable and setting it replaces the bar's drawable
		// entirely.
		pb.setProgressDrawable(newpd);
	}
}
