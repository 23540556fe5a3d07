// Stand-in for the Facebook SDK's ShareDialog (a sharing service that can't run here): the app only declares a field of this type.
package com.facebook.share.widget;

public class ShareDialog {
}
