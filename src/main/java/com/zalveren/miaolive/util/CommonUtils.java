/*
 * Collects static helpers for null-or-empty checks on text, lists and varargs, bulk dispose and
 * clear, list merging and saving fragment state. Two helpers keep state: a rapid-click guard held
 * in static fields, and a popup rule that records its decision in KvStore. The alias methods only
 * forward to the base checks.
 */
package com.zalveren.miaolive.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.model.Popup;
import com.zalveren.miaolive.model.User;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommonUtils {

    private static long lastClickTime;
    private static int lastClickViewId;

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return null;
        // Masks the middle four digits of any eleven-digit run, so 12345678901 becomes
        // 123****8901. Text with no such run comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    public static boolean allEmpty(CharSequence... strings) {
        if (strings != null && strings.length > 0) {
            for (CharSequence str : strings) {
                if (!isEmpty(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void disposeAll(Disposable... disposables) {
        if (disposables == null || disposables.length == 0)
            return;
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
        }
    }

    /**
     * A click counts as rapid only when it hits the same view id as the last accepted click,
     * within intervalTime of it. A rapid click does not move the timestamp, so with 500 ms, taps
     * at 0, 300 and 600 ms are accepted, rejected and accepted.
     */
    public static boolean isRapidClick(View view, long intervalTime) {
        final int viewId = view.getId();
        long nowTime = System.currentTimeMillis();
        if (Math.abs(nowTime - lastClickTime) < intervalTime && viewId == lastClickViewId) {
            return true;
        } else {
            lastClickTime = nowTime;
            lastClickViewId = viewId;
            return false;
        }
    }

    public static boolean isNotEmpty(final CharSequence str) {
        return !isEmpty(str);
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return !isListEmpty(list);
    }

    // Names the callers use for the checks above.
    public static boolean hasText(final CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean isStringNotEmpty(final CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean isValidLink(final CharSequence link) {
        return isNotEmpty(link);
    }

    public static <T> boolean hasElements(List<T> list) {
        return isListNotEmpty(list);
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return isListNotEmpty(list);
    }

    /**
     * Returns true only when at least one string is given and every one is non-empty. A single
     * null or empty element makes it false.
     */
    public static boolean anyNotEmpty(CharSequence... strings) {
        if (strings != null && strings.length != 0) {
            for (CharSequence str : strings) {
                if (!isNotEmpty(str)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static void saveFragmentState(FragmentManager fm, Bundle outState, Fragment fragment) {
        if (outState != null && fragment != null) {
            // The bundle key is the fragment's simple class name, so a second fragment of the same
            // class overwrites the first.
            fm.putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

    public static void clearAll(List... list) {
        if (list == null || list.length == 0)
            return;
        for (List v : list) {
            if (v != null)
                v.clear();
        }
    }

	public static <T> void addAllUnique(List<T> toList, List<T> fromList) {
		if(toList == null || fromList == null)
			return;
		for (T v : fromList){
			// contains uses equals, so an element equal to one already in toList is skipped.
			// Duplicates already inside toList stay.
			if (!toList.contains(v)){
				toList.add(v);
			}
		}
	}

	public static <T> void addAll(List<T> toList, List<T> fromList) {
		addAllUnique(toList, fromList);
	}


    public static boolean shouldShowPopup(Popup popup) {
        boolean isShow = false;
        if (popup.isShow()) {
            // Both keys start with the user idx, so each account keeps its own record. date
            // changes each day, and url changes with the image.
            String date = User.get().getIdx() + "_"+TimeUtil.formatNow("yyyy-MM-dd");
            String url = User.get().getIdx() + "_"+StringUtil.toKey(popup.getImageUrl());
            // adtype 2 always shows, 3 shows once per image, 1 shows once per day, and any other
            // type never shows.
            if (popup.getAdtype() == 2) {
                isShow = true;
            } else if (popup.getAdtype() == 3) {
                String localUrl = KvStore.getString( "custom_df_url", "");
                isShow = !TextUtils.equals(localUrl,url);
            } else if (popup.getAdtype() == 1) {
                String time = KvStore.getString("custom_df_time", "");
                isShow = !TextUtils.equals(time,date);
            }
            // Both records are overwritten whenever the popup is flagged to show, whatever its
            // type, so a type 1 popup also stores the url.
            KvStore.putString("custom_df_time", date);
            KvStore.putString("custom_df_url", url);
        }
        return isShow;
    }
}
