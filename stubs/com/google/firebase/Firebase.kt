// Stand-in for Firebase's com.google.firebase.Firebase (the entry the Kotlin extensions hang on).
// Firebase's backend can't be had here; see the analytics, crashlytics and messaging stand-ins beside it.
package com.google.firebase

object Firebase
