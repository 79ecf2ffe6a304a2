/*
 * Mirrors a radio button shown on a connected device. Each setter checks its argument, caches the
 * value in a field, and sends a command only when the value changes or a forced replay asks for
 * it. A command carries the dialog id, this widget's id, CLASS_ID and a function code, and goes
 * out only when getCommunicator returns non-null. onRecovery replays every cached value with the
 * force flag set, and onCommand decodes check events and state syncs coming back from the device.
 * Listener handling splits on the device version code: at 1 or below an internal default listener
 * is registered and events are passed on to the user listener locally; above 1 the user listener's
 * hashCode is registered directly.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import java.nio.ByteBuffer;

public class ScupRadioButton extends ScupWidgetBase
{
    private static final String TAG = ScupRadioButton.class.getSimpleName();
    /**
     * Sent with every outgoing command, and onCommand rejects incoming packets whose classId
     * differs.
     */
    static final int CLASS_ID = 19;
    /**
     * The FUNC_ codes are outgoing function ids packed after CLASS_ID; the RECV_ codes further
     * down are the incoming funcId values that onCommand handles.
     */
    private static final byte FUNC_SET_GROUP_ID = 28;
    private static final byte FUNC_SET_ALIGNMENT = 24;
    private static final byte FUNC_SET_TEXT = 18;
    private static final byte FUNC_SET_TEXT_COLOR = 19;
    private static final byte FUNC_SET_TEXT_COLOR_ALL = 23;
    private static final byte FUNC_SET_TEXT_SIZE = 20;
    private static final byte FUNC_SET_TEXT_SIZE_PERCENT = 29;
    private static final byte FUNC_SET_BACKGROUND_COLOR = 16;
    private static final byte FUNC_SET_BACKGROUND_IMAGE = 17;
    private static final byte FUNC_SET_LISTENER = 21;
    private static final byte FUNC_SET_CHECKED = 22;
    private static final byte FUNC_SET_ENABLED = 27;
    private static final byte FUNC_SET_ICON_POSITION = 26;
    private static final byte RECV_LISTENER = 2;
    private static final byte RECV_SYNC_DATA = 3;
    /**
     * On devices at version 1 or below, this listener's hashCode is what the device is given, and
     * incoming events are matched against it. destroy sets it to null, after which
     * setDefaultListener registers 0 and onRecovery skips the delayed re-registration.
     */
    private CheckedChangeListener mDefaultListener = new CheckedChangeListener() {
        @Override
        public void onCheckedChange(ScupRadioButton button, boolean isChecked) {
            // DO NOT IMPLEMENT THIS METHOD
        }
    };
    private int mAlign;
    private String mText;
    private int mGroupId;
    private boolean mEnabled;
    /**
     * Package-private; written by setChecked, setUnchecked, setCheckSelf and both branches of
     * onCommand.
     */
    boolean mChecked;
    /**
     * On version 1 or below, the last value given to setChecked, reported to the user listener
     * when the echoed event follows a setChecked call.
     */
    private boolean mCheckedBySet;

    /**
     * STATE_ values index the six-slot per-state arrays; STATE_MAX is the length every color or
     * image array passed in must have.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PUSH = 1;
    public static final int STATE_DISABLE = 2;
    public static final int STATE_CHECKED_NORMAL = 3;
    public static final int STATE_CHECKED_PUSH = 4;
    public static final int STATE_CHECKED_DISABLE = 5;
    public static final int STATE_MAX = 6;
    /**
     * The per-state caches below are compared slot by slot so unchanged arrays are not sent again.
     */
    private final int[] mTextColor;
    private final int[] mBgColor;
    private final long[] mBgImageId;
    private final Bitmap[] mBgImage;
    private float mTextSize;
    /**
     * Package-private user callback; on version 1 or below it is only stored and called from
     * onCommand, on later versions its hashCode is also sent to the device.
     */
    CheckedChangeListener mCheckedListener;

    /**
     * setRadioPosition accepts only 1 through 4, so these four constants are the whole valid
     * range.
     */
    public static final int RADIO_POSITION_LEFT = 1;
    public static final int RADIO_POSITION_RIGHT = 2;
    public static final int RADIO_POSITION_ABOVE = 3;
    public static final int RADIO_POSITION_BELOW = 4;

    /**
     * Set by setChecked on version 1 or below and cleared at the end of each fully decoded
     * RECV_LISTENER event, so it marks the next echoed event as caused by setChecked.
     */
    private boolean mCheckByJava;
    private int mRadioPosition = RADIO_POSITION_LEFT;

    public interface CheckedChangeListener {
        void onCheckedChange(ScupRadioButton button, boolean isChecked);
    }

    /**
     * Fields are only cached here and, apart from the default listener registration, nothing about
     * them is sent; the device receives them when a setter changes a value or onRecovery replays
     * them.
     */
    public ScupRadioButton(ScupDialog dialog)
    {
        super(dialog, CLASS_ID);
        mAlign = 240;
        mText = null;
        mTextColor = new int[STATE_MAX];
        mBgColor = new int[STATE_MAX];
        mBgImageId = new long[STATE_MAX];
        mBgImage = new Bitmap[STATE_MAX];
        mTextSize = 5.5555F;
        mEnabled = true;
        mChecked = false;
        mCheckByJava = false;
        mCheckedBySet = false;
        mGroupId = 1;

        for (int i = 0; i < STATE_MAX; i++) {
            mTextColor[i] = Color.WHITE;
            mBgColor[i] = Color.BLACK;
        }

        // Old devices get the default listener at once; newer ones receive nothing until
        // setCheckedChangeListener is called.
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        }

    }

    /**
     * Every replay passes isForce true so a command is sent even though the cache already equals
     * the value. A null mText is not replayed, because setText does nothing when both old and new
     * text are null.
     */
    @Override
    void onRecovery()
    {
        super.onRecovery();
        setAlignment(mAlign, true);
        setRadioPosition(mRadioPosition, true);
        setText(mText, true);
        setTextColor(mTextColor, true);
        setTextSize(mTextSize, true);
        setBackgroundColor(mBgColor, true);
        setBackgroundImage(mBgImage, true);
        setEnabled(mEnabled, true);
        // setChecked has no force flag and is replayed only when checked; on version 1 or below
        // this also sets mCheckByJava, so the next echoed event is reported with mCheckedBySet.
        if(mChecked)
            setChecked(mChecked);
        setGroupId(mGroupId, true);
        if (getDeviceVersionCode() <= 1) {
            if (mDefaultListener != null) {
                // new Handler() binds to the calling thread's Looper, so this needs a Looper
                // thread; the default listener is re-registered 100 ms later rather than
                // immediately.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDefaultListener();
                    }
                }, 100);
            }
        }
        else {
            setCheckedChangeListener(mCheckedListener);
        }
    }

    /**
     * Drops the cached bitmaps and the default listener before the base class cleanup; both arrays
     * have STATE_MAX slots, so the loop bound covers mBgImage too.
     */
    @Override
    public void destroy()
    {
        for (int i = 0; i < mBgImageId.length; i++)
        {
            mBgImage[i] = null;
        }

        mDefaultListener = null;

        super.destroy();
    }

    public void setGroupId(int groupId)
    {
        setGroupId(groupId, false);
    }

    /**
     * No range check: any int is stored and sent as the group id.
     */
    private void setGroupId(int groupId, boolean isForce)
    {
        if (isForce || mGroupId != groupId)
        {
            mGroupId = groupId;
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null)
            {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_GROUP_ID);
                communicator.packIntParam(groupId, false);
                communicator.send();
            }
        }
    }

    public int getGroupId()
    {
        return mGroupId;
    }

    public void setRadioPosition(int position) {
        setRadioPosition(position, false);
    }

    /**
     * Validation runs before the force check, so a forced replay also throws on an out-of-range
     * cached value.
     */
    private void setRadioPosition(int position, boolean isForce){
        // argument check
        if ((position <= 0) || (position > RADIO_POSITION_BELOW)) {
            throw new IllegalArgumentException("The position is invalid");
        }
        if (mRadioPosition != position || isForce) {
            mRadioPosition = position;
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null) {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ICON_POSITION);
                communicator.packIntParam(position, false);
                communicator.send();
            }
        }
    }

    public int getRadioPosition() {
        return mRadioPosition;
    }

    public void setAlignment(int align)
    {
        setAlignment(align, false);
    }

    private void setAlignment(int align, boolean isForce)
    {
        // Only multiples of 16 from 16 to 240 pass, fifteen values in all; for example 40 fails
        // because 40 % 16 is 8, while the default 240 is the largest accepted.
        if (align < 16 || align > 240 || align % 16 != 0)
        {
            throw new IllegalArgumentException("The align is invalid");
        }
        else if (mAlign != align || isForce)
        {
            mAlign = align;
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null)
            {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ALIGNMENT);
                communicator.packIntParam(align, false);
                communicator.send();
            }
        }
    }

    public int getAlignment()
    {
        return mAlign;
    }

    public void setText(String text)
    {
        setText(text, false);
    }

    public void setText(int stringResId)
    {
        setText(getString(stringResId));
    }

    /**
     * Both null: nothing is sent. New text null while old is set: the cache becomes null and an
     * empty string is sent. New text set: it is sent when the old text was null, when forced, or
     * when compareTo finds a difference, so "OK" followed by "OK" sends nothing.
     */
    private void setText(String text, boolean isForce)
    {
        if ((text != null) || (mText != null))
        {
            if (text == null)
            {
                mText = text;
                ScupCommunicator communicator = getCommunicator();
                if (communicator != null)
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT);
                    communicator.packStringParam("", false);
                    communicator.send();
                }
            }
            else if ((mText == null) || (mText != null && (isForce || (!isForce && text.compareTo(mText) != 0))))
            {
                mText = text;
                ScupCommunicator communicator = getCommunicator();
                if (communicator != null)
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT);
                    communicator.packStringParam(text, false);
                    communicator.send();
                }
            }
        }
    }

    public String getText()
    {
        return mText;
    }

    /**
     * Sends one int with FUNC_SET_TEXT_COLOR_ALL when any of the six slots differs; with no force
     * flag, onRecovery replays through the array overload instead.
     */
    public void setTextColor(int color)
    {
        boolean hasNoColor = true;
        for (int i = 0; i < mTextColor.length; i++)
        {
            if (mTextColor[i] != color)
            {
                hasNoColor = false;
                break;
            }
        }

        if (!hasNoColor)
        {
            for (int i = 0; i < mTextColor.length; i++)
            {
                mTextColor[i] = color;
            }

            ScupCommunicator communicator = getCommunicator();
            if (communicator != null)
            {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT_COLOR_ALL);
                communicator.packIntParam(color, false);
                communicator.send();
            }
        }
    }

    public void setTextColor(int[] color)
    {
        setTextColor(color, false);
    }

    /**
     * The values are copied into mTextColor rather than keeping the caller's array, so later edits
     * to that array do not change the cache; getTextColor likewise returns a clone.
     */
    private void setTextColor(int[] color, boolean isForce)
    {
        if (color == null || (color != null && color.length != STATE_MAX))
        {
            throw new IllegalArgumentException("Array size of color must be " + STATE_MAX);
        }
        else
        {
            boolean changed = false;
            for (int i = 0; i < STATE_MAX; i++)
            {
                if (mTextColor[i] != color[i])
                {
                    changed = true;
                    break;
                }
            }

            if (isForce || changed)
            {
                for (int i = 0; i < STATE_MAX; i++)
                {
                    mTextColor[i] = color[i];
                }

                ScupCommunicator communicator = getCommunicator();
                if (communicator != null)
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT_COLOR);
                    communicator.packIntArrayParam(color, false);
                    communicator.send();
                }
            }
        }
    }

    public int[] getTextColor()
    {
        return mTextColor.clone();
    }

    public void setTextSize(float size)
    {
        setTextSize(size, false);
    }

    /**
     * Accepts sizes above 0 up to 70. The cached value stays unconverted: devices below version 2
     * get percent2ScreenPoint of it with FUNC_SET_TEXT_SIZE, newer ones get the raw value with
     * FUNC_SET_TEXT_SIZE_PERCENT, so a replay converts again for the current device.
     */
    private void setTextSize(float size, boolean isForce)
    {
        if (size <= 0.0F || size > 70.0F)
        {
            throw new IllegalArgumentException("size should be 0.1 ~ " + "ScupWidgetBase.TEXT_SIZE_MAX" + " value.");
        }
        else if (isForce || mTextSize != size)
        {
            mTextSize = size;
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null)
            {
                if (getDeviceVersionCode() < 2)
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT_SIZE);
                    communicator.packFloatParam(percent2ScreenPoint(mTextSize), false);
                }
                else
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT_SIZE_PERCENT);
                    communicator.packFloatParam(mTextSize, false);

                }
                communicator.send();
            }
        }
    }

    public float getTextSize()
    {
        return mTextSize;
    }

    /**
     * Fills all six cached slots with the one color so a later replay of mBgColor matches it, then
     * leaves sending to the base class; no change check is done here.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        for (int i = 0; i < mBgColor.length; i++)
        {
            mBgColor[i] = color;
        }

        super.setBackgroundColor(color);
    }

    public void setBackgroundColor(int[] color)
    {
        setBackgroundColor(color, false);
    }

    private void setBackgroundColor(int[] color, boolean isForce)
    {
        if (color == null || (color != null && color.length != STATE_MAX))
        {
            throw new IllegalArgumentException("Array size of color must be " + STATE_MAX);
        }
        else
        {
            boolean changed = false;
            for (int i = 0; i < STATE_MAX; i++)
            {
                if (mBgColor[i] != color[i])
                {
                    changed = true;
                    break;
                }
            }

            if (isForce || changed)
            {
                // The length check above guarantees color.length is STATE_MAX, so the copy fills
                // every slot.
                System.arraycopy(color, 0, mBgColor, 0, color.length);
                ScupCommunicator communicator = getCommunicator();
                if (communicator != null)
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_BACKGROUND_COLOR);
                    communicator.packIntArrayParam(color, false);
                    communicator.send();
                }
            }
        }
    }

    /**
     * Goes through the int[] overload, so the same resource is loaded by getBitmap six separate
     * times, once per slot.
     */
    @Override
    public void setBackgroundImage(int resId)
    {
        int[] bgImageArray = new int[STATE_MAX];
        for (int i = 0; i < STATE_MAX; i++)
        {
            bgImageArray[i] = resId;
        }
        setBackgroundImage(bgImageArray);
    }

    /**
     * The same Bitmap object fills every slot, so each slot gets the same id from getBitmapId.
     */
    @Override
    public void setBackgroundImage(Bitmap image)
    {
        Bitmap[] bgImageArray = new Bitmap[STATE_MAX];
        for (int i = 0; i < STATE_MAX; i++)
        {
            bgImageArray[i] = image;
        }
        setBackgroundImage(bgImageArray, false);
    }

    public void setBackgroundImage(int[] imgResIds)
    {
        if (imgResIds == null || (imgResIds != null && imgResIds.length != STATE_MAX))
        {
            throw new IllegalArgumentException("Array size of imgResIds must be " + STATE_MAX);
        }
        else
        {
            Bitmap[] bitmapArray = new Bitmap[STATE_MAX];
            for (int i = 0; i < imgResIds.length; i++)
            {
                bitmapArray[i] = getBitmap(imgResIds[i]);
            }
            setBackgroundImage(bitmapArray);
        }
    }

    public void setBackgroundImage(Bitmap[] images)
    {
        setBackgroundImage(images, false);
    }

    /**
     * The id from getBitmapId is narrowed to int before it is compared and stored; both the ids
     * and the images are sent, together with the per-slot cache update, only when some id differs
     * or the call is forced.
     */
    private void setBackgroundImage(Bitmap[] images, boolean isForce)
    {
        if (images == null || (images != null && images.length != STATE_MAX))
        {
            throw new IllegalArgumentException("Array size of bitmap must be " + STATE_MAX);
        }
        else
        {
            // unchanged starts true and turns false when any slot's id differs from the cache, so
            // !unchanged below means at least one image changed.
            int[] bitmapId = new int[STATE_MAX];
            boolean unchanged = true;
            for (int i = 0; i < images.length; i++)
            {
                bitmapId[i] = (int) getBitmapId(images[i]);
                if (mBgImageId[i] != bitmapId[i])
                {
                    unchanged = false;
                }
            }

            if (isForce || !unchanged)
            {
                for (int i = 0; i < images.length; i++)
                {
                    mBgImageId[i] = bitmapId[i];
                    mBgImage[i] = images[i];
                }

                ScupCommunicator communicator = getCommunicator();
                if (communicator != null)
                {
                    communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_BACKGROUND_IMAGE);
                    communicator.packBitmapArrayParam(bitmapId, images, false);
                    communicator.send();
                }
            }
        }
    }

    public void setEnabled(boolean enabled)
    {
        setEnabled(enabled, false);
    }

    /**
     * The flag goes out as a byte, 1 for enabled and 0 for disabled.
     */
    private void setEnabled(boolean enabled, boolean isForce)
    {
        if (isForce || mEnabled != enabled)
        {
            mEnabled = enabled;
            byte enabledFlag = (byte) (mEnabled ? 1 : 0);
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null)
            {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ENABLED);
                communicator.packByteParam(enabledFlag, false);
                communicator.send();
            }
        }
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    /**
     * On version 1 or below only the field changes, since the device keeps the default listener's
     * id. Later versions send the listener's hashCode, or 0 for null, and onCommand later compares
     * the incoming listener id with that same hashCode.
     */
    public void setCheckedChangeListener(CheckedChangeListener listener)
    {
        if (getDeviceVersionCode() <= 1) {
            mCheckedListener = listener;
        }
        else{
            mCheckedListener = listener;
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null)
            {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_LISTENER);
                communicator.packIntParam((mCheckedListener != null) ? mCheckedListener.hashCode() : 0, false);
                communicator.send();
            }
        }
    }

    /**
     * Unlike the other setters there is no change check, so every call sends the flag. Only
     * checking passes this button to deselectRadioButton; unchecking does not.
     */
    public void setChecked(boolean checked)
    {
        mChecked = checked;
        if (getDeviceVersionCode() <= 1) {
            mCheckedBySet = checked;
            mCheckByJava = true;
        }

        if (mChecked)
        {
            deselectRadioButton(this);
        }


        byte checkedFlag = (byte) (checked ? 1 : 0);

        ScupCommunicator communicator = getCommunicator();
        if (communicator != null)
        {
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_CHECKED);
            communicator.packByteParam(checkedFlag, false);
            communicator.send();
        }
    }

    public boolean isChecked()
    {
        return mChecked;
    }

    /**
     * Clears only the local flag and sends no command.
     */
    void setUnchecked()
    {
        mChecked = false;
    }

    /**
     * Used for device-side changes: it stores and sends the flag but leaves mCheckedBySet and
     * mCheckByJava alone and does not call deselectRadioButton.
     */
    private void setCheckSelf(boolean checked)
    {
        mChecked = checked;
        byte checkedFlag = (byte) (checked ? 1 : 0);

        ScupCommunicator communicator = getCommunicator();
        if (communicator != null)
        {
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_CHECKED);
            communicator.packByteParam(checkedFlag, false);
            communicator.send();
        }
    }

    /**
     * Registers the default listener's hashCode, or 0 once destroy has cleared it.
     */
    final void setDefaultListener()
    {
        ScupCommunicator communicator = getCommunicator();
        if (communicator != null) {
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_LISTENER);
            communicator.packIntParam((mDefaultListener != null) ? mDefaultListener.hashCode() : 0, false);
            communicator.send();
        }
    }

    @Override
    int getClassId()
    {
        return CLASS_ID;
    }

    @Override
    int onCommand(int instanceId, int classId, int funcId, ByteBuffer packet, int position)
    {
        if (classId != CLASS_ID)
        {
            Log.e(TAG, "Dispatch failed. classId = " + CLASS_ID + ", dispatch classId = " + classId);
        }
        else if (instanceId != getId())
        {
            Log.e(TAG, "Dispatch failed. instanceId = " + getId() + ", dispatch classId = " + instanceId);
        }
        else
        {
            // ret keeps the start position until a case has decoded its parameters; RECV_SYNC_DATA
            // reads through ret directly.
            int ret = position;
            switch (funcId)
            {
            case RECV_LISTENER:
                boolean noListener = true;
                if (getDeviceVersionCode() <= 1) {
                    if (mDefaultListener == null) {
                        Log.e(TAG, "Invalid command. CheckButtonlistener is not set.");
                    } else {
                        noListener = false;
                    }
                }
                else {
                    if (mCheckedListener == null) {
                        Log.e(TAG, "Invalid command. CheckButtonlistener is not set.");
                    } else {
                        noListener = false;
                    }
                }

                if (noListener) {
                    break;
                }

                // Layout: a type byte before each value, then TYPE_INT listener id (4 bytes),
                // TYPE_BYTE listener type, TYPE_BYTE checked flag; starting at p a full decode
                // ends at p + 9. Each early return gives back the position just past the
                // mismatched type byte.
                byte type = ScupCommunicator.unpackDataType(packet, position++);
                if (type != ScupCommunicator.TYPE_INT)
                {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    return position;
                }
                int listenerId = ScupCommunicator.unpackIntParam(packet, position);
                position += 4;
                type = ScupCommunicator.unpackDataType(packet, position++);
                if (type != ScupCommunicator.TYPE_BYTE)
                {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    return position;
                }
                byte listenerType = ScupCommunicator.unpackByteParam(packet, position++);
                type = ScupCommunicator.unpackDataType(packet, position++);
                if (type != ScupCommunicator.TYPE_BYTE)
                {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    return position;
                }
                boolean isChecked = (ScupCommunicator.unpackByteParam(packet, position++) == 0) ? false : true;
                ret = position;
                // On devices at version 1 or below the device echoes the id of mDefaultListener,
                // and listenerType must be 0 for the event to be handled. mCheckByJava tells a change
                // made through setChecked apart from one made on the device.
                if (getDeviceVersionCode() <= 1) {
                    if (mDefaultListener.hashCode() == listenerId && listenerType == 0)
                    {
                        boolean caught = false;
                        // A device-side change is sent back to the device with setCheckSelf, and
                        // the user callback runs 100 ms later with the resulting mChecked. A
                        // change made through setChecked is reported at once with the value stored
                        // in mCheckedBySet.
                        if (!mCheckByJava) {
                            setCheckSelf(isChecked);
                            if (mCheckedListener != null) {
                                caught = true;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener may have been cleared during the delay.
                                        if (mCheckedListener != null) {
                                            mCheckedListener.onCheckedChange(ScupRadioButton.this, mChecked);
                                        }
                                    }
                                }, 100);
                            }
                        }
                        if (!caught) {
                            if (mCheckedListener != null) {
                                mCheckedListener.onCheckedChange(this, mCheckedBySet);
                            }
                        }
                    }
                    else
                    {
                        Log.i(TAG, "Button Click Listener : Id isn't equal. " + mDefaultListener.hashCode() + "/" + listenerId);
                    }
                }
                else {
                    // On newer devices the device's value is stored in mChecked before the
                    // callback, so isChecked inside the callback already matches it.
                    if (mCheckedListener.hashCode() == listenerId && listenerType == 0)
                    {
                        mChecked = isChecked;
                        mCheckedListener.onCheckedChange(this, isChecked);
                    }
                    else
                    {
                        Log.i(TAG, "Button Click Listener : Id isn't equal. " + mCheckedListener.hashCode() + "/" + listenerId);
                    }
                }
                // Reached after any fully decoded event, even one whose listener id did not match,
                // so the marker never outlives one event.
                if (getDeviceVersionCode() <= 1) {
                    mCheckByJava = false;
                }
                break;
            case RECV_SYNC_DATA:
                // A single TYPE_BYTE checked flag, two bytes from the start position; it updates
                // mChecked with no callback and no command back to the device.
                type = ScupCommunicator.unpackDataType(packet, ret++);
                if (type != ScupCommunicator.TYPE_BYTE)
                {
                    Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
                    return ret;
                }
                isChecked = (ScupCommunicator.unpackByteParam(packet, ret++) == 0) ? false : true;
                mChecked = isChecked;
                break;
            default:
                break;
            }
            // Makes the returned position the one after this case's parameters, or the start
            // position when nothing was decoded.
            position = ret;
        }
        return position;
    }
}
