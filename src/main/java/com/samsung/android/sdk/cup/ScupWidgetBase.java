/*
 * Gives every widget a per-dialog id, registers it with its dialog and creates it on the device in
 * the constructor, so the subclass setters that run afterwards target a widget that exists. Sends
 * go through the dialog's communicator and are skipped while it returns null. The background
 * colour and image are kept in fields and resent by onRecovery after a fresh create, before the
 * subclass replays its own state. Widgets also use it to resolve resources through the dialog's
 * context, read device features for sizes, and keep radio buttons in a group exclusive.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Common part of every widget on a dialog: its ids, its creation on the device, its background,
 * and the resources and device facts that the widgets look up.
 */
abstract class ScupWidgetBase {
    private static final byte FUNC_CREATE = 1;
    private static final byte FUNC_DESTROY = 2;
    private static final byte FUNC_SET_BACKGROUND_COLOR = 3;
    private static final byte FUNC_SET_BACKGROUND_IMAGE = 4;
    private final ScupDialog mDialog;
    private final int mClassId;
    private final short mId;
    /**
     * 0 until set, and resent on every recovery even if it was never set.
     */
    private int mBackgroundColor = 0;
    /**
     * Kept so recovery can resend it; null means none, and the resend is skipped.
     */
    private Bitmap mBackgroundImage = null;

    /**
     * Registers with the dialog and creates the widget on the device, so the settings that the
     * subclass sends next land on it. Only base fields are used: subclass fields are not set yet.
     */
    ScupWidgetBase(ScupDialog dialog, int classId) {
        mDialog = dialog;
        mClassId = classId;
        // addWidget hands out the dialog's next id, starting at 1.
        mId = dialog.addWidget(this);
        // Sent only while the dialog is live and bound; otherwise onRecovery creates the widget
        // later.
        sendCommand(FUNC_CREATE);
    }

    short getId() {
        return mId;
    }

    short getDialogId() {
        return mDialog.getId();
    }

    /**
     * Null while the dialog is finished or the service is not bound: then only local state
     * changes, and onRecovery sends it later.
     */
    ScupCommunicator getCommunicator() {
        return mDialog.getCommunicator();
    }

    int getDeviceVersionCode() {
        return mDialog.mCom.getDeviceVersionCode();
    }

    Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(mDialog.mContext.getResources(), resId);
    }

    /**
     * Identifies an image by its content, within 32 bits. No image is 0, and an image never is.
     */
    long getBitmapId(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Every pixel is copied, so the cost grows with image size: a 100×100 image copies 10,000
        // ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Size comes before the pixel hash, so the same size and pixels always give the same id; a
        // 2×3 image starts from 31 * (62 + 3) = 2015 before the pixel hash is added, and any
        // overflow wraps.
        int id = 31 * (31 * width + height) + Arrays.hashCode(pixels);
        return id != 0 ? id : 1;
    }

    String getString(int resId) {
        return mDialog.mContext.getString(resId);
    }

    /**
     * Converts a size in percent of the device's screen height to screen points.
     */
    float percent2ScreenPoint(float percent) {
        // Stays 0 when the feature is missing or not a number, so every size then converts to 0.
        int screenHeight = 0;
        try {
            screenHeight = Integer.parseInt(mDialog.mCom.getRemoteDeviceFeature("SCREENHEIGHT"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 10 percent of a 320-point screen gives 32.0.
        return percent * screenHeight / 100.0f;
    }

    /**
     * Stores the colour without sending it; onRecovery sends it.
     */
    void setBackgroundColorValue(int color) {
        mBackgroundColor = color;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        sendBackgroundColor();
    }

    public void setBackgroundImage(int resId) {
        setBackgroundImage(getBitmap(resId));
    }

    public void setBackgroundImage(Bitmap image) {
        mBackgroundImage = image;
        sendBackgroundImage();
    }

    /**
     * Unchecks every other radio button of the same group on this dialog, locally.
     */
    void deselectRadioButton(ScupRadioButton button) {
        // Walks a copy of the dialog's widgets, and the given button itself is skipped.
        for (ScupWidgetBase widget : mDialog.widgetSnapshot()) {
            if (widget != button && widget instanceof ScupRadioButton
                    && ((ScupRadioButton) widget).getGroupId() == button.getGroupId()) {
                ((ScupRadioButton) widget).setUnchecked();
            }
        }
    }

    public void destroy() {
        // Removed before the destroy command, so no further events are routed to this widget even
        // when the send is skipped.
        mDialog.removeWidget(this);
        sendCommand(FUNC_DESTROY);
    }

    /**
     * Creates the widget again and sends the base state; the subclass then replays its own.
     */
    void onRecovery() {
        sendCommand(FUNC_CREATE);
        // The colour is always resent; the image only when one is set.
        sendBackgroundColor();
        if (mBackgroundImage != null) {
            sendBackgroundImage();
        }
    }

    abstract int getClassId();

    /**
     * Widgets without events leave the offset where it is.
     */
    int onCommand(int instanceId, int classId, int funcId, ByteBuffer buffer, int offset) {
        // Returning the same offset means no parameter bytes were consumed.
        return offset;
    }

    private void sendCommand(byte funcId) {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), mId, mClassId, funcId);
            comm.packVoidParam();
            comm.send();
        }
    }

    private void sendBackgroundColor() {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), mId, mClassId, FUNC_SET_BACKGROUND_COLOR);
            comm.packIntParam(mBackgroundColor, false);
            comm.send();
        }
    }

    private void sendBackgroundImage() {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), mId, mClassId, FUNC_SET_BACKGROUND_IMAGE);
            // The id is computed again from the pixels on every send.
            comm.packBitmapParam(getBitmapId(mBackgroundImage), mBackgroundImage, false);
            comm.send();
        }
    }
}
