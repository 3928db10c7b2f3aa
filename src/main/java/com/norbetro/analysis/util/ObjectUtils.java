/*
 * A null check that is true only for a null reference.
 */
package com.norbetro.analysis.util;

public class ObjectUtils {

	public static boolean isNull(Object object) {
		return object == null;
	}
}
