/*
 * Stand-in for the R class of com.ethanco.lib (the password dialog library, which no registry
 * here serves): the one colour the app passes back to the dialog's builder. It names the app's own
 * secondary text colour.
 */
package com.ethanco.lib;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorSecondaryText = com.fenmeria.billconch.R.color.default_text_black_light;

        private color() {
        }
    }
}
