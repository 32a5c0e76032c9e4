/*
 * Declares a log tag and a private method that takes a token string.
 */
package kz.raldanor.okauto.FirebaseServices;

public class FirebaseIDService {

    private static final String TAG = "FirebaseIDService";

    private void sendRegistrationToServer(String token) {
    }

}
