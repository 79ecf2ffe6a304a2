package com.samsung.android.sdk.cup;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/* package */final class ScupIPCCommand implements Parcelable {
	private static final String TAG = ScupIPCCommand.class.getSimpleName();

	private static final boolean NOLOG = true;

	// Parcelable interface
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Creates ScupIPCCommand instances from a Parcel written by
	 * {@link #writeToParcel(Parcel, int)}.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		/**
		 * Create a new instance of the Parcelable class, instantiating it from
		 * the given Parcel whose data had previously been written by
		 * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
		 *
		 * @param in
		 *            borrowed reference to parcel that contains ScupIPCCommand
		 *            object.
		 *
		 * @return ScupIPCCommand object representation of Parcel
		 */
		@Override
		public ScupIPCCommand createFromParcel(Parcel in) {
			return new ScupIPCCommand(in);
		}

		/**
		 * Create a new array of the Parcelable class.
		 *
		 * @param size
		 *            length of the array instance to create.
		 *
		 * @return Array instance of the length provided.
		 */
		@Override
		public ScupIPCCommand[] newArray(int size) {
			return new ScupIPCCommand[size];
		}
	};

	/**
	 * Create object from a Parcel type. Used by CREATOR.
	 *
	 * @param data
	 *            borrowed reference to parcel that contains ScupIPCCommand
	 *            object.
	 */
	ScupIPCCommand(Parcel data) {
		readFromParcel(data);
	}

	private int mCommand = 0;
	private int mDataLength = 0;
	private String mPackageName = "";
	private byte[] mData;

	/**
	 * Get command
	 */
	final public int getCommand() {
		return mCommand;
	}

	/**
	 * Get data
	 */
	final public byte[] getData() {
		return mData;
	}

	/**
	 * Get package name of calling application
	 */
	final public String getPackageName() {
		return mPackageName;
	}

	/**
	 * Read object from a {@link Parcel}.
	 *
	 * @param in
	 *            borrowed reference to parcel
	 */
	final public void readFromParcel(Parcel in) {
		// The read order must match writeToParcel: package name, command, length, then the byte
		// array.
		mPackageName = in.readString();
		mCommand = in.readInt();
		mDataLength = in.readInt();

		// Clears old data so that a reused object read with length 0 keeps no earlier bytes.
		if (null != mData)
			mData = null;

		if (mDataLength > 0) {
			// Rejects a length larger than the unread parcel bytes before allocating anything. The
			// length is zeroed so the object does not report data it never read.
			if (mDataLength > in.dataAvail()) {
				mDataLength = 0;
				throw new BadParcelableException("data length exceeds parcel size");
			}
			mData = new byte[mDataLength];
			// readByteArray requires the array length to equal the length prefix written by
			// writeByteArray. The sender's mDataLength must therefore equal mData.length.
			in.readByteArray(mData);

		}
	}

	/**
	 * Default constructor
	 */
	public ScupIPCCommand() {
	}

	/**
	 * Constructs a command with the given data.
	 *
	 * @param command
	 *            command for this content.
	 * @param data
	 *            command related data
	 * @param dataLen
	 *            length of data in bytes.
	 */
	public ScupIPCCommand(int command, byte[] data, int dataLen) {
		setCommand(command);
		setData(data, dataLen);
	}

	/**
	 * Set command
	 */
	final public void setCommand(int command) {
		mCommand = command;
	}

	/**
	 * Set data
	 */
	final public void setData(byte[] data, int dataLen) {
		// Stored as given. The writer decides whether to write mData from dataLen, and the reader
		// sizes its array from it, so the two must agree.
		mDataLength = dataLen;
		mData = data;
	}

	/**
	 * Set package name
	 */
	final public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest
	 *            borrowed reference to parcel
	 *
	 * @param flags
	 *            parcel flag
	 */
	@Override
	final public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPackageName);
		dest.writeInt(mCommand);
		dest.writeInt(mDataLength);

		// With zero or negative length no array is written, and the reader leaves mData null.
		if (mDataLength > 0) {
			dest.writeByteArray(mData);
		}
	}
}
