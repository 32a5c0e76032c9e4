// Stand-in for the Firebase KTX entry point (com.google.firebase:firebase-common-ktx), which the
// registry does not serve: only the members this app calls.
package com.google.firebase.ktx

/** Receiver for the Firebase extension properties, such as Firebase.remoteConfig. */
object Firebase
