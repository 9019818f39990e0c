/*
 * Reads the default display's DisplayMetrics through the window service on every call and derives
 * sizes from them, and also has a helper that closes the soft keyboard. The display helpers branch
 * on ppi = (int)(density * 160) and on the shorter screen side. Screens at 120 or 240 ppi whose
 * short side is exactly 320 px take a special path in the dip/pix conversions, the fixed-height
 * helper and the physical-size report. Nothing is kept between calls.
 */
package com.bribetor.oilfieldenet.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class AndroidDevice{
	/**
	 * Holds a width/height pair fixed at construction; there are no setters.
	 */
	public static class ScreenMetrics {
		private int mMetricsX;
		private int mMetricsY;
		
		public int getMetricsX() {
			return mMetricsX;
		}

		public int getMetricsY() {
			return mMetricsY;
		}
		
		public ScreenMetrics(int x, int y) {
			mMetricsX = x;
			mMetricsY = y;
		}
	}

    // ============================================================== 
    // 用于dip/pix的相互转换工作 
    // ============================================================== 

    public final static int getPixFromDip(final int dip, final Context context) {
        // The value is divided by density only on the special screens; every other screen returns
        // it unchanged. Example: density 1.5, short side 320, dip 30 gives ceil(30 / 1.5 - 0.1) =
        // ceil(19.9) = 20. The -0.1 lets a result up to 0.1 above a whole number round down to it.
        DisplayMetrics dm = new DisplayMetrics();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Using the shorter side makes the test independent of orientation; when both sides are
        // equal it takes the width.
        int lenght = (screenWidth > screenHeight) ? dm.heightPixels : dm.widthPixels;
        // Densities 0.75, 1.0 and 1.5 give 120, 160 and 240. The cast truncates, so density 1.33
        // gives 212 and reaches the default branch.
        int ppi = (int) (dm.density * 160);

        switch (ppi) {
            case 120 : {
                if (lenght == 320) {
                    return (int) (Math.ceil((dip / dm.density) - 0.1));
                } else {
                    return dip;
                }
            }
            case 240 : {
                if (lenght == 320) {
                    return (int) (Math.ceil((dip / dm.density) - 0.1));
                } else {
                    return dip;
                }
            }
            default : {
                return dip;
            }
        }
    }

    public final static int getDipFromPix(final int pix, final Context context) {
        // The special case is the inverse of getPixFromDip. The special screens return the input,
        // and other 120 or 240 ppi screens multiply by density, e.g. 100 × 1.5 = 150, ceil(149.9)
        // = 150. Any other ppi returns the input.
        DisplayMetrics dm = new DisplayMetrics();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int lenght = (screenWidth > screenHeight) ? dm.heightPixels : dm.widthPixels;
        int ppi = (int) (dm.density * 160);

        switch (ppi) {
            case 120 : {
                if (lenght == 320) {
                    return pix;
                } else {
                    return (int) (Math.ceil((pix * dm.density) - 0.1));
                }
            }
            case 240 : {
                if (lenght == 320) {
                    return pix;
                } else {
                    return (int) (Math.ceil((pix * dm.density) - 0.1));
                }
            }
            default : {
                return pix;
            }
        }
    }

    public final static int getDocorHeight(final Context context){
        // Special screens get the fixed 25. Other screens scale 25 by density and round up, e.g.
        // density 1.5 gives ceil(37.5) = 38.
        if (isMetricsScalar(context)) {
            return 25;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            return (int) (Math.ceil(dm.density * 25));
        }
    }

    public final static boolean isMetricsScalar(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int screenLenght = (screenWidth > screenHeight) ? dm.heightPixels : dm.widthPixels;
        int ppi = (int) (dm.density * 160);

        // The conversion methods repeat this same test inline, so changing it here alone leaves
        // them out of step.
        switch (ppi) {
            case 120 : {
                if (screenLenght == 320) {
                    return true;
                } else {
                    return false;
                }
            }
            case 240 : {
                if (screenLenght == 320) {
                    return true;
                } else {
                    return false;
                }
            }
            default : {
                return false;
            }
        }
    }
    
    public final static ScreenMetrics getMetrics(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Both sides are multiplied by density and truncated: 480 × 800 at density 1.5 yields 720
        // × 1200.
        return new ScreenMetrics((int) (dm.widthPixels * dm.density), (int) (dm.heightPixels * dm.density));
    }
    
    public final static ScreenMetrics getPhysicalMetrics(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // x is always the shorter side and y the longer one, whatever the orientation.
        int lenght1 = (screenWidth > screenHeight) ? dm.heightPixels : dm.widthPixels;
        int lenght2 = (screenWidth < screenHeight) ? dm.heightPixels : dm.widthPixels;
        int ppi = (int) (dm.density * 160);

        // Only ppi 120, 160 and 240 return a value; any other density returns null, which callers
        // must check. Special screens scale by density with the same -0.1 ceiling, e.g. 320 × 533
        // at 1.5 gives 480 × ceil(799.4) = 480 × 800. All other cases report raw pixels.
        switch (ppi) {
            case 120 : {
                if (lenght1 == 320) {
                    return new ScreenMetrics((int)Math.ceil((lenght1 * dm.density) - 0.1), (int)Math.ceil((lenght2 * dm.density) - 0.1));
                } else if(lenght1 == 240){
                    return new ScreenMetrics(lenght1, lenght2);
                } else {
                	return new ScreenMetrics(lenght1, lenght2);
                }
            }
            case 160 : {
                if (lenght1 == 320) {
                	return new ScreenMetrics(lenght1, lenght2);
                } else {
                	return new ScreenMetrics(lenght1, lenght2);
                }
            }
            case 240 : {
                if (lenght1 == 320) {
                    return new ScreenMetrics((int)Math.ceil((lenght1 * dm.density) - 0.1), (int)Math.ceil((lenght2 * dm.density) - 0.1));
                } else if(lenght1 == 480){
                	return new ScreenMetrics(lenght1, lenght2);
                } else {
                	return new ScreenMetrics(lenght1, lenght2);
                }
            }
            default : {
            	return null;
            }
        }
    }
    
    public static void hideInputMethod(final Activity ac) {
		InputMethodManager imm = ((InputMethodManager) ac
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// The window token comes from the focused view, so when nothing has focus no keyboard is
		// hidden.
		if (imm != null && ac.getCurrentFocus()!= null) {
			IBinder ib = ac.getCurrentFocus().getWindowToken();
			imm.hideSoftInputFromWindow(ib, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
