/*
 * Drives the login screen. sendCode validates the mobile number, requests a verification code and,
 * on success, starts a 60-second countdown. login validates the mobile number and code, toggles
 * loading around the request, and reports the success data or an error. attachView must run first,
 * and onComplete detaches the view and cancels both subscriptions and the timer. Every callback
 * reads the view field afresh and skips a null view.
 */
package com.zx.loansupermarket.login;

import android.os.CountDownTimer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.Login4CodeRequestBody;
import com.zx.loansupermarket.login.data.LoginResponse;
import com.zx.loansupermarket.login.api.AccountApiBuilder;
import com.zx.loansupermarket.util.RxUtilsKt;
import com.zx.loansupermarket.util.Validator;

public final class LoginPresenterImpl implements LoginContract.LoginPresenter {
    /**
     * Subscription of the most recent code request; onComplete disposes it if it is still active.
     */
    private Disposable codeDisposable;
    /**
     * Only one timer is kept; startCountdown cancels the previous one before creating the next.
     */
    private CountDownTimer countDownTimer;
    private Disposable loginDisposable;
    private LoginContract.LoginView view;

    /**
     * Counts down from time seconds, and each tick reports the whole seconds left, rounded down by
     * integer division.
     */
    private final void startCountdown(long time){
        // A second code sent during a countdown replaces the running timer instead of adding one.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // time is converted to milliseconds with a 1000 ms tick interval; a time of 0 gives a
        // timer that finishes at once when started.
        this.countDownTimer =new CountDownTimer(time *1000, 1000) {
            @Override
            public void onFinish() {
                // The view is read when the timer fires rather than captured, so after onComplete
                // no callback reaches the screen.
                LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                if (view1 != null) {
                    view1.onCountdownFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                if (view1 != null) {
                    // Integer division rounds down, so 59,500 ms left is shown as 59.
                    view1.showCountdown(millisUntilFinished / 1000);
                }
            }
        };
        if(this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }

    @Override
    public void attachView(LoginContract.LoginView loginView) {
        // Throws for a null view, so the only way to detach is onComplete.
        Intrinsics.checkParameterIsNotNull( loginView, "view");
        this.view = loginView;
    }

    @Override
    public void sendCode(String mobile) {
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        // An invalid number is reported to the view and no request is sent.
        if (!Validator.Companion.isPhoneValid(mobile)) {
            LoginContract.LoginView view1 = this.view;
            if (view1 != null) {
                view1.showError("请填写正确的手机号码");
            }
        } else {
            // The response comes through applySchedulers, and the returned Disposable replaces any
            // earlier code subscription reference.
            this.codeDisposable = RxUtilsKt.applySchedulers(new AccountApiBuilder().codeService().sendCode( new CodeRequestBody( mobile))).subscribe( new Consumer<HttpResponse<Object>>() {
                @Override
                public final void accept(HttpResponse<Object> it) {
                    // Only a status exactly equal to "1" starts the 60-second countdown, and the
                    // countdown starts before onCodeSent is reported.
                    if ( Intrinsics.areEqual( it.getStatus(), "1")) {
                        LoginPresenterImpl.this.startCountdown(60);
                        LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                        if (view1 != null) {
                            view1.onCodeSent();
                        }
                    } else {
                        LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                        if (view1 != null) {
                            String info = it.getInfo();
                            // An empty info string falls back to a fixed failure text; otherwise
                            // the server's info is shown as is. length() is called on info, so
                            // info must not be null.
                            view1.showError( ((info.length() == 0 ? 1 : 0) != 0 ? "发送失败" : it.getInfo()));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable th) {
                    LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                    if (view1 != null) {
                        // Transport errors get a fixed text that differs from the one for a
                        // server-side failure.
                        view1.showError( "验证码获取失败");
                    }
                }
            });
        }
    }

    @Override
    public void login(String mobile, String code) {
        Intrinsics.checkParameterIsNotNull( mobile, "mobile");
        Intrinsics.checkParameterIsNotNull( code, "code");
        if (!Validator.Companion.isPhoneValid(mobile)) {
            LoginContract.LoginView view1 = this.view;
            if (view1 != null) {
                view1.showError("请填写正确的手机号码");
            }
        } else if (code.length() == 0) {
            LoginContract.LoginView view2 = this.view;
            if (view2 != null) {
                view2.showError("请输入正确的验证码");
            }
        } else {
            LoginContract.LoginView view3 = this.view;
            if (view3 != null) {
                // Loading is switched on before the request, and both outcomes below switch it off
                // before reporting.
                view3.onToggle(true);
            }
            this.loginDisposable = RxUtilsKt.applySchedulers(new AccountApiBuilder().loginService().login(new Login4CodeRequestBody(mobile, code))).subscribe( new Consumer<HttpResponse<LoginResponse>>() {
                @Override
                public final void accept(HttpResponse<LoginResponse> it) {
                    LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                    if (view1 != null) {
                        view1.onToggle( false);
                    }
                    // Unlike sendCode, this compares the status as an integer: 0 is failure and
                    // any other number, such as 1 or 2, is success. A null or non-numeric status
                    // makes parseInt throw, and RxJava then passes that exception to the error
                    // consumer below.
                    if ( Integer.parseInt( it.getStatus()) == 0) {
                        LoginContract.LoginView view2 = LoginPresenterImpl.this.view;
                        if (view2 != null) {
                            view2.showError( it.getInfo());
                            return;
                        }
                        return;
                    }
                    LoginContract.LoginView view3 = LoginPresenterImpl.this.view;
                    if (view3 != null) {
                        // The response's data goes to the view without further checks.
                        view3.onLoginSuccess( it.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable th) {
                    // Loading is switched off before the fixed login-failure text is shown, so the
                    // toggle never stays on after an error.
                    LoginContract.LoginView view1 = LoginPresenterImpl.this.view;
                    if (view1 != null) {
                        view1.onToggle( false);
                    }
                    LoginContract.LoginView view2 = LoginPresenterImpl.this.view;
                    if (view2 != null) {
                        view2.showError("登录失败");
                    }
                }
            });
        }
    }

    @Override
    public void onComplete() {
        // The view is cleared first, so any callback that arrives during teardown finds null.
        this.view = null;
        // Each subscription is disposed only if it exists and is still active.
        if (!( this.loginDisposable == null || this.loginDisposable.isDisposed())) {
            this.loginDisposable.dispose();
        }
        if (!( this.codeDisposable == null || this.codeDisposable.isDisposed())) {
            this.codeDisposable.dispose();
        }
        // Cancelling the timer stops further onTick and onFinish calls.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }
}
