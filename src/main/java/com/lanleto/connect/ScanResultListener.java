package com.lanleto.connect;

/**
 * Any class that implements this interface will receive the scan result.
 */
public interface ScanResultListener {
	/**
	 * Receives the scan result.
	 * @param scanResult scan result
	 */
	public void onScanResult( ScanResult scanResult );
	
}
