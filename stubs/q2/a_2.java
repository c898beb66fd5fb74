package q2;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's app open ad service. Call 4 (show) reads the activity wrapper and the
 * callback holder from the parcel, reports the ad shown, then dismissed on the main looper as if
 * the person closed it. Nothing is drawn.
 */
public final class a_2 {
    public Parcel W() {
        return Parcel.obtain();
    }

    public void Y(Parcel parcel, int code) throws RemoteException {
        try {
            parcel.setDataPosition(0);
            IBinder activity = parcel.readStrongBinder();
            IBinder holder = parcel.readStrongBinder();
            if (code != 4 || !(activity instanceof o2.b_2) || !(holder instanceof g_2)) {
                throw new RemoteException("Unknown call " + code);
            }
            n2.a_2 callback = ((g_2) holder).a;
            callback.J();
            new Handler(Looper.getMainLooper()).post(callback::H);
        } finally {
            parcel.recycle();
        }
    }
}
