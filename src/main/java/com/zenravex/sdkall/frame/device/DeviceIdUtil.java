/*
 * Produces and persists device identifiers and reads typed values from the application's manifest
 * meta-data. getImsi is the main path: it looks for a subscriber id in a file on external storage,
 * then in preferences, then from the telephony service, and last from getDeviceId. Whichever
 * source answers is copied to the other stores through saveImsi and writeEncodedFile, both in the
 * reversible encode/decode format. The meta-data readers all catch every exception and fall back
 * to a fixed default instead of throwing.
 */
package com.zenravex.sdkall.frame.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;

import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdkall.frame.config.AppConfig;

public class DeviceIdUtil
{
  public static String[] cachedParts = null;
  private static final Pattern digitPattern = Pattern.compile("\\d+");

  /**
   * The 36-character random UUID has hyphens at indexes 8, 13, 18 and 23; the substrings skip
   * exactly those, giving 32 hex characters.
   */
  public static String generateUuid() {
    String uuid = UUID.randomUUID().toString();
    String formattedUuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    return formattedUuid;
  }

  /**
   * Returns the telephony device id, or "hash_" plus a fresh generateUuid value when that id is
   * null or empty, so a new random value is made on every such call.
   */
  public static String getDeviceId(Context context) {
    TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
    String deviceId = tm.getDeviceId();

    if ((deviceId == null) || ("".equals(deviceId))) {
      return "hash_" + generateUuid();
    }

    return deviceId;
  }

  /** Reads a string meta-data value and drops its first two characters; "-1" when missing. */
  public static String getMetaDataTrimmed(Context context, String mateKey) {
    // Stays "-1" when the key is null or empty, when the value is missing (the substring call
    // throws and is caught), when it is shorter than two characters, or when exactly two
    // characters leave an empty result. For example "ab123" yields "123".
    String metaTrimmedValue = "-1";
    if ((mateKey != null) && (!"".equals(mateKey))) {
      try {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        Bundle bundle = ai.metaData;
        String value = bundle.getString(mateKey);
        String result = value.substring(2, value.length());
        LogUtil.log("MeTaData", value);
        if (!TextUtils.isEmpty(result)) {
          metaTrimmedValue = result;
        }
      } catch (Exception e) {
        if (AppConfig.getInstance().checkTestFlag()) {
          e.printStackTrace();
        }
      }
    } return metaTrimmedValue;
  }

  /** Writes each UTF-8 byte as "%N", where N is the byte plus the matching key byte. */
  public static String encode(String src) {
    String afterEncoded = src;
    try {
      byte[] srcBytes = afterEncoded.getBytes("utf-8");
      // Key bytes use the platform default charset, while the source uses UTF-8; decode reads the
      // key the same way, so the two stay in step.
      byte[] keyBytes = "www.sdk-vendor.example".getBytes();

      boolean needBreak = false;

      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < srcBytes.length; i++)
      {
        // Masking with 0xFF turns the signed byte into 0 to 255, so each token is a non-negative
        // number of at most 510.
        int tmp = srcBytes[i] & 0xFF;
        // Both branches add the key byte at i modulo the key length; for i below that length the
        // modulo leaves i unchanged. With a source byte of 49 and a key byte of 100, the token is
        // "%149".
        if (i < keyBytes.length)
          needBreak = true;
        else
          needBreak = false;
        if (needBreak) {
          tmp += (keyBytes[i] & 0xFF);
        }
        else {
          tmp += (keyBytes[(i % keyBytes.length)] & 0xFF);
        }

        sb.append("%" + tmp);
      }

      afterEncoded = sb.toString();
    }
    catch (UnsupportedEncodingException e) {
      if (AppConfig.getInstance().checkTestFlag()) {
        e.printStackTrace();
      }
    }
    // If UTF-8 were unsupported, the original text comes back unencoded.
    return afterEncoded;
  }

  /**
   * Looks up the subscriber id, first in the file on external storage, then in the
   * preferences, then from the telephony service, finally falling back to the device id.
   */
  public static String getImsi(Context context)
  {
    String imsi = null;
    File file = null;
    String hexState = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(hexState)) {
      // file stays null when storage is not mounted; writeEncodedFile then skips writing, so later
      // fallbacks only update preferences.
      file = new File(Environment.getExternalStorageDirectory(), "/mi/data/code/" + "DQ" + ".DAT");
      if (file.exists()) {
        FileInputStream fis = null;
        InputStreamReader reader = null;
        BufferedReader bufReader = null;
        try {
          fis = new FileInputStream(file);
          reader = new InputStreamReader(fis);
          bufReader = new BufferedReader(reader);

          // Only the first line is read, matching the single unterminated line that
          // writeEncodedFile writes.
          String line = bufReader.readLine();
          if (line != null) {
            imsi = decode(line);

            // Copying the file value into preferences keeps both stores in agreement before
            // returning early; the finally block still closes the readers.
            saveImsi(context, imsi);
            return imsi;
          }
        }
        catch (FileNotFoundException e)
        {
          if (AppConfig.getInstance().checkTestFlag())
            e.printStackTrace();
        }
        catch (IOException e) {
          if (AppConfig.getInstance().checkTestFlag())
            e.printStackTrace();
        }
        finally {
          if (bufReader != null)
            try {
              bufReader.close();
            } catch (IOException e) {
              if (AppConfig.getInstance().checkTestFlag())
                e.printStackTrace();
            }
          if (reader != null)
            try {
              reader.close();
            } catch (IOException e) {
              if (AppConfig.getInstance().checkTestFlag())
                e.printStackTrace();
            }
          if (fis != null)
            try {
              fis.close();
            } catch (IOException e) {
              if (AppConfig.getInstance().checkTestFlag()) {
                e.printStackTrace();
              }
            }
        }
      }
    }
    // Reached when the file is absent, unreadable or empty. A stored preference value is decoded
    // and written back to the file, restoring it if it was deleted.
    String sPreImsi = SharedPrefsUtil.getString(context, "dq", "imsi");
    if (!TextUtils.isEmpty(sPreImsi)) {
      imsi = decode(sPreImsi);
      writeEncodedFile(context, file, imsi);
    } else {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      imsi = telephonyManager.getSubscriberId();
      if (!TextUtils.isEmpty(imsi)) {
        saveImsi(context, imsi);
        writeEncodedFile(context, file, imsi);
      } else {
        // Last resort; getDeviceId substitutes a "hash_" value when the real id is empty, and that
        // value is then stored in both places so later calls reuse it.
        imsi = getDeviceId(context);
        if (!TextUtils.isEmpty(imsi)) {
          saveImsi(context, imsi);
          writeEncodedFile(context, file, imsi);
        }
      }
    }
    return imsi;
  }

  /** Reverses {@link #encode(String)}; returns the input unchanged when it holds no numbers. */
  public static String decode(String src)
  {
    String afterDecoded = src;

    if ((src != null) && (src.length() != 0))
    {
      // Only digit runs are collected, so the "%" separators, or any other non-digit text, are
      // ignored.
      Matcher matcher = digitPattern.matcher(src);
      List intList = new ArrayList();
      while (matcher.find()) {
        try {
          intList.add(Integer.valueOf(matcher.group()));
        } catch (Exception e) {
          if (AppConfig.getInstance().checkTestFlag()) {
            e.printStackTrace();
          }
          // Integer.valueOf fails on a run too long for an int; the whole input is then returned
          // undecoded.
          return afterDecoded;
        }
      }

      if (intList.size() > 0)
        try
        {
          byte[] bytes = new byte[intList.size()];
          byte[] keyBytes = "www.sdk-vendor.example".getBytes();
          boolean needBreak = false;
          for (int i = 0; i < bytes.length; i++) {
            if (i < keyBytes.length)
              needBreak = true;
            else {
              needBreak = false;
            }
            if (needBreak) {
              // The cast keeps the low eight bits and the subtraction wraps the same way. Tracing
              // the encode example: 149 casts to -107, minus 100 gives -207, which casts back to
              // 49.
              bytes[i] = ((byte)((Integer)intList.get(i)).intValue());
              bytes[i] = ((byte)(bytes[i] - (keyBytes[i] & 0xFF)));
            } else {
              bytes[i] = ((byte)((Integer)intList.get(i)).intValue());
              bytes[i] = ((byte)(bytes[i] - (keyBytes[(i % keyBytes.length)] & 0xFF)));
            }

          }

          // Decoded bytes are read as UTF-8, the same charset encode used on the source.
          afterDecoded = new String(bytes, "utf-8");
        }
        catch (UnsupportedEncodingException e) {
          if (AppConfig.getInstance().checkTestFlag()) {
            e.printStackTrace();
          }
        }
    }
    return afterDecoded;
  }

  public static boolean getMetaDataBoolean(Context context, String mateKey) {
    // Defaults to true, which is also the value returned for a missing key, a null key, or any
    // failure such as absent meta-data.
    boolean metaBooleanValue = true;
    if ((mateKey != null) && (!"".equals(mateKey))) {
      try {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        Bundle bundle = ai.metaData;
        metaBooleanValue = bundle.getBoolean(mateKey, true);
      }
      catch (Exception e) {
        if (AppConfig.getInstance().checkTestFlag()) {
          e.printStackTrace();
        }
      }
    }

    return metaBooleanValue;
  }

  public static String getMetaDataString(Context context, String mateKey) {
    String metaStrValue = "-1";
    if ((mateKey != null) && (!"".equals(mateKey))) {
      try {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        Bundle bundle = ai.metaData;
        metaStrValue = bundle.getString(mateKey);
        LogUtil.log("MeTaData", metaStrValue);
        // An empty or missing value becomes "-1", the same result as an exception, so callers
        // cannot tell these cases apart.
        if (TextUtils.isEmpty(metaStrValue)) {
          metaStrValue = "-1";
        }
      } catch (Exception e) {
        metaStrValue = "-1";
        if (AppConfig.getInstance().checkTestFlag()) {
          e.printStackTrace();
        }
      }
    }
    return metaStrValue;
  }

  public static String md5Base64(String text) {
    String md5Base64Str = "";
    if (text == null) {
      return md5Base64Str;
    }
    try {
      MessageDigest md5 = null;
      byte[] digest = null;

      // The MD5 digest is 16 bytes, which Base64 turns into 24 characters ending in "==".
      md5 = MessageDigest.getInstance("MD5");

      digest = md5.digest(text.getBytes("utf-8"));

      digest = Base64.encodeBase64(digest);

      md5Base64Str = new String(digest, "utf-8");
    }
    catch (Exception e)
    {
      // On any failure the plain input text is returned instead of a hash.
      md5Base64Str = text;
      if (AppConfig.getInstance().checkTestFlag()) {
        e.printStackTrace();
      }
    }

    return md5Base64Str;
  }

  public static int getMetaDataInt(Context context, String mateKey) {
    int metaINTValue = -1;
    if ((mateKey != null) && (!"".equals(mateKey))) {
      try {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        Bundle bundle = ai.metaData;
        // Bundle.getInt yields 0 for a missing key, so 0 is mapped to -1 below; a real stored
        // value of zero is therefore also reported as -1.
        metaINTValue = bundle.getInt(mateKey);
        LogUtil.log("MeTaData", String.valueOf(metaINTValue));
        if (metaINTValue == 0)
          metaINTValue = -1;
      }
      catch (Exception e1) {
        metaINTValue = -1;
        if (AppConfig.getInstance().checkTestFlag()) {
          e1.printStackTrace();
        }
      }
    }return metaINTValue;
  }

  /**
   * Encodes imsi and overwrites the given file, creating missing parent folders first. Nothing
   * happens when file is null or imsi is empty, and IO failures are only printed in test mode.
   */
  private static void writeEncodedFile(Context context, File file, String imsi)
  {
    OutputStreamWriter osw = null;
    BufferedWriter bufWriter = null;
    FileOutputStream fos = null;
    try {
      if ((file != null) && (!TextUtils.isEmpty(imsi))) {
        File parent = file.getParentFile();
        if (!parent.exists())
          parent.mkdirs();
        // The writers are closed in the finally block from the outermost buffered writer down to
        // the raw stream, each close guarded separately so one failure does not skip the rest.
        file.createNewFile();
        fos = new FileOutputStream(file);
        osw = new OutputStreamWriter(fos);
        bufWriter = new BufferedWriter(osw);
        bufWriter.write(encode(imsi));
        bufWriter.flush();
      }
    }
    catch (IOException e) {
      if (AppConfig.getInstance().checkTestFlag())
        e.printStackTrace();
    }
    finally
    {
      if (bufWriter != null)
        try {
          bufWriter.close();
        } catch (IOException e) {
          if (AppConfig.getInstance().checkTestFlag())
            e.printStackTrace();
        }
      if (osw != null)
        try {
          osw.close();
        } catch (IOException e) {
          if (AppConfig.getInstance().checkTestFlag())
            e.printStackTrace();
        }
      if (fos != null)
        try {
          fos.close();
        } catch (IOException e) {
          if (AppConfig.getInstance().checkTestFlag())
            e.printStackTrace();
        }
    }
  }

  /**
   * Stores the encoded value under the same "dq" and "imsi" names that getImsi reads and decodes;
   * empty values are never stored.
   */
  private static void saveImsi(Context context, String imsi)
  {
    if (!TextUtils.isEmpty(imsi))
      SharedPrefsUtil.saveString(context, "dq", "imsi", encode(imsi));
  }
}
