/*
 * Mirrors one button's state in fields and sends each change to the device through the dialog's
 * communicator, tagged with this widget's dialog id, instance id and class. While that
 * communicator is null, only the fields change, and onRecovery later replays them all after the
 * base class has recreated the widget. Clicks come back through onCommand, which calls the
 * listener only if the hash the device reports matches the current listener. onRecovery depends on
 * every setter storing its value before sending.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * A push button. Buttons flow side by side: the width is a percentage of the dialog's width, a
 * height of -1 fills the dialog, and a hidden button takes no room. A new button stays hidden
 * until show().
 */
public class ScupButton extends ScupWidgetBase {
    static final int CLASS_ID = 2;
    private static final byte FUNC_SET_WIDTH = 16;
    private static final byte FUNC_SET_HEIGHT = 17;
    private static final byte FUNC_SET_BACKGROUND_COLOR = 18;
    private static final byte FUNC_SET_ICON = 19;
    private static final byte FUNC_SET_LISTENER = 20;
    private static final byte FUNC_SET_VISIBLE = 21;
    private static final byte RECV_CLICK = 2;
    private static final String TAG = ScupButton.class.getSimpleName();
    /**
     * These defaults give a full-width button that fills the dialog's height, and onRecovery
     * resends them even if no setter ever ran.
     */
    private int mWidth = 100;
    private int mHeight = -1;
    private int[] mBackgroundColors = null;
    private Bitmap mIcon = null;
    private ClickListener mListener = null;
    /**
     * False until show(), so recovery keeps a button that was never shown hidden.
     */
    private boolean mVisible = false;

    public interface ClickListener {
        void onClick(ScupButton button);
    }

    public ScupButton(ScupDialog dialog) {
        super(dialog, CLASS_ID);
    }

    public void setWidth(int percent) {
        mWidth = percent;
        sendInt(FUNC_SET_WIDTH, mWidth);
    }

    public void setHeight(int height) {
        mHeight = height;
        sendInt(FUNC_SET_HEIGHT, mHeight);
    }

    /**
     * One colour per state: normal, pushed and disabled.
     */
    public void setBackgroundColor(int[] colors) {
        // Cloned, so later changes to the caller's array do not alter what recovery replays.
        mBackgroundColors = colors.clone();
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_BACKGROUND_COLOR);
            comm.packIntArrayParam(mBackgroundColors, false);
            comm.send();
        }
    }

    public void setIcon(int resId) {
        // A resource that does not decode leaves mIcon null; sendIcon still packs an image with id
        // 0 and no bytes, but recovery skips it.
        mIcon = getBitmap(resId);
        sendIcon();
    }

    private void sendIcon() {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ICON);
            comm.packBitmapParam(getBitmapId(mIcon), mIcon, false);
            comm.send();
        }
    }

    /**
     * The device reports clicks under the listener's hash; 0 means none.
     */
    public void setClickListener(ClickListener listener) {
        mListener = listener;
        // The listener is stored even when nothing is sent, so onRecovery can resend its hash
        // later.
        sendInt(FUNC_SET_LISTENER, listener != null ? listener.hashCode() : 0);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        mVisible = visible;
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_VISIBLE);
            comm.packByteParam((byte) (visible ? 1 : 0), false);
            comm.send();
        }
    }

    private void sendInt(byte funcId, int value) {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, funcId);
            comm.packIntParam(value, false);
            comm.send();
        }
    }

    @Override
    int getClassId() {
        return CLASS_ID;
    }

    @Override
    int onCommand(int instanceId, int classId, int funcId, ByteBuffer buffer, int offset) {
        // Events for another class, instance or function are not consumed, so the offset comes
        // back unchanged.
        if (classId != CLASS_ID || instanceId != getId() || funcId != RECV_CLICK) {
            return offset;
        }
        // Only an int parameter is accepted; any other tag consumes just the tag byte.
        if (ScupCommunicator.unpackDataType(buffer, offset) != ScupCommunicator.TYPE_INT) {
            Log.e(TAG, "Command interpreter error. " + classId + ", " + funcId);
            return offset + 1;
        }
        // A click reported under an earlier, replaced listener carries a different hash and is
        // ignored.
        int hashCode = ScupCommunicator.unpackIntParam(buffer, offset + 1);
        if (mListener != null && mListener.hashCode() == hashCode) {
            mListener.onClick(this);
        }
        // One tag byte plus a 4-byte int are consumed: an event whose parameter starts at offset 6
        // returns 11.
        return offset + 5;
    }

    @Override
    void onRecovery() {
        // Runs first so the device recreates the widget and its background before these settings
        // arrive.
        super.onRecovery();
        setWidth(mWidth);
        setHeight(mHeight);
        if (mBackgroundColors != null) {
            setBackgroundColor(mBackgroundColors);
        }
        if (mIcon != null) {
            sendIcon();
        }
        // Called even when the listener is null, in which case 0 is sent.
        setClickListener(mListener);
        setVisible(mVisible);
    }

    @Override
    public void destroy() {
        // Drops the icon reference before the widget leaves the dialog's list.
        mIcon = null;
        super.destroy();
    }
}
