/*
 * Groups app codes into UI variants and checks the stored code against them. Each isCodeType
 * method scans its array for a value equal to AppPrefs.getAppCode(). On the first match it records
 * that variant with AppPrefs.setAppUiVersion and returns true; with no match it returns false and
 * leaves the stored UI version unchanged. These checks therefore write preferences as well as read
 * them.
 */
package unnamed;

public class CodeGroups {
    /**
     * Several groups are empty arrays, so no code belongs to them.
     */
    public final static String[] codesTypeOne = new String[]{

    };

    public final static String[] codesTypeTwo = new String[]{

    };

    public final static String[] codesTypeThree = new String[]{
            "10021",
            "10024",
    };

    public final static String[] codesTypeFour = new String[]{

    };

    public final static String[] codesTypeFive = new String[]{

    };

    public final static String[] codesTypeSix = new String[]{

    };

    public final static String[] codesTypeSeven = new String[]{

    };

    public final static String[] codesTypeEight = new String[]{

    };

    public final static String[] codesTypeNine = new String[]{
            "",
            "10003",
            "10009",
            "10015",
    };

    public final static String[] codesTypeTen = new String[]{
            "10000",
            "10001",
            "10019",
            "10014",
            "10008",
    };

    public final static String[] codesTypeEleven = new String[]{
            "",
            "20001",
            "20002",
            "20003",
    };

    /**
     * 判断是否是ui3的code
     */
    public static boolean isCodeTypeThree() {
        // type.equals is called on the array entry, so a null stored code gives false instead of
        // throwing. For example, code "10024" matches here, stores version 3 and returns true.
        for (String type:CodeGroups.codesTypeThree) {
            if (type.equals(AppPrefs.getAppCode())){
                AppPrefs.setAppUiVersion(3);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是ui9的code
     */
    public static boolean isCodeTypeNine() {
        for (String type:CodeGroups.codesTypeNine) {
            if (type.equals(AppPrefs.getAppCode())){
                AppPrefs.setAppUiVersion(9);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是ui10的code
     */
    public static boolean isCodeTypeTen() {
        for (String type:CodeGroups.codesTypeTen) {
            if (type.equals(AppPrefs.getAppCode())){
                AppPrefs.setAppUiVersion(10);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是ui11的code
     */
    public static boolean isCodeTypeEleven() {
        for (String type:CodeGroups.codesTypeEleven) {
            if (type.equals(AppPrefs.getAppCode())){
                AppPrefs.setAppUiVersion(11);
                return true;
            }
        }
        return false;
    }



}
