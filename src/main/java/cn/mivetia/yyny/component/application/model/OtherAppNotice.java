/*
 * Wraps launch extras. getData gives the string extra, or null when there are no extras or no
 * string under that key.
 */
package cn.mivetia.yyny.component.application.model;

import android.os.Bundle;

public class OtherAppNotice {
    private final Bundle extras;

    public OtherAppNotice(Bundle extras) {
        this.extras = extras;
    }

    public String getData(String key) {
        return extras == null ? null : extras.getString(key);
    }
}
