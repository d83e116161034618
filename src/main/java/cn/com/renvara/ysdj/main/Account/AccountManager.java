/*
 * Groups the server status codes and the enums used in account handling;
 * AccountPresenter.setAvatar matches response data against IVerifyValue and reports
 * LoginFailedType values to the view.
 */
package cn.com.renvara.ysdj.main.Account;

public class AccountManager {
    public interface IVerifyValue {
        /**
         * Codes are kept as strings because the presenter compares them with String.valueOf of the
         * response data.
         */
        String VERIFY_SUCCEED = "0";
        String VERIFY_ACC_EXPIRED = "1";
        String VERIFY_ACC_INVALID = "2";
        String VERIFY_CONNECTION_FAILED = "3";
    }

    public enum LoginParam {
        ACCOUNT,
        UID,
        PASSWORD,
        HTTP_HOST,
        AUTO_LOGIN,
        TOKEN,
    }

    public enum LoginFailedType {
        VERIFY_ACC_EXPIRED,
        VERIFY_ACC_INVALID,
        VERIFY_CONNECT_SERVER_FAIL,
        VERIFY_NO_SUCH_ACCOUNT,
        VERIFY_FAIL_MSG,
        VERIFY_FAIL_LOGIN,
        VERIFY_FAIL_ERROR,
        LOGIN_ACC_OR_PASS_ERROR,
        LOGIN_CONNECT_SERVER_FAIL,
        LOGIN_MAXIMUM_NUMBER
    }
}
