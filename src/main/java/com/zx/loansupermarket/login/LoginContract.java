/*
 * Defines the login screen's view and presenter. The presenter sends a verification code and logs
 * in with a mobile number and code. The view receives countdown ticks, code-sent and success
 * callbacks, errors and a loading toggle.
 */
package com.zx.loansupermarket.login;

import com.zx.loansupermarket.FlagListener;
import com.zx.loansupermarket.ResultCallback;
import com.zx.loansupermarket.login.data.LoginResponse;

public interface LoginContract {


    public interface LoginView extends FlagListener {
        void showCountdown(long time);

        void onCountdownFinish();

        void onCodeSent();

        void showError(String err);

        void onLoginSuccess(LoginResponse response);

        /**
         * Redeclared from FlagListener. The presenter calls it with true before a login request
         * and with false when that request ends.
         */
        @Override
        void onToggle(boolean flag);

        public static final class LoginViewHelper {
            public static void setLoadingDefault(LoginView view, boolean loading) {

            }
        }
    }


    public interface LoginPresenter extends ResultCallback<LoginView> {
        void sendCode(String mobile);

        void login(String mobile, String code);
    }


}
