// Stand-in for the Facebook SDK's ProfileTracker (a sign-in service that can't run here): the app only declares a field of this type.
package com.facebook;

public abstract class ProfileTracker {
}
