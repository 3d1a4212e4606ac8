/*
 * Connects ProfileViewPhoto to MeFragment. The picker is started from the fragment, so the
 * picker's result reaches the fragment. A finished upload reloads the avatar.
 */
package com.meta.chat;

import android.support.v4.app.Fragment;

import com.meta.chat.view.PhotoChangeListener;

public class PhotoListener implements PhotoChangeListener {
	MeFragment fragment;

	public PhotoListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Fragment getFragment() {
		return fragment;
	}

	@Override
	public void onPhotoChanged() {
		fragment.loadAvatar();
	}
}
