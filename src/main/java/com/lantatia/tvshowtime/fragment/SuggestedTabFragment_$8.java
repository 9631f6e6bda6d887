/*
 * Background task that runs the parent fetchSuggestedFriends() through access$1401 and sends any
 * Throwable it raises to the default uncaught exception handler, so the throwable does not escape
 * execute().
 */
package com.lantatia.tvshowtime.fragment;

class SuggestedTabFragment_$8 extends org.androidannotations.api.BackgroundExecutor.Task {

    SuggestedTabFragment_$8(SuggestedTabFragment_ fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        fragment_ = fragment;
    }

    @Override
    public void execute() {
        try {
            SuggestedTabFragment_.access$1401(fragment_);
        } catch(Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    final SuggestedTabFragment_ fragment_;
}
