/*
 * Static Android helpers: number parsing that falls back to 0, connectivity and keyboard checks,
 * package version lookups, image URL builders and an HTTP User-Agent string. Both image URL
 * methods take the company code from the branch and the value of getLkC from the application
 * singleton, and join them under UniRequest's base URL. getUserAgent and getApplicationVersionCode
 * cache their first successful result in static fields, so later calls ignore the context passed
 * in.
 */
package com.talrilix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.CatalogModel;
import com.talrilix.objects.Product;

public class Utils {

    /**
     * Built once by getUserAgent inside a double-checked lock on Utils.class.
     */
    private static String httpUserAgent;

    /**
     * Returns 0 for null or unparsable input, so a caller cannot tell "0" from bad input; for
     * example "abc" gives 0.
     */
    public static double parseDouble(String num) {
        try {
            if (num != null)
                return Double.parseDouble(num);
        } catch (NumberFormatException e) {

        }
        return 0;
    }

    /**
     * Any exception from parsing, including a null argument, gives 0.
     */
    public static double parseFormatDouble(String num) {
        try {
           return Formatter.decimalFormat.parse(num).doubleValue();
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; with no
     * active network it returns false.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null)
            return activeNetwork.isConnected();
        return false;
    }
    
    /**
     * Hides the keyboard only when the view is attached to a window, because the window token is
     * null otherwise.
     */
    public static void closeKeyboard(View view) {
        if (view != null && view.getWindowToken() != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the saved "locale" preference equals "he", ignoring case; an unset
     * preference defaults to "en" and gives false.
     */
    public static boolean isSelectedLtrLanguage(Context context) {
        return ("he").equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("locale", "en"));
    }

    /**
     * The result is rounded to the nearest pixel, for example 3dp at density 1.5 gives 4.5, which
     * rounds to 5.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Stays null when the lookup fails, so the next call tries the lookup again.
     */
    private static Integer versionCode;
    
    public static int getApplicationVersionCode(Context context) {
        if (versionCode == null) { 
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception ex) {

            }
        }
        return versionCode == null ? 0 : versionCode;
    }

    /**
     * Returns the package name from PackageInfo, not the display label, or null if the lookup
     * fails.
     */
    public static String getApplicationName(Context context) {
        String applicationName = null;
        try {
            applicationName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception ex) {

        }
        return applicationName;
    }

    /**
     * The catalog number comes from getCode for CatalogItem and Product, or from getC for
     * SalesRecommendation; any other type, or null, gives null. The company code uses prt_company
     * when present and the branch's getC otherwise. Code 123 gives
     * ".../Prt_Pic/<company>/123.jpg?<millis>" for ImageSizeBig and "_123.jpg?<millis>" for other
     * sizes. The timestamp makes every call produce a different URL.
     */
    public static String formatItemImageURL(Object item, ImageSize size) {
        String companyCode = ComaxApplication.getInstance().getBranch().getPrt_company() != null ? ComaxApplication.getInstance().getBranch().getPrt_company() : ComaxApplication.getInstance().getBranch().getC();
        String catalogNum = null;
        if (item instanceof CatalogItem) {
            catalogNum = String.valueOf(((CatalogItem) item).getCode());
        } else if (item instanceof Product) {
            catalogNum = String.valueOf(((Product) item).getCode());
        } else if (item instanceof SalesRecommendation) {
            catalogNum = String.valueOf(((SalesRecommendation) item).getC());
        }

        if (catalogNum != null) {
            String url = String.format(UniRequest.getBaseUrl() + "Max2000Upload/%s/Prt_Pic/%s", ComaxApplication.getInstance().getLkC(), companyCode);
            // size must not be null, because switching on a null enum throws NullPointerException.
            switch(size) {
            case ImageSizeBig:
                url = String.format("%s/%s.jpg" + "?" + System.currentTimeMillis(), url, catalogNum);
                break;
            default:
                url = String.format("%s/_%s.jpg" + "?" + System.currentTimeMillis(), url, catalogNum);
            }

            return url;
        }
        return null;
    }

    /**
     * The first true flag picks the file name: pic1 gives "<code>.jpg", pic2 gives "_<code>.jpg"
     * and pic3 gives "__<code>.jpg". With no flag set the result is null, and an unsupported type
     * is logged and also yields null. Unlike formatItemImageURL, no timestamp is appended.
     */
    public static String formatModelImageURL(Object catalogItem) {
        if (catalogItem != null ) {
            String companyCode = ComaxApplication.getInstance().getBranch().getPrt_company() != null ? ComaxApplication.getInstance().getBranch().getPrt_company() : ComaxApplication.getInstance().getBranch().getC();
            String catalogNum = "";
            boolean swPic1, swPic2, swPic3;
            swPic1 = swPic2 = swPic3 = false;
            if ((catalogItem instanceof CatalogModel)) {
                CatalogModel model = (CatalogModel) catalogItem;
                swPic1 = model.isSwPic1();
                swPic2 = model.isSwPic2();
                swPic3 = model.isSwPic3();
                catalogNum = String.valueOf(model.getCode());
            } else if (catalogItem instanceof Product) {
                Product product = (Product) catalogItem;
                swPic1 = product.isSwPic1();
                swPic2 = product.isSwPic2();
                swPic3 = product.isSwPic3();
                catalogNum = String.valueOf(product.getCode());
            } else {
                Log.w("utils", "can't resolve url for type of modelObject:" + catalogItem.getClass().getName());
            }
            if (swPic1) {
                return String.format(UniRequest.getBaseUrl() + "Max2000Upload/%s/Prt_Degem/%s/%s.jpg", ComaxApplication.getInstance().getLkC(), companyCode, catalogNum);
            } else if (swPic2) {
                return String.format(UniRequest.getBaseUrl() + "Max2000Upload/%s/Prt_Degem/%s/_%s.jpg", ComaxApplication.getInstance().getLkC(), companyCode, catalogNum);
            } else if (swPic3) {
                return String.format(UniRequest.getBaseUrl() + "Max2000Upload/%s/Prt_Degem/%s/__%s.jpg", ComaxApplication.getInstance().getLkC(), companyCode, catalogNum);
            }
        }
        return null;
    }
    
    /**
     * Returns null when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    } 
    
    public static void showErrorDialog(Context context, String message, String title) {
        ExceptionDialog exceptionDialog = new ExceptionDialog(context, title, message, null);
        exceptionDialog.show();
    }
    
    /**
     * Returns a primitive 0.0 for null; getSafeDouble below does the same but returns a boxed
     * Double.
     */
    public static double getSaveDouble(Double number) {
        return number != null ? number : 0d;
    }
    
    public static Double getSafeDouble(Double number) {
        // Because the branches mix Double and int, the conditional is numeric: number is unboxed
        // and the result is boxed again, so null becomes 0.0.
        return number != null ? number : 0;
    }
    /**
     * A null value clears the text and leaves the colour unchanged. Values of zero or below turn
     * red, and the number is formatted to two decimals in the default locale, for example -3.456
     * becomes "-3.46" in red.
     */
    public static void formatTextViewValue(TextView textView, Double value) {
        String number = "";
        if (value != null) {
            textView.setTextColor(value <= 0 ? Color.RED : Color.BLACK);
            number = String.format("%.2f", value);
        }
        textView.setText(number);
    }
    
    /**
     * Counts only TextView and its subclasses; any other view, or null, gives false.
     */
    public static boolean hasViewData(View view) {
        boolean result = false;
        if (view != null && view instanceof TextView) {
            result = !TextUtils.isEmpty(((TextView) view).getText().toString());
        } 
        return result;
    }
    
    /**
     * Uses an absolute tolerance of 0.01, so 1.004 equals 1.0 but 1.02 does not.
     */
    public static boolean isEqualsDouble(double d1, double d2) {
        return Math.abs(d1 - d2) < 0.01;
    }
    
    /**
     * Produces "<label>/<versionName>(<versionCode>) (<model>; android version: <release>)"; if
     * the package lookup fails, the version parts are empty, giving "<label>/() (...)".
     */
    public static String getUserAgent(Context context) {
        if (httpUserAgent == null) {
            synchronized (Utils.class) {
                if (httpUserAgent == null) {
                    // The application's labelRes must point to a string resource, because
                    // getString is called with it directly.
                    String appName = context.getString(context.getApplicationInfo().labelRes);
                    String versionName = "";
                    String versionCode = "";
                    String manufacturer = Build.MODEL;
                    String androidVersion = Build.VERSION.RELEASE;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                0);
                        versionName = packageInfo.versionName;
                        versionCode = String.valueOf(packageInfo.versionCode);
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    httpUserAgent = String.format("%s/%s(%s) (%s; android" + " version: %s)", appName, versionName, versionCode, manufacturer, androidVersion);
                }
            }
        }

        return httpUserAgent;
    }
}
