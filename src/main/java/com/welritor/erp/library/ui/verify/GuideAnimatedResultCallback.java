/*
 * Reacts to the result of the login panel's credential check. Success clears the busy button,
 * starts the server log service, applies the remember-me choice and leaves login. Failure and
 * error both clear the busy state, shake the username and password inputs and toast the message.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ShakeAnimations;
import com.welritor.erp.library.log.ServerLogStarter;
import com.welritor.erp.library.auth.LoginListener;

class GuideAnimatedResultCallback implements LoginListener {
    final BaseLoginGuideActivity.LoginPanel page;

    GuideAnimatedResultCallback(BaseLoginGuideActivity.LoginPanel page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String message) {
        // The busy state is cleared first on every outcome, so the button works again whatever
        // follows.
        page.setLoginButtonBusy(false);
        ServerLogStarter.startLogService(page.getContext());
        page.applyRememberMe();
        page.exitLogin();
    }

    @Override
    public void onLoginFailed(String username, String message) {
        page.setLoginButtonBusy(false);
        // Each input gets its own animation instance from createShakeAnimation.
        page.usernameInput.startAnimation(ShakeAnimations.createShakeAnimation());
        page.passwordInput.startAnimation(ShakeAnimations.createShakeAnimation());
        MessageUtils.showToast(page.getContext(), (CharSequence) message);
    }

    @Override
    public void onError(String title, String msg) {
        page.setLoginButtonBusy(false);
        page.usernameInput.startAnimation(ShakeAnimations.createShakeAnimation());
        page.passwordInput.startAnimation(ShakeAnimations.createShakeAnimation());
        // onError toasts msg; the title argument is not shown.
        MessageUtils.showToast(page.getContext(), (CharSequence) msg);
    }
}
