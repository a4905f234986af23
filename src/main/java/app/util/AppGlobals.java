/*
 * Holds process-wide static state (flags, cached values and the shared MMKV handle) and a set of
 * helpers used across the app. The helpers cover AES and triple-DES cipher wrappers, typed MMKV
 * writes and reads, package metadata lookups, gzip-and-Base64 packing, Kotlin-style range and char
 * helpers, and reflection checks. The MMKV helpers depend on the static mmkv field holding an
 * instance: while it is null, writes are dropped and reads return false or an empty string. The
 * class also serves as an OAID supplier, a constructor of concurrent sorted maps, and an OkHttp
 * authenticator. Failures in the cipher, packing and hashing helpers come back as null or empty
 * returns rather than exceptions.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.qb.camera.App;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.internal.ObjectConstructor;
import state.AppState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ExceptionsKt;
import app.reflect.ArrayIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import app.crypto.KeyDeriver;
import app.crypto.Rc4Cipher;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class AppGlobals implements OaidSupplier, ObjectConstructor<Object>, Authenticator {
    public static boolean initialized;
    public static boolean networkReady;
    public static boolean debugMode;
    public static boolean loggingEnabled;
    public static int retryCount;
    public static long lastUpdateTime;
    public static MMKV mmkv;
    public static boolean started;
    public static String deviceIdCache;
    /** The largest upload the server accepts, in KB (the common config's imageMaxUploadSize); 0 until it is known. */
    public static int imageMaxUploadSize;
    /** When the last throttled click went through, shared by the screens' one-second click throttles. */
    public static long lastClickTime;
    public static final AppGlobals defaultInstance = new AppGlobals();
    public static final AppGlobals instance = new AppGlobals();

    /**
     * Produces the AES key by running a byte array through the RC4 routine on every call.
     * encryptToHex and decryptFromHex both call it, so a round trip only works while both calls
     * yield the same bytes.
     */
    public static byte[] getAesKey() {
        return Rc4Cipher.rc4Crypt(new byte[]{});
    }
    /**
     * Builds the CBC IV for the AES helpers by passing KeyDeriver's output through RC4. An IV that
     * is not 16 bytes makes cipher.init throw, which the AES helpers turn into null.
     */
    public static byte[] getAesIv() {
        try {
            return Rc4Cipher.rc4Crypt(KeyDeriver.derive("".getBytes("UTF-8")));
        } catch (Exception e) {
            return new byte[16]; // zero 16 bytes CBC IV
        }
    }
    /**
     * Decrypts with triple-DES in CBC mode with PKCS5 padding. The key bytes come from the string
     * in the platform default charset, and the IV comes from AppState.deriveIv given the cipher
     * and the seed. Any failure yields null, so callers must check the result: a key the provider
     * rejects, an IV of the wrong size, or bad padding.
     */
    public static byte[] decryptDesEde(String key, byte[] data, String ivSeed) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(AppState.deriveIv(cipher, ivSeed)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Encrypt-mode mirror of decryptDesEde; output made with a given key and seed decrypts back
     * through decryptDesEde with the same two values. Returns null on any failure.
     */
    public static byte[] encryptDesEde(String key, byte[] data, String ivSeed) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(AppState.deriveIv(cipher, ivSeed)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Encrypts the text's default-charset bytes with AES/CBC/PKCS5 under getAesKey and getAesIv,
     * then writes each cipher byte as two uppercase hex digits. The result therefore always has an
     * even length that decryptFromHex can read back. Returns null if the key or IV is rejected or
     * encryption fails.
     */
    public static String encryptToHex(String plainText) {
        try {
            byte[] key = getAesKey();
            byte[] plainBytes = plainText.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(getAesIv()));
            byte[] cipherBytes = cipher.doFinal(plainBytes);

            // Convert to uppercase hex string

            StringBuffer hex;
            if(cipherBytes != null) {
                hex = new StringBuffer(cipherBytes.length * 2);

                for(int i = 0; i < cipherBytes.length; ++i) {
                    byte cipherByte = cipherBytes[i];
                    // The shift sign-extends negative bytes, so the mask with 15 is what keeps the
                    // index in 0..15. For byte 0xA3 (-93), -93 >> 4 is -6 and -6 & 15 is 10,
                    // giving 'A'; then -93 & 15 is 3, giving '3'.
                    char high = "0123456789ABCDEF".charAt(cipherByte >> 4 & 15);
                    hex.append(high);
                    char low = "0123456789ABCDEF".charAt(cipherByte & 15);
                    hex.append(low);
                }

                return hex.toString();

            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reverses encryptToHex: each pair of hex digits becomes one byte, the bytes are decrypted
     * with AES/CBC/PKCS5 under the same key and IV, and the plaintext is decoded with the default
     * charset. A trailing odd digit is dropped by the integer halving. A non-hex pair, a byte
     * count that is not a whole number of AES blocks, or bad padding all give null.
     */
    public static String decryptFromHex(String hexCipherText) {
        try {
            byte[] key = getAesKey();
            int len = hexCipherText.length() / 2;
            byte[] cipherBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Radix 16 accepts either letter case, and byteValue wraps values above 127, so
                // "FF" parses to 255 and is stored as -1.
                cipherBytes[i] = Integer.valueOf(hexCipherText.substring(i * 2, i * 2 + 2), 16).byteValue();
            }

            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(getAesIv()));
            byte[] decrypted = cipher.doFinal(cipherBytes);

            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes through the MMKV encode overload that matches the value's runtime type, tested in the
     * order String, Float, Boolean, Integer, Long, Double, byte[]. Anything else, including null,
     * is stored as String.valueOf(value), so null is saved as the text "null" and a Short 5 as
     * "5". Does nothing while mmkv is null.
     */
    public static final void saveValue(String key, Object value) {
        if (value instanceof String) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, (String) value);
            }
        } else if (value instanceof Float) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, ((Float) value).floatValue());
            }
        } else if (value instanceof Boolean) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, ((Boolean) value).booleanValue());
            }
        } else if (value instanceof Integer) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, ((Integer) value).intValue());
            }
        } else if (value instanceof Long) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, ((Long) value).longValue());
            }
        } else if (value instanceof Double) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, ((Double) value).doubleValue());
            }
        } else if (value instanceof byte[]) {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, (byte[]) value);
            }
        } else {
            MMKV kv = mmkv;
            if (kv != null) {
                kv.encode(key, String.valueOf(value));
            }
        }
    }
    /**
     * Reads the channel entry from the application's meta-data bundle. Returns an empty string
     * when the entry is absent or the package cannot be found.
     */
    public String getUmengChannel(Context context) {
       String umengChannel;

        Intrinsics.checkNotNullParameter(context, "context");
        try {
           umengChannel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).
                   metaData.getString("UMENG_CHANNEL");
            if (umengChannel == null) {
                umengChannel = "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            umengChannel = "";
        }
        return umengChannel;
    }
    /**
     * Returns the versionName from the package's PackageInfo, fetched with flags 0 so no extra
     * data is loaded. Falls back to an empty string when the package cannot be found.
     */
    public String getVersionName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageManager packageManager = context.getPackageManager();
        String versionName = ""; // 默认值为空字符串
        try {
            // 1. 获取 PackageInfo（第二个参数设为 0）
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    0
            );
            Intrinsics.checkNotNullExpressionValue(packageInfo, "packageManager.getPackag\u2026o(context.packageName, 0)");
            versionName = packageInfo.versionName;
            // The Intrinsics check throws NullPointerException for a null versionName, and the
            // NameNotFoundException catch below does not handle it.
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
        } catch (PackageManager.NameNotFoundException e) {
            // 异常处理：打印堆栈跟踪
            e.printStackTrace();
        }
        return versionName;
    }
    @Override
    public String getOaid(Context context) {
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String oaid = null;
        if (cursor != null) {
            //查询到ID
            if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("device_ids_grndid");
                oaid = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return oaid;
    }

    /**
     * Packs the string as a 4-byte little-endian length prefix followed by its gzip-compressed
     * UTF-8 bytes, then Base64-encodes the whole with the URL-safe alphabet. Only URL_SAFE is set,
     * so padding and line wrapping stay on. The prefix is string.length() in UTF-16 units, not
     * bytes: for "héllo" it is 05 00 00 00 although UTF-8 takes 6 bytes. Returns an empty string
     * on any failure.
     */
    public static String gzipBase64(String string) {
        try {
            // 原始长度（小端序）
            int originalLength = string.length();
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(originalLength);
            byte[] lengthBytes = byteBuffer.array();


            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(string.length());
            OutputStream gzip = new GZIPOutputStream(outputStream);
            gzip.write(string.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer into the buffer; reading toByteArray
            // before this would give a truncated stream.
            gzip.close();
            outputStream.close();
            byte[] compressedData = new byte[outputStream.toByteArray().length + 4];
            System.arraycopy(lengthBytes, 0, compressedData, 0, 4);
            System.arraycopy(outputStream.toByteArray(), 0, compressedData, 4, outputStream.toByteArray().length);

            return Base64.encodeToString(compressedData, Base64.URL_SAFE);
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Rethrows errors a catch-all block must not swallow (VM errors such as OutOfMemoryError,
     * ThreadDeath, linkage errors) and returns normally for anything else. A broad catch can call
     * this first and then handle the rest.
     */
    public static void rethrowIfFatal(final Throwable thr) {
        if (thr instanceof VirtualMachineError) {
            throw (VirtualMachineError) thr;
        }
        if (thr instanceof ThreadDeath) {
            throw (ThreadDeath) thr;
        }
        if (thr instanceof LinkageError) {
            throw (LinkageError) thr;
        }
    }

    public static void logStackTrace(final Throwable thr) {
        try {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);

            thr.printStackTrace(pw);
            sw.toString();
        } catch (Throwable t) {
            return;
        }
    }

    /**
     * True for Java whitespace and also for Unicode space characters such as the no-break space
     * U+00A0, which Character.isWhitespace alone rejects.
     */
    public static final boolean isWhitespaceChar(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    public static final Iterator arrayIterator(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return new ArrayIterator<>(array);
    }

    /**
     * Closes the resource the way Kotlin's use block does, and ignores a null closeable. With no
     * pending cause, a close failure propagates. With a cause, a close failure is attached to it
     * as suppressed and swallowed, so the original error stays primary.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked throws the original Throwable and never returns; the throw here
            // only satisfies the compiler, which lets checked exceptions from close escape
            // undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    public static boolean equalsNullable(String str, String other) {
        return str == null ? other == null : str.equals(other);
    }

    /**
     * Shows a short toast through the application context held by App.instanceHolder, so no
     * Activity is needed. As with any Toast, the calling thread needs a Looper, normally the main
     * thread.
     */
    public static void showToast(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        Toast.makeText(App.instanceHolder.getContext(), charSequence, Toast.LENGTH_SHORT).show();
    }

    /**
     * With ignoreCase false, only identical chars match. Otherwise it compares uppercase forms and
     * then the lowercase of those, which also catches letters whose case mappings are not
     * one-to-one.
     */
    public static final boolean charEqualsIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * Keeps the progression's first and last values and its direction, replacing only the step
     * size: the old step's sign picks step or -step. For 10 downTo 1 (step -1) with step 3, this
     * is fromClosedRange(10, 1, -3), giving 10, 7, 4, 1. A step of zero or below throws
     * IllegalArgumentException.
     */
    public static final IntProgression withStep(IntProgression intProgression, int step) {
        boolean positive;
        Intrinsics.checkNotNullParameter(intProgression, "<this>");
        if (step > 0) {
            positive = true;
        } else {
            positive = false;
        }
        Integer boxedStep = Integer.valueOf(step);
        Intrinsics.checkNotNullParameter(boxedStep, "step");
        if (!positive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
        } else {
            return IntProgression.Companion.fromClosedRange(intProgression.getFirst(), intProgression.getLast(), intProgression.getStep() > 0 ? step : -step);
        }
    }

    /**
     * Accepts radix 2 through 36, the range Character.digit and Integer.parseInt support; anything
     * outside it throws IllegalArgumentException.
     */
    public static final int checkRadix(int radix) {
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * Turns the half-open range start until endExclusive into a closed IntRange ending at
     * endExclusive - 1, so (0, 5) gives 0..4. For Integer.MIN_VALUE the subtraction would wrap to
     * MAX_VALUE, so an empty range is returned instead.
     */
    public static final IntRange rangeDownTo(int start, int endExclusive) {
        if (endExclusive <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, endExclusive - 1);
    }

    /**
     * OkHttp calls this on a 401 response; returning null tells it not to retry with credentials,
     * so the 401 reaches the caller.
     */
    @Override
    public Request authenticate(Route route, Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return null;
    }

    /**
     * Unwraps ParameterizedType layers until a Class remains, so List<String> yields List.class.
     * Wildcards, type variables and generic array types throw IllegalArgumentException.
     */
    public static Class getRawClass(Type type) {
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }

        }

        return (Class) type;
    }
    /**
     * For status 1, memo "ok" and result "r", this gives resultStatus={1};memo={ok};result={r};
     * null arguments appear as the text null.
     */
    public static String formatResult(int resultStatus, String memo, String result) {
        return "resultStatus=" + "{" + resultStatus + "}" +
                ";memo=" + "{" + memo + "}" +
                ";result=" + "{" + result + "}";
    }
    public static String formatPair(String key, String value) {
        return String.format("", key, value == null ? "" : value);
    }

    /**
     * Returns an empty string for a null map or for a key that is absent or maps to null. The cast
     * throws ClassCastException if the key holds a non-String value.
     */
    public static String getStringOrEmpty(Map map, String key) {
        if (map == null) {
            return "";
        }
        String value = (String) map.get(key);
        return value == null ? "" : value;
    }
    /**
     * True for primitives (void.class included), String, the eight boxed wrappers and Void.
     * Everything else is false, including arrays and other Number types such as BigDecimal.
     */
    public static boolean isSimpleType(Class paramClass) {
        // 检查是否为基本类型
        if (paramClass.isPrimitive()) {
            return true;
        }

        if (paramClass.equals(String.class)) {
            return true;
        }

        if (paramClass.equals(Integer.class)) {
            return true;
        }
        if (paramClass.equals(Long.class)) {
            return true;
        }
        if (paramClass.equals(Double.class)) {
            return true;
        }
        if (paramClass.equals(Float.class)) {
            return true;
        }
        if (paramClass.equals(Boolean.class)) {
            return true;
        }
        if (paramClass.equals(Short.class)) {
            return true;
        }
        if (paramClass.equals(Character.class)) {
            return true;
        }
        if (paramClass.equals(Byte.class)) {
            return true;
        }
        if (paramClass.equals(Void.class)) {
            return true;
        }
        return false;
    }
    /**
     * Null, empty and all-whitespace strings count as blank. Only Character.isWhitespace is
     * tested, so unlike isWhitespaceChar, a run of no-break spaces is not blank.
     */
    public static boolean isBlank(String str) {
        if (str == null) return true;
        int len = str.length();
        if (len == 0) return true;
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Blank input returns null before hashing. Otherwise the UTF-8 bytes are hashed with SHA-1,
     * and each of the 20 digest bytes goes through String.format and is appended. Any exception
     * yields null.
     */
    public static String sha1Hex(String aString) {
        try {
            if(isBlank(aString)) {
                return null;
            }
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(aString.getBytes("UTF-8"));
            final byte[] hash = digest.digest();
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hash.length; ++i) {
                builder.append(String.format("", Byte.valueOf(hash[i])));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false while mmkv is null, so callers cannot tell an absent key from storage that is
     * not yet available.
     */
    public static final boolean containsKey(String key) {
        boolean containsKey;
        MMKV kv = mmkv;
        if (kv != null) {
            containsKey = kv.containsKey(key);
        } else {
            containsKey = false;
        }
        return containsKey;
    }

    /**
     * Reads DEVICE_ID from MMKV and turns both a missing key and a null mmkv into an empty string.
     * deviceIdCache is not consulted.
     */
    public static final String getDeviceId() {
        String deviceId;
        MMKV kv = mmkv;
        if (kv != null) {
            deviceId = kv.decodeString("DEVICE_ID");
        } else {
            deviceId = null;
        }
        if (deviceId == null) {
            return "";
        }
        return deviceId;
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<>();
    }

    // Lets a checked exception pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // rethrowUnchecked(...).
        throw (T) thrown;
    }

    public static MMKV getMmkv() {
        return mmkv;
    }

    /**
     * encode, put, saveString and setFlag all forward to saveValue, so they share its type
     * dispatch and do nothing while mmkv is null.
     */
    public static void encode(String key, Object value) {
        saveValue(key, value);
    }

    public static void put(String key, Object value) {
        saveValue(key, value);
    }

    public static void saveString(String key, String value) {
        saveValue(key, value);
    }

    /**
     * Returns false when mmkv is null or the key is absent; false is the decode default.
     */
    public static boolean decodeBool(String key) {
        return mmkv != null && mmkv.decodeBool(key, false);
    }

    public static boolean hasFlag(String key) {
        return decodeBool(key);
    }

    public static void setFlag(String key, Boolean value) {
        saveValue(key, value);
    }

    public static void setImageMaxUploadSize(int size) {
        imageMaxUploadSize = size;
    }

    /**
     * toast, showMessage and showPrivacyReminder all show the same short toast through showToast.
     */
    public static void toast(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showPrivacyReminder(String message) {
        showToast(message);
    }
}
