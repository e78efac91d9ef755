/*
 * A four-box code entry widget. An input field takes keystrokes, each change is moved into the
 * enteredCodes list, and the field is cleared. Four TextViews show the list and highlight the box
 * where the next entry goes. Typing or pasting four or more characters at once replaces the list
 * with those characters, and the delete key removes the last entry. After every change the
 * listener gets onCodeComplete with the joined code when exactly four entries exist, and
 * onCodeIncomplete otherwise.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YFCode extends ConstraintLayout {

    /**
     * Kept for inflating the layout in init and for showKeyboard.
     */
    private Context context;
    private EditText codeInput;
    /**
     * Each element fills one box in order. Its size picks which box is highlighted and whether the
     * code counts as complete.
     */
    private List<String> enteredCodes = new ArrayList<>();
    private OnInputListener listener;

    public interface OnInputListener {
        void onCodeComplete(String code);
        void onCodeIncomplete();
    }


    private TextView codeBox1;
    private TextView codeBox2;
    private TextView codeBox3;
    private TextView codeBox4;


    public YFCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public YFCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public YFCode(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void bindViews(View view) {
        codeBox1 = view.findViewById(R.id.code_box1);
        codeBox2 = view.findViewById(R.id.code_box2);
        codeBox3 = view.findViewById(R.id.code_box3);
        codeBox4 = view.findViewById(R.id.code_box4);
        codeInput = view.findViewById(R.id.code_input);
        // Takes focus so key presses go to this field and reach the text and key listeners below.
        // Long-press on an EditText opens selection and paste actions, so disabling it turns those
        // off.
        codeInput.requestFocus();
        codeInput.setLongClickable(false);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root the layout is attached as its children and the root is returned,
        // so bindViews finds the boxes through it.
        View view =  inflater.inflate(R.layout.layout_code, this);
        bindViews(view);
        setupListeners();
    }

    /**
     * Highlights the box at index size, the next one to fill. At four entries no box is
     * highlighted, and above four the default branch leaves the backgrounds unchanged.
     */
    private void updateBoxBackgrounds() {
        switch (enteredCodes.size()) {
            case 0:
                codeBox1.setBackgroundResource(R.drawable.code_bg_selected);
                codeBox2.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox3.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox4.setBackgroundResource(R.drawable.code_bg_unselected);
                break;
            case 1:
                codeBox1.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox2.setBackgroundResource(R.drawable.code_bg_selected);
                codeBox3.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox4.setBackgroundResource(R.drawable.code_bg_unselected);
                break;
            case 2:
                codeBox1.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox2.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox3.setBackgroundResource(R.drawable.code_bg_selected);
                codeBox4.setBackgroundResource(R.drawable.code_bg_unselected);
                break;
            case 3:
                codeBox1.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox2.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox3.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox4.setBackgroundResource(R.drawable.code_bg_selected);
                break;
            case 4:
                codeBox1.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox2.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox3.setBackgroundResource(R.drawable.code_bg_unselected);
                codeBox4.setBackgroundResource(R.drawable.code_bg_unselected);
                break;
            default:
                break;
        }
    }

    /**
     * Empty strings clear boxes past the end of the list, so after a delete the removed entry's
     * box goes blank.
     */
    private void refreshBoxes() {
        String code1 = enteredCodes.size() >= 1 ? enteredCodes.get(0) : "";
        String code2 = enteredCodes.size() >= 2 ? enteredCodes.get(1) : "";
        String code3 = enteredCodes.size() >= 3 ? enteredCodes.get(2) : "";
        String code4 = enteredCodes.size() >= 4 ? enteredCodes.get(3) : "";
        codeBox1.setText(code1);
        codeBox2.setText(code2);
        codeBox3.setText(code3);
        codeBox4.setText(code4);
        updateBoxBackgrounds();
        notifyListener();
    }

    private void notifyListener() {
        if (null == listener) {
            return;
        }

        // Fires on every refresh, so onCodeComplete can arrive again without the code changing in
        // between.
        if (4 == enteredCodes.size()) {
            listener.onCodeComplete(getCode());
        } else {
            listener.onCodeIncomplete();
        }
    }

    private void setupListeners() {

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // 数字键 - 添加输入
                if (null == s || 0 >= s.length()) {
                    // Clearing the field below calls this watcher again with empty text, and this
                    // return ends that nested call.
                    return;
                }
                // Clears the field even when four entries already exist, so extra input is thrown
                // away.
                codeInput.setText("");
                if (enteredCodes.size() < 4) {
                    String code = s.toString().trim();
                    // Splitting on the empty pattern gives one string per character. With five
                    // characters the first is removed, so "12345" leaves 2, 3, 4 and 5.
                    if (code.length() >= 4) {
                        List<String> digitsList = Arrays.asList(code.split(""));
                        enteredCodes = new ArrayList<>(digitsList);
                        if (!enteredCodes.isEmpty() && enteredCodes.size() > 4) {
                            enteredCodes.remove(0);
                        }
                    } else {
                        // A shorter string, even two or three characters, is stored as one entry
                        // and shown in one box.
                        enteredCodes.add(code);
                    }

                    refreshBoxes();
                }
            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 退格键 - 删除最后一个输入
                if (enteredCodes.isEmpty()) {
                    // With nothing entered, delete and every other key fall through to the
                    // EditText's own handling.
                    return false;
                }
                // Acts only on key-down, so the matching key-up does not remove a second entry.
                // Returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (enteredCodes.size() > 0) {
                            enteredCodes.remove(enteredCodes.size() - 1);
                            refreshBoxes();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    public void showKeyboard() {
        ToastUtils.showKeyboard(context, codeInput);
    }

    /**
     * Joins whatever is entered, so the result can be shorter than four characters.
     */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (String number : enteredCodes) {
            code.append(number);
        }
        return code.toString();
    }

    /**
     * Doesn't notify at once; the first callback comes at the next input change.
     */
    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
