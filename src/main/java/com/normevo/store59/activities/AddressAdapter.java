/*
 * Backs the address list in MyAddressesActivity. getView builds or reuses one row per Address,
 * keeps the row's child views in an AddressViewHolder stored as the row tag, and fills them from
 * the list. The selection mark follows selectedPosition, which AddressItemClickListener sets on a
 * tap and AddressProceedClickListener reads; -1 means nothing is chosen. The activity's
 * canEditAddress and canRemoveAddress flags decide which action areas show. Each row wires its
 * edit area to EditAddressClickListener and its remove area to UnavailableClickListener. Any
 * exception while binding is sent to ErrorReportTask instead of propagating.
 */
package com.normevo.store59.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class AddressAdapter extends BaseAdapter {

	 /**
	  * Supplies resources and the edit and remove flags, and serves as the context for error
	  * reports and for the row listeners; owner only supplies the LayoutInflater. The constructor
	  * fills the two fields from separate arguments.
	  */
	 final MyAddressesActivity activity;
    MyAddressesActivity owner;
    ArrayList<Address> addresses;
	/**
	 * Index of the chosen row, or -1 when none is chosen. setAddresses leaves it unchanged, so it
	 * keeps indexing by position into whatever list is current.
	 */
	int selectedPosition = -1;

    public AddressAdapter( MyAddressesActivity myAddressesActivity, MyAddressesActivity myAddressesActivity2,
			ArrayList<Address> arraylist) {
		activity = myAddressesActivity;
		owner = myAddressesActivity2;
		addresses = arraylist;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	/**
	 * Swaps in the new list reference and asks the attached list to redraw. The list is held, not
	 * copied, so later changes made through the caller's reference show on the next redraw.
	 */
	public void setAddresses(ArrayList<Address> arraylist) {
		addresses = arraylist;
		notifyDataSetChanged();
	}

	/**
	 * getItem and getItemId return fixed values. Rows are read from addresses by position instead,
	 * which is how AddressProceedClickListener and EditAddressClickListener reach them.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AddressViewHolder viewHolder = null;
		View row = convertView;
		try {

			LayoutInflater inflater = owner.getLayoutInflater();

			// A recycled row already carries its holder in the tag, so findViewById runs only when
			// a row is first inflated.
			if (row != null) {
				viewHolder = (AddressViewHolder) row.getTag();
			} else {
				row = inflater.inflate(R.layout.activity_myaddresses_item,
						null);
				viewHolder = new AddressViewHolder(this);

				viewHolder.bottomView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_bottom_view);
				viewHolder.borderView = row
						.findViewById(R.id.myaddresses_border_view);
				viewHolder.editView = (LinearLayout) row
						.findViewById(R.id.myaddresses_item_row_edit_view);
				viewHolder.removeView = (LinearLayout) row
						.findViewById(R.id.myaddresses_item_row_remove_view);
				viewHolder.nameView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_name);
				viewHolder.mobileView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_mobile);
				viewHolder.addressView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_address);
				viewHolder.cityView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_city);
				viewHolder.stateView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_state);
				viewHolder.countryView = (TextView) row
						.findViewById(R.id.myaddresses_item_row_country);
				viewHolder.selectedView = (ImageView) row
						.findViewById(R.id.myaddresses_item_row_address_selected);

				row.setTag(viewHolder);
			}

			// Only the row at selectedPosition gets the selected icon and the fixed tint. Every
			// other row is reset to the bordered circle and the divider color, because a recycled
			// row may still show the other state.
			if ((selectedPosition != -1) && (selectedPosition == position)) {
				viewHolder.selectedView
						.setImageResource(R.drawable.icon_address_selected);
				viewHolder.selectedView.setColorFilter(Color
						.parseColor("#27ddce"));
			} else {
				viewHolder.selectedView
						.setImageResource(R.drawable.circle_with_border_drawable);
				viewHolder.selectedView
						.setColorFilter(activity.getResources().getColor(R.color.divider_gray_color));
			}
			// An exception here or in any later binding step is caught below, and the row is still
			// returned, only partly bound.
			Address address = addresses.get(position);

			viewHolder.nameView.setText(address.getName());
			viewHolder.mobileView.setText("Mobile: " + address.getMobile());
			viewHolder.addressView.setText(address.getAddressLine() );
			// The city line joins city and pincode with a spaced dash, for example Pune - 411001.
			viewHolder.cityView.setText(address.getCity() + " - "
					+ address.getPincode());
			viewHolder.stateView.setText(address.getState());
			viewHolder.countryView
					.setText(address.getCountry());

			// bottomView is written by both blocks; the remove block keeps it for an allowed edit.
			if (activity.canEditAddress) {
				viewHolder.bottomView.setVisibility(TextView.VISIBLE);
				viewHolder.editView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.bottomView.setVisibility(TextView.GONE);
				viewHolder.editView.setVisibility(View.GONE);
			}
			if (activity.canRemoveAddress) {
				viewHolder.bottomView.setVisibility(TextView.VISIBLE);
				viewHolder.removeView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.bottomView.setVisibility(activity.canEditAddress ? TextView.VISIBLE : TextView.GONE);
				viewHolder.removeView.setVisibility(View.GONE);
			}
			// Example: with edit false and remove true, the remove block leaves bottomView visible
			// and this else branch shows borderView.
			if (!activity.canEditAddress && !activity.canRemoveAddress) {
				viewHolder.bottomView.setVisibility(TextView.GONE);
				viewHolder.borderView.setVisibility(View.GONE);
			} else {
				viewHolder.borderView.setVisibility(View.VISIBLE);
			}
			// A new listener is made on every bind, so it captures this row's current position and
			// replaces any listener left on a recycled row.
			viewHolder.editView.setOnClickListener(new EditAddressClickListener(this,
                    position));
			// The remove area only shows a toast through UnavailableClickListener; no address is
			// removed.
			viewHolder.removeView.setOnClickListener(new UnavailableClickListener(this));
		} catch (Exception e) {
			// The report carries the app id and API key string resources, with this class's simple
			// name as the source label.
			new ErrorReportTask(activity, e,
					activity.getResources().getString(R.string.app_id),
					activity.getResources().getString(R.string.api_key), getClass().getSimpleName())
					.execute();
		}

		return row;
	}
}
