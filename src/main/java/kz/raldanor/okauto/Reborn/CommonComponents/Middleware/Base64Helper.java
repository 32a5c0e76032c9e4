/*
 * Decodes Base64 with the platform default charset and returns the text after the first colon.
 * When there is no colon, indexOf gives -1, so the whole string is returned.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Middleware;

import android.util.Base64;

public class Base64Helper {

    public String getDecodedString(String originString){
        byte[] data = Base64.decode(originString, Base64.DEFAULT);
        String decodedString = new String(data);
        decodedString = decodedString.substring(decodedString.indexOf(":")+1);
        return decodedString;
    }

}
