/*
 * Runnable that keeps a title and an exception and, when run, passes both to the parent
 * networkError() through access$101.
 */
package com.lantatia.tvshowtime.fragment;

class TZPreferenceFragment_$1 implements Runnable {

    TZPreferenceFragment_$1(TZPreferenceFragment_ fragment, String s, Exception exception) {
        fragment_ = fragment;
        title = s;
        e = exception;
    }

    @Override
    public void run() {
        TZPreferenceFragment_.access$101(fragment_, title, e);
    }

    final TZPreferenceFragment_ fragment_;
    final String title;
    final Exception e;
}
