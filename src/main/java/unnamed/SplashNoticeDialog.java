package unnamed;

/**
 * The agreement notice that the splash shows for code group nine. It asks the same as
 * UserProtocolDialog2: agreeing posts AgreeEvent.
 */
public class SplashNoticeDialog extends UserProtocolDialog2 {
}
