package com.samsung.android.sdk.cup;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * {@code ScupTimePicker} is time picker widget in which the user can update the
 * hour and minute.
 *
 */
public class ScupTimePicker extends ScupWidgetBase {
	private static final int CLASS_ID = 14;
	private static final String TAG = ScupTimePicker.class.getSimpleName();
	private static final byte FUNC_SET_STYLE = 16;
	private static final byte FUNC_SET_TIME = 17;
	private static final byte FUNC_SET_LISTENER = 18;
	private static final byte FUNC_SET_PADDING = 19;

	private static final byte RECV_LISTENER = 2;
	private static final byte RECV_DATA_SYNC = 3;

	/**
	 * mListener receives callbacks. mDefaultListener only supplies the id registered with devices
	 * of version 1 or lower.
	 */
	private ScupTimePicker.TimeChangeListener mListener = null;
	private ScupTimePicker.TimeChangeListener mDefaultListener = new DefaultTimeChangeListener(this);
	private int mHour = 0;
	private int mMinute = 0;
	private boolean mIs24HourMode = false;
	private float mPaddingLeft = 0;
	private float mPaddingRight = 0;
	private float mPaddingTop = 0;
	private float mPaddingBottom = 0;

	/**
	 * Creates a new {@code ScupTimePicker}.
	 *
	 * @param dialog The parent {@code ScupDialog} to which this
	 *            {@code ScupTimePicker} belongs.
	 */
	public ScupTimePicker(ScupDialog dialog) {
		super(dialog, CLASS_ID);
		// Devices of version 1 or lower get the default listener's id registered at once.
		if (super.getDeviceVersionCode() <= 1) {
			setDefaultListener();
		}
	}

	private float getPaddingBottom() {
		return mPaddingBottom;
	}

	private float getPaddingLeft() {
		return mPaddingLeft;
	}

	private float getPaddingRight() {
		return mPaddingRight;
	}

	private float getPaddingTop() {
		return mPaddingTop;
	}

	private void setCurrentTime(int hour, int minute, boolean is24hour, boolean forceSet) {
		// Accepts hour 0–23 and minute 0–59. Both fit the byte fields sent below.
		if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
			super.destroy();
			throw new IllegalArgumentException(" The time data is invalid.");
		}

		// Skips sending when nothing changed, unless forced by onRecovery.
		if (this.mHour != hour || this.mMinute != minute || this.mIs24HourMode != is24hour
				|| forceSet) {
			this.mHour = hour;
			this.mMinute = minute;
			this.mIs24HourMode = is24hour;

			ScupCommunicator communicator = super.getCommunicator();
			if (communicator != null) {
				communicator.packCommand(super.getDialogId(), super.getId(),
						CLASS_ID, FUNC_SET_TIME);
				communicator.packByteParam((byte) hour, true);
				communicator.packByteParam((byte) minute, true);
				// The 24-hour flag is sent as 1 or 0.
				communicator.packByteParam((byte) (is24hour ? 1 : 0), false);
				communicator.send();
			}
		}
	}

	/**
	 * Registers the hashCode of mDefaultListener, or 0 once destroy has cleared it.
	 */
	private void setDefaultListener() {
		ScupCommunicator communicator = super.getCommunicator();
		if (communicator != null) {
			communicator.packCommand(super.getDialogId(), super.getId(),
					CLASS_ID, FUNC_SET_LISTENER);
			if (mDefaultListener != null) {
				communicator.packIntParam(mDefaultListener.hashCode(), false);
			} else {
				communicator.packIntParam(0, false);
			}
			communicator.send();
		}
	}

	/**
	 * Sets value of the padding.
	 *
	 * @param left The left padding.
	 * @param top The top padding
	 * @param right The right padding.
	 * @param bottom The bottom padding.
	 * @throws IllegalArgumentException when the parameter {@code left},
	 * {@code top},{@code right}, or {@code bottom} is negative.
	 */
	private void setPadding(float left, float top, float right, float bottom) {
		setPadding(left, top, right, bottom, false);
	}

	private void setPadding(float left, float top, float right, float bottom, boolean isForce) {
		// Negative values throw before any field changes. All four values are then sent in one
		// command.
		if (left < 0 || top < 0 || right < 0 || bottom < 0) {
			throw new IllegalArgumentException("padding value can not be negative");
		}

		if (isForce || this.mPaddingLeft != left || this.mPaddingTop != top
				|| this.mPaddingRight != right || this.mPaddingBottom != bottom) {
			this.mPaddingLeft = left;
			this.mPaddingTop = top;
			this.mPaddingRight = right;
			this.mPaddingBottom = bottom;

			ScupCommunicator communicator = super.getCommunicator();
			if (communicator != null) {
				communicator.packCommand(super.getDialogId(), super.getId(),
						CLASS_ID, FUNC_SET_PADDING);
				communicator.packFloatParam(this.mPaddingLeft, true);
				communicator.packFloatParam(this.mPaddingTop, true);
				communicator.packFloatParam(this.mPaddingRight, true);
				communicator.packFloatParam(this.mPaddingBottom, false);
				communicator.send();
			}
		}
	}

	/**
	 * Disposes the {@code ScupTimePicker}.
	 */
	@Override
	public void destroy() {
		// With the default listener cleared, later events fail the id match on devices of version
		// 1 or lower.
		mDefaultListener = null;
		super.destroy();
	}

	@Override
	int getClassId() {
		return CLASS_ID;
	}

	public int getCurrentHour() {
		return mHour;
	}

	public int getCurrentMinute() {
		return mMinute;
	}

	@Override
	int onCommand(int instanceId, int classId, int functionId, ByteBuffer b, int bufferOffset) {
		// RECV_DATA_SYNC updates hour and minute without a callback. RECV_LISTENER updates both
		// and then notifies mListener.
		int dataType;
		int offset = bufferOffset;
		if (classId != CLASS_ID) {
			Log.e("CUIP", "Dispatch failed. classId = " + CLASS_ID + ", dispatch classId = "
					+ classId);
			return offset;
		} else if (instanceId != getId()) {
			Log.e("CUIP", "Dispatch failed. instanceId = " + getId() + ", dispatch classId = "
					+ instanceId);
			return offset;
		}
		switch (functionId) {
			case RECV_DATA_SYNC:
				// Each value is preceded by a data type byte that must be 1. Any other type stops
				// parsing.
				dataType = ScupCommunicator.unpackDataType(b, offset++);
				if (dataType != ScupCommunicator.TYPE_BYTE) {
					Log.e(TAG, "Command interpreter error. " + classId + ", " + functionId);
					break;
				}
				mHour = ScupCommunicator.unpackByteParam(b, offset++);

				dataType = ScupCommunicator.unpackDataType(b, offset++);
				if (dataType != ScupCommunicator.TYPE_BYTE) {
					Log.e(TAG, "Command interpreter error. " + classId + ", " + functionId);
					break;
				}
				mMinute = ScupCommunicator.unpackByteParam(b, offset++);
				break;
			case RECV_LISTENER:
				offset++; //dataType
				int listenerId = ScupCommunicator.unpackIntParam(b, offset);
				offset += 4;
				dataType = ScupCommunicator.unpackDataType(b, offset++);
				if (dataType != ScupCommunicator.TYPE_BYTE) {
					Log.e("CUIP", "Command interpreter error. " + classId + ", " + functionId);
					break;
				}
				byte listenerType = ScupCommunicator.unpackByteParam(b, offset++);

				// Devices of version 1 or lower report events under the default listener's id.
				// Newer devices report them under mListener's id.
				if (super.getDeviceVersionCode() <= 1) {
					if (mDefaultListener == null || mDefaultListener.hashCode() != listenerId) {
						Log.w("CUIP", "Cannot found the listener id");
						break;
					}
				} else {
					if (mListener == null || mListener.hashCode() != listenerId) {
						Log.w("CUIP", "Cannot found the listener id");
						break;
					}
				}
				if (listenerType != 0) {
					Log.w("CUIP", "Cannot found the listener type");
					break;
				}

				dataType = ScupCommunicator.unpackDataType(b, offset++);
				if (dataType != ScupCommunicator.TYPE_BYTE) {
					Log.e(TAG, "Command interpreter error. " + classId + ", " + functionId);
					break;
				}
				mHour = ScupCommunicator.unpackByteParam(b, offset++);

				dataType = ScupCommunicator.unpackDataType(b, offset++);
				if (dataType != ScupCommunicator.TYPE_BYTE) {
					Log.e(TAG, "Command interpreter error. " + classId + ", " + functionId);
					break;
				}
				mMinute = ScupCommunicator.unpackByteParam(b, offset++);
				// On older devices the default id can match while mListener is null. The time is
				// then stored without a callback.
				if (mListener != null) {
					mListener.onChanged(this, mHour, mMinute);
				}
				break;
		}
		return offset;
	}

	@Override
	void onRecovery() {
		super.onRecovery();

		// Forced so the device gets the stored time even if it is unchanged. The 24-hour flag
		// comes only from setCurrentTime, since events don't carry it.
		setCurrentTime(mHour, mMinute, mIs24HourMode, true);

		if (super.getDeviceVersionCode() <= 1) {
			setDefaultListener();
		} else {
			setTimeChangeListener(this.mListener);
		}
	}

	/**
	 * Sets the time to display at the time picker.
	 *
	 * @param hour
	 *            hour in 24 hours.
	 * @param minute
	 *            minute
	 * @param is24HourMode
	 *            Whether or not to use 24-hour format.
	 * @throws IllegalArgumentException
	 *             when the parameter {@code hour} or {@code minute} are invalid value.
	 */
	public void setCurrentTime(int hour, int minute, boolean is24HourMode) {
		setCurrentTime(hour, minute, is24HourMode, false);
	}

	/**
	 * Registers a listener to be invoked when the current
	 * hour or minute is changed by the user.
	 *
	 * <br><br> On devices with version code 1 or lower, a default listener
	 * stays registered with the device and the given listener is only kept locally.
	 *
	 * @param listener
	 *            The listener that will be notified when the time is changed.
	 */
	public void setTimeChangeListener(ScupTimePicker.TimeChangeListener listener) {
		// Both branches keep the listener for onCommand. Only newer devices are sent its hashCode,
		// or 0 when it is null.
		if (super.getDeviceVersionCode() <= 1) {
			this.mListener = listener;
		} else {
			this.mListener = listener;
			ScupCommunicator communicator = super.getCommunicator();
			if (communicator != null) {
				communicator.packCommand(super.getDialogId(), super.getId(),
						CLASS_ID, FUNC_SET_LISTENER);
				communicator.packIntParam((listener != null) ? listener.hashCode() : 0, false);
				communicator.send();
			}
		}
	}

    public interface TimeChangeListener {
        void onChanged(ScupTimePicker timePicker, int hour, int minute);
    }
}
