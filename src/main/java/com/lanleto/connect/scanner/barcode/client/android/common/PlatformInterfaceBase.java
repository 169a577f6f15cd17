package com.lanleto.connect.scanner.barcode.client.android.common;

import android.os.Build;
import android.util.Log;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Builds the implementation of an interface that suits the device: the newest registered class
 * whose minimum API level the device reaches, or the default instance when there is none or it
 * cannot be loaded.
 */
public class PlatformInterfaceBase {

	private static final String TAG = PlatformInterfaceBase.class.getSimpleName();
	private final Class type;
	private final Object defaultImplementation;
	private final SortedMap<Integer, String> implementations = new TreeMap<Integer, String>();

	public PlatformInterfaceBase(Class type, Object defaultImplementation) {
		this.type = type;
		this.defaultImplementation = defaultImplementation;
	}

	/**
	 * Registers the class to use from API level minSdk on.
	 */
	public void addImplementationClass(int minSdk, String className) {
		implementations.put(minSdk, className);
	}

	public Object build() {
		SortedMap<Integer, String> allowed = implementations.headMap(Build.VERSION.SDK_INT + 1);
		if (!allowed.isEmpty()) {
			String className = allowed.get(allowed.lastKey());
			try {
				Object implementation = Class.forName(className).getConstructor().newInstance();
				if (type.isInstance(implementation)) {
					return implementation;
				}
				Log.w(TAG, className + " is not a " + type.getName());
			} catch (ReflectiveOperationException e) {
				Log.w(TAG, "Cannot build " + className + ", using the default", e);
			} catch (LinkageError e) {
				Log.w(TAG, "Cannot load " + className + ", using the default", e);
			}
		}
		return defaultImplementation;
	}
}
