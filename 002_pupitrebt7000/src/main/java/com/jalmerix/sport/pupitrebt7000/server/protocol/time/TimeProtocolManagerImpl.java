/*
 * Estimates the master's clock by storing one master reading together with the local monotonic
 * instant it arrived, then adding the monotonic time elapsed since.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.time;

class TimeProtocolManagerImpl implements TimeProtocolManager{
	private static final long TIME_OUT_LOST_TIME = 90000l;
	private long timeReceivedValue = 0;
	private boolean memoFisrtBoardConnectedAndResponsive = false;
	
	private long timeWhenReceviedRef = 0;
	
	private long millisOfMaster = 0;
	
	TimeProtocolManagerImpl() {
		super();

	}

	@Override
	public long getServerReferenceMillis() {
		
				// Example: a master value of 50,000 received at local 1,000 ms and read at local
				// 1,250 ms gives 50,250; before any reference is set it returns raw monotonic
				// milliseconds.
				return (millisOfMaster+((System.nanoTime()/1000000) - timeWhenReceviedRef));
	}

	@Override
	public long getSystemReferenceMillis() {
		return (System.nanoTime()/1000000);
		
	}
	
	@Override
	public boolean setReferenceMillisFromMaster(long timeWhenReceviedRef, long millisOfMaster) {
		this.timeWhenReceviedRef = timeWhenReceviedRef;
		this.millisOfMaster=millisOfMaster;
		return true;
	}

	@Override
	public long getSystemTimeMillis() {
		return System.currentTimeMillis();
	}

}
