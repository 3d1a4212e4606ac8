/*
 * Position of the tag in the collection's iteration order, or -1 if it is absent.
 */
package com.meta.chat.util;

import java.util.*;

public class TabUtils {

	public static int indexOf(String tag, Collection<String> tags) {
		return new ArrayList<>(tags).indexOf(tag);
	}
}
