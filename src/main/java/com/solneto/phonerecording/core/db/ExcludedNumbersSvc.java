package com.solneto.phonerecording.core.db;

import com.solneto.phonerecording.core.utils.PrefUtils;

import java.util.List;

/**
 * Numbers never recorded: the comma list the recorder settings save under EXCLUDED_NUMBERS.
 */
public class ExcludedNumbersSvc {
    private static final ExcludedNumbersSvc instance = new ExcludedNumbersSvc();

    public static ExcludedNumbersSvc getInstance() {
        return instance;
    }

    public List<String> allExcludeNumbers() {
        // Same parsing as the included numbers. An unset pref gives an empty list.
        return IncludedNumbersSvc.split(PrefUtils.getInstance().getString(PrefUtils.PrefKeys.EXCLUDED_NUMBERS, ""));
    }
}
