/*
 * Declares an empty subclass of MeizuPushReceiver in the app package, so all push handling comes
 * from the inherited receiver.
 */
package com.melnolia.yfshuxue;

import org.android.agoo.mezu.MeizuPushReceiver;

public class YFMeizuPushReceiver extends MeizuPushReceiver {
}
