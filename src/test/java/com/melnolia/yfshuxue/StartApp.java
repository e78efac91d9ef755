package com.melnolia.yfshuxue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): starts the server replacement, launches the app from its manifest
 * (AppContext, then the launcher screen) and prints what the screen shows. Optional steps, given in
 * -Dsteps and split by "|", act on the screen in front and print it again:
 * "tap:TEXT" taps what shows TEXT, "tapid:ID" taps the view with that id name, "type:ID=TEXT" types into the field with that id name,
 * "code:PHONE" types the login code the server issued for PHONE into the field "et_code".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            System.out.println(app.describe());
            String steps = System.getProperty("steps", "");
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\|")) {
                System.out.println("> " + step);
                int colon = step.indexOf(':');
                String verb = step.substring(0, colon);
                String arg = step.substring(colon + 1);
                if (verb.equals("tap")) {
                    app.tap(arg);
                } else if (verb.equals("type")) {
                    String[] kv = arg.split("=", 2);
                    app.type(AppDriver.id(kv[0]), kv[1]);
                } else if (verb.equals("tapid")) {
                    app.tapId(AppDriver.id(arg));
                } else if (verb.equals("code")) {
                    app.type(AppDriver.id("et_code"), app.server.lastSmsCode(arg));
                }
                System.out.println(app.describe());
            }
        } finally {
            app.stop();
        }
    }
}
