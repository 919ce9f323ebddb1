package com.google.android.gms.dynamic;

/* Stand-in for the Google Play services object wrapper. */
public class ObjectWrapper<T> {
    public ObjectWrapper(T object) {
    }
}
