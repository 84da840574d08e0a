/*
 * Web page addresses, each built by appending a fixed /h5/ path to the API host.
 */
package unnamed;

/**
 * @Description H5协议路由规则/H5页面链接
 */
public class H5Urls {
    /**
     * Static final, so the host is read once when the class is first loaded. Every URL below is
     * fixed from then on, and a host changed later is not picked up.
     */
    public static final String baseUrl = ApiUrls.getApiHost();

    //用户协议链接
    public static final String userAgreementUrl = baseUrl+"/h5/userAgreement";
    //隐私政策链接
    public static final String privacyAgreementUrl = baseUrl+"/h5/privacyAgreement";
    //支付及自动续费
    public static final String payAgreementUrl = baseUrl+"/h5/payAgreement";
    // 邀请码页面地址
    public static final String inviteUrl = baseUrl + "/h5/invite";
    // 我的等级
    public static final String myLevelUrl = baseUrl + "/h5/myLevel";
    // 帮助与反馈
    public static final String helpFeedbackUrl = baseUrl + "/h5/helpAndFeedback";
    public static final String makeFriendsUrl = baseUrl + "/h5/makeFriends";
    public static final String mhSelfUrl = baseUrl + "/h5/mhSelf";
    //关于我们
    public static final String aboutAppUrl = baseUrl +  "/h5/aboutApp";
    public static final String guardRuleUrl = baseUrl +  "/h5/guardRule";
    //任务中心
    public static final String taskCenterUrl = baseUrl +  "/h5/taskCenter";

    public static final String signUrl = baseUrl +  "/h5/sign";




}
