package com.lantatia.tvshowtime.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that keeps only letters and digits; anything else typed or pasted is dropped.
 */
public class AlphaNumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean keepOriginal = true;
        StringBuilder sb = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c))
                sb.append(c);
            else
                keepOriginal = false;
        }
        if (keepOriginal)
            return null;
        return sb;
    }
}
