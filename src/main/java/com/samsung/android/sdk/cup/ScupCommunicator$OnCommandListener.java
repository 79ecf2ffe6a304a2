package com.samsung.android.sdk.cup;

/**
 * Listener type that ScupServiceCommunicator.setListener takes.
 */
interface ScupCommunicator$OnCommandListener {
}
