package unnamed;

/**
 * Opened from the guardian row of a profile: the same avatars and intimacy figures as
 * ContactRequestDialog, telling how much intimacy makes one the user's guardian.
 */
public class GuardianDialog extends ContactRequestDialog {

    @Override
    protected int getLayoutId() {
        return ResIds.layout.dialog_fragment_tenth_guardian;
    }

    @Override
    protected String getMessage(String intimate, String guardMin) {
        return "亲密度达到" + guardMin + "即可成为TA的守护，当前亲密度" + intimate;
    }
}
