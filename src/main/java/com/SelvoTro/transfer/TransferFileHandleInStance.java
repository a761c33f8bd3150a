/*
 * Lazily creates one shared instance and, on first request, one TransferFileParserHandle inside
 * it, so every caller of getInstance().getTransferFileParserHandle() works on the same queue
 * object.
 */
package com.SelvoTro.transfer;

import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/**
 * Holds the app's one transfer queue.
 */
public class TransferFileHandleInStance {
	private static TransferFileHandleInStance instance;
	private TransferFileParserHandle transferFileParserHandle;

	public static synchronized TransferFileHandleInStance getInstance() {
		if (instance == null) {
			instance = new TransferFileHandleInStance();
		}
		return instance;
	}

	/**
	 * Synchronized so two threads asking at once cannot each build their own handle.
	 */
	public synchronized TransferFileParserHandle getTransferFileParserHandle() {
		if (transferFileParserHandle == null) {
			transferFileParserHandle = new TransferFileParserHandle();
		}
		return transferFileParserHandle;
	}
}
