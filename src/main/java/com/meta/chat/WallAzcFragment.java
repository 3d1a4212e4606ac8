/*
 * Wall tab: a single text view with the wall string. It keeps BaseFragment's loadData, which hides
 * the spinner at once.
 */
package com.meta.chat;

import android.view.*;
import android.widget.TextView;

import com.azc.app.R;

public class WallAzcFragment extends BaseFragment {

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		TextView view = new TextView(context);
		view.setText(R.string.wall);
		return view;
	}
}
