/*
 * Listens for telephony signal-strength changes and keeps the latest reading in signalPercent as a
 * static value from 0 to 100. start registers a PhoneStateListener with the system
 * TelephonyManager. Each callback passes through onStrength to updateSignal, which scales a GSM
 * level or a CDMA dBm reading to that percentage.
 */
package app.mars.signal;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**信号监听类*/
public class SignalMonitor {
	
	/**上下文*/
	public static Context appContext = null;

    /**
     * Starts at 10000, outside the 0 to 100 range that updateSignal produces, until the first
     * callback arrives.
     */
    public static long signalPercent = 10000;
	
	/**启动信号监听*/
	public static void start(Context context) {
		appContext = context;
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener phoneStateListener = new PhoneStateListener()
        {
	    @Override
	    public void onSignalStrengthsChanged(SignalStrength signalStrength)
	    {
		super.onSignalStrengthsChanged(signalStrength);
	    	SignalMonitor.onStrength(signalStrength);
		}
	    };
	      tm.listen(phoneStateListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
	/** 当有变化时 */
    public static void onStrength(SignalStrength signalStrength) {
    	updateSignal(signalStrength);
    }
	
	/**
	 * 更新信号强度
	 */
	public static void updateSignal(SignalStrength signalStrength) {
		int signalStrengthDbm = 0;
		if (signalStrength.isGsm()) {
			signalStrengthDbm = signalStrength.getGsmSignalStrength();
		} else {
			// CDMA dBm is shifted and halved onto the same scale as the GSM level: -113 gives 0,
			// and -51 gives 31.
			signalStrengthDbm = ((signalStrength.getCdmaDbm() + 113) / 2);
		}
		
		// A GSM level of 99 gives 0 instead of being scaled.
		if (signalStrength.isGsm() && signalStrengthDbm == 99) {
			signalPercent = 0;
		} else {
			// Worked through: level 15 gives 48, level 31 gives 100, and anything higher is capped
			// at 100 below.
			signalPercent = (long) (signalStrengthDbm * 3.2258065f);
	
			// when signal strength is greater than 100, set to 100
			signalPercent = (signalPercent > 100) ? 100 : signalPercent;
			signalPercent = (signalPercent >= 0) ? signalPercent : 0;
		}
	}

}
