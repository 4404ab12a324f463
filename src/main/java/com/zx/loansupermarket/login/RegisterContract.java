/*
 * Defines the registration screen. The presenter sends codes and registers with a mobile number,
 * password and code. It exposes its request Disposable through getDisposable, so the nested helper
 * can cancel that request. The view receives countdown, code-sent, success and error callbacks,
 * and its helper forwards loading toggles to FlagListener's default implementation.
 */
package com.zx.loansupermarket.login;

import com.zx.loansupermarket.FlagListener;
import com.zx.loansupermarket.ResultCallback;

import io.reactivex.disposables.Disposable;

public interface RegisterContract {
    public interface RegisterView extends FlagListener {
        void showError(String str);

        void onRegisterSuccess();

        void onCodeSent();
        void onCountdownFinish();

        void showCountdown(long time);

        public final class RegisterViewHelper {
            public static void setLoading(final RegisterView v, boolean flag) {
                FlagListener.DefaultImpls.onToggle(v, flag);
            }
        }
    }


    public interface RegisterPresenter extends ResultCallback<RegisterView> {
        /**
         * disposeRequest reads the subscription only through this method, so whatever it returns
         * is what gets cancelled.
         */
        Disposable getDisposable();

        void register(String mobile, String pwd, String code);

        void sendCode(String mobile);

        /**
         * Redeclared from ResultCallback, so every implementation must provide its own teardown.
         */
        @Override
        void onComplete();

        public final class RegisterPresenterHelper {
            /**
             * Does nothing when getDisposable returns null. Otherwise dispose() is called only when
             * isDisposed() returns false.
             */
            public static void disposeRequest(final RegisterPresenter presenter) {
                if (presenter.getDisposable() != null && !presenter.getDisposable().isDisposed()) {
                    presenter.getDisposable().dispose();
                }
            }
        }
    }
}
