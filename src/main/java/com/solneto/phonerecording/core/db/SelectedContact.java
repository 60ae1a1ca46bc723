package com.solneto.phonerecording.core.db;

/**
 * A contact chosen for the "SelectedContacts" recording filter.
 */
public class SelectedContact {
    private final String phoneNo;

    /**
     * The number is kept as given, not normalised.
     */
    public SelectedContact(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
