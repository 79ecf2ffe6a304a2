package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;

/**
 * SCUP spinner widget class
 * @hide
 */
public class ScupSpinner extends ScupWidgetBase {

    /**************************************************************************
     *                           Inner classes
     **************************************************************************/

    /**
     * Interface that listens to click event of spin box
     *
     * @see #setClickListener(ClickListener)
     */
    public static interface ClickListener {
        /**
         * Called when an item of the spin box has been clicked.
         *
         * @param spinner SCUP spinner object
         * @param itemId identifier of spinner item
         * @return void
         */
        public void onClick(ScupSpinner spinner, int itemId);
    };

    /**
     * Interface that receives callback of spin box changed event.
     *
     * @see #setChangeListener(ChangeListener)
     */
    public static interface ChangeListener {
        /**
         * Called when the selected item of the spin box has changed.
         *
         * @param spinner SCUP spinner object
         * @param itemId  The identifier of item where the spinner was scrolled
         * @return void
         */
        public void onChanged(ScupSpinner spinner, int itemId);
    };

    /**************************************************************************
     *                           Static Constatnts
     **************************************************************************/

    /**
     * Spinner could change its direction between vertical
     */
    public static final int STYLE_VERTICAL = 1;

    /**
     * This is one of style of the spinner.
     * Spinner could change its direction between horizontal
     */
    public static final int STYLE_HORIZONTAL = 2;

    /**
     * Spinner could have maximum 128 items
     */
    public static final int ITEM_MAX = 128;

    /**
     * Element's state - widget UI components on Wearable device are
     * classified into several states.
     *
     * @see #setTextColor(int[])
     */
    public static final int STATE_NORMAL = 0;

    /**
     * Element's state - widget UI components on Wearable device are
     * classified into several states.
     *
     * @see #setTextColor(int[])
     */
    public static final int STATE_FOCUS = 1;

    /**
     * total count of classified state types
     */
    public static final int STATE_MAX = 2;

    /**************************************************************************
     *                           public methods - SpinBox info
     **************************************************************************/

    /**
     * Create new SpinBox instance.
     *
     * @param parentDialog SCUP dialog object
     * @param style        the style of the spin box
     *                     Both #STYLE_VERTICAL and #STYLE_HORIZONTAL are allowed.
     * @hide
     */
    public ScupSpinner(ScupDialog parentDialog, int style) {
        // The base constructor has already run, so destroy() undoes its setup before the exception
        // leaves the constructor.
        super(parentDialog, CLASS_ID);
        if (!(style == STYLE_VERTICAL || style == STYLE_HORIZONTAL)) {
            super.destroy();
            throw new IllegalArgumentException(" The spinner style is invalid.");
        }
        setDirection(style);
        super.setBackgroundColorValue(Color.TRANSPARENT);
        // On version code 1 or less, a change listener is registered on the peer at creation using
        // mDefaultListener's hash. From then on setChangeListener only stores the user listener
        // locally.
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        }
    }

    /**
     * Add new item to spin box.
     * The appearance of new item depends on the drawable resource.
     *
     * @param itemId  identifier of spinner item
     * @param resId   the resource identifier of the drawable
     * @see #addImageItem(int, Bitmap)
     */
    public void addImageItem(int itemId, int resId) {
        Bitmap bitmap = getBitmap(resId);
        addImageItem(itemId, bitmap);
    }

    /**
     * Add new item to spin box.
     * The appearance of new item depends on the bitmap.
     *
     * @param itemId  identifier of spinner item
     * @param bitmap  the bitmap of the item
     * @see #addImageItem(int, int)
     */
    public void addImageItem(int itemId, Bitmap bitmap) {
        addImageItem(itemId, bitmap, false);
    }

    /**
     * Add new item to spin box.
     * This will create spinner content item which has only text.
     *
     * @param itemId identifier of spinner item
     * @param resId  the resource identifier of the string resource.
     * @see #addTextItem(int, String)
     */
    public void addTextItem(int itemId, int resId) {
        String text = getString(resId);
        this.addTextItem(itemId, text);
    }

    /**
     * Add new item to spin box.
     * A service application that uses this method should
     * avoid to use bulleting characters(&#8231; or &#149;) in addTextItem() method
     *
     * @param itemId identifier of spinner item
     * @param text   content text for Spinner item
     * @see #addTextItem(int, int)
     */
    public void addTextItem(int itemId, String text) {
        addTextItem(itemId, text, false);
    }

    /**
     * Frees the resources allocated by spinner.
     *
     * @return void
     */
    @Override
    public void destroy() {
        // Once the default listener is cleared, its hash no longer matches in onCommand. Later
        // change events on older devices are then dropped with a warning.
        this.mDefaultListener = null;
        super.destroy();
    }

    /**
     * Gets an id of the selected item in a spin box.
     *
     * @return The selected item ID
     * When there is no item in the spinner, returns -1.
     */
    public int getCurrentItemId() {
        // Returns -1 when the spinner is empty. After removeItem it holds the smallest remaining
        // id.
        return mCurrentItem;
    }

    /**
     * Gets the current text color value.
     *
     * @return The color information array
     * @see #setTextColor(int[])
     */
    public int[] getTextColor() {
        return mTextColor;
    }

    /**
     * Gets the current text size value.
     *
     * @return text size value
     * @see #setTextSize(float)
     */
    public float getTextSize() {
        return this.mContentTextSize;
    }

    /**
     * Gets whether circulation is enabled or disalbed.<br>
     * true  - Rotate to the top position if you scroll to the end of the list.<br>
     * false - Cannot do rotate, even though you scroll to the end of the list.<br><br>
     * <p/>
     * But if you scroll to the middle of the list, there is no difference between true and false.
     *
     * @return isCirculationEnabled
     * true or false according to the above description
     * @see #setCirculationEnabled(boolean)
     */
    public boolean isCirculationEnabled() {
        return mRotatable;
    }

    /**
     * Removes the item with given identifier.
     * The first remaining item becomes the current item.
     *
     * @param itemId identifier of spinner item
     * @hide
     */
    public void removeItem(int itemId) {
        ItemData item = (ItemData) mapItemById.get(itemId);
        if (item == null) {
            throw new IllegalArgumentException("Invalid item Id");
        }
        if (item != null) {
            mapItemById.remove(itemId);
            if (mapItemById.size() == 0) {
                mCurrentItem = -1;
            } else {
                // SparseArray keeps keys in ascending order, so the smallest remaining id becomes
                // current. For example, removing 3 from {3, 5, 9} selects 5.
                mCurrentItem = mapItemById.keyAt(0);
            }
        }
        ScupCommunicator communicator = getCommunicator();
        if (communicator != null) {
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_DELETE_ITEM);
            communicator.packIntParam(itemId, false);
            communicator.send();
        }
    }

    /**
     * Removes all the items in the spin box.
     */
    public void removeItemAll() {
        // Local items are cleared even without a communicator, so onRecovery will not resend them.
        mapItemById.clear();
        ScupCommunicator communicator = getCommunicator();
        if (communicator != null) {
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_DELETE_ALL_ITEM);
            communicator.packVoidParam();
            communicator.send();
        }
        mCurrentItem = -1;
    }

    /**
     * Registers a callback to be invoked to recieve the event when an item is scrolled top.
     *
     * @param changeListener ChangeListener
     *                       listener for spin box state change event
     */
    public void setChangeListener(ChangeListener changeListener) {
        // Only stored on older devices. The peer already holds mDefaultListener's hash, and
        // onCommand forwards those events to this listener.
        if (getDeviceVersionCode() <= 1) {
            this.mChangeListener = changeListener;
        } else {
            this.mChangeListener = changeListener;
            ScupCommunicator communicator = getCommunicator();
            if (communicator != null) {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_SPIN_BOX_CHANGED_LISTENER);
                // A null listener is sent as hash 0.
                int hash = (changeListener != null) ? changeListener.hashCode() : 0;
                communicator.packIntParam(hash, false);
                communicator.send();
            }
        }

    }

    /**
     * Sets circulation is enabled or disalbed.
     *
     * @param rotatable true . default value
     *                  false . it cannot be rotated. when it reach at the end (or top), it stops at the end
     * @hide
     */
    public void setCirculationEnabled(boolean rotatable) {
        setCirculationEnabled(rotatable, false);
    }

    /**
     * Registers a callback to be invoked to recieve the event when an item in this spin box has
     * been clicked.
     *
     * @param clickListener ClickListener
     *                      The callback that will run
     * @hide
     */
    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
        ScupCommunicator communicator = getCommunicator();
        if (communicator != null) {
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_SPIN_BOX_CLICK_LISTENER);
            // A null listener is sent as hash 0.
            int hash = (clickListener != null) ? clickListener.hashCode() : 0;
            communicator.packIntParam(hash, false);
            communicator.send();
        }
    }

    /**
     * Sets the currently selected item in a spin box
     * By calling setCurrentItem(), a related SpinBox view will be changed to show the value which is selected.
     * <p/>
     * If there is no item which has a specified id, IllegalArgumentException is thrown.
     * In addition, you can use getCurrentItemId() to obtain current selected item ID
     *
     * @param itemId identifier of spinner item
     */
    public void setCurrentItem(int itemId) {
        setCurrentItem(itemId, false);
    }

    /**
     * Sets the text color of items in spin box.
     * The spin box has a differnet color depending on the state.
     * The state is either STATE_FOCUS(Focused item, center item) or STATE_NORMAL(unfocused items)
     *
     * @param textColor the color values of the text to set to, one per state (STATE_MAX entries).
     */
    public void setTextColor(int[] textColor) {
        this.setTextColor(textColor, false);
    }

    /**
     * Set the sizes of the text. The default value is 5.5555
     *
     * @param size the text size value, unit: percentage
     */
    public void setTextSize(float size) {
        setTextSize(size, false);
    }

    /**************************************************************************
     *                           private fields
     **************************************************************************/

    /**
     * class identifier of this class
     */
    static final int CLASS_ID = 6;

    /**
     * Items by item ID.
     * <ItemId, ItemData>
     */
    private final SparseArray mapItemById = new SparseArray();

    /**
     * mContentTextSize value is percentage value.
     * ex) 10 is for 10%
     */
    private float mContentTextSize = 5.5555f;

    /**
     * Click Listener
     */
    private ClickListener mClickListener;

    /**
     * Change listener - Default.
     * Registered on older devices; change events are forwarded to mChangeListener in onCommand.
     */
    private ChangeListener mDefaultListener = new ChangeListener() {
        @Override
        public void onChanged(ScupSpinner spinner, int itemId) {
        }
    };

    /**
     * Change listener
     */
    private ChangeListener mChangeListener;

    /**
     * Padding value. The left distance of the padding.
     * mPaddingLeft value is percentage value.
     * For example, 10 is for 10%.
     */
    private float mPaddingLeft = 0.0f;

    /**
     * Padding value. The top distance of the padding.
     * mPaddingTop value is percentage value.
     * For example, 10 is for 10%.
     */
    private float mPaddingTop = 0.0f;

    /**
     * Padding value. The right distance of the padding.
     * mPaddingRight value is percentage value.
     * For example, 10 is for 10%.
     */
    private float mPaddingRight = 0.0f;

    /**
     * Padding value. The bottom distance of the padding.
     * mPaddingBottom value is percentage value.
     * For example, 10 is for 10%.
     */
    private float mPaddingBottom = 0.0f;

	/* command ID */

    private static final byte FUNC_ADD_ITEM_TEXT = 16;
    /**
     * These ids are sent to the peer through packCommand, so each value must match what the peer
     * expects. They are not declared in value order.
     */
    private static final byte FUNC_DELETE_ITEM = 17;
    private static final byte FUNC_DELETE_ALL_ITEM = 18;
    private static final byte FUNC_SET_ROTATABLE = 19;
    private static final byte FUNC_ADD_ITEM_IMAGE = 20;

    private static final byte FUNC_SET_ITEM_TEXT_COLOR = 21;
    private static final byte FUNC_SET_SPIN_BOX_CLICK_LISTENER = 22;
    private static final byte FUNC_SET_TEXT_SIZE = 23;
    private static final byte FUNC_SET_PADDING = 24;

    private static final byte FUNC_SET_SPIN_BOX_CHANGED_LISTENER = 26;

    private static final byte FUNC_SET_ITEM_TEXT = 27;
    private static final byte FUNC_SET_ITEM_IMAGE = 28;
    private static final byte FUNC_SET_CURRENT_ITEM = 29;

    private static final byte FUNC_SET_DIRECTION = 25;

    private static final byte FUNC_SET_TEXT_SIZE_PERCENT = 30;

    /**
     * Method ids received in onCommand, never sent.
     */
    private static final byte RECV_LISTENER = 2;

    private static final byte RECV_SYNC_DATA = 3;

    private static final String TAG = ScupSpinner.class.getSimpleName();

    /**
     * STYLE_HORIZONTAL: 2,
     * STYLE_VERTICAL: 1,
     */
    private int mStyle;

    /**
     * mRotatable = true, rotatable.
     * mRotatable = false, not rotatable.
     */
    private boolean mRotatable = true;

    /**
     * Text color
     * Default color : White & Black
     */
    private final int[] mTextColor = new int[]{0xFFFFFFFF, 0xFF000000};

    /**
     * Current selected item ID.
     * It is not item index.
     */
    private int mCurrentItem = -1;

    /**
     * Sets the text color of items in spin box.
     *
     * @param textColor the color values of the text to set to, one per state (STATE_MAX entries).
     * @hide
     */
    private void setTextColor(int[] textColor, boolean isRecovering) {
        if (textColor == null || textColor.length != STATE_MAX) {
            throw new IllegalArgumentException("Invalid input parameter");
        }

        // Nothing is sent when both colors are unchanged, unless recovering. The values are copied
        // into mTextColor rather than keeping the caller's array. During recovery textColor is
        // mTextColor itself, so the copy changes nothing.
        if (isRecovering == true || mTextColor[STATE_FOCUS] != textColor[STATE_FOCUS] || mTextColor[STATE_NORMAL] != textColor[STATE_NORMAL]) {
            int i = 0;
            for (; i < STATE_MAX; i++) {
                mTextColor[i] = textColor[i];
            }

            // Local state is updated before the communicator check, so a change made while
            // disconnected is still sent by onRecovery.
            ScupCommunicator communicator = getCommunicator();
            if (communicator == null) {
                return;
            }
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_TEXT_COLOR);
            communicator.packIntArrayParam(textColor, false);
            communicator.send();
        }
    }

    /**
     * Set the sizes of the text. The default value is 5.5555
     *
     * @param size the text size value, unit: percentage
     * @hide
     */
    private void setTextSize(float size, boolean isRecovering) {
        // The valid range is above 0 up to 70 percent, and 0 itself is rejected.
        if (size <= 0.0f || 70.0f < size) {
            throw new IllegalArgumentException("size should be 0.1 ~ ScupWidgetBase.TEXT_SIZE_MAX value.");
        }

        if (isRecovering == true || mContentTextSize != size) {
            mContentTextSize = size;
            ScupCommunicator communicator = getCommunicator();
            if (communicator == null) {
                return;
            }
            // Devices below version code 2 take the size in screen points converted from the
            // percentage. Newer ones take the percentage directly, such as the default 5.5555.
            if (getDeviceVersionCode() < 2) {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT_SIZE);
                communicator.packFloatParam(percent2ScreenPoint(mContentTextSize), false);
            } else {
                communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_TEXT_SIZE_PERCENT);
                communicator.packFloatParam(mContentTextSize, false);
            }
            communicator.send();
        }
    }

    /**
     * Set the padding of the spin box.
     * The values are percentage values; negative values are not allowed.
     *
     * @param paddingLeft   A default value is 0
     * @param paddingTop    A default value is 0
     * @param paddingRight  A default value is 0
     * @param paddingBottom A default value is 0
     * @hide
     */
    private void setPadding(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom, false);
    }

    /**
     * @hide
     */
    private void setPadding(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, boolean isRecovering) {
        // All four values are checked before any is stored, so a rejected call leaves the old
        // padding intact.
        if (paddingLeft < 0 || paddingTop < 0 || paddingRight < 0 || paddingBottom < 0) {
            throw new IllegalArgumentException("padding value can not be negative");
        }

        if (isRecovering == true ||
                this.mPaddingLeft != (float) paddingLeft ||
                this.mPaddingTop != (float) paddingTop ||
                this.mPaddingRight != (float) paddingRight ||
                this.mPaddingBottom != (float) paddingBottom) {

            mPaddingLeft = (float) paddingLeft;
            mPaddingTop = (float) paddingTop;
            mPaddingRight = (float) paddingRight;
            mPaddingBottom = (float) paddingBottom;

            ScupCommunicator communicator = getCommunicator();
            if (communicator == null) {
                return;
            }
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_PADDING);
            // Every parameter but the last is packed with true and the last with false, as in
            // every command in this class.
            communicator.packFloatParam(mPaddingLeft, true);
            communicator.packFloatParam(mPaddingTop, true);
            communicator.packFloatParam(mPaddingRight, true);
            communicator.packFloatParam(mPaddingBottom, false);
            communicator.send();
        }
    }

    /**
     * Gets the padding value of the bottom of Spin box.
     *
     * @return the padding bottom of Spin box.
     * @see #setPadding(float, float, float, float)
     */
    private float getPaddingBottom() {
        return this.mPaddingBottom;
    }

    /**
     * Gets the padding value of the left of Spin box.
     *
     * @return the padding left of Spin box.
     * @see #setPadding(float, float, float, float)
     */
    private float getPaddingLeft() {
        return this.mPaddingLeft;
    }

    /**
     * Gets the padding value of the right of Spin box.
     *
     * @return the padding right of Spin box
     * @see #setPadding(float, float, float, float)
     */
    private float getPaddingRight() {
        return this.mPaddingRight;
    }

    /**
     * Gets the padding value of the top of Spin box.
     *
     * @return the padding top of Spin box
     * @see #setPadding(float, float, float, float)
     */
    private float getPaddingTop() {
        return this.mPaddingTop;
    }

    /**
     * Set whether circulation is enabled or disalbed.
     * If enabled, rotate to the top position if you scroll to the end of the list.
     * If disabled, you cannot rotate, even though you have scrolled to the end of the list.
     *
     * @param enable boolean value
     *               true - circulation is enabled.
     *               false - circulation is disabled.
     * @return void
     * @see #isCirculationEnabled()
     * @hide
     */
    private void setCirculationEnabled(boolean enable, boolean isRecovering) {
        if (isRecovering == true || mRotatable != enable) {
            mRotatable = enable;

            ScupCommunicator communicator = getCommunicator();
            if (communicator == null) {
                return;
            }
            communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ROTATABLE);
            // Sent as one byte: 1 for enabled, 0 for disabled.
            communicator.packByteParam((byte) ((enable) ? 1 : 0), false);//TRUE or FALSE
            communicator.send();
        }
    }

    /**
     * Set the currently selected item in a spin box.
     * If there is no item which has a specified id, IllegalArgumentException is thrown.
     * In addition, you can use getCurrentItemId() to obtain current selected item ID
     *
     * @param itemId identifier of spinner item
     * @hide
     */
    private void setCurrentItem(int itemId, boolean isRecovering) {
        ItemData item = (ItemData) mapItemById.get(itemId);
        if (item == null) {
            throw new IllegalArgumentException("Invalid itemId");
        }

        // The command below is sent even when the id is already current. Only the local field is
        // guarded.
        if (isRecovering == true || mCurrentItem != itemId) {
            mCurrentItem = itemId;
        }

        ScupCommunicator communicator = getCommunicator();
        if (communicator == null) {
            return;
        }
        communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_CURRENT_ITEM);
        communicator.packIntParam(itemId, false);
        communicator.send();
    }

    /**************************************************************************
     *                           private methods - Listener
     **************************************************************************/

    /**
     * Set the default listener with FLAG(hashcode of default listener)
     */
    private void setDefaultListener() {
        ScupCommunicator communicator = getCommunicator();
        if (communicator == null) {
            return;
        }
        communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_SPIN_BOX_CHANGED_LISTENER);
        int hash = (mDefaultListener != null) ? mDefaultListener.hashCode() : 0;
        communicator.packIntParam(hash, false);
        communicator.send();
    }

    /**
     * set direction (Vertical, Horizontal)
     *
     * @hide
     */
    private void setDirection(int style) {
        mStyle = style;

        ScupCommunicator communicator = getCommunicator();
        if (communicator == null) {
            return;
        }
        communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_DIRECTION);
        // Style is 1 or 2, as checked in the constructor, and is sent as a single byte.
        communicator.packByteParam((byte) style, false);
        communicator.send();
    }

    /**************************************************************************
     *                           private methods - Spinner item
     **************************************************************************/

    /**
     * Add new item to spin box.
     * This will create spinner content item which has only text.
     * A service application that uses this method should
     * avoid to use bulleting characters(&#8231; or &#149;) in addTextItem() method
     *
     * @param itemId identifier of spinner item
     * @param text   content text for Spinner item
     * @throws IllegalArgumentException item ID is invalid or duplicated, text is null,
     *                                  or total item count exceeds ITEM_MAX.
     * @see #addTextItem(int, int)
     */
    private void addTextItem(int itemId, String text, boolean isRecovering) {
        // The checks run in this order, so a full spinner reports the count error even for null
        // text. On recovery the limit and duplicate checks are skipped because the items are
        // already stored.
        if (mapItemById.size() >= ITEM_MAX && isRecovering == false) {
            throw new IllegalArgumentException("total item count can not be over than " + ITEM_MAX);
        }
        if (text == null) {
            throw new IllegalArgumentException("text is null");
        }
        // Negative ids are rejected, so no item can use -1, the value meaning no current item.
        if (itemId < 0) {
            throw new IllegalArgumentException("id can not be negative");
        }

        if (isRecovering == false && mapItemById.get(itemId) != null) {
            throw new IllegalArgumentException("The Duplicated item ID");
        }

        ItemData item = (ItemData) mapItemById.get(itemId);
        if (!(isRecovering == true || (isRecovering == false && item == null))) {
            return;
        }

        if (item == null) {
            item = new ItemData();
            mapItemById.put(itemId, item);

            // The first item added to an empty spinner becomes the current item.
            if (mCurrentItem == -1) {
                mCurrentItem = itemId;
            }
        }

        // On recovery an existing item has its text set again and is resent.
        item.mText = text;

        ScupCommunicator communicator = getCommunicator();
        if (communicator == null) {
            return;
        }
        communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_ADD_ITEM_TEXT);
        communicator.packIntParam(itemId, true);
        communicator.packStringParam(text, false);
        communicator.send();
    }

    /**
     * Image counterpart of addTextItem, with the same checks and recovery rules. The item keeps
     * the bitmap and leaves mText null, which onRecovery uses to tell the two kinds apart.
     */
    private void addImageItem(int itemId, Bitmap bitmap, boolean isRecovering) {
        if (mapItemById.size() >= ITEM_MAX && isRecovering == false) {
            throw new IllegalArgumentException("total item count can not be over than " + ITEM_MAX);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Image is null");
        }
        if (itemId < 0) {
            throw new IllegalArgumentException("id can not be negative");
        }

        if (isRecovering == false && mapItemById.get(itemId) != null) {
            throw new IllegalArgumentException("The Duplicated item ID");
        }

        ItemData item = (ItemData) mapItemById.get(itemId);
        if (!(isRecovering == true || (isRecovering == false && item == null))) {
            return;
        }

        if (item == null) {
            item = new ItemData();
            mapItemById.put(itemId, item);

            if (mCurrentItem == -1) {
                mCurrentItem = itemId;
            }
        }

        // The bitmap id is sent together with the bitmap in the add command.
        long bitmapId = getBitmapId(bitmap);
        item.mBitmap = bitmap;

        ScupCommunicator communicator = getCommunicator();
        if (communicator == null) {
            return;
        }
        communicator.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_ADD_ITEM_IMAGE);
        communicator.packIntParam(itemId, true);
        communicator.packBitmapParam(bitmapId, bitmap, false);
        communicator.send();
    }

    @Override
    int getClassId() {
        return CLASS_ID;
    }

    /**
     * Handles a command from the peer addressed to this widget. A command for another class or
     * instance is logged and the offset is returned unchanged.
     */
    @Override
    int onCommand(int instanceId, int classId, int methodId, ByteBuffer commandQueue, int offset) {
        if (classId != CLASS_ID) {
            Log.e(TAG, "Dispatch failed. classId = " + CLASS_ID + ", dispatch classId = " + classId);
        } else if (instanceId != getId()) {
            Log.e(TAG, "Dispatch failed. instanceId = " + getId() + ", dispatch classId = " + instanceId);
        } else {
            switch (methodId) {
                case RECV_LISTENER:
                    // The returned offset tells the caller where reading continues, so each path
                    // must leave it past what it consumed. On an unexpected tag only the tag byte
                    // is skipped.
                    int dataType = ScupCommunicator.unpackDataType(commandQueue, offset);
                    if (dataType != ScupCommunicator.TYPE_INT) {
                        Log.e(TAG, "Command interpreter error. " + classId + ", " + methodId);
                        ++offset;
                        break;
                    }
                    // Tag 3 is followed by a 4-byte int. ++offset steps past the one-byte tag,
                    // then += 4 steps past the hash, leaving offset on the next tag.
                    int listenerHash = ScupCommunicator.unpackIntParam(commandQueue, ++offset);
                    offset += 4;

                    dataType = ScupCommunicator.unpackDataType(commandQueue, offset);
                    if (dataType != ScupCommunicator.TYPE_BYTE) {
                        Log.e(TAG, "Command interpreter error. " + classId + ", " + methodId);
                        ++offset;
                        break;
                    }
                    // With the first tag at offset o: the hash occupies o+1..o+4, the byte tag is
                    // at o+5, the event type at o+6, the id tag at o+7 and the item id at o+8.
                    byte eventType = ScupCommunicator.unpackByteParam(commandQueue, ++offset);
                    // skip the byte value and the data type of the following item id
                    offset += 2;

                    // Events carry back the hash that was sent when the listener was registered,
                    // so listeners are matched by hashCode. The click listener is tested first, so
                    // a change listener with the same hash would never be reached.
                    if (mClickListener != null && mClickListener.hashCode() == listenerHash) {
                        if (eventType == 0) {
                            int itemId = ScupCommunicator.unpackIntParam(commandQueue, offset);
                            offset += 4;
                            mClickListener.onClick(this, itemId);
                        }
                    } else if ((getDeviceVersionCode() <= 1 && mDefaultListener != null && mDefaultListener.hashCode() == listenerHash)
                            || (getDeviceVersionCode() > 1 && mChangeListener != null && mChangeListener.hashCode() == listenerHash)) {
                        // On devices with version code 1 or less, the peer echoes
                        // mDefaultListener's hash and the event is forwarded to mChangeListener.
                        // On newer devices the peer holds mChangeListener's own hash.
                        if (eventType == 0) {
                            int itemId = ScupCommunicator.unpackIntParam(commandQueue, offset);
                            offset += 4;
                            // mCurrentItem is updated before the callback, so getCurrentItemId()
                            // inside onChanged already returns the new id.
                            mCurrentItem = itemId;
                            if (mChangeListener != null) {
                                mChangeListener.onChanged(this, itemId);
                            }
                        }
                    } else {
                        Log.w(TAG, "Cannot found the listener id");
                    }
                    break;
                case RECV_SYNC_DATA:
                    dataType = ScupCommunicator.unpackDataType(commandQueue, offset);
                    if (dataType != ScupCommunicator.TYPE_INT) {
                        Log.e(TAG, "Command interpreter error. " + classId + ", " + methodId);
                        ++offset;
                        break;
                    }
                    // The peer reports its current item here. It replaces mCurrentItem without
                    // calling any listener.
                    mCurrentItem = ScupCommunicator.unpackIntParam(commandQueue, ++offset);
                    offset += 4;
                    break;
                default:
                    break;
            }
        }
        return offset;
    }

    /**
     * Resends all stored state to the peer once the connection is restored.
     */
    @Override
    void onRecovery() {
        super.onRecovery();
        // Direction goes first, as in the constructor. Items are then re-added with isRecovering,
        // so the count limit and the duplicate check do not reject ids that are already stored.
        setDirection(mStyle);
        ItemData item;
        for (int i = 0; i < mapItemById.size(); i++) {
            item = (ItemData) mapItemById.valueAt(i);
            if (item != null) {
                int key = mapItemById.keyAt(i);
                // An item with no text is re-added as an image, since the add methods set only one
                // of the two fields.
                if (item.mText != null) {
                    //Text Item
                    addTextItem(key, item.mText, true);
                } else {
                    //Image Item
                    addImageItem(key, item.mBitmap, true);
                }
            }
        }

        //Text color
        setTextColor(mTextColor, true);

        setClickListener(mClickListener);
        // Same split as in the constructor: older devices get the default listener's hash, newer
        // ones get the user's change listener.
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        } else {
            setChangeListener(mChangeListener);
        }

        setTextSize(mContentTextSize, true);
        setCirculationEnabled(mRotatable, true);

        // The current item is restored last, after every item exists on the peer, and only if it
        // still maps to an item. setCurrentItem throws for an unknown id, including -1 when the
        // spinner is empty.
        item = (ItemData) mapItemById.get(mCurrentItem);
        if (item != null) {
            setCurrentItem(mCurrentItem, true);
        }
    }

    /**************************************************************************
     *                           Inner classes for items
     **************************************************************************/

    /**
     * Content of a spinner item: either a text or a bitmap.
     * @hide
     */
    static class ItemData {
        /**
         * The add methods set exactly one of mText and mBitmap for each item.
         */
        String mText = null;
        Bitmap mBitmap = null;

        public ItemData() {
        }
    }
}
