/*
 * Keeps a local copy of a list widget that is drawn on the remote side of a ScupCommunicator.
 * Setters validate their input and store the new value. When a communicator is present, they pack
 * a command with the dialog id, widget id, class id 5 and a function code, then send it; many skip
 * this when the stored value already matches. Per-item state lives in ItemData records keyed by
 * item id, with icons and button images in separate maps that removeItem and removeItemAll clear
 * alongside them. Most private setters take a recover flag that bypasses their change check, so
 * onRecovery can replay all stored state in a fixed order. onCommand parses incoming events,
 * updates selection flags and calls the click or button-state listener whose hashCode matches the
 * one carried in the event.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Set;

public class ScupListBox extends ScupWidgetBase {
    /**
     * Button type codes run from 0 to 6; ITEM_BUTTON_MAX (7) is the exclusive upper bound that
     * setItemButtonType checks.
     */
    public static final int ITEM_BUTTON_CHECK = 1;
    public static final int ITEM_BUTTON_MAX = 7;
    public static final int ITEM_BUTTON_MORE = 3;
    public static final int ITEM_BUTTON_NONE = 0;
    public static final int ITEM_BUTTON_RADIO = 2;
    public static final int ITEM_BUTTON_SLIDE = 5;
    /**
     * Button state codes index the six-slot arrays used for button images and button text colors;
     * ITEM_BUTTON_STATE_MAX (6) is the length those arrays must have.
     */
    public static final int ITEM_BUTTON_STATE_DISABLE = 2;
    public static final int ITEM_BUTTON_STATE_MAX = 6;
    public static final int ITEM_BUTTON_STATE_NORMAL = 0;
    public static final int ITEM_BUTTON_STATE_PUSH = 1;
    public static final int ITEM_BUTTON_STATE_SELECT_DISABLE = 5;
    public static final int ITEM_BUTTON_STATE_SELECT_NORMAL = 3;
    public static final int ITEM_BUTTON_STATE_SELECT_PUSH = 4;
    public static final int ITEM_BUTTON_TEXT = 4;
    public static final int ITEM_BUTTON_USER = 6;
    /**
     * Cap on stored items; addItem outside recovery and insertItem both refuse to go past 128.
     */
    public static final int ITEM_MAX = 128;
    /**
     * Item state codes index mItemBgColor and the two-slot background image arrays, with NORMAL in
     * slot 0 and PUSH in slot 1.
     */
    public static final int ITEM_STATE_MAX = 2;
    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_PUSH = 1;
    /**
     * Sent with every outgoing command and checked against each incoming event in onCommand.
     */
    private static final int CLASS_ID = 5;
    /**
     * Function codes name the remote operation in packCommand; FUNC_ON_ITEM_CLICK and
     * FUNC_SET_ITEM_BUTTON_STATE_LISTENER also arrive as incoming event codes in onCommand.
     */
    private static final int FUNC_ADD_ITEM = 16;
    private static final int FUNC_INSERT_ITEM = 17;
    private static final int FUNC_ON_ITEM_CLICK = 41;
    private static final int FUNC_REMOVE_ITEM = 42;
    private static final int FUNC_REMOVE_ITEM_ALL = 43;
    private static final int FUNC_SET_ITEM_BACKGROUND_COLOR = 37;
    private static final int FUNC_SET_ITEM_BACKGROUND_COLOR_ALL = 38;
    private static final int FUNC_SET_ITEM_BACKGROUND_COLOR_STATE = 39;
    private static final int FUNC_SET_ITEM_BACKGROUND_IMAGE = 34;
    private static final int FUNC_SET_ITEM_BACKGROUND_IMAGE_ALL = 35;
    private static final int FUNC_SET_ITEM_BACKGROUND_IMAGE_STATE = 36;
    private static final int FUNC_SET_ITEM_BUTTON_ENABLED = 47;
    private static final int FUNC_SET_ITEM_BUTTON_GROUP = 32;
    private static final int FUNC_SET_ITEM_BUTTON_IMAGE = 33;
    private static final int FUNC_SET_ITEM_BUTTON_SELECTION = 31;
    private static final int FUNC_SET_ITEM_BUTTON_STATE_LISTENER = 48;
    private static final int FUNC_SET_ITEM_BUTTON_TEXT = 27;
    private static final int FUNC_SET_ITEM_BUTTON_TEXT_COLOR = 28;
    private static final int FUNC_SET_ITEM_BUTTON_TEXT_COLOR_ALL = 29;
    private static final int FUNC_SET_ITEM_BUTTON_TEXT_COLOR_STATE = 30;
    private static final int FUNC_SET_ITEM_BUTTON_TYPE = 26;
    private static final int FUNC_SET_ITEM_ENABLED = 25;
    private static final int FUNC_SET_ITEM_ICON = 18;
    private static final int FUNC_SET_ITEM_LISTENER = 40;
    private static final int FUNC_SET_ITEM_MAIN_TEXT = 19;
    private static final int FUNC_SET_ITEM_MAIN_TEXT_COLOR = 20;
    private static final int FUNC_SET_ITEM_MAIN_TEXT_COLOR_ALL = 21;
    private static final int FUNC_SET_ITEM_MAIN_TEXT_SIZE_ALL = 45;
    private static final int FUNC_SET_ITEM_MAIN_TEXT_SIZE_ALL_PERCENT = 49;
    private static final int FUNC_SET_ITEM_SUB_TEXT = 22;
    private static final int FUNC_SET_ITEM_SUB_TEXT_COLOR = 23;
    private static final int FUNC_SET_ITEM_SUB_TEXT_COLOR_ALL = 24;
    private static final int FUNC_SET_ITEM_SUB_TEXT_SIZE_ALL = 46;
    private static final int FUNC_SET_ITEM_SUB_TEXT_SIZE_ALL_PERCENT = 50;
    private static final int FUNC_SET_SCROLL_ENABLED = 44;
    /**
     * Incoming-only event code that carries one item's selection flag, handled in onCommand.
     */
    private static final int RECV_SYNC_DATA = 3;
    private Bitmap mItemBgImage;
    /**
     * Matched by hashCode against the listener hash carried in incoming click events.
     */
    private ScupListBox$ItemClickListener mItemClickListener = null;
    private ScupListBox$ItemButtonStateChangeListener mItemButtonStateListener = null;
    /**
     * Its body is empty. On devices with version code 1 or lower its hashCode is what gets
     * registered remotely, and button events tagged with that hash are forwarded to
     * mItemButtonStateListener.
     */
    private ScupListBox$ItemButtonStateChangeListener mDefaultItemButtonStateListener = new ScupListBox$ItemButtonStateChangeListener() {
        public void onStateChange(ScupListBox listbox, int item, int button, boolean selected) {
        }
    };
    /**
     * Item records keyed by item id. Its size is the item count checked against ITEM_MAX, and its
     * ascending-key order is the replay order in onRecovery.
     */
    private final SparseArray mItemMapById = new SparseArray();
    /**
     * The constructor replaces both initial sizes through the setters, which range-check them and
     * send them when a communicator exists.
     */
    private float mItemMainTextSize = 9.8688f;
    private float mItemSubTextSize = 5.921f;
    /**
     * Bitmap id last sent for the all-states background image, compared to skip sending the same
     * image again.
     */
    private long mItemBgImageId = 0;
    /**
     * Per-state background image ids and bitmaps, kept for change detection and for replay.
     */
    private final long[] mItemStateBgImageId = new long[ITEM_STATE_MAX];
    private final Bitmap[] mItemStateBgImage = new Bitmap[ITEM_STATE_MAX];
    /**
     * Per item id, a six-slot array holding the Bitmaps last passed to setItemButtonImage,
     * replayed by onRecovery.
     */
    private final HashMap mItemButtonImage = new HashMap();
    /**
     * The key stays present, with a null value, once setItemIcon has been called for an item.
     */
    private final HashMap mItemIconImage = new HashMap();
    private int mItemMainTextColor = Color.WHITE;
    private int mItemSubTextColor = Color.GRAY;
    /**
     * Background color per item state (slot 0 normal, slot 1 push); the constructor sets black and
     * a fixed push color.
     */
    private final int[] mItemBgColor = new int[ITEM_STATE_MAX];
    /**
     * Button text color per button state; returned directly by getItemButtonTextColor.
     */
    private final int[] mItemButtonTextColor = new int[ITEM_BUTTON_STATE_MAX];

    public ScupListBox(ScupDialog dialog) {
        super(dialog, CLASS_ID);
        // Every one of the six button state slots starts at -1.
        for (int i = 0; i < this.mItemButtonTextColor.length; i++) {
            this.mItemButtonTextColor[i] = -1;
        }
        this.mItemBgColor[0] = Color.BLACK;
        this.mItemBgColor[1] = -12698823;
        // On version code 1 or lower the default listener's hash is registered once here, because
        // setItemButtonStateChangeListener never registers remotely on those devices.
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        }
        // These calls replace the field initializers and go through the same range check and
        // sending as any caller's.
        setItemMainTextSize(8.7212f);
        setItemSubTextSize(8.2894f);
        setBackgroundColorValue(0);
    }

    /**
     * Stores a new record and sends FUNC_ADD_ITEM. Outside recovery it rejects a full list, null
     * text, a negative id or an id already present. With recover set, the cap and duplicate checks
     * are skipped, an existing record is kept unchanged, and the command is re-sent with the given
     * text. Example: with 128 items stored, addItem(5, "a") throws, but onRecovery re-adding id 5
     * passes.
     */
    private void addItem(int id, String mainText, boolean recover) {
        if (this.mItemMapById.size() >= ITEM_MAX && !recover) {
            throw new IllegalArgumentException("total item count can not be over than " + ITEM_MAX);
        } else if (mainText == null) {
            throw new IllegalArgumentException("mainText can not be null");
        } else if (id < 0) {
            throw new IllegalArgumentException("id can not be negative");
        } else if (!recover && this.mItemMapById.get(id) != null) {
            throw new IllegalArgumentException("The Duplicated item ID");
        } else {
            ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(id);
            if (recover || data == null) {
                // A record is created only when none exists; during recovery the stored record and
                // its other fields stay as they are.
                if (data == null) {
                    ScupListBox$ItemData data2 = new ScupListBox$ItemData();
                    data2.mainText = mainText;
                    this.mItemMapById.put(id, data2);
                }
                ScupCommunicator comm = getCommunicator();
                if (comm != null) {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_ADD_ITEM);
                    comm.packIntParam(id, true);
                    comm.packStringParam(mainText, false);
                    comm.send();
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Registers the default listener's hashCode for button state events, or 0 after destroy has
     * cleared that listener; does nothing without a communicator.
     */
    private void setDefaultListener() {
        ScupCommunicator comm = getCommunicator();
        if (comm == null) {
            return;
        }
        if (this.mDefaultItemButtonStateListener != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_STATE_LISTENER);
            comm.packIntParam(this.mDefaultItemButtonStateListener.hashCode(), false);
            comm.send();
            return;
        }
        comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_STATE_LISTENER);
        comm.packIntParam(0, false);
        comm.send();
    }

    /**
     * Applies one image to every item state. The change check compares the getBitmapId result,
     * cast to int, with the last id sent, and recover forces the send. The Bitmap reference is
     * kept so onRecovery can replay it.
     */
    private void setItemBackgroundImage(Bitmap bitmap, boolean recover) {
        int bitmapId = (int) getBitmapId(bitmap);
        if (recover || this.mItemBgImageId != ((long) bitmapId)) {
            this.mItemBgImageId = (long) bitmapId;
            this.mItemBgImage = bitmap;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BACKGROUND_IMAGE_ALL);
                comm.packBitmapParam((long) bitmapId, bitmap, false);
                comm.send();
            }
        }
    }

    /**
     * Sets one image per item state. A differing id in any slot marks the whole set as changed;
     * then all slots are stored and sent together. Example: stored ids [4, 9] and new ids [4, 11]
     * differ in slot 1, so both slots are stored and one FUNC_SET_ITEM_BACKGROUND_IMAGE_STATE
     * command carries both.
     */
    private void setItemBackgroundImage(Bitmap[] bitmap, boolean recover) {
        if (bitmap == null || (bitmap != null && bitmap.length != ITEM_STATE_MAX)) {
            throw new IllegalArgumentException("Array size of bitmap must be 2");
        }
        int isSame = 1;
        int[] bitmapId = new int[bitmap.length];
        for (int i = 0; i < bitmapId.length; i++) {
            bitmapId[i] = (int) getBitmapId(bitmap[i]);
            if (this.mItemStateBgImageId[i] != ((long) bitmapId[i])) {
                isSame = 0;
            }
        }
        if (recover || isSame == 0) {
            for (int i2 = 0; i2 < bitmapId.length; i2++) {
                this.mItemStateBgImageId[i2] = (long) bitmapId[i2];
                this.mItemStateBgImage[i2] = bitmap[i2];
            }
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BACKGROUND_IMAGE_STATE);
                comm.packBitmapArrayParam(bitmapId, bitmap, false);
                comm.send();
            }
        }
    }

    /**
     * Sends the flag as byte 1 or 0, only when it changes or during recovery; an unknown item id
     * throws.
     */
    private void setItemButtonEnabled(int item, boolean enable, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (data.buttonEnabled != enable || recover) {
            data.buttonEnabled = enable;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                byte b;
                if (enable) {
                    b = (byte) 1;
                } else {
                    b = (byte) 0;
                }
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_ENABLED);
                comm.packIntParam(item, true);
                comm.packByteParam(b, false);
                comm.send();
            }
        }
    }

    /**
     * Stores the group id that setItemButtonSelected uses to clear selection on other items in the
     * same group; -1, the default, opts out of that clearing.
     */
    private void setItemButtonGroup(int item, int groupId, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (data.groupId != groupId || recover) {
            data.groupId = groupId;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_GROUP);
                comm.packIntParam(item, true);
                comm.packIntParam(groupId, false);
                comm.send();
            }
        }
    }

    /**
     * Gives an item custom images for all six button states. It first switches the item's button
     * type to ITEM_BUTTON_USER, which may send its own command. The new images are compared with
     * Bitmap.sameAs against the stored array; an empty slot or any differing image counts as a
     * change, and then all six are stored and sent with their ids.
     */
    private void setItemButtonImage(int item, Bitmap[] imgs, boolean recover) {
        if (imgs == null || (imgs != null && imgs.length != ITEM_BUTTON_STATE_MAX)) {
            throw new IllegalArgumentException("Array size of bitmap must be 6");
        } else if (this.mItemMapById.get(item) == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else {
            setItemButtonType(item, ITEM_BUTTON_USER);
            Bitmap[] tmp = (Bitmap[]) this.mItemButtonImage.get(item);
            // On the first call for this item, an all-empty slot array is created, so every slot
            // compares as changed.
            if (tmp == null) {
                tmp = new Bitmap[ITEM_BUTTON_STATE_MAX];
                for (int i = 0; i < tmp.length; i++) {
                    tmp[i] = null;
                }
                this.mItemButtonImage.put(item, tmp);
            }
            int isSame = 1;
            int[] imgIds = new int[imgs.length];
            for (int i2 = 0; i2 < imgIds.length; i2++) {
                imgIds[i2] = (int) getBitmapId(imgs[i2]);
                if (tmp[i2] == null) {
                    isSame = 0;
                } else if (tmp[i2] != null && !tmp[i2].sameAs(imgs[i2])) {
                    isSame = 0;
                }
            }
            if (isSame == 0 || recover) {
                for (int i3 = 0; i3 < imgIds.length; i3++) {
                    tmp[i3] = imgs[i3];
                }
                this.mItemButtonImage.put(item, tmp);
                ScupCommunicator comm = getCommunicator();
                if (comm != null) {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_IMAGE);
                    comm.packIntParam(item, true);
                    comm.packBitmapArrayParam(imgIds, imgs, false);
                    comm.send();
                }
            }
        }
    }

    /**
     * Selection is sent on every call, with no change check. Selecting an item whose groupId is
     * not -1 clears the local selected flag of every other item with the same group id; no
     * commands are sent for those items. Example: items 1, 2 and 3 are in group 7 and item 2 is
     * selected; selecting item 1 sets items 2 and 3 to false locally and sends one command for
     * item 1. Recovery skips the clearing, so each stored flag is replayed as it is.
     */
    private void setItemButtonSelected(int item, boolean selected, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else {
            data.selected = selected;
            if (!(recover || data.groupId == -1 || !selected)) {
                for (int i = 0; i < this.mItemMapById.size(); i++) {
                    ScupListBox$ItemData tmpData = (ScupListBox$ItemData) this.mItemMapById.valueAt(i);
                    if (!(tmpData == null || tmpData == data || tmpData.groupId != data.groupId)) {
                        tmpData.selected = false;
                    }
                }
            }
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                byte b;
                if (selected) {
                    b = (byte) 1;
                } else {
                    b = (byte) 0;
                }
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_SELECTION);
                comm.packIntParam(item, true);
                comm.packByteParam(b, false);
                comm.send();
            }
        }
    }

    /**
     * Does nothing when both the new and the stored text are null. Otherwise the button type is
     * switched to ITEM_BUTTON_TEXT first, so any type command goes out before the text command.
     */
    private void setItemButtonText(int item, String text, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (text != null || data.buttonText != null) {
            setItemButtonType(item, ITEM_BUTTON_TEXT);
            // A first text (stored null) is always sent. Later texts are sent only when they
            // differ by compareTo, or on recovery. A null text clears the stored one and sends "".
            if (data.buttonText == null || (data.buttonText != null && (recover || text == null || data.buttonText.compareTo(text) != 0))) {
                data.buttonText = text;
                ScupCommunicator comm = getCommunicator();
                if (comm != null) {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_TEXT);
                    comm.packIntParam(item, true);
                    comm.packStringParam(text == null ? "" : text, false);
                    comm.send();
                }
            }
        }
    }

    /**
     * The type must lie in 0..6. It is sent as a single byte, only on change or during recovery.
     */
    private void setItemButtonType(int item, int type, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (type < 0 || type >= ITEM_BUTTON_MAX) {
            throw new IllegalArgumentException("type is invalid");
        } else if (recover || data.buttonType != type) {
            data.buttonType = type;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_TYPE);
                comm.packIntParam(item, true);
                comm.packByteParam((byte) type, false);
                comm.send();
            }
        }
    }

    /**
     * Same pattern as setItemButtonEnabled, but for the whole item rather than its button.
     */
    private void setItemEnabled(int item, boolean enable, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (recover || data.enable != enable) {
            data.enable = enable;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                byte b;
                if (enable) {
                    b = (byte) 1;
                } else {
                    b = (byte) 0;
                }
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_ENABLED);
                comm.packIntParam(item, true);
                comm.packByteParam(b, false);
                comm.send();
            }
        }
    }

    /**
     * Icons are compared by reference, not content. Passing the same Bitmap object again sends
     * nothing, while an equal copy is re-sent. On the first call the stored value is null, so a
     * null image sends nothing unless recovering.
     */
    private void setItemIcon(int index, Bitmap image, boolean recover) {
        if (this.mItemMapById.get(index) == null) {
            throw new IllegalArgumentException("Invalid item ID");
        }
        Bitmap tmp = null;
        if (this.mItemIconImage.containsKey(index)) {
            tmp = (Bitmap) this.mItemIconImage.get(index);
        } else {
            this.mItemIconImage.put(index, null);
        }
        long bitmapId = getBitmapId(image);
        if (tmp != image || recover) {
            this.mItemIconImage.put(index, image);
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_ICON);
                comm.packIntParam(index, true);
                comm.packBitmapParam(bitmapId, image, false);
                comm.send();
            }
        }
    }

    /**
     * Sends when the stored text is null, when it differs by compareTo, or when recovery forces
     * it.
     */
    private void setItemMainText(int item, String text, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (text == null) {
            throw new IllegalArgumentException("mainText can not be null");
        } else if (data.mainText == null || (data.mainText != null && (recover || data.mainText.compareTo(text) != 0))) {
            data.mainText = text;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_MAIN_TEXT);
                comm.packIntParam(item, true);
                comm.packStringParam(text, false);
                comm.send();
            }
        }
    }

    /**
     * This color applies to every item's main text and is kept on the list box, not in ItemData.
     */
    private void setItemMainTextColor(int color, boolean recover) {
        if (this.mItemMainTextColor != color || recover) {
            this.mItemMainTextColor = color;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_MAIN_TEXT_COLOR_ALL);
                comm.packIntParam(color, false);
                comm.send();
            }
        }
    }

    /**
     * Accepts sizes above 0 and up to 70. Devices with version code below 2 receive the size
     * converted by percent2ScreenPoint under FUNC_SET_ITEM_MAIN_TEXT_SIZE_ALL; newer devices
     * receive the stored value unchanged under the _PERCENT code. The unconverted value is what
     * gets stored in both cases, so a replay converts it again.
     */
    private void setItemMainTextSize(float size, boolean recover) {
        if (size <= 0.0f || ((double) size) > 70.0d) {
            throw new IllegalArgumentException("size should be 0.1 ~ ScupWidgetBase.TEXT_SIZE_MAX value.");
        } else if (recover || this.mItemMainTextSize != size) {
            this.mItemMainTextSize = size;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                if (getDeviceVersionCode() < 2) {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_MAIN_TEXT_SIZE_ALL);
                    comm.packFloatParam(percent2ScreenPoint(this.mItemMainTextSize), false);
                } else {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_MAIN_TEXT_SIZE_ALL_PERCENT);
                    comm.packFloatParam(this.mItemMainTextSize, false);
                }
                comm.send();
            }
        }
    }

    /**
     * Like setItemMainText. Since null throws, sub text can be changed once set but never cleared.
     */
    private void setItemSubText(int item, String text, boolean recover) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data == null) {
            throw new IllegalArgumentException("Invalid item id");
        } else if (text == null) {
            throw new IllegalArgumentException("subText can not be null");
        } else if (data.subText == null || (data.subText != null && (recover || data.subText.compareTo(text) != 0))) {
            data.subText = text;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_SUB_TEXT);
                comm.packIntParam(item, true);
                comm.packStringParam(text, false);
                comm.send();
            }
        }
    }

    /**
     * Shared sub text color for all items, sent on change or during recovery.
     */
    private void setItemSubTextColor(int color, boolean recover) {
        if (this.mItemSubTextColor != color || recover) {
            this.mItemSubTextColor = color;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_SUB_TEXT_COLOR_ALL);
                comm.packIntParam(color, false);
                comm.send();
            }
        }
    }

    /**
     * Same range and version split as setItemMainTextSize, using the sub text function codes.
     */
    private void setItemSubTextSize(float size, boolean recover) {
        if (size <= 0.0f || ((double) size) > 70.0d) {
            throw new IllegalArgumentException("size should be 0.1 ~ ScupWidgetBase.TEXT_SIZE_MAX value.");
        } else if (recover || this.mItemSubTextSize != size) {
            this.mItemSubTextSize = size;
            ScupCommunicator comm = getCommunicator();
            if (comm != null) {
                if (getDeviceVersionCode() < 2) {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_SUB_TEXT_SIZE_ALL);
                    comm.packFloatParam(percent2ScreenPoint(this.mItemSubTextSize), false);
                } else {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_SUB_TEXT_SIZE_ALL_PERCENT);
                    comm.packFloatParam(this.mItemSubTextSize, false);
                }
                comm.send();
            }
        }
    }

    /**
     * Public entry point; applies full validation, including the 128-item cap and the duplicate-id
     * check.
     */
    public void addItem(int id, String mainText) {
        addItem(id, mainText, false);
    }

    /**
     * Drops the bitmap references and the default listener before the base teardown; a later
     * setDefaultListener would therefore register 0.
     */
    public void destroy() {
        for (int i = 0; i < this.mItemStateBgImageId.length; i++) {
            this.mItemStateBgImage[i] = null;
        }
        this.mItemBgImage = null;
        this.mDefaultItemButtonStateListener = null;
        super.destroy();
    }

    int getClassId() {
        return CLASS_ID;
    }

    /**
     * Each per-item getter reads the local ItemData and throws IllegalArgumentException for an id
     * that is not in the map.
     */
    public int getItemButtonGroup(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.groupId;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    public String getItemButtonText(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.buttonText;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    /**
     * Returns the internal array itself, so writing to it changes the stored colors without
     * sending anything.
     */
    public int[] getItemButtonTextColor() {
        return this.mItemButtonTextColor;
    }

    public int getItemButtonType(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.buttonType;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    public String getItemMainText(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.mainText;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    /**
     * Returns the last value set locally, whether or not it reached the remote side.
     */
    public int getItemMainTextColor() {
        return this.mItemMainTextColor;
    }

    public float getItemMainTextSize() {
        return this.mItemMainTextSize;
    }

    public String getItemSubText(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.subText;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    public int getItemSubTextColor() {
        return this.mItemSubTextColor;
    }

    public float getItemSubTextSize() {
        return this.mItemSubTextSize;
    }

    /**
     * item is a position from 0 up to the current count inclusive, and id is the key; the position
     * is only sent, because the local map is keyed by id. Checks run in this order: cap, negative
     * position, position past the count, negative id, null text, duplicate id. Example: with 3
     * items, insertItem(3, 10, "x") passes and insertItem(4, 10, "x") throws
     * IndexOutOfBoundsException.
     */
    public void insertItem(int item, int id, String mainText) {
        if (this.mItemMapById.size() >= ITEM_MAX) {
            throw new IllegalArgumentException("total item count can not be over than " + ITEM_MAX);
        } else if (item < 0) {
            throw new IllegalArgumentException("index can not be negative");
        } else if (item > this.mItemMapById.size()) {
            throw new IndexOutOfBoundsException("index can not be over than number of total item.");
        } else if (id < 0) {
            throw new IllegalArgumentException("id can not be negative");
        } else if (mainText == null) {
            throw new IllegalArgumentException("mainText can not be null");
        } else if (this.mItemMapById.get(id) != null) {
            throw new IllegalArgumentException("The Duplicated item ID");
        } else {
            if (this.mItemMapById.get(id) == null) {
                ScupListBox$ItemData data = new ScupListBox$ItemData();
                data.mainText = mainText;
                this.mItemMapById.put(id, data);
                ScupCommunicator comm = getCommunicator();
                if (comm != null) {
                    comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_INSERT_ITEM);
                    comm.packIntParam(item, true);
                    comm.packIntParam(id, true);
                    comm.packStringParam(mainText, false);
                    comm.send();
                }
            }
        }
    }

    public boolean isItemButtonEnabled(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.buttonEnabled;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    /**
     * The flag can also change through group clearing in setItemButtonSelected or through incoming
     * events in onCommand.
     */
    public boolean isItemButtonSelected(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.selected;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    public boolean isItemEnabled(int item) {
        ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.get(item);
        if (data != null) {
            return data.enable;
        }
        throw new IllegalArgumentException("Invalid item id");
    }

    /**
     * Parses one incoming event from data starting at offset and returns the offset just past what
     * was read. Each value is preceded by a one-byte type tag; ints take 4 bytes and bytes take 1.
     * Events for another widget id, a wrong class id or an unknown function code leave offset
     * unchanged, and the last two are logged.
     */
    int onCommand(int widgetId, int classId, int funcId, ByteBuffer data, int offset) {
        boolean selected = true;
        if (widgetId == getId()) {
            if (classId != CLASS_ID) {
                Log.e("CUP", "Dispatch failed. classId = 5, dispatch classId = " + classId);
            } else {
                switch (funcId) {
                    // Layout is int tag, item id, byte tag, flag, so a well-formed event advances
                    // offset by 7 (offset 20 returns 27). A wrong tag stops parsing just past that
                    // tag.
                    case RECV_SYNC_DATA: {
                        if (ScupCommunicator.unpackDataType(data, offset) != ScupCommunicator.TYPE_INT) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset++;
                            break;
                        }
                        int pos = offset + 1;
                        int itemId = ScupCommunicator.unpackIntParam(data, pos);
                        pos += 4;
                        if (ScupCommunicator.unpackDataType(data, pos) != ScupCommunicator.TYPE_BYTE) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset = pos + 1;
                            break;
                        }
                        pos++;
                        if (ScupCommunicator.unpackByteParam(data, pos) == 0) {
                            selected = false;
                        }
                        offset = pos + 1;
                        // Unknown ids are ignored; only the local flag changes, and no listener is
                        // called.
                        ScupListBox$ItemData itemData = (ScupListBox$ItemData) this.mItemMapById.get(itemId);
                        if (itemData != null) {
                            itemData.selected = selected;
                        }
                        break;
                    }
                    // Shared layout: listener hash (int), listener type (byte), item id (int),
                    // button (int), selected flag (byte). Five tags plus 4+1+4+4+1 bytes means a
                    // well-formed event advances offset by 19.
                    case FUNC_ON_ITEM_CLICK:
                    case FUNC_SET_ITEM_BUTTON_STATE_LISTENER: {
                        if (ScupCommunicator.unpackDataType(data, offset) != ScupCommunicator.TYPE_INT) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset++;
                            break;
                        }
                        int pos = offset + 1;
                        int listenerHash = ScupCommunicator.unpackIntParam(data, pos);
                        pos += 4;
                        if (ScupCommunicator.unpackDataType(data, pos) != ScupCommunicator.TYPE_BYTE) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset = pos + 1;
                            break;
                        }
                        pos++;
                        byte listenerType = ScupCommunicator.unpackByteParam(data, pos);
                        pos++;
                        if (ScupCommunicator.unpackDataType(data, pos) != ScupCommunicator.TYPE_INT) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset = pos + 1;
                            break;
                        }
                        pos++;
                        int itemId = ScupCommunicator.unpackIntParam(data, pos);
                        pos += 4;
                        if (ScupCommunicator.unpackDataType(data, pos) != ScupCommunicator.TYPE_INT) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset = pos + 1;
                            break;
                        }
                        pos++;
                        int button = ScupCommunicator.unpackIntParam(data, pos);
                        pos += 4;
                        if (ScupCommunicator.unpackDataType(data, pos) != ScupCommunicator.TYPE_BYTE) {
                            Log.e("CUP", "Command interpreter error. " + classId + ", " + funcId);
                            offset = pos + 1;
                            break;
                        }
                        pos++;
                        boolean buttonSelected = ScupCommunicator.unpackByteParam(data, pos) != 0;
                        offset = pos + 1;
                        // A click reaches the click listener only when its hashCode matches the
                        // event's hash and the type byte is 0; clicks do not update item
                        // selection.
                        if (funcId == FUNC_ON_ITEM_CLICK) {
                            if (this.mItemClickListener != null && this.mItemClickListener.hashCode() == listenerHash
                                    && listenerType == 0) {
                                this.mItemClickListener.onClick(this, itemId, button, buttonSelected);
                            }
                            break;
                        }
                        // The local selected flag is updated before any listener check, so it
                        // changes even when no listener matches.
                        ScupListBox$ItemData itemData = (ScupListBox$ItemData) this.mItemMapById.get(itemId);
                        if (itemData != null) {
                            itemData.selected = buttonSelected;
                        }
                        // Older devices report button state changes through the default listener
                        if (getDeviceVersionCode() <= 1) {
                            if (this.mDefaultItemButtonStateListener != null
                                    && this.mDefaultItemButtonStateListener.hashCode() == listenerHash
                                    && listenerType == 1 && this.mItemButtonStateListener != null) {
                                this.mItemButtonStateListener.onStateChange(this, itemId, button, buttonSelected);
                            }
                            break;
                        }
                        // Newer devices tag events with the hash registered by
                        // setItemButtonStateChangeListener, and type byte 1 is required.
                        if (this.mItemButtonStateListener != null
                                && this.mItemButtonStateListener.hashCode() == listenerHash && listenerType == 1) {
                            this.mItemButtonStateListener.onStateChange(this, itemId, button, buttonSelected);
                        }
                        break;
                    }
                    default:
                        Log.e("CUP", "Command interpreter error.(func id is invalid) " + classId + ", " + funcId);
                        break;
                }
            }
        }
        return offset;
    }

    /**
     * Replays all stored state with recover set, so the change checks are bypassed. The order is:
     * shared text colors, background image, text sizes, background colors, listeners, then items
     * in ascending id with their texts, enabled flag and button type and text, then icons. A
     * second item pass follows for selection, button enabled, type, text and group, and button
     * images come last. Items are re-added before any per-item command refers to them.
     */
    void onRecovery() {
        super.onRecovery();
        setItemMainTextColor(this.mItemMainTextColor, true);
        setItemSubTextColor(this.mItemSubTextColor, true);
        setItemBackgroundImage(this.mItemBgImage, true);
        setItemMainTextSize(this.mItemMainTextSize, true);
        setItemSubTextSize(this.mItemSubTextSize, true);
        // Goes through the public array setter, which has no change check and sends both slots.
        setItemBackgroundColor(this.mItemBgColor);
        setItemClickListener(this.mItemClickListener);
        // On version code 1 or lower, the default listener's hash is re-registered instead of the
        // user's listener.
        if (getDeviceVersionCode() <= 1) {
            setDefaultListener();
        } else {
            setItemButtonStateChangeListener(this.mItemButtonStateListener);
        }
        int i = 0;
        while (i < this.mItemMapById.size()) {
            ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.valueAt(i);
            int itemId = this.mItemMapById.keyAt(i);
            if (data != null) {
                addItem(itemId, data.mainText, true);
                // Only values that differ from the ItemData defaults are replayed.
                if (data.subText != null) {
                    setItemSubText(itemId, data.subText, true);
                }
                if (!data.enable) {
                    setItemEnabled(itemId, data.enable, true);
                }
                if (data.buttonType != ITEM_BUTTON_NONE) {
                    setItemButtonType(itemId, data.buttonType, true);
                }
                if (data.buttonText != null) {
                    setItemButtonText(itemId, data.buttonText, true);
                }
            }
            i++;
        }
        // Includes keys whose stored icon is null, for which setItemIcon is called with a null
        // image.
        for (Integer intValue : (Set<Integer>) this.mItemIconImage.keySet()) {
            int key = intValue.intValue();
            setItemIcon(key, (Bitmap) this.mItemIconImage.get(Integer.valueOf(key)), true);
        }
        // Selection is replayed with recover set, so group clearing does not alter the stored
        // flags of other items.
        for (i = 0; i < this.mItemMapById.size(); i++) {
            ScupListBox$ItemData data = (ScupListBox$ItemData) this.mItemMapById.valueAt(i);
            int itemId = this.mItemMapById.keyAt(i);
            if (data != null) {
                if (data.selected) {
                    setItemButtonSelected(itemId, data.selected, true);
                }
                if (!data.buttonEnabled) {
                    setItemButtonEnabled(itemId, data.buttonEnabled, true);
                }
                if (data.buttonType != ITEM_BUTTON_NONE) {
                    setItemButtonType(itemId, data.buttonType, true);
                }
                if (data.buttonText != null) {
                    setItemButtonText(itemId, data.buttonText, true);
                }
                if (data.groupId != -1) {
                    setItemButtonGroup(itemId, data.groupId, true);
                }
            }
        }
        // The stored array is passed back in; with recover set it is sent even though sameAs would
        // report every slot unchanged.
        for (Integer intValue : (Set<Integer>) this.mItemButtonImage.keySet()) {
            int key2 = intValue.intValue();
            setItemButtonImage(key2, (Bitmap[]) this.mItemButtonImage.get(Integer.valueOf(key2)), true);
        }
    }

    /**
     * index is an item id. Its data, icon and button images are removed.
     */
    public void removeItem(int index) {
        // Unknown ids throw before anything is removed. Removing the id from all three maps keeps
        // onRecovery from replaying the item, its icon or its button images.
        if (this.mItemMapById.get(index) == null) {
            throw new IllegalArgumentException("Invalid item ID");
        }
        this.mItemMapById.remove(index);
        this.mItemIconImage.remove(index);
        this.mItemButtonImage.remove(index);
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_REMOVE_ITEM);
            comm.packIntParam(index, false);
            comm.send();
        }
    }

    /**
     * Clears the item data map and the icon and button image maps.
     */
    public void removeItemAll() {
        // After this, onRecovery replays no items; shared colors, sizes, background images and
        // listeners are kept.
        this.mItemMapById.clear();
        this.mItemIconImage.clear();
        this.mItemButtonImage.clear();
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_REMOVE_ITEM_ALL);
            comm.packVoidParam();
            comm.send();
        }
    }

    /**
     * Sets both item states to one color and sends it on every call, with no change check.
     */
    public void setItemBackgroundColor(int color) {
        this.mItemBgColor[0] = color;
        this.mItemBgColor[1] = color;
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BACKGROUND_COLOR_ALL);
            comm.packIntParam(color, false);
            comm.send();
        }
    }

    /**
     * Requires exactly two colors (normal, push); they are copied into the stored array and sent
     * together as one array.
     */
    public void setItemBackgroundColor(int[] color) {
        if (color == null || (color != null && color.length != ITEM_STATE_MAX)) {
            throw new IllegalArgumentException("Array size of color must be 2");
        }
        this.mItemBgColor[0] = color[0];
        this.mItemBgColor[1] = color[1];
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BACKGROUND_COLOR_STATE);
            comm.packIntArrayParam(color, false);
            comm.send();
        }
    }

    /**
     * Resource-id overloads load through getBitmap or getString and then follow the same path as
     * the object overloads.
     */
    public void setItemBackgroundImage(int id) {
        setItemBackgroundImage(getBitmap(id));
    }

    public void setItemBackgroundImage(Bitmap img) {
        setItemBackgroundImage(img, false);
    }

    /**
     * The length is checked before loading, so a wrong-sized id array fails before any getBitmap
     * call.
     */
    public void setItemBackgroundImage(int[] ids) {
        if (ids == null || (ids != null && ids.length != ITEM_STATE_MAX)) {
            throw new IllegalArgumentException("Array size of bitmap must be 2");
        }
        Bitmap[] tmp = new Bitmap[ids.length];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = getBitmap(ids[i]);
        }
        setItemBackgroundImage(tmp);
    }

    public void setItemBackgroundImage(Bitmap[] bitmap) {
        setItemBackgroundImage(bitmap, false);
    }

    public void setItemButtonEnabled(int item, boolean enable) {
        setItemButtonEnabled(item, enable, false);
    }

    public void setItemButtonGroup(int item, int groupId) {
        setItemButtonGroup(item, groupId, false);
    }

    /**
     * Checks for six ids before loading each one through getBitmap.
     */
    public void setItemButtonImage(int item, int[] ids) {
        if (ids == null || (ids != null && ids.length != ITEM_BUTTON_STATE_MAX)) {
            throw new IllegalArgumentException("Array size of bitmap must be 6");
        }
        Bitmap[] tmp = new Bitmap[ids.length];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = getBitmap(ids[i]);
        }
        setItemButtonImage(item, tmp);
    }

    public void setItemButtonImage(int item, Bitmap[] imgs) {
        setItemButtonImage(item, imgs, false);
    }

    public void setItemButtonSelected(int item, boolean selected) {
        setItemButtonSelected(item, selected, false);
    }

    /**
     * On version code 1 or lower the listener is only stored: events arrive under the default
     * listener's hash and onCommand forwards them here. Otherwise the listener's hashCode (0 for
     * null) is registered and must match incoming events.
     */
    public void setItemButtonStateChangeListener(ScupListBox$ItemButtonStateChangeListener listener) {
        if (getDeviceVersionCode() <= 1) {
            this.mItemButtonStateListener = listener;
            return;
        }
        this.mItemButtonStateListener = listener;
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_STATE_LISTENER);
            comm.packIntParam(listener != null ? listener.hashCode() : 0, false);
            comm.send();
        }
    }

    public void setItemButtonText(int item, int id) {
        setItemButtonText(item, getString(id));
    }

    public void setItemButtonText(int item, String text) {
        setItemButtonText(item, text, false);
    }

    /**
     * Writes the color into all six state slots and sends one command; there is no change check.
     */
    public void setItemButtonTextColor(int color) {
        for (int state = 0; state < ITEM_BUTTON_STATE_MAX; state++) {
            this.mItemButtonTextColor[state] = color;
        }
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_TEXT_COLOR_ALL);
            comm.packIntParam(color, false);
            comm.send();
        }
    }

    /**
     * Requires six colors in ITEM_BUTTON_STATE order, copied into the stored array.
     */
    public void setItemButtonTextColor(int[] color) {
        if (color == null || (color != null && color.length != ITEM_BUTTON_STATE_MAX)) {
            throw new IllegalArgumentException("Array size of color must be 6");
        }
        for (int state = 0; state < ITEM_BUTTON_STATE_MAX; state++) {
            this.mItemButtonTextColor[state] = color[state];
        }
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_BUTTON_TEXT_COLOR_STATE);
            comm.packIntArrayParam(color, false);
            comm.send();
        }
    }

    public void setItemButtonType(int item, int type) {
        setItemButtonType(item, type, false);
    }

    /**
     * Registers the listener's hashCode, or 0 for null, on every call regardless of device
     * version; onCommand dispatches a click only when the event carries this hash.
     */
    public void setItemClickListener(ScupListBox$ItemClickListener listener) {
        this.mItemClickListener = listener;
        ScupCommunicator comm = getCommunicator();
        if (comm != null) {
            comm.packCommand(getDialogId(), getId(), CLASS_ID, FUNC_SET_ITEM_LISTENER);
            comm.packIntParam(listener != null ? listener.hashCode() : 0, false);
            comm.send();
        }
    }

    public void setItemEnabled(int item, boolean enable) {
        setItemEnabled(item, enable, false);
    }

    public void setItemIcon(int item, int id) {
        setItemIcon(item, getBitmap(id));
    }

    public void setItemIcon(int item, Bitmap image) {
        setItemIcon(item, image, false);
    }

    public void setItemMainText(int item, int id) {
        setItemMainText(item, getString(id));
    }

    public void setItemMainText(int item, String text) {
        setItemMainText(item, text, false);
    }

    public void setItemMainTextColor(int color) {
        setItemMainTextColor(color, false);
    }

    /**
     * Range checking to (0, 70] happens in the private overload.
     */
    public void setItemMainTextSize(float size) {
        setItemMainTextSize(size, false);
    }

    public void setItemSubText(int item, int id) {
        setItemSubText(item, getString(id));
    }

    public void setItemSubText(int item, String text) {
        setItemSubText(item, text, false);
    }

    public void setItemSubTextColor(int color) {
        setItemSubTextColor(color, false);
    }

    public void setItemSubTextSize(float size) {
        setItemSubTextSize(size, false);
    }
}
