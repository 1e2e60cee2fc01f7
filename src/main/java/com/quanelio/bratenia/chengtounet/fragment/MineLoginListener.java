package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.User;

/**
 * Callbacks for login, register, forgot password and back.
 */
public interface MineLoginListener {
    void onLogin(User u, int type);
    void onRegister();
    void onForgotPassword();
    void onBack();
}
