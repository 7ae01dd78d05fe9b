/*
 * Static helpers used across the SDK. They cover credential validation, an MD5-then-Base64 digest,
 * input watchers for text fields, install and launch intents, full-width to half-width conversion,
 * and small properties files under external storage. The validators return a Pair of a pass flag
 * and a message, and the message is empty on success. readProperties and writeProperties back both
 * the notice-id check and the last-account file. They log I/O errors instead of throwing, so a
 * failed read gives empty Properties.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenravex.sdk.model.PayChannelList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

/**
 * Helpers shared by the platform SDK's screens and its requests.
 */
public class ZenravexSdkUtil {

	public static final String TAG = ZenravexSdkUtil.class.getSimpleName();

	/** 最近一次登录的帐号和密码，卸载重装后仍在 */
	private static final String ACCOUNT_FILE = "zenravex/account.dat";

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 密码：6-20位字母或数字 */
	public static Pair<Boolean, String> validatePassword(String password) {
		// Length is checked before the pattern. "abc_12" passes the 6-20 length check, then fails
		// the pattern because of the underscore.
		if (password == null || password.length() < 6 || password.length() > 20) {
			return new Pair<Boolean, String>(false, "请输入密码6-20字符");
		}
		if (!password.matches("^[0-9A-Za-z]+$")) {
			return new Pair<Boolean, String>(false, "密码只能是字母或数字");
		}
		return new Pair<Boolean, String>(true, "");
	}

	/** 帐号：以字母开头的6-10个字母或数字 */
	public static Pair<Boolean, String> validateAccount(String account) {
		// Trimming applies only to the match, so surrounding spaces still pass. "a12345" matches;
		// "1abcde" fails because it starts with a digit.
		if (account == null || !account.trim().matches("^[A-Za-z][0-9A-Za-z]{5,9}$")) {
			return new Pair<Boolean, String>(false, "请输入以字母开头的6-10个字符");
		}
		return new Pair<Boolean, String>(true, "");
	}

	public static String md5Base64(String text) {
		try {
			// The 16-byte MD5 digest always encodes to 24 Base64 characters, ending in "==".
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return new String(Base64.encodeBase64(digest), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/** 只允许输入字母和数字 */
	public static void addTextWatcher(EditText field) {
		field.addTextChangedListener(new PasswordInputWatcher(field, null));
	}

	/** 只允许输入字母和数字，有内容时显示清除按钮 */
	public static void bindTextWatcher(View clearButton, EditText field) {
		field.addTextChangedListener(new PasswordInputWatcher(field, clearButton));
	}

	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, for example an
		// application context.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws when the package is not installed, and the catch turns that
			// into false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// The intent is null when the package is missing or has no launcher activity; in that case
		// nothing is started.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** 全角字符转半角 */
	public static String toHalfWidth(String text) {
		if (text == null) {
			return null;
		}
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// U+3000 becomes an ASCII space. U+FF01-U+FF5E minus 0xFEE0 gives U+0021-U+007E, so
			// full-width Ａ (U+FF21) becomes A (U+0041).
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
				chars[i] = (char) (chars[i] - 0xFEE0);
			}
		}
		return new String(chars);
	}

	/**
	 * 公告是否已显示过：文件（外部存储下的相对路径）中记录的id与本次相同时返回true，否则记下本次id并返回false
	 */
	public static boolean checkNoticeId(Context context, String path, String key, String id) {
		// The path is relative to the external storage root.
		File file = new File(Environment.getExternalStorageDirectory(), path);
		Properties ids = readProperties(file);
		// A missing key reads as null and never equals id. So the first call for a key records the
		// id and returns false, and a repeat call with the same id returns true.
		if (id.equals(ids.getProperty(key))) {
			return true;
		}
		ids.setProperty(key, id);
		// A failed write is only logged, so the next call with the same id returns false again.
		writeProperties(file, ids);
		return false;
	}

	/** text中start之后到end（没有end时到末尾）的部分，没有start时返回null */
	public static String extractBetween(String text, String start, String end) {
		int from = text.indexOf(start);
		if (from < 0) {
			return null;
		}
		from += start.length();
		// The search for end starts after start, so extractBetween("a=1;b=2", "a=", ";") gives
		// "1".
		int to = text.indexOf(end, from);
		return to < 0 ? text.substring(from) : text.substring(from, to);
	}

	/** 渠道的可选金额（分，逗号分隔）换算成元 */
	public static List<String> parseScaledValues(PayChannelList channel) {
		List<String> values = new ArrayList<String>();
		for (String amount : channel.amounts.split(",")) {
			if (amount.trim().length() > 0) {
				// Integer division truncates, so "650,1000" gives ["6", "10"]. A non-numeric entry
				// throws NumberFormatException.
				values.add(String.valueOf(Integer.parseInt(amount.trim()) / 100));
			}
		}
		return values;
	}

	public static void saveAccount(String account, String password) {
		Properties properties = new Properties();
		properties.setProperty("account", account);
		properties.setProperty("password", password);
		// A fresh Properties object is written, so the file ends up holding only these two keys.
		writeProperties(new File(Environment.getExternalStorageDirectory(), ACCOUNT_FILE), properties);
	}

	/** 帐号和密码，没有保存过时返回null */
	public static Pair<String, String> readAccount() {
		Properties properties = readProperties(new File(Environment.getExternalStorageDirectory(), ACCOUNT_FILE));
		String account = properties.getProperty("account");
		// The saved entry is detected by the account key alone; the password may still come back
		// null.
		if (account == null) {
			return null;
		}
		return new Pair<String, String>(account, properties.getProperty("password"));
	}

	private static Properties readProperties(File file) {
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				// A missing file throws FileNotFoundException, an IOException, which is logged,
				// and the empty Properties is returned.
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtil.log(TAG, "read " + file + ": " + e.getMessage());
		}
		return properties;
	}

	private static void writeProperties(File file, Properties properties) {
		try {
			// The mkdirs result is ignored; if the folder cannot be created, FileOutputStream
			// throws and the error is logged.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogUtil.log(TAG, "write " + file + ": " + e.getMessage());
		}
	}
}
