package com.kylindev.pttlib.utils;

/**
 * Stand-in for the PTT SDK's ServerProto: only the login answer the app switches on
 * (Reject.RejectType, where None means the login was accepted).
 */
public class ServerProto {

    public static class Reject {

        public enum RejectType {
            None,
            WrongUserPW,
            InvalidUsername,
            AuthenticatorFail,
            ServerFull
        }
    }
}
