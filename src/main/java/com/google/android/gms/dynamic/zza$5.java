/*
 * Click listener that, on each tap, starts an activity from the intent GooglePlayServicesUtil.zzbc
 * builds for the stored error code, using the context captured at construction.
 */
package com.google.android.gms.dynamic;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class zza$5 implements View.OnClickListener {
    final Context zzrn;
    final int zzamY;

    zza$5(Context context, int errorCode) {
        this.zzrn = context;
        this.zzamY = errorCode;
    }

    @Override
    public final void onClick(View v) {
        this.zzrn.startActivity(GooglePlayServicesUtil.zzbc(this.zzamY));
    }
}
