/*
 * Builds outgoing commands in one reusable little-endian buffer and hands the packed bytes to the
 * abstract send, and decodes incoming event headers to route them to the matching dialog. A
 * command must be started with packCommand, given its parameters in order, then sent; every
 * packCommand discards what was packed before. The dialog list is shared with ScupDialog, which
 * adds and removes itself under the list's lock, while every reader here walks a copy so a dialog
 * can finish mid-loop. Binding and connection events set the bound flag and replay every dialog
 * onto the device.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Packs widget commands for the device and routes the device's events back to the dialogs and
 * widgets. A command is a 6-byte header (dialog id and instance id as shorts, class id and function
 * id as bytes) followed by its parameters, each a type tag and its value, little-endian.
 */
abstract class ScupCommunicator {
    static final int HEADER_SIZE = 6;
    static final byte TYPE_BYTE = 1;
    static final byte TYPE_SHORT = 2;
    static final byte TYPE_INT = 3;
    static final byte TYPE_FLOAT = 4;
    static final byte TYPE_STRING = 5;
    static final byte TYPE_BITMAP = 6;
    static final byte TYPE_BITMAP_ARRAY = 7;
    static final byte TYPE_INT_ARRAY = 8;
    static final byte TYPE_VOID = 9;

    /**
     * Set only by onBind; until then ScupDialog.getCommunicator returns null, so earlier commands
     * are kept only as state and replayed on recovery.
     */
    boolean mBinded = false;
    /**
     * The live dialogs, in creation order. Recovery replays them in this order.
     */
    final ArrayList<ScupDialog> mDialogs = new ArrayList<ScupDialog>();
    private OnDeviceListener mDeviceListener;
    /**
     * Starts at 256 bytes; reserve swaps in a larger copy when a parameter does not fit, and the
     * buffer never shrinks.
     */
    private ByteBuffer mPacket = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    interface OnDeviceListener {
        int onBind();

        int onConnect();

        int onDisconnect();
    }

    ScupCommunicator(Context context) {
    }

    abstract boolean connect(Object obj);

    abstract void disconnect();

    abstract boolean isConnected();

    abstract String getRemoteDeviceFeature(String featureName);

    abstract int send(int command, byte[] data, int bufSize);

    boolean isBinded() {
        return mBinded;
    }

    void setOnDeviceListener(OnDeviceListener listener) {
        mDeviceListener = listener;
    }

    /**
     * Returns 0 when the feature is missing or not a number, as before binding.
     */
    int getDeviceVersionCode() {
        try {
            // parseInt also throws NumberFormatException on null, so a missing feature returns 0
            // as well.
            return Integer.parseInt(getRemoteDeviceFeature("VERSIONCODE"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Called on the main thread once the service holds our callback. Everything made while unbound
     * is created on the device now.
     */
    void onBind() {
        // Set before the replay so that the dialogs' getCommunicator returns this object during
        // recovery; set later, every replayed command would be dropped.
        mBinded = true;
        if (mDeviceListener != null) mDeviceListener.onBind();
        recoverDialogs();
    }

    /**
     * Called on a binder thread. The dialogs are replayed on the main thread, where widgets may
     * create Handlers.
     */
    void onConnect() {
        if (mDeviceListener != null) mDeviceListener.onConnect();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                recoverDialogs();
            }
        });
    }

    void onDisconnect() {
        if (mDeviceListener != null) mDeviceListener.onDisconnect();
    }

    private void recoverDialogs() {
        // Walks a copy, so a dialog that finishes during recovery cannot disturb the loop.
        for (ScupDialog dialog : dialogSnapshot()) {
            dialog.onRecovery();
        }
    }

    ArrayList<ScupDialog> dialogSnapshot() {
        synchronized (mDialogs) {
            return new ArrayList<ScupDialog>(mDialogs);
        }
    }

    /**
     * Routes one event from the device to its dialog, which hands it to the widget it names.
     */
    void onCommand(byte[] data) {
        // Anything shorter than the 6-byte header is dropped.
        if (data == null || data.length < HEADER_SIZE) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        short dialogId = buffer.getShort(0);
        short instanceId = buffer.getShort(2);
        // Masked to 0–255 so they compare with the int class and function ids: byte 0x82 becomes
        // 130, not -126.
        int classId = buffer.get(4) & 0xFF;
        int funcId = buffer.get(5) & 0xFF;
        // Only the first dialog with that id gets the event; an event for no live dialog is
        // dropped.
        for (ScupDialog dialog : dialogSnapshot()) {
            if (dialog.getId() == dialogId) {
                // The parameters begin right after the header, at offset 6.
                dialog.onCommand(instanceId, classId, funcId, buffer, HEADER_SIZE);
                return;
            }
        }
    }

    /**
     * Starts a new outgoing command; the parameters follow, then send().
     */
    void packCommand(short dialogId, short instanceId, int classId, int funcId) {
        // clear only resets the position to 0; the old bytes stay in the array, but send passes
        // just up to the new position.
        mPacket.clear();
        mPacket.putShort(dialogId);
        mPacket.putShort(instanceId);
        mPacket.put((byte) classId);
        mPacket.put((byte) funcId);
    }

    // The flag says whether another parameter follows; the tags already delimit them.
    void packByteParam(byte value, boolean hasNext) {
        // Each pack method reserves the tag plus the value size before writing, so the buffer
        // grows before any put could run past its end.
        reserve(2).put(TYPE_BYTE).put(value);
    }

    void packShortParam(short value, boolean hasNext) {
        reserve(3).put(TYPE_SHORT).putShort(value);
    }

    void packIntParam(int value, boolean hasNext) {
        reserve(5).put(TYPE_INT).putInt(value);
    }

    void packFloatParam(float value, boolean hasNext) {
        reserve(5).put(TYPE_FLOAT).putFloat(value);
    }

    void packStringParam(String value, boolean hasNext) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        // Tag, 4-byte byte count, then the UTF-8 bytes: "hé" packs as 1 + 4 + 3 = 8 bytes.
        reserve(5 + text.length).put(TYPE_STRING).putInt(text.length).put(text);
    }

    /**
     * The id goes with the image, so the device can tell images apart; a null image has no bytes.
     */
    void packBitmapParam(long id, Bitmap bitmap, boolean hasNext) {
        reserve(1).put(TYPE_BITMAP);
        // Only the tag is reserved here; putBitmap reserves the id, the length and the image bytes
        // itself.
        putBitmap((int) id, bitmap);
    }

    void packBitmapArrayParam(int[] ids, Bitmap[] bitmaps, boolean hasNext) {
        // The count comes from ids, so bitmaps must have at least as many entries.
        reserve(5).put(TYPE_BITMAP_ARRAY).putInt(ids.length);
        for (int i = 0; i < ids.length; i++) {
            putBitmap(ids[i], bitmaps[i]);
        }
    }

    void packIntArrayParam(int[] values, boolean hasNext) {
        // Three colours take 1 + 4 + 12 = 17 bytes.
        ByteBuffer packet = reserve(5 + values.length * 4).put(TYPE_INT_ARRAY).putInt(values.length);
        for (int value : values) {
            packet.putInt(value);
        }
    }

    void packVoidParam() {
        reserve(1).put(TYPE_VOID);
    }

    int send() {
        // Passes the whole backing array with the packed length; the first argument is always 0
        // here.
        return send(0, mPacket.array(), mPacket.position());
    }

    private void putBitmap(int id, Bitmap bitmap) {
        // Empty by default, so a null bitmap packs as its id followed by a zero length.
        byte[] png = new byte[0];
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            png = out.toByteArray();
        }
        // Each image is a 4-byte id, a 4-byte length, then the PNG bytes.
        reserve(8 + png.length).putInt(id).putInt(png.length).put(png);
    }

    private ByteBuffer reserve(int length) {
        if (mPacket.remaining() < length) {
            // Doubles the capacity, or grows to exactly what is needed when doubling is not
            // enough: at position 250 of 256, reserving 600 gives max(512, 850) = 850.
            ByteBuffer larger = ByteBuffer.allocate(Math.max(mPacket.capacity() * 2, mPacket.position() + length))
                    .order(ByteOrder.LITTLE_ENDIAN);
            // Copies only the packed bytes; the new buffer's position ends right after them, so
            // packing continues where it left off.
            larger.put(mPacket.array(), 0, mPacket.position());
            mPacket = larger;
        }
        return mPacket;
    }

    /**
     * Reads the type tag at an absolute index; the buffer's position does not move.
     */
    static byte unpackDataType(ByteBuffer buffer, int position) {
        return buffer.get(position);
    }

    static byte unpackByteParam(ByteBuffer buffer, int position) {
        return buffer.get(position);
    }

    static int unpackIntParam(ByteBuffer buffer, int position) {
        // Sets the buffer's byte order to little-endian as a side effect, then reads at the
        // absolute index.
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(position);
    }

    /**
     * Listener type that ScupServiceCommunicator.setListener takes.
     */
    interface OnCommandListener {
    }
}
