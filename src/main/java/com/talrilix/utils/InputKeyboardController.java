/*
 * Runs an on-screen numeric keypad, drawn as a full-screen window overlay, for editing prices,
 * discounts, quantities and payment amounts. Callers attach it to a TextView through addInput or
 * the Builder; a click there calls show, which loads the starting text from an
 * InputKeyBoardListener, and OK calls update, which reports the parsed double through OnUpdate and
 * hides the overlay. Key presses in onClick edit the string currentValue, or valueBLabel while an
 * arithmetic operation waits for its second operand, and each path that finishes the method
 * redraws the display. A HoldRepeater polls on the main Handler and applies a pending operation
 * once about a second passes without a key press.
 */
package com.talrilix.utils;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.MainActivityAdvance;

public class InputKeyboardController implements View.OnClickListener {

    /**
     * Modes choose the title words, how the display is formatted, whether the dot key shows, how
     * the plus, minus and multiply keys act, and, for the discount modes, the cap of 99 in
     * getDoubleValue.
     */
    public final static int MODE_PRICE = 0;
    public final static int MODE_DISCOUNT = 1;
    public final static int MODE_QUANTITY = 2;
    public final static int MODE_PAYMENT = 3;
    public final static int MODE_DISCOUNT_SALE = 4;
    public final static int MODE_AMOUNT = 5;
    public final static int MODE_AMOUNT_WITHOUT_DECIMALS = 6;
    public final static int MODE_QUANTITY_WITHOUT_DECIMALS = 7;
    private final Context context;
    private final WindowManager.LayoutParams layoutParams;
    final WindowManager mWindowManager;
    View rootView;
    EditText focus;
    TextView valueBView, displayTextView, operationTextView, titleTextView;
    View minusButton;
    Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, button00, buttonDot, okButton;
    ImageButton plusButton, multiplyButton, deleteButton, resetButton;
    View arrowView;
    public int pLeft;
    public int pTop;
    public int pBottom;
    public int pRight;
    /**
     * Screen position as {x, y} that setArrow uses to place the arrow; nothing shown in this class
     * writes it.
     */
    int[] anchorLocation = new int[2];
    /**
     * holdTime counts milliseconds since the last key press while an operation is pending; onClick
     * zeroes it, and HoldRepeater adds holdInterval per tick and applies the operation at 1000.
     */
    long holdTime = 0;
    long holdInterval = 200;
    boolean repeating = false;
    /**
     * Set by the minus key in quantity modes when the value cannot be flipped yet, so that the
     * next digit typed gets a leading minus sign.
     */
    boolean negative = false;
    /**
     * Length limit checked before a digit is appended; each digit press recomputes it from the
     * decimal separator position.
     */
    Integer maxLength = 12;
    /**
     * Title template where '#' is replaced by the field word and '$' by the subject word; the
     * update label only uses '#'.
     */
    String generalTitleFormat = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_general_title), updateLabelFormat = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_update);
    String customTitle, customUpdateTitle;
    /**
     * startNewInput false means the next digit replaces currentValue instead of appending;
     * operationPending true routes digits into valueBLabel.
     */
    boolean showing = false, startNewInput = false, operationPending = false;
    /**
     * Operation codes: 0 adds, 1 subtracts, 2 multiplies; -1 means none.
     */
    int operation;
    String operationLabel = "", valueBLabel = "";
    /**
     * Text of the value being edited, kept in the formatter's locale format and parsed on demand
     * by getDoubleValue.
     */
    String currentValue;
    /**
     * Replaced in the constructor by the locale's separator as produced by Formatter.
     */
    Character decimalSeparator = '.';
    InputKeyBoardListener listener;
    View backgroundView;
    /**
     * When true, show and hide leave the target view's background alone; Builder.build sets it, so
     * the last built Builder decides it for every input.
     */
    boolean keepBackground;
    private boolean isShowingHint;
    private View positionTargetView;
    /**
     * Stays -1 until the first show, so no mode-specific branch matches before then.
     */
    private int mode = -1;

    @Override
    public void onClick(View v) {
        // Every key press restarts the hold countdown, so a pending operation is applied only
        // after a pause.
        holdTime = 0;
        String string = "";
        switch (v.getId()) {
            // A click on the inputKeyboard view closes the pad without notifying the listener.
            case R.id.inputKeyboard:
                hide();
                break;
            case R.id.btnReset:
                // Reset clears the first value and any queued minus sign but leaves a pending
                // operation and its second operand in place.
                currentValue = Formatter.formatPriceWithZero(0.0);
                startNewInput = false;
                negative = false;
                break;
            case R.id.btnDelete:
                // While an operation is pending, delete edits the second operand instead of the
                // main value.
                if (operationPending) {
                    valueBLabel = removeLastChar(valueBLabel);
                } else {
                    currentValue = removeLastChar(currentValue);
                }
                break;
            case R.id.btnMultiply:
                startOperation(2);
                break;
            case R.id.btnOk:
                update();
                break;
            case R.id.btnPlus:
                // In quantity modes plus and minus change the sign of the value instead of
                // starting an arithmetic operation.
                if (mode == MODE_QUANTITY || mode == MODE_QUANTITY_WITHOUT_DECIMALS) {
                    negative = false;
                    // adjustSign refreshes the display itself when the sign changes
                    adjustSign(true);
                    return;
                }
                startOperation(0);
                break;
            case R.id.btnMinus:
                // If the value is zero, adjustSign changes nothing, and the negative flag makes
                // the next digit start with a minus sign, for example minus then 5 gives "-5".
                if (mode == MODE_QUANTITY || mode == MODE_QUANTITY_WITHOUT_DECIMALS) {
                    negative = true;
                    adjustSign(false);
                    return;
                }
                startOperation(1);
                break;
            default:
                // Example: in price mode with separator '.' and currentValue "12.3", the limit is
                // 2 + 2 = 4; the length 4 passes, so "4" gives "12.34", and the next digit sees
                // length 5 and is dropped.
                int maxLength = 12;
                switch (v.getId()) {
                    case R.id.btn00:
                    case R.id.btn0:
                    case R.id.btn1:
                    case R.id.btn2:
                    case R.id.btn3:
                    case R.id.btn4:
                    case R.id.btn5:
                    case R.id.btn6:
                    case R.id.btn7:
                    case R.id.btn8:
                    case R.id.btn9:
                        // Quantity allows one more decimal: "1.23" gives a limit of 1 + 3 = 4, so
                        // "1.234" is accepted and the next digit is not.
                        if (mode == MODE_QUANTITY) {
                            if (currentValue.contains(Character.toString(decimalSeparator)))
                                maxLength = currentValue.indexOf(decimalSeparator) + 3;
                            else
                                maxLength = 12;
                        } else {
                            if (currentValue.contains(Character.toString(decimalSeparator)))
                                maxLength = currentValue.indexOf(decimalSeparator) + 2;
                            else
                                maxLength = 12;
                        }
                        // Overwrites the field on every digit press, so a limit passed to the show
                        // overload with maxLength is replaced by this computed one.
                        this.maxLength = maxLength;

                        string = ((Button) v).getText().toString();
                        // Three cases follow: a pending operation collects digits for the second
                        // operand, the first digit after show, reset or a result replaces the
                        // value, and later digits append while under the limit.
                        if (operationPending) {
                            valueBLabel = AppUtils.appendStrings(new StringBuilder(), valueBLabel, string);
                        } else if (!startNewInput) {
                            currentValue = string;
                            if (negative) {
                                currentValue = "-" + currentValue;
                                negative = false;
                            }
                            startNewInput = true;
                        } else if (this.maxLength == null || currentValue.length() <= this.maxLength) {
                            // Covers a minus pressed while the typed value is still zero, such as
                            // "0" then minus then 5, which becomes "-05".
                            if (Utils.isEqualsDouble(getDoubleValue(), 0.0) && negative) {
                                currentValue = "-" + currentValue;
                                negative = false;
                            }
                            currentValue = AppUtils.appendStrings(new StringBuilder(), currentValue, string);
                        }
                        break;
                    case R.id.btnDot:
                        // The first key being the dot starts the value as "0" plus the separator;
                        // once input has begun, a second separator is refused, and while an
                        // operation is pending the dot is ignored.
                        if (!operationPending && !startNewInput) {
                            currentValue = "0" + decimalSeparator;
                            startNewInput = true;
                        } else if (!operationPending && currentValue.indexOf(decimalSeparator) == -1) {
                            currentValue = currentValue + decimalSeparator;
                        }
                        break;
                }
                break;
        }
        // Reached after every branch except the quantity sign keys, which return early.
        updateDisplayText(currentValue);
        operationTextView.setText(operationLabel);
        valueBView.setText(valueBLabel);
    }

    public InputKeyboardController(Context context) {
        // Takes the second character of the formatted 1.5, so "1,50" yields ',' and "1.50" yields
        // '.'.
        decimalSeparator = Formatter.formatPriceWithZero(1.5).charAt(1);
        currentValue = Formatter.formatPriceWithZero(0.0);

        this.context = context;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated once and reused; show attaches it to the window manager and hide
        // detaches it.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.input_keyboard, null);

        // The context must be a MainActivityAdvance, or this cast throws ClassCastException.
        MainActivityAdvance atx = ((MainActivityAdvance) context);
        int h = atx.findViewById(R.id.moduleFragment).getMeasuredHeight();
        int w = atx.findViewById(R.id.moduleFragment).getMeasuredWidth();

        // A full-screen, translucent system-alert window laid out in screen coordinates from the
        // top-left corner.
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;

        rootView.setVisibility(View.GONE);
        View kbView = rootView.findViewById(R.id.kbView);
        arrowView = rootView.findViewById(R.id.theArrow);
        focus = (EditText) rootView.findViewById(R.id.focus);
        valueBView = (TextView) rootView.findViewById(R.id.valueB);
        displayTextView = (TextView) rootView.findViewById(R.id.displayText);
        operationTextView = (TextView) rootView.findViewById(R.id.operationText);
        titleTextView = (TextView) rootView.findViewById(R.id.titleText);
        button0 = (Button) rootView.findViewById(R.id.btn0);
        button1 = (Button) rootView.findViewById(R.id.btn1);
        button2 = (Button) rootView.findViewById(R.id.btn2);
        button3 = (Button) rootView.findViewById(R.id.btn3);
        button4 = (Button) rootView.findViewById(R.id.btn4);
        button5 = (Button) rootView.findViewById(R.id.btn5);
        button6 = (Button) rootView.findViewById(R.id.btn6);
        button7 = (Button) rootView.findViewById(R.id.btn7);
        button8 = (Button) rootView.findViewById(R.id.btn8);
        button9 = (Button) rootView.findViewById(R.id.btn9);
        button00 = (Button) rootView.findViewById(R.id.btn00);
        buttonDot = (Button) rootView.findViewById(R.id.btnDot);
        resetButton = (ImageButton) rootView.findViewById(R.id.btnReset);
        deleteButton = (ImageButton) rootView.findViewById(R.id.btnDelete);
        multiplyButton = (ImageButton) rootView.findViewById(R.id.btnMultiply);
        plusButton = (ImageButton) rootView.findViewById(R.id.btnPlus);
        minusButton = rootView.findViewById(R.id.btnMinus);
        okButton = (Button) rootView.findViewById(R.id.btnOk);

        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button00.setOnClickListener(this);
        buttonDot.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The root view also gets this listener, so clicks on it reach onClick and are switched on
        // its id.
        rootView.setOnClickListener(this);

        rootView.setVisibility(View.GONE);

    }

    /**
     * The stored listener calls show with this mode on each click; when listener is null, a
     * DefaultInputListener reads and writes the clicked view's text.
     */
    public void addInput(final int mode, @Nullable final InputKeyBoardListener listener, final TextView view) {
        view.setOnClickListener(new InputClickListener(this, listener, mode, view));
    }

    public void addInput(final int mode, @Nullable final InputKeyBoardListener listener, final TextView view, double initialValue) {
        addInput(mode, listener, view);
        view.setText(Formatter.formatPriceWithZero(initialValue));
    }

    /**
     * With true, a negative value loses its minus sign; with false, a positive value gets one;
     * zero stays unchanged and nothing is redrawn.
     */
    final void adjustSign(boolean adjustToNegative) {
        boolean updated = false;
        double value = getDoubleValue();
        if (adjustToNegative) {
            if (value < 0) {
                // replace removes every minus sign in the string, not only the leading one.
                if (currentValue.startsWith("-")) currentValue = currentValue.replace("-", "");
                updated = true;
            }
        } else {
            if (value > 0) {
                if (currentValue.startsWith("-")) currentValue = currentValue.replace("-", "");
                currentValue = "-" + currentValue;
                updated = true;
            }
        }
        if (updated) {
            updateDisplayText(currentValue);
            operationTextView.setText(operationLabel);
            valueBView.setText(valueBLabel);
        }
    }

    public Builder enableInputForTextView(final TextView view) {
        return new Builder(this, view);
    }

    public void endOperation() {
        // Example: currentValue "10.00", valueBLabel "3" and operation 1 give 7.0, formatted back
        // into currentValue.
        double result = 0, n1 = getDoubleValue(), n2 = getValueB();
        // A missing or zero second operand leaves the operation pending and restarts the hold
        // countdown, so "5 x 0" is never applied by this method.
        if (n2 == 0) {
            holdTime = 0;
            return;
        }
        switch (operation) {
            case 0:
                result = n1 + n2;
                break;
            case 1:
                result = n1 - n2;
                break;
            case 2:
                result = n1 * n2;
                break;
        }
        // Clearing operationPending here stops HoldRepeater on its next tick, and startNewInput
        // false makes the next digit replace the result.
        currentValue = Formatter.formatPriceWithZero(result);
        operation = -1;
        operationLabel = "";
        valueBLabel = "";
        repeating = false;
        operationPending = false;
        startNewInput = false;
        updateDisplayText(currentValue);
        operationTextView.setText(operationLabel);
        valueBView.setText(valueBLabel);
    }

    public Double getDoubleValue() {
        Double res;
        // An empty string, as left by deleting every character, reads as zero instead of going to
        // the parser.
        if (currentValue.equals(""))
            return 0.0;
        else {
            res = Utils.parseFormatDouble(currentValue);
            // Discount modes cap the value, so "150" reads as 99.0 in the display colour, the sum
            // and the value passed to OnUpdate.
            if ((mode == MODE_DISCOUNT || mode == MODE_DISCOUNT_SALE) && res > 99)
                res = 99.0;
        }

        return res;
    }

    /**
     * Second operand of a pending operation; an empty label reads as zero, which endOperation
     * treats as no operand.
     */
    public Double getValueB() {
        Double res;
        if (valueBLabel.equals(""))
            return 0.0;
        else
            res = Utils.parseFormatDouble(valueBLabel);
        return res;
    }

    public void hide() {
        // Calling hide when not showing is a no-op, so update and a backdrop click cannot run the
        // cleanup twice.
        if (!showing)
            return;
        showing = false;
        try {
            // Exceptions are swallowed because the view may not be attached; the same removal is
            // retried by RemoveOverlay after 250 ms.
            mWindowManager.removeViewImmediate(rootView);
        } catch (Exception e) {

        }

        rootView.postDelayed(new RemoveOverlay(this), 250);
        if (backgroundView != null) {
            if (!keepBackground)
                backgroundView.setBackgroundResource(0);
            // Restores the padding that show saved from the same view.
            backgroundView.setPadding(pLeft, pTop, pRight, pBottom);
        }

        rootView.setVisibility(View.GONE);
        operation = -1;
        operationLabel = "";
        valueBLabel = "";
        repeating = false;
        operationPending = false;
        // Custom titles are cleared so that the next plain show builds its title from the mode
        // again.
        customTitle = null;
        customUpdateTitle = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        // Drops the grouping character first (',' when the decimal separator is '.', otherwise
        // '.'), then the last character, so with ',' as separator "1.234,5" becomes "1234,".
        s = s.replace((decimalSeparator == ',' ? "." : ","), "");
        return s.substring(0, s.length() - 1);
    }

    public void setArrow() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowView.getLayoutParams());
        // Centres the arrow's top on the anchor's y by subtracting half the target view's measured
        // height, and places its right edge at the anchor's x.
        params.topMargin = anchorLocation[1] - positionTargetView.getMeasuredHeight() / 2;
        arrowView.setBackgroundResource(R.drawable.arrow_right);
        params.leftMargin = anchorLocation[0] - arrowView.getMeasuredWidth();
        arrowView.setLayoutParams(params);
    }

    public void show(final int mode, final InputKeyBoardListener listener, final View view) {

        // The same view serves both as the view whose background and padding change and as the
        // position target.
        show(mode, listener, view, view);

    }

    public void show(final int mode, final InputKeyBoardListener listener, final View view, final View position) {
        // Clears input state so the first digit replaces the loaded value; operation state is
        // cleared by hide, not here.
        showing = true;
        startNewInput = false;
        negative = false;
        if (view != null) {
            // Padding is saved so hide can put it back after the background change.
            pLeft = view.getPaddingLeft();
            pTop = view.getPaddingTop();
            pRight = view.getPaddingRight();
            pBottom = view.getPaddingBottom();
        }

        try {
            // A null window token means the view is not attached, so it is added only once even if
            // show runs repeatedly.
            if (rootView.getWindowToken() == null)
                mWindowManager.addView(rootView, layoutParams);
        } catch (Exception e) {

        }
        // After 200 ms the soft keyboard is closed through the hidden focus EditText, so the
        // system keyboard does not cover the keypad.
        rootView.postDelayed(new CloseKeyboard(this), 200);
        backgroundView = view;
        positionTargetView = position;
        rootView.setVisibility(View.VISIBLE);
        if (backgroundView != null && !keepBackground)
            backgroundView.setBackgroundResource(R.color.pos_edit_item_bg);

        String word1, word2;
        this.mode = mode;
        if (customTitle == null) {
            // The dot key is made visible again here because the no-decimals modes hide it and the
            // view is reused.
            buttonDot.setVisibility(View.VISIBLE);
            word1 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_product);
            switch (mode) {
                case MODE_PRICE:
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_price);
                    break;
                case MODE_DISCOUNT:
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_discount);
                    break;
                case MODE_QUANTITY:
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_quantity);
                    break;
                case MODE_PAYMENT:
                    word1 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_sale);
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_total);
                    break;
                case MODE_DISCOUNT_SALE:
                    word1 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_sale);
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_discount);
                    break;
                case MODE_AMOUNT:
                    word1 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_payment);
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_amount);
                    break;
                case MODE_AMOUNT_WITHOUT_DECIMALS:
                    buttonDot.setVisibility(View.INVISIBLE);
                    word1 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_payment);
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_amount);
                    break;
                case MODE_QUANTITY_WITHOUT_DECIMALS:
                    word2 = ComaxApplication.getInstance().getString(R.string.input_keyboard_controller_quantity);
                    buttonDot.setVisibility(View.INVISIBLE);
                    break;
                default:
                    word2 = "_";
            }
            // Example: with word2 "price" and word1 "product", the template's '#' and '$' are
            // filled with those words.
            titleTextView.setText(generalTitleFormat.replace("#", word2).replace("$", word1));
            okButton.setText(updateLabelFormat.replace("#", word2));
        } else {
            titleTextView.setText(customTitle);
            okButton.setText(customUpdateTitle);
        }
        // listener must not be null here; InputClickListener and Builder supply default listeners
        // when the caller gives none.
        currentValue = listener.getValue() == null ? Formatter.formatPriceWithZero(0.0) : listener.getValue();
        updateDisplayText(currentValue);
        valueBView.setText("");
        operationTextView.setText("");

        this.listener = listener;
    }

    public void show(final int mode, final InputKeyBoardListener listener, final View view, final View position, int maxLength) {
        // Only sets the initial limit; the first digit press recomputes it.
        this.maxLength = maxLength;
        show(mode, listener, view, position);
    }

    public void show(String label, String updateLabel, final int mode, final InputKeyBoardListener listener, final View view, final View position) {
        // A null label falls back to the mode-based title inside show.
        customTitle = label;
        customUpdateTitle = updateLabel;
        show(mode, listener, view, position);
    }

    /**
     * From onClick, quantity modes only send operation 2 here, because their plus and minus keys
     * change the sign; the quantity cases 0 and 1 run only when this is called directly.
     */
    public void startOperation(int operation) {
        this.operation = operation;
        operationPending = false;
        switch (mode) {
            case MODE_PRICE:
            case MODE_AMOUNT:
            case MODE_AMOUNT_WITHOUT_DECIMALS:
                // These modes queue the operation: digits then fill valueBLabel, shown after
                // operationLabel, until OK or the hold timeout applies it.
                operationPending = true;
                switch (operation) {
                    case 0:
                        operationLabel = " + ";
                        break;
                    case 1:
                        operationLabel = " - ";
                        break;
                    case 2:
                        operationLabel = " x ";
                }
                break;
            case MODE_DISCOUNT:
            case MODE_DISCOUNT_SALE:
                // Operation keys set preset discount values: + 10, - 15, x 5
                startNewInput = false;
                switch (operation) {
                    case 0:
                        currentValue = "10";
                        break;
                    case 1:
                        currentValue = "15";
                        break;
                    case 2:
                        currentValue = "5";
                        break;
                }
                break;
            case MODE_QUANTITY:
                switch (operation) {
                    case 0:
                        // Adds or removes exactly one unit and formats the result as a price
                        // string, which updateDisplayText reformats for quantity mode.
                        currentValue = Formatter.formatPriceWithZero(getDoubleValue() + 1);
                        startNewInput = false;
                        break;
                    case 1:
                        currentValue = Formatter.formatPriceWithZero(getDoubleValue() - 1);
                        startNewInput = false;
                        break;
                    case 2:
                        operationPending = true;
                        operationLabel = " x ";
                        break;
                }
                break;
        }
        // MODE_QUANTITY_WITHOUT_DECIMALS matches no case above, so there multiply only records the
        // operation and starts nothing.
        if (operationPending) {
            repeating = true;
            // Starts the polling chain at once; each run reschedules itself every holdInterval
            // until the operation ends.
            repeater.run();
        }
    }

    public void update() {
        // A pending operation is applied first, so OK on "10 + 5" reports 15.0; if the second
        // operand is zero it stays unapplied, hide drops it and the first value is reported.
        if (operationPending)
            endOperation();
        hide();
        startNewInput = false;
        if (backgroundView != null && !keepBackground)
            backgroundView.setBackgroundResource(0);
        if (listener != null)
            listener.OnUpdate(getDoubleValue());
    }

    public void updateDisplayText(String displayText) {
        if (mode == MODE_QUANTITY)
            displayTextView.setText(Formatter.formatQuantityWithZero(Utils.parseFormatDouble(displayText)));
        else if (mode == MODE_AMOUNT_WITHOUT_DECIMALS || mode == MODE_QUANTITY_WITHOUT_DECIMALS)
            displayTextView.setText(Formatter.formatNumberWithoutDecimals(Utils.parseFormatDouble(displayText)));
        else
            displayTextView.setText(Formatter.formatPriceWithZero(Utils.parseFormatDouble(displayText)));
        // The colour follows currentValue, not the displayText argument; negative values turn red.
        displayTextView.setTextColor(getDoubleValue() < 0 ? Color.RED : Color.BLACK);
    }

    /**
     * Created on the constructing thread, so HoldRepeater runs on that thread's looper.
     */
    Handler handler = new Handler();
    Runnable repeater = new HoldRepeater(this);

    static class HoldRepeater implements Runnable {
        final InputKeyboardController controller;

        HoldRepeater(InputKeyboardController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            // Stops the chain once endOperation or hide clears the pending state.
            if (!controller.repeating || !controller.operationPending)
                return;
            // Runs when holdTime reaches 1000, that is five ticks of 200 ms after the last key
            // press; if the operand is zero, endOperation resets holdTime and the polling
            // continues.
            if (controller.holdTime >= 1000) {
                controller.endOperation();
            }
            controller.holdTime += controller.holdInterval;
            controller.handler.postDelayed(this, controller.holdInterval);
        }
    }

    static class ThrowingRunnable implements Runnable {
        ThrowingRunnable() {
            throw null;
        }

        @Override
        public void run() {
            throw null;
        }
    }

    static class InputClickListener implements View.OnClickListener {
        final InputKeyboardController controller;

        final InputKeyBoardListener listener;

        /**
         * Holds the mode passed to addInput, forwarded to show as its mode argument.
         */
        final int position;
        final TextView view;

        InputClickListener(InputKeyboardController controller,
                                  InputKeyBoardListener listener, int position,
                                  TextView view) {
            this.controller = controller;
            this.listener = listener;
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {

            // Without a caller listener, the clicked view is both the view shown against and the
            // one the default listener reads from.
            controller.show(position,
                    listener != null ? listener : new DefaultInputListener(this, v),
                    listener != null ? view : v);
        }
    };

    static class DefaultInputListener implements InputKeyBoardListener {
        final InputClickListener parent;
        final View view;

        DefaultInputListener(InputClickListener parent, View view) {
            this.parent = parent;
            this.view = view;
        }

        @Override
        public void OnUpdate(Double res) {
            // Writes into the view registered with addInput, always in price format.
            parent.view.setText(Formatter.formatPriceWithZero(res));
        }

        @Override
        public String getDefaultValue() {
            return Formatter.formatPriceWithZero(0.0);
        }

        @Override
        public String getValue() {
            // Reads the text of the clicked view as the starting value of the keypad.
            return ((TextView) view).getText().toString();
        }
    }

    static class CloseKeyboard implements Runnable {
        final InputKeyboardController controller;

        CloseKeyboard(InputKeyboardController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            // Uses the hidden EditText as the focus owner when asking Utils to dismiss the soft
            // keyboard.
            Utils.closeKeyboard(controller.focus);
        }
    }

    static class RemoveOverlay implements Runnable {
        final InputKeyboardController controller;

        RemoveOverlay(InputKeyboardController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            try {
                // Second removal attempt after hide; failures are ignored.
                controller.mWindowManager.removeViewImmediate(controller.rootView);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Collects options and wires a click listener in build; on each click it opens the keypad with
     * the stored captions, mode and listener.
     */
    public static class Builder
            implements View.OnClickListener {
        final InputKeyboardController controller;

        Integer mode;
        private View backgroundTarget;
        View clickTarget;
        TextView targetView;
        String labelOn, labelOff;
        boolean clickTargetSet, backgroundDisabled;
        InputKeyBoardListener listener;

        public Builder(InputKeyboardController controller,
                                               TextView targetView) {
            this.controller = controller;
            clickTargetSet = false;
            backgroundDisabled = false;
            // Starts with a default that reads and writes targetView, until setListener replaces
            // it.
            listener = new BuilderDefaultListener(this);
            this.targetView = targetView;
        }

        public void build() {
            // Without an explicit background target, the target view also serves as the position
            // view.
            if (backgroundTarget == null)
                backgroundTarget = targetView;
            (clickTargetSet ? clickTarget : targetView).setOnClickListener(this);
            // Stored on the shared controller, so it applies to every input of that controller
            // from now on.
            controller.keepBackground = backgroundDisabled;
        }

        public Builder disableBackground() {
            backgroundDisabled = true;
            return this;
        }

        public InputKeyBoardListener getListener() {
            return listener;
        }

        @Override
        public void onClick(View v) {
            // mode is unboxed to int here, so setMode must be called before the first click;
            // targetView is the view whose background and padding change, and backgroundTarget is
            // passed as the position view.
            controller.show(labelOn, labelOff, mode, listener, targetView, backgroundTarget);
        }

        public Builder setBackgroundTarget(View backgroundTarget) {
            this.backgroundTarget = backgroundTarget;
            return this;
        }

        public Builder setCaptions(String labelOn, String labelOff) {
            this.labelOn = labelOn;
            this.labelOff = labelOff;
            return this;
        }

        public Builder setClickTarget(View clickTarget) {
            this.clickTargetSet = true;
            this.clickTarget = clickTarget;
            return this;
        }

        public Builder setInitialValue(double initalValue) {
            // Sets the text immediately, so call it after the target view exists; the default
            // listener later reads this text as the starting value.
            targetView.setText(Formatter.formatPriceWithZero(initalValue));
            return this;
        }

        public Builder setListener(
                InputKeyBoardListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    static class BuilderDefaultListener implements InputKeyBoardListener {
        final Builder builder;

        BuilderDefaultListener(
                Builder builder
        ) {
            this.builder = builder;
        }

        @Override
        public void OnUpdate(Double res) {
            // Writes the confirmed value back into the target view in price format, regardless of
            // mode.
            builder.targetView.setText(Formatter.formatPriceWithZero(res));
        }

        @Override
        public String getDefaultValue() {
            return Formatter.formatPriceWithZero(0.0);
        }

        @Override
        public String getValue() {
            // The fallbacks apply only without a target view, and then quantity mode gets a zero
            // in quantity format instead of price format.
            if (builder.targetView != null)
                return builder.targetView.getText().toString();
            else if (builder.mode == InputKeyboardController.MODE_QUANTITY)
                return Formatter.formatQuantityWithZero(0.0);
            else
                return Formatter.formatPriceWithZero(0.0);
        }
    }

    public interface InputKeyBoardListener {
        /**
         * Called by update with the final parsed value after the keypad has hidden.
         */
        void OnUpdate(Double res);

        String getDefaultValue();

        /**
         * Supplies the starting text when the keypad opens; null is shown as a formatted zero.
         */
        String getValue();
    }

    public interface KeyboardClickListener {

    }
}
