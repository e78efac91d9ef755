// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: the app fetches the login
// token (the account service's JSON answer) for MIMCUser.login.
package com.xiaomi.mimc;

public interface MIMCTokenFetcher {
    String fetchToken();
}
