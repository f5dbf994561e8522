/*
 * List adapter that shows stored user names in masked form, one row per entry, and passes taps on
 * a row's delete area to a caller-supplied listener with that row's position. Rows are recycled,
 * with a ViewHolder kept in each row view's tag.
 */
package com.mivaro.msop.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.login.R;

import java.util.ArrayList;
import java.util.List;

public class LoginUserNameAdapter extends BaseAdapter {
	
	public interface DelDataOnClickListener {
		void DelDataOnClick(int position);
	}

	private List<String> userNames;
	private LayoutInflater inflater;
	private DelDataOnClickListener listener;

	public LoginUserNameAdapter(Context context, List<String> userNames, DelDataOnClickListener listener) {
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so getCount never dereferences null.
		if (userNames != null) {
			this.userNames = userNames;
		} else {
			this.userNames = new ArrayList<String>();
		}
	}

	/**
	 * Length 4 keeps the first and last characters, so abcd becomes a***d; longer names keep two
	 * at each end, so abcdefg becomes ab***fg; names of one to three characters pass through
	 * unchanged, and null or empty yields an empty string.
	 */
	private String maskUserName(String userName) {
		if (TextUtils.isEmpty(userName)) {
			userName = "";
		} else if (userName.length() == 4) {
			userName = userName.substring(0, 1) + "***"
					+ userName.substring(3, 4);
		} else if (userName.length() > 4) {
			userName = userName.substring(0, 2) + "***"
					+ userName.substring(userName.length() - 2,
							userName.length());
		}
		return userName;
	}

	@Override
	public int getCount() {
		return userNames.size();
	}

	@Override
	public Object getItem(int i) {
		return userNames.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (getCount() == 0) {
			return null;
		}
		ViewHolder holder;
		View convertView;
		// A new row is inflated and tagged with a fresh holder; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.login_item_select_user_name, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			convertView = view;
		}
		holder.usernameView = (TextView) convertView
				.findViewById(R.id.adapter_account_item_username);
		holder.deleteView = (LinearLayout) convertView
				.findViewById(R.id.adapter_account_item_delete);

		if (userNames != null && !userNames.isEmpty()) {
			holder.usernameView.setText(maskUserName(userNames.get(position)));
			holder.deleteView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Reports the position captured when this row was bound; each bind sets a new
					// listener, so a recycled row reports its current position.
					listener.DelDataOnClick(position);
				}
			});
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView usernameView;
		LinearLayout deleteView;
	}

}
