package com.samsung.android.sdk.cup;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Keeps a local copy of the picker's range, date and padding, and sends each change to the remote
 * side through the communicator. onRecovery replays the cached values.
 */
public class ScupDatePicker extends ScupWidgetBase {
    private static final String TAG                  = ScupDatePicker.class.getSimpleName();

    private static final int CLASS_ID                = 12;
    private static final byte RECV_LISTENER          = 2;

    private static final byte FUNC_SET_STYLE         = 16;
    private static final byte FUNC_SET_DATE          = 17;
    private static final byte FUNC_SET_MIN_DAY       = 18;
    private static final byte FUNC_SET_MAX_DAY       = 19;
    private static final byte FUNC_SET_MONTH_TEXT    = 20;
    private static final byte FUNC_SET_LISTENER      = 21;
    private static final byte FUNC_SET_PADDING       = 22;

    private int      mMinMonth        = 1;
    private int      mMinDay          = 1;
    private int      mMinYear         = 1950;
    private int      mMaxMonth        = 12;
    private int      mMaxDay          = 31;
    private int      mMaxYear         = 2050;
    private ScupDatePicker.DateChangeListener mListener = null;

    private static final byte RECV_DATA_SYNC         = 3;

    public static final int LAST_DAY                 = -1;

    public ScupDatePicker(ScupDialog dialog) {
        super(dialog, CLASS_ID);
        // Devices with version code 1 or lower get the built-in no-op listener at construction.
        // Newer devices only get a listener id once setDateChangeListener is called.
        if(getDeviceVersionCode() <= 1) {
            setDefaultListener();
        }
    }
    
    /**
     * Interface definition for a callback to be invoked when the date is changed.
     *
     */
    public interface DateChangeListener {
        /**
         * Called upon a change in the date.
         *
         * @param sender The Picker associated with this listener.
         * @param month The new selected month.
         * @param day The new selected day.
         * @param year The new year.
         */
        void onChanged(ScupDatePicker sender, int month, int day, int year);
    }
    
    /**
     * Does nothing itself. Its hashCode is the listener id sent to version-1 devices and matched
     * in onCommand. Field initializers run before the constructor body, so it is non-null when the
     * constructor uses it.
     */
    private ScupDatePicker.DateChangeListener mDefaultListener = new ScupDatePicker.DateChangeListener() {
        @Override public void onChanged(ScupDatePicker sender, int month, int day, int year)  {
        }
    };

    /**
     * Stored as bytes. Months 1..12 and days 1..31 fit without loss. This initial date reaches the
     * device only through setCurrentDate or onRecovery.
     */
    private byte mDay = 31;
    private byte mMonth = 12;
    private int  mYear = 2013;

    /**
     * Gregorian rule: 2000 and 2024 are leap years, 1900 and 2023 are not.
     */
    private boolean isLeapYear(int targetYear) {
        if ((targetYear % 400) == 0) {
            return true;
        } else if ((targetYear % 100) != 0 && (targetYear % 4) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Does not check the month. Any value other than 2, 4, 6, 9 or 11 yields 31, including 0 or
     * 13. Example: (2, 2024) gives 29, (2, 2023) gives 28.
     */
    private int lastDay(int month, int year) {
        if (month == 2) {
            if (isLeapYear(year))
                return 29;
            else
                return 28;
        }

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else {
            return 31;
        }
    }

    /**
     * Only month and day are checked. Any int year passes.
     */
    private boolean isValid(int targetMonth, int targetDay, int targetYear) {
        if (targetMonth > 0 && targetMonth <= 12) {
            if (targetDay > 0 && targetDay <= lastDay(targetMonth, targetYear)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares year, then month, then day. A date equal to the maximum is not higher.
     */
    private boolean isHigherThanMax(int targetMonth, int targetDay, int targetYear) {
        if (mMaxYear < targetYear) {
            return true;
        } else if (mMaxYear == targetYear && mMaxMonth < targetMonth ) {
            return true;
        } else if (mMaxYear == targetYear && mMaxMonth == targetMonth && mMaxDay < targetDay) {
            return true;
        }
        return false;
    }

    /**
     * Same ordering as isHigherThanMax. A date equal to the minimum is not lower.
     */
    private boolean isLowerThanMin(int targetMonth, int targetDay, int targetYear) {
        if (mMinYear > targetYear) {
            return true;
        } else if (mMinYear == targetYear && mMinMonth > targetMonth ) {
            return true;
        } else if (mMinYear == targetYear && mMinMonth == targetMonth && mMinDay > targetDay) {
            return true;
        }
        return false;
    }

    /**
     * Gets the maximum month set for the DatePicker
     * @return Returns the maximum month for the DatePicker
     */
    public int getMaxMonth() {
        return mMaxMonth;
    }

    /**
     * Gets the maximum day set for the DatePicker
     * @return Returns the maximum day for the DatePicker
     */
    public int getMaxDay() {
        return mMaxDay;
    }

    /**
     * Gets the maximum year  set for the DatePicker
     * @return Returns the maximum year for the DatePicker
     */
    public int getMaxYear() {
        return mMaxYear;
    }

    /**
     * Gets the minimum month set for the DatePicker
     * @return Returns the minimum month for the DatePicker
     */
    public int getMinMonth() {
        return mMinMonth;
    }

    /**
     * Gets the minimum date set for the DatePicker
     * @return Returns the minimum day for the DatePicker
     */
    public int getMinDay() {
        return mMinDay;
    }

    /**
     * Gets the minimum year set for the DatePicker
     * @return Returns the minimum year for the DatePicker
     */
    public int getMinYear() {
        return mMinYear;
    }

    /**
     * Gets the current day of the DatePicker
     * @return Returns the current day of the DatePicker
     */
    public int getDay() {
        return mDay;
    }

    /**
     * Gets the current month of the DatePicker
     * @return Returns the current month of the DatePicker
     */
    public int getMonth()
    {
        return mMonth;
    }

    /**
     * Gets the current year of the DatePicker
     * @return Returns the current year of the DatePicker
     */
    public int getYear()
    {
        return mYear;
    }

    /**
     * Sets the maximum date supported by this picker.
     * @param targetMonth The month of maximum date this picker will show.
     * @param targetDay The day of maximum date this picker will show.
     * @param targetYear The year of maximum date this picker will show.
     */
    public void setMaxDate(int targetMonth, int targetDay, int targetYear) {
        // LAST_DAY becomes the month's real last day. Example: (2, LAST_DAY, 2023) stores 28 as
        // the maximum day.
        if (targetDay == LAST_DAY) {
            setMaxDate(targetMonth, lastDay(targetMonth, targetYear), targetYear, false);
        } else {
            setMaxDate(targetMonth, targetDay, targetYear, false);
        }
    }    

    /**
     * Sets the minimum date supported by this picker.
     * @param targetMonth The month of minimum date this picker will show.
     * @param targetDay The day of minimum date this picker will show.
     * @param targetYear The year of minimum date this picker will show.
     */
    public void setMinDate(int targetMonth, int targetDay, int targetYear) {
        if (targetDay == LAST_DAY) {
            setMinDate(targetMonth, lastDay(targetMonth, targetYear), targetYear, false);
        } else {
            setMinDate(targetMonth, targetDay, targetYear, false);
        }
    }

    /**
     * Set the currently selected date to the given values.
     * @param targetMonth The month to be set.
     * @param targetDay The day to be set.
     * @param targetYear The year to be set.
     */
    public void setCurrentDate(int targetMonth, int targetDay, int targetYear) {
        setCurrentDate(targetMonth, targetDay, targetYear, false);
    }

    /**
     * Register a callback to be invoked when the date is changed.
     *
     * @param l The callback that will run
     */
    public void setDateChangeListener(ScupDatePicker.DateChangeListener l) {
        // Both branches keep the listener locally. Only devices above version 1 are told its id,
        // and 0 is sent for null.
        if(getDeviceVersionCode() <= 1) {
            mListener = l;
        } else {
            mListener = l;
            ScupCommunicator com = getCommunicator();
            if (com != null) {
                com.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_LISTENER);
                com.packIntParam((l != null ? l.hashCode() : 0), false);
                com.send();
            }
        }
    }

    private float mPaddingLeft   = 0.0f;
    private float mPaddingRight  = 0.0f;
    private float mPaddingTop    = 0.0f;
    private float mPaddingBottom = 0.0f;

    /**
     * Sets the paddings supported by this picker
     * @param left The padding for the left side.
     * @param top The padding for the top side.
     * @param right The padding for the right side.
     * @param bottom The padding for the bottom side.
     */
    private void setPadding(float left, float top, float right, float bottom) {
        setPadding(left, top, right, bottom, false);
    }

    /**
     * Gets the padding for the DatePicker
     * @return Returns the padding on left side.
     */
    private float getPaddingLeft() {
        return mPaddingLeft;
    }

    /**
     * Gets the padding for the DatePicker
     * @return Returns the padding on right side.
     */
    private float getPaddingRight() {
        return mPaddingRight;
    }

    /**
     * Gets the padding for the DatePicker
     * @return Returns the padding on top side.
     */
    private float getPaddingTop() {
        return mPaddingTop;
    }

    /**
     * Gets the padding for the DatePicker
     * @return Returns the padding on bottom side.
     */
    private float getPaddingBottom() {
        return mPaddingBottom;
    }

    /**
     * Validation runs before the unchanged check, so an invalid date throws even if it equals the
     * stored minimum. The new minimum is checked against the maximum only.
     */
    private void setMinDate(int targetMonth, int targetDay, int targetYear, boolean force) {
        if (!isValid(targetMonth, targetDay, targetYear)) {
            throw new IllegalArgumentException(" The date is invalid.");
        } else if (isHigherThanMax(targetMonth, targetDay, targetYear)) {
            throw new IllegalArgumentException(" The date can not be higher than maximum date.");
        }

        // Unchanged values are not resent unless forced, as onRecovery does.
        if (!force && (mMinMonth == targetMonth && mMinDay == targetDay && mMinYear == targetYear)) {
            return;
        }

        // The cache is updated even when there is no communicator, so onRecovery can send it
        // later.
        mMinMonth = targetMonth;
        mMinDay = targetDay;
        mMinYear = targetYear;

        ScupCommunicator com = getCommunicator();
        if (com != null) {
            com.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_MIN_DAY);
            // Month and day go as one byte each and the year as a short. The last parameter is
            // packed with false, the earlier ones with true.
            com.packByteParam((byte) targetMonth, true);
            com.packByteParam((byte) targetDay, true);
            com.packShortParam((short)targetYear, false);
            com.send();
        }
    }

    /**
     * Mirror of setMinDate: validates first, then checks against the current minimum.
     */
    private void setMaxDate(int targetMonth, int targetDay, int targetYear, boolean force) {
        if (!isValid(targetMonth, targetDay, targetYear)) {
            throw new IllegalArgumentException(" The date is invalid.");
        } else if (isLowerThanMin(targetMonth, targetDay, targetYear)) {
            throw new IllegalArgumentException(" The date can not be lower than minimum date.");
        }

        if (!force && (mMaxMonth == targetMonth && mMaxDay == targetDay && mMaxYear == targetYear)) {
            return;
        }

        mMaxMonth = targetMonth;
        mMaxDay = targetDay;
        mMaxYear = targetYear;

        ScupCommunicator com = getCommunicator();
        if (com != null) {
            com.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_MAX_DAY);
            com.packByteParam((byte) targetMonth, true);
            com.packByteParam((byte) targetDay, true);
            com.packShortParam((short)targetYear, false);
            com.send();
        }
    }

    /**
     * LAST_DAY is resolved before validation, so callers may pass it for the current date too.
     */
    private void setCurrentDate(int targetMonth, int targetDay, int targetYear, boolean force) {
        if (targetDay == LAST_DAY) {
            targetDay = lastDay(targetMonth, targetYear);
        }
        if (!isValid(targetMonth, targetDay, targetYear)) {
            throw new IllegalArgumentException(" The date is invalid.");
        } else if (isHigherThanMax(targetMonth, targetDay, targetYear) || isLowerThanMin(targetMonth, targetDay, targetYear)) {
            throw new IllegalArgumentException(" The date should be in the valid date range.");
        }

        // mDay and mMonth are bytes, but the comparison with int targets works because valid
        // values fit a byte.
        if (!force && (mDay == targetDay && mMonth == targetMonth && mYear == targetYear)) {
            return;
        }

        mDay = (byte)targetDay;
        mMonth = (byte)targetMonth;
        mYear = targetYear;

        ScupCommunicator com = getCommunicator();
        if (com != null) {
            com.packCommand(getDialogId(), getId(),  CLASS_ID, FUNC_SET_DATE);
            com.packByteParam((byte) targetMonth, true);
            com.packByteParam((byte) targetDay, true);
            // The current-date year is packed as an int, unlike the short used for min and max.
            com.packIntParam(targetYear, false);
            com.send();
        }
    }
    
    /**
     * After destroy, mDefaultListener is null and 0 is sent as the id.
     */
    private void setDefaultListener() {    	
        ScupCommunicator com = getCommunicator();
        if (com != null) {
            com.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_LISTENER);
            com.packIntParam((mDefaultListener != null ? mDefaultListener.hashCode() : 0), false);
            com.send();
        }
    }    
    
    private void setPadding(float left, float top, float right, float bottom, boolean force) {
        // Any negative side rejects the whole call before any state changes.
        if (left < 0 || top < 0 || right < 0 || bottom < 0) {
            throw new IllegalArgumentException("padding value can not be negative");
        }

        if (!force && (mPaddingLeft == left && mPaddingTop == top && mPaddingRight == right && mPaddingBottom == bottom)) {
            return;
        }

        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;

        ScupCommunicator com = getCommunicator();
        if (com != null) {
            com.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_PADDING);
            com.packFloatParam(mPaddingLeft, true);
            com.packFloatParam(mPaddingTop, true);
            com.packFloatParam(mPaddingRight, true);
            com.packFloatParam(mPaddingBottom, false);
            com.send();
        }
    }

    @Override
    public void destroy() {
        // Once cleared, version-1 listener callbacks in onCommand no longer match any id.
        mDefaultListener = null;
        super.destroy();
    }

    @Override
    int getClassId() {
        return CLASS_ID;
    }

    @Override
    void onRecovery() {
        super.onRecovery();
        // Every value is sent with force, because it already equals the cache and would otherwise
        // be skipped. The range is sent before the current date.
        setMinDate(mMinMonth, mMinDay, mMinYear, true);
        setMaxDate(mMaxMonth, mMaxDay, mMaxYear, true);
        setCurrentDate(mMonth, mDay, mYear, true);
        if(getDeviceVersionCode() <= 1) {
            setDefaultListener();
        } else {
            setDateChangeListener(mListener);
        }
    }

    @Override
    int onCommand(final int instanceId, final int classId, final int funcId,
            ByteBuffer readBuffer, int position) {
        // On a class or instance mismatch, nothing is consumed and the position comes back
        // unchanged.
        if (classId != CLASS_ID) {
            Log.e(TAG, "Dispatch failed. classId = " + CLASS_ID + ", dispatch classId = " + classId);
            return position;
        }

        if (instanceId != getId()) {
            Log.e(TAG, "Dispatch failed. instanceId = " + getId() + ", dispatch classId = " + instanceId);
            return position;
        }

        // Each parameter is a one-byte data type tag followed by its value
        switch (funcId) {
        // Payload: tag 3 + 4-byte listener id, tag 1 + 1-byte type. Type 0 adds tag 1 + month, tag
        // 1 + day, tag 3 + 4-byte year.
        case RECV_LISTENER:
            // Check data type
            if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_INT) {
                Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                // On a wrong tag only the tag byte is skipped. Parsing stops and the rest of the
                // payload is not consumed.
                position += 1;
                break;
            }
            position += 1;
            int id = ScupCommunicator.unpackIntParam(readBuffer, position);
            position += 4;

            // Check data type
            if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_BYTE) {
                Log.e(TAG,  "Command interpreter error. " + classId + ", " + funcId);
                position += 1;
                break;
            }
            position += 1;
            byte type = ScupCommunicator.unpackByteParam(readBuffer, position);
            position += 1;

            // The id must match the listener registered for this device version: the default one
            // for version 1 or lower, mListener above that.
            if (!(getDeviceVersionCode() <= 1 && mDefaultListener != null && mDefaultListener.hashCode() == id) &&
                    !(getDeviceVersionCode() > 1 && mListener != null && mListener.hashCode() == id)) {
                Log.w(TAG, "Cannot found the listener id");
                break;
            }

            // Only type 0 carries a date. Other types stop after the type byte.
            if (type == 0) {
                // Check data type
                if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_BYTE) {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    position += 1;
                    break;
                }
                position += 1;
                byte month = ScupCommunicator.unpackByteParam(readBuffer, position);
                position += 1;

                // Check data type
                if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_BYTE) {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    position += 1;
                    break;
                }
                position += 1;
                byte day = ScupCommunicator.unpackByteParam(readBuffer, position);
                position += 1;

                // Check data type
                if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_INT) {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    position += 1;
                    break;
                }
                position += 1;
                int year = ScupCommunicator.unpackIntParam(readBuffer, position);
                position += 4;

                // The cache is updated before the callback, so getters called from onChanged see
                // the new date. The incoming date is not range-checked. mListener is called here
                // even on version-1 devices, where the match was on the default listener's id.
                mMonth = month;
                mDay = day;
                mYear = year;
                if (mListener != null) {
                    mListener.onChanged(this, month, day, year);
                }

            } else {
                Log.w(TAG, "Cannot found the listener type");
            }
            break;
        // Same month, day and year layout as the type-0 listener payload, without an id. The cache
        // is updated silently with no callback. Fields read before a bad tag stay updated.
        case RECV_DATA_SYNC:
            // Check data type
            if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_BYTE) {
                Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                position += 1;
                break;
            }
            position += 1;
            mMonth = ScupCommunicator.unpackByteParam(readBuffer, position);
            position += 1;

            // Check data type
            if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_BYTE) {
                Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                position += 1;
                break;
            }
            position += 1;
            mDay = ScupCommunicator.unpackByteParam(readBuffer, position);
            position += 1;

            // Check data type
            if (ScupCommunicator.unpackDataType(readBuffer, position) != ScupCommunicator.TYPE_INT) {
                Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                position += 1;
                break;
            }
            position += 1;
            mYear = ScupCommunicator.unpackIntParam(readBuffer, position);
            position += 4;

            break;
        // Unknown function ids consume nothing.
        default:
            break;
        }
        // Returned so the caller knows how far this command's bytes were consumed.
        return position;
    }
}
