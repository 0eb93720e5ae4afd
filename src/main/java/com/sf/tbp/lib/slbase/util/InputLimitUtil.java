/*
 * Applies input limits to EditText fields. judge trims a typed decimal number to a set count of
 * digits before and after the dot, the filter setters reject typed or pasted text containing
 * anything the emoji pattern matches, setInputNumCharDigits limits keys to a character set, and
 * set reverts any edit that stops matching a regular expression. The judge methods edit the
 * Editable a text watcher receives, in place.
 */
package com.sf.tbp.lib.slbase.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.Toast;

import com.sf.trtms.lib.base.adapter.TextWatcherAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputLimitUtil {
    private static final int BEFOREDOT = 4;
    private static final int AFTERDOT = 2;
    public static final String NUM_DIGITS = "0123456789";
    public static final String NUM_CHAR_DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 限制输入框中小数点前后的位数
     */
    public static void judge(Editable editable , EditText et) {
        String temp = editable.toString();
        int posDot = temp.indexOf(".");
        // A dot placed after the fourth integer digit is removed by deleting the character before
        // the cursor: "12345." has posDot 5.
        if (posDot > BEFOREDOT) {
            int selectionStart = et.getSelectionStart();
            editable.delete(selectionStart - 1 , selectionStart);
            return;
        } else if (posDot == 0) {
            editable.insert(0 , "0");
            return;
        } else if ("00".equals(temp)) {
            editable.delete(1 , 2);
            return;
        } else if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
            editable.delete(0 , 1);
            return;
        }
        // Each call removes at most one character: "12345" becomes "1234" and "1.234" becomes
        // "1.23"; a longer overflow is trimmed over repeated calls.
        if (posDot < 0) {
            if (temp.length() > BEFOREDOT) {
                editable.delete(BEFOREDOT , BEFOREDOT + 1);
            }
        } else {
            if ((temp.length() - posDot - 1) > AFTERDOT) {
                editable.delete(posDot + AFTERDOT + 1 , posDot + AFTERDOT + 2);
            }
        }
    }

    /**
     * 限制输入特殊字符
     */
    public static void setEmojiFilter(EditText et) {
        // setFilters replaces every filter the field had, including any length limit.
        et.setFilters(new InputFilter[]{new InputFilter() {
            public Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // A match anywhere in source rejects the whole inserted text by returning ""; null
                // keeps the input as typed.
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        }});
    }

    public static void setInputNumCharDigits(EditText editText, final String accepts) {
        // Only characters in accepts can be entered, e.g. NUM_DIGITS for digits only.
        editText.setKeyListener(DigitsKeyListener.getInstance(accepts));
    }

    /**
     * 限制输入长度及特殊字符
     */
    public static void setMaxLengthAndEmojiFilter(EditText et, int maxLength) {
        InputFilter emojiFilter = new InputFilter() {
            public Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // Length is checked first, then the emoji pattern; both replace any existing filters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), emojiFilter});
    }

    public void set(final EditText editText,
                    final String maxNumP, final String tip) {
        editText.addTextChangedListener(new TextWatcherAdapter() {
            // Holds the text as it was before the latest change, for rollback.
            public String temp = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.matches must cover the whole text: with maxNumP "\\d{0,3}", typing a
                // fourth digit into "123" restores "123" and moves the cursor to the end. An
                // emptied field is always allowed.
                if (!s.toString().matches(maxNumP) && !"".equals(s.toString())) {
                    editText.setText(temp);
                    Editable text = editText.getText();
                    editText.setSelection(text.toString().length());
                    if (tip != null) {
                        Toast.makeText(editText.getContext() , tip , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 限制输入框中小数点前后的位数, -1表示不限制
     */
    public static void judge(Editable editable , EditText et , int BEFOREDOT , int AFTERDOT) {
        String temp = editable.toString();
        int posDot = temp.indexOf(".");
        // -1 disables the integer-digit limit, so a dot may follow any number of digits.
        if (BEFOREDOT != -1 && posDot > BEFOREDOT) {
            int selectionStart = et.getSelectionStart();
            editable.delete(selectionStart - 1 , selectionStart);
            return;
        } else if (posDot == 0) {
            editable.insert(0 , "0");
            return;
        } else if ("00".equals(temp)) {
            editable.delete(1 , 2);
            return;
        } else if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
            editable.delete(0 , 1);
            return;
        }
        if (posDot < 0 && BEFOREDOT == -1) {
            //不限制[整数部分/小数部分]长度
            return;
        }
        if (posDot < 0 && BEFOREDOT != -1) {
            if (temp.length() > BEFOREDOT) {
                editable.delete(BEFOREDOT , BEFOREDOT + 1);
            }
        } else if ((temp.length() - posDot - 1) > AFTERDOT && AFTERDOT != -1) {
            editable.delete(posDot + AFTERDOT + 1 , posDot + AFTERDOT + 2);
        }
    }
}
