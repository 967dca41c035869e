/*
 * Decodes a status packet into fields: six flags from the bits of byte 2, a sequence number from
 * byte 3, and heart rates read unsigned from bytes 4 and 5. toString reports battery and both
 * rates; parse needs at least five bytes.
 */
package calneza;

public class BandStatus {

	private int mBattery;
	private int mSensorWorn;
	private int mActivityType;
	private int mAlarmFlag;
	private int mSyncFlag;
	private int mActiveFlag;

	private int mSequenceNumber;

	private int mFastHr;

	private int mSlowHr;

	private byte[] mRawData;

	public void parse(byte[] data) {
		mRawData = data;
		// byte 2 packs the status flags
		mBattery = (mRawData[2] & 0x01);

		mSensorWorn = (mRawData[2] & 0x02) >> 1;

		mActivityType = (mRawData[2] & 0x1C) >> 2;

		mAlarmFlag = (mRawData[2] & 0x20) >> 5;

		mSyncFlag = (mRawData[2] & 0x40) >> 6;
		mActiveFlag = (mRawData[2] & 0x80) >> 7;

		mSequenceNumber = mRawData[3];

		mFastHr = mRawData[4] & 0xFF;
		// A six-byte packet carries a separate slow rate in byte 5; any other length reuses byte 4
		// for both rates.
		if (mRawData.length == 6) {
			mSlowHr = mRawData[5] & 0xFF;
		} else {
			mSlowHr = mRawData[4] & 0xFF;
		}

	}

	@Override
	public String toString() {
		return "battery:" + mBattery + ", fast Hr:" + mFastHr + ", slow Hr:"
				+ mSlowHr;
	}

}
