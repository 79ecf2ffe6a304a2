/*
 * Represents one screen on the device: the constructor registers it in the shared communicator's
 * dialog list under a fresh id, sends the create command and posts onCreate to the main thread.
 * Setters store local state and send only while the dialog is live and the communicator is bound.
 * onRecovery resends the create command, the background colour and then each widget's state. The
 * communicator routes device events into onCommand, and finish destroys the widgets, sends the
 * finish command and unregisters the dialog.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One screen on the device. The constructor creates it there; the widgets are made in onCreate,
 * which runs on the main thread after the subclass constructor has finished.
 */
public class ScupDialog {
    static final int CLASS_ID = 1;
    private static final byte FUNC_CREATE = 1;
    private static final byte FUNC_FINISH = 2;
    private static final byte FUNC_SET_BACKGROUND_COLOR = 3;
    private static final byte FUNC_UPDATE = 4;
    private static final byte FUNC_SHOW_TOAST = 5;
    private static final byte RECV_BACK_PRESSED = 2;
    /**
     * Shared by all dialogs, so ids start at 1 and rise with each constructor; after 32767 the
     * short wraps to -32768.
     */
    private static short sNextId = 1;
    final Context mContext;
    final ScupCommunicator mCom;
    private final short mId;
    private final ArrayList<ScupWidgetBase> mWidgets = new ArrayList<ScupWidgetBase>();
    private short mNextWidgetId = 1;
    /**
     * Black until set; onRecovery always resends it.
     */
    private int mBackgroundColor = Color.BLACK;
    private BackPressedListener mBackPressedListener = null;
    /**
     * Once true, getCommunicator returns null, so nothing more is sent and the posted onCreate
     * does not run.
     */
    private boolean mFinished = false;

    public interface BackPressedListener {
        void onBackPressed(ScupDialog dialog);
    }

    public ScupDialog(Context context) {
        mContext = context;
        mCom = ScupCommunicatorFactory.getCommunicator(context);
        synchronized (mCom.mDialogs) {
            // Taken under the list's lock, so dialogs built on different threads with the same
            // communicator get different ids.
            mId = sNextId++;
            mCom.mDialogs.add(this);
        }
        // Dropped if the communicator is not yet bound; the recovery in onBind creates the dialog
        // then.
        sendCommand(FUNC_CREATE);
        // A dialog finished before this post runs never builds its widgets.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mFinished) {
                    onCreate();
                }
            }
        });
    }

    protected void onCreate() {
    }

    /**
     * The live dialogs of the application, in creation order. The list is a copy.
     */
    public static ArrayList getDialogArray(boolean unused) {
        ScupCommunicator comm = ScupCommunicatorFactory.getCommunicator();
        // Before any communicator exists, this returns a new empty list.
        return comm != null ? comm.dialogSnapshot() : new ArrayList();
    }

    short getId() {
        return mId;
    }

    ScupCommunicator getCommunicator() {
        // Every sender checks this result and, when it is null, only records state.
        return !mFinished && mCom.isBinded() ? mCom : null;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(mId, (short) 0, CLASS_ID, FUNC_SET_BACKGROUND_COLOR);
            comm.packIntParam(color, false);
            comm.send();
        }
    }

    /**
     * Asks the device to redraw after widgets were shown or hidden.
     */
    public void update() {
        sendCommand(FUNC_UPDATE);
    }

    /**
     * Shows the text on the device; duration 0 is short and 1 is long.
     */
    public void showToast(String text, int duration) {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(mId, (short) 0, CLASS_ID, FUNC_SHOW_TOAST);
            comm.packStringParam(text, true);
            // The cast keeps only the low 8 bits of duration.
            comm.packByteParam((byte) duration, false);
            comm.send();
        }
    }

    /**
     * With a listener, Back calls it instead of closing the dialog.
     */
    public void setBackPressedListener(BackPressedListener listener) {
        mBackPressedListener = listener;
    }

    /**
     * Closes the dialog on the device and destroys its widgets.
     */
    public void finish() {
        // Fetched before mFinished is set, because afterwards getCommunicator returns null and the
        // finish command could not be sent.
        ScupCommunicator comm = getCommunicator();
        // Set before the widgets are destroyed, so their destroy commands are not sent and only
        // the local list is emptied.
        mFinished = true;
        for (ScupWidgetBase widget : widgetSnapshot()) {
            widget.destroy();
        }
        if (comm != null) {
            comm.packCommand(mId, (short) 0, CLASS_ID, FUNC_FINISH);
            comm.packVoidParam();
            comm.send();
        }
        synchronized (mCom.mDialogs) {
            // After this, incoming events for this id are dropped and recovery no longer replays
            // the dialog.
            mCom.mDialogs.remove(this);
        }
    }

    short addWidget(ScupWidgetBase widget) {
        synchronized (mWidgets) {
            mWidgets.add(widget);
            // Widget ids start at 1 in each dialog; 0 is kept for the dialog itself in onCommand.
            return mNextWidgetId++;
        }
    }

    void removeWidget(ScupWidgetBase widget) {
        synchronized (mWidgets) {
            mWidgets.remove(widget);
        }
    }

    ArrayList<ScupWidgetBase> widgetSnapshot() {
        synchronized (mWidgets) {
            return new ArrayList<ScupWidgetBase>(mWidgets);
        }
    }

    /**
     * Creates the dialog on the device again, then has every widget replay its state.
     */
    void onRecovery() {
        // The create command must come first, because the colour and widget commands all name this
        // dialog's id.
        sendCommand(FUNC_CREATE);
        setBackgroundColor(mBackgroundColor);
        // Widgets replay in the order they were added.
        for (ScupWidgetBase widget : widgetSnapshot()) {
            widget.onRecovery();
        }
    }

    /**
     * Instance 0 is the dialog itself; any other goes to the widget with that id.
     */
    void onCommand(int instanceId, int classId, int funcId, ByteBuffer buffer, int offset) {
        if (instanceId == 0) {
            // Any other dialog-level event is ignored.
            if (classId == CLASS_ID && funcId == RECV_BACK_PRESSED) {
                if (mBackPressedListener != null) {
                    mBackPressedListener.onBackPressed(this);
                } else {
                    finish();
                }
            }
            return;
        }
        // The offset the widget returns is not used here.
        for (ScupWidgetBase widget : widgetSnapshot()) {
            if (widget.getId() == instanceId) {
                widget.onCommand(instanceId, classId, funcId, buffer, offset);
                return;
            }
        }
    }

    private void sendCommand(byte funcId) {
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(mId, (short) 0, CLASS_ID, funcId);
            // The void tag marks a command that has no parameters.
            comm.packVoidParam();
            comm.send();
        }
    }
}
