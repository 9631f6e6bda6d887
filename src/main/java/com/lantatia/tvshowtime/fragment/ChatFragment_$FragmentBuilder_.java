/*
 * Builds a ChatFragment_ subclass instance, so injection and view binding happen, with the
 * arguments collected by FragmentBuilder.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class ChatFragment_$FragmentBuilder_
    extends FragmentBuilder<ChatFragment_$FragmentBuilder_, ChatFragment>
{


    @Override
    public ChatFragment build() {
        ChatFragment_ fragment_ = new ChatFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
