/* Stand-in for the JPush SDK: no push server; it keeps the state the app gives it (initialised, stopped or resumed, push time, alias and tags) for the app and its tests to read. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	private static boolean inited, stopped;
	private static Set<Integer> pushDays;
	private static int pushStartHour, pushEndHour;
	private static String alias;
	private static Set<String> tags;

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Only sets a flag; the JPush SDK also registers with its push server.
	 */
	public static void init(Context context) {
		inited = true;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	/** Push runs once init has been called and until stopPush. */
	public static boolean isPushStopped(Context context) {
		return !inited || stopped;
	}

	public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
		pushDays = days;
		pushStartHour = startHour;
		pushEndHour = endHour;
	}

	public static Set<Integer> getPushDays() {
		return pushDays;
	}

	public static int getPushStartHour() {
		return pushStartHour;
	}

	public static int getPushEndHour() {
		return pushEndHour;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
