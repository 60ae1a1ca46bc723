/*
 * An immutable contact: a display name and a phone number, each set once in the constructor and
 * neither checked for null.
 */
package com.solneto.phonerecording.core;

/**
 * A phone contact: display name and number.
 */
public class ContactBean {
    private final String name;
    private final String phone;

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
