package com.samsung.android.sdk.cup;

import android.os.RemoteException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the watch and for the CUP service app that the SDK binds with the action
 * com.samsung.android.sdk.cup.ScupService. It is not the real service: it answers the service
 * calls, keeps what the app puts on the watch (dialogs, widgets and their settings, toasts), and
 * plays the watch's side by sending connects, disconnects, clicks, Back and widget events back
 * through the callback, in the format that ScupCommunicator reads.
 */
public class StandInWatch extends IcupIPCInterface.Stub {
    public static final String ACTION = "com.samsung.android.sdk.cup.ScupService";
    public static final int CLASS_DIALOG = 1;
    public static final int CLASS_BUTTON = 2;
    private static final int FUNC_CREATE = 1;
    private static final int FUNC_DESTROY = 2;
    private static final int FUNC_DIALOG_UPDATE = 4;
    private static final int FUNC_DIALOG_TOAST = 5;
    private static final int FUNC_BUTTON_WIDTH = 16;
    private static final int FUNC_BUTTON_HEIGHT = 17;
    private static final int FUNC_BUTTON_COLORS = 18;
    private static final int FUNC_BUTTON_ICON = 19;
    private static final int FUNC_BUTTON_LISTENER = 20;
    private static final int FUNC_BUTTON_VISIBLE = 21;
    private static final int EVENT = 2;

    private final Map<String, String> mFeatures = new HashMap<String, String>();
    private final LinkedHashMap<Short, Screen> mScreens = new LinkedHashMap<Short, Screen>();
    private final List<String> mToasts = new ArrayList<String>();
    private IcupIPCCallback mCallback;
    private boolean mRegistered = false;

    /** An image as it came from the phone: its id and its PNG bytes (none for no image). */
    public static final class Image {
        public final int id;
        public final byte[] png;

        Image(int id, byte[] png) {
            this.id = id;
            this.png = png;
        }
    }

    /** One command the phone sent to a dialog or widget: its function id and parameters. */
    public static final class Command {
        public final int func;
        public final List<Object> params;

        Command(int func, List<Object> params) {
            this.func = func;
            this.params = params;
        }
    }

    /** A widget on the watch, with every setting sent to it since it was created. */
    public static final class Widget {
        public final short id;
        public final int classId;
        public final List<Command> commands = new ArrayList<Command>();

        Widget(short id, int classId) {
            this.id = id;
            this.classId = classId;
        }

        /** The parameters of the last command with this function id, or null. */
        public List<Object> last(int func) {
            for (int i = commands.size() - 1; i >= 0; i--) {
                if (commands.get(i).func == func) {
                    return commands.get(i).params;
                }
            }
            return null;
        }

        public boolean isVisible() {
            List<Object> visible = last(FUNC_BUTTON_VISIBLE);
            return visible != null && (Byte) visible.get(0) != 0;
        }
    }

    /** A dialog on the watch; its widgets in creation order. */
    public static final class Screen {
        public final short id;
        public final List<Command> commands = new ArrayList<Command>();
        public final LinkedHashMap<Short, Widget> widgets = new LinkedHashMap<Short, Widget>();

        Screen(short id) {
            this.id = id;
        }

        public List<Widget> visibleButtons() {
            List<Widget> buttons = new ArrayList<Widget>();
            for (Widget widget : widgets.values()) {
                if (widget.classId == CLASS_BUTTON && widget.isVisible()) {
                    buttons.add(widget);
                }
            }
            return buttons;
        }

        public int updates() {
            int count = 0;
            for (Command command : commands) {
                if (command.func == FUNC_DIALOG_UPDATE) count++;
            }
            return count;
        }
    }

    public StandInWatch() {
        mFeatures.put("VERSIONCODE", "2");
        mFeatures.put("MAJORVERSION", "1");
        mFeatures.put("MINORVERSION", "0");
        mFeatures.put("PATCHVERSION", "0");
        mFeatures.put("DIALOGSIZELIMIT", "65536");
        mFeatures.put("SCREENHEIGHT", "432");
    }

    public void setFeature(String name, String value) {
        mFeatures.put(name, value);
    }

    @Override
    public String getRemoteDeviceFeature(String feature) {
        String value = mFeatures.get(feature);
        return value != null ? value : "";
    }

    @Override
    public void setCallback(IcupIPCCallback callback, String name) {
        mCallback = callback;
    }

    /** Visibility 2 registers, 4 unregisters, 10 asks; 0 carries a widget command. */
    @Override
    public synchronized int sendCommand(ScupIPCCommand command) {
        switch (command.getCommand()) {
            case 2:
                mRegistered = true;
                return 1;
            case 4:
                mRegistered = false;
                return 1;
            case 10:
                return mRegistered ? 1 : 0;
            case 0:
                apply(command.getData());
                return 1;
            default:
                return 0;
        }
    }

    private void apply(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        short dialogId = in.getShort();
        short widgetId = in.getShort();
        int classId = in.get() & 0xFF;
        int func = in.get() & 0xFF;
        List<Object> params = new ArrayList<Object>();
        while (in.hasRemaining()) {
            params.add(readParam(in));
        }
        if (widgetId == 0 && func == FUNC_CREATE) {
            mScreens.remove(dialogId);
            mScreens.put(dialogId, new Screen(dialogId));
            return;
        }
        Screen screen = mScreens.get(dialogId);
        if (screen == null) {
            return;
        }
        if (widgetId == 0) {
            if (func == FUNC_DESTROY) {
                mScreens.remove(dialogId);
            } else if (func == FUNC_DIALOG_TOAST) {
                mToasts.add((String) params.get(0));
            } else {
                screen.commands.add(new Command(func, params));
            }
        } else if (func == FUNC_CREATE) {
            screen.widgets.put(widgetId, new Widget(widgetId, classId));
        } else if (func == FUNC_DESTROY) {
            screen.widgets.remove(widgetId);
        } else if (screen.widgets.containsKey(widgetId)) {
            screen.widgets.get(widgetId).commands.add(new Command(func, params));
        }
    }

    private static Object readParam(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case 1:
                return in.get();
            case 2:
                return in.getShort();
            case 3:
                return in.getInt();
            case 4:
                return in.getFloat();
            case 5:
                return new String(readBytes(in, in.getInt()), StandardCharsets.UTF_8);
            case 6:
                return readImage(in);
            case 7: {
                Image[] images = new Image[in.getInt()];
                for (int i = 0; i < images.length; i++) {
                    images[i] = readImage(in);
                }
                return images;
            }
            case 8: {
                int[] values = new int[in.getInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.getInt();
                }
                return values;
            }
            case 9:
                return null;
            default:
                throw new IllegalArgumentException("unknown parameter type " + type);
        }
    }

    private static Image readImage(ByteBuffer in) {
        int id = in.getInt();
        return new Image(id, readBytes(in, in.getInt()));
    }

    private static byte[] readBytes(ByteBuffer in, int length) {
        byte[] bytes = new byte[length];
        in.get(bytes);
        return bytes;
    }

    public synchronized boolean isRegistered() {
        return mRegistered;
    }

    /** The dialogs on the watch, oldest first; the last one is on top. */
    public synchronized List<Screen> screens() {
        return new ArrayList<Screen>(mScreens.values());
    }

    public synchronized Screen top() {
        Screen top = null;
        for (Screen screen : mScreens.values()) top = screen;
        return top;
    }

    public synchronized List<String> toasts() {
        return new ArrayList<String>(mToasts);
    }

    /** The watch links up with the phone. */
    public void connect() throws RemoteException {
        mCallback.onCommandReceive(new ScupIPCCommand(0x80000001, null, 0));
    }

    /** The link drops: the watch forgets what it showed until the phone replays it. */
    public void disconnect() throws RemoteException {
        synchronized (this) {
            mScreens.clear();
        }
        mCallback.onCommandReceive(new ScupIPCCommand(0x80000002, null, 0));
    }

    /** The user taps a button: the click goes back under the listener hash the button sent. */
    public void click(Screen screen, Widget button) throws RemoteException {
        sendEvent(screen.id, button.id, CLASS_BUTTON, EVENT, button.last(FUNC_BUTTON_LISTENER).get(0));
    }

    public void pressBack(Screen screen) throws RemoteException {
        sendEvent(screen.id, (short) 0, CLASS_DIALOG, EVENT);
    }

    /** Sends a widget event; Byte values go with tag 1 and Integer values with tag 3. */
    public void sendEvent(short dialogId, short widgetId, int classId, int eventId, Object... params)
            throws RemoteException {
        ByteBuffer out = ByteBuffer.allocate(6 + params.length * 5).order(ByteOrder.LITTLE_ENDIAN);
        out.putShort(dialogId).putShort(widgetId).put((byte) classId).put((byte) eventId);
        for (Object param : params) {
            if (param instanceof Byte) {
                out.put((byte) 1).put((Byte) param);
            } else {
                out.put((byte) 3).putInt((Integer) param);
            }
        }
        byte[] data = Arrays.copyOf(out.array(), out.position());
        mCallback.onCommandReceive(new ScupIPCCommand(0, data, data.length));
    }

    /** What the watch shows: each dialog and its visible buttons, then the toasts. */
    public synchronized String describe() {
        StringBuilder text = new StringBuilder();
        for (Screen screen : mScreens.values()) {
            List<Widget> buttons = screen.visibleButtons();
            text.append("dialog ").append(screen.id).append(": ").append(buttons.size()).append(" buttons\n");
            for (Widget button : buttons) {
                List<Object> height = button.last(FUNC_BUTTON_HEIGHT);
                List<Object> colors = button.last(FUNC_BUTTON_COLORS);
                List<Object> icon = button.last(FUNC_BUTTON_ICON);
                text.append("  button ").append(button.id)
                        .append(": width ").append(button.last(FUNC_BUTTON_WIDTH).get(0)).append('%')
                        .append(", height ").append(height != null && (Integer) height.get(0) == -1 ? "fill" : height)
                        .append(", colour ").append(colors == null ? "none"
                                : String.format("#%08X", ((int[]) colors.get(0))[0]))
                        .append(", icon ").append(icon == null ? "none"
                                : String.format("%08X (%d bytes)", ((Image) icon.get(0)).id, ((Image) icon.get(0)).png.length))
                        .append('\n');
            }
        }
        for (String toast : mToasts) {
            text.append("toast: ").append(toast).append('\n');
        }
        return text.toString();
    }
}
