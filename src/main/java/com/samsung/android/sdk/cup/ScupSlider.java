/*
 * Slider widget whose state is kept in local fields and mirrored to a remote peer through
 * ScupCommunicator. That state covers range, step, value, direction, padding, images and listener.
 * Each setter checks its input and updates the fields. When a communicator exists, it then packs a
 * command (dialog id, widget id, CLASS_ID, function code) with typed params and sends it. Incoming
 * messages reach onCommand, which reads typed params from a ByteBuffer, updates mValue and calls
 * the change listener. onRecovery replays every stored value with isRecovery true, which forces a
 * resend even when nothing changed.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public class ScupSlider extends ScupWidgetBase {
    /**
     * Sent with every command, and onCommand rejects any dispatch whose class id differs.
     */
    static final int CLASS_ID = 10;
    /**
     * These function codes follow CLASS_ID in each outgoing command; each setter uses one of them.
     */
    private static final byte FUNC_SET_BG_IMAGE = 21;
    private static final byte FUNC_SET_DIRECTION = 20;
    private static final byte FUNC_SET_LISTENER = 24;
    private static final byte FUNC_SET_MAX_VALUE = 16;
    private static final byte FUNC_SET_MIN_VALUE = 17;
    private static final byte FUNC_SET_PADDING = 25;
    private static final byte FUNC_SET_SLIDER_IMAGE = 22;
    private static final byte FUNC_SET_STEP = 18;
    private static final byte FUNC_SET_THUMB_IMAGE = 23;
    private static final byte FUNC_SET_VALUE = 19;
    /**
     * These two command values are the only ones onCommand reads; any other returns the offset
     * unchanged.
     */
    private static final byte RECV_LISTENER = 2;
    private static final byte RECV_SYNC_DATA = 3;
    private static final int SLIDER_BG_MAX = 3;
    private static final int SLIDER_DIRECTION_MAX = 3;
    /**
     * The remote side identifies listeners by hashCode, so this object's hash is registered when
     * the device version code is 1 or lower.
     */
    private ScupSlider.ChangeListener mDefaultListener;
    private ScupSlider.ChangeListener mListener;
    /**
     * The setters keep mMinValue below mMaxValue, mStep between 1 and mMaxValue minus mMinValue,
     * and mValue inside the range. The defaults are 0 to 100 with step 1 and value 0.
     */
    private int mMinValue = 0;
    private int mMaxValue = 100;
    private int mStep = 1;
    private int mValue = 0;
    private int mDirection = 0;
    private long mThumbImageId = 0;
    private Bitmap mThumbImage = null;
    private float mPaddingLeft = 0.0f;
    private float mPaddingTop = 0.0f;
    private float mPaddingRight = 0.0f;
    private float mPaddingBottom = 0.0f;
    /**
     * Three slots each; slot 1, the middle image, must be non-null whenever an array is set.
     */
    private final long[] mBgImageIds = new long[3];
    private final Bitmap[] mBgImages = new Bitmap[3];
    private final long[] mSliderImageIds = new long[3];
    private final Bitmap[] mSliderImages = new Bitmap[3];
    private static final String TAG = ScupSlider.class.getSimpleName();

    public ScupSlider(ScupDialog dialog) {
        super(dialog, CLASS_ID);
        this.mListener = null;
        this.mDefaultListener = new DefaultChangeListener(this);
        super.setBackgroundColorValue(0);
        setDirection(0, false);
        // On device version code 1 or lower, the fixed default listener is registered here, and
        // any user listener is only kept locally.
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        }
    }

    /**
     * On newer devices the listener's hashCode is sent, or 0 for null. The remote echoes that hash
     * in RECV_LISTENER events, and onCommand matches it against mListener.
     */
    public void setChangeListener(ScupSlider.ChangeListener listener) {
        if (getDeviceVersionCode() <= 1) {
            this.mListener = listener;
            return;
        }
        this.mListener = listener;
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_LISTENER);
            comm.packIntParam(listener != null ? listener.hashCode() : 0, false);
            comm.send();
        }
    }

    /**
     * After destroy, mDefaultListener is null, so this would send 0 as the hash.
     */
    private void setDefaultListener() {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_LISTENER);
            comm.packIntParam(this.mDefaultListener != null ? this.mDefaultListener.hashCode() : 0, false);
            comm.send();
        }
    }

    private void setDirection(int direction) {
        setDirection(direction, false);
    }

    /**
     * Sends only when the direction changes or during recovery. The int is narrowed to a byte, so
     * only its low 8 bits reach the remote.
     */
    private void setDirection(int direction, boolean isRecovery) {
        if (isRecovery || this.mDirection != direction) {
            this.mDirection = direction;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_DIRECTION);
                comm.packByteParam((byte) direction, false);
                comm.send();
            }
        }
    }

    private int getDirection() {
        return this.mDirection;
    }

    /**
     * Turns each of three resource ids into a bitmap with getBitmap, then uses the Bitmap path.
     */
    private void setBackgroundImage(int[] res) {
        if (res == null || res.length != 3) {
            throw new IllegalArgumentException("Invalid Parameter");
        }
        Bitmap[] bitmaps = new Bitmap[res.length];
        for (int i = 0; i < res.length; i++) {
            bitmaps[i] = getBitmap(res[i]);
        }
        setBackgroundImage(bitmaps);
    }

    private void setBackgroundImage(Bitmap[] bitmaps) {
        setBackgroundImage(bitmaps, false);
    }

    /**
     * The cached ids are compared slot by slot. If any of the three bitmap ids differs, or
     * recovery is running, all three ids and bitmaps are stored and sent together. The ids are
     * narrowed to int before both the compare and the send.
     */
    private void setBackgroundImage(Bitmap[] bitmaps, boolean isRecovery) {
        if (bitmaps == null || bitmaps.length != 3) {
            throw new IllegalArgumentException("Invalid Parameter");
        }
        if (bitmaps[1] == null) {
            throw new IllegalArgumentException("The middle image can not be null");
        }
        if (isRecovery && bitmaps[0] == null && bitmaps[1] == null && bitmaps[2] == null) {
            return;
        }
        int[] bitmapIds = new int[3];
        boolean isSame = true;
        for (int i = 0; i < 3; i++) {
            bitmapIds[i] = (int) getBitmapId(bitmaps[i]);
            if (this.mBgImageIds[i] != bitmapIds[i]) {
                isSame = false;
            }
        }
        if (!isSame || isRecovery) {
            for (int j = 0; j < 3; j++) {
                this.mBgImageIds[j] = bitmapIds[j];
                this.mBgImages[j] = bitmaps[j];
            }
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_BG_IMAGE);
                comm.packBitmapArrayParam(bitmapIds, bitmaps, false);
                comm.send();
            }
        }
    }

    private float getPaddingLeft() {
        return this.mPaddingLeft;
    }

    private float getPaddingTop() {
        return this.mPaddingTop;
    }

    private float getPaddingRight() {
        return this.mPaddingRight;
    }

    private float getPaddingBottom() {
        return this.mPaddingBottom;
    }

    private void setPadding(float left, float top, float right, float bottom) {
        setPadding(left, top, right, bottom, false);
    }

    /**
     * Negative values throw before any state changes. The four floats are sent in order left, top,
     * right, bottom. The pack flag is true on every param except the last.
     */
    private void setPadding(float left, float top, float right, float bottom, boolean isRecovery) {
        if (left < 0.0f || top < 0.0f || right < 0.0f || bottom < 0.0f) {
            throw new IllegalArgumentException("padding value can not be negative");
        }
        if (this.mPaddingLeft != left || this.mPaddingTop != top || this.mPaddingRight != right || this.mPaddingBottom != bottom || isRecovery) {
            this.mPaddingLeft = left;
            this.mPaddingTop = top;
            this.mPaddingRight = right;
            this.mPaddingBottom = bottom;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_PADDING);
                comm.packFloatParam(this.mPaddingLeft, true);
                comm.packFloatParam(this.mPaddingTop, true);
                comm.packFloatParam(this.mPaddingRight, true);
                comm.packFloatParam(this.mPaddingBottom, false);
                comm.send();
            }
        }
    }

    private void setProgressImage(int[] res) {
        if (res == null || res.length != 3) {
            throw new IllegalArgumentException("Invalid Parameter");
        }
        Bitmap[] bitmaps = new Bitmap[res.length];
        for (int i = 0; i < res.length; i++) {
            bitmaps[i] = getBitmap(res[i]);
        }
        setProgressImage(bitmaps);
    }

    private void setProgressImage(Bitmap[] bitmaps) {
        setProgressImage(bitmaps, false);
    }

    /**
     * Same flow as the background images, but it uses mSliderImageIds, mSliderImages and
     * FUNC_SET_SLIDER_IMAGE.
     */
    private void setProgressImage(Bitmap[] bitmaps, boolean isRecovery) {
        if (bitmaps == null || bitmaps.length != 3) {
            throw new IllegalArgumentException("Invalid Parameter");
        }
        if (bitmaps[1] == null) {
            throw new IllegalArgumentException("The middle image can not be null");
        }
        if (isRecovery && bitmaps[0] == null && bitmaps[1] == null && bitmaps[2] == null) {
            return;
        }
        int[] bitmapIds = new int[3];
        boolean isSame = true;
        for (int i = 0; i < 3; i++) {
            bitmapIds[i] = (int) getBitmapId(bitmaps[i]);
            if (this.mSliderImageIds[i] != bitmapIds[i]) {
                isSame = false;
            }
        }
        if (!isSame || isRecovery) {
            for (int j = 0; j < 3; j++) {
                this.mSliderImageIds[j] = bitmapIds[j];
                this.mSliderImages[j] = bitmaps[j];
            }
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_SLIDER_IMAGE);
                comm.packBitmapArrayParam(bitmapIds, bitmaps, false);
                comm.send();
            }
        }
    }

    /**
     * The range must stay wider than one step. With min 0 and step 10, setMaxValue(5) throws
     * because 5 minus 0 is less than 10. If the new max is below the current value, mValue is
     * clamped: value 80 with max 50 becomes 50. Only the max is sent, not the clamped value.
     */
    private void setMaxValue(int maxValue, boolean isRecovery) {
        if (maxValue <= this.mMinValue) {
            throw new IllegalArgumentException("Maxium value has to greater than minValue");
        }
        if (maxValue - this.mMinValue < this.mStep) {
            throw new IllegalArgumentException("the minumum value to maximum value is smaller than step");
        }
        if (!isRecovery && this.mMaxValue == maxValue) {
            return;
        }
        this.mMaxValue = maxValue;
        if (maxValue < this.mValue) {
            this.mValue = maxValue;
        }
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_MAX_VALUE);
            comm.packIntParam(maxValue, false);
            comm.send();
        }
    }

    /**
     * Mirrors setMaxValue. With max 100, min 30 and value 10, mValue is raised to 30.
     */
    private void setMinValue(int minValue, boolean isRecovery) {
        if (minValue >= this.mMaxValue) {
            throw new IllegalArgumentException("Minimum value has to less than maxium value");
        }
        if (this.mMaxValue - minValue < this.mStep) {
            throw new IllegalArgumentException("the minumum value to maximum value is smaller than step");
        }
        if (!isRecovery && this.mMinValue == minValue) {
            return;
        }
        this.mMinValue = minValue;
        if (minValue > this.mValue) {
            this.mValue = minValue;
        }
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_MIN_VALUE);
            comm.packIntParam(minValue, false);
            comm.send();
        }
    }

    /**
     * Values outside the current range throw. Outside recovery, the stored value snaps to the
     * nearest step from mMinValue, and ties round up. For example, min 0 and step 10 turn 27 into
     * 30 and 24 into 20. With max 95 and step 10, 95 rounds to 100, which is then clamped back to
     * 95. The sent param is the caller's raw value, not the rounded mValue.
     */
    private void setCurrentValue(int value, boolean isRecovery) {
        int roundUp = 1;
        if (value < this.mMinValue || value > this.mMaxValue) {
            throw new IllegalArgumentException("value is invalid.");
        }
        if (isRecovery || this.mValue != value) {
            if (!isRecovery && this.mValue != value) {
                // Round the stored value to the nearest step
                int stepCount = (value - this.mMinValue) / this.mStep;
                // The remainder is compared with half a step in float, so an odd step such as 5
                // splits at 2.5.
                if (((value - this.mMinValue) % this.mStep) < (this.mStep / 2.0f)) {
                    roundUp = 0;
                }
                this.mValue = (this.mStep * (stepCount + roundUp)) + this.mMinValue;
                if (this.mValue > this.mMaxValue) {
                    this.mValue = this.mMaxValue;
                }
            }
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_VALUE);
                comm.packIntParam(value, false);
                comm.send();
            }
        }
    }

    public int getMinValue() {
        return this.mMinValue;
    }

    public int getMaxValue() {
        return this.mMaxValue;
    }

    public int getCurrentValue() {
        return this.mValue;
    }

    /**
     * The step must be at least 1 and no larger than the range. A new step re-snaps the current
     * value: value 37, min 0 and step 5 give stepCount 7 and remainder 2, which is below 2.5, so
     * the value becomes 35.
     */
    private void setStep(int stepValueParam, boolean isRecovery) {
        if (stepValueParam <= 0 || stepValueParam > this.mMaxValue - this.mMinValue) {
            throw new IllegalArgumentException(" The slider step is not invalid.(" + stepValueParam + ").");
        }
        if (this.mStep != stepValueParam || isRecovery) {
            this.mStep = stepValueParam;
            int stepCount = (this.mValue - this.mMinValue) / this.mStep;
            this.mValue = (this.mStep * (stepCount + (((this.mValue - this.mMinValue) % this.mStep) < (this.mStep / 2.0f) ? 0 : 1))) + this.mMinValue;
            if (this.mValue > this.mMaxValue) {
                this.mValue = this.mMaxValue;
            }
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_STEP);
                comm.packIntParam(stepValueParam, false);
                comm.send();
            }
        }
    }

    public int getStep() {
        return this.mStep;
    }

    public void setStep(int stepValueParam) {
        setStep(stepValueParam, false);
    }

    public void setMaxValue(int maxValue) {
        setMaxValue(maxValue, false);
    }

    public void setMinValue(int minValue) {
        setMinValue(minValue, false);
    }

    public void setCurrentValue(int value) {
        setCurrentValue(value, false);
    }

    /**
     * A null bitmap throws for callers. During recovery it is ignored, because a thumb image may
     * never have been set. An unchanged id sends nothing unless recovery is running.
     */
    private void setThumbImage(Bitmap bitmap, boolean isRecovery) {
        if (bitmap == null) {
            if (!isRecovery) {
                throw new IllegalArgumentException("Invalid Parameter");
            }
            return;
        }
        int bitmapId = (int) getBitmapId(bitmap);
        if (isRecovery || bitmapId != this.mThumbImageId) {
            this.mThumbImageId = bitmapId;
            this.mThumbImage = bitmap;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_THUMB_IMAGE);
                comm.packBitmapParam(bitmapId, bitmap, false);
                comm.send();
            }
        }
    }

    public void setThumbImage(int resId) {
        setThumbImage(getBitmap(resId));
    }

    public void setThumbImage(Bitmap bitmap) {
        setThumbImage(bitmap, false);
    }

    @Override
    int getClassId() {
        return CLASS_ID;
    }

    /**
     * Returns the buffer position after the params it read, so the caller can continue from there.
     * A wrong class id, a wrong instance id or an unknown command logs the problem where relevant
     * and returns offset unchanged.
     */
    @Override
    int onCommand(int dispatchInstance, int classId, int command, ByteBuffer aBuffer, int offset) {
        if (classId != CLASS_ID) {
            Log.e(TAG, "Dispatch failed. classId = 10, dispatch classId = " + classId);
        } else if (dispatchInstance != getId()) {
            Log.e(TAG, "Dispatch failed. instanceId = " + ((int) getId()) + ", dispatch classId = " + dispatchInstance);
        } else {
            int position = offset;
            switch (command) {
                case RECV_LISTENER:
                    // Expected layout: a type byte and 4-byte listener hash, then a type byte and
                    // 1-byte callback id, then the 4-byte value. A type mismatch advances only one
                    // byte.
                    if (ScupCommunicator.unpackDataType(aBuffer, position) == ScupCommunicator.TYPE_INT) {
                        int position2 = position + 1;
                        int listenerHashCode = ScupCommunicator.unpackIntParam(aBuffer, position2);
                        position = position2 + 4;
                        if (ScupCommunicator.unpackDataType(aBuffer, position) == ScupCommunicator.TYPE_BYTE) {
                            int position3 = position + 1;
                            byte id = ScupCommunicator.unpackByteParam(aBuffer, position3);
                            // Moving two bytes skips the id and the byte after it, so the value
                            // int is read without checking its type byte.
                            position = position3 + 2;
                            if (getDeviceVersionCode() <= 1) {
                                // On device version code 1 or lower, events are matched against
                                // the default listener's hash and then forwarded to mListener if
                                // one is set. Otherwise they must match mListener's own hash. A
                                // hash that matches neither leaves mValue and position at the
                                // value field.
                                if (this.mDefaultListener != null && this.mDefaultListener.hashCode() == listenerHashCode) {
                                    if (id == 0) {
                                        this.mValue = ScupCommunicator.unpackIntParam(aBuffer, position);
                                        position += 4;
                                        if (this.mListener != null) {
                                            this.mListener.onChanged(this, this.mValue);
                                        }
                                    } else {
                                        Log.i(TAG, "Slider value chaned listener : invalid callback id." + ((int) id) + "/");
                                    }
                                }
                            } else if (this.mListener != null && this.mListener.hashCode() == listenerHashCode) {
                                if (id == 0) {
                                    this.mValue = ScupCommunicator.unpackIntParam(aBuffer, position);
                                    position += 4;
                                    this.mListener.onChanged(this, this.mValue);
                                } else {
                                    Log.i(TAG, "Slider value chaned listener : invalid callback id." + ((int) id) + "/");
                                }
                            }
                        } else {
                            Log.e(TAG, "Command interpreter error. " + classId + ", " + command);
                            position++;
                        }
                    } else {
                        Log.e(TAG, "Command interpreter error. " + classId + ", " + command);
                        position++;
                    }
                    return position;
                // Updates mValue from the remote without calling any listener.
                case RECV_SYNC_DATA:
                    if (ScupCommunicator.unpackDataType(aBuffer, position) == ScupCommunicator.TYPE_INT) {
                        int position4 = position + 1;
                        this.mValue = ScupCommunicator.unpackIntParam(aBuffer, position4);
                        position = position4 + 4;
                    } else {
                        Log.e(TAG, "Command interpreter error. " + classId + ", " + command);
                        position++;
                    }
                    return position;
            }
        }
        return offset;
    }

    /**
     * Drops the cached bitmaps and the default listener before the base class cleans up.
     */
    @Override
    public void destroy() {
        for (int i = 0; i < 3; i++) {
            this.mBgImages[i] = null;
            this.mSliderImages[i] = null;
        }
        this.mDefaultListener = null;
        super.destroy();
    }

    /**
     * Resends all state with isRecovery true, in this order: listener, max, min, value, images,
     * thumb, direction, step. Max is sent before min and value. Because each is resent with its
     * current value, the range checks in those setters pass.
     */
    @Override
    void onRecovery() {
        super.onRecovery();
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        } else {
            setChangeListener(this.mListener);
        }
        setMaxValue(this.mMaxValue, true);
        setMinValue(this.mMinValue, true);
        setCurrentValue(this.mValue, true);
        // Image arrays are resent only when the middle slot is set, because a null middle image
        // makes the setter throw.
        if (this.mBgImages != null && this.mBgImages[1] != null) {
            setBackgroundImage(this.mBgImages, true);
        }
        if (this.mSliderImages != null && this.mSliderImages[1] != null) {
            setProgressImage(this.mSliderImages, true);
        }
        setThumbImage(this.mThumbImage, true);
        setDirection(this.mDirection, true);
        setStep(this.mStep, true);
    }

    public interface ChangeListener {
        void onChanged(ScupSlider slider, int value);
    }
}
