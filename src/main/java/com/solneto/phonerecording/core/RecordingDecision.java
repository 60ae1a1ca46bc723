/*
 * Decides whether one call is recorded. The mode is checked first, and "Manual" returns true at
 * once. Otherwise the stored excluded numbers are checked, then the included numbers. Only if
 * neither list matches does the recording filter decide, using a contacts lookup, a text test on
 * the number, or the selected contacts saved for the call's direction. Stored numbers may carry a
 * parenthesized label, which is stripped before comparison, and all list and selected-contact
 * matching goes through PhoneNumberCompareUtils.isMatch.
 */
package com.solneto.phonerecording.core;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solneto.phonerecording.core.db.ExcludedNumbersSvc;
import com.solneto.phonerecording.core.db.IncludedNumbersSvc;
import com.solneto.phonerecording.core.db.SelectedContact;
import com.solneto.phonerecording.core.db.SelectedContactSvc;
import com.solneto.phonerecording.core.utils.PhoneNumberCompareUtils;
import com.solneto.xbqcore.utils.LogUtils;

import java.util.List;

/**
 * Decides whether a call should be recorded, based on the recording mode, the
 * excluded/included numbers and the recording filter.
 */
public class RecordingDecision {

    /**
     * Determines if the call should be recorded
     * @param recordModeString   - the recording mode, "Manual" always records
     * @param recordFilterString - the recording filter
     * @param number             - the phone number of the call
     * @param callDirectionEnum  - the direction of the call, used for selected contacts
     * @return true if the number should be recorded. False otherwise.
     */
    public static boolean shouldRecord(String recordModeString, String recordFilterString, String number, CallDirectionEnum callDirectionEnum) {
        // Starts as true, so any filter string the switch does not name falls through to default
        // and the call is recorded.
        boolean shouldRecord = true;

        // recordModeString must not be null, because equals is called on it.
        boolean manualMode = recordModeString.equals("Manual");
        if (manualMode) {
            shouldRecord = true;
            if (ACR.DEBUG)
                LogUtils.d("RecordingDecision", "Call Recording mode is MANUAL return true, start service and enable recording button");
            return shouldRecord;
        }

        List<String> matchesExcludedNumbers = ExcludedNumbersSvc.getInstance().allExcludeNumbers();
        List<String> matchesIncludedNumbers = IncludedNumbersSvc.getInstance().allIncludedNumbers();
        // Exclusion wins over inclusion. A number in both lists is never recorded, because the
        // included list is checked only in the else branch.
        boolean isNumberExcluded = isNumberExcluded(number, matchesExcludedNumbers);
        if (isNumberExcluded) {
            shouldRecord = false;
            if (ACR.DEBUG) LogUtils.d("RecordingDecision", "Number is excluded. Never record");
        } else {

            boolean isNumberIncluded = isNumberIncluded(number, matchesIncludedNumbers);
            if (isNumberIncluded) {
                shouldRecord = true;

                if (ACR.DEBUG) LogUtils.d("RecordingDecision", "Number is included. Always record");
            } else {
                switch (recordFilterString) {
                    case "Contacts":
                        shouldRecord = hasContact(number);
                        if (ACR.DEBUG)
                            LogUtils.d("RecordingDecision", "Recording filter CONTACTS. Record this call? " + shouldRecord);
                        break;
                    case "Non-Contacts":
                        shouldRecord = !hasContact(number);
                        if (ACR.DEBUG)
                            LogUtils.d("RecordingDecision", "Recording filter NON_CONTACTS. Record this call? " + shouldRecord);
                        break;
                    case "Unknown/Private":
                        // Records only when the number text contains "null". For example, "null"
                        // gives true and "5551234" gives false.
                        shouldRecord = number.contains("null");
                        if (ACR.DEBUG)
                            LogUtils.d("RecordingDecision", "Recording filter UNKNOWN_PRIVATE. Record this call? " + shouldRecord);
                        break;
                    case "Disabled":
                        LogUtils.d("RecordingDecision", "Recording filter DISABLED. Record this call? false");
                        shouldRecord = false;
                        break;
                    case "SelectedContacts":
                        if (ACR.DEBUG)
                            LogUtils.d("", "Recording filter SelectedContacts Checking if " + number + " is saved for recording");
                        // Find among the selected contacts
                        List<SelectedContact> selectedContacts = SelectedContactSvc.getInstance().query(callDirectionEnum.getDirectionNo());
                        shouldRecord = false;
                        // The loop has no break, so it scans every entry. The result is true if at
                        // least one saved number matches.
                        for (int s = 0; s < selectedContacts.size(); s++) {
                            SelectedContact selectedContact = selectedContacts.get(s);
                            if (PhoneNumberCompareUtils.isMatch(number, selectedContact.getPhoneNo())) {
                                shouldRecord = true;
                                if (ACR.DEBUG)
                                    LogUtils.d("", "MATCHED " + number + " to " + selectedContacts.get(s).getPhoneNo());
                            }
                        }

                        break;
                    default:
                        LogUtils.d("RecordingDecision", "Recording filter ALL");
                        break;
                }
            }
        }
        return shouldRecord;
    }

    /**
     * Checks if the given phone number exists in our contacts
     * @param phoneNumber
     * @return true if the contact exists
     */
    public static boolean hasContact(String phoneNumber) {
        // Builds a PhoneLookup filter URI from the URL-encoded number, and the contacts provider
        // does the matching. The projection only limits the columns returned, since only the row
        // count matters.
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME};

        Cursor cursor = ACR.getContext().getContentResolver().query(uri, projection, null, null, null);
        boolean contactExists = false;
        // A null cursor counts as no contact. Otherwise moveToFirst is true when at least one row
        // matched, and the cursor is closed before the result is returned.
        if (cursor != null) {
            contactExists = cursor.moveToFirst();
            cursor.close();
        }

        return contactExists;
    }

    /**
     * Removes each parenthesized label that is followed by whitespace. For example, "(Home)
     * 5551234" becomes "5551234", but "(Home)5551234" stays unchanged because the pattern needs at
     * least one space after ")". Null, or text without "(", is returned as it is.
     */
    public static String removeParenthesizedText(String phoneNo) {
        String phone_output = phoneNo;
        if (phoneNo != null && phoneNo.contains("(")) {
            phone_output = phoneNo.replaceAll("\\(.*?\\)\\s+", "");
        }
        return phone_output;
    }

    /**
     * Returns true at the first stored number that matches once its label is stripped, and an
     * empty list gives false. The result is logged whether or not DEBUG is set.
     */
    public static boolean isNumberExcluded(String incomingNumber, List<String> excludeNumbers) {
        boolean isNumberExcluded = false;
        for (int i = 0; i < excludeNumbers.size(); i++) {
            if (PhoneNumberCompareUtils.isMatch(incomingNumber, removeParenthesizedText(excludeNumbers.get(i)))) {
                isNumberExcluded = true;
                break;
            }
        }
        LogUtils.d("RecordingDecision isNumberExcluded", "Is " + incomingNumber + " exclude: " + isNumberExcluded);
        return isNumberExcluded;
    }

    /**
     * Uses the same matching and logging as isNumberExcluded, applied to the included numbers.
     */
    public static boolean isNumberIncluded(String incomingNumber, List<String> includeNumbers) {
        boolean isNumberIncluded = false;
        for (int i = 0; i < includeNumbers.size(); i++) {
            if (PhoneNumberCompareUtils.isMatch(incomingNumber, removeParenthesizedText(includeNumbers.get(i)))) {
                isNumberIncluded = true;
                break;
            }
        }
        LogUtils.d("RecordingDecision isNumberIncluded", "Is " + incomingNumber + " include: " + isNumberIncluded);
        return isNumberIncluded;
    }

}
