// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk), which the registry does not
// serve: only the members this app calls.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

/** Attributes of the Intercom user: custom attributes only. */
public class UserAttributes {

    private final Map<String, Object> customAttributes;

    private UserAttributes(Map<String, Object> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    public static class Builder {

        private final Map<String, Object> customAttributes = new HashMap<>();

        public Builder withCustomAttribute(String key, Object value) {
            customAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(customAttributes);
        }
    }
}
