/*
 * Converts a list into a hash set, which drops duplicates and loses the list's order.
 */
package com.dassault_systemes.i3dx.appsmodel.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Util {

	private Util() {
	}

	public static <T> Set<T> listToSet(List<T> list) {
		return new HashSet<T>(list);
	}
}
