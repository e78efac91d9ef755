/*
 * Page URLs made by prefixing fixed relative paths with AppPaths.webRoot. As static finals, they
 * capture webRoot's value when this class first initializes, and later changes to webRoot do not
 * reach them.
 */
package app.core;

public class WebUrls {

    // User Agreement
    public static final String userAgreementUrl = AppPaths.webRoot + "views/app/userAgreement.html";
    // Privacy Policy
    public static final String privacyPolicyUrl = AppPaths.webRoot + "views/app/privacyPolicy.html";
    // U Value Rule
    public static final String uValueRuleUrl = AppPaths.webRoot + "views/app/uValueRule.html";
    // Reward Rule
    public static final String rewardRuleUrl = AppPaths.webRoot + "views/app/rewardRule.html";

}
