package com.solneto.phonerecording.core.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts chosen for the "SelectedContacts" filter. No screen of this app chooses any, so
 * nothing is stored and every query is empty.
 */
public class SelectedContactSvc {
    private static final SelectedContactSvc instance = new SelectedContactSvc();

    public static SelectedContactSvc getInstance() {
        return instance;
    }

    /** The selected contacts for a call direction (CallDirectionEnum.getDirectionNo()). */
    public List<SelectedContact> query(int direction) {
        return new ArrayList<>();
    }
}
