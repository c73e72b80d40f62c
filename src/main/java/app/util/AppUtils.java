/*
 * Static helpers for the app: string concatenation through StringBuilder, Android resource-id
 * lookup by name with view search, empty-text checks, and copying session values from the
 * ComaxApplication singleton into requests and mail settings. The helpers share no state of their
 * own; the session helpers read the singleton each time they are called, so they use whatever
 * customer, branch and login values it holds at that moment.
 */
package app.util;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.utils.UniRequest;
import com.sun.mail.util.PropUtil;

import java.util.ArrayList;

import javax.mail.Session;
import javax.mail.Header;

//Helpers
public final class AppUtils {

// Primitive/Collections Helpers
    public static int addByteToList(byte value, ArrayList arr, int index, int distracted) {
        // Boxes the byte onto the end of the raw list; index is not used for placement, only
        // advanced, so index 3 with distracted 1 returns 4.
        arr.add(Byte.valueOf(value));
        return index + distracted;
    }

    public static Object getFromEnd(ArrayList<?> arrayList, int subInt) {
        // subInt is added to the size, so it must be negative: -1 gives the last element, while 0
        // or anything below -size throws IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() + subInt);
    }

    public static void setTextColorFromResource(Context context, int textColor, TextView textView) {
        // textColor is a color resource id, resolved to a color value here, not a raw ARGB value.
        textView.setTextColor(context.getResources().getColor(textColor));
    }

// Android Helpers
    public static int getResourceId(SearchView searchView, String resourceName, String resourceFolder, String packageName) {
        // getIdentifier returns 0 when nothing matches; a fully qualified name such as
        // package:type/entry lets folder and package be null.
        return searchView.getContext().getResources().getIdentifier(resourceName, resourceFolder, packageName);
    }

    public static View findViewByResource(Context context, String resourceName, String resourceFolder, String packageName, View view) {
        // Callers should expect null when the name resolves to no view inside this hierarchy.
        return view.findViewById(context.getResources().getIdentifier(resourceName, resourceFolder, packageName));
    }

    public static View findSearchViewByResource(SearchView searchView, String resourceName, String resourceFolder, String packageName) {
        return searchView.findViewById(searchView.getContext().getResources().getIdentifier(resourceName, resourceFolder, packageName));
    }

    public static boolean isEditTextEmpty(EditText editText) {
        // Only zero-length text counts as empty; a field holding spaces is not empty.
        return editText.getText().toString().isEmpty();
    }

    public static boolean isTextViewEmpty(TextView textView) {
        // Same rule as isEditTextEmpty: whitespace-only text is not empty.
        return textView.getText().toString().isEmpty();
    }

// Session Helpers
    public static String getCustomerCode() {
        return ComaxApplication.getInstance().getCustomer().getCode();
    }

// String Helpers
    public static String concatWithInt(String concatString, int concatInt){
        // append(int) writes the decimal form, so ("page", 3) gives "page3"; a null prefix throws
        // in the StringBuilder constructor.
        StringBuilder stringBuilder =  new StringBuilder(concatString).append(concatInt);
        return stringBuilder.toString();
    }

    public static String concatWithLong(String concatString, long concatLong){
        StringBuilder stringBuilder =  new StringBuilder(concatString).append(concatLong);
        return stringBuilder.toString();
    }

    public static String concatStrings(String concatString1, String concatString2){
        // Unlike the builder-based helpers, a null operand here becomes the text "null" instead of
        // throwing.
        return concatString1 + concatString2;
    }

    public static String concatThreeStrings(String concatString1, String concatString2, String concatString3){
        StringBuilder stringBuilder =  new StringBuilder(concatString1).append(concatString2).append(concatString3);
        return stringBuilder.toString();
    }

    public static String concatIntAndString(String concatString1, int concatInt, String concatString2) {
        // ("id=", 5, ";") gives "id=5;".
        StringBuilder stringBuilder =  new StringBuilder(concatString1).append(concatInt).append(concatString2);
        return stringBuilder.toString();
    }

    public static String appendIntAndString(StringBuilder stringBuilder, int concatInt, String concatString) {
        // The caller's builder is modified in place, so repeated calls keep adding to the same
        // text.
        stringBuilder.append(concatInt);
        stringBuilder.append(concatString);
        return stringBuilder.toString();
    }

    public static String appendStrings(StringBuilder stringBuilder, String concatString1, String concatString2) {
        stringBuilder.append(concatString1);
        stringBuilder.append(concatString2);
        return stringBuilder.toString();
    }

    public static StringBuilder newStringBuilder(String initString) {
        // Appending rather than passing to the constructor turns a null into "null" instead of
        // throwing.
        return new StringBuilder().append(initString);
    }

    public static StringBuilder newStringBuilderWithIntAndString(String initString, int builderInt, String builderString) {
        return new StringBuilder(initString).append(builderInt).append(builderString);
    }

    public static StringBuilder newStringBuilderWithPair(String initString1, String initString2) {
        return new StringBuilder().append(initString1).append(initString2);
    }


// Logging and Request Helpers
    public static void logError(String errorLine, RemoteException exception, String exceptionTag){
        StringBuilder errorBuilder = new StringBuilder(errorLine).append(exception);
        // The exception is appended through its toString, which gives its class name and message.
        Log.e(exceptionTag, errorBuilder.toString());
    }

    public static void addSessionInfo(UniRequest request, String lkC, String SWSql, String userC, String brC){
        // The parameter strings are the line keys; each value is read from the singleton, and the
        // four lines are added in this order.
        request.addLine(lkC, ComaxApplication.getInstance().getLkC());
        request.addLine(SWSql, ComaxApplication.getInstance().getSwSQL());
        request.addLine(userC, ComaxApplication.getInstance().getUserC());
        request.addLine(brC, ComaxApplication.getInstance().getBranch().getC());
    }

// Email Helpers
    public static void addMailHeader(String headerName, String headerValue, ArrayList<Header> internetHeaders) {
        internetHeaders.add(new Header(headerName, headerValue));
    }

    public static boolean getMailBooleanProperty(String getProperty1, String getProperty2, String getProperty3, Session session, boolean getBoolean) {
        // The property name is the three parts joined, so "mail.", "smtp" and ".auth" give
        // "mail.smtp.auth".
        StringBuilder propertyBuilder = new StringBuilder(getProperty1);
        propertyBuilder.append(getProperty2);
        propertyBuilder.append(getProperty3);
        String propertyStr = propertyBuilder.toString();
        // getBoolean is returned when the session does not set that property.
        return PropUtil.getBooleanSessionProperty(session, propertyStr, getBoolean);
    }
}
