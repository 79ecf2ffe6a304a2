package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * This class is used to display image items on the screen.
 *
 */
public class ScupThumbnailListBox extends ScupWidgetBase {

    static final int CLASS_ID = 7;
    private static final String TAG = ScupThumbnailListBox.class.getSimpleName();
    private static final byte FUNC_ADD_ITEM =  16;
    private static final byte FUNC_CHANGE_ITEM =  17;
    private static final byte FUNC_REMOVE_ITEM =  18;
    private static final byte FUNC_REMOVE_ITEM_ALL =  19;
    private static final byte FUNC_SHOW_SCROLL_BAR =  20;
    private static final byte FUNC_SET_THUMBNAIL_LISTENER =  21;
    private static final byte FUNC_SET_FOCUS_ITEM =  22;
    private static final byte FUNC_SET_FOCUS_BORDER_COLOR = 23;
    private static final byte FUNC_SET_FOCUS_BORDER_WIDTH = 24;
    private static final byte RECV_THUMBNAIL_LISTENER = 2;
    /**
     * Limit on stored items. addItem rejects more unless forceAdd is set, which onRecovery uses
     * when it resends.
     */
    public static final int ITEM_MAX = 128;

    private ScupThumbnailListBox.ClickListener mListener = null;
    private int mFocusBorderColor = 0;
    /**
     * Id of the focused item, or the no-focus value: 0 on device version 1 or lower, -1 on later
     * versions.
     */
    private int mCurrentFocusId = 0;
    /**
     * Every added item in insertion order. onRecovery resends from it, and removeItem uses its
     * order to pick the next focus.
     */
    private final ArrayList mItemDataList = new ArrayList();

    public ScupThumbnailListBox(ScupDialog dialog) {
        super(dialog, CLASS_ID);
        super.setBackgroundColorValue(0);
        int version = super.getDeviceVersionCode();
        // Devices of version 1 or lower get the border color sent at once and use 0 as the
        // no-focus id. Newer devices use -1.
        if(version <= 1){
            this.setFocusBorderColor(mFocusBorderColor, true);
            mCurrentFocusId = 0;
        }else {
            mCurrentFocusId = -1;
        }
    }

    /**
     * Adds a new {@code id} and {@code item} pairs to the {@code ScupThumbnailListBox}. If the {@code id}
     * is already in use and {@code forceAdd} is {@code false}, this method will throw an
     * {@link IllegalArgumentException}.
     *
     * @param id The unique ID value to identify an item
     *
     * @param item The bitmap image to represent image item. <br>
     *
     * @param forceAdd Whether to skip the item count and duplicate checks and resend the item.
     *
     * @throws IllegalArgumentException if {@code id} is already in use by this {@code ScupThumbnailListBox},
     *             if {@code id} is negative, if {@code item} is {@code null} or if the item count limit is reached.
     *
     */
    private void addItem(int id, Bitmap item, boolean forceAdd) {
        // The count limit applies only without forceAdd, so resending 128 stored items on recovery
        // does not throw.
        if(mItemDataList.size() >= ITEM_MAX && forceAdd == false){
            throw new IllegalArgumentException("total item count can not be over than 128");
        } if( item == null ){
            throw new IllegalArgumentException("The bitmap image is null.");
        } else if( id < 0 ){
            throw new IllegalArgumentException("id can not be negative");
        }

        boolean isDuplicated = false;

        ItemData temp = null;
        // Linear scan by id. Because duplicates are rejected without forceAdd, at most one entry
        // per id is kept.
        for(int i =0; i < mItemDataList.size() ; i++){
            temp = (ItemData)mItemDataList.get(i);
            if(temp != null && id == temp.id){
                isDuplicated = true;
                break;
            }
        }
        if (forceAdd == false && isDuplicated ){
            throw new IllegalArgumentException("The Duplicated item ID");
        }
        // With forceAdd, an existing id is sent to the device again without a second local entry.
        // This is how onRecovery restores items.
        if (forceAdd || isDuplicated == false){
            long handle;
            if ( isDuplicated == false) {
                temp = new ItemData();
                temp.id = id;
                temp.item = item;
                mItemDataList.add(temp);
            }

            handle = super.getBitmapId(item);

            // Without a communicator only the local list changes. The stored entry still lets
            // onRecovery send it later.
            ScupCommunicator communicator = super.getCommunicator();
            if (communicator != null) {
                communicator.packCommand(super.getDialogId(), super.getId(),
                    CLASS_ID, FUNC_ADD_ITEM);
                communicator.packIntParam(id, true);
                communicator.packBitmapParam(handle, item, false);
                communicator.send();
            }
        }
    }

    /**
     * Adds a new {@code id} and {@code imageId} pairs to the {@code ScupThumbnailListBox}. If the {@code id}
     * is already in use, this method will throw an {@link IllegalArgumentException}.
     * @param id The unique ID value to identify an item
     * @param imageId The image resource of an item. <br>
     * @throws IllegalArgumentException if {@code id} is already in use by this {@code ScupThumbnailListBox}.
     */
    public void addItem(int id, int imageId) {
        Bitmap bitmap = super.getBitmap(imageId);
        this.addItem(id, bitmap);
    }

    /**
     * Adds a new {@code id} and {@code item} pairs to the {@code ScupThumbnailListBox}. If the {@code id}
     * is already in use, this method will throw an {@link IllegalArgumentException}.
     *
     * @param id The unique ID value to identify an item.
     *
     * @param item The bitmap image to represent image item. <br>
     *
     * @throws IllegalArgumentException if {@code id} is already in use by this {@code ScupThumbnailListBox}.
     *
     */
    public void addItem(int id, Bitmap item) {
        this.addItem(id, item, false);
    }

    /**
     * Disposes the {@code ScupThumbnailListBox}.
     */
    public void destroy() {
        super.destroy();
    }

    int getClassId() {
        return CLASS_ID;
    }

    /**
     * Returns the border color of the focused item of the {@code ScupThumbnailListBox}.
     *
     * @return The border color
     */
    public int getFocusBorderColor() {
        return this.mFocusBorderColor;
    }

    /**
     * Returns the id of focused item of the {@code ScupThumbnailListBox}.
     *
     * @return The id
     */
    public int getFocusItem() {
        return this.mCurrentFocusId;
    }

    /**
     * Parses an event from the device. Each parameter is a one-byte data type followed by its
     * value. The returned offset is where parsing stopped, which is short of the message end when
     * a check fails.
     */
    int onCommand(int instanceId, int classId, int functionId, ByteBuffer b, int offset) {
        if (classId != CLASS_ID) {
            Log.e(TAG, "Dispatch failed. classId = " + CLASS_ID + ", dispatch classId = " + classId);
            return offset;
        } else if (instanceId != getId()) {
            Log.e(TAG, "Dispatch failed. instanceId = " + getId() + ", dispatch classId = " + instanceId);
            return offset;
        }

        // Skips the data type of the listener id, which is not checked.
        ++offset; //dataType
        switch (functionId) {

        case RECV_THUMBNAIL_LISTENER:
            int listenerId = ScupCommunicator.unpackIntParam(b, offset);
            offset += 4;

            // Type 1 must precede the listener type byte. Any other type aborts parsing.
            if (ScupCommunicator.unpackDataType(b, offset++) != ScupCommunicator.TYPE_BYTE) {
                Log.e(TAG, "Command interpreter error. " + classId + ", " + functionId);
                break;
            }

            byte listenerType = ScupCommunicator.unpackByteParam(b, offset);
            // skips the byte value and the data type of the following item id
            offset += 2;

            // Events are matched by the hashCode sent in setClickListener. Events for a replaced
            // or cleared listener are dropped.
            if (mListener == null || mListener.hashCode() != listenerId) {
                break;
            }

            // Type 0 is a click. The focus is set before onClick runs, so getFocusItem inside the
            // callback returns the clicked id.
            if (listenerType == 0) {
                int id = ScupCommunicator.unpackIntParam(b, offset);
                offset += 4;

                mCurrentFocusId = id;
                mListener.onClick(this, id);
                break;
            }
            Log.i(TAG, "Thumb Listener : Id isn't equal. " + mListener.hashCode()
                    + "/" + listenerId);
            break;
        }
        return offset;
    }

    /**
     * Replays the state to the device after the base class recovers: items in stored order, then
     * listener, focus and border color.
     */
    void onRecovery() {
        ItemData temp = null;
        super.onRecovery();
        for(int i = 0; i < mItemDataList.size(); i++){
            temp = (ItemData) mItemDataList.get(i);
            if(temp != null){
                // forceAdd resends entries already in the list, skipping the count and duplicate
                // checks.
                this.addItem(temp.id, temp.item, true);
            }
        }

        this.setClickListener(mListener);
        int version = super.getDeviceVersionCode();
        // Focus is resent only when it differs from this version's no-focus value. setFocusItem
        // would throw for 0 or -1 if no item has that id.
        int noFocusId = 0;
        if(version > 1){
            noFocusId = -1;
        }

        if(this.mCurrentFocusId != noFocusId){
            this.setFocusItem(this.mCurrentFocusId, true);
        }
        // Always forced, so the device gets the color even when it equals the stored value.
        this.setFocusBorderColor(mFocusBorderColor, true);

    }

    /**
     * Removes the item associated with the specified id from the {@code ScupThumbnailListBox} if it exist.
     *
     * @param id The id of item what want to delete.
     *
     * @throws IllegalArgumentException if the specified {@code id} is not used by this
     *             {@code ScupThumbnailListBox}.
     */
    public void removeItem(int id) {
        // Unknown ids throw before the list or focus changes.
        boolean found = false;

        int index = -1;
        ItemData temp;
        for(int i =0; i < mItemDataList.size() ; i++){
            temp = (ItemData)mItemDataList.get(i);
            if(temp != null && id == temp.id){
                index = i;
                found = true;
                break;
            }
        }
        if(found == true){
            // When the focused item is removed, focus moves to the next item. From the last item
            // it wraps to the first, and with no items left it takes the no-focus value. Example:
            // ids 5, 8, 9 with focus on 9. Removing 9 moves focus to 5.
            if(id == mCurrentFocusId){
                if(index == mItemDataList.size() - 1){
                    if(mItemDataList.size() == 1){
                        int version = super.getDeviceVersionCode();
                        if(version <= 1){
                            mCurrentFocusId = 0;
                        }else {
                            mCurrentFocusId = -1;
                        }
                    }else{
                        mCurrentFocusId = ((ItemData)mItemDataList.get(0)).id;
                    }
                }else{
                    mCurrentFocusId = ((ItemData)mItemDataList.get(index + 1)).id;
                }
            }
        }else{
            throw new IllegalArgumentException("id is invalid");
        }

        // index is still valid because the focus update above only reads the list.
        mItemDataList.remove(index);

        ScupCommunicator communicator = super.getCommunicator();
        if (communicator != null) {
            communicator.packCommand(super.getDialogId(), super.getId(),
                    CLASS_ID, FUNC_REMOVE_ITEM);
            // Only the removed id is sent. The new focus id is not sent.
            communicator.packIntParam(id, false);
            communicator.send();
        }
    }

    /**
     * Removes all items from the {@code ScupThumbnailListBox}.
     */
    public void removeItemAll() {
        // The list and focus are reset locally even when there is no communicator.
        mItemDataList.clear();
        int version = super.getDeviceVersionCode();
        if(version <= 1){
            mCurrentFocusId = 0;
        }else {
            mCurrentFocusId = -1;
        }

        ScupCommunicator communicator = super.getCommunicator();
        if (communicator != null) {
            communicator.packCommand(super.getDialogId(), super.getId(),
                    CLASS_ID, FUNC_REMOVE_ITEM_ALL);
            communicator.packVoidParam();
            communicator.send();
        }
    }

    /**
     * Registers a click listener to this {@code ScupThumbnailListBox}.
     * @param listener
     *            The click listener that will be notified when an item of this
     *            {@code ScupThumbnailListBox} is clicked.
     */
    public void setClickListener(ScupThumbnailListBox.ClickListener listener) {
        // Stored before sending so onRecovery can register it again. The device knows the listener
        // only by its hashCode, and 0 means none.
        mListener = listener;

        ScupCommunicator communicator = super.getCommunicator();
        if (communicator != null) {
            communicator.packCommand(super.getDialogId(), super.getId(),
                    CLASS_ID, FUNC_SET_THUMBNAIL_LISTENER);
            if(mListener != null){
                communicator.packIntParam(mListener.hashCode(), false);
            }else{
                communicator.packIntParam(0, false);
            }
            communicator.send();
        }
    }

    private void setFocusBorderColor(int color, boolean forceSet) {
        // Sends only on change unless forced. The constructor and onRecovery force it so the
        // device gets a value that equals the stored one.
        if (mFocusBorderColor != color || forceSet == true) {
            mFocusBorderColor = color;

            ScupCommunicator communicator = super.getCommunicator();
            if (communicator != null) {
                communicator.packCommand(super.getDialogId(), super.getId(),
                    CLASS_ID, FUNC_SET_FOCUS_BORDER_COLOR);
                communicator.packIntParam(color, false);
                communicator.send();
            }
        }
    }

    /**
     * Sets the border color of focused item.
     *
     * @param color The border color
     */
    public void setFocusBorderColor(int color) {
        setFocusBorderColor(color, false);
    }

    /**
     * Sets the item to be focused.
     * @param id The id of item to be focused.
     *
     * @throws IllegalArgumentException if the specified {@code id} is not used by this
     *             {@code ScupThumbnailListBox}.
     */
    private void setFocusItem(int id, boolean forceSet) {
        // check  id validity
        boolean isRightId = false;
        // Focus may only go to an id in the list. The no-focus values 0 and -1 are rejected unless
        // an item has that id.
        for(int i =0; i < mItemDataList.size() ; i++){
            ItemData temp = (ItemData)mItemDataList.get(i);
            if(temp != null && temp.id == id){
                isRightId = true;
            }
        }
        if(isRightId == false){
            throw new IllegalArgumentException("id is invalid");
        }

        //change focus item id and update it
        if (forceSet == true || id != getFocusItem()) {
            mCurrentFocusId = id;

            ScupCommunicator communicator = super.getCommunicator();
            if (communicator != null) {
                communicator.packCommand(super.getDialogId(), super.getId(),
                    CLASS_ID, FUNC_SET_FOCUS_ITEM);
                communicator.packIntParam(id, false);
                communicator.send();
            }
        }
    }

    /**
     * Sets the item to be focused.
     * @param id The id of item to be focused.
     *
     * @throws IllegalArgumentException if the specified {@code id} is not used by this
     *             {@code ScupThumbnailListBox}.
     */
    public void setFocusItem(int id) {
        setFocusItem(id, false);
    }

    public interface ClickListener {
        void onClick(ScupThumbnailListBox listBox, int id);
    }
}
