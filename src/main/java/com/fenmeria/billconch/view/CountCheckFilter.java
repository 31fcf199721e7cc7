package com.fenmeria.billconch.view;

import com.ethanco.lib.abs.CheckPasswordFilter;

/**
 * The code check of the password dialog: a code is taken only when it is exactly six digits,
 * the form AESUtil.makeCheckToken turns into a token.
 */
public class CountCheckFilter implements CheckPasswordFilter {
    private static final int CODE_LENGTH = 6;

    @Override
    public boolean checkPassword(String password) {
        return password != null && password.length() == CODE_LENGTH && password.matches("[0-9]+");
    }
}
