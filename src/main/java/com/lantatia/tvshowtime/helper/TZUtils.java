package com.lantatia.tvshowtime.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeConstants;
import com.lantatia.tvshowtime.TVShowTimeFormat;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.DataLike;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewLike;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.Collator;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the whole app: dates, number and text formatting, lists, images and
 * small view tricks.
 *
 * Dates from the REST server are UTC wall times that the parsers read in the default time zone.
 * fromUTCtoLocalTime and utcDate convert between such a date and a real instant; gmtDate gives
 * "now" in the same convention, so it compares directly with server dates.
 */
public final class TZUtils {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:[^/\\n\\s]+/\\S+/|(?:v|e(?:mbed)?)/|\\S*?[?&]v=)|youtu\\.be/)([a-zA-Z0-9_-]{11})");

    private TZUtils() {
    }

    /**
     * Condition tested by filter and filterList.
     */
    public interface IPredicate<T> {
        boolean apply(T item);
    }

    // ---------------------------------------------------------------- collections

    /**
     * Items for which the predicate holds, in their original order.
     */
    public static <T> Collection<T> filter(Collection<T> target, IPredicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
        if (target == null)
            return result;
        for (T element : target) {
            if (predicate.apply(element))
                result.add(element);
        }
        return result;
    }

    public static <T> List<T> filterList(List<T> target, IPredicate<T> predicate) {
        return new ArrayList<>(filter(target, predicate));
    }

    public static List<RestShow> getFavoriteShows(List<RestShow> shows) {
        return filterList(shows, new IPredicate<RestShow>() {
            @Override
            public boolean apply(RestShow show) {
                return show.isFavorite() != null && show.isFavorite();
            }
        });
    }

    public static List<RestUser> likesToUsers(List<RestLike> likes) {
        List<RestUser> users = new ArrayList<>();
        if (likes == null)
            return users;
        for (RestLike like : likes) {
            if (like.getUser() != null)
                users.add(like.getUser());
        }
        return users;
    }

    /**
     * Compares names by base letters only, so case and accents do not change the order. Null
     * names sort first.
     */
    private static int compareNames(String name1, String name2) {
        if (name1 == name2)
            return 0;
        if (name1 == null)
            return -1;
        if (name2 == null)
            return 1;
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(name1, name2);
    }

    /**
     * Sorts in place by stripped name.
     */
    public static void sortShows(List<RestShow> shows) {
        if (shows == null)
            return;
        Collections.sort(shows, new Comparator<RestShow>() {
            @Override
            public int compare(RestShow s1, RestShow s2) {
                return compareNames(s1.getStrippedName(), s2.getStrippedName());
            }
        });
    }

    /**
     * Sorts in place by name.
     */
    public static void sortUsers(List<RestUser> users) {
        if (users == null)
            return;
        Collections.sort(users, new Comparator<RestUser>() {
            @Override
            public int compare(RestUser u1, RestUser u2) {
                return compareNames(u1.getName(), u2.getName());
            }
        });
    }

    /**
     * Sorts in place by name.
     */
    public static void sortEntities(List<? extends RestEntity> entities) {
        if (entities == null)
            return;
        Collections.sort(entities, new Comparator<RestEntity>() {
            @Override
            public int compare(RestEntity e1, RestEntity e2) {
                return compareNames(e1.getName(), e2.getName());
            }
        });
    }

    /**
     * Pairs two string arrays by index: the item of the second array is the key of the item of the
     * first. For example, labels ("Today", "Yesterday") and values ("0", "1") give "0" -> "Today".
     */
    public static HashMap<String, String> arraysToMap(Context context, int valuesArray, int keysArray) {
        String[] values = context.getResources().getStringArray(valuesArray);
        String[] keys = context.getResources().getStringArray(keysArray);
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < Math.min(keys.length, values.length); i++)
            map.put(keys[i], values[i]);
        return map;
    }

    // ---------------------------------------------------------------- dates

    /**
     * Seconds since the epoch.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Now, as a UTC wall time read in the default time zone (the convention of server dates).
     */
    public static Date gmtDate() {
        return utcDate(System.currentTimeMillis());
    }

    /**
     * Now in UTC, formatted as the REST dates are.
     */
    public static String gmtDateRestFormat() {
        SimpleDateFormat format = new SimpleDateFormat(TVShowTimeFormat.REST_DATE, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Reads a REST date ("yyyy-MM-dd HH:mm:ss") the way server dates are read. Null when the text
     * does not parse.
     */
    public static Date stringToDate(String date) {
        try {
            return new SimpleDateFormat(TVShowTimeFormat.REST_DATE, Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The instant, in milliseconds, of a server date (a UTC wall time read in the default zone).
     */
    public static long fromUTCtoLocalTime(Date date) {
        long time = date.getTime();
        return time + TimeZone.getDefault().getOffset(time);
    }

    /**
     * Reverse of fromUTCtoLocalTime: the server-convention date of an instant in milliseconds.
     */
    public static Date utcDate(long time) {
        return new Date(time - TimeZone.getDefault().getOffset(time));
    }

    /**
     * Midnight today in the default time zone.
     */
    public static Calendar today() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String todayString() {
        return new SimpleDateFormat(TVShowTimeFormat.REST_DAY, Locale.ENGLISH).format(new Date());
    }

    /**
     * 24 hours ago.
     */
    public static Date getYesterday() {
        return new Date(System.currentTimeMillis() - DAY);
    }

    public static boolean afterNow(Date date) {
        return date.after(new Date());
    }

    private static long startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static Calendar dateInDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startOfDay(date));
        return cal;
    }

    /**
     * Whole calendar days from the date's day to today: 0 today, 1 for yesterday, -2 for the day
     * after tomorrow.
     */
    public static long daysSinceToday(Date date) {
        return Math.round((today().getTimeInMillis() - startOfDay(date)) / (double) DAY);
    }

    /**
     * Whole hours from the date to now; negative for a date to come.
     */
    public static long hoursSinceToday(Date date) {
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - date.getTime());
    }

    /**
     * Whole minutes from the date to now; negative for a date to come.
     */
    public static long minutesSinceToday(Date date) {
        return TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - date.getTime());
    }

    /**
     * Whole hours since a timestamp in seconds (see getTimestamp).
     */
    public static long hoursSinceNow(long timestamp) {
        return TimeUnit.SECONDS.toHours(getTimestamp() - timestamp);
    }

    /**
     * Whole days from a server date to now. A null date gives -1.
     */
    public static long getNumberOfDaysSinceOtherDate(Date date) {
        if (date == null)
            return -1L;
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - fromUTCtoLocalTime(date));
    }

    /**
     * Whole calendar days from today to the date's day: 3 for a date three days ahead, 0 today,
     * negative for a past day.
     */
    public static long getNumberOfDaysTillOtherDate(Date date) {
        return -daysSinceToday(date);
    }

    /**
     * Splits minutes into 30-day months, days, hours and minutes.
     */
    public static TZTimeUnit computeTimeSpent(long minutes) {
        TZTimeUnit timeUnit = new TZTimeUnit();
        timeUnit.months = (int) (minutes / 43200);
        timeUnit.days = (int) (minutes % 43200 / 1440);
        timeUnit.hours = (int) (minutes % 1440 / 60);
        timeUnit.minutes = (int) (minutes % 60);
        return timeUnit;
    }

    public static String timeSpentToString(Context context, TimeSpent timeSpent) {
        return timeSpent.toString(context, false);
    }

    public static String formatDate(Date date) {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date);
    }

    /**
     * "5 minutes ago" style text for a server date.
     */
    public static String formatRelativeDate(Context context, Date date) {
        if (date == null)
            return "";
        return formatRelativeLocalDate(context, new Date(fromUTCtoLocalTime(date)));
    }

    /**
     * "5 minutes ago" style text for a date that is already a real instant.
     */
    public static String formatRelativeLocalDate(Context context, Date date) {
        if (date == null)
            return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * "Yesterday", "3 days ago" style text for a server date.
     */
    public static String formatRelativeDay(Date date) {
        if (date == null)
            return "";
        return DateUtils.getRelativeTimeSpanString(fromUTCtoLocalTime(date), System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * Short "3 hr. ago" style text for a server date.
     */
    public static CharSequence getAbbreviatedDateSpan(Context context, Date date) {
        if (date == null)
            return "";
        return DateUtils.getRelativeTimeSpanString(fromUTCtoLocalTime(date), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * "In 3 days" style countdown to the episode's air date and time. Null when the episode has no
     * date or has already aired.
     */
    public static String computeRemaining(Context context, RestNewEpisode episode, boolean abbreviated) {
        Date date = episode.getAirDateAndTime() != null ? episode.getAirDateAndTime() : episode.getAirDate();
        long now = System.currentTimeMillis();
        if (date == null || date.getTime() < now)
            return null;
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.DAY_IN_MILLIS,
                abbreviated ? DateUtils.FORMAT_ABBREV_ALL : 0).toString();
    }

    /**
     * An air time such as "8:00 PM" or "20:00" in the device's time format. Text that does not
     * parse comes back as it is.
     */
    public static String toLocalAirTime(Context context, String airTime) {
        if (airTime == null)
            return "";
        for (String pattern : new String[]{"h:mm a", "HH:mm"}) {
            try {
                Date time = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(airTime);
                return android.text.format.DateFormat.getTimeFormat(context).format(time);
            } catch (ParseException e) {
                // tries the next pattern
            }
        }
        return airTime;
    }

    /**
     * An English day name such as "Monday" in the device language. Text that does not parse comes
     * back as it is.
     */
    public static String toLocalDayOfWeek(Context context, String dayOfWeek) {
        if (dayOfWeek == null)
            return "";
        try {
            Date day = new SimpleDateFormat("EEEE", Locale.ENGLISH).parse(dayOfWeek);
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(day);
        } catch (ParseException e) {
            return dayOfWeek;
        }
    }

    /**
     * Notification offset in minutes as text: 0 is real time, negative before airing, positive
     * after. For example, -90 gives "1 h 30 min before".
     */
    public static String offsetToString(Context context, int offset) {
        if (offset == 0)
            return context.getString(R.string.real_time);
        boolean before = offset < 0;
        int minutes = Math.abs(offset);
        int hrs = minutes / 60;
        int min = minutes % 60;
        if (min == 0)
            return context.getString(before ? R.string.before_hours_only : R.string.after_hours_only, hrs);
        if (hrs == 0)
            return context.getString(before ? R.string.before_minutes_only : R.string.after_minutes_only, min);
        return context.getString(before ? R.string.before_hours_and_minutes : R.string.after_hours_and_minutes, hrs, min);
    }

    // ---------------------------------------------------------------- numbers

    /**
     * 999 stays "999", 1234 gives "1.2K", 2500000 gives "2.5M".
     */
    public static String formatNumberWithSuffix(long count) {
        if (count < 1000 && count > -1000)
            return String.valueOf(count);
        int exp = (int) (Math.log(Math.abs(count)) / Math.log(1000));
        exp = Math.min(exp, 3);
        String value = String.format(Locale.getDefault(), "%.1f", count / Math.pow(1000, exp));
        return value + "KMB".charAt(exp - 1);
    }

    public static String formatNumberWithSuffix(int count) {
        return formatNumberWithSuffix((long) count);
    }

    /**
     * The value with the currency's symbol, in the device's format, e.g. "€12.50". A whole value
     * is shown without decimals.
     */
    public static String formatValueWithCurrency(float value, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(currencyCode));
        } catch (IllegalArgumentException | NullPointerException e) {
            // keeps the device's currency
        }
        if (value == Math.floor(value)) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        return format.format(value);
    }

    /**
     * The value with two decimals followed by the currency code, e.g. "12.50 EUR".
     */
    public static String formatValueWithCurrencyCode(float value, String currencyCode) {
        return String.format(Locale.getDefault(), "%.2f %s", value, currencyCode == null ? "" : currencyCode).trim();
    }

    /**
     * Rounds to the cent.
     */
    public static float roundPrice(float price) {
        return Math.round(price * 100f) / 100f;
    }

    /**
     * English ordinal suffix ("st", "nd", "rd", "th"); other languages get none.
     */
    public static String getOrdinalFor(Context context, int value) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null || !"en".equals(locale.getLanguage()))
            return "";
        int hundred = Math.abs(value) % 100;
        if (hundred >= 11 && hundred <= 13)
            return "th";
        switch (Math.abs(value) % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    // ---------------------------------------------------------------- strings and text

    public static boolean isNullOrEmpty(String string) {
        return StringUtils.isNullOrEmpty(string);
    }

    /**
     * The string, or "" when it is empty.
     */
    public static String string(Context context, String string) {
        return string(context, string, "");
    }

    /**
     * The string, or the fallback when it is empty.
     */
    public static String string(Context context, String string, String fallback) {
        return isNullOrEmpty(string) ? fallback : string;
    }

    /**
     * Html text whose bold parts take the given colour.
     */
    public static Spanned toSpanned(Context context, String html, int colorRes) {
        return toSpannable(context, html, colorRes);
    }

    /**
     * Html text whose bold parts take the given colour.
     */
    public static SpannableString toSpannable(Context context, String html, int colorRes) {
        SpannableString spannable = new SpannableString(Html.fromHtml(html == null ? "" : html));
        int color = ContextCompat.getColor(context, colorRes);
        for (StyleSpan span : spannable.getSpans(0, spannable.length(), StyleSpan.class)) {
            if ((span.getStyle() & android.graphics.Typeface.BOLD) != 0) {
                spannable.setSpan(new ForegroundColorSpan(color), spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Plain text in which every match of the regular expression takes the given colour.
     */
    public static Spanned toColorSpanned(Context context, String text, String regex, int colorRes) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int color = ContextCompat.getColor(context, colorRes);
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Makes the links of the text view clickable, in the given colour.
     */
    public static void linkify(Context context, TextView textView, int colorRes) {
        textView.setLinkTextColor(ContextCompat.getColor(context, colorRes));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void linkify(Context context, TextView textView) {
        linkify(context, textView, R.color.link_text);
    }

    private static String userLink(int id, String name) {
        return String.format(Locale.ENGLISH, "<a href=\"%s/%d\">%s</a>", TVShowTimeConstants.TVST_BASE_USER_URL, id,
                TextUtils.htmlEncode(name == null ? "" : name));
    }

    /**
     * "Liked by You, Bob and 3 others": the current user first, then the other likers given, each
     * linked to the profile; likers beyond those given are counted.
     */
    private static CharSequence likesToString(Context context, int userId, List<Integer> ids, List<String> names, int nbLikes) {
        List<String> parts = new ArrayList<>();
        int index = ids.indexOf(userId);
        if (index >= 0)
            parts.add(userLink(userId, context.getString(R.string.You)));
        for (int i = 0; i < ids.size(); i++) {
            if (i != index)
                parts.add(userLink(ids.get(i), names.get(i)));
        }
        int others = nbLikes - parts.size();
        String and = context.getString(R.string.And).toLowerCase();
        StringBuilder text = new StringBuilder(context.getString(R.string.LikedBy)).append(' ');
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0)
                text.append(i == parts.size() - 1 && others <= 0 ? " " + and + " " : ", ");
            text.append(parts.get(i));
        }
        if (others > 0) {
            if (!parts.isEmpty())
                text.append(' ').append(and).append(' ');
            text.append(others).append(' ').append(context.getString(R.string.str_others).toLowerCase());
        }
        return Html.fromHtml(text.toString());
    }

    public static CharSequence likesToString(Context context, int userId, ILikeable likeable) {
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (RestUser user : likesToUsers(likeable.getLikes())) {
            ids.add(user.getId());
            names.add(user.getName());
        }
        return likesToString(context, userId, ids, names, likeable.getNbLikes() == null ? ids.size() : likeable.getNbLikes());
    }

    public static CharSequence likesToString(Context context, int userId, RestNewComment comment) {
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (RestNewLike like : comment.getLikes()) {
            RestNewUser user = like.getUser();
            if (user != null) {
                ids.add(user.getId());
                names.add(user.getUsername());
            }
        }
        return likesToString(context, userId, ids, names, comment.getLike_count());
    }

    public static CharSequence likesToString(Context context, int userId, DataComment comment) {
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DataLike like : comment.getLikes()) {
            RestNewUser user = like.getUser();
            if (user != null) {
                ids.add(user.getId());
                names.add(user.getUsername());
            }
        }
        return likesToString(context, userId, ids, names, comment.getLike_count());
    }

    /**
     * The mention of a user in a message, as sent along with it: {"mentions": [{"id", "name",
     * "offset", "length"}]}. Null without a user, or when the message does not name the user.
     */
    public static JsonObject toExtendedMessage(RestUser mentionedUser, String text) {
        if (mentionedUser == null || text == null || mentionedUser.getName() == null)
            return null;
        String mention = "@" + mentionedUser.getName();
        int offset = text.indexOf(mention);
        if (offset < 0)
            return null;
        JsonObject user = new JsonObject();
        user.addProperty("id", mentionedUser.getId());
        user.addProperty("name", mentionedUser.getName());
        user.addProperty("offset", offset);
        user.addProperty("length", mention.length());
        JsonArray mentions = new JsonArray();
        mentions.add(user);
        JsonObject message = new JsonObject();
        message.add("mentions", mentions);
        return message;
    }

    /**
     * Once the text view is laid out, text longer than maxLines is cut to maxLines and ends with
     * the clickable suffix (after "… " when addEllipsis is set). onTextClick goes on the text view,
     * onMoreClick on the suffix.
     */
    public static void ellipsize(final TextView textView, final int maxLines, final String more,
                                 final boolean addEllipsis, final View.OnClickListener onTextClick,
                                 final View.OnClickListener onMoreClick) {
        if (onTextClick != null)
            textView.setOnClickListener(onTextClick);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = textView.getLayout();
                if (layout == null || textView.getLineCount() <= maxLines)
                    return;
                String suffix = (addEllipsis ? "\u2026 " : " ") + more;
                int end = layout.getLineEnd(maxLines - 1);
                CharSequence text = textView.getText();
                int cut = Math.max(0, Math.min(text.length(), end) - suffix.length());
                SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, cut).toString().trim());
                int start = builder.length();
                builder.append(suffix);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onMoreClick != null)
                            onMoreClick.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, start + (addEllipsis ? 2 : 1), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    public static void ellipsize(TextView textView, int maxLines, String more, boolean addEllipsis) {
        ellipsize(textView, maxLines, more, addEllipsis, null, null);
    }

    /**
     * Once the text view is laid out, ellipsized text is replaced by the shorter one.
     */
    public static void replaceIfEllipsized(final TextView textView, final String replacement) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout != null && layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0)
                    textView.setText(replacement);
            }
        });
    }

    // ---------------------------------------------------------------- screens, fragments, views

    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void showToast(Context context, CharSequence message) {
        if (context == null || message == null)
            return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageRes) {
        if (context == null)
            return;
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing())
            return;
        new MaterialDialog.Builder(activity)
                .title(R.string.Error)
                .content(message)
                .positiveText(R.string.OK)
                .show();
    }

    /**
     * Tells the user a request failed; without a message, the generic network error is shown.
     */
    public static void networkError(Activity activity, String message) {
        if (activity == null)
            return;
        showToast(activity, isNullOrEmpty(message) ? activity.getString(R.string.NetworkError) : message);
    }

    /**
     * The screen name a fragment set, or its class name when it set none.
     */
    public static String fragmentToScreenName(Context context, Object fragment) {
        if (fragment instanceof TZSupportFragment && !isNullOrEmpty(((TZSupportFragment) fragment).getScreenName()))
            return ((TZSupportFragment) fragment).getScreenName();
        return fragmentToSource(context, fragment);
    }

    /**
     * Event source named after the fragment's class: FeedFragment_ gives "feed".
     */
    public static String fragmentToSource(Context context, Object fragment) {
        if (fragment == null)
            return "";
        String name = fragment.getClass().getSimpleName();
        if (name.endsWith("_"))
            name = name.substring(0, name.length() - 1);
        if (name.endsWith("Fragment") && name.length() > "Fragment".length())
            name = name.substring(0, name.length() - "Fragment".length());
        return name.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Sizes the params to the screen width, keeping the width/height ratio.
     */
    public static ViewGroup.LayoutParams exactLayoutParams(int screenWidth, ViewGroup.LayoutParams params,
                                                           int width, int height) {
        params.width = screenWidth;
        params.height = width > 0 ? (int) ((long) screenWidth * height / width) : params.height;
        return params;
    }

    /**
     * Steps the picker up and back down, so its formatter is applied to the value shown.
     */
    public static void simulateNumberPickerChange(NumberPicker picker) {
        try {
            Method method = NumberPicker.class.getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);
            method.invoke(picker, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Point getDisplaySize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Memory still available to the system, in megabytes.
     */
    public static long availableMegs(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / 1048576L;
    }

    /**
     * Decodes a drawable at the largest power-of-two reduction still at least the requested size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    // ---------------------------------------------------------------- images and urls

    /**
     * Placeholder images have "default" in their url; a missing url counts as one.
     */
    public static boolean isDefaultImage(String url) {
        return isNullOrEmpty(url) || url.contains("default");
    }

    /**
     * The url, or null for a placeholder image.
     */
    public static String nullDefaultImage(String url) {
        return isDefaultImage(url) ? null : url;
    }

    /**
     * The url, else the fallback, else null, skipping placeholder images.
     */
    public static String nullDefaultImage(String url, String fallback) {
        return isDefaultImage(url) ? nullDefaultImage(fallback) : url;
    }

    public static boolean isYoutubeUrl(String url) {
        return getYoutubeVideoId(url) != null;
    }

    public static boolean isDailymotionUrl(String url) {
        return url != null && (url.contains("dailymotion.com") || url.contains("dai.ly"));
    }

    /**
     * The 11-character id of a YouTube url, or null for any other url.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null)
            return null;
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The video id of a YouTube url, else the last path segment.
     */
    public static String urlToId(String url) {
        String id = getYoutubeVideoId(url);
        return id != null || url == null ? id : Uri.parse(url).getLastPathSegment();
    }

    /**
     * MIME type guessed from the url's extension, or null.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
    }

    // ---------------------------------------------------------------- files

    public static String getStringFromFile(String path) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0)
                    builder.append('\n');
                builder.append(line);
            }
        }
        return builder.toString();
    }

    public static void deleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children)
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    // ---------------------------------------------------------------- accounts and contacts

    /**
     * The first e-mail address among the device's accounts, or "".
     */
    public static String getPossibleMail(Context context) {
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches())
                    return account.name;
            }
        } catch (SecurityException e) {
            // no permission to read the accounts
        }
        return "";
    }

    /**
     * The contacts that have an e-mail address, keyed by that address; each user carries the
     * contact's name and address.
     */
    public static HashMap<String, RestUser> getAddressBook(Context context) {
        HashMap<String, RestUser> contacts = new HashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, null);
        if (cursor == null)
            return contacts;
        try {
            while (cursor.moveToNext()) {
                String mail = cursor.getString(0);
                if (isNullOrEmpty(mail))
                    continue;
                RestUser user = new RestUser();
                user.setName(cursor.getString(1));
                user.setMail(mail);
                contacts.put(mail, user);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * ISO country codes ordered by their name in the device language.
     */
    public static List<String> getAllSortedCountryCodes() {
        List<String> codes = new ArrayList<>();
        Collections.addAll(codes, Locale.getISOCountries());
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                return compareNames(new Locale("", c1).getDisplayCountry(), new Locale("", c2).getDisplayCountry());
            }
        });
        return codes;
    }
}
