/*
 * Feeds a settings ListView from a list of WSBean rows, each drawn as a title with an arrow or an
 * on/off image. Row views are recycled, their child views kept in a GridHolder tag. The bean list
 * is the caller's own, so changes made to it show after notifyDataSetChanged.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.setting.WSMainCV;

import valsadex.BasicHandleRelated.setting.bean.WSBean;

import java.util.ArrayList;

import rry.wfd.activities.R;

/**
 * Rows of a settings list: a title, then an arrow or an on/off switch. A tap on a switch sends
 * SEND_SETUSERNAME with the row's bean as it shows, and the row changes when the answer comes back.
 */
public class WSAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<WSBean> mBeans;
	/**
	 * May be null; switch taps are then ignored.
	 */
	private final Handler mHandler;

	public WSAdapter(Context context, ArrayList<WSBean> beans, Handler handler) {
		mContext = context;
		mBeans = beans;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows marked canNotSelect are disabled, so the list gives them no click or highlight.
		return !mBeans.get(position).isCanNotSelect();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		// Looks up the three child views once per new row view; recycled views give them back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ws_list_item, parent, false);
			holder = new GridHolder();
			holder.itemTv = (TextView) convertView.findViewById(R.id.ws_item_title);
			holder.itemIv = (ImageView) convertView.findViewById(R.id.ws_item_arrow);
			holder.switchIv = (ImageView) convertView.findViewById(R.id.ws_item_switch);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		final WSBean bean = mBeans.get(position);
		holder.itemTv.setText(bean.getWSTitle());
		// A switch row hides the arrow and shows the switch, any other row the reverse, so exactly
		// one of the two shows.
		holder.itemIv.setVisibility(bean.isHasOnOff() ? View.GONE : View.VISIBLE);
		holder.switchIv.setVisibility(bean.isHasOnOff() ? View.VISIBLE : View.GONE);
		// The image follows bean.isOn only; a tap does not flip it here.
		holder.switchIv.setImageResource(bean.isOn() ? R.drawable.system_setting_on : R.drawable.system_setting_off);
		// A new listener is set on every bind, so a recycled row sends the bean it shows now, not
		// the one it showed before.
		holder.switchIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHandler != null) {
					// The message carries the bean itself, so the handler can change that row's
					// state and refresh the list.
					mHandler.obtainMessage(WSMainCV.SEND_SETUSERNAME, bean).sendToTarget();
				}
			}
		});
		return convertView;
	}

	public class GridHolder {
		private TextView itemTv;
		private ImageView itemIv;
		private ImageView switchIv;

		public TextView getItemTv() {
			return itemTv;
		}

		public ImageView getItemIv() {
			return itemIv;
		}
	}
}
