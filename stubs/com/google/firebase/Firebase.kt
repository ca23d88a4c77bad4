// Stand-in for the Firebase entry object (Firebase is not served here); hands on to nothing.
package com.google.firebase

object Firebase
