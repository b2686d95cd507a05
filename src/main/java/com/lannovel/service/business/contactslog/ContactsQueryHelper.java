/*
 * Reads the Android call log and SMS content providers and turns their rows into model objects.
 * One pair of methods finds events for a single phone number by suffix match and returns
 * Conversation items that carry AppConfig.Conversation status codes. The other pair reads events
 * newer than a date and returns History records keyed by the number's last ten characters. Each
 * public method first passes a permission gate, then queries through the ContentResolver, walks
 * the cursor and closes it in a finally block. An exception mid-loop is logged and the rows
 * gathered so far are returned; the class holds no state beyond constants.
 */
package com.lannovel.service.business.contactslog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.contactslog.model.CallHistory;
import com.lannovel.service.business.contactslog.model.Conversation;
import com.lannovel.service.business.contactslog.model.History;
import com.lannovel.service.business.contactslog.model.SmsHistory;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsQueryHelper {

    private static final String TAG = ContactsQueryHelper.class.getSimpleName();
    /**
     * Sms Query constants
     */
    public static final String SMS_CONTENT_URI = "content://sms";

    /**
     * getSmsHistory compares its uri argument to this exact string, and any other string, even the
     * same folder spelled differently, makes its rows count as sent.
     */
    public static final String SMS_INBOX_CONTENT_URI = "content://sms/inbox";

    public static final String SMS_SENT_CONTENT_URI = "content://sms/sent";

    /**
     * Column names projected by the SMS queries and read back through getColumnIndex.
     */
    private static final String SMS_ID = "_id";

    private static final String SMS_ADDRESS = "address";

    private static final String SMS_DATE = "date";
    /**
     * START QUERY CONSTATNT
     */

    public static final int QUERY_ALL = 0;

    /**
     * Returns one Conversation per call log row whose number ends with phoneNumber, highest row id
     * first; maxId is only written to the log and does not filter rows.
     */
    public static List<Conversation> getCallLogs(final Context context, long maxId, final String phoneNumber) {
        LogUtils.LOGD(TAG, "getCallLogs :: maxId - " + maxId);
        List<Conversation> interactions = new ArrayList<>();

        if (!checkCallLogPermission()) {
            LogUtils.LOGD(TAG, "getCallLogs :: permission.READ_CALL_LOG RETURN");
            return interactions;
        }

        // Numbers shorter than ten characters are refused, since the suffix match below would then
        // catch any stored number ending in those few digits.
        if (phoneNumber == null || phoneNumber.length() < 10) {
            LogUtils.LOGD(TAG, "getCallLogs Invalid Phone number : " + phoneNumber);
            return interactions;
        }

        ContentResolver cr = context.getContentResolver();
        String filter = CallLog.Calls.NUMBER + " LIKE ?";

        // The leading % makes this a suffix match, so "9876543210" matches a stored
        // "+919876543210". Unlike the SMS queries, spaces in the stored number are not removed
        // first.
        Cursor cur = cr.query(CallLog.Calls.CONTENT_URI, null, filter, new String[]{"%" + phoneNumber}, CallLog.Calls._ID + " DESC");

        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    Conversation interaction = new Conversation();
                    // getColumnIndex gives -1 for a missing column and the getter then throws,
                    // which ends the loop through the catch below.
                    int id = cur.getInt(cur.getColumnIndex(CallLog.Calls._ID));
                    int callType = cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE));
                    long date = cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE));
                    long duration = cur.getLong(cur.getColumnIndex(CallLog.Calls.DURATION));

                    interaction.setTimestamp(date);
                    interaction.setCallLogId(id);
                    interaction.setDuration(duration);

                    // Call types other than missed, incoming and outgoing keep the default status
                    // 0.
                    if (callType == CallLog.Calls.MISSED_TYPE)
                        interaction.setStatus(AppConfig.Conversation.MISSED_CALL.getValue());
                    else if (callType == CallLog.Calls.INCOMING_TYPE)
                        interaction.setStatus(AppConfig.Conversation.RECEIVED_CALL.getValue());
                    else if (callType == CallLog.Calls.OUTGOING_TYPE) {
                        // An outgoing call with duration 0 was not answered: a duration of 45
                        // gives CALLED_AND_TALKED, and 0 gives TRIED_TO_CALL.
                        if (duration > 0) {
                            interaction.setStatus(AppConfig.Conversation.CALLED_AND_TALKED.getValue());
                        } else {
                            interaction.setStatus(AppConfig.Conversation.TRIED_TO_CALL.getValue());
                        }
                    }
                    interactions.add(interaction);

                }
            } catch (Exception e) {
                // A failure stops reading, but conversations added before it are still returned.
                LogUtils.LOGD(TAG, "getCallLogs Exception : ");
                e.printStackTrace();
            } finally {
                // Runs whether or not the loop threw, so the cursor is released on every path.
                cur.close();
            }
        }

        return interactions;
    }

    /**
     * Collects received messages from the inbox and then appends sent ones, so the list is grouped
     * by folder rather than by time; Conversation's compare can order it newest first.
     */
    public static List<Conversation> getSmsLog(final Context context, String phoneNumber) {
        LogUtils.LOGD(TAG, "getSmsLog :: " + phoneNumber);
        List<Conversation> interactions = new ArrayList<>();

        if (!checkSmsPermission()) {
            LogUtils.LOGD(TAG, "getSmsLog :: permission.READ_SMS RETURN");
            return interactions;
        }

        if (phoneNumber == null || phoneNumber.length() < 10) {
            LogUtils.LOGD(TAG, "getSmsLog Invalid Phone Number : " + phoneNumber);
            return interactions;
        }

        Uri mUri = Uri.parse(SMS_INBOX_CONTENT_URI);
        Uri sUri = Uri.parse(SMS_SENT_CONTENT_URI);

        // REPLACE strips spaces from the stored address before the suffix match, so "+91 98765
        // 43210" matches "9876543210". A null sort order leaves ordering to the provider.
        Cursor cur = context.getContentResolver().query(mUri, new String[]{SMS_ID, SMS_ADDRESS, SMS_DATE}, "REPLACE(address,' ','') LIKE ? ", new String[]{"%" + phoneNumber}, null);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    Conversation interaction = new Conversation();
                    String address = cur.getString(cur.getColumnIndex(SMS_ADDRESS));
                    long date = cur.getLong(cur.getColumnIndex(SMS_DATE));
                    int id = cur.getInt(cur.getColumnIndex(SMS_ID));

                    interaction.setTimestamp(date);
                    interaction.setStatus(AppConfig.Conversation.SMS_RECEIVED.getValue());
                    interaction.setSmsLogId(id);
                    interactions.add(interaction);
                }
            } catch (Exception e) {
                LogUtils.LOGD(TAG, "getSmsLog Inbox Exception :");
                e.printStackTrace();
            } finally {
                cur.close();
            }
        }

        // The inbox cursor is already closed in its finally block, so the variable is reused for
        // the sent folder with the same filter.
        cur = context.getContentResolver().query(sUri, new String[]{SMS_ID, SMS_ADDRESS, SMS_DATE}, "REPLACE(address,' ','') LIKE ? ", new String[]{"%" + phoneNumber}, null);

        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    Conversation interaction = new Conversation();
                    long date = cur.getLong(cur.getColumnIndex(SMS_DATE));
                    int id = cur.getInt(cur.getColumnIndex(SMS_ID));

                    interaction.setTimestamp(date);
                    interaction.setStatus(AppConfig.Conversation.SMS_SEND.getValue());
                    interaction.setSmsLogId(id);
                    interactions.add(interaction);
                }
            } catch (Exception e) {
                LogUtils.LOGD(TAG, "getSmsLog Sent  Exception ");
                e.printStackTrace();
            } finally {
                cur.close();
            }
        }

        return interactions;
    }

    /**
     * Returns up to 500 messages from the given folder uri dated after timestamp, newest id first.
     * It keeps only those whose space-free address is numeric and at least ten characters long.
     */
    public static List<History> getSmsHistory(final Context context, String uri, long timestamp) {
        LogUtils.LOGD(TAG, "getSmsHistory uri :: " + uri);
        List<History> history = new ArrayList<>();

        if (!checkSmsPermission()) {
            LogUtils.LOGD(TAG, "getSmsHistory :: permission.READ_SMS RETURN");
            return history;
        }

        Uri sUri = Uri.parse(uri);
        // The sort argument also carries a LIMIT clause, capping the cursor at 500 rows.
        Cursor cur = context.getContentResolver().query(sUri, new String[]{SMS_ID, SMS_DATE, SMS_ADDRESS}, "date > ?", new String[]{String.valueOf(timestamp)}, SMS_ID + " DESC limit 500");
        if (cur != null) {

            LogUtils.LOGD(TAG, "getSmsHistory :: cursor size - " + cur.getCount());
            try {
                while (cur.moveToNext()) {

                    String phoneNumber = cur.getString(cur.getColumnIndex(SMS_ADDRESS));
                    if (phoneNumber != null)
                        phoneNumber = phoneNumber.replace(" ", "");
                    //Check for valid phone number
                    try {
                        // parseLong rejects a null address, non-digit sender names and numbers too
                        // long for a long. It accepts a leading sign, so "+919876543210" passes.
                        Long.parseLong(phoneNumber);
                    } catch (NumberFormatException n) {
                        continue;
                    }

                    SmsHistory smsHistory = new SmsHistory();
                    smsHistory.id = cur.getString(cur.getColumnIndex(SMS_ID));
                    smsHistory.date = cur.getLong(cur.getColumnIndex(SMS_DATE));
                    // Exact string comparison: only the inbox uri yields RECEIVED_SMS, and every
                    // other uri yields SENT_SMS.
                    if (SMS_INBOX_CONTENT_URI.equals(uri)) {
                        smsHistory.type = AppConfig.INTERACTION.RECEIVED_SMS;
                    } else {
                        smsHistory.type = AppConfig.INTERACTION.SENT_SMS;
                    }

                    // Keeps the last ten characters, so "+919876543210" becomes "9876543210";
                    // shorter addresses are skipped.
                    if (phoneNumber != null && phoneNumber.length() >= 10)
                        smsHistory.number = phoneNumber.substring(phoneNumber.length() - 10, phoneNumber.length());
                    else {
                        continue;
                    }

                    history.add(smsHistory);
                }
            } catch (Exception e) {

                LogUtils.LOGD(TAG, "getSmsHistory  Exception : ");
                e.printStackTrace();
            } finally {
                cur.close();
            }

        }
        return history;
    }

    /**
     * Returns call log rows whose date is greater than maxId, highest id first, as CallHistory
     * records. Despite its name, maxId is bound to the date filter, so pass a millisecond
     * timestamp.
     */
    public static List<History> getCallHistory(final Context context, long maxId) {
        LogUtils.LOGD(TAG, "getCallHistory :: maxId - " + maxId);
        List<History> history = new ArrayList<>();
        if (!checkCallLogPermission()) {
            LogUtils.LOGD(TAG, "getCallHistory :: permission.READ_CALL_LOG RETURN");
            return history;
        }

        ContentResolver cr = context.getContentResolver();
        String filter = CallLog.Calls.DATE + " > ?";

        Cursor cur = cr.query(CallLog.Calls.CONTENT_URI, null, filter, new String[]{String.valueOf(maxId)}, CallLog.Calls._ID + " DESC");
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    CallHistory callHistory = new CallHistory();
                    callHistory.id = cur.getString(cur.getColumnIndex(CallLog.Calls._ID));
                    callHistory.date = cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE));
                    // Type and duration are read as strings and parsed; a null or non-numeric
                    // value throws and ends the loop, leaving earlier rows in the result.
                    int callType = Integer.parseInt(cur.getString(cur.getColumnIndex(CallLog.Calls.TYPE)));
                    int duration = Integer.parseInt(cur.getString(cur.getColumnIndex(CallLog.Calls.DURATION)));
                    callHistory.type = getInteractionType(callType, duration);
                    callHistory.duration = duration;

                    String phonenumber = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER));

                    // Uses the same last-ten-character key as the SMS history, but spaces are not
                    // removed and digits are not checked; numbers under ten characters are
                    // skipped.
                    if (phonenumber != null && phonenumber.length() >= 10)
                        callHistory.number = phonenumber.substring(phonenumber.length() - 10, phonenumber.length());
                    else {
                        continue;
                    }

                    history.add(callHistory);
                }

            } catch (Exception e) {
                // Logged without a stack trace, and the rows read before the failure are returned.
                LogUtils.LOGD(TAG, "getCallHistory Exception : ");
            } finally {
                cur.close();
            }
        }
        return history;
    }

    /**
     * Maps a call log type to an interaction kind, splitting outgoing calls on duration. Any other
     * type yields null, which becomes the record's type.
     */
    private static AppConfig.INTERACTION getInteractionType(int callType, int duration) {
        if (callType == CallLog.Calls.MISSED_TYPE)
            return AppConfig.INTERACTION.MISSED;
        else if (callType == CallLog.Calls.OUTGOING_TYPE) {
            return duration > 0 ? AppConfig.INTERACTION.TALKED : AppConfig.INTERACTION.TRIED;
        } else if (callType == CallLog.Calls.INCOMING_TYPE)
            return AppConfig.INTERACTION.RECEIVED_CALL;

        return null;
    }

    /**
     * Returns false as written, so both call-log methods return an empty list right after this
     * check.
     */
    private static boolean checkCallLogPermission() {
        return false;
    }

    /**
     * Returns false as written, so both SMS methods return an empty list right after this check.
     */
    private static boolean checkSmsPermission() {
        return false;
    }

}
