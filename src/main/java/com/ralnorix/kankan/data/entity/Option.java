/*
 * Name/value string pair; HelperActivity parses the value of one option as a JSON list of Option.
 */
package com.ralnorix.kankan.data.entity;

public class Option {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
