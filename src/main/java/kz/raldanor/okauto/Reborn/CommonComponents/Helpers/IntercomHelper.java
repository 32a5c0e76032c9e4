/*
 * Thin wrappers over the Intercom SDK client: opening the message composer with prefilled text,
 * registering an identified user by id, setting one custom attribute on the current user and
 * logging out; Intercom.client() needs the SDK initialized first.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public class IntercomHelper {

    public void showDialog(String message) {
        Intercom.client().displayMessageComposer(message);
    }

    public void registerUser(String userId) {
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(userId));
    }

    public void updateUserAttributes(String key, String value) {
        UserAttributes userAttributes = new UserAttributes.Builder()
                .withCustomAttribute(key, value)
                .build();
        Intercom.client().updateUser(userAttributes);
    }

    public void logOutUser() {
        Intercom.client().logout();
    }
}
