package com.samsung.android.sdk.cup;

import android.content.Context;

import java.net.BindException;

/**
 * Wraps the shared communicator for a context. It reports binding through onReady, and link
 * changes through onConnect and onDisconnect.
 */
public class ScupDevice {
    /**
     * State of device is connected.
     */
    public static final int STATE_CONNECTED        = 0;
    /**
     * State of device is disconnected.
     */
    public static final int STATE_DISCONNECTED     = 1;
    /**
     * State of device is disabled.
     */
    public static final int STATE_DISABLE          = 2;

    private static final String TAG                = ScupDevice.class.getSimpleName();
    private final Context mContext;
    private final ScupCommunicator mCom;
    final ScupDevice.ConnectionListener mDeviceListener;
    boolean mConnected;

    /**
     * Interface definition for a callback to be invoked when the device connection is changed.
     */
    public interface ConnectionListener {
        /**
         * Called upon a device is ready.
         */
        void onReady();
        
        /**
         * Called upon a device is connected.
         */
        void onConnect();
        
        /**
         * Called upon a device is disconnected.
         */
        void onDisconnect();
    }
    
    /**
     * Constructor of ScupDevice
     * @param context The application context.
     * @param listener Register a callback to be invoked when the device is connected or disconnected.
     */
    public ScupDevice(Context context, ConnectionListener listener) {
        // Initialization is checked before the arguments, so an uninitialized Scup fails with
        // IllegalStateException even for null arguments.
        if (!Scup.isInitialized()) {
            throw new IllegalStateException("Scup is not initialized");
        }

        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        mContext = context;

        mConnected = false;
        mCom = ScupCommunicatorFactory.getCommunicator(mContext);
        // Registered before binding is attempted, so a later onBind reaches this device. Callbacks
        // check mDeviceListener for null because it is assigned afterwards.
        mCom.setOnDeviceListener(mCommunicatorListener);

        mDeviceListener = listener;

        // Already bound: onReady runs synchronously inside the constructor. Otherwise it arrives
        // later through onBind.
        if (mCom.isBinded()) {
            mDeviceListener.onReady();
        } else {
            // A failed connect is only logged. The constructor still returns, and isConnected
            // reports STATE_DISABLE.
            if (!mCom.connect("")) {
                try {
                    throw new BindException("cannot bind service.");
                } catch (BindException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Get dialog resource limit size
     */
    public int getDialogResourceLimitSize() {
        if (!mCom.isBinded()) {
            throw new IllegalStateException("not binded");
        }
        
        // Returns 0 when the feature value is not an integer.
        int sizeLimit = 0;
        try {
            sizeLimit = Integer.parseInt(mCom.getRemoteDeviceFeature("DIALOGSIZELIMIT"));
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        
        return sizeLimit;
    }

    /**
     * Returns the API version of the remote device.
     *<p>
     */
    public int getVersionCode() {
        if (!mCom.isBinded()) {
            throw new IllegalStateException("not binded");
        }

        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(mCom.getRemoteDeviceFeature("VERSIONCODE"));
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        
        return versionCode;
    }
    
    /**
     * Returns the version of the remote device.
     *<p>
     */
    public String getVersionName() {
        if (!mCom.isBinded()) {
            throw new IllegalStateException("not binded");
        }

        String versionName = "";
        try {
            // Joins three feature values with dots. Example: "1", "2", "0" gives "1.2.0".
            versionName = mCom.getRemoteDeviceFeature("MAJORVERSION") + "." +
                    mCom.getRemoteDeviceFeature("MINORVERSION") + "." +
                    mCom.getRemoteDeviceFeature("PATCHVERSION");
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        
        return versionName;
    }
    
    /**
     * Returns the connectivity state of the remote device.
     * @returns
     * {@link #STATE_CONNECTED} <br/>
     * {@link #STATE_DISCONNECTED} <br/>
     * {@link #STATE_DISABLE} <br/>
     */
    public int isConnected() {
        // Binding takes precedence: unbound gives STATE_DISABLE whatever mConnected holds.
        if (mCom.isBinded()) {
            return mConnected ? STATE_CONNECTED : STATE_DISCONNECTED;
        } else {
            return STATE_DISABLE;
        }
    }

    /**
     * Returns the registration state of the host device in the remote device.
     */
    public boolean isRegistered() {
        // Unbound always gives false without contacting the service.
        return mCom.isBinded() ? ((ScupServiceCommunicator) mCom).isRegistered() : false;
    }
    
    /**
     * Register the host device in the remote device.
     */    
    public boolean register() {
        return mCom.isBinded() ? ((ScupServiceCommunicator) mCom).setVisibility(true) : false;
    }
    
    /**
     * Unregister the host device in the remote device.
     */
    public boolean unregister() {       
        return mCom.isBinded() ? ((ScupServiceCommunicator) mCom).setVisibility(false) : false;
    }
    
    private final ScupCommunicator.OnDeviceListener mCommunicatorListener = new ScupCommunicator.OnDeviceListener() {
        @Override
        public int onBind() {
            if (mDeviceListener != null) mDeviceListener.onReady();
            return 0;
        }

        @Override
        public int onConnect() {
            // mConnected changes before the client is notified, so isConnected() inside onConnect
            // reports STATE_CONNECTED.
            mConnected = true;
            if (mDeviceListener != null) mDeviceListener.onConnect();
            return 0;
        }

        @Override
        public int onDisconnect() {
            // Likewise, isConnected() inside onDisconnect reports STATE_DISCONNECTED.
            mConnected = false;
            if (mDeviceListener != null) mDeviceListener.onDisconnect();
            return 0;
        }
    };
}
