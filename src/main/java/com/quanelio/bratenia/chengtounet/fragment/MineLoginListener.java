package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.User;

/**
 * Callbacks for login, register, forgot password and the hotline call.
 */
public interface MineLoginListener {
    void onLogin(User user, int type);
    void onRegister();
    void onForgetPassword();
    void onCallPhone();
}
