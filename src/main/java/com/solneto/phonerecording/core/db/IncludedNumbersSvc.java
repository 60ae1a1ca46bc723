/*
 * Reads the always-record numbers from preferences on every call and caches nothing, so edits in
 * settings apply at once.
 */
package com.solneto.phonerecording.core.db;

import com.solneto.phonerecording.core.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers always recorded: the comma list the recorder settings save under INCLUDED_NUMBERS.
 */
public class IncludedNumbersSvc {
    private static final IncludedNumbersSvc instance = new IncludedNumbersSvc();

    public static IncludedNumbersSvc getInstance() {
        return instance;
    }

    public List<String> allIncludedNumbers() {
        return split(PrefUtils.getInstance().getString(PrefUtils.PrefKeys.INCLUDED_NUMBERS, ""));
    }

    /**
     * Splits on commas, trims each part and drops the blank ones: " 123 ,,456 " gives [123, 456],
     * and an empty string gives an empty list.
     */
    static List<String> split(String numbers) {
        List<String> list = new ArrayList<>();
        for (String number : numbers.split(",")) {
            if (!number.trim().isEmpty()) list.add(number.trim());
        }
        return list;
    }
}
