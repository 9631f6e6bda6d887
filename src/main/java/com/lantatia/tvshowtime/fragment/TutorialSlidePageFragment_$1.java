/*
 * Runnable posted from a background thread that, when run, calls the parent loadImage() through
 * access$101.
 */
package com.lantatia.tvshowtime.fragment;

class TutorialSlidePageFragment_$1 implements Runnable {

    TutorialSlidePageFragment_$1(TutorialSlidePageFragment_ fragment) {
        fragment_ = fragment;
    }

    @Override
    public void run() {
        TutorialSlidePageFragment_.access$101(fragment_);
    }

    final TutorialSlidePageFragment_ fragment_;
}
