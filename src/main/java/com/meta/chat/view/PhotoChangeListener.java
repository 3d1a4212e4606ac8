/*
 * Lets the photo view start the picker from a fragment and report a finished upload.
 */
package com.meta.chat.view;

import android.support.v4.app.Fragment;

public interface PhotoChangeListener {

	Fragment getFragment();

	void onPhotoChanged();
}
