/*
 * Stand-in for the password filter type of com.ethanco.lib (the password dialog library, which no
 * registry here serves), the type PasswordDialog.Builder.addCheckPasswordFilter takes: says
 * whether an entered code may be taken.
 */
package com.ethanco.lib.abs;

public interface CheckPasswordFilter {
    boolean checkPassword(String password);
}
