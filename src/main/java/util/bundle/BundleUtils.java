/*
 * Small helpers for strings, Bundles and lists. appendChar writes into the caller's builder, so
 * that builder keeps the added text.
 */
package util.bundle;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BundleUtils {

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The number goes after the text: appendInt(7, "id") returns "id7".
     */
    public static String appendInt(int prefix, String body) {
        StringBuilder builder = new StringBuilder(body);
        builder.append(prefix);
        return builder.toString();
    }

    public static String appendChar(StringBuilder builder, String all, char degree) {
        builder.append(all);
        builder.append(degree);
        return builder.toString();
    }

    /**
     * Stores arrayList under the boxed key i, replacing any earlier list, then starts a new list
     * of capacity n that holds tag.
     */
    public static ArrayList putAndNewList(int i, HashMap hashMap, ArrayList arrayList, int n, String tag) {
        hashMap.put(i, arrayList);
        ArrayList newArrayList = new ArrayList(n);
        newArrayList.add(tag);
        return newArrayList;
    }
}
