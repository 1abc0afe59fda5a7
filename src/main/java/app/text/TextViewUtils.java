/*
 * Helpers that reshape TextViews. setBulletList renders a string list as bulleted lines.
 * setPhoneInputMode switches an input field between a six-line scrolling editor and its recorded
 * layout. The first call of either kind stores an EtSnapshot of the field's settings as a view tag
 * under R.id.et_snapshot, and the restore path reads it back. Both paths of setPhoneInputMode also
 * add or strip a CharAllowlistFilter.
 */
package app.text;

import ai.taldatec.app.R;
import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import kotlin.collections.MapsKt;

import kotlin.ranges.RangesKt;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.text.style.BulletSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class TextViewUtils {

    /**
     * TextView을 설정하여 리스트 항목을 표시.
     *
     * @param view 텍스트를 설정할 TextView
     * @param data 리스트에 표시할 데이터 리스트
     */
    public static void setBulletList(TextView view, List<String> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int i = 0;
        for (String item : data) {
            int start = builder.length();
            builder.append(item);
            int end = builder.length();
            // 24 is the gap between the bullet and the text, in pixels.
            BulletSpan bulletSpan = new BulletSpan(24);
            // Each span covers only its own item, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the newline
            // appended next from widening it.
            builder.setSpan(bulletSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // getLastIndex is size minus 1, so items are separated by newlines with none after the
            // last. An empty list leaves the view with empty text.
            if (i != CollectionsKt.getLastIndex(data)) {
                builder.append("\n");
            }
            i++;
        }
        view.setText(builder);
    }

    /**
     * minutesChange true switches to multi-line editing and false restores the snapshot.
     * text_length asks for the phone-character allowlist, and bit 0x10 of i cancels that request.
     */
    public static void setPhoneInputMode(TextInputEditText et, boolean minutesChange, boolean text_length, int i) {
        // bit 0x10 of the defaults mask resets text_length to false
        boolean text_length2 = (i & 16) != 0 ? false : text_length;
        EtSnapshot etSnapshot = (EtSnapshot) (et.getTag(R.id.et_snapshot) instanceof EtSnapshot ? (EtSnapshot) et.getTag(R.id.et_snapshot) : null);
        // The snapshot is written only while the tag slot is empty, so it keeps the settings from
        // the first call and later calls never overwrite it. If the slot holds some other object,
        // the method returns without touching the field.
        if (etSnapshot == null) {
            if (et.getTag(R.id.et_snapshot) == null) {
                int inputType = et.getInputType();
                int minimumHeight = et.getMinimumHeight();
                // Before API 29 these getters are missing, so single-line is inferred from
                // maxLines == 1 and horizontal scrolling is recorded as true.
                boolean singleLine = Build.VERSION.SDK_INT >= 29 ? et.isSingleLine() : et.getMaxLines() == 1;
                et.setTag(R.id.et_snapshot, new EtSnapshot(inputType, minimumHeight, et.getMinLines(), singleLine, Build.VERSION.SDK_INT >= 29 ? et.isHorizontallyScrollable() : true, et.getMaxLines()));
            }
            Object tag = et.getTag(R.id.et_snapshot);
            EtSnapshot etSnapshot2 = tag instanceof EtSnapshot ? (EtSnapshot) tag : null;
            if (etSnapshot2 == null) {
                return;
            } else {
                etSnapshot = etSnapshot2;
            }
        }
        if (minutesChange) {
            et.setSingleLine(false);
            et.setMinLines(6);
            et.setMaxLines(6);
            et.setHorizontallyScrolling(true);
            et.setHorizontalScrollBarEnabled(true);
            et.setOnTouchListener(new ScrollTouchListener());
            // Masking with 15 keeps the input class: 3 is TYPE_CLASS_PHONE and 1 is
            // TYPE_CLASS_TEXT. For example, a phone-class field gets the allowlist even when
            // text_length is false.
            int inputType2 = et.getInputType() & 15;
            boolean is_text_length = text_length2 || inputType2 == 3;
            boolean isReadOnlyText = inputType2 == 1;
            // A text-class field takes the snapshot's type, with its variation flags, plus
            // multi-line. Any other class becomes plain multi-line text.
            et.setInputType(isReadOnlyText ? etSnapshot.inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // With no enter action, Enter inserts a newline instead of firing an IME action.
            et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_NONE);
            et.setKeyListener(TextKeyListener.getInstance());
            if (is_text_length) {
                // 17 matches the allowed set: ten digits, plus sign, both parentheses, hyphen,
                // space, dot and newline.
                LinkedHashSet<Character> allow = new LinkedHashSet<>(MapsKt.mapCapacity(17));
                for (char c : "0123456789+()- .\n".toCharArray()) {
                    allow.add(c);
                }

                InputFilter[] InputFilterArray = et.getFilters();
                Iterable inputFilters = InputFilterArray == null ? null : ArraysKt.asIterable(InputFilterArray);
                if (inputFilters == null) {
                    inputFilters = EmptyList.INSTANCE;
                }
                List<InputFilter> inputFiltersList = new ArrayList<>();
                // Earlier allowlist filters are dropped before the new one is appended, so
                // repeated calls leave exactly one. Other filters keep their order.
                for (Object filter : inputFilters) {
                    if (!(filter instanceof CharAllowlistFilter)) {
                        inputFiltersList.add((InputFilter) filter);
                    }
                }
                et.setFilters((InputFilter[]) CollectionsKt.plus(inputFiltersList, new CharAllowlistFilter(allow)).toArray(new InputFilter[0]));
            } else {
                InputFilter[] InputFilterArray = et.getFilters();
                // Without the allowlist option, any earlier CharAllowlistFilter is removed, and a
                // null filter array becomes an empty one.
                et.setFilters(InputFilterArray != null ? (InputFilter[]) Arrays.stream(InputFilterArray).filter(filter -> !(filter instanceof CharAllowlistFilter)).toArray(InputFilter[]::new) : new InputFilter[0]);
            }
        } else {
            Object tag2 = et.getTag(R.id.et_snapshot);
            EtSnapshot etSnapshot3 = tag2 instanceof EtSnapshot ? (EtSnapshot) tag2 : null;
            // Settings are restored only when a snapshot exists. The IME action, filters and touch
            // listener below are reset in every case.
            if (etSnapshot3 != null) {
                Editable text = et.getText();
                String text2 = text != null ? text.toString() : null;
                if (text2 == null) {
                    text2 = "";
                }
                // The selection is read before the setters and capped at the text length, because
                // setText moves the cursor and setSelection cannot go past the end.
                int start = RangesKt.coerceAtMost(et.getSelectionStart(), text2.length());
                int end = RangesKt.coerceAtMost(et.getSelectionEnd(), text2.length());
                et.setInputType(etSnapshot3.inputType);
                et.setMinimumHeight(etSnapshot3.minimumHeight);
                et.setSingleLine(etSnapshot3.singleLine);
                et.setMinLines(etSnapshot3.minLines);
                et.setMaxLines(etSnapshot3.maxLines);
                et.setHorizontalScrollBarEnabled(etSnapshot3.horizontallyScrolling);
                et.setHorizontallyScrolling(etSnapshot3.horizontallyScrolling);
                et.setText(text2);
                et.setSelection(start, end);
            }
            et.setImeOptions(EditorInfo.IME_ACTION_DONE);
            InputFilter[] InputFilterArray = et.getFilters();
            et.setFilters(InputFilterArray != null ? (InputFilter[]) Arrays.stream(InputFilterArray).filter(filter -> !(filter instanceof CharAllowlistFilter)).toArray(InputFilter[]::new) : new InputFilter[0]);
            et.setOnTouchListener(null);
        }
        // Relayout so the changed line counts and minimum height take effect.
        et.requestLayout();
    }
}
