/*
 * Keeps the saved accounts as one JSON array string in SharedPreferences. Nothing is cached:
 * getCount and getItem reread the preferences on each call, and saveAccount and removeAccount load
 * the list, change it and write it back. Rows are built fresh on every getView. A tap on a name
 * goes to the panel, and the delete icon removes the account and refreshes the list from the
 * stored array.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts of the form's dropdown, newest first. A tap on a name fills the account
 * field; the delete icon forgets that account.
 */
public class AccountListAdapter extends BaseAdapter {

	private static final String PREFS = "welvaren_accounts";
	private static final String KEY = "accounts";

	/**
	 * Supplies the context for reading the list and receives the picked account.
	 */
	final LoginPanel panel;

	AccountListAdapter(LoginPanel panel) {
		this.panel = panel;
	}

	public static List<String> loadAccounts(Context context) {
		List<String> accounts = new ArrayList<String>();
		try {
			// A missing key reads as "[]", giving an empty list; on a JSON error the accounts read
			// before the failure are returned.
			JSONArray array = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				accounts.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	private static void storeAccounts(Context context, List<String> accounts) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(KEY, new JSONArray(accounts).toString());
		// commit writes before returning, so the next loadAccounts sees the new list.
		editor.commit();
	}

	/** Puts the account first in the list. */
	public static void saveAccount(Context context, String account) {
		List<String> accounts = loadAccounts(context);
		// Removing first keeps each name at most once; saving "b" into ["a","b","c"] gives
		// ["b","a","c"].
		accounts.remove(account);
		accounts.add(0, account);
		storeAccounts(context, accounts);
	}

	public static void removeAccount(Context context, String account) {
		List<String> accounts = loadAccounts(context);
		// An account that is not in the list leaves it unchanged, but the list is still written
		// back.
		accounts.remove(account);
		storeAccounts(context, accounts);
	}

	@Override
	public int getCount() {
		// Every call rereads the stored list.
		return loadAccounts(panel.getContext()).size();
	}

	@Override
	public Object getItem(int position) {
		return loadAccounts(panel.getContext()).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it moves when an account above it is deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		// Kept final so both click handlers act on this row's account.
		final String account = (String) getItem(position);

		// convertView is not reused; each call builds a new 40dp row.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(40.0f)));

		TextView name = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		name.setLayoutParams(params);
		name.setGravity(Gravity.CENTER_VERTICAL);
		name.setPadding(DrawableLoader.dp(10.0f), 0, 0, 0);
		name.setTextColor(0xFF333333);
		name.setText(account);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The panel decides what a picked account does.
				panel.pickAccount(account);
			}
		});
		row.addView(name);

		ImageView delete = new ImageView(context);
		delete.setLayoutParams(new LinearLayout.LayoutParams(DrawableLoader.dp(40.0f), DrawableLoader.dp(40.0f)));
		delete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		delete.setImageDrawable(DrawableLoader.createSelector(BasePanel.deleteIcon, BasePanel.deleteIconPressed));
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeAccount(context, account);
				// Redraws the list from the stored array, which no longer holds the deleted
				// account.
				notifyDataSetChanged();
			}
		});
		row.addView(delete);
		return row;
	}
}
