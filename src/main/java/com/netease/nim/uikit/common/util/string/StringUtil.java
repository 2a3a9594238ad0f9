package com.netease.nim.uikit.common.util.string;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * The backend writes date-times as yyyy-MM-ddTHH:mm:ss; these helpers turn them into what the
 * screens show.
 */
public class StringUtil {

    /** "2017-03-01T10:00:00" becomes "2017-03-01 10:00:00". */
    public static String getTimeWithoutT(String time) {
        return time == null ? null : time.replace('T', ' ');
    }

    public static String getDateWithoutT(String time) {
        return getTimeWithoutT(time);
    }

    /** The date part, yyyy-MM-dd, of a date-time; "" when there is none. */
    public static String getTimeByString(String time) {
        if (time == null || time.length() < 10 || "null".equals(time)) {
            return "";
        }
        return time.substring(0, 10);
    }

    /** Whole years from a birthday given as a date-time. */
    public static String getAgeByString(String birthday) {
        return getAgeByTime(getTimeByString(birthday));
    }

    /** Whole years from a birthday given as yyyy-MM-dd; "" when it can't be read. */
    public static String getAgeByTime(String birthday) {
        if (birthday == null) {
            return "";
        }
        Calendar born = Calendar.getInstance();
        try {
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(Math.max(0, age));
    }

    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    /** A friend's phone number with the middle digits hidden. */
    public static String getFriendPhoneNum(String phone) {
        if (phone == null || phone.length() <= 7) {
            return phone;
        }
        StringBuilder masked = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(phone.length() - 4)).toString();
    }

    /** A friend's email with the name hidden but its first letter. */
    public static String getFriendEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at <= 0 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    /** The image as Base64: the bitmap as PNG or JPEG by the path's ending, or with no bitmap the file itself. */
    public static String bmpToBase64(String path, Bitmap bitmap) {
        byte[] bytes;
        if (bitmap == null) {
            try {
                bytes = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                return "";
            }
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(path != null && path.toLowerCase(Locale.US).endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            bytes = out.toByteArray();
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
