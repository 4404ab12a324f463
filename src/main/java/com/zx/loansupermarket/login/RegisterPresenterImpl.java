/*
 * Drives registration. sendCode validates the mobile number, requests a code and starts a
 * 60-second countdown on success. register checks the mobile number and password length, toggles
 * loading around the request, and reports success or an error. The registration subscription is
 * stored through setDisposable and exposed by getDisposable for the contract's disposeRequest
 * helper. attachView must run first; onComplete clears the view, cancels the timer and disposes
 * both subscriptions.
 */
package com.zx.loansupermarket.login;

import android.os.CountDownTimer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.RegisterRequestBody;
import com.zx.loansupermarket.login.data.RegisterResponse;
import com.zx.loansupermarket.login.api.AccountApiBuilder;
import com.zx.loansupermarket.util.RxUtilsKt;
import com.zx.loansupermarket.util.Validator;

public final class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    /**
     * Subscription of the latest code request; onComplete disposes it when it is still active.
     */
    private Disposable codeDisposable;
    /**
     * At most one timer is held, because startCountdown cancels the old one before replacing it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Subscription of the latest register call, read through getDisposable and written through
     * setDisposable.
     */
    private Disposable registerDisposable;
    /**
     * Set by attachView and cleared by onComplete; callbacks skip reporting while it is null.
     */
    private RegisterContract.RegisterView view;

    @Override
    public Disposable getDisposable() {
        return this.registerDisposable;
    }

    /**
     * The timer runs for seconds*1000 ms and ticks every 1000 ms. Each tick reports the
     * whole seconds left.
     */
    public void startCountdown(long seconds) {
        // A second code sent during a countdown replaces the running timer instead of adding one.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // With seconds 60 the timer lasts 60,000 ms, and a tick at 42,700 ms left shows 42 because
        // of integer division.
        this.countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onFinish() {
                // The view is read when the timer fires, so a detached screen gets no finish
                // callback.
                RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                if (view1 != null) {
                    view1.onCountdownFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                if (view1 != null) {
                    view1.showCountdown(millisUntilFinished / 1000);
                }
            }
        };
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }

    /**
     * register calls this on each request, so the field always holds the most recent subscription.
     */
    public void setDisposable(Disposable disposable) {
        this.registerDisposable = disposable;
    }

    @Override
    public void attachView(RegisterContract.RegisterView registerView) {
        // Throws for a null view, so the only way to detach is onComplete.
        Intrinsics.checkParameterIsNotNull( registerView, "view");
        this.view = registerView;
    }

    @Override
    public void sendCode(String mobile) {
        Intrinsics.checkParameterIsNotNull( mobile, "mobile");
        // An invalid number is reported and no code request is made.
        if (!Validator.Companion.isPhoneValid(mobile)) {
            RegisterContract.RegisterView view1 = this.view;
            if (view1 != null) {
                view1.showError("请填写正确的手机号码");
            }
        } else {
            // The response comes through applySchedulers, and the Disposable is stored in
            // codeDisposable, separate from the registration subscription.
            this.codeDisposable = RxUtilsKt.applySchedulers(new AccountApiBuilder().codeService().sendCode(new CodeRequestBody(mobile))).subscribe(new Consumer<HttpResponse<Object>>() {
                @Override
                public final void accept(HttpResponse<Object> it) {
                    // Only a status exactly equal to "1" starts the countdown, and the countdown
                    // starts before onCodeSent is reported.
                    if (Intrinsics.areEqual(it.getStatus(), "1")) {
                        RegisterPresenterImpl.this.startCountdown(60);
                        RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                        if (view1 != null) {
                            view1.onCodeSent();
                        }
                    } else {
                        RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                        if (view1 != null) {
                            String info = it.getInfo();
                            // An empty info string falls back to a fixed failure text, otherwise
                            // the server's info is shown. info must not be null, because length()
                            // is called on it.
                            view1.showError(((info.length() == 0 ? 1 : 0) != 0 ? "发送失败" : it.getInfo()));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable th) {
                    RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                    if (view1 != null) {
                        // Transport errors get their own fixed text, distinct from a
                        // server-reported failure.
                        view1.showError("验证码获取失败");
                    }
                }
            });
        }
    }

    @Override
    public void register(String mobile, String pwd, String code) {
        Intrinsics.checkParameterIsNotNull( mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        Intrinsics.checkParameterIsNotNull(code, "code");
        // The checks run in order, mobile number first and then password length. The code gets no
        // local check, so an empty code still reaches the server.
        if (!Validator.Companion.isPhoneValid(mobile)) {
            RegisterContract.RegisterView view1 = this.view;
            if (view1 != null) {
                view1.showError("请填写正确的手机号码");
            }
        } else if (!Validator.Companion.isPasswordLengthValid(pwd)) {
            RegisterContract.RegisterView view2 = this.view;
            if (view2 != null) {
                view2.showError("密码格式不正确");
            }
        } else {
            RegisterContract.RegisterView view3 = this.view;
            if (view3 != null) {
                // Loading is switched on before the request; both outcomes switch it off before
                // reporting.
                view3.onToggle(true);
            }
            // The subscription is stored through setDisposable, so getDisposable and
            // disposeRequest can reach it.
            setDisposable( RxUtilsKt.applySchedulers( new AccountApiBuilder().registerService().register( new RegisterRequestBody( mobile, pwd, code))).subscribe( new Consumer<HttpResponse<RegisterResponse>>() {
                @Override
                public final void accept(HttpResponse<RegisterResponse> httpResponse) {
                    RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                    if (view1 != null) {
                        view1.onToggle( false);
                    }
                    // Success requires a status exactly equal to "1", the same string check used
                    // in sendCode.
                    if ( Intrinsics.areEqual( httpResponse.getStatus(), "1")) {
                        RegisterContract.RegisterView view2 = RegisterPresenterImpl.this.view;
                        if (view2 != null) {
                            view2.onRegisterSuccess();
                        }
                    } else {
                        RegisterContract.RegisterView view3 = RegisterPresenterImpl.this.view;
                        if (view3 != null) {
                            String info = httpResponse.getInfo();
                            // An empty info string falls back to a fixed registration-failure
                            // text; otherwise the server's info is shown.
                            view3.showError( ((info.length() == 0 ? 1 : 0) != 0 ? "注册失败" : httpResponse.getInfo()));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable th) {
                    // Loading is switched off before the fixed failure text is shown.
                    RegisterContract.RegisterView view1 = RegisterPresenterImpl.this.view;
                    if (view1 != null) {
                        view1.onToggle( false);
                    }
                    RegisterContract.RegisterView view2 = RegisterPresenterImpl.this.view;
                    if (view2 != null) {
                        view2.showError("注册失败");
                    }
                }
            }));
        }
    }

    @Override
    public void onComplete() {
        // The view is cleared before disposal, so callbacks that arrive during teardown report
        // nothing.
        this.view = null;
        if (!(this.codeDisposable == null || this.codeDisposable.isDisposed())) {
            this.codeDisposable.dispose();
        }
        // Cancelling the timer stops further tick and finish callbacks.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // The registration subscription is disposed here when it is active. The disposeRequest
        // call below then sees isDisposed return true and does nothing more.
        if (!(getDisposable() == null || getDisposable().isDisposed())) {
            getDisposable().dispose();
        }
        RegisterContract.RegisterPresenter.RegisterPresenterHelper.disposeRequest(this);
    }
}
