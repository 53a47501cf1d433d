/*
 * Backs the payment option list in PaymentOptionsActivity the same way AddressAdapter backs
 * addresses. getView inflates or reuses a row, keeps its views in a PaymentOptionViewHolder tag,
 * marks the row at selectedPosition and shows the option's name. PaymentModeItemClickListener sets
 * selectedPosition and PaymentProceedClickListener reads it, with -1 meaning nothing is chosen.
 * Binding errors are reported through ErrorReportTask using the application context.
 */
package com.normevo.store59.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.PaymentOption;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class PaymentOptionsAdapter extends BaseAdapter {

	final PaymentOptionsActivity activity;
	PaymentOptionsActivity owner;
	ArrayList<PaymentOption> paymentOptions;
	/**
	 * Stays -1 until the first tap; setPaymentOptions does not reset it.
	 */
	int selectedPosition = -1;

	public PaymentOptionsAdapter(PaymentOptionsActivity paymentOptionsActivity,
			PaymentOptionsActivity myAddressesActivity2,
			ArrayList<PaymentOption> arraylist) {
		activity = paymentOptionsActivity;
		owner = myAddressesActivity2;
		paymentOptions = arraylist;
	}

	@Override
	public int getCount() {
		return paymentOptions.size();
	}

	/**
	 * Swaps in the new list reference and redraws. The list is held, not copied.
	 */
	public void setPaymentOptions(ArrayList<PaymentOption> arraylist) {
		paymentOptions = arraylist;
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		PaymentOptionViewHolder viewHolder = null;
		View row = convertView;
		try {

			LayoutInflater inflater = owner.getLayoutInflater();

			// Recycled rows reuse the holder from the tag, so lookups by id happen only on first
			// inflation.
			if (row != null) {
				viewHolder = (PaymentOptionViewHolder) row.getTag();
			} else {
				row = inflater.inflate(R.layout.activity_payment_option_item,
						null);
				viewHolder = new PaymentOptionViewHolder(this);

				viewHolder.label = (TextView) row
						.findViewById(R.id.payment_mode_textview);
				viewHolder.selectedIcon = (ImageView) row
						.findViewById(R.id.selected_paymentmode_imageview);

				row.setTag(viewHolder);
			}

			// Every row sets both its icon and its tint, since a recycled row may carry the other
			// state. The selected row gets the fixed tint, and every other row ends with the grid
			// background color.
			if ((selectedPosition != -1) && (selectedPosition == position)) {
				viewHolder.selectedIcon
						.setImageResource(R.drawable.icon_address_selected);
				viewHolder.selectedIcon.setColorFilter(Color
						.parseColor("#27ddce"));
			} else {
				viewHolder.selectedIcon
						.setImageResource(R.drawable.circle_with_border_drawable);
				// The second setColorFilter call replaces the first.
				viewHolder.selectedIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
				viewHolder.selectedIcon.setColorFilter(activity.getResources().getColor(R.color.grid_background_color));
			}
			// A position beyond the list throws here and is caught below, and the row is returned
			// with its previous label.
			PaymentOption address = paymentOptions.get(position);

			viewHolder.label.setText(address.getName());

		} catch (Exception e) {
			new ErrorReportTask(activity.getApplicationContext(), e,
					activity.getResources().getString(R.string.app_id),
					activity.getResources().getString(R.string.api_key), getClass().getSimpleName())
					.execute();
		}

		return row;
	}
}
