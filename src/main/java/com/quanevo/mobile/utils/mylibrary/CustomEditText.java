package com.quanevo.mobile.utils.mylibrary;

import app.branch.InputValidator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.quanevo.mobile.R;
import com.quanevo.mobile.utils.EmailValidator;

/**
 * The type Custom edit text.
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * Optional. When null, the error state shows only through the text colour.
     */
    private CustomTextInputLayout textInputLayout;

    private boolean showBorder;
    private boolean roundBorderDown;
    private boolean roundBorderUp;
    private boolean squareBorder;
    private boolean roundBorderRight;
    private boolean roundBorderLeft;
    private boolean clearOnFocusLoss;
    private int minChar;
    private int maxChar;


    /**
     * Listener del tocco sull'area a destra del campo
     */
    public interface ClearListener {
        /**
         * Metodo eseguito quando si tocca l'area a destra del campo
         */
        void onClear();
    }

    private Drawable rightDrawable;
    private Drawable leftDrawable;

    private ClearListener clearListener;

    /**
     * Index 0 tracks whether rightDrawable is shown, index 1 whether leftDrawable is shown.
     */
    private boolean[] drawableVisible;

    /**
     * Raw pixels, not scaled for screen density. It widens the tap zone beyond the compound
     * padding.
     */
    private final int touchAreaWidth = 50;

    private boolean touchPressed;

    private int rightDrawableResId; // X
    private int bottomDrawableResId;
    private int topDrawableResId;
    private int leftDrawableResId; // V

    private boolean mandatory;

    /**
     * Indexed left, top, right, bottom, the order setCompoundDrawablesWithIntrinsicBounds takes.
     * Only the AttributeSet constructor fills it. Otherwise it stays null and the show and hide
     * methods do nothing.
     */
    private Drawable[] drawables = null;

    /**
     * Modalita' email
     */
    private boolean emailMode = false;

    private InputValidator.Type2 inputType;

    private boolean valid = false;
    private boolean ignoreTextChange = false;


    /**
     * Instantiates a new Custom edit text.
     *
     * @param context the context
     */
    public CustomEditText(Context context) {
        // No attributes are read here, so no icons are loaded and the default background stays.
        super(context);
        inputType = null;
        maxChar = 2000;
        mandatory = true;
        initView();
    }

    /**
     * Instantiates a new Custom edit text.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputLayout = null;
        inputType = null;

        // The attribute read below overwrites this with its default of false. A field inflated
        // from XML without that attribute is therefore not mandatory.
        mandatory = true; // DEFAULT TRUE !

        initView();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        rightDrawableResId = ta.getResourceId(R.styleable.CustomEditText_rightDrawable, 0);
        bottomDrawableResId = ta.getResourceId(R.styleable.CustomEditText_bottomDrawable, 0);
        leftDrawableResId = ta.getResourceId(R.styleable.CustomEditText_leftDrawable, 0);
        topDrawableResId = ta.getResourceId(R.styleable.CustomEditText_topDrawable, 0);
        showBorder = ta.getBoolean(R.styleable.CustomEditText_showBorder, true);

        squareBorder = ta.getBoolean(R.styleable.CustomEditText_squareBorder, false);
        roundBorderDown = ta.getBoolean(R.styleable.CustomEditText_roundBorderDown, false);
        roundBorderUp = ta.getBoolean(R.styleable.CustomEditText_roundBorderUp, false);
        clearOnFocusLoss = ta.getBoolean(R.styleable.CustomEditText_clearOnFocusLoss, false);
        roundBorderLeft = ta.getBoolean(R.styleable.CustomEditText_roundBorderLeft, false);
        roundBorderRight = ta.getBoolean(R.styleable.CustomEditText_roundBorderRight, false);
        minChar = ta.getInt(R.styleable.CustomEditText_minChar, 0);
        // With the defaults of 0 and 2000, lengths 1 to 1999 count as valid.
        maxChar = ta.getInt(R.styleable.CustomEditText_maxChar, 2000);
        mandatory = ta.getBoolean(R.styleable.CustomEditText_mandatory, false);

        if(drawables==null){
            drawables = new Drawable[4];
        }

        if(rightDrawableResId!=0) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                drawables[2] = getResources().getDrawable(rightDrawableResId);
            } else {
                drawables[2] = AppCompatResources.getDrawable(context, rightDrawableResId);
            }
        }
        if(bottomDrawableResId!=0) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                drawables[3] = getResources().getDrawable(bottomDrawableResId);
            } else {
                drawables[3] = AppCompatResources.getDrawable(context, bottomDrawableResId);
            }
        }
        if(leftDrawableResId!=0) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                drawables[0] = getResources().getDrawable(leftDrawableResId);
            } else {
                drawables[0] = AppCompatResources.getDrawable(context, leftDrawableResId);
            }
        }
        if(topDrawableResId!=0) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                drawables[1] = getResources().getDrawable(topDrawableResId);
            } else {
                drawables[1] = AppCompatResources.getDrawable(context, topDrawableResId);
            }
        }


        // A TypedArray must not be used after recycle, so every attribute is read before this.
        ta.recycle();

        // drawableVisible exists only because initView ran above, so this must stay after it.
        drawableVisible[1] = false;
        drawableVisible[0] = false;

        // Shows the X in the start slot and marks it visible, but only if an X resource was given.
        showRightDrawable();

        applyBackground();
    }

    /**
     * Instantiates a new Custom edit text.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textInputLayout = null;
        maxChar = 2000;
        inputType = null;
        mandatory = true;
        initView();
    }

    /**
     * Set della textInputLayout, se presente, diversamente verranno ignorati settaggi di errore etc.
     *
     * @param textInputLayout layout contenitore del campo
     */
    public void setTextInputLayout(CustomTextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public void setTextError(boolean error) {
        updateErrorState(error, false);
    }

    private void applyBackground() {
        // Pre-Lollipop loads through AppCompatResources, which can inflate vector drawables there.
        // Priority is square, then no border, then round up, down, left, right, else normal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(
                    squareBorder ? getResources().getDrawable(R.drawable.edit_style_square_border)
                            : (!showBorder ? getResources().getDrawable(R.drawable.edit_style_no_border)
                            : (roundBorderUp ? getResources().getDrawable(R.drawable.edit_style_round_border_up)
                            : (roundBorderDown ? getResources().getDrawable(R.drawable.edit_style_round_border_down)
                            : (roundBorderLeft ? getResources().getDrawable(R.drawable.edit_style_round_border_left)
                            : (roundBorderRight ? getResources().getDrawable(R.drawable.edit_style_round_border_right)
                            : getResources().getDrawable(R.drawable.edit_style_normal)))))));
        } else {
            setBackground(
                    squareBorder ? AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_square_border)
                            : (!showBorder ? AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_no_border)
                            : (roundBorderUp ? AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_up)
                            : (roundBorderDown ? AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_down)
                            : (roundBorderLeft ? AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_left)
                            : (roundBorderRight ? AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_right)
                            : AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_normal)))))));
        }
    }

    /**
     * Consente di ripristina le condizioni iniziali con la chiusura del campo di testo.
     */
    public void clearText() {
        if(rightDrawable != null) {
            // The text itself is kept. Only the end-slot icon is dropped, and the start icon stays
            // if marked visible. Does nothing until showRightDrawable has found an icon.
            setCompoundDrawablesWithIntrinsicBounds(drawableVisible[0] ? rightDrawable : null, null, null, null);
            drawableVisible[1] = false;
            setSelection(getText().length());
        }
    }

    /**
     * Consente di reimpostare la X di chiusura del campo di testo.
     */
    public void showRightDrawable() {
        if(drawables!=null) {
            if(drawables[2]!=null) {
                rightDrawable = drawables[2];
                updateRightDrawable();
                drawableVisible[0] = true;
            }
        }
    }

    /**
     * Consente di reimpostare la V di correttezza del campo di testo.
     */
    public void showLeftDrawable() {
        if(drawables!=null) {
            if(drawables[0]!=null) {
                leftDrawable = drawables[0];
                updateLeftDrawable();
                drawableVisible[1] = true;
            }
        }

    }

    /**
     * Nasconde la V di correttezza del campo di testo.
     */
    public void hideLeftDrawable() {
        if(drawables!=null) {
            if(drawables[0]!=null) {
                leftDrawable = null;

                updateLeftDrawable();
                drawableVisible[1] = true;
            }
        }
    }


    /**
     * Imposta lo stroke dell'edit text in errore,
     * con o senza tema chiaro
     *
     * @param error errore: true o false
     */
    public void setErrorStrokeLight(boolean error) {
        // Replaces whatever applyBackground chose, so the border attributes no longer show after
        // this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(getResources().getDrawable(error ? R.drawable.edit_style_error : R.drawable.edit_style_normal_light));
        } else {
            setBackground(AppCompatResources.getDrawable(getContext(), error ? R.drawable.edit_style_error : R.drawable.edit_style_normal_light));
        }
    }

    private void initView() {
        setBackground(getResources().getDrawable(R.drawable.edit_style_normal));
        drawableVisible = new boolean[2];
        drawableVisible[0] = false;
        drawableVisible[1] = false;
    }

    private void updateRightDrawable() {
        // rightDrawable is drawn in the start (left) slot and leftDrawable in the end (right)
        // slot.
        setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, drawableVisible[1] ? leftDrawable : null, null);
        setSelection(getText().length());
    }

    private void updateLeftDrawable() {
        setCompoundDrawablesWithIntrinsicBounds(drawableVisible[0] ? rightDrawable : null, null, leftDrawable, null);
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        final int eventAction = event.getAction();

        int newPadding = getWidth() - getCompoundPaddingRight();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN inside the zone makes this view receive the matching
                // ACTION_UP.
                if ((x + touchAreaWidth >= newPadding) && (x <= (getWidth() + touchAreaWidth))) {
                    touchPressed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // onClear fires only when both press and release fall in the zone. Any other
                // release resets the pressed state.
                if ((x + touchAreaWidth >= newPadding) && (x <= (getWidth() + touchAreaWidth)) && touchPressed) {
                    touchPressed = false;
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                    return true;
                } else {
                    touchPressed = false;
                }
                break;
			default:
				break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Verifica se i caratteri sono validi.
     *
     * @return true, se valido, false se non valido
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Ottieni il numero minimo di caratteri permessi.
     *
     * @return numero minimo di caratteri permessi
     */
    public int getMinChar() {
        return minChar;
    }

    /**
     * Ottieni il numero massimo di caratteri permessi.
     *
     * @return numero massimo di caratteri permessi
     */
    public int getMaxChar() {
        return maxChar;
    }

    /**
     * On text changed.
     *
     * @param text   the text
     * @param start  the start index
     * @param lengthBefore the length before the text changes
     * @param lengthAfter the length after the text changes
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (!ignoreTextChange) {

            // Empty text is valid only when the field is not mandatory. The bounds are exclusive,
            // so a length equal to minChar or maxChar is invalid.
            if(text.length() == 0) {
                if (mandatory)
                    valid = false;
                else
                    valid = true;
                hideLeftDrawable();
            } else if ((text.length() > minChar) && (text.length() < maxChar)) {
                valid = true;
                showLeftDrawable();
            } else {
                valid = false;
                hideLeftDrawable();

                if (text.length() > minChar) {
                    text = text.subSequence(0, maxChar);
                    ignoreTextChange = true;
                    setText(text);
                }

            }

            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        } else {
            // Reached for the change triggered by setText above. It only moves the cursor to the
            // end and clears the flag, so the next edit is validated again.
            setSelection(text.length());
            ignoreTextChange = false;
        }
    }

    /**
     * On focus change.
     *
     * @param focused        the focused
     * @param direction      the direction
     * @param previouslyFocusRect the previousely Focused Rect
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusRect) {

        String value = getText().toString();

        // Icon handling happens only when focus is lost, while the error state below is updated on
        // every focus change.
        if (clearOnFocusLoss && !focused) {
            // In email mode the value is checked as an e-mail address instead of by length.
            if (emailMode) {

                if (EmailValidator.isValidEmail(value)) {
                    if (leftDrawableResId != 0)
                        showLeftDrawable();
                } else {
                    clearText();
                }

            } else {
                if (value.length() > 0) {
                    if (leftDrawableResId != 0)
                        showLeftDrawable();
                } else {
                    clearText();
                }
            }
        }
        if (emailMode) {
            if (EmailValidator.isValidEmail(value)) {
                updateErrorState(false, focused);
            } else {
                updateErrorState(true, focused);
            }
        } else {
            if (value.length() > 0) {
                updateErrorState(false, focused);
            } else {
                updateErrorState(true, focused);
            }
        }

        super.onFocusChanged(focused, direction, previouslyFocusRect);
    }

    /**
     * Set if input is mandatory (non null)
     *
     * @param mandatory true if the field is mandatory
     */
    public void setIsMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * Enables or disables the email mode
     *
     * @param enabled true to enable the email mode
     */
    public void setEmailMode(Boolean enabled) {
        emailMode = enabled;
    }


    private void updateErrorState(boolean error, boolean focused) {
        // Red text appears only for an error on an unfocused mandatory field. While focused, the
        // text stays gray.
        if (!error)
            setTextColor(getResources().getColor(R.color.gray));
        else {
            if (!focused) {
                if (mandatory) {
                    setTextColor(getResources().getColor(R.color.quanevo_red));
                } else {
                    setTextColor(getResources().getColor(R.color.gray));
                }
            } else {
                setTextColor(getResources().getColor(R.color.gray));
            }
        }


        if (textInputLayout != null) {
            // A non-mandatory field never shows the layout error.
            if (!mandatory) {
                textInputLayout.setErrore(false);
            } else {
                textInputLayout.setErrore(error);
            }
        }
    }

    /**
     * Set the input type
     *
     * @param inputType Input type to validate
     */
    public void setInputType(InputValidator.Type2 inputType) {

        this.inputType = inputType;
    }

    /**
     * Validate the current inserted value
     *
     * @return Returns true if value is valid. Returns false otherwise.
     */
    public boolean validate() {
        // Uses the type from setInputType, which is null until that is called.
        boolean validate = InputValidator.companion.isValid(inputType, getText().toString());
        if (validate) {
            showLeftDrawable();
            setTextError(false);
            setErrorStrokeLight(false);
        } else {
            // On failure the end-slot icon is removed, and both the text colour and the stroke
            // switch to the error state.
            clearText();
            setTextError(true);
            setErrorStrokeLight(true);
        }
        return validate;
    }

    /**
     * Returns the value in the field formatted according the inputType
     */
    public String getFormattedValue() {
        return InputValidator.companion.format(inputType, this.getText().toString());
    }

    @Override
    public int getAutofillType() {
        // Excludes this field from the Android autofill framework.
        return View.AUTOFILL_TYPE_NONE;
    }
}
