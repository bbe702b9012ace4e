/*
 * Checks an EditText's trimmed contents for non-emptiness or a full regex match, clearing any
 * error shown on the field first.
 */
package com.elnorix.kolkopoloznicze;

import android.widget.EditText;

import java.util.regex.Pattern;

public class Validation {
    // One to three digits, optionally surrounded by whitespace
    private static final String NUMBER_REGEX = "\\s*?\\d{1,3}\\s*";

    public static boolean isNumber(EditText editText) {
        return isValid(editText, NUMBER_REGEX);
    }

    public static boolean isValid(EditText editText, String regex) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        // Text is trimmed first, so " 42 " matches as "42". "1234" fails because Pattern.matches
        // needs the whole string to match. Empty text stops before the regex runs.
        return hasText(editText) && Pattern.matches(regex, text);
    }

    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        return (text.length() != 0);
    }
}
