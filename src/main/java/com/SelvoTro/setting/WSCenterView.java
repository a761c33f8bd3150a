/*
 * Inflates the main settings layout and makes the page itself the item-click listener of all four
 * lists, so a subclass answers every row tap in a single onItemClick. The getters look each view
 * up again on every call rather than keeping a reference.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import rry.wfd.activities.R;

/**
 * The main settings page: four groups of rows, each a list, whose taps come to the page.
 */
public abstract class WSCenterView extends CenterView implements AdapterView.OnItemClickListener {

	public WSCenterView(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_main, this);
		// Each list passes its own AdapterView to onItemClick, which is how a subclass tells the
		// four groups apart.
		getWs_main_onell_lv().setOnItemClickListener(this);
		getWs_main_twoll_lv().setOnItemClickListener(this);
		getWs_main_threell_lv().setOnItemClickListener(this);
		getWs_main_fourll_lv().setOnItemClickListener(this);
	}

	public ListView getWs_main_onell_lv() {
		return (ListView) findViewById(R.id.ws_main_onell_lv);
	}

	public ListView getWs_main_twoll_lv() {
		return (ListView) findViewById(R.id.ws_main_twoll_lv);
	}

	public ListView getWs_main_threell_lv() {
		return (ListView) findViewById(R.id.ws_main_threell_lv);
	}

	public ListView getWs_main_fourll_lv() {
		return (ListView) findViewById(R.id.ws_main_fourll_lv);
	}

	public View getWs_main_onell() {
		return findViewById(R.id.ws_main_onell);
	}

	public View getWs_main_twoll() {
		return findViewById(R.id.ws_main_twoll);
	}

	public View getWs_main_threell() {
		return findViewById(R.id.ws_main_threell);
	}

	public View getWs_main_fourll() {
		return findViewById(R.id.ws_main_fourll);
	}

	public View getTwoTile() {
		return findViewById(R.id.ws_main_twotitle);
	}
}
