// Stand-in for the Firebase entry object (not served here).
package com.google.firebase

object Firebase
