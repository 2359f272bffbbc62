package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.USBPathContentDTO;

import java.util.List;

/**
 * Handles the mounted USB device.
 */
public interface USBService {

	/**
	 * Lists the files in the desired path.
	 * @param path the path to look for files.
	 * @param extensions the possible extensions of files to return.
	 * @return a USBPathContentDTO containting a list of files and directories from the specified path with the specified extensions.
	 */
	USBPathContentDTO getUSBContent(String path, List<String> extensions);

	/**
	 * Sets up the usb infromation.
	 * @param plugged indicates if there is a usb connected.
	 * @param usbPath the path to the directory on the usb device.
	 */
	void setUSBInfo(boolean plugged, String usbPath);

	/**
	 * @return wether there is a usb device mounted on the system.
	 */
	boolean isUsbPlugged();

	/**
	 * Returns the path of the usb to be used from the actual code.
	 * @return the part of the usb directory to particularize the files' path in the update.
	 */
	String getUsbPath();
}
