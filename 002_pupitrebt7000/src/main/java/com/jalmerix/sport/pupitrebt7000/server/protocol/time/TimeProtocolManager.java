/*
 * Declares the shared time source: a singleton, backed by TimeProtocolManagerImpl, that gives
 * monotonic and wall-clock milliseconds and a clock estimate built from a master reading, plus a
 * callback type for date-time updates.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.time;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumTypeHour;
import com.jalmerix.sport.pupitrebt7000.share.time.TimeManagerI;

import java.text.DateFormat;
import java.util.Date;

public interface TimeProtocolManager extends TimeManagerI {
	static TimeProtocolManager INSTANCE = new TimeProtocolManagerImpl();
	public interface TimeListener{
		
		public void updateDateTime (Date date, EnumTypeHour typeClock, DateFormat globalDateformat, String type );
	}
	public long getSystemReferenceMillis ();
	public long getSystemTimeMillis ();
	
	/**
	 * The receive time must use the getSystemReferenceMillis scale.
	 */
	public boolean setReferenceMillisFromMaster (long timeWhenReceviedRef, long millisOfMaster);
}
